/*
 * Takes a product ID and a Unity object name from the launching intent, starts the Hami store
 * purchase screen right away, and reports the outcome back to Unity. The flow runs from onCreate
 * to buyInApp, which starts the store's purchase activity with request code 2. onActivityResult
 * then sets a result code, receipt and order ID, and shows a dialog whose button calls InAppResult
 * and closes the activity. Restore, transaction-state and product-list requests go through the
 * same StoreService but only log, show dialogs or post a message that the handler ignores.
 * mStoreService is created in onCreate and released in onDestroy.
 */
package com.dordetor.SWDCard.Hami;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import net.emome.hamiapps.sdk.StoreService;
import net.emome.hamiapps.sdk.exception.AMNeedUpdateException;
import net.emome.hamiapps.sdk.exception.AMNotFoundException;
import net.emome.hamiapps.sdk.store.Product;
import net.emome.hamiapps.sdk.store.ProductRequest;
import net.emome.hamiapps.sdk.store.ProductRequestCallback;
import net.emome.hamiapps.sdk.store.RestoreRequest;
import net.emome.hamiapps.sdk.store.RestoreRequestCallback;
import net.emome.hamiapps.sdk.store.Transaction;
import net.emome.hamiapps.sdk.store.TransactionStateRequest;
import net.emome.hamiapps.sdk.store.TransactionStateRequestCallback;

public class HamiActivity extends Activity {
	/**
	 * Posted when a restore or product-list reply has no further batches; the handler takes no
	 * action for it.
	 */
	private static final int MSG_VALIDUPDATE = 1;
	/**
	 * Valid only between onCreate and onDestroy, because onDestroy sets it to null; every request
	 * method depends on it.
	 */
	private StoreService mStoreService;
	private String productID;
	private String unityClassName;
	private String orderID;
	/**
	 * Outcome code sent to Unity: "-1" before a result, "1" success, "2" cancelled, "3" error;
	 * receipt and orderID stay empty unless a transaction is read.
	 */
	private String result;
	private String receipt;
	
	
	/**
	 * Created on the thread that builds the activity, so messages are handled there; every message
	 * code, MSG_VALIDUPDATE included, falls through without effect.
	 */
	Handler handler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case MSG_VALIDUPDATE:
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStoreService = new StoreService(this);
        Bundle params = this.getIntent().getExtras();
		// The launching intent must carry extras, as HamiInApp sets them; with none, getExtras
		// returns null and these reads throw.
		productID = params.getString("productID");
		unityClassName = params.getString("className");
		
