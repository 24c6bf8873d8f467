/*
 * Callback that receives the SavingPaymentHistoryModel of a clicked item.
 */
package com.jalrabex.store;

import com.jalrabex.store.models.SavingPaymentHistoryModel;

public interface PendingPaymentClickListener {
    void onClick(SavingPaymentHistoryModel model);
}
