/*
 * Keeps the store's feature switches in the app_setting preferences file. save writes a loaded
 * AppSettingModel in a single batch. Each getter returns the stored string, or its default when
 * nothing is stored, so callers such as CartListAdapter compare the result with "1".
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrabex.store.models.AppSettingModel;

/**
 * The store's switches ("0"/"1") from get_app_settings, with plain defaults until they load.
 */
public class AppSetting {
    private final SharedPreferences preferences;

    public AppSetting(Context context) {
        preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    /**
     * Until the settings load, price is hidden ("0") while weight and the stepper are shown ("1").
     */
    public String getShowPrice() {
        return preferences.getString("show_price", "0");
    }

    public String getShowWeight() {
        return preferences.getString("show_weight", "1");
    }

    public String getShowStepper() {
        return preferences.getString("show_stepper", "1");
    }

    public String getHasLock() {
        return preferences.getString("has_lock", "0");
    }

    public String getScreenShot() {
        return preferences.getString("screenshot", "1");
    }

    public String getCorpFolder() {
        return preferences.getString("corp_folder", "");
    }

    /**
     * apply() writes to disk in the background, but the getters see the new values at once. A null
     * field removes its key, so that getter falls back to its default.
     */
    public void save(AppSettingModel model) {
        preferences.edit()
                .putString("show_price", model.show_price)
                .putString("show_weight", model.show_weight)
                .putString("show_stepper", model.show_stepper)
                .putString("has_lock", model.has_lock)
                .putString("screenshot", model.screenshot)
                .putString("corp_folder", model.corp_folder)
                .apply();
    }
}
