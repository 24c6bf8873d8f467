/*
 * Public String fields only; the has_ and show_ fields are Strings, not booleans, so callers
 * compare text.
 */
package com.jalrabex.store.models;

public class SavingSwitchModel {
    public String has_kyc;
    public String spc_has_online_signup;
    public String spc_has_online_payment;
    public String cc_show_upi;
    public String cc_upi_id;
}
