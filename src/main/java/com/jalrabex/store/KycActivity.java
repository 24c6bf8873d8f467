/*
 * The ID is trimmed and checked for emptiness before anything is sent. A valid ID goes to the
 * savings update_kyc endpoint, and the RESULT_OK that follows is what MySavingPlansActivity checks
 * before it reloads.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

/**
 * Takes the customer's ID number for KYC, sends it and returns RESULT_OK.
 */
public class KycActivity extends AppCompatActivity {
    Context context;
    ImageView ivKycBack;
    EditText etKycIdNumber;
    MaterialButton mbKycSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        context = this;
        fromXml();
        listener();
    }

    private void fromXml() {
        ivKycBack = findViewById(R.id.ivKycBack);
        etKycIdNumber = findViewById(R.id.etKycIdNumber);
        mbKycSubmit = findViewById(R.id.mbKycSubmit);
    }

    private void listener() {
        ivKycBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the screen without setting a result, so the caller does not reload.
                onBackPressed();
            }
        });

        mbKycSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes an input of only spaces count as empty.
                String idNumber = etKycIdNumber.getText().toString().trim();
                if (idNumber.isEmpty()) {
                    Toast.makeText(context, R.string.saving_kyc_empty, Toast.LENGTH_SHORT).show();
                } else {
                    Fav.sendSingleDataToServer(context, MyConfig.SAVINGS_URL + "update_kyc", "id_number", idNumber);
                    // No reply is handled in this screen; the result is set as soon as the send
                    // call returns, and finish() delivers it to the caller.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
