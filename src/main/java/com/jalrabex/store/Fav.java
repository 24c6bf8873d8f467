/*
 * Static helpers that send small form-style requests to the store API and update the UI from the
 * outcome. Each builds a parameter map, then creates a GsonRequest with an ApiCallBack. Wishlist
 * calls set the like button to match the server result, while cart calls refresh the cart through
 * UpdateCartDetails on success and ignore errors. The two count-changing cart calls also play a
 * short sound first.
 */
package com.jalrabex.store;

import android.content.Context;
import android.media.MediaPlayer;

import com.like.LikeButton;

import java.util.HashMap;
import java.util.Map;

public class Fav {

    /**
     * The button is set to liked on success and back to not liked on error, so a failed add undoes
     * the tap; removeFromWishList mirrors this with the states swapped.
     */
    public static void addToWishList(Context context, String p_id, LikeButton likeButton) {
        String url = MyConfig.URL + "add_to_wishlist";

        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);
        // Object.class means the response body is not mapped to a model; only success or error
        // matters.
        new GsonRequest<Object>(
                context,
                url,
                params,
                Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object model) {
                likeButton.setLiked(true);
            }

            @Override
            public void onError(String err_msg) {
                likeButton.setLiked(false);
            }
        }
        );

    }

    public static void removeFromWishList(Context context, String p_id, LikeButton likeButton) {
        String url = MyConfig.URL + "remove_from_wishlist";

        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);

        new GsonRequest<Object>(
                context,
                url,
                params,
                Object.class,
                new ApiCallBack<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        likeButton.setLiked(false);
                    }

                    @Override
                    public void onError(String err_msg) {
                        likeButton.setLiked(true);
                    }
                }
        );

    }

    /**
     * Always sends a count of "1" together with the comment, keyed by cart_id rather than by
     * product id.
     */
    public static void updateCart(Context context,final CartUpdateInterface cartUpdateInterface,String cart_id,String comment) {
        String url = MyConfig.URL + "update_cart";

        Map<String, String> params = new HashMap<>();
        params.put("cart_id", cart_id);
        params.put("count", "1");
        params.put("comment", comment);

        new GsonRequest<Object >(
                context,
                url,
                params,
                Object.class,
                new ApiCallBack<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        // A null interface skips the refresh, so the update still goes out but
                        // nothing reloads the cart.
                        if (cartUpdateInterface != null) {
                            new UpdateCartDetails(context, cartUpdateInterface).getCartData();
                        }
                    }

                    // Failures are dropped silently; the cart on screen keeps its old state
                    // because no refresh runs.
                    @Override
                    public void onError(String err_msg) {

                    }
                }
        );

    }

    /**
     * Keys the update by product id, while updateCartItemCount below sends the same "count" field
     * keyed by cart_id. The count goes as its decimal string, so 3 becomes "3".
     */
    public static void updateCartItem(Context context,final CartUpdateInterface cartUpdateInterface, String p_id, int count) {
        String url = MyConfig.URL + "update_cart";

        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);
        params.put("count", String.valueOf(count));

        // The sound plays before the request is sent, whether or not the update succeeds. The
        // application context keeps the player off the activity, and the player is released
        // once the sound ends.
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(),R.raw.digi_plink);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();

        new GsonRequest<Object>(
                context,
                url,
                params,
                Object.class,
                new ApiCallBack<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        if (cartUpdateInterface != null) {
                            // A fresh UpdateCartDetails is built for each refresh and handed the
                            // caller's interface before getCartData runs.
                            new UpdateCartDetails(context, cartUpdateInterface).getCartData();
                        }
                    }

                    @Override
                    public void onError(String err_msg) {

                    }
                }
        );

    }

    public static void updateCartItemCount(Context context,final CartUpdateInterface cartUpdateInterface, String cart_id, int count) {
        String url = MyConfig.URL + "update_cart";

        Map<String, String> params = new HashMap<>();
        params.put("cart_id", cart_id);
        params.put("count", String.valueOf(count));

        // Same fire-and-release sound as in updateCartItem, played before the request regardless
        // of outcome.
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(),R.raw.digi_plink);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();

        new GsonRequest<Object>(
                context,
                url,
                params,
                Object.class,
                new ApiCallBack<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        if (cartUpdateInterface != null) {
                            new UpdateCartDetails(context, cartUpdateInterface).getCartData();
                        }
                    }

                    @Override
                    public void onError(String err_msg) {

                    }
                }
        );

    }


    /**
     * Sends one key/value pair to a caller-supplied URL rather than one built from MyConfig.URL;
     * both callbacks are empty, so the result is never reported back to the caller.
     */
    public static void sendSingleDataToServer(Context context, String edit_url, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);

        new GsonRequest<Object>(
                context,
                edit_url,
                params,
                Object.class,
                new ApiCallBack<Object>() {
                    @Override
                    public void onSuccess(Object model) {

                    }

                    @Override
                    public void onError(String err_msg) {

                    }
                }
        );
    }


}
