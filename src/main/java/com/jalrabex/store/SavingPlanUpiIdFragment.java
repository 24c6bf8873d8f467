/*
 * Bottom sheet that shows a UPI id passed to its constructor. Its copy button puts the id on the
 * clipboard as plain text labelled "UPI ID" and confirms with a short toast.
 */
package com.jalrabex.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shows the store's UPI id with a copy action.
 */
public class SavingPlanUpiIdFragment extends BottomSheetDialogFragment {

    /**
     * Set only by the one-argument constructor, and read both when the view is built and on each
     * copy tap.
     */
    String upiId;

    public SavingPlanUpiIdFragment() {
    }

    public SavingPlanUpiIdFragment(String upiId) {
        this.upiId = upiId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saving_plan_upi_id, container, false);
        ((TextView) view.findViewById(R.id.tvSavingPlanUpiId)).setText(upiId);
        view.findViewById(R.id.mbSavingPlanUpiCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service is fetched on every tap through requireContext, which
                // throws if the sheet has been detached.
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label is only the clip's description. What gets pasted is upiId alone.
                clipboard.setPrimaryClip(ClipData.newPlainText("UPI ID", upiId));
                Toast.makeText(requireContext(), R.string.saving_copied, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
