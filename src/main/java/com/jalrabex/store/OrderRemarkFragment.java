package com.jalrabex.store;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class OrderRemarkFragment extends BottomSheetDialogFragment {

    public static OrderRemarkFragment newInstance(String comment) {
        OrderRemarkFragment fragment = new OrderRemarkFragment();
        Bundle args = new Bundle();
        args.putString("comment", comment);
        fragment.setArguments(args);
        return fragment;
    }
}
