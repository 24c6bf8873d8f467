/*
 * Shows paged product records as grid cards and lets a signed-in user wishlist an item, add it to
 * the cart or change its quantity. The Paging library supplies ProductsData items and compares
 * them with ProductsData.diff. onCreateViewHolder inflates a theme-specific layout and builds the
 * shared SessionManager, AppSetting and cart callback, which every bind then reads. bindView fills
 * each card from the item and the AppSetting flags. Its click handlers write is_wish, is_cart and
 * count back into that same ProductsData object, so a later rebind shows the change. The hosting
 * Context must be an AppCompatActivity that implements CartUpdateInterface, and a
 * ProductListActivity for add-to-cart success.
 */
package com.jalrabex.store;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

public class ProductsListAdapter extends PagingDataAdapter<ProductsData, ProductsListAdapter.RecyclerViewHolder> {

    List<ProductsData> listInfoProducts = new ArrayList<>();
    Context context;
    /**
     * These are created in onCreateViewHolder, not in the constructor, so they are null until the
     * first holder is made. Each new holder replaces them with fresh instances built from the same
     * context.
     */
    SessionManager sessionManager;
    AppSetting appSetting;
    CartUpdateInterface cartUpdateInterface;

    public ProductsListAdapter(Context context) {
        // ProductsData.diff lets the paging adapter work out which cards changed when a new page
        // or snapshot arrives.
        super(ProductsData.diff);
        this.context = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout;

        // The jalrabex_app_theme string resource picks the card layout: "a" and "b" have their own
        // layouts, and any other value uses the plain grid layout. All three layouts must contain
        // every view id the holder looks up.
        switch (context.getResources().getString(R.string.jalrabex_app_theme)) {

            case "a":
                layout = LayoutInflater.from(context).inflate(R.layout.layout_product_list_grid_a, parent, false);
                break;
            case "b":
                layout = LayoutInflater.from(context).inflate(R.layout.layout_product_list_grid_b, parent, false);
                break;
            default:
                layout = LayoutInflater.from(context).inflate(R.layout.layout_product_list_grid, parent, false);

        }

        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        // This cast throws ClassCastException unless the context passed to the constructor
        // implements CartUpdateInterface. The Update Cart path hands this object to
        // Fav.updateCartItem.
        this.cartUpdateInterface = (CartUpdateInterface) context;
        return new RecyclerViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // getItem also lets the paging adapter load further pages as positions near the loaded end
        // are bound. The bind-time position is passed on for the card click.
        holder.bindView(getItem(position), position);
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductListGridName, tvProductListGridWeight, tvProductListGridViews;
        ImageView ivProductListGridImage;
        CustomNumberPicker cnpProductListGridCount;
        View vProductListGridDivider;
        LikeButton lbProductListGridLike;
        Chip chipProductListGridAddToCart;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            tvProductListGridName = itemView.findViewById(R.id.tvProductListGridName);
            ivProductListGridImage = itemView.findViewById(R.id.ivProductListGridImage);
            lbProductListGridLike = itemView.findViewById(R.id.lbProductListGridLike);
            tvProductListGridViews = itemView.findViewById(R.id.tvProductListGridViews);
            tvProductListGridWeight = itemView.findViewById(R.id.tvProductListGridWeight);
            chipProductListGridAddToCart = itemView.findViewById(R.id.chipProductListGridAddToCart);
            vProductListGridDivider = itemView.findViewById(R.id.vProductListGridDivider);
            cnpProductListGridCount = itemView.findViewById(R.id.cnpProductListGridCount);
        }

        void bindView(ProductsData productsData, int position) {

            // Only the setting "0", in any case, hides the quantity stepper and every other value
            // shows it. The stepper's value is still set at the end of the bind either way.
            if (appSetting.getShowStepper().equalsIgnoreCase("0"))
                cnpProductListGridCount.setVisibility(View.GONE);
            else
                cnpProductListGridCount.setVisibility(View.VISIBLE);

            tvProductListGridName.setText(productsData.name);
            tvProductListGridViews.setText(productsData.views + " Views");

            // When prices are shown, the weight line is reused for the price; for example, total
            // "12500" displays "₹ 12500".
            if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
                tvProductListGridWeight.setText("₹ " + productsData.total);
                vProductListGridDivider.setVisibility(View.VISIBLE);
            } else {

                if (appSetting.getShowWeight().equalsIgnoreCase("1")) {
                    // Weights are compared as text, so only the exact string "0.000" counts as
                    // zero. For example, gross "5.200" with net "4.800" shows both lines. Gross
                    // and net both "4.800" fall to the next branch and show "4.800 gm". Gross
                    // "0.000" with net "3.100" shows "3.100 Grams". Both zero with stone "0.500"
                    // shows "0.500 ct". Otherwise the purity text is shown.
                    if (!productsData.pro_gross_weight.equalsIgnoreCase(productsData.weight) && !productsData.weight.equalsIgnoreCase("0.000") && !productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                        tvProductListGridWeight.setText("G.W: " + productsData.pro_gross_weight + " gm\nN.W: " + productsData.weight + " gm");
                    } else if (!productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                        tvProductListGridWeight.setText(productsData.pro_gross_weight + " gm");
                    } else if (!productsData.weight.equalsIgnoreCase("0.000")) {
                        tvProductListGridWeight.setText(productsData.weight + " Grams");
                    } else if (!productsData.stone_weight.equalsIgnoreCase("0.000")) {
                        tvProductListGridWeight.setText(productsData.stone_weight + " ct");
                    } else tvProductListGridWeight.setText(productsData.pro_purity);

                    vProductListGridDivider.setVisibility(View.VISIBLE);
                } else vProductListGridDivider.setVisibility(View.GONE);
            }

