/*
 * Turns a paged list of ProductsData into swipeable product cards, choosing the card layout from
 * the app theme string and filling in stock status, a price or weight line, the image, and the
 * wishlist and cart state. onCreateViewHolder sets the shared SessionManager, AppSetting and
 * CartUpdateInterface fields, and every holder's bindView and click handler reads them.
 * RecyclerView creates a holder before binding one, so the fields are set by the time bindView
 * runs. The context is cast to Activity, AppCompatActivity and CartUpdateInterface, so the adapter
 * has to be built with a hosting activity that is all three. The price cut-off button posts a
 * product-details request and shows the returned data in ProductPriceFragment.
 */
package com.jalrabex.store;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item identity and change detection come from ProductsData.diff, so paging updates are matched by
 * p_id.
 */
public class ProductSwipeListAdapter extends PagingDataAdapter<ProductsData, ProductSwipeListAdapter.RecyclerViewHolder> {

    List<ProductsData> listInfoProducts = new ArrayList<>();
    /**
     * Must be the hosting activity: click handlers cast it to Activity and AppCompatActivity to
     * start transitions and show fragments.
     */
    Context context;

    AppSetting appSetting;

    CartUpdateInterface cartUpdateInterface;
    SessionManager sessionManager;

    public ProductSwipeListAdapter(Context context) {
        // PagingDataAdapter uses this callback to work out inserts, moves and changes when a new
        // page list is submitted.
        super(ProductsData.diff);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Theme "b" gets the alternate swipe layout; "a" and any unrecognised value fall through
        // to the default layout.
        switch (context.getResources().getString(R.string.jalrabex_app_theme)) {
            case "b":
                view = LayoutInflater.from(context).inflate(R.layout.layout_product_swipe_b, parent, false);
                break;

            default:
            case "a":
                view = LayoutInflater.from(context).inflate(R.layout.layout_product_swipe, parent, false);
                break;
        }


        // These are rebuilt on every onCreateViewHolder call and shared by all holders; the cast
        // throws ClassCastException if the context does not implement CartUpdateInterface.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        cartUpdateInterface = (CartUpdateInterface) context;

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int i) {
        // Binding is delegated to the holder, which also re-attaches every listener to the current
        // item.
        holder.bindView(getItem(i));
    }

