/*
 * Logs a customer in by mobile number. An optional message from the launching Intent says why
 * login is needed, the trimmed number is posted to the login endpoint, and a successful answer is
 * saved as the session before the screen closes. Failures, including a server status other than
 * true, show the error text and leave the screen open for another try.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.DataModelLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the "message" extra, logs in by mobile number, saves the session and closes.
 */
public class LoginActivity extends AppCompatActivity {
    Context context;
    ImageView ivLoginBack;
    TextView tvLoginMessage;
    EditText etLoginMobile;
    MaterialButton mbLoginSubmit;
    /**
     * Built once per instance from MyConfig.URL, which is fixed when MyConfig loads.
     */
    String url = MyConfig.URL + "login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        fromXml();
        listener();
        // A null or empty message hides the label entirely instead of leaving a blank line.
        String message = getIntent().getStringExtra("message");
        if (message == null || message.isEmpty()) {
            tvLoginMessage.setVisibility(View.GONE);
        } else {
            tvLoginMessage.setText(message);
        }
    }

    private void fromXml() {
        ivLoginBack = findViewById(R.id.ivLoginBack);
        tvLoginMessage = findViewById(R.id.tvLoginMessage);
        etLoginMobile = findViewById(R.id.etLoginMobile);
        mbLoginSubmit = findViewById(R.id.mbLoginSubmit);
    }

    private void listener() {
        ivLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mbLoginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are dropped, so a blank field is caught before any request is
                // made.
                String mobile = etLoginMobile.getText().toString().trim();
                if (mobile.isEmpty()) {
                    Toast.makeText(context, R.string.login_empty_mobile, Toast.LENGTH_SHORT).show();
                } else {
                    login(mobile);
                }
            }
        });
    }

    private void login(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Only "mobile" is added here; GsonRequest adds the api and session keys and queues the
        // request itself.
        new GsonRequest<DataModelLogin>(context, url, params, DataModelLogin.class, new ApiCallBack<DataModelLogin>() {
            @Override
            public void onSuccess(DataModelLogin model) {
                // saveSession runs before finish(), so whatever it stores is already in place when
                // the previous screen resumes.
                new SessionManager(context).saveSession(model.data);
                Toast.makeText(context, R.string.login_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String error) {
                // The screen stays open; the text is either the server's message or the network
                // error passed on by GsonRequest.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
