/*
 * Receives GCM callbacks and forwards registration, unregistration and error results to a Unity
 * game object through UnitySendMessage, passing the registration id or error id as the message
 * argument. For an incoming push, it copies every intent extra into a JSONObject, then reads
 * "message" and "collapse_key" from it and hands them to UnityGCMNotificationManager, with the
 * collapse key serving as both the title and the key.
 */
package com.pritara.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.unity3d.player.UnityPlayer;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    
    @SuppressWarnings("hiding")
    private static final String TAG = GCMIntentService.class.getSimpleName();
    
    /**
     * Passed to the superclass constructor as the sender id, so it must be set before the service
     * is instantiated.
     */
    public static String sendID = "YOUR_GCM_SENDER_ID";
    
    public GCMIntentService() {
        super(sendID);
        System.out.println(">>>>>>>>>>>>>>>>>    Instantiate GCMIntentService");
    }
    

    @Override
    public void onRegistered(Context context, String regId) {
        System.out.println(">>>>>>>>>>>>>>>>>    Registered="+regId);
        UnityPlayer.UnitySendMessage(MainActivity.gameObjectName,"OnRegistered",regId);
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        UnityPlayer.UnitySendMessage(MainActivity.gameObjectName,"OnUnregistered","Unregistered");
    }
    
    @Override
    public void onError(Context context, String errorId) {
        System.out.println(">>>>>>>>>>>>>>>>>    RegisterError="+errorId);
        UnityPlayer.UnitySendMessage(MainActivity.gameObjectName,"OnError",errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
    	System.out.println(">>>>>>>>>>>>>>>>>    OnMessage="+intent.getStringExtra("message") );

    	// Copy all extras of the push message into a JSON object
		Bundle bundle = intent.getExtras();
        Set<String> ks =  bundle.keySet();
        JSONObject json = new JSONObject();
        // A JSONException from put ends the loop, leaving the remaining keys uncopied.
        try {
        	for (String k : ks) {
                Log.v(TAG, k + ": " + bundle.get(k));
                json.put(k, bundle.get(k));
            }		
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // getString throws JSONException when either key is absent, so a push without "message" or
        // "collapse_key" is only logged and shows no notification.
        try {
            String textData		= json.getString("message");
			String collapseKey					= json.getString("collapse_key");
			String title						= collapseKey;

        	System.out.println(">>>>>>>>>>>>>>>>>    OnMessage="+intent.getStringExtra("message")+" -- "+title + textData + collapseKey);
        	UnityGCMNotificationManager.showNotification(this,title,textData,collapseKey);
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
