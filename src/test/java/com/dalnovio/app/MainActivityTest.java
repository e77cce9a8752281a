/*
 * Starts MainActivity under Robolectric and checks that its bridge holds a GoogleAuth and a
 * RazorpayPlugin under their registered names. It also checks that the Razorpay plugin was given
 * the activity itself, which is where checkout results arrive.
 */
package com.dalnovio.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.codetrixstudio.capacitor.GoogleAuth.GoogleAuth;
import com.getcapacitor.Bridge;
import com.getcapacitor.Plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startPutsBothPluginsOnTheBridge() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bridge bridge = activity.getBridge();

        // getPlugin gives null for an unregistered name, so a missing registration fails here with
        // a NullPointerException rather than an assertion message.
        assertTrue(bridge.getPlugin("GoogleAuth").getInstance() instanceof GoogleAuth);
        Plugin razorpay = bridge.getPlugin("RazorpayPlugin").getInstance();
        assertTrue(razorpay instanceof RazorpayPlugin);
        assertSame(activity, razorpay.getActivity());
    }
}
