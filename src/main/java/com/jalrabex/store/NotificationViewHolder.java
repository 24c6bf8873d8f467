/*
 * Shows one notification record as a list row and sends a tap on that row to a screen picked by
 * the record's data type. The static create factory inflates the row layout and wraps it in a
 * holder. The constructor looks up the child views once, so each bind only fills them. bind sets
 * the title, body and formatted creation time, then installs a click listener that captures the
 * record it was given.
 */
package com.jalrabex.store;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cached child views, filled by the constructor and written on every bind; the layout must
     * contain all five ids or the lookups return null.
     */
    TextView tvNotificationItemIcon,tvNotificationItemTitle,tvNotificationItemBody,tvNotificationItemTime;
    Chip chipNotificationItemStatus;

    public NotificationViewHolder(@NonNull View itemView) {
        super(itemView);
        tvNotificationItemIcon=itemView.findViewById(R.id.tvNotificationItemIcon);
        tvNotificationItemTitle=itemView.findViewById(R.id.tvNotificationItemTitle);
        tvNotificationItemBody=itemView.findViewById(R.id.tvNotificationItemBody);
        tvNotificationItemTime=itemView.findViewById(R.id.tvNotificationItemTime);
        chipNotificationItemStatus=itemView.findViewById(R.id.chipNotificationItemStatus);
    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the row view itself.
     */
    public static NotificationViewHolder create(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_notification_item, parent, false);
        return new NotificationViewHolder(view);
    }

    public void bind(final NotificationsData model) {
        tvNotificationItemTitle.setText(model.cn_title);
        tvNotificationItemBody.setText(model.cn_body);
        tvNotificationItemTime.setText(MyConfig.getDateInMonth(model.cn_created));
        // The icon view gets the whole title string, the same text shown in the title view.
        tvNotificationItemIcon.setText(model.cn_title);
        // A new listener replaces the old one on each bind, and it captures this call's model, so
        // a recycled row opens the screen for the record it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the screen that matches the notification's data type
                switch (model.cn_data_type){
                    // Codes "1" to "6" each open one screen and any other string does nothing;
                    // cn_data_type must not be null, because a Java switch on a null String throws
                    // NullPointerException.
                    case "1" ://HomeActivity
                        itemView.getContext().startActivity(new Intent(itemView.getContext(),HomeActivity.class));
                        break;
                    case "2": //New Arrival
                        // Only sort and title are changed, so the list request keeps the other
                        // defaults, such as slimit "0" and elimit "50".
                        ProductFilter filter=new ProductFilter();
                        filter.setSort("1");
                        filter.title = "New Arrival";
                        ProductListActivity.open(itemView.getContext(),filter);
                        break;
                    case "3":
                        // Only this case passes data from the record, handing its cn_data_id to
                        // the history screen.
                        SavingPlanPaymentHistoryActivity.open(itemView.getContext(),model.cn_data_id);
                        break;
                    case "4":
                        // Cases "4" to "6" start their screens with plain intents that carry no
                        // extras.
                        itemView.getContext().startActivity(new Intent(itemView.getContext(),MySavingPlansActivity.class));
                        break;
                    case "5":
                        itemView.getContext().startActivity(new Intent(itemView.getContext(),CustomOrderActivity.class));
                        break;
                    case "6":
                        itemView.getContext().startActivity(new Intent(itemView.getContext(),KarigarHomeActivity.class));
                        break;
                }
            }
        });
    }
}