    /**
     * Non-static inner class, so handlers can use the adapter's context, settings, session and
     * notifyItemChanged.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductListGridName, tvProductListGridViews, tvProductListGridWeight, tvProductListGridPurity, tvProductListGridInStock;
        LikeButton lbProductListGridLike;
        ImageView ivProductListGridImage;
        MaterialButton mbProductListGridShare, mbProductListGridPriceCutOff, mbProductsItemWhatsApp, mbProductSwipeItemDetails;
        Chip chipProductListGridAddToCart;
        CustomNumberPicker cnpProductListGridCount;
        View vProductListGridDivider;
        CircularProgressIndicator cpiProductListGridProgress;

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
            mbProductSwipeItemDetails = itemView.findViewById(R.id.mbProductSwipeItemDetails);
            tvProductListGridInStock = itemView.findViewById(R.id.tvProductListGridInStock);
            mbProductsItemWhatsApp = itemView.findViewById(R.id.mbProductsItemWhatsApp);
            tvProductListGridPurity = itemView.findViewById(R.id.tvProductListGridPurity);
            mbProductListGridShare = itemView.findViewById(R.id.mbProductListGridShare);
            mbProductListGridPriceCutOff = itemView.findViewById(R.id.mbProductListGridPriceCutOff);
            cpiProductListGridProgress = itemView.findViewById(R.id.cpiProductListGridProgress);
        }

        void bindView(final ProductsData productsData) {
            // A recycled holder may still show the spinner from a price request started for
            // another item, so each bind begins with it hidden.
            cpiProductListGridProgress.hide();

            // Only status "1" counts as in stock; "0" or any other value shows "Made to order".
            // The status must not be null.
            if (productsData.status.equalsIgnoreCase("1")) {
                tvProductListGridInStock.setText("In Stock");
                tvProductListGridInStock.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                tvProductListGridInStock.setText("Made to order");
                tvProductListGridInStock.setTextColor(ContextCompat.getColor(context, R.color.light_red_color));
            }

            // Only a stepper setting of "0" hides the count picker; any other value shows it.
            if (appSetting.getShowStepper().equalsIgnoreCase("0")) {
                cnpProductListGridCount.setVisibility(View.GONE);
            } else {
                cnpProductListGridCount.setVisibility(View.VISIBLE);
            }

            tvProductListGridName.setText(productsData.name);
            tvProductListGridViews.setText(productsData.views + " Views");
            tvProductListGridPurity.setText(productsData.pro_purity);

            // Price takes priority over weight. If both are off, the divider is hidden and the
            // weight text and price cut-off button are left as they were.
            if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
                tvProductListGridWeight.setText("₹ " + productsData.total);
                vProductListGridDivider.setVisibility(View.VISIBLE);
                mbProductListGridPriceCutOff.setVisibility(View.VISIBLE);
            } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {
                // The weights are compared as strings, so only the exact text "0.000" counts as
                // zero. For example, gross "5.200" and net "4.800" give "G.W: 5.200 gm, N.W: 4.800
                // gm". Equal gross and net "5.200" give "5.200 gm". Gross "0.000" with net "3.100"
                // gives "3.100 Grams - ".
                if (!productsData.pro_gross_weight.equalsIgnoreCase(productsData.weight)
                        && !productsData.weight.equalsIgnoreCase("0.000")
                        && !productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {

                    tvProductListGridWeight.setText("G.W: " + productsData.pro_gross_weight + " gm, N.W: " + productsData.weight + " gm");
                } else if (!productsData.pro_gross_weight.equalsIgnoreCase("0.000")) {
                    tvProductListGridWeight.setText(productsData.pro_gross_weight + " gm");
                } else if (!productsData.weight.equalsIgnoreCase("0.000")) {
                    tvProductListGridWeight.setText(productsData.weight + " Grams - ");
                } else if (!productsData.stone_weight.equalsIgnoreCase("0.000")) {
                    tvProductListGridWeight.setText(productsData.stone_weight + " ct - ");
                } else {
                    // All three weights are "0.000", so the line is cleared and does not keep text
                    // from a previously bound item.
                    tvProductListGridWeight.setText("");
                }
                vProductListGridDivider.setVisibility(View.VISIBLE);
                // The price cut-off button is only for the price view, so the weight view hides
                // it.
                mbProductListGridPriceCutOff.setVisibility(View.GONE);

            } else {
                vProductListGridDivider.setVisibility(View.GONE);
            }


            // Glide ties the image load to the context's lifecycle and replaces any pending load
            // on this ImageView.
            Glide.with(context).load(productsData.img1).into(ivProductListGridImage);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image is shared with the zoom screen under the transition name
                    // "tnMultipleImage". The zoom screen opens at image position 0 for this p_id.
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(ivProductListGridImage, "tnMultipleImage"));

                    Intent intent = new Intent(context, ProductDetailsImageZoomActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("p_id", productsData.p_id);

                    context.startActivity(intent, options.toBundle());
                }
            });

            // Only "1" and "0" change the like state; any other value leaves the button as the
            // previous bind set it.
            if (productsData.is_wish.equals("1")) {
                lbProductListGridLike.setLiked(true);
            } else if (productsData.is_wish.equals("0")) {
                lbProductListGridLike.setLiked(false);
            }

            // In the cart with the stepper shown, the chip updates the count from the stepper.
            if (productsData.is_cart.equals("1") && appSetting.getShowStepper().equalsIgnoreCase("1")) {
                chipProductListGridAddToCart.setText("Update Cart");
                chipProductListGridAddToCart.setTextColor(context.getColor(R.color.white));
                chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
            } else if (productsData.is_cart.equals("0")) {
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
                        break;
                }

            } else if (productsData.is_cart.equals("1") && appSetting.getShowStepper().equalsIgnoreCase("0")) {
                chipProductListGridAddToCart.setText("Add to Cart");
                chipProductListGridAddToCart.setTextColor(context.getColor(R.color.white));
                chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
            }

            // is_wish is updated on the item itself so that a rebind keeps the new state. The
            // button is handed to Fav so the wishlist call can act on it.
            lbProductListGridLike.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    if (sessionManager.isLoggedIn()) {
                        productsData.is_wish = "1";
                        Fav.addToWishList(context, productsData.p_id, lbProductListGridLike);
                    } else {
                        // A guest's like is reverted before redirecting to login. A guest's unlike
                        // is not reverted.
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

            // The action depends on the chip's current label, which the cart-state block above
            // set: "Add to Cart" opens the add sheet and "Update Cart" sends the stepper count
            // directly.
            chipProductListGridAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (sessionManager.isLoggedIn()) {

                        if (chipProductListGridAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                            // The stepper value is stored on the item before the sheet opens, so
                            // the sheet receives the chosen quantity.
                            productsData.count = String.valueOf(cnpProductListGridCount.getValue());
                            new AddToCartFragment(productsData, getAbsoluteAdapterPosition(), false, new AddToCartListener() {
                                @Override
                                public void onSuccess(ProductsData model, int position) {
                                    productsData.is_cart = "1";
                                    // Marking the item as in the cart and re-binding that position
                                    // switches the chip to its in-cart appearance.
                                    notifyItemChanged(position);
                                }
                            }).show(((AppCompatActivity) context).getSupportFragmentManager(), "add_to_cart_fragment");
                        } else if (chipProductListGridAddToCart.getText().toString().equalsIgnoreCase("Update Cart")) {
                            productsData.count = String.valueOf(cnpProductListGridCount.getValue());
                            // Updates go through Fav with the hosting activity's
                            // CartUpdateInterface, so the activity can react to the new cart
                            // state.
                            Fav.updateCartItem(context, cartUpdateInterface, productsData.p_id, cnpProductListGridCount.getValue());
                        }
                    } else {
                        AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }
                }
            });


            // Clears any value-change listener on the stepper before it is set from the item's
            // count.
            cnpProductListGridCount.setOnValueChangedListener(null);
            if (productsData.count == null || productsData.count.isEmpty()) {
                // A null or empty count defaults to 1 and is written back to the item, so later
                // reads see "1".
                productsData.count = "1";
                cnpProductListGridCount.setValue(1);
            } else {
                try {
                    // A count that is not a whole number, such as "2.5", fails to parse. The trace
                    // is printed and the stepper keeps its previous value.
                    cnpProductListGridCount.setValue(Integer.parseInt(productsData.count));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mbProductSwipeItemDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the product details dialog for this p_id, with an empty second
                    // argument.
                    ProductDetailsFragment.newInstance(productsData.p_id, "").show(((AppCompatActivity) context).getSupportFragmentManager(), "product_details_fragment");
                }
            });

            mbProductsItemWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the product name to AppConfig.getContactData, which handles the
                    // WhatsApp contact action.
                    AppConfig.getContactData(context, productsData.name);
                }
            });

            mbProductListGridShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Sends plain text whose subject is the product name and whose body
                        // includes pro_link, through the system app chooser.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String titleIntent = productsData.name;
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, titleIntent);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,
                                "\nCheckout " + titleIntent + " from this link\n" + "\n" + productsData.pro_link);
                        context.startActivity(Intent.createChooser(sendIntent, "choose one"));
                    } catch (Exception e) {
                    }
                }
            });

            mbProductListGridPriceCutOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This holder's indicator is passed in, so the request shows and hides the
                    // spinner on the card that was tapped.
                    getProductDetailsData(productsData.p_id, cpiProductListGridProgress);
                }
            });
        }
    }

    /**
     * Shows the spinner, POSTs the credentials and p_id to the get_product_details endpoint, and
     * hides the spinner on both success and error. Only a response whose "status" is "true" opens
     * ProductPriceFragment. Any other status just ends the spinner.
     */
    private void getProductDetailsData(String p_id, CircularProgressIndicator cpi) {

        cpi.show();

        String url = MyConfig.URL + "get_product_details";
        SessionManager sp = new SessionManager(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                cpi.hide();

                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                        // The "data" value is read as a string and parsed again. The data + ""
                        // below turns it back into JSON text, so the fragment receives the data
                        // object as a string.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));

                        ProductPriceFragment.newInstance(data + "", "").show(((AppCompatActivity) context).getSupportFragmentManager(), "price_cut_off");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or lacks "status" or "data", ends here with a
                    // toast.
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                cpi.hide();

                error.printStackTrace();
                // Covers network failures, timeouts and HTTP errors once the retry policy gives
                // up.
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("api_cust_key", sp.getApiCustKey());
                params.put("api_token", sp.getApiToken());
                params.put("cs_id", sp.getCsId());
                params.put("p_id", p_id);
                return params;
            }
        };

        // Initial timeout of 30000 ms; Volley's default retry count and backoff multiplier apply
        // on top of it.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // All requests go through the app-wide queue held by MySingleton.
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
