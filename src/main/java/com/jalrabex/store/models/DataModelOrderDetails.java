/*
 * Holds a list of OrderDetailsItemModel in its public data field.
 */
package com.jalrabex.store.models;

import java.util.List;

public class DataModelOrderDetails {
    public List<OrderDetailsItemModel> data;
}
