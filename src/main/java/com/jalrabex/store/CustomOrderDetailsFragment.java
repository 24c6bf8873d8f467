package com.jalrabex.store;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrabex.store.models.CustomOrder;

public class CustomOrderDetailsFragment extends BottomSheetDialogFragment {

    CustomOrder model;

    public CustomOrderDetailsFragment() {
    }

    public CustomOrderDetailsFragment(CustomOrder model) {
        this.model = model;
    }
}
