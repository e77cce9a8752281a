// Stand-in for Capacitor's Android runtime, which cannot be had here: one call from the web page.
// Whoever makes the call (the page) gets each result through the listeners it gives.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

public class PluginCall {

    private final JSObject data;
    private final Consumer<JSObject> onResolve;
    private final Consumer<String> onReject;
    private boolean keepAlive;
    private boolean settled;

    /**
     * The page's two listeners take the place of Capacitor's message handler and callback id.
     */
    public PluginCall(JSObject data, Consumer<JSObject> onResolve, Consumer<String> onReject) {
        this.data = data;
        this.onResolve = onResolve;
        this.onReject = onReject;
    }

    public JSObject getData() {
        return data;
    }

    public String getString(String name) {
        return data.getString(name);
    }

    public String getString(String name, String defaultValue) {
        String value = data.getString(name);
        return value != null ? value : defaultValue;
    }

    /** A nested object as a JSObject, or null where the value is absent or not an object. */
    public JSObject getObject(String name) {
        Object value = data.opt(name);
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            return new JSObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** A kept-alive call may give more than one result; any other call gives only its first. */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void resolve(JSObject result) {
        if (open()) {
            onResolve.accept(result);
        }
    }

    public void reject(String message) {
        if (open()) {
            onReject.accept(message);
        }
    }

    private boolean open() {
        boolean open = keepAlive || !settled;
        settled = true;
        return open;
    }
}
