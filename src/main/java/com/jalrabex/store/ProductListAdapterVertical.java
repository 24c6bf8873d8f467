/*
 * Binds a vertical list of product cards from a single layout, each showing name, view count,
 * price or weight, image, a wish-list heart and an add-to-cart chip. Creating a holder sets up the
 * SessionManager and AppSetting that every later bind and click handler reads. Binding first
 * derives the cart flag and count from the product's cart entry and stores them on the item. The
 * wish, cart and card listeners then gate their actions on login. A card tap launches
 * ProductDetailsActivity with shared image and title transitions, unless the lock setting sends a
 * logged-out user to login.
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

public class ProductListAdapterVertical extends RecyclerView.Adapter<ProductListAdapterVertical.MyViewHolder> {

    /**
     * Assigned together with appSetting in onCreateViewHolder, never in the constructor, so
     * neither is usable before RecyclerView has created a holder.
     */
    SessionManager sessionManager;
    AppSetting appSetting;
    /**
     * Must be an AppCompatActivity, because the cart dialog and the scene transition both cast it.
     */
    private Context context;
    /**
     * Kept by reference, so getItemCount and binding see every outside change to this list.
     */
    private List<ProductsData> productsDataList;

    public ProductListAdapterVertical(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent, so RecyclerView can add and remove the card
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_list_vertical, viewGroup, false);
        // RecyclerView always creates a holder before binding it, so these are set before any bind
        // or click reads them.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductListAdapterVertical.MyViewHolder myViewHolder, int i) {

        final ProductsData productsData = productsDataList.get(i);

        // Recomputed on each bind from the cart entry: present means is_cart "1" with its count,
        // absent means "0" with a count of "1".
        if (productsData.cart != null) {
            productsData.is_cart = "1";
            productsData.count = productsData.cart.getCount();
        } else {
            productsData.is_cart = "0";
            productsData.count = "1";
        }

        myViewHolder.tvProductListVerticalItemName.setText(productsData.name);
        myViewHolder.tvProductListVerticalItemViews.setText(productsData.views + " Views");

        // A price setting of "1" shows the total after the currency sign, and the weight branch is
        // skipped entirely.
        if(appSetting.getShowPrice().equalsIgnoreCase("1")){
            myViewHolder.tvProductListVerticalItemWeight.setText("₹ "+productsData.total);
        } else if(appSetting.getShowWeight().equalsIgnoreCase("1")){
            // Zero is tested only as the literal "0.000". Matching weights or one zero weight
            // reduce the text to a single value: gross first, then net, then stone weight in ct,
            // then the purity string when all three are zero.
            if (productsData.pro_gross_weight.equalsIgnoreCase(productsData.weight) || productsData.weight.equalsIgnoreCase("0.000") || productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                if (!productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductListVerticalItemWeight.setText(productsData.pro_gross_weight + " gm");
                } else if (!productsData.weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductListVerticalItemWeight.setText(productsData.weight + " Grams");
                } else if (!productsData.stone_weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductListVerticalItemWeight.setText(productsData.stone_weight + " ct");
                } else {
                    myViewHolder.tvProductListVerticalItemWeight.setText(productsData.pro_purity);
                }
            } else {
                // Unlike the horizontal card, the two weights go on separate lines: gross "6.000"
                // and net "5.500" give "G.W: 6.000 gm" over "N.W: 5.500 gm".
                myViewHolder.tvProductListVerticalItemWeight.setText("G.W: " + productsData.pro_gross_weight + " gm\nN.W: " + productsData.weight + " gm");
            }
        }

        Glide.with(context)
                .load(productsData.img1)
                .into(myViewHolder.ivProductListVerticalItemImage);


        // Values outside "1" and "0" skip both calls, leaving the heart state from the view's
        // previous use.
        if (productsData.is_wish.equals("1")) {
            myViewHolder.lbProductListVerticalItemWish.setLiked(true);
        } else if (productsData.is_wish.equals("0")) {
            myViewHolder.lbProductListVerticalItemWish.setLiked(false);
        }

        // The label is the same in both branches; white text on the selected background means in
        // cart, black on the unselected one means not.
        if (productsData.is_cart.equals("1")) {
            myViewHolder.chipProductListVerticalItemAddToCart.setText("Add to Cart");
            myViewHolder.chipProductListVerticalItemAddToCart.setTextColor(context.getColor(R.color.white));
            myViewHolder.chipProductListVerticalItemAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
        } else if (productsData.is_cart.equals("0")) {
            myViewHolder.chipProductListVerticalItemAddToCart.setText("Add to Cart");
            myViewHolder.chipProductListVerticalItemAddToCart.setTextColor(context.getColor(R.color.black));
            myViewHolder.chipProductListVerticalItemAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }

        // Set again on every bind, and it captures the current item and holder, so a recycled view
        // never acts on an old product.
        myViewHolder.lbProductListVerticalItemWish.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // A logged-out like is undone on the button before the login page is shown; a
                // logged-in like updates is_wish before Fav is called.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "1";
                    Fav.addToWishList(context, productsData.p_id, myViewHolder.lbProductListVerticalItemWish);
                } else {
                    likeButton.setLiked(false);
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // A logged-in unlike clears the local flag and hands the button to Fav for
                // removal.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "0";
                    Fav.removeFromWishList(context, productsData.p_id, myViewHolder.lbProductListVerticalItemWish);
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.chipProductListVerticalItemAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    // Compares the chip's current label, ignoring case, before building the
                    // dialog.
                    if (myViewHolder.chipProductListVerticalItemAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                        // The flag false and the current absolute position go to the dialog; its
                        // listener is what marks the item once the add succeeds.
                        new AddToCartFragment(productsData, myViewHolder.getAbsoluteAdapterPosition(), false, new AddToCartListener() {
                            @Override
                            public void onSuccess(ProductsData model, int position) {
                                productsData.is_cart = "1";
                                // Rebinding this single row redraws the chip from the updated
                                // item.
                                notifyItemChanged(position);
                            }
                        }).show(((AppCompatActivity) context).getSupportFragmentManager(), "add_to_cart_fragment");
                    }
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The casts need the context to be an Activity; the two names label the image and
                // title for the shared-element transition into the details screen.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                        Pair.create(myViewHolder.ivProductListVerticalItemImage, "tnProductImage"),
                        Pair.create(myViewHolder.tvProductListVerticalItemName, "tnProductTitle"));

                // The product id, name, image URL, cart flag and purity travel to the details
                // screen as extras.
                final Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                intent.putExtra("is_cart", productsData.is_cart);
                intent.putExtra("pro_purity", productsData.pro_purity);
                // Logged-out users reach the details only when the lock setting is "0". A setting
                // of "1" opens login with no message, and other values leave the tap unanswered.
                if(sessionManager.isLoggedIn()){
                    context.startActivity(intent, options.toBundle());
                }else{
                    switch (appSetting.getHasLock()){
                        case "0":
                            context.startActivity(intent, options.toBundle());
                            break;
                        case "1":
                            AppConfig.openLoginPage(context,"");
                            break;
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The item count follows the shared list exactly, so an empty list shows no cards.
        return productsDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductListVerticalItemName;
        ImageView ivProductListVerticalItemImage;
        TextView tvProductListVerticalItemViews;
        TextView tvProductListVerticalItemWeight;
        LikeButton lbProductListVerticalItemWish;
        Chip chipProductListVerticalItemAddToCart;

        /**
         * Each of the six ids must be present in layout_product_list_vertical, or the matching
         * field stays null and binding fails on it.
         */
        MyViewHolder(@NonNull View itemView) {

            super(itemView);
            tvProductListVerticalItemName = itemView.findViewById(R.id.tvProductListVerticalItemName);
            ivProductListVerticalItemImage = itemView.findViewById(R.id.ivProductListVerticalItemImage);
            tvProductListVerticalItemViews = itemView.findViewById(R.id.tvProductListVerticalItemViews);
            tvProductListVerticalItemWeight = itemView.findViewById(R.id.tvProductListVerticalItemWeight);
            lbProductListVerticalItemWish = itemView.findViewById(R.id.lbProductListVerticalItemWish);
            chipProductListVerticalItemAddToCart = itemView.findViewById(R.id.chipProductListVerticalItemAddToCart);
        }
    }
}
