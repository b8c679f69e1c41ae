/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not on this machine): prints what Unity
 * would get, one line a message, and keeps the messages in order for a reader.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	/** Each message sent: { gameObject, method, message }. */
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only prints and records; Unity's would reach a scene object.
		System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
		messages.add(new String[] { gameObject, method, message });
	}
}
