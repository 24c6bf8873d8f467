/*
 * Shows a custom order's images through Glide, loading each CustomOrderImage's image string, in a
 * ListAdapter with the given diff callback. When editable is false, as in the detail sheet, the
 * delete icon is hidden. When editable is true, each tap reports the row's position and item to
 * the CustomOrderImageDeleteListener and then removes that row from view.
 */
package com.jalrabex.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.CustomOrderImage;

/**
 * The images of a custom order. When editable, each row's delete control tells the listener, which
 * removes the image from the list this adapter holds, and the row goes.
 */
public class CustomOrderImageAdapter extends ListAdapter<CustomOrderImage, CustomOrderImageAdapter.ViewHolder> {

    /**
     * Set once at construction and applied on every bind.
     */
    boolean editable;
    CustomOrderImageDeleteListener listener;

    public CustomOrderImageAdapter(@NonNull DiffUtil.ItemCallback<CustomOrderImage> diffCallback, FragmentManager fragmentManager,
                                   boolean editable, CustomOrderImageDeleteListener listener) {
        super(diffCallback);
        this.editable = editable;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_custom_order_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads through the item view, so each load is tied to that view.
        Glide.with(holder.itemView).load(getItem(position).getImageString()).into(holder.ivCustomOrderImage);
        // Visibility is set on every bind because row holders are reused.
        holder.ivCustomOrderImageDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.ivCustomOrderImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because earlier deletes shift the rows.
                int at = holder.getBindingAdapterPosition();
                // NO_POSITION comes back while the row is being removed or laid out, and the tap
                // is ignored.
                if (at == RecyclerView.NO_POSITION) return;
                listener.onDelete(at, getItem(at));
                // The listener removed it from the very list submitted here, so no new list arrives.
                notifyItemRemoved(at);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCustomOrderImage, ivCustomOrderImageDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCustomOrderImage = itemView.findViewById(R.id.ivCustomOrderImage);
            ivCustomOrderImageDelete = itemView.findViewById(R.id.ivCustomOrderImageDelete);
        }
    }
}
