/*
 * Bottom sheet that rebuilds a saving plan from JSON in its arguments and fills four text views:
 * name, short description, months and monthly amount.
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
import com.google.gson.Gson;
import com.jalrabex.store.models.SavingPlanModel;

/**
 * Shows an offered plan; param1 is the plan as Gson JSON.
 */
public class SavingPlanDetailsFragment extends BottomSheetDialogFragment {

    public static SavingPlanDetailsFragment newInstance(String param1, String param2) {
        SavingPlanDetailsFragment fragment = new SavingPlanDetailsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saving_plan_details, container, false);
        // The plan passes through the arguments bundle as JSON text, so it is parsed again
        // whenever the view is created, including after the fragment is re-created. The later
        // lines format it: sp_months 12 and sp_amount 1000 give "12 months" and "₹1000/- monthly".
        SavingPlanModel model = new Gson().fromJson(requireArguments().getString("param1"), SavingPlanModel.class);
        ((TextView) view.findViewById(R.id.tvSavingPlanDetailsName)).setText(model.sp_name);
        ((TextView) view.findViewById(R.id.tvSavingPlanDetailsDesc)).setText(model.sp_short_desc);
        ((TextView) view.findViewById(R.id.tvSavingPlanDetailsMonths)).setText(String.format("%s months", model.sp_months));
        ((TextView) view.findViewById(R.id.tvSavingPlanDetailsAmount)).setText(String.format("₹%s/- monthly", model.sp_amount));
        return view;
    }
}
