package com.jalrabex.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.databinding.LayoutProductItemBinding;
import com.jalrabex.store.databinding.LayoutProductListGridItemBBinding;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    LayoutProductItemBinding itemBinding;
    LayoutProductListGridItemBBinding gridBinding;

    public ProductViewHolder(View itemView) {
        super(itemView);
        itemBinding = DataBindingUtil.bind(itemView);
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
        AppSetting appSetting = new AppSetting(itemView.getContext());
        itemBinding.tvProductName.setText(model.name);
        itemBinding.tvProductViews.setText(model.views + " Views");
        itemBinding.tvProductWeight.setText(model.getWeightString(appSetting.getShowPrice().equalsIgnoreCase("1"), appSetting.getShowWeight().equalsIgnoreCase("1")));
        Glide.with(itemView.getContext()).load(model.img1).into(itemBinding.ivProductImage);
    }

}
