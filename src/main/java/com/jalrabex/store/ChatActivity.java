package com.jalrabex.store;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands the customer to the store's WhatsApp chat about saving plans, then closes.
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getContactData(this, "Saving plans");
        finish();
    }
}
