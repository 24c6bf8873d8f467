/*
 * Exposes a TagModel list through a getter; with no setter, only reflection fills it.
 */
package com.jalrabex.store.models;

import java.util.List;

public class ModelTagsData {
    private List<TagModel> data;

    public List<TagModel> getData() {
        return data;
    }
}
