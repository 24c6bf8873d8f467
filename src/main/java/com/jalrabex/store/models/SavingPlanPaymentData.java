/*
 * Groups one plan's summary strings with its list of SavingPaymentHistoryModel entries under
 * payments.
 */
package com.jalrabex.store.models;

import java.util.List;

public class SavingPlanPaymentData {
    public String sp_id;
    public String rate_cut;
    public String purity;
    public String total_gold_locked;
    public String total_amount_paid;
    public List<SavingPaymentHistoryModel> payments;
}
