/*
 * Opens a Razorpay checkout from a JavaScript call and later settles that same call from the
 * payment callbacks that MainActivity forwards. openCheckout keeps the call alive and saves it,
 * then checks the key, order and amount. It then builds the checkout options on the UI thread and
 * opens the checkout. The three callback methods take the saved call and either resolve it with
 * the payment id, order id and signature or reject it with a message.
 */
package com.dalnovio.app;

import android.app.Activity;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;

import org.json.JSONObject;

@CapacitorPlugin(name = "RazorpayPlugin")
public class RazorpayPlugin extends Plugin {

    @PluginMethod
    public void openCheckout(PluginCall call) {
        // Keep-alive plus saveCall let the callbacks, which arrive later through MainActivity,
        // retrieve this call with getSavedCall and settle it.
        call.setKeepAlive(true);
        saveCall(call);

        try {
            // Both spellings are accepted. The first name wins, and the second is used only when
            // the first is absent.
            String orderId = call.getString("orderId", call.getString("order_id"));
            String key = call.getString("key", call.getString("keyId"));
            
            // The amount is read raw so that both a number and a numeric string work. For example,
            // 49900 and "49900" both give 49900, and 499.9 truncates to 499. The string "499.00"
            // fails to parse and stays 0, which the check below rejects.
            Object amountObj = call.getData().opt("amount");
            long amount = 0;
            if (amountObj instanceof Number) {
                amount = ((Number) amountObj).longValue();
            } else if (amountObj instanceof String) {
                try {
                    amount = Long.parseLong((String) amountObj);
                } catch (Exception ignored) {}
            }

            String currency = call.getString("currency", "INR");
            String name = call.getString("name", "Dalnovio");
            String description = call.getString("description", "Dalnovio Order");
            String image = call.getString("image", "");
            JSObject prefillObj = call.getObject("prefill");

            // These checks run before any UI work. A missing or blank key or order, or an amount
            // of zero or less, rejects the call at once and no checkout opens.
            if (key == null || key.trim().isEmpty()) {
                call.reject("Razorpay key is missing");
                return;
            }
            if (orderId == null || orderId.trim().isEmpty()) {
                call.reject("Razorpay order is missing");
                return;
            }
            if (amount <= 0) {
                call.reject("Payment amount must be greater than zero");
                return;
            }

            Activity activity = getActivity();
            if (activity == null) {
                call.reject("Activity is null");
                return;
            }

            // amount is reassigned above, so the lambda needs a final copy.
            final long finalAmount = amount;

            // The checkout is opened on the UI thread. An exception inside this runnable can no
            // longer reach the outer catch, so it is reported through the saved call instead.
            activity.runOnUiThread(() -> {
                try {
                    Checkout.preload(activity.getApplicationContext());

                    JSONObject options = new JSONObject();
                    options.put("key", key);
                    options.put("name", name);
                    options.put("description", description);
                    options.put("order_id", orderId);
                    options.put("currency", currency != null ? currency : "INR");
                    options.put("amount", finalAmount);
                    options.put("theme.color", "#E86A33");
                    options.put("send_sms_hash", true);
                    
                    JSONObject retryObj = new JSONObject();
                    retryObj.put("enabled", true);
                    retryObj.put("max_count", 2);
                    options.put("retry", retryObj);

                    // Only a value starting with "http" is passed on, so the empty default is left
                    // out of the options.
                    if (image != null && image.startsWith("http")) {
                        options.put("image", image);
                    }

                    // Each prefill field is copied only when it is present and non-empty. The
                    // prefill object is added only if at least one field is copied.
                    if (prefillObj != null) {
                        JSONObject prefill = new JSONObject();
                        if (prefillObj.has("name") && prefillObj.getString("name") != null && !prefillObj.getString("name").isEmpty()) {
                            prefill.put("name", prefillObj.getString("name"));
                        }
                        if (prefillObj.has("email") && prefillObj.getString("email") != null && !prefillObj.getString("email").isEmpty()) {
                            prefill.put("email", prefillObj.getString("email"));
                        }
                        if (prefillObj.has("contact") && prefillObj.getString("contact") != null && !prefillObj.getString("contact").isEmpty()) {
                            prefill.put("contact", prefillObj.getString("contact"));
                        }
                        if (prefill.length() > 0) {
                            options.put("prefill", prefill);
                        }
                    }

                    Checkout checkout = new Checkout();
                    checkout.setKeyID(key);
                    checkout.open(activity, options);
                } catch (Exception e) {
                    PluginCall savedCall = getSavedCall();
                    if (savedCall != null) {
                        savedCall.reject("Could not open Razorpay checkout: " + e.getLocalizedMessage());
                    }
                }
            });

        } catch (Exception e) {
            call.reject("Error setting up Razorpay checkout: " + e.getLocalizedMessage());
        }
    }

    /**
     * The payment id from paymentData is preferred when it is non-empty, and the callback's id is
     * the fallback. A missing order id or signature becomes an empty string, so the resolved
     * object always has all three keys.
     */
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        PluginCall savedCall = getSavedCall();
        if (savedCall != null) {
            try {
                JSObject jsRes = new JSObject();
                String pId = razorpayPaymentId;
                String oId = "";
                String sig = "";
                if (paymentData != null) {
                    if (paymentData.getPaymentId() != null && !paymentData.getPaymentId().isEmpty()) {
                        pId = paymentData.getPaymentId();
                    }
                    if (paymentData.getOrderId() != null) {
                        oId = paymentData.getOrderId();
                    }
                    if (paymentData.getSignature() != null) {
                        sig = paymentData.getSignature();
                    }
                }
                
                jsRes.put("razorpay_payment_id", pId != null ? pId : "");
                jsRes.put("razorpay_order_id", oId != null ? oId : "");
                jsRes.put("razorpay_signature", sig != null ? sig : "");

                savedCall.resolve(jsRes);
            } catch (Exception e) {
                savedCall.reject("Error parsing payment success: " + e.getLocalizedMessage());
            }
        }
    }

    public void onPaymentError(int code, String response, PaymentData paymentData) {
        PluginCall savedCall = getSavedCall();
        if (savedCall != null) {
            // code 0: the user cancelled the checkout
            if (code == 0) {
                savedCall.reject("Payment cancelled.");
            } else {
                // For any other code, the response is parsed as JSON and its description is used
                // as the message. If it has no description or is not JSON, the raw response is
                // used instead. An empty or null response keeps the generic text.
                String msg = "Payment failed.";
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject errObj = new JSONObject(response);
                        if (errObj.has("description")) {
                            msg = errObj.getString("description");
                        } else {
                            msg = response;
                        }
                    } catch (Exception e) {
                        msg = response;
                    }
                }
                savedCall.reject(msg);
            }
        }
    }

    /**
     * Choosing an external wallet ends the call as a rejection that names the wallet.
     */
    public void onExternalWalletSelected(String walletName, PaymentData paymentData) {
        PluginCall savedCall = getSavedCall();
        if (savedCall != null) {
            savedCall.reject("External wallet selected: " + walletName);
        }
    }
}
