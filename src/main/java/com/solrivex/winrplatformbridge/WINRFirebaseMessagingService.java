/*
 * Turns Firebase Cloud Messaging pushes into a local notification and reports each new
 * registration token to PlatformBridge. onMessageReceived takes text from the data payload's
 * "message" key, or else from the notification body, and hands it to sendNotification. Tokens
 * arrive either through onNewToken or by calling AskForToken, and both paths go through
 * sendRegistrationToServer, which stores the token and then forwards it to Unity as "onRegister".
 * Tapping the notification opens the activity class PlatformBridge currently holds, or the app's
 * launch intent when it holds none.
 */
package com.solrivex.winrplatformbridge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class WINRFirebaseMessagingService extends FirebaseMessagingService {
	
	private static final String TAG = "WINRFirebaseMsgService";
	
    /**
     * The same id is given to the notification builder and to the channel created on Oreo and
     * later, so notifications post to that channel.
     */
    String channel_id = "bigtime_channel";
    
    public WINRFirebaseMessagingService() {
        Log.d(TAG, "Initialize");
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            
            Log.d(TAG, "Message data payload message: " + remoteMessage.getData().get("message"));
            String message = remoteMessage.getData().get("message");
            
            // A data payload without a non-empty "message" ends handling here; the notification
            // body is not tried as a fallback in that case.
            if (message == null || message.isEmpty()) {
                return;
            }
            sendNotification(message);
            
        } else if (remoteMessage.getNotification() != null)
        {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // The body is passed on unchecked, so a notification without a body reaches
            // sendNotification as null.
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }
    
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
        
        sendRegistrationToServer(token);
    }

    public void AskForToken()
    {
        // The listener is registered against PlatformBridge's activity, so the Tasks API drops it
        // when that activity stops, and only the success path is handled.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(PlatformBridge.instance().getActivity(), new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e("newToken", newToken);
                sendRegistrationToServer(newToken);
            }
        });
    }
    
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }
    
    private void sendRegistrationToServer(String token) {
    	// The token is stored before Unity is told, so a handler for "onRegister" that reads the
    	// stored id sees the new value.
    	PlatformBridge.instance().StoreRegistrationId(token);
        PlatformBridge.instance().UnitySendMessage("onRegister", token);
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        // A running PlatformBridge activity gives an explicit target; with none, the code takes
        // the launcher path below.
        Class<?> bigTimeClass = PlatformBridge.instance().getActivity() != null ? PlatformBridge.instance().getActivity().getClass(): null;
        
        boolean isLauncher = false;
        if(bigTimeClass == null){
            isLauncher = true;
            try {
                // UnityPlayer is only probed for presence: if it loads, the launch intent is still
                // used, and if it is missing, bigTimeClass stays null and no notification is
                // shown.
                bigTimeClass = Class.forName("com.unity3d.player.UnityPlayer");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
            }
            
        }
        
        Log.d(TAG, "bigTimeClass " + bigTimeClass);
        if (bigTimeClass != null) {
            Intent intent = null;
            if(isLauncher) {
                // NEW_TASK with CLEAR_TASK starts the app in a fresh task, because no activity of
                // this app is known to be running.
                intent = getPackageManager().getLaunchIntentForPackage(getPackageName())
                        .setAction(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            else {
                // RESET_TASK_IF_NEEDED brings the task that already holds the running activity to
                // the front instead of stacking a second copy.
                intent = new Intent(this, bigTimeClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setPackage(null);
            }
            if(intent == null){
                return;
            }
            
            // CLEAR_TOP removes any activities above the target, so the tap lands on the target
            // itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            // Every notification uses request code 0, and FLAG_ONE_SHOT lets the pending intent
            // fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            
            String channelId = channel_id;
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The small icon is resolved by the name "ic_launcher" at runtime; getIdentifier
            // returns 0 if no drawable has that name.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(getResources().getIdentifier("ic_launcher", "drawable", getPackageName()))
                            .setContentTitle("Big Time")
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Recreating a channel with an existing id does not duplicate it, so this is
                // repeated on every notification.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            
            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }

    private void scheduleJob() {}
}
