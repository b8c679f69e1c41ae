/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (no registry serves the library): hands each
 * GCM intent that it receives to the service that getGCMIntentServiceClassName names, by starting it.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Starts the service without the library's wake lock.
		context.startService(new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context)));
	}

	protected abstract String getGCMIntentServiceClassName(Context context);
}
