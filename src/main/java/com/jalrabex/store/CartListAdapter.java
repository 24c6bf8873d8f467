/*
 * Binds each ProductsData of the cart to a row with an image, a name, a price or weight line
 * chosen by AppSetting, a count stepper and a remark box. A stepper change writes the new count
 * into the item and sends it through Fav.updateCartItemCount. At 0, the item is removed from the
 * list and its row from the view. The remark button stores the trimmed text on the item and sends
 * it through Fav.updateCart. Both Fav calls receive the CartUpdateInterface, so the screen can
 * redraw its totals.
 */
package com.jalrabex.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.util.List;

/**
 * Cart rows: a count change or a saved remark goes to the server, which then refreshes the totals
 * through the given CartUpdateInterface. A row taken down to 0 leaves the list.
 */
public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {
    private final Context context;
    /**
     * The caller's list is kept, not copied, so removals made here change it too.
     */
    private final List<ProductsData> productsDataList;
    private final CartUpdateInterface cartUpdateInterface;
    /**
     * The switches are read on each bind, so a saved setting change shows from the next bind on.
     */
    private final AppSetting appSetting;

    public CartListAdapter(Context context, List<ProductsData> productsDataList, CartUpdateInterface cartUpdateInterface) {
        this.context = context;
        this.productsDataList = productsDataList;
        this.cartUpdateInterface = cartUpdateInterface;
        appSetting = new AppSetting(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(productsDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return productsDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCartItemImage;
        TextView tvCartItemName, tvCartItemWeight;
        CustomNumberPicker cnpCartItemCount;
        EditText etCartItemRemark;
        MaterialButton mbCartItemRemark;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCartItemImage = itemView.findViewById(R.id.ivCartItemImage);
            tvCartItemName = itemView.findViewById(R.id.tvCartItemName);
            tvCartItemWeight = itemView.findViewById(R.id.tvCartItemWeight);
            cnpCartItemCount = itemView.findViewById(R.id.cnpCartItemCount);
            etCartItemRemark = itemView.findViewById(R.id.etCartItemRemark);
            mbCartItemRemark = itemView.findViewById(R.id.mbCartItemRemark);
        }

        void bind(ProductsData productsData) {
            tvCartItemName.setText(productsData.name);
            // Only the string "1" turns price or weight on; any other value hides it.
            tvCartItemWeight.setText(productsData.getWeightString(appSetting.getShowPrice().equals("1"), appSetting.getShowWeight().equals("1")));
            Glide.with(context).load(productsData.img1).into(ivCartItemImage);
            etCartItemRemark.setText(productsData.cart.comment);

            // The listener is cleared first so showing the stored count sends nothing.
            cnpCartItemCount.setOnValueChangedListener(null);
            // The stored count must be a whole-number string; Integer.parseInt throws on anything
            // else.
            cnpCartItemCount.setValue(Integer.parseInt(productsData.cart.count));
            cnpCartItemCount.setOnValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    // The count is written back into the item so a later rebind shows the new
                    // value, not the one first loaded.
                    productsData.cart.count = String.valueOf(value);
                    Fav.updateCartItemCount(context, cartUpdateInterface, productsData.cart.cart_id, value);
                    // Example: at count 1, tapping minus calls setValue(0); 0 is sent to the
                    // server and the row is removed. The picker clamps at 0, so no negative count
                    // reaches this point.
                    if (value == 0) {
                        // The position is read when the value changes, because earlier removals
                        // shift the rows.
                        int position = getAbsoluteAdapterPosition();
                        productsDataList.remove(position);
                        notifyItemRemoved(position);
                    }
                }
            });

            mbCartItemRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productsData.cart.comment = etCartItemRemark.getText().toString().trim();
                    // Fav.updateCart sends the line's count as 1 along with the remark.
                    productsData.cart.count = "1";
                    Fav.updateCart(context, cartUpdateInterface, productsData.cart.cart_id, productsData.cart.comment);
                    // The rebind shows the count as 1 along with the saved remark, and bind clears
                    // the stepper listener first, so showing that 1 sends nothing again.
                    notifyItemChanged(getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
