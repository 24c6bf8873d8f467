/*
 * Lists the items of one order in a RecyclerView, one row per list entry, and lets the user open a
 * product's detail screen or read the item's remark. onBindViewHolder chooses the measurement
 * line: price when coi_has_price is "1", else weight when coi_has_weight is "1", else neither
 * line. The constructor stores the caller's list reference, so later changes to that list show
 * after a notify call. The context inflates rows, loads images and starts activities. On taps it
 * is cast to Activity and AppCompatActivity, so it must be an activity of that kind.
 */
package com.jalrabex.store;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.OrderDetailsItemModel;

import java.util.List;

public class OrderDetailsItemAdapter extends RecyclerView.Adapter<OrderDetailsItemAdapter.MyViewHolder> {

    private Context context;
    private List<OrderDetailsItemModel> orderDetailsItemModelList;
    AppSetting appSetting;

    public OrderDetailsItemAdapter(Context context, List<OrderDetailsItemModel> orderDetailsItemModelList) {
        this.context = context;
        this.orderDetailsItemModelList = orderDetailsItemModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_details_item, parent, false);
        appSetting=new AppSetting(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {

        final OrderDetailsItemModel orderDetailsItemModel = orderDetailsItemModelList.get(position);
        myViewHolder.tvProductDetailsItemName.setText(orderDetailsItemModel.getPro_name());
        // A count of "3" displays as "Quantity - 3 Items".
        myViewHolder.tvProductDetailsItemQuantity.setText("Quantity - " + orderDetailsItemModel.getCoi_p_count() + " Items");
        myViewHolder.tvProductDetailsItemSize.setText(String.format("Size: %s", orderDetailsItemModel.getCoi_p_size()));
        // The size text is set first and then hidden when the size is null or empty, so a null
        // size never shows as "Size: null".
        myViewHolder.tvProductDetailsItemSize.setVisibility(orderDetailsItemModel.getCoi_p_size()!=null && !orderDetailsItemModel.getCoi_p_size().isEmpty()?View.VISIBLE:View.GONE);
        // The price flag is tested first and wins over the weight flag; getCoi_has_price must not
        // return null, or equalsIgnoreCase throws.
        if(orderDetailsItemModel.getCoi_has_price().equalsIgnoreCase("1")) {
            myViewHolder.tvProductDetailsItemWeight.setText("Price: \u20b9 " + orderDetailsItemModel.getCoi_total());
            myViewHolder.tvProductDetailsItemWeight.setVisibility(View.VISIBLE);
            myViewHolder.tvProductDetailsItemTotalWeight.setVisibility(View.GONE);
        }
        else if(orderDetailsItemModel.getCoi_has_weight().equalsIgnoreCase("1")){
            myViewHolder.tvProductDetailsItemWeight.setText(orderDetailsItemModel.getCoi_p_weight() + " grams");
            myViewHolder.tvProductDetailsItemWeight.setVisibility(View.VISIBLE);
            myViewHolder.tvProductDetailsItemTotalWeight.setVisibility(View.VISIBLE);
            // A stone weight other than "0.000" wins over the product weight. Both tests compare
            // exact strings, so "0" or "0.00" counts as nonzero. Each of the three branches
            // overwrites the text set just above.
            if (!orderDetailsItemModel.getStone_weight().equalsIgnoreCase("0.000")) {
                myViewHolder.tvProductDetailsItemWeight.setText(orderDetailsItemModel.getStone_weight() + " ct");
                // count × stone weight, for example "3" × "0.250" gives 0.75 and the text "Total
                // weight: 0.75 ct". A count that is not an integer string makes parseInt throw
                // NumberFormatException.
                myViewHolder.tvProductDetailsItemTotalWeight.setText(String.format("Total weight: %s ct", Integer.parseInt(orderDetailsItemModel.getCoi_p_count()) *
                        Float.parseFloat(orderDetailsItemModel.getStone_weight())));
            } else if (!orderDetailsItemModel.getCoi_p_weight().equalsIgnoreCase("0.000")) {
                myViewHolder.tvProductDetailsItemWeight.setText(orderDetailsItemModel.getCoi_p_weight() + " Grams");
                // For example "2" × "4.500" gives 9.0, shown as "Total weight: 9.0 gm".
                myViewHolder.tvProductDetailsItemTotalWeight.setText(String.format("Total weight: %s gm", Integer.parseInt(orderDetailsItemModel.getCoi_p_count()) *
                        Float.parseFloat(orderDetailsItemModel.getCoi_p_weight())));
            } else {
                // Both weights are "0.000", so the lines stay visible but blank.
                myViewHolder.tvProductDetailsItemWeight.setText("");
                myViewHolder.tvProductDetailsItemTotalWeight.setText("");
            }
        }else {
            // When neither flag is "1", both measurement lines are hidden.
            myViewHolder.tvProductDetailsItemWeight.setVisibility(View.GONE);
            myViewHolder.tvProductDetailsItemTotalWeight.setVisibility(View.GONE);
        }
        Glide.with(context).load(orderDetailsItemModel.getPro_img1()).into(myViewHolder.ivProductDetailsItemImage);
        myViewHolder.ivProductDetailsItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image and name views are paired with the transition names "tnProductImage"
                // and "tnProductTitle" for a shared-element animation. A context that is not an
                // Activity makes this cast throw ClassCastException.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                        Pair.create(myViewHolder.ivProductDetailsItemImage, "tnProductImage"),
                        Pair.create(myViewHolder.tvProductDetailsItemName, "tnProductTitle"));
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // is_cart "0" and an empty pro_purity are fixed values, sent for every item opened
                // from this list.
                intent.putExtra("p_id", orderDetailsItemModel.getP_id())
                        .putExtra("pro_name", orderDetailsItemModel.getPro_name())
                        .putExtra("image", orderDetailsItemModel.getPro_img1())
                        .putExtra("is_cart", "0")
                        .putExtra("pro_purity","");
                context.startActivity(intent, options.toBundle());
            }
        });
        // The remarks link shows only for a non-null, non-empty comment. The listener below is
        // attached in both cases, but a GONE view cannot be tapped.
        if(orderDetailsItemModel.getCoi_comment()!=null && !orderDetailsItemModel.getCoi_comment().isEmpty()){
            myViewHolder.tvProductDetailsItemRemarks.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.tvProductDetailsItemRemarks.setVisibility(View.GONE);
        }
        myViewHolder.tvProductDetailsItemRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog tag "order_remarks" names the fragment in the activity's support
                // FragmentManager.
                OrderRemarkFragment.newInstance(orderDetailsItemModel.getCoi_comment())
                        .show(((AppCompatActivity)context).getSupportFragmentManager(),"order_remarks");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because its size is read here.
        return orderDetailsItemModelList.size();
    }

    /**
     * Holds the row's view lookups so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductDetailsItemName, tvProductDetailsItemQuantity,
                tvProductDetailsItemWeight,tvProductDetailsItemRemarks,tvProductDetailsItemTotalWeight,tvProductDetailsItemSize;
        ImageView ivProductDetailsItemImage;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductDetailsItemName = itemView.findViewById(R.id.tvProductDetailsItemName);
            tvProductDetailsItemQuantity = itemView.findViewById(R.id.tvProductDetailsItemQuantity);
            tvProductDetailsItemWeight = itemView.findViewById(R.id.tvProductDetailsItemWeight);
            ivProductDetailsItemImage = itemView.findViewById(R.id.ivProductDetailsItemImage);
            tvProductDetailsItemRemarks=itemView.findViewById(R.id.tvProductDetailsItemRemarks);
            tvProductDetailsItemTotalWeight=itemView.findViewById(R.id.tvProductDetailsItemTotalWeight);
            tvProductDetailsItemSize=itemView.findViewById(R.id.tvProductDetailsItemSize);
        }
    }

}
