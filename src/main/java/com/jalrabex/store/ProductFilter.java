/*
 * Holds the criteria for a product list request as public fields with defaults, plus the screen
 * title. Callers may write the fields directly or use the setters. Only some fields have
 * accessors: tre_pro, the four weight-range fields and title are reached only as fields. Every
 * criterion except searchFlag is a String, so numeric values such as the limits must be parsed by
 * whoever uses them.
 */
package com.jalrabex.store;

public class ProductFilter {
    public String cat_id="";
    public String subcat_id="";
    /**
     * Default limits are the strings "0" and "50".
     */
    public String slimit="0";
    public String elimit = "50";
    public String search_str = "";
    public String sort = "";
    public String rec_pro="";
    public String tre_pro="";
    public String is_new = "";
    public String tag_id = "";
    public String is_men = "";
    public String is_women = "";
    public String is_kids = "";
    public String diamond_wt_from ="";
    public String diamond_wt_to="";
    public String pro_wt_from="";
    public String pro_wt_to="";
    /**
     * searchFlag is the only int criterion and starts at 0.
     */
    public int searchFlag =0;
    /**
     * "Products" is the default title; NotificationViewHolder replaces it with "New Arrival".
     */
    public String title = "Products";

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getSlimit() {
        return slimit;
    }

    public void setSlimit(String slimit) {
        this.slimit = slimit;
    }

    public String getElimit() {
        return elimit;
    }

    public void setElimit(String elimit) {
        this.elimit = elimit;
    }

    public String getSearch_str() {
        return search_str;
    }

    public void setSearch_str(String search_str) {
        this.search_str = search_str;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        // NotificationViewHolder passes "1" here when it opens the new-arrival list.
        this.sort = sort;
    }

    public String getRec_pro() {
        return rec_pro;
    }

    public void setRec_pro(String rec_pro) {
        this.rec_pro = rec_pro;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getIs_men() {
        return is_men;
    }

    public void setIs_men(String is_men) {
        this.is_men = is_men;
    }

    public String getIs_women() {
        return is_women;
    }

    public void setIs_women(String is_women) {
        this.is_women = is_women;
    }

    public String getIs_kids() {
        return is_kids;
    }

    public void setIs_kids(String is_kids) {
        this.is_kids = is_kids;
    }

    public int getSearchFlag() {
        return searchFlag;
    }

    public void setSearchFlag(int searchFlag) {
        this.searchFlag = searchFlag;
    }
}
