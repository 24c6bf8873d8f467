/*
 * Holds a ProductsData list under products, not under data like the other holders.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.ProductsData;

import java.util.List;

public class DataModelProductList {
    public List<ProductsData> products;
}
