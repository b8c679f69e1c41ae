/*
 * Overrides the GCM receiver's service lookup so that incoming GCM intents go to
 * com.pritara.gcm.GCMIntentService, named by a fixed class-name string that must match that class.
 */
package com.pritara.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMBroadcastReceiver;

public class UnityGCMBroadcastReceiver extends GCMBroadcastReceiver {
    @SuppressWarnings("hiding")
    private static final String TAG = UnityGCMBroadcastReceiver.class.getSimpleName();
    private static final String SERVICE_NAME = "com.pritara.gcm.GCMIntentService";

    
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        Log.v(TAG, "getGCMIntentServiceClassName");
        return SERVICE_NAME;
    }
}
