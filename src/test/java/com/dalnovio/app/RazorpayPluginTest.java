/*
 * Calls RazorpayPlugin.openCheckout with page arguments and checks two things: the options the
 * stub Checkout logs, and the answers the page gets. The stub Checkout answers every open at once
 * through the activity's onPaymentError with code 0, so each opened checkout first yields "Payment
 * cancelled.". The tests then call MainActivity's payment callbacks directly to feed success,
 * error or wallet outcomes into the same call. Every answer lands in one list in arrival order, so
 * assertions look at the last entry or at the whole list.
 */
package com.dalnovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.razorpay.PaymentData;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The page's calls go to the plugin on MainActivity's bridge; results come back through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RazorpayPluginTest {

    /**
     * A well-formed order whose amount is the whole number 49900, which the options are expected
     * to carry unchanged.
     */
    private static final String ORDER = "{\"key\":\"rzp_test_1\",\"orderId\":\"order_1\",\"amount\":49900}";

    private MainActivity activity;
    /** What the page got back: a JSObject for each resolve, a String for each reject. */
    private final List<Object> results = new ArrayList<>();

    /**
     * JUnit makes a new test instance for each test, so results starts empty, and the new
     * activity, bridge and plugin mean no saved call carries over from an earlier test.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void openCheckout(String arguments) throws JSONException {
        RazorpayPlugin plugin = (RazorpayPlugin) activity.getBridge().getPlugin("RazorpayPlugin").getInstance();
        // The plugin method is called directly, as the page would call it. Resolves and rejects
        // both go into results, so the list's order is the order of the answers.
        plugin.openCheckout(new PluginCall(new JSObject(arguments), results::add, results::add));
    }

    private Object lastResult() {
        // Throws IndexOutOfBoundsException when nothing has answered yet.
        return results.get(results.size() - 1);
    }

    /** The options of the last checkout opened, as the checkout logged them. */
    private JSONObject lastOptions() throws JSONException {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Checkout");
        // The stub Checkout logs "open with key <key>: <options>", so the options JSON starts at
        // the first brace; this holds only while the key itself contains no brace.
        String message = logs.get(logs.size() - 1).msg;
        return new JSONObject(message.substring(message.indexOf('{')));
    }

    private static PaymentData paymentData(String paymentId, String orderId, String signature) {
        PaymentData data = new PaymentData();
        data.setPaymentId(paymentId);
        data.setOrderId(orderId);
        data.setSignature(signature);
        return data;
    }

    private void assertPaid(String paymentId, String orderId, String signature) {
        // If the last answer was a rejection string, this cast throws ClassCastException, so a
        // wrong outcome fails here before any field is compared.
        JSObject result = (JSObject) lastResult();
        assertEquals(paymentId, result.getString("razorpay_payment_id"));
        assertEquals(orderId, result.getString("razorpay_order_id"));
        assertEquals(signature, result.getString("razorpay_signature"));
    }

    @Test
    public void openCheckoutOpensTheCheckoutWhichAnswersUnpaid() throws JSONException {
        openCheckout(ORDER);

        JSONObject options = lastOptions();
        assertEquals("rzp_test_1", options.getString("key"));
        // The page's orderId goes out to the checkout as order_id.
        assertEquals("order_1", options.getString("order_id"));
        assertEquals(49900, options.getLong("amount"));
        // The first Checkout log line names the key that setKeyID received, so this checks that
        // the key reached the checkout itself as well as the options.
        assertTrue(ShadowLog.getLogsForTag("Checkout").get(0).msg.contains("key rzp_test_1"));
        // There is exactly one answer: the stub's code-0 error, which the page sees as a
        // cancellation.
        assertEquals(List.of("Payment cancelled."), results);
    }

    @Test
    public void invalidArgumentsRejectWithoutOpeningTheCheckout() throws JSONException {
        // A key of only spaces counts as missing.
        openCheckout("{\"key\":\"  \",\"orderId\":\"order_1\",\"amount\":100}");
        openCheckout("{\"key\":\"rzp_test_1\",\"amount\":100}");
        // The string "12.5" is rejected as not above zero. In the next test, by contrast, the
        // string "250" and the number 499.9 are both accepted.
        openCheckout("{\"key\":\"rzp_test_1\",\"orderId\":\"order_1\",\"amount\":\"12.5\"}");

        assertEquals(List.of("Razorpay key is missing", "Razorpay order is missing",
                "Payment amount must be greater than zero"), results);
        // No Checkout log means every rejection came before a checkout was opened. The three
        // answers also contain no "Payment cancelled.".
        assertTrue(ShadowLog.getLogsForTag("Checkout").isEmpty());
    }

    @Test
    public void camelCaseKeysWinOverSnakeCase() throws JSONException {
        // When both spellings are given, key wins over keyId and orderId wins over order_id.
        openCheckout("{\"key\":\"k1\",\"keyId\":\"k2\",\"orderId\":\"o1\",\"order_id\":\"o2\",\"amount\":100}");
        assertEquals("k1", lastOptions().getString("key"));
        assertEquals("o1", lastOptions().getString("order_id"));

        // When only keyId and order_id are given, they are used instead.
        openCheckout("{\"keyId\":\"k2\",\"order_id\":\"o2\",\"amount\":100}");
        assertEquals("k2", lastOptions().getString("key"));
        assertEquals("o2", lastOptions().getString("order_id"));
    }

    @Test
    public void optionsKeepOnlyWhatTheCheckoutCanUse() throws JSONException {
        openCheckout("{\"key\":\"k\",\"orderId\":\"o\",\"amount\":499.9,\"image\":\"logo.png\","
                + "\"prefill\":{\"name\":\"Asha\",\"email\":\"\",\"contact\":\"9876543210\"}}");
        JSONObject options = lastOptions();
        // The number 499.9 becomes 499, not 500, so a fractional amount is cut down to a whole
        // number rather than rounded.
        assertEquals(499, options.getLong("amount"));
        // INR is used when the page gives no currency.
        assertEquals("INR", options.getString("currency"));
        // A bare file name for image is dropped, while the full https address in the second call
        // is kept.
        assertFalse(options.has("image"));
        JSONObject prefill = options.getJSONObject("prefill");
        assertEquals("Asha", prefill.getString("name"));
        assertEquals("9876543210", prefill.getString("contact"));
        // Empty prefill fields are left out and the others pass through unchanged.
        assertFalse(prefill.has("email"));

        // The string "250" becomes the number 250, and a given currency replaces INR.
        openCheckout("{\"key\":\"k\",\"orderId\":\"o\",\"amount\":\"250\",\"currency\":\"USD\","
                + "\"image\":\"https://example.com/logo.png\",\"prefill\":{\"email\":\"\"}}");
        options = lastOptions();
        assertEquals(250, options.getLong("amount"));
        assertEquals("USD", options.getString("currency"));
        assertEquals("https://example.com/logo.png", options.getString("image"));
        // A prefill whose only field is empty is left out entirely.
        assertFalse(options.has("prefill"));
    }

    @Test
    public void paymentSuccessResolvesThePendingCall() throws JSONException {
        openCheckout(ORDER);
        // The open has already been answered as cancelled before this success arrives. The test
        // therefore relies on the call accepting more than one answer, which the PluginCall stub
        // allows only when keep-alive is set. The id from the payment data, pay_1, wins over the
        // argument pay_arg.
        activity.onPaymentSuccess("pay_arg", paymentData("pay_1", "order_1", "sig_1"));

        assertPaid("pay_1", "order_1", "sig_1");
    }

    @Test
    public void paymentSuccessFallsBackToTheArgumentAndEmptyValues() throws JSONException {
        openCheckout(ORDER);
        // An empty payment id falls back to the callback argument, pay_arg. A null order id and a
        // null signature come back as empty strings, not as null.
        activity.onPaymentSuccess("pay_arg", paymentData("", null, null));

        assertPaid("pay_arg", "", "");
    }

    @Test
    public void paymentErrorRejectsWithTheDescription() throws JSONException {
        openCheckout(ORDER);
        // With code 2 and a JSON response, the page gets that JSON's description field.
        activity.onPaymentError(2, "{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Card declined\"}", null);

        assertEquals("Card declined", lastResult());
    }

    @Test
    public void paymentErrorMessagesByResponse() throws JSONException {
        openCheckout(ORDER);
        // Code 0 reads as a cancellation whatever the response holds, even a description.
        activity.onPaymentError(0, "{\"description\":\"Card declined\"}", null);
        // JSON without a description, and text that is not JSON, are both passed on as the raw
        // response.
        activity.onPaymentError(2, "{\"code\":\"BAD_REQUEST_ERROR\"}", null);
        activity.onPaymentError(2, "network down", null);
        // Only an empty response gets the generic "Payment failed.".
        activity.onPaymentError(2, "", null);

        // Five entries: the open's own cancellation plus one for each of the four calls above.
        assertEquals(List.of("Payment cancelled.", "Payment cancelled.", "{\"code\":\"BAD_REQUEST_ERROR\"}",
                "network down", "Payment failed."), results);
    }

    @Test
    public void externalWalletRejectsWithTheWalletName() throws JSONException {
        openCheckout(ORDER);
        // A null PaymentData is accepted, and the rejection text is a fixed prefix followed by the
        // wallet name.
        activity.onExternalWalletSelected("paytm", null);

        assertEquals("External wallet selected: paytm", lastResult());
    }
}
