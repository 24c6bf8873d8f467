/*
 * Lists sub-categories as rows with a name, a product count and an icon, and routes a tap either
 * to the product list or to a tag-browsing screen. Binding reads the list entry at the given
 * position. The click handler builds two things: an Intent for TagsActivity carrying a Bundle of
 * filter keys, and a ProductFilter. It then picks one of them by the sub-category's tag count.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.SubCategoryModel;

import java.util.List;

public class SubCategoryAdapterLinear extends RecyclerView.Adapter<SubCategoryAdapterLinear.MyViewHolder> {

    private final Context context;
    private final List<SubCategoryModel> subCategoryModelList;
    private final String category;

    public SubCategoryAdapterLinear(Context context, List<SubCategoryModel> subCategoryModelList, String category) {
        this.context = context;
        this.subCategoryModelList = subCategoryModelList;
        this.category = category;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's XML layout params take
        // effect and RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sub_category_linear, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {

        final SubCategoryModel subCategoryModel = subCategoryModelList.get(position);
        // MyConfig.capitalizeWord formats only the displayed name; the filter and the Bundle below
        // receive the raw name.
        myViewHolder.tvSubCategoryLinearItemName.setText(MyConfig.capitalizeWord(subCategoryModel.getSubcat_name()));
        // p_count is shown as given, followed by " Products", so a count of "12" reads "12
        // Products".
        myViewHolder.tvSubCategoryLinearItemQuantity.setText(subCategoryModel.getP_count() + " Products");

        // Unlike the grid tile, subcat_icon is loaded with no base-URL prefix, so the model must
        // carry an address Glide can load as-is.
        Glide.with(context).load(subCategoryModel.getSubcat_icon())
                .into(myViewHolder.ivSubCategoryLinearItemImage);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TagsActivity.class);
                // Every key except subcat_id and title is set to an empty string, so TagsActivity
                // receives the full set of filter keys with only those two filled.
                Bundle bundle = new Bundle();
                bundle.putString("cat_id", "");
                bundle.putString("subcat_id", subCategoryModel.getSubcat_id());
                bundle.putString("store_id", "");
                bundle.putString("slimit", "");
                bundle.putString("elimit", "");
                bundle.putString("search_str", "");
                bundle.putString("title", subCategoryModel.getSubcat_name());
                bundle.putString("sort", "");
                bundle.putString("rec_pro", "");
                bundle.putString("is_new", "");
                bundle.putString("tag_id", "");
                bundle.putString("is_men", "");
                bundle.putString("is_women", "");
                bundle.putString("is_kids", "");
                bundle.putString("diamond_wt_from", "");
                bundle.putString("diamond_wt_to", "");
                bundle.putString("pro_wt_from", "");
                bundle.putString("pro_wt_to", "");
                intent.putExtras(bundle);

                // The same sub-category is also packed into a ProductFilter for the path that
                // skips the tag screen.
                ProductFilter filter = new ProductFilter();
                filter.title = subCategoryModel.getSubcat_name();
                filter.subcat_id = subCategoryModel.getSubcat_id();

                // Without tags go straight to the product list
                if (subCategoryModel.getTag_count().equalsIgnoreCase("0")) {
                    ProductListActivity.open(context, filter);
                } else {
                    // Any tag count other than the exact text "0" opens the tag screen. For
                    // example, "3" goes here, and so does "00", because the comparison is textual.
                    // getTag_count must not be null, or the check above throws.
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return subCategoryModelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubCategoryLinearItemName;
        TextView tvSubCategoryLinearItemQuantity;
        ImageView ivSubCategoryLinearItemImage;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubCategoryLinearItemName = itemView.findViewById(R.id.tvSubCategoryLinearItemName);
            tvSubCategoryLinearItemQuantity = itemView.findViewById(R.id.tvSubCategoryLinearItemQuantity);
            ivSubCategoryLinearItemImage = itemView.findViewById(R.id.ivSubCategoryLinearItemImage);
        }
    }

}
