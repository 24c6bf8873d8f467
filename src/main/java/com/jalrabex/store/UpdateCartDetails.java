/*
 * Fetches the cart's count and weight from get_cart_count with no parameters. It forwards the
 * parsed CartUpdateModel to a CartUpdateInterface, or calls that interface's onError with no
 * detail. The callback reads the field when the response arrives, so a listener swapped in with
 * setOnCartUpdateListeners after getCartData still receives that result.
 */
package com.jalrabex.store;

import android.content.Context;

import com.jalrabex.store.models.CartUpdateModel;

/**
 * Loads the cart's count and weight (get_cart_count) for its listener.
 */
public class UpdateCartDetails {
    private final Context context;
    private CartUpdateInterface cartUpdateInterface;

    public UpdateCartDetails(Context context, CartUpdateInterface cartUpdateInterface) {
        this.context = context;
        this.cartUpdateInterface = cartUpdateInterface;
    }

    public void setOnCartUpdateListeners(CartUpdateInterface cartUpdateInterface) {
        this.cartUpdateInterface = cartUpdateInterface;
    }

    public void getCartData() {
        new GsonRequest<CartUpdateModel>(context, MyConfig.URL + "get_cart_count", null, CartUpdateModel.class, new ApiCallBack<CartUpdateModel>() {
            @Override
            public void onSuccess(CartUpdateModel model) {
                cartUpdateInterface.onDataReceived(model);
            }

            @Override
            public void onError(String error) {
                cartUpdateInterface.onError();
            }
        });
    }
}
