/*
 * Filter picker that fills two chip groups from two separate requests, get_subcategories and
 * get_corp_tags, both started in onCreate. The requests may finish in either order, because each
 * one writes only to its own group. A failed request leaves its group empty and shows no message.
 * Every returned item becomes a chip through addChip. Leaving with back sets no result, so the
 * caller gets RESULT_CANCELED.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.jalrabex.store.models.DataModelSubCategory;
import com.jalrabex.store.models.ModelTagsData;
import com.jalrabex.store.models.SubCategoryModel;
import com.jalrabex.store.models.TagModel;

/**
 * Opened by ProductListActivity's Filter (request 100): chips of the sub-categories and tags. A tap
 * returns RESULT_OK with subcat_id or tag_id, and title, and closes.
 */
public class ProductsFilterActivity extends AppCompatActivity {
    Context context;
    ImageView ivProductsFilterBack;
    ChipGroup cgProductsFilterSubCategories, cgProductsFilterTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_filter);
        context = this;
        fromXml();
        listener();
        getSubCategories();
        getTags();
    }

    private void fromXml() {
        ivProductsFilterBack = findViewById(R.id.ivProductsFilterBack);
        cgProductsFilterSubCategories = findViewById(R.id.cgProductsFilterSubCategories);
        cgProductsFilterTags = findViewById(R.id.cgProductsFilterTags);
    }

    private void listener() {
        ivProductsFilterBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getSubCategories() {
        new GsonRequest<DataModelSubCategory>(context, MyConfig.URL + "get_subcategories", null, DataModelSubCategory.class, new ApiCallBack<DataModelSubCategory>() {
            @Override
            public void onSuccess(DataModelSubCategory model) {
                for (SubCategoryModel subCategory : model.data) {
                    // The key shows the caller which kind of filter came back: a sub-category
                    // result carries subcat_id and no tag_id.
                    addChip(cgProductsFilterSubCategories, subCategory.getSubcat_name(), "subcat_id", subCategory.getSubcat_id());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void getTags() {
        new GsonRequest<ModelTagsData>(context, MyConfig.URL + "get_corp_tags", null, ModelTagsData.class, new ApiCallBack<ModelTagsData>() {
            @Override
            public void onSuccess(ModelTagsData model) {
                for (TagModel tag : model.getData()) {
                    // Tag chips return "tag_id" and so never collide with the sub-category key.
                    addChip(cgProductsFilterTags, tag.getCt_name(), "tag_id", tag.getCt_id());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Each chip captures its own title and id. For example, a tag chip titled "Rings" with id "7"
     * returns tag_id "7" and title "Rings".
     */
    private void addChip(ChipGroup group, String title, String key, String id) {
        Chip chip = new Chip(context);
        chip.setText(title);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResult has to come before finish so the result is delivered to the caller.
                setResult(RESULT_OK, new Intent().putExtra(key, id).putExtra("title", title));
                finish();
            }
        });
        // Chips are appended in the order the server lists the items.
        group.addView(chip);
    }
}
