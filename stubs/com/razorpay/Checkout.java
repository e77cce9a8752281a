// Stand-in for Razorpay checkout, a payment service that cannot be had here. It takes no payment:
// open logs what it was given and answers unpaid, as a checkout closed without paying (code 0).
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class Checkout {

    private static final String TAG = "Checkout";

    private String keyId;

    /** The real checkout loads its assets ahead of time; the stand-in has none. */
    public static void preload(Context context) {}

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        Log.i(TAG, "open with key " + keyId + ": " + options);
        if (activity instanceof PaymentResultWithDataListener) {
            ((PaymentResultWithDataListener) activity).onPaymentError(0, "Checkout closed without payment", new PaymentData());
        }
    }
}
