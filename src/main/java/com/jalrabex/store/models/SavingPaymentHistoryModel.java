/*
 * Public String record for one payment entry; every field, amounts and dates included, is held as
 * text.
 */
package com.jalrabex.store.models;

public class SavingPaymentHistoryModel {
    public String scp_id;
    public String scp_total;
    public String scp_status;
    public String scp_paid_at;
    public String scp_due_date;
    public String scp_gold_rate;
    public String scp_gold_gram;
}
