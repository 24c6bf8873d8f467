/*
 * Shows one custom order as a list row and opens its details dialog on tap. The constructor looks
 * up the row's views once and reads from the session whether the current user is of type "2",
 * storing that as isKarigar. bind then passes the flag into every status, colour and due-date call
 * on the model, so the same order can read differently for different user types. The two static
 * helpers map raw status strings to a colour resource and a label, and only "karigar" and "ready"
 * vary with the flag.
 */
package com.jalrabex.store;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalrabex.store.models.CustomOrder;

public class CustomOrderViewHolder extends RecyclerView.ViewHolder {

    TextView tvCustomOrderNo,tvCustomOrderDate,tvCustomOrderName,tvCustomOrderWeight,tvCustomOrderQuantity,tvCustomOrderStatus,tvCustomOrderKarigarDueDate;
    ShapeableImageView sivCustomOrder;
    /**
     * Set once per holder in the constructor, so a session change after creation is not seen by
     * holders that already exist.
     */
    boolean isKarigar=false;

    public CustomOrderViewHolder(@NonNull View itemView) {
        super(itemView);

        tvCustomOrderNo=itemView.findViewById(R.id.tvCustomOrderNo);
        tvCustomOrderDate=itemView.findViewById(R.id.tvCustomOrderDate);
        tvCustomOrderName=itemView.findViewById(R.id.tvCustomOrderName);
        tvCustomOrderWeight=itemView.findViewById(R.id.tvCustomOrderWeight);
        tvCustomOrderQuantity=itemView.findViewById(R.id.tvCustomOrderQuantity);
        sivCustomOrder=itemView.findViewById(R.id.sivCustomOrder);
        tvCustomOrderStatus=itemView.findViewById(R.id.tvCustomOrderStatus);
        tvCustomOrderKarigarDueDate=itemView.findViewById(R.id.tvCustomOrderKarigarDueDate);

        // False when there is no session model; otherwise true only when c_type equals "2".
        isKarigar=(new SessionManager(itemView.getContext()).getSessionModel()!=null && new SessionManager(itemView.getContext()).getSessionModel().c_type.equals("2"));

    }

    /**
     * The type argument is ignored, so every view type gets the same layout; attachToRoot is false
     * because RecyclerView attaches rows itself.
     */
    public static CustomOrderViewHolder create(ViewGroup parent,int type){
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_custom_order_item,parent,false);
        return new CustomOrderViewHolder(view);
    }

    public void bind(CustomOrder model){

        tvCustomOrderNo.setText(model.getOrderId());
        tvCustomOrderDate.setText(MyConfig.getDate(model.ordered_at));
        tvCustomOrderName.setText(model.pro_name);
        tvCustomOrderWeight.setText(model.getWeight());
        tvCustomOrderQuantity.setText(String.format("Qty: %s %s", model.count, model.count_type));

        // Fallback image used when the order has no images; otherwise the first image in the list
        // is loaded.
        String img_url=MyConfig.CLOUDINARY_DEFAULT+"1";

        if(!model.images.isEmpty()) img_url=model.images.get(0).getImageString();

        Glide.with(itemView.getContext()).load(img_url).into(sivCustomOrder);

        // Tints the status label's existing background drawable rather than replacing it, so its
        // shape stays; SRC_ATOP keeps the drawable's alpha and takes the new colour.
        tvCustomOrderStatus.getBackground().setColorFilter(ContextCompat.getColor(itemView.getContext(),model.getStatusColor(isKarigar)), PorterDuff.Mode.SRC_ATOP);
        tvCustomOrderStatus.setText(model.getStatus(isKarigar));

        tvCustomOrderKarigarDueDate.setText(String.format("Due Date: %s", model.getDueDate(isKarigar)));
        // Red when the model reports the due date within three days, black otherwise; the colour
        // is set on every bind because a recycled row would keep the previous order's colour.
        tvCustomOrderKarigarDueDate.setTextColor(ContextCompat.getColor(itemView.getContext(),model.isDueInThreeDays(isKarigar)? R.color.red:R.color.black));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs the row's context to be an AppCompatActivity, since the cast fails
                // otherwise; the dialog is shown under a fixed tag.
                new CustomOrderDetailsFragment(model).show(((AppCompatActivity)CustomOrderViewHolder.this.itemView.getContext()).getSupportFragmentManager(),"custom_order_details_fragment");
            }
        });

    }

    /**
     * Unknown statuses fall through to the in-progress colour. Only "karigar" depends on the flag:
     * true gives new_order, false gives karigar.
     */
    public static int getStatusColor(String status,boolean karigar) {
        switch (status) {
            case "pending":
                return R.color.pending;
            case "declined":
                return R.color.declined;
            case "accepted":
                return R.color.accepted;
            case "karigar":
                return karigar?R.color.new_order:R.color.karigar;
            case "inprogress":
                return R.color.inprogress;
            case "ready":
                return R.color.ready;
            case "delivered":
                return R.color.delivered;
            case "cancelled":
                return R.color.cancelled;
        }
        return R.color.inprogress;
    }

    /**
     * Returns an empty string for any status not listed. Two labels depend on the flag: for
     * "ready", true yields "Delivered" and false "Order Ready"; for "karigar", true yields "New
     * Order" and false "Assigned to karigar".
     */
    public static String getStatusText(String status,boolean karigar) {
        String s="";
        switch (status) {
            case "pending":
                s= "Pending";
                break;
            case "declined":
                s= "Declined";
                break;
            case "accepted":
                s= "Accepted";
                break;
            case "karigar":
                s= karigar?"New Order":"Assigned to karigar";
                break;
            case "inprogress":
                 s="In progress";
                 break;
            case "ready":
                s=karigar?"Delivered":"Order Ready";
                break;
            case "delivered":
                s= "Delivered";
                break;
            case "cancelled":
                s="Customer Cancelled";
                break;
        }
        return s;
    }
}
