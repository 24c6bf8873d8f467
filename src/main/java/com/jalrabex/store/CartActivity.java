package com.jalrabex.store;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrabex.store.models.CartUpdateModel;

public class CartActivity extends AppCompatActivity implements CartUpdateInterface {

    @Override
    public void onDataReceived(CartUpdateModel cartUpdateModel) {
    }

    @Override
    public void onError() {
    }
}
