/*
 * Shows sub-categories in a RecyclerView as tiles with a name and an image, and opens the product
 * list filtered by the tapped sub-category. onCreateViewHolder inflates a tile and sets the
 * SessionManager and AppSetting fields. onBindViewHolder fills the tile from the list entry at
 * that position and attaches a click handler, which builds a ProductFilter and passes it to
 * ProductListActivity.open.
 */
package com.jalrabex.store;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class SubCategoryAdapterGrid extends RecyclerView.Adapter<SubCategoryAdapterGrid.MyViewHolder> {

    private final Context context;
    /**
     * Kept by reference, so item count and binding read the caller's list directly, and the
     * caller's changes appear only after a notify call.
     */
    private final List<SubCategoryModel> subCategoryModelList;

    public SubCategoryAdapterGrid(Context context, List<SubCategoryModel> subCategoryModelList) {
        this.context = context;
        this.subCategoryModelList = subCategoryModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the XML root are not applied, and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sub_category_item, null);
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    SessionManager sessionManager;
    AppSetting appSetting;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {

        final SubCategoryModel subCategoryModel = subCategoryModelList.get(i);
        String s = subCategoryModel.getSubcat_name();
        // Upper-cases the first character and lower-cases the rest, so "GOLD rings" becomes "Gold
        // rings"; an empty name makes substring(0, 1) throw, so every name needs at least one
        // character.
        final String toCase = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        myViewHolder.tvLayoutCategoryName.setText(toCase);

        // Prefer the category icon, fall back to the first product image
        String img = MyConfig.CLOUDINARY_DEFAULT + ((subCategoryModel.cat_icon != null && !subCategoryModel.cat_icon.isEmpty()) ? subCategoryModel.cat_icon : subCategoryModel.pro_img1);
        // Glide loads the prefixed address asynchronously and replaces any earlier request on this
        // recycled ImageView, so a reused tile does not keep the previous picture.
        Glide.with(context).load(img)
                .into(myViewHolder.ivLayoutCategoryImage);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductFilter filter = new ProductFilter();
                // The filter title uses the raw name, not the case-adjusted text shown on the
                // tile.
                filter.title = subCategoryModel.getSubcat_name();
                filter.subcat_id = subCategoryModel.getSubcat_id();
                ProductListActivity.open(context, filter);
            }
        });

    }

    @Override
    public int getItemCount() {
        return subCategoryModelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLayoutCategoryName;
        ImageView ivLayoutCategoryImage;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLayoutCategoryName = itemView.findViewById(R.id.tvLayoutCategoryName);
            ivLayoutCategoryImage = itemView.findViewById(R.id.ivLayoutCategoryImage);

        }
    }

}
