/*
 * Read-only tag record of four private Strings with getters and no setters, so only reflective
 * parsing fills them and unset ones read null.
 */
package com.jalrabex.store.models;

public class TagModel {
    private String ct_id;
    private String ct_name;
    private String p_count;
    private String img;

    public String getCt_id() {
        return ct_id;
    }

    public String getCt_name() {
        return ct_name;
    }

    public String getP_count() {
        return p_count;
    }

    public String getImg() {
        return img;
    }
}
