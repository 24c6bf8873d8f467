/*
 * Shows tags as Material chips and opens the product list filtered by the tapped tag.
 * onCreateViewHolder picks the chip layout from the jalrabex_app_theme string resource.
 * onBindViewHolder sets the chip text and a click handler that builds a ProductFilter from the
 * tag's name and id.
 */
package com.jalrabex.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.jalrabex.store.models.TagModel;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {

    private final Context context;
    private final List<TagModel> list;

    public TagAdapter(Context context, List<TagModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // Layout depends on the app theme
        switch (context.getResources().getString(R.string.jalrabex_app_theme)) {
            // Only theme "b" has its own chip layout; every other value, "a" included, falls to
            // the default. Both layouts must define chipTagItemMain, or the holder's chip is null
            // and binding throws.
            case "b":
                // With a null parent, the layout_* attributes on the XML root are not applied.
                view = inflater.inflate(R.layout.layout_tag_item_b, null);
                break;
            default:
                view = inflater.inflate(R.layout.layout_tag_item, null);
                break;
        }
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {

        final TagModel tagModel = list.get(i);
        myViewHolder.chip.setText(tagModel.getCt_name());

        // The listener is set on the item's root view, the same view that was inflated for the
        // chosen theme.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductFilter filter = new ProductFilter();
                filter.title = tagModel.getCt_name();
                // Only the title and tag_id are set, with no sub-category id; TagsAdapter, by
                // contrast, also sends the parent sub-category.
                filter.tag_id = tagModel.getCt_id();
                ProductListActivity.open(context, filter);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        Chip chip;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.chipTagItemMain);
        }
    }

}
