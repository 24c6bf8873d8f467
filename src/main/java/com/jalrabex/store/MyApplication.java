package com.jalrabex.store;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.cloudinary.android.MediaManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts WorkManager (library manifests are not merged, so nothing else does) and Cloudinary,
 * whose uploads go to the same server as the API.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        Map<String, Object> config = new HashMap<>();
        config.put("cloud_name", getString(R.string.cloudinary_cloud_name));
        config.put("upload_prefix", MyConfig.BASE.substring(0, MyConfig.BASE.length() - 1));
        try {
            MediaManager.init(this, config);
        } catch (IllegalStateException e) {
            // Already initialised.
        }
    }
}
