/*
 * Fetches order items with one request and shows them in a vertical list; the layout manager is
 * set in onCreate, but the adapter only once the answer arrives.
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

import com.jalrabex.store.models.DataModelOrderDetails;

/**
 * The customer's ordered items.
 */
public class OrderDetailsActivity extends AppCompatActivity {
    Context context;
    ImageView ivOrderDetailsBack;
    RecyclerView rvOrderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        context = this;
        ivOrderDetailsBack = findViewById(R.id.ivOrderDetailsBack);
        rvOrderDetails = findViewById(R.id.rvOrderDetails);
        rvOrderDetails.setLayoutManager(new LinearLayoutManager(context));
        ivOrderDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getData();
    }

    private void getData() {
        // It sends no params of its own, so the request carries only the api and session keys that
        // GsonRequest adds.
        new GsonRequest<DataModelOrderDetails>(context, MyConfig.URL + "get_order_details", null, DataModelOrderDetails.class, new ApiCallBack<DataModelOrderDetails>() {
            @Override
            public void onSuccess(DataModelOrderDetails model) {
                // Each success builds a new OrderDetailsItemAdapter around model.data.
                rvOrderDetails.setAdapter(new OrderDetailsItemAdapter(context, model.data));
            }

            @Override
            public void onError(String error) {
                // A failure leaves the list without an adapter, so it stays blank apart from the
                // toast.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
