// Stand-in for Capacitor's Android runtime, which cannot be had here: a plugin as the bridge holds it.
package com.getcapacitor;

public class PluginHandle {

    private final Plugin instance;

    PluginHandle(Plugin instance) {
        this.instance = instance;
    }

    public Plugin getInstance() {
        return instance;
    }
}
