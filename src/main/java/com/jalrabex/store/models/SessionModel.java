/*
 * Public record of session ids, name, mobile, type, key and token, all Strings.
 */
package com.jalrabex.store.models;

public class SessionModel {
    public String cs_id;
    public String c_name;
    public String c_mobile;
    public String c_type;
    public String api_cust_key;
    public String api_token;
}
