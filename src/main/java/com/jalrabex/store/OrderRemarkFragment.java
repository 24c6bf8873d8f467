/*
 * Shows an order's remark text in a bottom sheet. newInstance puts the text into the arguments
 * bundle under "comment", and onCreateView reads it back from there, so the text is still
 * available when the system re-creates the sheet.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class OrderRemarkFragment extends BottomSheetDialogFragment {

    /**
     * Use this factory, not the bare constructor: without arguments, requireArguments in
     * onCreateView throws.
     */
    public static OrderRemarkFragment newInstance(String comment) {
        OrderRemarkFragment fragment = new OrderRemarkFragment();
        Bundle args = new Bundle();
        args.putString("comment", comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_remark, container, false);
        TextView tvOrderRemark = view.findViewById(R.id.tvOrderRemark);
        tvOrderRemark.setText(requireArguments().getString("comment"));
        return view;
    }
}
