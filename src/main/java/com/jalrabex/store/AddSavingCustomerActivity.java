/*
 * Collects a name, mobile, email and referral for the saving plan given in the sp_id extra, then
 * asks PaymentUtils to create an order for that plan. When the order is created, the payment
 * gateway starts from this activity and reports back through PaymentResultWithDataListener. On
 * success a toast shows and the screen closes. On error the gateway's message shows and the form
 * stays open, so another submit creates a new order. Only the name is checked; the other fields
 * are sent trimmed and may be empty.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.CreateOrderModel;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

/**
 * Signs the customer up for plan sp_id: creates an order and opens the gateway, which reports back
 * here.
 */
public class AddSavingCustomerActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    Context context;
    ImageView ivAddSavingCustomerBack;
    EditText etAddSavingCustomerName, etAddSavingCustomerMobile, etAddSavingCustomerEmail, etAddSavingCustomerReferral;
    MaterialButton mbAddSavingCustomerSubmit;
    String sp_id;

    /**
     * This is the entry point that puts sp_id into the intent; an activity started any other way
     * reads a null sp_id in onCreate.
     */
    public static void open(Context context, String sp_id) {
        Intent intent = new Intent(context, AddSavingCustomerActivity.class);
        intent.putExtra("sp_id", sp_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_saving_customer);
        context = this;
        // sp_id is read before the listeners are wired, so every submit uses the plan this screen
        // was opened for.
        sp_id = getIntent().getStringExtra("sp_id");
        // The views must be found before listener() attaches click handlers to them.
        fromXml();
        listener();
    }

    private void fromXml() {
        ivAddSavingCustomerBack = findViewById(R.id.ivAddSavingCustomerBack);
        etAddSavingCustomerName = findViewById(R.id.etAddSavingCustomerName);
        etAddSavingCustomerMobile = findViewById(R.id.etAddSavingCustomerMobile);
        etAddSavingCustomerEmail = findViewById(R.id.etAddSavingCustomerEmail);
        etAddSavingCustomerReferral = findViewById(R.id.etAddSavingCustomerReferral);
        mbAddSavingCustomerSubmit = findViewById(R.id.mbAddSavingCustomerSubmit);
    }

    private void listener() {
        ivAddSavingCustomerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mbAddSavingCustomerSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etAddSavingCustomerName.getText().toString().trim();
                // A blank name stops the submit before any network call.
                if (name.isEmpty()) {
                    Toast.makeText(context, R.string.saving_empty_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                PaymentUtils.createOrder(context, sp_id, name,
                        etAddSavingCustomerMobile.getText().toString().trim(),
                        etAddSavingCustomerEmail.getText().toString().trim(),
                        etAddSavingCustomerReferral.getText().toString().trim(),
                        new ApiCallBack<CreateOrderModel>() {
                            @Override
                            public void onSuccess(CreateOrderModel order) {
                                // The activity itself is passed because the gateway reports to the
                                // activity it was opened from, which is why this class implements
                                // the payment listener.
                                PaymentUtils.startPayment(AddSavingCustomerActivity.this, order);
                            }

                            @Override
                            public void onError(String error) {
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        Toast.makeText(context, R.string.saving_payment_success, Toast.LENGTH_SHORT).show();
        // Closing the screen returns to whatever screen opened it.
        finish();
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // s carries the gateway's error text; the form keeps its input for another try.
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