        // The purchase starts at creation, so each launch of this activity is one purchase
        // attempt.
        buyInApp(productID);
    }
    
   
    
	
    public void reBuyInApp() {
    	// Replies, possibly in several batches, arrive in MyRestoreRequestCallback.
    	RestoreRequest ir = new RestoreRequest("SWDCardHami");
		mStoreService.sendRestoreRequest(ir, new MyRestoreRequestCallback());
    }// end of reBuyInApp()
    
    public class MyRestoreRequestCallback implements RestoreRequestCallback {

		@Override
		public void onResult(String nonce, Transaction[] transactions,
				boolean more) {
			Log.d("xxx", "onResult(), nonce=" + nonce);
			if (transactions != null) {
				for (int i = 0; i < transactions.length; i++) {
					transactions[i].getProductIdentifier();
					transactions[i].getQuantity();
					transactions[i].getRefundDueDate();

				}

				// A false more flag marks the last batch of restored transactions.
				if (more == false) {
					Message m = new Message();
					m.what = MSG_VALIDUPDATE;
					handler.sendMessage(m);
				}
                //顯示每個 Transaction 交易簽收
				for (int i = 0; i < transactions.length; i++) {
					Log.d("xxx", "transactions[" + i + "].identifier="
							+ transactions[i].getIdentifier());
					Log.d("xxx", "transactions[" + i + "].productIdentifier="
							+ transactions[i].getProductIdentifier());
					Log.d("xxx", "transactions[" + i + "].quantity="
							+ transactions[i].getQuantity());
					Log.d("xxx", "transactions[" + i + "].receipt="
							+ transactions[i].getReceipt());
					Log.d("xxx", "transactions[" + i + "].date="
							+ transactions[i].getDate());
					Log.d("xxx", "transactions[" + i + "].refundDueDate="
							+ transactions[i].getRefundDueDate());
				}
			}
		}

		@Override
		public void onError(String nonce, int errorcode) {
			Log.d("xxx", "onError(), nonce=" + nonce + ", code=" + errorcode);
			// Shows the raw store error code; nothing is sent to Unity on this path.
			new AlertDialog.Builder(HamiActivity.this).setMessage(
					"Error Code : " + errorcode).show();
		}
    	
    }// end of MyRestoreRequestCallback
    
    
    /**
     * Checks the state of one fixed order and receipt; the reply is shown by
     * MyTransactionStateRequestCallback.
     */
    public void queryTransaction() {
    	//查詢交易狀態
    		Toast.makeText(HamiActivity.this, "查詢Order O20130716251424", Toast.LENGTH_SHORT).show();
    	
		TransactionStateRequest tsr = new TransactionStateRequest(
				"SWDCardHami", "O20130716251424",
				"vL9aNNgpY1lrUUhN7AQ6BwpuN9jrpDpeWC7armPUwUhG9GhlxqK9VXU313U6qRcfOpLDEO9tP4EOAZCoxXUcQTINudLmfGrIDBr9EPDNMiiHkFHOZL7lUD6BuQUymYIIL+jxkLIc8tc1+at5qqEH0sB+fLCENnamSdrrj/nsO+Y=");
			mStoreService.sendTransactionStateRequest(tsr, new MyTransactionStateRequestCallback());
    }// end of queryTransaction()
    
    //查詢交易狀態callback
	public class MyTransactionStateRequestCallback implements
			TransactionStateRequestCallback {
		@Override
		public void onResult(String nonce, int state) {
			Log.d("xxx", "onResult(), nonce=" + nonce + ", state=" + state);
			String desc = null;
			// States 0 to 3 get a label; any other value leaves desc null, so state 5 shows "State
			// : 5" followed by "null".
			switch (state) {
			case 0:
				desc = "STATE_UNKNOWN: 未知的狀態";
				break;
			case 1:
				desc = "STATE_VALID: 有效的狀態";
				break;
			case 2:
				desc = "STATE_INVALID: 無效的狀態";
				break;
			case 3:
				desc = "STATE_REFUNDED: 已被refunded，屬於無效狀態的集合";
				break;

			default:
				break;
			}
			new AlertDialog.Builder(HamiActivity.this).setMessage(
					"State : " + state + "\n" + desc).show();
		}

		@Override
		public void onError(String nonce, int errorcode) {
			Log.d("xxx", "onError(), nonce=" + nonce + ", code=" + errorcode);
			new AlertDialog.Builder(HamiActivity.this).setMessage(
					"Error Code : " + errorcode).show();
		}

	}// end of MyTransactionStateRequestCallback
    
    
	/**
	 * Asks the store for a purchase intent with quantity 1.
	 */
	public void buyInApp(String productID) {
		Log.d("xxxxxx", "productID:" + productID);
		Intent i = null;
		try {
			i = StoreService.getPurchaseIntent(this, productID, 1);
		} catch (AMNotFoundException e) {
			// If the store app is missing or needs an update, i stays null, so no purchase screen
			// starts and no result reaches Unity.
			e.printStackTrace();
		} catch (AMNeedUpdateException e) {
			e.printStackTrace();
		}// end of try
		if (i != null) {
			// Request code 2 selects the branch of onActivityResult that reads the transaction and
			// reports to Unity.
			startActivityForResult(i, 2);
		}
	}// end of buyInApp()


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Releasing the service here means no request may be sent after the activity is destroyed.
		mStoreService.destroy();
		mStoreService = null;
	}
    
	private void refresh()
	{
		Log.d("xxx", "refresh()");
		// Requests details for seven product IDs; MyProductRequestCallback only logs them.
		ProductRequest pr = new ProductRequest("SWDCardHami", new String[]{
				"com.dordetor.SWDCard.Hami.30",
				"com.dordetor.SWDCard.Hami.90",
				"com.dordetor.SWDCard.Hami.150",
				"com.dordetor.SWDCard.Hami.300",
				"com.dordetor.SWDCard.Hami.600",
				"com.dordetor.SWDCard.Hami.900",
				"com.dordetor.SWDCard.Hami.1500"});

		mStoreService.sendProductRequest(pr, new MyProductRequestCallback());

		
	}
	
    /**
     * 當從其他畫面返回至此 Activity時會被呼叫
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Reset on every return so values from an earlier result are not reused; result stays "-1"
		// if resultCode is neither OK nor CANCELED.
		result = "-1";
		 receipt = "";
		 orderID = "";
		Log.d("xxx", "onActivityResult(), requestCode=" + requestCode);
		
		// check result code
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				Log.d("xxx", "RESULT_OK");
				result ="1";
				
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(this, "交易取消", Toast.LENGTH_SHORT).show();
				Log.d("xxx", "RESULT_CANCELED");
				result ="2";
			}// end of if

		}
		else if(requestCode == 2){
			if (resultCode == Activity.RESULT_OK) {
				Log.d("xxx", "RESULT_OK");
				result ="1";
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Log.d("xxx", "RESULT_CANCELED");
				Toast.makeText(this, "交易取消", Toast.LENGTH_SHORT).show();
				result ="2";
			}// end of if
			
			
			// Without returned data the result comes from resultCode alone; for example
			// RESULT_FIRST_USER leaves "-1", which becomes "3".
			if (intent == null) {
				String strBuyResult = "";
				if(result.equals("1"))
				{
					strBuyResult = "購買成功";
				}
				else if(result.equals("2"))
				{
					strBuyResult = "購買取消";
				}
				else {
					strBuyResult = "購買出錯";
					result = "3";
				}
				
				Log.d("xxxxx","CallAlertDialog show...."+ strBuyResult);
				AlertDialog.Builder builder=new AlertDialog.Builder(HamiActivity.this);
				builder.setMessage(strBuyResult);
				builder.setPositiveButton("返回前頁",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// The result reaches Unity only when the user presses the dialog
								// button, and the activity finishes right after.
								InAppResult(result,productID,receipt,orderID);
								finish();
							}});
				builder.create();
				builder.show();

				// Returning here skips the super call at the end of the method for this path.
				return;

			} else {
				
				// 取得購買交易資訊
				Bundle b = intent.getExtras();
				// Parses the transaction from the returned extras; a null transaction means error
				// "3" even if resultCode was RESULT_OK.
				Transaction t = StoreService.getTransactionInfo(
						HamiActivity.this, b);
				String tmpStr = "交易明細 : \n";

				if (t == null) {
					Log.d("xxx", "transaction=null");
					result = "3";
				} else {
					// A parsed transaction overrides resultCode and counts as success, and
					// supplies the receipt and order ID sent to Unity.
					result = "1";
					Toast.makeText(HamiActivity.this, "交易成功", Toast.LENGTH_SHORT).show();
					Log.d("xxx", "identifier=" + t.getIdentifier());
					Log.d("xxx", "productIdentifier="
							+ t.getProductIdentifier());
					Log.d("xxx", "quantity=" + t.getQuantity());
					Log.d("xxx", "receipt=" + t.getReceipt());
					Log.d("xxx", "date=" + t.getDate());
					Log.d("xxx", "refundDueDate=" + t.getRefundDueDate());
					
					

					tmpStr = tmpStr + t.getIdentifier() + "\n";
					tmpStr = tmpStr + t.getProductIdentifier() + "\n";
					tmpStr = tmpStr + t.getQuantity() + "\n";
					tmpStr = tmpStr + t.getReceipt() + "\n";
					tmpStr = tmpStr + t.getDate() + "\n";
					tmpStr = tmpStr + t.getRefundDueDate() + "\n";
					receipt = t.getReceipt();
					orderID = t.getIdentifier();
				}// end of if

				// Same mapping as the no-data path, so the dialog text and the code sent to Unity
				// agree.
				String strBuyResult = "";
				if(result.equals("1"))
				{
					strBuyResult = "購買成功";
				}
				else if(result.equals("2"))
				{
					strBuyResult = "購買取消";
				}
				else {
					strBuyResult = "購買出錯";
					result = "3";
				}
				Log.d("xxxxx","CallAlertDialog show...."+ strBuyResult);
				AlertDialog.Builder builder=new AlertDialog.Builder(HamiActivity.this);
				builder.setMessage(strBuyResult);
				builder.setPositiveButton("返回前頁",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								InAppResult(result,productID,receipt,orderID);
								finish();
								}});
				builder.create();
				builder.show();
			}

		}
		
		
		super.onActivityResult(requestCode, resultCode, intent);
	}// end of onActivityResult()
	
	
	public class MyProductRequestCallback implements ProductRequestCallback
	{
		@Override
		public void onResult(String nonce, Product[] products,
				String[] invalidIdentifiers, boolean more) {
			Log.d("xxx", "onResult(), nonce=" + nonce);
			if(products != null)
			{
				for(int i=0; i<products.length; i++)
				{
					String id = products[i].getIdentifier();
					String title = products[i].getTitle();
					float price = products[i].getPrice();
					Log.d("xxx", "products["+i+"],id="+id+",title="+title+",price"+price);
					
				}
				
				// The last-batch message is posted only when products is non-null.
				if(more == false)
				{
					Message m = new Message();
					m.what = MSG_VALIDUPDATE;
					handler.sendMessage(m);
				}
			}
			
			// IDs the store did not recognise are logged one by one.
			if(invalidIdentifiers != null)
			{
				for(int i=0; i<invalidIdentifiers.length; i++)
				{
					Log.d("xxx", "invalidIdentifer["+i+"]="+invalidIdentifiers[i]);
				}
			}
			
			
		}

		@Override
		public void onError(String nonce, int errorcode) {
			Log.d("xxx", "onError(), nonce=" + nonce + ", code=" + errorcode);
			// Shows the raw error code; Unity is not told.
			new AlertDialog.Builder(HamiActivity.this).setMessage(
					"Error Code : " + errorcode).show();
			
		}

	}// end of MyProductRequestCallback

	
	/**
	 * Joins the four values with commas; a cancelled purchase of com.dordetor.SWDCard.Hami.30
	 * sends "2,com.dordetor.SWDCard.Hami.30,," to the InAppResult method of the Unity object named
	 * unityClassName.
	 */
	public void InAppResult(String p_result,String p_productId,String p_receipt,String p_OrderID)
	{
		Log.d("xxxx","InAppResult UnitySendMessage....:"+p_result+","+p_productId+","+p_receipt+","+p_OrderID);
		//result,productId,receipt,OrderID
		UnityPlayer.UnitySendMessage(unityClassName, "InAppResult", p_result + "," + p_productId
				+ "," + p_receipt + "," + p_OrderID);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs; no purchase state is changed.
        super.onConfigurationChanged(newConfig);
        Log.d("xxxx","changed...............");
    }

	
}
