// Stand-in for the Razorpay checkout SDK's PaymentData (billing stand-in, see Checkout).
package com.razorpay;

public class PaymentData {
    private final String paymentId;

    public PaymentData(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
