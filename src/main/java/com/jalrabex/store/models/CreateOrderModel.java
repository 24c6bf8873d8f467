/*
 * Plain holder of three public string fields with no methods.
 */
package com.jalrabex.store.models;

public class CreateOrderModel {
    public String id;
    public String razor_key;
    public String account_id;
}
