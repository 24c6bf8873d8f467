// Stand-in for the Razorpay checkout SDK's Checkout: a billing stand-in that reaches no outside address
// and takes no payment, so open() always reports to the activity that the payment was not completed.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    // No payment is taken, so the key is not needed.
    public void setKeyID(String keyId) {
    }

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) return;
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPaymentError(0, "Payment not completed", new PaymentData(null)));
    }
}
