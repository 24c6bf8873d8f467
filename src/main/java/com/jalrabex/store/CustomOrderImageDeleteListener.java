/*
 * Callback handing over an image and its list position when that image is deleted.
 */
package com.jalrabex.store;

import com.jalrabex.store.models.CustomOrderImage;

public interface CustomOrderImageDeleteListener {
    void onDelete(int position, CustomOrderImage customOrderImage);
}
