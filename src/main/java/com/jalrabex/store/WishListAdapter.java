/*
 * Shows the user's wish-listed products and lets them open a product, drop it from the wish list,
 * or move it to the cart. onCreateViewHolder picks the row layout from the jalrabex_app_theme
 * resource and sets the SessionManager and AppSetting fields that bind reads. MyViewHolder.bind
 * fills the row and wires three handlers. Removing an item, whether through the like button or a
 * successful add-to-cart, deletes it from the shared list and notifies the adapter. When the list
 * becomes empty, WishListActivity is asked to reload after a short delay. The handlers cast the
 * context, so it must be an AppCompatActivity, and a WishListActivity for the reload.
 */
package com.jalrabex.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Stored by reference and removed from on delete or move-to-cart, so the caller's list shrinks
     * along with the adapter's.
     */
    private final List<ProductsData> productsDataList;

    public WishListAdapter(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // Layout depends on the app theme
        switch (context.getResources().getString(R.string.jalrabex_app_theme)) {
            case "a":
                view = inflater.inflate(R.layout.layout_wish_list_item_a, null);
                break;
            case "b":
                // Only theme "b" is inflated against the parent so its XML layout params apply;
                // "a" and the default use a null parent.
                view = inflater.inflate(R.layout.layout_wish_list_item_b, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.layout_wish_list_item, null);
                break;
        }
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    /**
     * bind dereferences appSetting, so onCreateViewHolder must have run first, which RecyclerView
     * ensures because a holder exists before it is bound.
     */
    SessionManager sessionManager;
    AppSetting appSetting;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int i) {
        holder.bind(productsDataList.get(i));
    }

    @Override
    public int getItemCount() {
        return productsDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLayoutWishListWeight;
        ImageView ivLayoutWishListImage;
        LikeButton lbLayoutWishListDelete;
        Chip chipLayoutWishListMoveToCart;
        TextView tvLayoutWishListName;


        @SuppressLint("SetTextI18n")
        public void bind(ProductsData productsData) {
            tvLayoutWishListName.setText(productsData.name);
            // Price takes precedence: when ShowPrice is "1", the total is shown after a rupee sign
            // and no weight is considered. Weight is shown only when ShowPrice is not "1" and
            // ShowWeight is "1".
            if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
                tvLayoutWishListWeight.setText("\u20b9 " + productsData.total);
            } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {
                // Weights are compared as text, so only the exact string "0.000" counts as zero.
                // For example, a stone_weight of "0.250" displays "0.250 ct".
                if (!productsData.stone_weight.equalsIgnoreCase("0.000")) {
                    tvLayoutWishListWeight.setText(productsData.stone_weight + " ct");
                } else {
                    // Gross and net are both shown only when they differ and net is not "0.000".
                    // Gross "5.200" with net "4.800" gives two lines. Equal values of "4.800" fall
                    // through to "4.800 Grams". A net of "0.000" shows the purity text instead.
                    if (!productsData.pro_gross_weight.equalsIgnoreCase(productsData.weight) && !productsData.weight.equalsIgnoreCase("0.000")) {
                        tvLayoutWishListWeight.setText("G.W: " + productsData.pro_gross_weight + " gm\nN.W: " + productsData.weight + " gm");
                    } else if (!productsData.weight.equalsIgnoreCase("0.000")) {
                        tvLayoutWishListWeight.setText(productsData.weight + " " + "Grams");
                    } else {
                        tvLayoutWishListWeight.setText(productsData.purity);
                    }
                }
            }
            Glide.with(context).load(productsData.img1).into(ivLayoutWishListImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pairs the image and the weight text with the transition names tnProductImage
                    // and tnProductTitle for a shared-element animation into the details screen;
                    // the cast requires the context to be an Activity.
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                                    Pair.create(ivLayoutWishListImage, "tnProductImage"),
                                    Pair.create(tvLayoutWishListWeight, "tnProductTitle")
                            );

                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("p_id", productsData.p_id);
                    intent.putExtra("pro_name", productsData.name);
                    intent.putExtra("image", productsData.img1);
                    intent.putExtra("is_cart", "0");
                    intent.putExtra("pro_purity", productsData.pro_purity);
                    context.startActivity(intent, options.toBundle());

                }
            });

            // The delete icon and its size are set on every bind from the theme: 22 dp for "a" and
            // "b", and 15 dp for the default.
            switch (context.getResources().getString(R.string.jalrabex_app_theme)) {
                case "a":
                    lbLayoutWishListDelete.setLikeDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_a));
                    lbLayoutWishListDelete.setIconSizeDp(22);
                    break;
                case "b":
                    lbLayoutWishListDelete.setLikeDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_b));
                    lbLayoutWishListDelete.setIconSizeDp(22);
                    break;
                default:
                    lbLayoutWishListDelete.setLikeDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete));
                    lbLayoutWishListDelete.setIconSizeDp(15);
                    break;
            }

            // A value other than "1" or "0" leaves the button in whatever liked state it already
            // had.
            if (productsData.is_wish.equals("1")) {
                lbLayoutWishListDelete.setLiked(true);
            } else if (productsData.is_wish.equals("0")) {
                lbLayoutWishListDelete.setLiked(false);
            }

            lbLayoutWishListDelete.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    Fav.addToWishList(context, productsData.p_id, lbLayoutWishListDelete);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    Fav.removeFromWishList(context, productsData.p_id, lbLayoutWishListDelete);
                    // The position is read from the holder at tap time rather than captured at
                    // bind, so it stays correct after earlier rows were removed. Both calls return
                    // the same index, because RecyclerView learns of the change only through
                    // notifyItemRemoved.
                    productsDataList.remove(getAbsoluteAdapterPosition());
                    notifyItemRemoved(getAbsoluteAdapterPosition());

                    // Reload the screen once the last item is gone
                    if (productsDataList.size() < 1) {
                        // Handler() binds to the calling thread's Looper, here the main thread,
                        // and runs getData 500 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((WishListActivity) context).getData();
                            }
                        }, 500);
                    }
                }
            });


            chipLayoutWishListMoveToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment receives the bound product and the holder's current position,
                    // and onSuccess removes by the position it is handed back. That index must
                    // still point at this product when the callback fires.
                    new AddToCartFragment(productsData, getAbsoluteAdapterPosition(), true, new AddToCartListener() {
                        @Override
                        public void onSuccess(ProductsData model, int position) {
                            productsDataList.remove(position);
                            notifyItemRemoved(position);
                        }
                    }).show(((AppCompatActivity) context).getSupportFragmentManager(), "add_to_cart_fragment");
                }
            });

        }

        /**
         * All three theme layouts must define these five ids, or the matching field stays null and
         * bind throws.
         */
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLayoutWishListWeight = itemView.findViewById(R.id.tvLayoutWishListWeight);
            ivLayoutWishListImage = itemView.findViewById(R.id.ivLayoutWishListImage);
            lbLayoutWishListDelete = itemView.findViewById(R.id.lbLayoutWishListDelete);
            chipLayoutWishListMoveToCart = itemView.findViewById(R.id.chipLayoutWishListMoveToCart);
            tvLayoutWishListName = itemView.findViewById(R.id.tvLayoutWishListName);
        }
    }

}
