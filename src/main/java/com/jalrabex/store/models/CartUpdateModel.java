/*
 * Cart count and weight as strings, which UpdateCartDetails passes to its listener.
 */
package com.jalrabex.store.models;

public class CartUpdateModel {
    public String count;
    public String weight;

    public String getCount() {
        return count;
    }

    public String getWeight() {
        return weight;
    }
}
