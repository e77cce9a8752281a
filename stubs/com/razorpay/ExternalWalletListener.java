// Stand-in for Razorpay checkout, a payment service that cannot be had here: the activity that
// opens a checkout learns through this that an external wallet was chosen.
package com.razorpay;

public interface ExternalWalletListener {

    void onExternalWalletSelected(String walletName, PaymentData paymentData);
}
