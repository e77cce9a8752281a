// Stand-in for Capacitor's Android runtime, which cannot be had here: the base of every plugin.
package com.getcapacitor;

import android.app.Activity;

public class Plugin {

    Activity activity;
    private PluginCall savedCall;

    public Activity getActivity() {
        return activity;
    }

    /** Keeps a call so that a later callback can settle it. */
    public void saveCall(PluginCall call) {
        savedCall = call;
    }

    public PluginCall getSavedCall() {
        return savedCall;
    }
}
