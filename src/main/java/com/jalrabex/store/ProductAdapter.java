/*
 * A ListAdapter for ProductsData rows that hands row creation to ProductViewHolder.create and
 * binding to its bind. Diffing comes from the callback or config given to the constructor, and
 * rows come from the list passed to submitList.
 */
package com.jalrabex.store;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

class ProductAdapter extends ListAdapter<ProductsData, ProductViewHolder> {

    protected ProductAdapter(@NonNull DiffUtil.ItemCallback<ProductsData> diffCallback) {
        super(diffCallback);
    }

    protected ProductAdapter(@NonNull AsyncDifferConfig<ProductsData> config) {
        super(config);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProductViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // getItem reads from the list most recently submitted and diffed.
        holder.bind(getItem(position));
    }

}
