// Stand-in for the Google sign-in plugin, a sign-in service that cannot be had here: it is only
// registered on the bridge under its name and signs nobody in.
package com.codetrixstudio.capacitor.GoogleAuth;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "GoogleAuth")
public class GoogleAuth extends Plugin {}
