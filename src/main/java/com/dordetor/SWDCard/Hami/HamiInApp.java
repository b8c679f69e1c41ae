/*
 * Starts a Hami purchase from outside the store screens by opening HamiActivity on top of a host
 * activity. The constructor keeps the host, and callHamiBuy stores the product ID and Unity target
 * name, then starts HamiActivity on the UI thread with them as extras.
 */
package com.dordetor.SWDCard.Hami;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import net.emome.hamiapps.sdk.StoreService;

public class HamiInApp {
	
	private Activity mActivity;
	private String productID;
	private StoreService mStoreService;
	private String className = "";
	
	public HamiInApp(Activity currentActivity) {
        Log.d("Alert", "Constructor called with currentActivity = " + currentActivity);
        mActivity = currentActivity;
               
    }
	
	   public void callHamiBuy(String _productID,String _className) {
	        Log.d("Alert", "callHamiBuy new");
	        // Both fields are read later inside the Runnable, so a second call before it runs
	        // replaces the values of the first.
	        className = _className;
	        productID = _productID;
	        mActivity.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			        Intent intent = new Intent();
			       	intent.setClass(mActivity,HamiActivity.class);
			        Bundle bundle = new Bundle();
			        bundle.putString("productID", productID);
			        bundle.putString("className", className);
			        intent.putExtras( bundle );
			        // Uses startActivity, so no result returns here; HamiActivity reports to Unity
			        // itself.
			        mActivity.startActivity(intent);  
			    }
		    });
	    
	    }
	   
	   
	  
}
