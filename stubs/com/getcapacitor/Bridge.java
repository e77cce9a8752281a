// Stand-in for Capacitor's Android runtime, which cannot be had here: holds one instance of each
// registered plugin under its @CapacitorPlugin name.
package com.getcapacitor;

import android.app.Activity;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bridge {

    private final Map<String, PluginHandle> plugins = new HashMap<>();

    Bridge(Activity activity, List<Class<? extends Plugin>> pluginClasses) {
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            Plugin plugin;
            try {
                plugin = pluginClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create plugin " + pluginClass.getName(), e);
            }
            plugin.activity = activity;
            // A class lacking @CapacitorPlugin throws NullPointerException here; Capacitor rejects
            // it with its own exception instead.
            plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), new PluginHandle(plugin));
        }
    }

    /** The handle of the plugin registered under this name, or null. */
    public PluginHandle getPlugin(String name) {
        return plugins.get(name);
    }
}
