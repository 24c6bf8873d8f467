package com.jalrabex.store;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ProductPriceFragment extends BottomSheetDialogFragment {

    public static ProductPriceFragment newInstance(String param1, String param2) {
        ProductPriceFragment fragment = new ProductPriceFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
}
