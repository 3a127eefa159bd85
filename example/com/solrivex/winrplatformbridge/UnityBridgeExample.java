package com.solrivex.winrplatformbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's part, on Robolectric as the Android host: an activity stands for the Unity player's,
 * and the bridge is called as the game calls it. UnityPlayer prints every message sent back.
 * Run: mvn -q test -Dtest=UnityBridgeExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeExample {

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Stands in for the Unity player's activity and is set before the bridge is first used.
        UnityPlayer.currentActivity = game;
        PlatformBridge bridge = PlatformBridge.instance();

        System.out.println("HasContactPermissions: " + bridge.HasContactPermissions(game));
        System.out.println("isEmulator: " + bridge.isEmulator(game));
        System.out.println("installedByGooglePlay: " + bridge.installedByGooglePlay(game));
        System.out.println("CanSendWhatsAppMessage: " + bridge.CanSendWhatsAppMessage());

        bridge.UnitySendMessage("onRegister", "hello from the bridge");
        bridge.AskForContactSMS();
        bridge.AlertMessage("Quit?", "Do you want to quit?");
        // Lets whatever AlertMessage posted to the main thread run before the latest dialog is
        // fetched and its negative button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The activity below is created with no url set.
        PlatformBridge.url = null;
        Robolectric.buildActivity(WinrAdActivity.class).create();
        // Runs whatever the activity's creation posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
