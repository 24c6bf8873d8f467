/*
 * Callback told when a product reaches the cart, with its position.
 */
package com.jalrabex.store;

public interface AddToCartListener {
    void onSuccess(ProductsData productsData, int position);
}
