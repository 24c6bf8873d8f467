/*
 * Receives refreshed cart totals, or a bare failure signal.
 */
package com.jalrabex.store;

import com.jalrabex.store.models.CartUpdateModel;

public interface CartUpdateInterface {
    void onDataReceived(CartUpdateModel cartUpdateModel);

    void onError();
}
