/*
 * Holds one notification as parsed from the server, with a diff callback that lets a ListAdapter
 * match rows across two lists.
 */
package com.jalrabex.store;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class NotificationsData {
    // Notifications carry no id, so the time and title together name one.
    public static DiffUtil.ItemCallback<NotificationsData> diff = new DiffUtil.ItemCallback<NotificationsData>() {
        @Override
        public boolean areItemsTheSame(@NonNull NotificationsData oldItem, @NonNull NotificationsData newItem) {
            return Objects.equals(oldItem.cn_created, newItem.cn_created) && Objects.equals(oldItem.cn_title, newItem.cn_title);
        }

        @Override
        public boolean areContentsTheSame(@NonNull NotificationsData oldItem, @NonNull NotificationsData newItem) {
            // Contents also compare the body, so a changed body under the same time and title
            // rebinds the row; a change only in cn_data_type or cn_data_id does not.
            return areItemsTheSame(oldItem, newItem) && Objects.equals(oldItem.cn_body, newItem.cn_body);
        }
    };

    public String cn_title;
    public String cn_body;
    public String cn_created;
    public String cn_data_type;
    public String cn_data_id;
}
