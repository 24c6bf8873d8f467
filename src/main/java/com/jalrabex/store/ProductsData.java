/*
 * A plain holder for product fields, all kept as strings. It provides the DiffUtil callback that
 * the paging adapter uses and formats the price or weight line shown on product cards.
 */
package com.jalrabex.store;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.jalrabex.store.models.CartModel;

import java.util.Objects;

public class ProductsData {
    /**
     * Items are the same product when their p_id values match, and two null ids count as a match.
     * Contents use Objects.equals, and since this class does not override equals, only the same
     * object counts as unchanged.
     */
    public static DiffUtil.ItemCallback<ProductsData> diff = new DiffUtil.ItemCallback<ProductsData>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProductsData oldItem, @NonNull ProductsData newItem) {
            return Objects.equals(oldItem.p_id, newItem.p_id);
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull ProductsData oldItem, @NonNull ProductsData newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    public String p_id;
    public String name;
    public String img1;

    public String status;
    public String is_new;

    public String is_wish;
    public String is_cart;
    public CartModel cart;

    public String count;
    public String weight;
    public String purity;

    public String pro_gross_weight;
    public String pro_purity;
    public String pro_diamond_weight;
    public String stone_weight;
    public String views;

    public String p_subcat;
    public String pro_link;
    public String rating;
    public String subcat_label;
    public String label;
    public String total;

    /**
     * Price wins over weight. Weight text uses the same rules as the swipe card: gross "5.200" and
     * net "4.800" give "G.W: 5.200 gm, N.W: 4.800 gm", and equal weights give "5.200 gm". Only the
     * exact string "0.000" counts as zero.
     */
    public String getWeightString(boolean showPrice, boolean showWeight) {
        StringBuilder result = new StringBuilder();

        if (showPrice) {
            result = new StringBuilder(String.format("₹ %s", total));
        } else {
            if (showWeight) {
                if (!pro_gross_weight.equalsIgnoreCase(weight)
                        && !weight.equalsIgnoreCase("0.000")
                        && !pro_gross_weight.equalsIgnoreCase("0.000")) {

                    result = new StringBuilder("G.W: " + pro_gross_weight + " gm, N.W: " + weight + " gm");
                } else if (!pro_gross_weight.equalsIgnoreCase("0.000")) {
                    result = new StringBuilder(pro_gross_weight + " gm");
                } else if (!weight.equalsIgnoreCase("0.000")) {
                    result = new StringBuilder(weight + " Grams - ");
                } else if (!stone_weight.equalsIgnoreCase("0.000")) {
                    result = new StringBuilder(stone_weight + " ct - ");
                }
            }
        }

        // Returns "" when neither flag is set or all three weights are "0.000". The weight fields
        // must not be null when showWeight is set.
        return result.toString();
    }

}
