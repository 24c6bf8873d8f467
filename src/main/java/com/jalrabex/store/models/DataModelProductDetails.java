/*
 * Holds one ProductsData in its public data field.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.ProductsData;

public class DataModelProductDetails {
    public ProductsData data;
}
