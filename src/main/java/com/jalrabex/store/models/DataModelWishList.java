/*
 * Holds a list of ProductsData in its public data field.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.ProductsData;

import java.util.List;

public class DataModelWishList {
    public List<ProductsData> data;
}
