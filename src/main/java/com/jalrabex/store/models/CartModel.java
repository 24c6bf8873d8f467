/*
 * One cart entry's id, count and comment as strings, with a getter for count.
 */
package com.jalrabex.store.models;

public class CartModel {
    public String cart_id;
    public String count;
    public String comment;

    public String getCount() {
        return count;
    }
}
