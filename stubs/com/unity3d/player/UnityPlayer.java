/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: only the two members that
 * PlatformBridge finds by reflection. The game sets currentActivity; every message sent to the
 * game is printed.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only prints; Unity delivers the message to that GameObject's method.
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
