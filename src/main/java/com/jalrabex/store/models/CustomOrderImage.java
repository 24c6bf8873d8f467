/*
 * One image of a custom order, shown from path or, when path is null or empty, from
 * MyConfig.CLOUDINARY_DEFAULT followed by image. The diff callback counts two images as the same
 * only when both id and resolved image string match, and uses that same test for contents.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.jalrabex.store.MyConfig;

import java.util.Objects;

public class CustomOrderImage {
    public static DiffUtil.ItemCallback<CustomOrderImage> diff = new DiffUtil.ItemCallback<CustomOrderImage>() {
        @Override
        public boolean areItemsTheSame(@NonNull CustomOrderImage oldItem, @NonNull CustomOrderImage newItem) {
            return Objects.equals(oldItem.id, newItem.id) && oldItem.getImageString().equals(newItem.getImageString());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CustomOrderImage oldItem, @NonNull CustomOrderImage newItem) {
            return areItemsTheSame(oldItem, newItem);
        }
    };

    public String id;
    public String order_id;
    public String path;
    public String image;

    public CustomOrderImage(String id, String order_id, String path) {
        // The three-argument form sets image to "", so with an empty path the image string is the
        // default prefix alone.
        this(id, order_id, path, "");
    }

    public CustomOrderImage(String id, String order_id, String path, String image) {
        this.id = id;
        this.order_id = order_id;
        this.path = path;
        this.image = image;
    }

    public String getImageString() {
        return path != null && !path.isEmpty() ? path : MyConfig.CLOUDINARY_DEFAULT + image;
    }
}
