/*
 * Bottom sheet that fetches one product when its view is created and writes the result straight
 * into three labels. onCreateView binds the labels before getData runs, because the success
 * callback sets them directly. Until the response arrives the labels show what the layout
 * inflated, and after an error they stay that way, since the error handler does nothing.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrabex.store.models.DataModelProductDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the product param1 (a p_id) from get_product_details and shows its name, weight text and
 * purity.
 */
public class ProductDetailsFragment extends BottomSheetDialogFragment {

    Context context;
    TextView tvProductDetailsSheetName, tvProductDetailsSheetWeight, tvProductDetailsSheetPurity;

    public static ProductDetailsFragment newInstance(String param1, String param2) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);
        // Captured here and reused by the request and by AppSetting inside the callback.
        context = getContext();
        tvProductDetailsSheetName = view.findViewById(R.id.tvProductDetailsSheetName);
        tvProductDetailsSheetWeight = view.findViewById(R.id.tvProductDetailsSheetWeight);
        tvProductDetailsSheetPurity = view.findViewById(R.id.tvProductDetailsSheetPurity);
        getData();
        return view;
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // requireArguments throws if the fragment was created without newInstance.
        params.put("p_id", requireArguments().getString("param1"));
        new GsonRequest<DataModelProductDetails>(context, MyConfig.URL + "get_product_details", params, DataModelProductDetails.class, new ApiCallBack<DataModelProductDetails>() {
            @Override
            public void onSuccess(DataModelProductDetails model) {
                AppSetting appSetting = new AppSetting(context);
                tvProductDetailsSheetName.setText(model.data.name);
                // Each AppSetting flag is on only for the text "1"; ignoring case changes nothing
                // for a digit. getWeightString builds the weight line from the two flags.
                tvProductDetailsSheetWeight.setText(model.data.getWeightString(appSetting.getShowPrice().equalsIgnoreCase("1"), appSetting.getShowWeight().equalsIgnoreCase("1")));
                tvProductDetailsSheetPurity.setText(model.data.purity);
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
