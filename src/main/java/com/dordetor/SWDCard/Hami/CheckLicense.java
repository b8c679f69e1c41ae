package com.dordetor.SWDCard.Hami;

import jp.radiumsoftware.unitywebviewexample.ExtendedUnityPlayerActivity;

import net.emome.hamiapps.sdk.ForwardActivity;

public class CheckLicense extends ForwardActivity {

	/**
	 * 授權成功後, 新的 Activity 的 Class 應該為?<br>
	 * after success, this configure will be move to next Activity.
	 */
	@Override
	public Class getTargetActivity() {
		return ExtendedUnityPlayerActivity.class;
	}
	
	/**
	 * 取得授權碼有任何問題，依舊放行?
	 */
	@Override
	public boolean passOnUnavailableDataNetwork() {
		// Returning true still opens the target activity when the license cannot be fetched over
		// the network.
		return true;
	}
}
