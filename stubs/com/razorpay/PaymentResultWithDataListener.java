// Stand-in for the Razorpay checkout SDK's PaymentResultWithDataListener (billing stand-in, see Checkout).
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String paymentId, PaymentData data);

    void onPaymentError(int code, String description, PaymentData data);
}
