package com.pritara.gcm;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The plug-in's Unity activity. Unity's script sets gameObjectName, the name of the Unity object that
 * gets the GCM callbacks.
 */
public class MainActivity extends UnityPlayerActivity {
	/**
	 * Stays null until Unity's script sets it; every GCM callback to Unity is addressed to this
	 * object.
	 */
	public static String gameObjectName;
}
