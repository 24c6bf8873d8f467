/*
 * Holds a list of ProductAttributeModel in its public data field.
 */
package com.jalrabex.store.models;

import java.util.List;

public class DataModelProductAttribute {
    public List<ProductAttributeModel> data;
}
