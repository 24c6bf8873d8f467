/*
 * Shows ProductsData records as cards in a horizontally laid out RecyclerView, with a wish toggle,
 * an add-to-cart chip and a tap that opens product details. onCreateViewHolder chooses a layout
 * from a theme string resource and creates the SessionManager and AppSetting held in fields that
 * each bind and click handler reads. onBindViewHolder writes is_cart and count back into each
 * record before filling the views, so binding changes the data list. The handlers cast the context
 * to Activity and AppCompatActivity, so this adapter needs an activity context.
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
import com.google.android.material.chip.Chip;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

public class ProductListAdapterHorizontal extends RecyclerView.Adapter<ProductListAdapterHorizontal.MyViewHolder> {

    private Context context;
    private List<ProductsData> productsDataList;
    /**
     * Assigned in onCreateViewHolder rather than in the constructor; a holder is always created
     * before it is bound, so these fields are set by the time a bind reads them.
     */
    SessionManager sessionManager;
    AppSetting appSetting;

    public ProductListAdapterHorizontal(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(this.context);

        View view;

        // Theme values "a" and "b" map to their own layouts, and any other string uses the plain
        // one; each layout needs the ids that MyViewHolder looks up.
        String appTheme = context.getResources().getString(R.string.jalrabex_app_theme);

        switch (appTheme) {
            case "a":
                // Inflating without a parent discards the root view's XML layout parameters.
                view = inflater.inflate(R.layout.layout_product_list_horizontal_a, null);
                break;
            case "b":
                view = inflater.inflate(R.layout.layout_product_list_horizontal_b, null);
                break;
            default:
                view = inflater.inflate(R.layout.layout_product_list_horizontal, null);
        }

        // A new instance is made for each holder and overwrites the field, so every row reads
        // whichever instance was created last.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {

        final ProductsData productsData = productsDataList.get(i);

        // Recomputed on every bind: a non-null cart means is_cart "1" with the count taken from
        // the cart, and no cart means "0" with a count of "1".
        if (productsData.cart!=null) {
            productsData.is_cart = "1";
            productsData.count = productsData.cart.getCount();
        } else {
            productsData.is_cart = "0";
            productsData.count = "1";
        }

        myViewHolder.tvProductItemHorizontalName.setText(productsData.name);
        myViewHolder.tvProductItemHorizontalViews.setText(productsData.views+" Views");

        // When both settings are "1", price wins; with neither, the divider is hidden and the
        // weight view keeps whatever text it had.
        if (appSetting.getShowPrice().equalsIgnoreCase("1")) {

            myViewHolder.tvProductItemHorizontalWeight.setText("\u20b9 "+productsData.total);
            myViewHolder.vProductItemHorizontalDivider.setVisibility(View.VISIBLE);

        } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {

            // This is a string comparison, so "4.8" and "4.800" differ. Gross "6.000" with net
            // "5.500" gives "G.W: 6.000 gm" and "N.W: 5.500 gm" on two lines.
            if (!productsData.pro_gross_weight.equalsIgnoreCase(productsData.weight) &&
                    !productsData.weight.equalsIgnoreCase("0.000") &&
                    !productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {

                myViewHolder.tvProductItemHorizontalWeight.setText("G.W: "+productsData.pro_gross_weight+" gm\nN.W: "+productsData.weight+" gm");

            } else {

                // Uses the first value that is not "0.000", in the order gross, net, stone weight;
                // if all three are "0.000", it shows the purity string.
                if (!productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductItemHorizontalWeight.setText(productsData.pro_gross_weight + " gm");
                } else if (!productsData.weight.equalsIgnoreCase("0.000"))  {
                    // The net weight falls back with the suffix " Grams", whereas the gross weight
                    // uses " gm".
                    myViewHolder.tvProductItemHorizontalWeight.setText(productsData.weight +" Grams");
                } else if (!productsData.stone_weight.equalsIgnoreCase("0.000"))  {
                    myViewHolder.tvProductItemHorizontalWeight.setText(productsData.stone_weight +" ct");
                } else {
                    myViewHolder.tvProductItemHorizontalWeight.setText(productsData.pro_purity);
                }
            }

            myViewHolder.vProductItemHorizontalDivider.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.vProductItemHorizontalDivider.setVisibility(View.GONE);
        }

        Glide.with(context).load(productsData.img1).into(myViewHolder.ivProductItemHorizontalImage);

        // Only "1" and "0" set the button; other values keep the state left by the holder's
        // previous item.
        if (productsData.is_wish.equals("1")) {
            myViewHolder.lbProductItemHorizontalWish.setLiked(true);
        } else if (productsData.is_wish.equals("0")) {
            myViewHolder.lbProductItemHorizontalWish.setLiked(false);
        }

        // The label is identical in both branches; only the text colour and the chip background
        // show whether the item is in the cart.
        if (productsData.is_cart.equals("1"))  {

            myViewHolder.chipProductItemHorizontalAddToCart.setText("Add to Cart");
            myViewHolder.chipProductItemHorizontalAddToCart.setTextColor(context.getColor(R.color.white));
            myViewHolder.chipProductItemHorizontalAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));

        } else if (productsData.is_cart.equals("0"))  {

            myViewHolder.chipProductItemHorizontalAddToCart.setText("Add to Cart");
            myViewHolder.chipProductItemHorizontalAddToCart.setTextColor(context.getColor(R.color.black));
            myViewHolder.chipProductItemHorizontalAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }

        myViewHolder.lbProductItemHorizontalWish.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                if (sessionManager.isLoggedIn()) {

                    productsData.is_wish = "1";
                    Fav.addToWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontalWish);
                } else {
                    // Resets the heart that the tap just turned on before sending the guest to
                    // login.
                    likeButton.setLiked(false);
                    AppConfig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {

                if (sessionManager.isLoggedIn()) {

                    // The record is updated before the server call, so a rebind shows the item as
                    // not wished even while the removal is still in flight.
                    productsData.is_wish = "0";
                    Fav.removeFromWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontalWish);
                } else {
                    AppConfig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }

            }
        });

        myViewHolder.chipProductItemHorizontalAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sessionManager.isLoggedIn()) {

                    // Always true after a bind, since both cart states set this exact label.
                    if (myViewHolder.chipProductItemHorizontalAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {

                         // The adapter position is taken when the chip is clicked, which keeps it
                         // correct if rows have moved since this holder was bound.
                         new AddToCartFragment(productsData, myViewHolder.getAbsoluteAdapterPosition(), false, new AddToCartListener() {
                             @Override
                             public void onSuccess(ProductsData model, int position) {
                                 productsData.is_cart = "1";
                                 // Rebinding derives is_cart from the cart field again, so the
                                 // chip colour then depends on productsData.cart rather than on
                                 // the value set just above.
                                 notifyItemChanged(position);
                             }
                         }).show(((AppCompatActivity)context).getSupportFragmentManager(), "add_to_cart_fragment");
                    }
                } else {
                    AppConfig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pairs the image and the name with the transition names the details screen uses
                // for its shared-element animation.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(myViewHolder.ivProductItemHorizontalImage, "tnProductImage"), Pair.create(myViewHolder.tvProductItemHorizontalName, "tnProductTitle"));

                Intent intent = new Intent(context, ProductDetailsActivity.class);

                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                intent.putExtra("is_cart", productsData.is_cart);
                intent.putExtra("pro_purity", productsData.pro_purity);

                if (sessionManager.isLoggedIn()) {

                    context.startActivity(intent, activityOptions.toBundle());

                } else {

                    // For guests, lock "0" opens the details screen, "1" opens login with an empty
                    // message, and other values make the tap do nothing.
                    switch (appSetting.getHasLock()) {

                        case "0":
                            context.startActivity(intent, activityOptions.toBundle());
                            break;
                        case "1":
                            AppConfig.openLoginPage(context, "");
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is the caller's own object, so the caller must notify this adapter after
        // changing it.
        return productsDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductItemHorizontalName, tvProductItemHorizontalViews, tvProductItemHorizontalWeight;
        ImageView ivProductItemHorizontalImage;
        LikeButton lbProductItemHorizontalWish;
        Chip chipProductItemHorizontalAddToCart;
        View vProductItemHorizontalDivider;

        MyViewHolder(View view) {
            super(view);

            tvProductItemHorizontalName = view.findViewById(R.id.tvProductItemHorizontalName);
            ivProductItemHorizontalImage = view.findViewById(R.id.ivProductItemHorizontalImage);
            tvProductItemHorizontalViews = view.findViewById(R.id.tvProductItemHorizontalViews);
            tvProductItemHorizontalWeight = view.findViewById(R.id.tvProductItemHorizontalWeight);
            lbProductItemHorizontalWish = view.findViewById(R.id.lbProductItemHorizontalWish);
            chipProductItemHorizontalAddToCart = view.findViewById(R.id.chipProductItemHorizontalAddToCart);
            vProductItemHorizontalDivider = view.findViewById(R.id.vProductItemHorizontalDivider);
        }
    }

}
