/*
 * Binds a list of ProductsData records to grid cards in a RecyclerView and sends taps on the wish
 * button, the cart chip and the card to the wish list, the add-to-cart sheet or the product
 * details screen. onCreateViewHolder picks one of three layouts from a theme string resource and
 * also creates the SessionManager and AppSetting that every later bind and click reads.
 * onBindViewHolder writes is_cart and count back into the record before drawing, so the data
 * objects change as rows scroll into view. The context must be an activity, because the click
 * handlers cast it to Activity and AppCompatActivity.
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

public class ProductListAdapterGrid extends RecyclerView.Adapter<ProductListAdapterGrid.MyViewHolder> {

    private final Context context;
    private final List<ProductsData> productsDataList;
    /**
     * Not set by the constructor; onCreateViewHolder assigns them, and RecyclerView always creates
     * a holder before binding one, so they are set before any bind or click uses them.
     */
    SessionManager sessionManager;
    AppSetting appSetting;

    public ProductListAdapterGrid(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View view;
        // Theme "a" or "b" selects a matching layout variant, and any other value falls back to
        // the plain layout; every variant must contain the ids that MyViewHolder looks up.
        String appTheme = context.getResources().getString(R.string.jalrabex_app_theme);

        switch (appTheme) {
            case "a":
                // With a null parent, the inflater drops the layout parameters declared on the
                // item's root view.
                view = inflater.inflate(R.layout.layout_product_list_grid_item_a, null);
                break;
            case "b":
                view = inflater.inflate(R.layout.layout_product_list_grid_item_b, null);
                break;
            default:
                view = inflater.inflate(R.layout.layout_product_list_grid_item, null);
        }

        // Built again for each new holder and stored in the shared fields, so all rows use the
        // most recently created instances.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {

        final ProductsData productsData = productsDataList.get(i);

        // Derives the cart state from the cart field on every bind: a record with a cart object
        // gets is_cart "1" and the cart's count, and one without gets "0" and a count of "1".
        if (productsData.cart!=null) {
            productsData.is_cart = "1";
            productsData.count = productsData.cart.getCount();
        } else {
            productsData.is_cart = "0";
            productsData.count = "1";
        }

        myViewHolder.tvProductListGridItemName.setText(productsData.name);
        myViewHolder.tvProductListGridItemViews.setText(productsData.views+" Views");

        // The price setting takes precedence over the weight setting; the divider shows only when
        // one of them puts text in the weight view.
        if (appSetting.getShowPrice().equalsIgnoreCase("1")) {

            myViewHolder.tvProductListGridItemWeight.setText("\u20b9 "+productsData.total);
            myViewHolder.vProductListGridItemDivider.setVisibility(View.VISIBLE);

        } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {

            // The values are compared as strings, so "5.2" and "5.200" count as different. Gross
            // "5.200" with net "4.800" shows "G.W: 5.200 gm" and "N.W: 4.800 gm" on two lines.
            if (!productsData.pro_gross_weight.equalsIgnoreCase(productsData.weight) &&
                        !productsData.weight.equalsIgnoreCase("0.000") &&
                        !productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {

                myViewHolder.tvProductListGridItemWeight.setText("G.W: "+productsData.pro_gross_weight+" gm\nN.W: "+productsData.weight+" gm");

            } else {

                // Falls back to the first value that is not "0.000": gross, then net, then stone
                // weight in ct, then purity. For example, gross "0.000" with net "3.100" shows
                // "3.100 gm".
                if (!productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductListGridItemWeight.setText(productsData.pro_gross_weight + " gm");
                } else if (!productsData.weight.equalsIgnoreCase("0.000"))  {
                    myViewHolder.tvProductListGridItemWeight.setText(productsData.weight +" gm");
                } else if (!productsData.stone_weight.equalsIgnoreCase("0.000"))  {
                    myViewHolder.tvProductListGridItemWeight.setText(productsData.stone_weight +" ct");
                } else {
                    myViewHolder.tvProductListGridItemWeight.setText(productsData.pro_purity);
                }
            }

            myViewHolder.vProductListGridItemDivider.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.vProductListGridItemDivider.setVisibility(View.GONE);
        }

        Glide.with(context).load(productsData.img1).into(myViewHolder.ivProductListGridItemImage);

        // Any is_wish value other than "1" or "0" leaves the button in whatever state the reused
        // holder last had.
        if (productsData.is_wish.equals("1")) {
            myViewHolder.lbProductListGridItemWish.setLiked(true);
        } else if (productsData.is_wish.equals("0")) {
            myViewHolder.lbProductListGridItemWish.setLiked(false);
        }

        // Both states use the same label and differ only in colours: white text on the selected
        // background when the product is in the cart, black text on the unselected background
        // otherwise.
        if (productsData.is_cart.equals("1"))  {

            myViewHolder.chipProductListGridItemAddToCart.setText("Add to Cart");
            myViewHolder.chipProductListGridItemAddToCart.setTextColor(context.getColor(R.color.white));
            myViewHolder.chipProductListGridItemAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));

        } else if (productsData.is_cart.equals("0"))  {

            myViewHolder.chipProductListGridItemAddToCart.setText("Add to Cart");
            myViewHolder.chipProductListGridItemAddToCart.setTextColor(context.getColor(R.color.black));
            myViewHolder.chipProductListGridItemAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }

        myViewHolder.lbProductListGridItemWish.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "1";
                    Fav.addToWishList(context, productsData.p_id, myViewHolder.lbProductListGridItemWish);
                } else {
                    // Undoes the toggle the user just made, so a guest's tap does not leave the
                    // heart shown as liked.
                    likeButton.setLiked(false);
                    AppConfig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                // Unlike liked(), this path does not restore the button state when the user is not
                // logged in.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "0";
                    Fav.removeFromWishList(context, productsData.p_id, myViewHolder.lbProductListGridItemWish);
                } else {
                    AppConfig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }

            }
        });

        myViewHolder.chipProductListGridItemAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sessionManager.isLoggedIn()) {
                    // The bind always sets this label, so the check passes for items in the cart
                    // and for items not in it.
                    if (myViewHolder.chipProductListGridItemAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {

                        // The position is read at click time rather than captured at bind time, so
                        // later insertions or removals do not point the callback at the wrong row.
                        new AddToCartFragment(productsData, myViewHolder.getAbsoluteAdapterPosition(), false, new AddToCartListener() {
                            @Override
                            public void onSuccess(ProductsData model, int position) {
                                productsData.is_cart = "1";

                                // The rebind derives is_cart again from the cart field, so the
                                // chip colours after this call follow productsData.cart.
                                notifyItemChanged(position);
                            }
                        }).show(((AppCompatActivity) context).getSupportFragmentManager(), "add_to_cart_fragment");
                    }
                } else {
                    AppConfig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The transition names pair the image and the title with the shared elements on
                // the details screen.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(myViewHolder.ivProductListGridItemImage, "tnProductImage"), Pair.create(myViewHolder.tvProductListGridItemName, "tnProductTitle"));

                Intent intent = new Intent(context, ProductDetailsActivity.class);

                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                intent.putExtra("is_cart", productsData.is_cart);
                intent.putExtra("pro_purity", productsData.pro_purity);

                if (sessionManager.isLoggedIn()) {

                    context.startActivity(intent, activityOptions.toBundle());

                } else {

                    // Guests may open the details screen only when the lock setting is "0"; "1"
                    // opens login with an empty message, and any other value does nothing on a
                    // tap.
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
        // The caller's list is held by reference, so a change to it needs a notify call on this
        // adapter before the grid shows it.
        return productsDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductListGridItemName, tvProductListGridItemViews, tvProductListGridItemWeight;
        ImageView ivProductListGridItemImage;
        LikeButton lbProductListGridItemWish;
        Chip chipProductListGridItemAddToCart;
        View vProductListGridItemDivider;

        MyViewHolder(View view) {
            super(view);

            tvProductListGridItemName = view.findViewById(R.id.tvProductListGridItemName);
            ivProductListGridItemImage = view.findViewById(R.id.ivProductListGridItemImage);
            tvProductListGridItemViews = view.findViewById(R.id.tvProductListGridItemViews);
            tvProductListGridItemWeight = view.findViewById(R.id.tvProductListGridItemWeight);
            lbProductListGridItemWish = view.findViewById(R.id.lbProductListGridItemWish);
            chipProductListGridItemAddToCart = view.findViewById(R.id.chipProductListGridItemAddToCart);
            vProductListGridItemDivider = view.findViewById(R.id.vProductListGridItemDivider);
        }
    }

}
