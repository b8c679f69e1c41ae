/* Stand-in for the Unity web-view plug-in's game activity: a plain UnityPlayerActivity. */
package jp.radiumsoftware.unitywebviewexample;

import com.unity3d.player.UnityPlayerActivity;

public class ExtendedUnityPlayerActivity extends UnityPlayerActivity {
}
