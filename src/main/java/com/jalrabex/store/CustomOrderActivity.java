/*
 * Lists the session's custom orders in a ListAdapter keyed by CustomOrder.diff, with rows built by
 * CustomOrderViewHolder. The list comes from get_custom_orders on every onResume, including the
 * first one after onCreate. The add button opens AddCustomOrderActivity with an empty CustomOrder.
 * The adapter field is package-visible so CustomOrderDetailsFragment can redraw rows after
 * changing an order's status in place.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.CustomOrder;
import com.jalrabex.store.models.DataModelCustomOrders;

/**
 * The session's custom orders (a karigar gets the orders given to it). Reloads on every resume, so
 * the list is fresh after the form closes.
 */
public class CustomOrderActivity extends AppCompatActivity {
    Context context;
    ImageView ivCustomOrderBack;
    TextView tvCustomOrderTitle;
    RecyclerView rvCustomOrder;
    MaterialButton mbCustomOrderAdd;
    /**
     * Both roles use the same endpoint, and the reply differs by session.
     */
    String url = MyConfig.URL + "get_custom_orders";

    /**
     * The adapter is built when the activity is constructed and attached in onCreate.
     */
    ListAdapter<CustomOrder, CustomOrderViewHolder> adapter = new ListAdapter<CustomOrder, CustomOrderViewHolder>(CustomOrder.diff) {
        @NonNull
        @Override
        public CustomOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return CustomOrderViewHolder.create(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomOrderViewHolder holder, int position) {
            holder.bind(getItem(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order);
        context = this;
        fromXml();
        listener();
        // The adapter is attached before the first onResume load, so submitList always has a list
        // to fill.
        rvCustomOrder.setAdapter(adapter);
        // Only a customer orders; a karigar session gets no add button.
        if (new SessionManager(context).isKarigar())
            mbCustomOrderAdd.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again whenever the activity comes back to the front.
        getData();
    }

    private void fromXml() {
        ivCustomOrderBack = findViewById(R.id.ivCustomOrderBack);
        tvCustomOrderTitle = findViewById(R.id.tvCustomOrderTitle);
        rvCustomOrder = findViewById(R.id.rvCustomOrder);
        mbCustomOrderAdd = findViewById(R.id.mbCustomOrderAdd);
    }

    private void listener() {
        ivCustomOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mbCustomOrderAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty CustomOrder starts a new order, while the detail sheet passes an
                // existing order to edit it.
                AddCustomOrderActivity.open(context, new CustomOrder());
            }
        });
    }

    private void getData() {
        new GsonRequest<DataModelCustomOrders>(context, url, null, DataModelCustomOrders.class, new ApiCallBack<DataModelCustomOrders>() {
            @Override
            public void onSuccess(DataModelCustomOrders model) {
                // submitList compares the new list with the previous one and updates only the rows
                // that changed.
                adapter.submitList(model.data);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
