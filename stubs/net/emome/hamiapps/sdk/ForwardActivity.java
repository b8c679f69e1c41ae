/*
 * Stand-in for the Hami Apps SDK's licence check; the Hami licence service is not on this machine, and
 * here it always refuses: the player is told that there is no licence, the activity finishes, and
 * getTargetActivity() is never opened.
 */
package net.emome.hamiapps.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public abstract class ForwardActivity extends Activity {

	public abstract Class getTargetActivity();

	public abstract boolean passOnUnavailableDataNetwork();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "No license: the Hami license service refused this app.", Toast.LENGTH_LONG).show();
		finish();
	}
}
