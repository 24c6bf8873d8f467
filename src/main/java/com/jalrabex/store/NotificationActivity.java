/*
 * Lists notifications through a ListAdapter built at field init and attached before any request,
 * so the list starts empty. One request, carrying only the api and session keys, fetches them.
 * submitList then hands the result to the adapter, which diffs it against the shown list using
 * NotificationsData.diff, while NotificationViewHolder creates and binds the rows.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.DataModelNotifications;

/**
 * The store's notifications; a tap opens the screen its type names (NotificationViewHolder).
 */
public class NotificationActivity extends AppCompatActivity {
    Context context;
    ImageView ivNotificationBack;
    RecyclerView rvNotification;
    ListAdapter<NotificationsData, NotificationViewHolder> adapter = new ListAdapter<NotificationsData, NotificationViewHolder>(NotificationsData.diff) {
        @NonNull
        @Override
        public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // This adapter does not override getItemViewType, so viewType is always 0 here.
            return NotificationViewHolder.create(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
            // getItem reads from the list last given to submitList.
            holder.bind(getItem(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        context = this;
        ivNotificationBack = findViewById(R.id.ivNotificationBack);
        rvNotification = findViewById(R.id.rvNotification);
        rvNotification.setLayoutManager(new LinearLayoutManager(context));
        rvNotification.setAdapter(adapter);
        ivNotificationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getData();
    }

    private void getData() {
        new GsonRequest<DataModelNotifications>(context, MyConfig.URL + "get_notifications", null, DataModelNotifications.class, new ApiCallBack<DataModelNotifications>() {
            @Override
            public void onSuccess(DataModelNotifications model) {
                // Each response is parsed into a new list, so ListAdapter diffs it against the
                // current one and rebinds only the rows that changed.
                adapter.submitList(model.data);
            }

            @Override
            public void onError(String error) {
                // On failure, the list keeps whatever it already shows.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
