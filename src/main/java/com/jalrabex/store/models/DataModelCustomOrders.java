/*
 * Holds the custom orders list; the tests parse api/get_custom_orders replies into it with Gson.
 */
package com.jalrabex.store.models;

import java.util.List;

public class DataModelCustomOrders {
    public List<CustomOrder> data;
}
