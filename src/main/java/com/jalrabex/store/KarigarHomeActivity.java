package com.jalrabex.store;

import android.os.Bundle;
import android.view.View;

/**
 * The custom order list for a karigar session (the server answers with its orders), without the
 * add button.
 */
public class KarigarHomeActivity extends CustomOrderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvCustomOrderTitle.setText(R.string.custom_order_karigar_title);
        mbCustomOrderAdd.setVisibility(View.GONE);
    }
}
