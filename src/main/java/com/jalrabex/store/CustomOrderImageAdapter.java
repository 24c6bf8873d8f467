package com.jalrabex.store;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.CustomOrderImage;

public class CustomOrderImageAdapter extends ListAdapter<CustomOrderImage, RecyclerView.ViewHolder> {

    public CustomOrderImageAdapter(@NonNull DiffUtil.ItemCallback<CustomOrderImage> diffCallback, FragmentManager fragmentManager,
                                   boolean editable, CustomOrderImageDeleteListener listener) {
        super(diffCallback);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ImageView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(holder.itemView).load(getItem(position).getImageString()).into((ImageView) holder.itemView);
    }
}