            // Glide ties the load to the ImageView, so the request for a recycled card's earlier
            // item is replaced by this one.
            Glide.with(context).load(productsData.img1).into(ivProductListGridImage);

            // Handlers are set again on every bind because holders are recycled, and each closure
            // captures this bind's productsData and position. The fragment receives the position
            // as a string.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductListFragment productListFragment = ProductListFragment.newInstance(String.valueOf(position), "");
                    productListFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "product_list");
                }
            });
            // A value other than "1" or "0" leaves the button's liked state as the previous item
            // left it.
            if (productsData.is_wish.equals("1")) {
                lbProductListGridLike.setLiked(true);
            } else if (productsData.is_wish.equals("0")) {
                lbProductListGridLike.setLiked(false);
            }

            // In the cart with the stepper shown, the label is "Update Cart"; otherwise it is "Add
            // to Cart". The click handler dispatches on this label, so changing the text here
            // changes what a tap does. An is_cart value other than "1" or "0" keeps the previous
            // item's styling.
            if (productsData.is_cart.equalsIgnoreCase("1") && appSetting.getShowStepper().equalsIgnoreCase("1")) {
                chipProductListGridAddToCart.setText("Update Cart");
                chipProductListGridAddToCart.setTextColor(context.getColor(R.color.white));
                chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
            } else if (productsData.is_cart.equalsIgnoreCase("0")) {
                chipProductListGridAddToCart.setText("Add to Cart");

                switch (context.getResources().getString(R.string.jalrabex_app_theme)) {

                    case "a":
                    case "b":
                        chipProductListGridAddToCart.setTextColor(context.getColor(R.color.black));
                        chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected_a));
                        break;
                    default:
                        chipProductListGridAddToCart.setTextColor(context.getColor(R.color.black));
                        chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));

                }
            } else if (productsData.is_cart.equalsIgnoreCase("1") && appSetting.getShowStepper().equalsIgnoreCase("0")) {
                chipProductListGridAddToCart.setText("Add to Cart");
                chipProductListGridAddToCart.setTextColor(context.getColor(R.color.white));
                chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
            }
            Log.e("iscart", productsData.is_cart + "," + appSetting.getShowStepper());
            // When logged in, a tap updates is_wish on the shared data object before the wishlist
            // call, so a rebind of this position shows the new state. When logged out, a like is
            // reverted at once and the login page opens, while an unlike only opens the login
            // page.
            lbProductListGridLike.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (sessionManager.isLoggedIn()) {
                        productsData.is_wish = "1";
                        Fav.addToWishList(context, productsData.p_id, lbProductListGridLike);
                    } else {
                        likeButton.setLiked(false);
                        AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (sessionManager.isLoggedIn()) {
                        productsData.is_wish = "0";
                        Fav.removeFromWishList(context, productsData.p_id, lbProductListGridLike);
                    } else {
                        AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }
                }
            });

            chipProductListGridAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sessionManager.isLoggedIn()) {
                        // The handler dispatches on the chip label set in this bind. "Add to Cart"
                        // opens the quantity sheet, "Update Cart" sends the stepper's value
                        // straight to Fav.updateCartItem, and any other label does nothing.
                        if (chipProductListGridAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                            productsData.count = String.valueOf(cnpProductListGridCount.getValue());
                            // getAbsoluteAdapterPosition gives the card's position at tap time,
                            // unlike the bind-time position used for the card click. onSuccess
                            // uses its p argument to refresh the card.
                            AddToCartFragment addToCartFragment = new AddToCartFragment(productsData, getAbsoluteAdapterPosition(), false, new AddToCartListener() {
                                @Override
                                public void onSuccess(ProductsData m, int p) {
                                    ((ProductListActivity) context).calculateWeight(snapshot().getItems(), productsData.p_id);
                                    productsData.is_cart = "1";
                                    notifyItemChanged(p);
                                }
                            });
                            addToCartFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "add_to_cart_fragment");
                        } else if (chipProductListGridAddToCart.getText().toString().equalsIgnoreCase("Update Cart")) {
                            productsData.count = String.valueOf(cnpProductListGridCount.getValue());
                            Fav.updateCartItem(context, cartUpdateInterface, productsData.p_id, cnpProductListGridCount.getValue());
                        }


                    } else {
                        AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }
                }
            });
            // Removes any value-change listener from this recycled picker before the setValue
            // calls below.
            cnpProductListGridCount.setOnValueChangedListener(null);
            // For example, count "3" sets the picker to 3. Count "abc" fails to parse, prints the
            // stack trace and leaves the picker at its previous value. A null or empty count is
            // set to "1" in both the data object and the picker.
            if (productsData.count != null && !productsData.count.isEmpty())
                try {
                    cnpProductListGridCount.setValue(Integer.parseInt(productsData.count));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else {
                productsData.count = "1";
                cnpProductListGridCount.setValue(1);
            }

        }
    }


}
