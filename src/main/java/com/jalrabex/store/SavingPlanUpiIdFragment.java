package com.jalrabex.store;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SavingPlanUpiIdFragment extends BottomSheetDialogFragment {

    String upiId;

    public SavingPlanUpiIdFragment() {
    }

    public SavingPlanUpiIdFragment(String upiId) {
        this.upiId = upiId;
    }
}
