/*
 * Replaces PackageMonitor's register and unregister with empty bodies from SDK 34 upward, so no
 * monitor is ever registered.
 */
package com.solnolor.stopmusic;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's host gap: ShareActionProvider registers a package monitor, which SDK 35 under
 * Robolectric refuses. Registering does nothing here.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false, minSdk = 34)
public class ShadowPackageMonitor {
	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}

	/**
	 * Unregister is emptied too, as the real one throws for a monitor that was never registered.
	 */
	@Implementation
	protected void unregister() {
	}
}
