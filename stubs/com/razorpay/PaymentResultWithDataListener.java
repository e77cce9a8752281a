// Stand-in for Razorpay checkout, a payment service that cannot be had here: the activity that
// opens a checkout gets its result through this.
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
