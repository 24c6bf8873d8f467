/*
 * Lists the customer's wishlist by requesting get_wishlist with no parameters. A null or empty
 * data list makes MyConfig show its empty page over rvWishList with the cart_wishlist_empty text.
 * Otherwise a fresh WishListAdapter over model.data fills a vertical list. Each run of getData
 * replaces the layout manager and adapter rather than updating the old ones.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.DataModelWishList;

/**
 * The customer's wishlist; WishListAdapter calls getData again once its last row is gone.
 */
public class WishListActivity extends AppCompatActivity {
    Context context;
    ImageView ivWishListBack;
    RecyclerView rvWishList;
    String url = MyConfig.URL + "get_wishlist";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        context = this;
        fromXml();
        listener();
        getData();
    }

    private void fromXml() {
        ivWishListBack = findViewById(R.id.ivWishListBack);
        rvWishList = findViewById(R.id.rvWishList);
    }

    private void listener() {
        ivWishListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void getData() {
        new GsonRequest<DataModelWishList>(context, url, null, DataModelWishList.class, new ApiCallBack<DataModelWishList>() {
            @Override
            public void onSuccess(DataModelWishList model) {
                // Null is tested first so a response without a data field does not throw on
                // isEmpty.
                if (model.data == null || model.data.isEmpty()) {
                    MyConfig.showEmptyPage(context, rvWishList, getString(R.string.cart_wishlist_empty));
                } else {
                    rvWishList.setLayoutManager(new LinearLayoutManager(context));
                    rvWishList.setAdapter(new WishListAdapter(context, model.data));
                }
            }

            @Override
            public void onError(String error) {
                // On failure any adapter from an earlier run stays in place.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
