/*
 * Holds two contact strings, corp_wsp and corp_mno, each with a plain getter.
 */
package com.jalrabex.store.models;

public class ContactUsModel {
    public String corp_wsp;
    public String corp_mno;

    public String getCorp_wsp() {
        return corp_wsp;
    }

    public String getCorp_mno() {
        return corp_mno;
    }
}
