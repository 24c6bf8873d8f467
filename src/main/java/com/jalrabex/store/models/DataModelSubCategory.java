/*
 * Holds a list of SubCategoryModel in its public data field.
 */
package com.jalrabex.store.models;

import java.util.List;

public class DataModelSubCategory {
    public List<SubCategoryModel> data;
}
