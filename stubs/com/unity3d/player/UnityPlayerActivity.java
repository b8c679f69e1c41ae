/* Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity (the engine is not on this machine). */
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's starts a player; this one starts nothing.
 */
public class UnityPlayerActivity extends Activity {
}
