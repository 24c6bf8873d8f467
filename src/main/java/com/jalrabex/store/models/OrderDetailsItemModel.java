/*
 * Read-only record of one ordered item made of eleven private String fields, each with a plain
 * getter and no setter or constructor. Every value, numeric-looking or not, is held as text, so
 * counts, weights and totals must be parsed before any arithmetic or comparison.
 */
package com.jalrabex.store.models;

public class OrderDetailsItemModel {
    /**
     * With no setter, these fields only get values by reflection, as Gson does when parsing; until
     * then every getter returns null.
     */
    private String p_id;
    private String pro_name;
    private String pro_img1;
    private String coi_p_count;
    private String coi_p_size;
    private String coi_has_price;
    private String coi_total;
    private String coi_has_weight;
    private String coi_p_weight;
    private String stone_weight;
    private String coi_comment;

    public String getP_id() {
        return p_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getPro_img1() {
        return pro_img1;
    }

    public String getCoi_p_count() {
        return coi_p_count;
    }

    public String getCoi_p_size() {
        return coi_p_size;
    }

    public String getCoi_has_price() {
        return coi_has_price;
    }

    public String getCoi_total() {
        return coi_total;
    }

    public String getCoi_has_weight() {
        return coi_has_weight;
    }

    public String getCoi_p_weight() {
        return coi_p_weight;
    }

    public String getStone_weight() {
        return stone_weight;
    }

    public String getCoi_comment() {
        return coi_comment;
    }
}
