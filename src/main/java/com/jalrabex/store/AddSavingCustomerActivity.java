package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class AddSavingCustomerActivity extends AppCompatActivity {

    public static void open(Context context, String sp_id) {
        Intent intent = new Intent(context, AddSavingCustomerActivity.class);
        intent.putExtra("sp_id", sp_id);
        context.startActivity(intent);
    }
}
