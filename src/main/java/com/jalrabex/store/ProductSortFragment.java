/*
 * Bottom sheet with four sort rows. onCreateView reads the show-price setting once, labels the
 * first two rows for price or weight to match, and gives every row a sort code. A tap sends that
 * code to the activity's setNew and closes the sheet. The hosting activity must be
 * ProductListActivity, because the click handler casts to it.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The sort choices of ProductListActivity.setAlertView as a bottom sheet: the price pair ("5",
 * "6") when prices are shown, else the weight pair ("3", "4"), then the date pair ("1", "2").
 */
public class ProductSortFragment extends BottomSheetDialogFragment {

    TextView tvProductSortHighToLow, tvProductSortLowToHigh, tvProductSortNewToOld, tvProductSortOldToNew;

    public static ProductSortFragment newInstance(String param1, String param2) {
        ProductSortFragment fragment = new ProductSortFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_sort, container, false);
        tvProductSortHighToLow = view.findViewById(R.id.tvProductSortHighToLow);
        tvProductSortLowToHigh = view.findViewById(R.id.tvProductSortLowToHigh);
        tvProductSortNewToOld = view.findViewById(R.id.tvProductSortNewToOld);
        tvProductSortOldToNew = view.findViewById(R.id.tvProductSortOldToNew);

        // Read once when the view is built, so changing the setting while the sheet is open does
        // not relabel it. Only "1" means prices are shown.
        boolean showPrice = new AppSetting(requireContext()).getShowPrice().equalsIgnoreCase("1");
        tvProductSortHighToLow.setText(showPrice ? R.string.product_sort_price_high : R.string.product_sort_weight_high);
        tvProductSortLowToHigh.setText(showPrice ? R.string.product_sort_price_low : R.string.product_sort_weight_low);
        // Example: with show-price "1", the first row sends "5", and otherwise it sends "3". The
        // two date rows send "1" and "2" in both cases.
        listener(tvProductSortHighToLow, showPrice ? "5" : "3");
        listener(tvProductSortLowToHigh, showPrice ? "6" : "4");
        listener(tvProductSortNewToOld, "1");
        listener(tvProductSortOldToNew, "2");
        return view;
    }

    /**
     * The anonymous listener captures sort, so each row keeps its own code.
     */
    private void listener(View view, String sort) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProductListActivity) requireActivity()).setNew(sort);
                // setNew runs first, while the fragment is still attached and requireActivity can
                // succeed.
                dismiss();
            }
        });
    }
}
