/*
 * Lists the tags of one sub-category as rows or folders, each with a name, a product count and an
 * image, and opens the product list for the tapped tag within that sub-category. All data comes
 * from one DataModelSubCategoryTags. Its getTags() supplies both the item count and each row, and
 * its getSubcat_id() is added to every filter. The row layout is chosen by the jalrabex_app_theme
 * string resource.
 */
package com.jalrabex.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.DataModelSubCategoryTags;
import com.jalrabex.store.models.TagModel;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.MyViewHolder> {

    private final Context context;
    /**
     * getTags() is called on every count and every bind, so it must return a non-null list, and
     * that list's order defines the adapter positions.
     */
    private final DataModelSubCategoryTags dataModelSubCategoryTags;

    public TagsAdapter(Context context, DataModelSubCategoryTags dataModelSubCategoryTags) {
        this.context = context;
        this.dataModelSubCategoryTags = dataModelSubCategoryTags;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        // Layout depends on the app theme
        switch (context.getResources().getString(R.string.jalrabex_app_theme)) {
            // Theme "a" uses the folder layout; every other value reuses the sub-category row
            // layout. Each must define the three view ids looked up in MyViewHolder, because a
            // missing id leaves a null field and binding would throw.
            case "a":
                view = inflater.inflate(R.layout.layout_subcategory_folder, null);
                break;
            default:
                view = inflater.inflate(R.layout.layout_sub_category_linear, null);
                break;
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {

        final TagModel tagModel = dataModelSubCategoryTags.getTags().get(position);
        myViewHolder.tvSubCategoryLinearItemName.setText(tagModel.getCt_name());
        // The tag's p_count is shown followed by " Products", so "5" reads "5 Products".
        myViewHolder.tvSubCategoryLinearItemQuantity.setText(tagModel.getP_count() + " Products");

        // The tag image is loaded exactly as the model gives it, with no base-URL prefix added.
        Glide.with(context).load(tagModel.getImg())
                .into(myViewHolder.ivSubCategoryLinearItemImage);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductFilter filter = new ProductFilter();
                filter.title = tagModel.getCt_name();
                // Sending the parent's sub-category id together with the tag id narrows the
                // product list to this tag inside this sub-category.
                filter.subcat_id = dataModelSubCategoryTags.getSubcat_id();
                filter.tag_id = tagModel.getCt_id();
                ProductListActivity.open(context, filter);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataModelSubCategoryTags.getTags().size();
    }

    /**
     * Uses the same view ids as the linear sub-category row, which lets that layout serve as the
     * default here.
     */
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
