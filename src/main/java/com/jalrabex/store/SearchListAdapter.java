/*
 * RecyclerView adapter over a list of products, diffed with ProductsData.diff so a newly submitted
 * list rebinds only the rows that changed. Each row shows a product name and its first image. A
 * tap starts ProductDetailsActivity with the product's id, name, image, cart flag and purity as
 * extras, which that screen shows before its own request returns.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Suggested products of the search screen; a tap opens the product's details.
 */
public class SearchListAdapter extends ListAdapter<ProductsData, SearchListAdapter.MyViewHolder> {

    /**
     * Kept for the adapter's whole life. It is used to inflate rows, load images and start the
     * details screen.
     */
    private final Context context;

    public SearchListAdapter(Context context) {
        // ListAdapter needs a DiffUtil.ItemCallback. ProductsData.diff decides when two entries
        // are the same item and when their contents changed.
        super(ProductsData.diff);
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Reads from the list most recently submitted with submitList.
        final ProductsData productsData = getItem(position);
        myViewHolder.tvSearchItemName.setText(productsData.name);
        Glide.with(context).load(productsData.img1).into(myViewHolder.ivSearchItemImage);

        // A new listener is set on every bind, so a recycled row opens the product it currently
        // shows, not one it showed earlier.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras as the other product rows send.
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                // The cart flag is passed unchanged; the details screen counts only "1" as already
                // in the cart.
                intent.putExtra("is_cart", productsData.is_cart);
                intent.putExtra("pro_purity", productsData.pro_purity);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the two views once per inflated row, so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSearchItemName;
        ImageView ivSearchItemImage;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSearchItemName = itemView.findViewById(R.id.tvSearchItemName);
            ivSearchItemImage = itemView.findViewById(R.id.ivSearchItemImage);
        }
    }
}
