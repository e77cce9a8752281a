/*
 * Hosts the Capacitor bridge and registers the Google sign-in and Razorpay plugins on it. It also
 * receives Razorpay's checkout callbacks on the activity and forwards each one to the
 * RazorpayPlugin instance found on the bridge, so that plugin can settle the JavaScript call it
 * saved.
 */
package com.dalnovio.app;

import android.os.Bundle;

import com.codetrixstudio.capacitor.GoogleAuth.GoogleAuth;
import com.getcapacitor.BridgeActivity;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

public class MainActivity extends BridgeActivity implements PaymentResultWithDataListener, ExternalWalletListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(GoogleAuth.class);
    registerPlugin(RazorpayPlugin.class);
    // The plugins are registered before super.onCreate because the bridge is built there and only
    // loads plugins that are already registered.
    super.onCreate(savedInstanceState);
  }

  // Razorpay callbacks

  @Override
  public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
    try {
      // The checkout reports its result to the activity, not the plugin, so each callback looks
      // the plugin up by its registered name. Any exception from this lookup is only logged.
      RazorpayPlugin plugin = (RazorpayPlugin) getBridge().getPlugin("RazorpayPlugin").getInstance();
      if (plugin != null) {
        plugin.onPaymentSuccess(razorpayPaymentId, paymentData);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPaymentError(int code, String response, PaymentData paymentData) {
    try {
      RazorpayPlugin plugin = (RazorpayPlugin) getBridge().getPlugin("RazorpayPlugin").getInstance();
      if (plugin != null) {
        plugin.onPaymentError(code, response, paymentData);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onExternalWalletSelected(String walletName, PaymentData paymentData) {
    try {
      RazorpayPlugin plugin = (RazorpayPlugin) getBridge().getPlugin("RazorpayPlugin").getInstance();
      if (plugin != null) {
        plugin.onExternalWalletSelected(walletName, paymentData);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
