/*
 * Shows the cart in a RecyclerView from get_cart, and the item count and weight from
 * UpdateCartDetails, which reports to this activity as its CartUpdateInterface. The same interface
 * goes to CartListAdapter, so each count or remark change in a row comes back through
 * onDataReceived and refreshes the totals line. An empty cart from the server, or one whose last
 * row is stepped down to 0, is shown through showEmptyPage.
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

import com.jalrabex.store.models.CartUpdateModel;
import com.jalrabex.store.models.DataModelCart;

/**
 * The cart's products with their counts and remarks, and the totals from get_cart_count.
 */
public class CartActivity extends AppCompatActivity implements CartUpdateInterface {
    Context context;
    ImageView ivCartBack;
    TextView tvCartTotal;
    RecyclerView rvCart;
    /**
     * The cart is fetched once in onCreate; nothing reloads it on resume.
     */
    String url = MyConfig.URL + "get_cart";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        context = this;
        fromXml();
        listener();
        getData();
        // The list and totals requests are independent and may answer in either order.
        new UpdateCartDetails(context, this).getCartData();
    }

    private void fromXml() {
        ivCartBack = findViewById(R.id.ivCartBack);
        tvCartTotal = findViewById(R.id.tvCartTotal);
        rvCart = findViewById(R.id.rvCart);
    }

    private void listener() {
        ivCartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getData() {
        new GsonRequest<DataModelCart>(context, url, null, DataModelCart.class, new ApiCallBack<DataModelCart>() {
            @Override
            public void onSuccess(DataModelCart model) {
                // A null list and an empty list both give the empty page.
                if (model.data == null || model.data.isEmpty()) {
                    MyConfig.showEmptyPage(context, rvCart, getString(R.string.cart_empty));
                } else {
                    rvCart.setLayoutManager(new LinearLayoutManager(context));
                    rvCart.setAdapter(new CartListAdapter(context, model.data, CartActivity.this));
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDataReceived(CartUpdateModel cartUpdateModel) {
        // Count and weight arrive as strings and go straight into the format.
        tvCartTotal.setText(getString(R.string.cart_totals, cartUpdateModel.getCount(), cartUpdateModel.getWeight()));
        // The last row taken down to 0 leaves the cart empty.
        if (cartUpdateModel.getCount().equals("0")) {
            MyConfig.showEmptyPage(context, rvCart, getString(R.string.cart_empty));
        }
    }

    /**
     * A failed totals request leaves the totals line as it was.
     */
    @Override
    public void onError() {
    }
}
