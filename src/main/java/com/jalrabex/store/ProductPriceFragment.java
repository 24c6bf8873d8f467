/*
 * Bottom sheet that shows a price breakdown. It parses the JSON string in param1 and writes five
 * fields, each through the product_price_value string resource, into their own TextViews.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the price parts of the get_product_details JSON given as param1.
 */
public class ProductPriceFragment extends BottomSheetDialogFragment {

    public static ProductPriceFragment newInstance(String param1, String param2) {
        ProductPriceFragment fragment = new ProductPriceFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_price, container, false);
        try {
            // All five reads share one try block. getString throws on a missing key, so the first
            // missing key stops the rest and leaves the later rows as inflated, and bad JSON
            // leaves every row that way. The sheet opens either way. getString also accepts
            // numbers, so 1200 is shown as "1200".
            JSONObject data = new JSONObject(requireArguments().getString("param1"));
            setPrice(view, R.id.tvProductPriceMetal, data.getString("metal_price"));
            setPrice(view, R.id.tvProductPriceMaking, data.getString("making_charges"));
            setPrice(view, R.id.tvProductPriceStone, data.getString("stone_price"));
            setPrice(view, R.id.tvProductPriceGst, data.getString("gst"));
            setPrice(view, R.id.tvProductPriceTotal, data.getString("total"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Finds the TextView by id in the inflated view and formats price into product_price_value, so
     * the text around the amount comes from the resource.
     */
    private void setPrice(View view, int id, String price) {
        ((TextView) view.findViewById(id)).setText(getString(R.string.product_price_value, price));
    }
}
