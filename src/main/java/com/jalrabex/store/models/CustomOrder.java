/*
 * One custom order held as string fields plus its image list, with helpers that format those
 * fields for display. Every string starts as "" and images as an empty list. The static diff
 * callback lets list adapters match orders by id and compare contents by serializing both to JSON.
 * The karigar flag makes the date helpers use karigar_due_date instead of due_date, and is passed
 * on to CustomOrderViewHolder for status colour and text.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.jalrabex.store.CustomOrderViewHolder;
import com.jalrabex.store.MyConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CustomOrder {
    public static DiffUtil.ItemCallback<CustomOrder> diff = new DiffUtil.ItemCallback<CustomOrder>() {
        @Override
        public boolean areItemsTheSame(@NonNull CustomOrder oldItem, @NonNull CustomOrder newItem) {
            return Objects.equals(oldItem.id, newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CustomOrder oldItem, @NonNull CustomOrder newItem) {
            // A new Gson serializes every instance field, including images, so any field change
            // marks the row changed; the static diff field is left out by Gson's default exclusion
            // of statics.
            return new Gson().toJson(oldItem).equals(new Gson().toJson(newItem));
        }
    };

    public String id = "";
    public String pro_name = "";
    public String weight_from = "";
    public String weight_to = "";
    public String purity = "";
    public String size = "";
    public String width = "";
    public String count = "";
    public String count_type = "";
    public String due_date = "";
    public String remarks = "";
    public String seal = "";
    public String stone_wt = "";
    public String sample_wt = "";
    public String priority = "";
    public String status = "";
    public String ordered_at = "";
    public String karigar_due_date = "";
    public List<CustomOrderImage> images = new ArrayList<>();

    public String getOrderId() {
        // For id "42" this returns "#42".
        return "#" + id;
    }

    public String getWeight() {
        // Example: from "5" and to "7" gives "5 - 7 gm"; only to "7" gives "7 gm"; neither gives
        // "".
        boolean from = weight_from != null && !weight_from.isEmpty();
        boolean to = weight_to != null && !weight_to.isEmpty();
        if (from && to)
            return weight_from + " - " + weight_to + " gm";
        if (from || to)
            return (from ? weight_from : weight_to) + " gm";
        return "";
    }

    public int getStatusColor(boolean karigar) {
        return CustomOrderViewHolder.getStatusColor(status, karigar);
    }

    public String getStatus(boolean karigar) {
        return CustomOrderViewHolder.getStatusText(status, karigar);
    }

    public String getDueDate(boolean karigar) {
        return MyConfig.getDate(karigar ? karigar_due_date : due_date);
    }

    /**
     * True for an open order whose due date is at most 3 days ahead (or already past).
     */
    public boolean isDueInThreeDays(boolean karigar) {
        if (Arrays.asList("ready", "delivered", "cancelled", "declined").contains(status))
            return false;
        try {
            // Parses to local midnight of the due date; an empty, null or badly formatted date
            // throws, and the catch returns false.
            long due = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(karigar ? karigar_due_date : due_date).getTime();
            // Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; the long literal makes the
            // final multiplication long.
            return due - System.currentTimeMillis() <= 3 * 24 * 60 * 60 * 1000L;
        } catch (Exception e) {
            return false;
        }
    }
}
