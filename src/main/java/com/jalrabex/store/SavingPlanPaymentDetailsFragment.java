/*
 * Bottom sheet for one paid saving-plan installment. It receives the payment model and a flag
 * through its constructor. onCreateView formats the amount and the paid date, always fills the
 * gold-rate and gold-gram rows, and then shows or hides those two rows according to the flag.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrabex.store.models.SavingPaymentHistoryModel;

/**
 * A paid installment: amount and paid date, plus gold rate and grams for a metal plan.
 */
public class SavingPlanPaymentDetailsFragment extends BottomSheetDialogFragment {

    /**
     * Set only by the two-argument constructor.
     */
    SavingPaymentHistoryModel model;
    /**
     * When true, the gold rate and gold grams are shown; when false, both rows are hidden.
     */
    boolean showGoldRate;

    public SavingPlanPaymentDetailsFragment() {
    }

    public SavingPlanPaymentDetailsFragment(SavingPaymentHistoryModel model, boolean showGoldRate) {
        this.model = model;
        this.showGoldRate = showGoldRate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saving_plan_payment_details, container, false);
        TextView tvGoldRate = view.findViewById(R.id.tvSavingPaymentDetailsGoldRate);
        TextView tvGoldGram = view.findViewById(R.id.tvSavingPaymentDetailsGoldGram);
        ((TextView) view.findViewById(R.id.tvSavingPaymentDetailsAmount)).setText(String.format("₹ %s /-", model.scp_total));
        ((TextView) view.findViewById(R.id.tvSavingPaymentDetailsDate)).setText(String.format("Paid on %s", MyConfig.getTimeInMonth(model.scp_paid_at)));
        // Both gold rows are filled before their visibility is set, so the flag controls only
        // display. For example, scp_gold_rate "6000" reads "Gold Rate: ₹ 6000".
        tvGoldRate.setText(String.format("Gold Rate: ₹ %s", model.scp_gold_rate));
        tvGoldGram.setText(String.format("Gold locked: %sgm", model.scp_gold_gram));
        // GONE rather than INVISIBLE, so hidden rows take no space in the sheet.
        tvGoldRate.setVisibility(showGoldRate ? View.VISIBLE : View.GONE);
        tvGoldGram.setVisibility(showGoldRate ? View.VISIBLE : View.GONE);
        return view;
    }
}
