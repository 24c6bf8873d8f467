/*
 * Bottom-sheet pager over the hosting activity's swipe adapter: a horizontal RecyclerView with a
 * PagerSnapHelper. The adapter belongs to ProductListActivity and is only borrowed, so this sheet
 * can only be shown from that activity, because of the cast. It is detached again in
 * onDestroyView.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shows ProductListActivity's swipe cards, one at a time, starting at the tapped grid position
 * (param1).
 */
public class ProductListFragment extends BottomSheetDialogFragment {

    RecyclerView rvProductListSwipe;

    public static ProductListFragment newInstance(String param1, String param2) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        rvProductListSwipe = view.findViewById(R.id.rvProductListSwipe);
        rvProductListSwipe.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes every swipe settle on exactly one card. Without it the list would
        // scroll freely and could stop between cards.
        new PagerSnapHelper().attachToRecyclerView(rvProductListSwipe);
        rvProductListSwipe.setAdapter(((ProductListActivity) requireActivity()).swipeAdapter);
        // param1 must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException for anything else, null included. For example, "3" opens the sheet
        // on the fourth card.
        rvProductListSwipe.scrollToPosition(Integer.parseInt(requireArguments().getString("param1")));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter stays with the activity for the next sheet.
        rvProductListSwipe.setAdapter(null);
        super.onDestroyView();
    }
}
