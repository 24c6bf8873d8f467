package com.jalrabex.store;

import androidx.appcompat.app.AppCompatActivity;

public class WishListActivity extends AppCompatActivity {

    public void getData() {
    }
}
