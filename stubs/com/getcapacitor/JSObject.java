// Stand-in for Capacitor's Android runtime, which cannot be had here: a JSON object passed to and
// from the web page.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {

    public JSObject() {}

    public JSObject(String json) throws JSONException {
        super(json);
    }

    /** The value as a string, or null where it is absent or not a string. */
    @Override
    public String getString(String name) {
        Object value = opt(name);
        return value instanceof String ? (String) value : null;
    }
}
