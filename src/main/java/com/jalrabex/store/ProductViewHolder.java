/*
 * A RecyclerView holder for one product item, with its views reached through the generated
 * LayoutProductItemBinding. bind fills in the name, view count, price or weight text from
 * ProductsData.getWeightString, the image, the stepper, and the like and cart chip states. It then
 * attaches like, add-to-cart and item-click handlers that change the item in place. Settings and
 * session objects are built on each bind from the item view's context, which must be an
 * AppCompatActivity for the fragment and transition casts.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.databinding.LayoutProductItemBinding;
import com.jalrabex.store.databinding.LayoutProductListGridItemBBinding;
import com.like.LikeButton;
import com.like.OnLikeListener;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    LayoutProductItemBinding itemBinding;
    LayoutProductListGridItemBBinding gridBinding;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // The item view must come from layout_product_item, so that binding returns a
        // LayoutProductItemBinding.
        itemBinding = DataBindingUtil.bind(itemView);
    }

    public ProductViewHolder(LayoutProductItemBinding binding) {
        super(binding.getRoot());
        itemBinding = binding;
    }

    /**
     * Both branches inflate the same layout and go through the View constructor. viewType 1
     * inflates through the generated binding class and the other uses the layout resource, and the
     * resulting holder is the same.
     */
    public static ProductViewHolder create(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1) {
            LayoutProductItemBinding binding = LayoutProductItemBinding.inflate(inflater, parent, false);
            return new ProductViewHolder(binding.getRoot());
        } else {
            View view = inflater.inflate(R.layout.layout_product_item, parent, false);
            return new ProductViewHolder(view);
        }
    }

    public void bind(ProductsData model) {
        Context context = itemView.getContext();
        AppSetting appSetting = new AppSetting(context);
        SessionManager sessionManager = new SessionManager(context);
        boolean showPrice = appSetting.getShowPrice().equalsIgnoreCase("1"), showWeight = appSetting.getShowWeight().equalsIgnoreCase("1");
        itemBinding.tvProductName.setText(model.name);
        itemBinding.tvProductViews.setText(model.views + " Views");
        itemBinding.tvProductWeight.setText(model.getWeightString(showPrice, showWeight));
        // The divider is shown when price or weight text is enabled, which matches when
        // getWeightString can return something.
        itemBinding.vProductDivider.setVisibility(showPrice || showWeight ? View.VISIBLE : View.GONE);
        Glide.with(context).load(model.img1).into(itemBinding.ivProductImage);

        // Only "0" hides the stepper; an empty count starts it at 1.
        itemBinding.cnpProductCount.setVisibility(appSetting.getShowStepper().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
        if (model.count == null || model.count.isEmpty()) model.count = "1";
        try {
            itemBinding.cnpProductCount.setValue(Integer.parseInt(model.count));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only "1" and "0" change the like state; other values keep what the recycled view last
        // showed.
        if (model.is_wish.equals("1")) {
            itemBinding.lbProductLike.setLiked(true);
        } else if (model.is_wish.equals("0")) {
            itemBinding.lbProductLike.setLiked(false);
        }

        // Both states read "Add to Cart"; only the colours tell them apart.
        if (model.is_cart.equals("1")) {
            itemBinding.chipProductAddToCart.setTextColor(context.getColor(R.color.white));
            itemBinding.chipProductAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
        } else if (model.is_cart.equals("0")) {
            itemBinding.chipProductAddToCart.setTextColor(context.getColor(R.color.black));
            itemBinding.chipProductAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }

        itemBinding.lbProductLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Logged-in likes update is_wish on the item and call Fav. A guest's like is
                // reverted and the login page opens.
                if (sessionManager.isLoggedIn()) {
                    model.is_wish = "1";
                    Fav.addToWishList(context, model.p_id, itemBinding.lbProductLike);
                } else {
                    likeButton.setLiked(false);
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (sessionManager.isLoggedIn()) {
                    model.is_wish = "0";
                    Fav.removeFromWishList(context, model.p_id, itemBinding.lbProductLike);
                } else {
                    // A guest's unlike opens login but does not reset the button.
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        itemBinding.chipProductAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    // The stepper's value goes in as the count before the sheet opens.
                    model.count = String.valueOf(itemBinding.cnpProductCount.getValue());
                    new AddToCartFragment(model, getAbsoluteAdapterPosition(), false, new AddToCartListener() {
                        @Override
                        public void onSuccess(ProductsData m, int position) {
                            model.is_cart = "1";
                            // getBindingAdapter finds the adapter that bound this holder, even
                            // when it is nested in a ConcatAdapter, and re-binding there shows the
                            // in-cart colours.
                            getBindingAdapter().notifyItemChanged(position);
                        }
                    }).show(((AppCompatActivity) context).getSupportFragmentManager(), "add_to_cart_fragment");
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image and title are shared with the details screen as "tnProductImage" and
                // "tnProductTitle".
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(itemBinding.ivProductImage, "tnProductImage"), Pair.create(itemBinding.tvProductName, "tnProductTitle"));
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The basic fields travel as extras, so the details screen can draw its header
                // before loading more.
                intent.putExtra("p_id", model.p_id);
                intent.putExtra("pro_name", model.name);
                intent.putExtra("image", model.img1);
                intent.putExtra("is_cart", model.is_cart);
                intent.putExtra("pro_purity", model.pro_purity);

                // A logged-in user always goes to the details screen. A guest is handled by
                // hasLock, and any value other than "0" or "1" makes the click do nothing.
                if (sessionManager.isLoggedIn()) {
                    context.startActivity(intent, activityOptions.toBundle());
                } else {
                    // A guest opens the details when hasLock is "0" and the login page when it is "1".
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

}
