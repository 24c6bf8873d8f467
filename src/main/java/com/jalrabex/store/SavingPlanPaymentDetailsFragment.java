package com.jalrabex.store;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrabex.store.models.SavingPaymentHistoryModel;

public class SavingPlanPaymentDetailsFragment extends BottomSheetDialogFragment {

    SavingPaymentHistoryModel model;
    boolean showGoldRate;

    public SavingPlanPaymentDetailsFragment() {
    }

    public SavingPlanPaymentDetailsFragment(SavingPaymentHistoryModel model, boolean showGoldRate) {
        this.model = model;
        this.showGoldRate = showGoldRate;
    }
}
