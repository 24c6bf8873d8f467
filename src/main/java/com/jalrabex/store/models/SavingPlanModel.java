/*
 * Public String record combining the sp_ and sc_ fields with total_paid and total_gold; all
 * values, numeric ones included, are text and must be parsed before use.
 */
package com.jalrabex.store.models;

public class SavingPlanModel {
    public String sp_id;
    public String sp_name;
    public String sp_short_desc;
    public String sp_months;
    public String sp_amount;
    public String sp_rate_cut;
    public String sc_id;
    public String sc_acc_no;
    public String sc_name;
    public String sc_start_date;
    public String sc_end_date;
    public String total_paid;
    public String total_gold;
}
