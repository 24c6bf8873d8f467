package com.jalrabex.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.databinding.LayoutProductItemBinding;
import com.jalrabex.store.databinding.LayoutProductListGridItemBBinding;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    LayoutProductItemBinding itemBinding;
    LayoutProductListGridItemBBinding gridBinding;

    public ProductViewHolder(View itemView) {
        super(itemView);
    }

    public ProductViewHolder(LayoutProductItemBinding binding) {
        super(binding.getRoot());
        itemBinding = binding;
    }

    public static ProductViewHolder create(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType 1 inflates through the generated binding; any other value inflates
        // layout_product_item directly. Both give a root of the same layout.
        if (viewType == 1) {
            LayoutProductItemBinding binding = LayoutProductItemBinding.inflate(inflater, parent, false);
            return new ProductViewHolder(binding.getRoot());
        } else {
            View view = inflater.inflate(R.layout.layout_product_item, parent, false);
            return new ProductViewHolder(view);
        }
    }

    public void bind(ProductsData model) {
    }

}
