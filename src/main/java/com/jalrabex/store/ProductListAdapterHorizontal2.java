/*
 * Shows products as RecyclerView cards, each with name, view count, price or weight text, image, a
 * wish-list heart and a cart chip. The theme string picks one of three card layouts.
 * onCreateViewHolder also builds the SessionManager and AppSetting that binding and every click
 * handler read, so both exist once the first holder is made. Each bind writes cart state back into
 * the ProductsData item. The handlers it attaches check login before changing the wish list,
 * opening the add-to-cart dialog or starting ProductDetailsActivity with a shared-element
 * transition.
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

public class ProductListAdapterHorizontal2 extends RecyclerView.Adapter<ProductListAdapterHorizontal2.MyViewHolder> {

    /**
     * Both this and appSetting are replaced each time a view holder is created; binding and the
     * listeners use whichever instance is current.
     */
    SessionManager sessionManager;
    AppSetting appSetting;
    private Context context;
    /**
     * Held by reference, not copied, so any change to this list must be followed by the matching
     * notify call before RecyclerView reads it again.
     */
    private List<ProductsData> productsDataList;

    /**
     * The context must be an AppCompatActivity for the dialog and transition casts in the click
     * handlers to succeed.
     */
    public ProductListAdapterHorizontal2(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // "b" and "a" choose their own layout variants and any other theme value falls back to the
        // plain layout; all three must contain every view id MyViewHolder looks up.
        String app_theme = context.getResources().getString(R.string.jalrabex_app_theme);
        switch (app_theme) {
            case "b":
                view = inflater.inflate(R.layout.layout_product_list_horizontal2_b, viewGroup, false);
                break;
            case "a":
                view = inflater.inflate(R.layout.layout_product_list_horizontal2_a, viewGroup, false);
                break;
            default:
                view = inflater.inflate(R.layout.layout_product_list_horizontal2, viewGroup, false);
        }
        // Built for every new holder ahead of any bind, so onBindViewHolder can rely on both being
        // non-null.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductListAdapterHorizontal2.MyViewHolder myViewHolder, int i) {

        final ProductsData productsData = productsDataList.get(i);

        // The cart flag and quantity are derived again on every bind. A product with a cart entry
        // gets is_cart "1" and that entry's count; otherwise it gets "0" and count "1". The chip
        // colours below and the details intent both read these values.
        if (productsData.cart != null) {
            productsData.is_cart = "1";
            productsData.count = productsData.cart.getCount();
        } else {
            productsData.is_cart = "0";
            productsData.count = "1";
        }

        myViewHolder.tvProductItemHorizontal2Name.setText(productsData.name);
        myViewHolder.tvProductItemHorizontal2Views.setText(productsData.views + " views");

        // Price display wins over weight display; if neither setting is "1", the weight view's
        // text is not touched.
        if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
            myViewHolder.tvProductItemHorizontal2Weight.setText("₹ " + productsData.total);
        } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {
            // Only the exact string "0.000" counts as zero. When the weights match or either is
            // zero, one figure is shown. Gross "5.200" with net "5.200" gives "5.200 gm", and
            // gross "0.000" with net "4.100" gives "4.100 Grams". With both zero, the stone weight
            // in carats is shown, or failing that the purity.
            if (productsData.pro_gross_weight.equalsIgnoreCase(productsData.weight) || productsData.weight.equalsIgnoreCase("0.000") || productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                if (!productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductItemHorizontal2Weight.setText(productsData.pro_gross_weight + " gm");
                } else if (!productsData.weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductItemHorizontal2Weight.setText(productsData.weight + " Grams");
                } else if (!productsData.stone_weight.equalsIgnoreCase("0.000")) {
                    myViewHolder.tvProductItemHorizontal2Weight.setText(productsData.stone_weight + " ct");
                } else {
                    myViewHolder.tvProductItemHorizontal2Weight.setText(productsData.pro_purity);
                }
            } else {
                // Both weights differ and are non-zero: gross "6.000" and net "5.500" give "G.W:
                // 6.000 gm, N.W: 5.500 gm" on one line.
                myViewHolder.tvProductItemHorizontal2Weight.setText("G.W: " + productsData.pro_gross_weight + " gm, N.W: " + productsData.weight + " gm");
            }
        }

        // Glide ties the request to this ImageView, so a recycled holder drops the earlier item's
        // pending load and shows this item's image.
        Glide.with(context)
                .load(productsData.img1)
                .into(myViewHolder.ivProductItemHorizontal2Image);


        // An is_wish value other than "1" or "0" leaves the heart in whatever state the recycled
        // view already had.
        if (productsData.is_wish.equals("1")) {
            myViewHolder.lbProductItemHorizontal2Wish.setLiked(true);
        } else if (productsData.is_wish.equals("0")) {
            myViewHolder.lbProductItemHorizontal2Wish.setLiked(false);
        }

        // Both states show the same label; only the text and background colours mark whether the
        // product is in the cart.
        if (productsData.is_cart.equals("1")) {
            myViewHolder.chipProductItemHorizontal2AddToCart.setText("Add to Cart");
            myViewHolder.chipProductItemHorizontal2AddToCart.setTextColor(context.getColor(R.color.white));
            myViewHolder.chipProductItemHorizontal2AddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
        } else if (productsData.is_cart.equals("0")) {
            myViewHolder.chipProductItemHorizontal2AddToCart.setText("Add to Cart");
            myViewHolder.chipProductItemHorizontal2AddToCart.setTextColor(context.getColor(R.color.black));
            myViewHolder.chipProductItemHorizontal2AddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }

        // Each bind replaces the previous listener, and the new one captures this item and holder,
        // so its callbacks act on the product now shown.
        myViewHolder.lbProductItemHorizontal2Wish.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // When logged in, the local flag changes at once and Fav receives the button
                // itself. When logged out, the heart is unticked again and the login page opens
                // with the default message.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "1";
                    Fav.addToWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontal2Wish);
                } else {
                    likeButton.setLiked(false);
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // While logged out, unliking opens the login page and leaves the button as it is.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "0";
                    Fav.removeFromWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontal2Wish);
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.chipProductItemHorizontal2AddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    // The dialog opens only while the chip shows the "Add to Cart" label, compared
                    // without regard to case.
                    if (myViewHolder.chipProductItemHorizontal2AddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                        // The position is read at click time, so the success callback refreshes
                        // the row where the item now sits, not where it was first bound.
                        new AddToCartFragment(productsData, myViewHolder.getAbsoluteAdapterPosition(), false, new AddToCartListener() {
                            @Override
                            public void onSuccess(ProductsData model, int position) {
                                // Marks the item as in the cart and rebinds only that row.
                                productsData.is_cart = "1";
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
                // The image and title are paired with transition names, so views with the same
                // names in the started activity receive the shared-element animation; the cast
                // needs an Activity context.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                        Pair.create(myViewHolder.ivProductItemHorizontal2Image, "tnProductImage"),
                        Pair.create(myViewHolder.tvProductItemHorizontal2Name, "tnProductTitle"));

                // The extras hand the id, name, image, current cart flag and purity to the details
                // screen.
                final Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                intent.putExtra("is_cart", productsData.is_cart);
                intent.putExtra("pro_purity", productsData.pro_purity);
                // Logged-in users always open the details. Otherwise the lock setting decides: "0"
                // opens them, "1" opens the login page with an empty message, and any other value
                // makes the tap do nothing.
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
        // Counts the shared list directly, so the list passed to the constructor must not be null.
        return productsDataList.size();
    }

    /**
     * Looks up the six card views once per holder, so binding needs no repeated findViewById
     * calls; each id must exist in whichever layout was inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductItemHorizontal2Name;
        ImageView ivProductItemHorizontal2Image;
        TextView tvProductItemHorizontal2Weight;
        LikeButton lbProductItemHorizontal2Wish;
        Chip chipProductItemHorizontal2AddToCart;
        TextView tvProductItemHorizontal2Views;


        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvProductItemHorizontal2Name = itemView.findViewById(R.id.tvProductItemHorizontal2Name);
            ivProductItemHorizontal2Image = itemView.findViewById(R.id.ivProductItemHorizontal2Image);
            tvProductItemHorizontal2Weight = itemView.findViewById(R.id.tvProductItemHorizontal2Weight);
            lbProductItemHorizontal2Wish = itemView.findViewById(R.id.lbProductItemHorizontal2Wish);
            chipProductItemHorizontal2AddToCart = itemView.findViewById(R.id.chipProductItemHorizontal2AddToCart);
            tvProductItemHorizontal2Views = itemView.findViewById(R.id.tvProductItemHorizontal2Views);

        }
    }
}
