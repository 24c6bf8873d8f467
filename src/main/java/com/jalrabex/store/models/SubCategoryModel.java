/*
 * Sub-category record with seven public fields, five of which also have getters. cat_icon and
 * pro_img1 have no getter and are read directly, and p_count and tag_count are counts held as
 * text.
 */
package com.jalrabex.store.models;

public class SubCategoryModel {
    public String subcat_id;
    public String subcat_name;
    public String subcat_icon;
    public String cat_icon;
    public String pro_img1;
    public String p_count;
    public String tag_count;

    public String getSubcat_id() {
        return subcat_id;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public String getSubcat_icon() {
        return subcat_icon;
    }

    public String getP_count() {
        return p_count;
    }

    public String getTag_count() {
        return tag_count;
    }
}
