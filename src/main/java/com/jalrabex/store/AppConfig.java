/*
 * Static helpers shared by the screens: a connectivity check that only warns, the login launcher,
 * and the WhatsApp contact flow. getContactData loads the store's number from get_contact_us and
 * opens a chat link built from it. Every activity start here goes through the private
 * startActivity.
 */
package com.jalrabex.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.jalrabex.store.models.DataModelContactUs;

public class AppConfig {

    /**
     * The check only shows a toast and returns nothing, so callers go on whether or not a network
     * is present.
     */
    public static void checkInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openLoginPage(Context context, String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The message is passed on as given, including an empty one.
        intent.putExtra("message", message);
        startActivity(context, intent);
    }

    /**
     * Loads the store's WhatsApp number and opens a chat whose text names the product.
     */
    public static void getContactData(Context context, String productName) {
        new GsonRequest<DataModelContactUs>(context, MyConfig.URL + "get_contact_us", null, DataModelContactUs.class, new ApiCallBack<DataModelContactUs>() {
            @Override
            public void onSuccess(DataModelContactUs model) {
                // As in ProductListActivity, a chat that cannot be started is printed and ignored.
                try {
                    // The number gets a +91 prefix, and the text is encoded for the query. For
                    // example, "Saving plans" becomes
                    // Hi%2C%20I%20am%20interested%20in%20Saving%20plans.
                    Uri uri = Uri.parse("https://wa.me/+91" + model.data.getCorp_wsp() + "?text=" + Uri.encode("Hi, I am interested in " + productName));
                    startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A failed number lookup only shows the error, and no chat opens.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // A context that is not an Activity needs a new task to start one.
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
