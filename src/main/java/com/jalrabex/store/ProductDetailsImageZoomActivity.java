/*
 * Full-screen image view for one product. onCreate binds the back button, the title and the image
 * view, then requests get_product_details for the p_id extra. The title and the first image (img1)
 * are filled in only when that response arrives. Until then, and after an error, the views keep
 * their layout defaults.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.DataModelProductDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the image of the product in the p_id extra, under the swipe card's transition name
 * tnMultipleImage.
 */
public class ProductDetailsImageZoomActivity extends AppCompatActivity {
    Context context;
    ImageView ivProductDetailsImageZoomBack, ivProductDetailsImageZoom;
    TextView tvProductDetailsImageZoomTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_image_zoom);
        context = this;
        ivProductDetailsImageZoomBack = findViewById(R.id.ivProductDetailsImageZoomBack);
        ivProductDetailsImageZoom = findViewById(R.id.ivProductDetailsImageZoom);
        tvProductDetailsImageZoomTitle = findViewById(R.id.tvProductDetailsImageZoomTitle);
        ivProductDetailsImageZoomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow does the same as the system back action.
                onBackPressed();
            }
        });
        // The id goes straight to getData and is not kept in a field, because nothing else here
        // uses it.
        getData(getIntent().getStringExtra("p_id"));
    }

    private void getData(String p_id) {
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);
        new GsonRequest<DataModelProductDetails>(context, MyConfig.URL + "get_product_details", params, DataModelProductDetails.class, new ApiCallBack<DataModelProductDetails>() {
            @Override
            public void onSuccess(DataModelProductDetails model) {
                tvProductDetailsImageZoomTitle.setText(model.data.name);
                // Glide.with(context) ties the load to this activity's lifecycle, so a load still
                // in progress is cancelled when the activity is destroyed.
                Glide.with(context).load(model.data.img1).into(ivProductDetailsImageZoom);
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
