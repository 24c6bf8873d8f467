/*
 * Pairs a subcat_id with its TagModel list, and both are only readable through getters.
 */
package com.jalrabex.store.models;

import java.util.List;

public class DataModelSubCategoryTags {
    private String subcat_id;
    private List<TagModel> tags;

    public String getSubcat_id() {
        return subcat_id;
    }

    public List<TagModel> getTags() {
        return tags;
    }
}
