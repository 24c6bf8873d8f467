/*
 * Shows one sub-category's tags by posting its subcat_id to the get_subcat_tags endpoint. The
 * whole parsed DataModelSubCategoryTags is then handed to a TagsAdapter in a vertical list.
 * onCreate wires the views before getData runs, so the callback finds rvTags already assigned. On
 * failure the error text is toasted and the list stays without rows.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.DataModelSubCategoryTags;

import java.util.HashMap;
import java.util.Map;

/**
 * The tags of one sub-category (the bundle of SubCategoryAdapterLinear: subcat_id and title).
 */
public class TagsActivity extends AppCompatActivity {
    Context context;
    ImageView ivTagsBack;
    TextView tvTagsTitle;
    RecyclerView rvTags;
    /**
     * Built from MyConfig.URL when the activity object is constructed.
     */
    String url = MyConfig.URL + "get_subcat_tags";
    String subcat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        context = this;
        // May be null if the Intent lacks the extra; the null is put into the request map
        // unchanged.
        subcat_id = getIntent().getStringExtra("subcat_id");
        fromXml();
        listener();
        tvTagsTitle.setText(getIntent().getStringExtra("title"));
        getData();
    }

    private void fromXml() {
        ivTagsBack = findViewById(R.id.ivTagsBack);
        tvTagsTitle = findViewById(R.id.tvTagsTitle);
        rvTags = findViewById(R.id.rvTags);
    }

    private void listener() {
        ivTagsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("subcat_id", subcat_id);
        new GsonRequest<DataModelSubCategoryTags>(context, url, params, DataModelSubCategoryTags.class, new ApiCallBack<DataModelSubCategoryTags>() {
            @Override
            public void onSuccess(DataModelSubCategoryTags response) {
                // The layout manager is set only on success, so after a failed load rvTags has
                // neither manager nor adapter.
                rvTags.setLayoutManager(new LinearLayoutManager(context));
                rvTags.setAdapter(new TagsAdapter(context, response));
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
