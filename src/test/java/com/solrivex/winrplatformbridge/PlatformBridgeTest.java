package com.solrivex.winrplatformbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.util.DataSource;

/** The bridge's jobs as the game calls them, with UnityPlayer's printed messages as the reply. */
@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Activity activity;
    private PlatformBridge bridge;

    @Before
    public void setUp() {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        PlatformBridge._instance = null;
        bridge = PlatformBridge.instance();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        UnityPlayer.currentActivity = null;
    }

    private String sent() {
        shadowOf(Looper.getMainLooper()).idle();
        return out.toString();
    }

    @Test
    public void messagesReachUnityOnNativeManager() {
        bridge.UnitySendMessage("onRegister", null);
        assertTrue(sent().contains("UnitySendMessage NativeManager onRegister \n"));
        assertEquals(activity, PlatformBridge.currentActivity());
    }

    @Test
    public void permissionsAreCheckedAndAskedWithTheirRequestCodes() {
        assertFalse(bridge.HasContactPermissions(activity));
        bridge.AskForDeviceContactsPermission(activity);
        assertEquals(PlatformBridge.MY_PERMISSIONS_REQUEST_READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestCode);
        bridge.AskForDeviceLocationPermission(activity);
        assertEquals(PlatformBridge.MY_PERMISSIONS_REQUEST_LOCATION, shadowOf(activity).getLastRequestedPermission().requestCode);
        bridge.AskForReadAndWritePermission(activity);
        assertEquals(PlatformBridge.MY_PERMISSIONS_REQUEST_READ_WRITE, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(bridge.HasContactPermissions(activity));
        assertTrue(bridge.HasLocationPermission(activity));
        assertTrue(bridge.HasReadAndWritePermission(activity));
    }

    @Test
    public void deviceChecks() {
        ShadowBuild.setFingerprint("acme/phone/phone:14/UP1A/1:user/release-keys");
        ShadowBuild.setDevice("phone");
        ShadowBuild.setModel("Phone 1");
        ShadowBuild.setBrand("acme");
        ShadowBuild.setProduct("phone");
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setBoard("board1");
        ShadowSystemProperties.override("ro.hardware", "qcom");
        ShadowSystemProperties.override("ro.product.model", "Phone 1");
        assertFalse(bridge.isEmulator(activity));
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertFalse(bridge.isEmulator(activity));

        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(PlatformBridge.checkEmulator());
        ShadowBuild.setFingerprint("generic/sdk_gphone");
        assertTrue(bridge.isEmulator(activity));

        assertFalse(bridge.installedByGooglePlay(activity));
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        assertTrue(bridge.installedByGooglePlay(activity));

        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(bridge.checkDebuggable(activity));
    }

    @Test
    public void alertButtonsSendTheirAnswers() {
        bridge.AlertMessage("Quit?", "Sure?");
        sent();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(sent().contains("alertTrueFalse 0"));
        bridge.AlertMessage("Quit?", "Sure?");
        sent();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(sent().contains("alertTrueFalse 1"));

        bridge.AlertMessageOneButton("Note", "Read me");
        sent();
        assertEquals("Read me", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
    }

    /** Answers the three contacts queries FetchContacts makes: one contact with a phone and an e-mail. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            if (path.startsWith("/data/phones")) {
                MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                c.addRow(new Object[] {"555-0101"});
                return c;
            }
            if (path.startsWith("/data/emails")) {
                MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Email.DATA});
                c.addRow(new Object[] {"ann@example.com"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[] {"1", "Ann Lee", "1"});
            c.addRow(new Object[] {"2", "Nobody", "0"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactListsAreSentAndCached() {
        bridge.AskForContactEMAIL();
        assertTrue(sent().contains("contactListEMAIL error"));

        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        bridge.AskForContactSMS();
        assertTrue(sent().contains("contactListSMS [{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"phones\":[\"555-0101\"]}]"));
        bridge.AskForContactEMAIL();
        assertTrue(sent().contains("contactListEMAIL [{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"emails\":[\"ann@example.com\"]}]"));
    }

    @Test
    public void smsAndEmailGoThroughContactActivity() {
        bridge.SendSMSMessage("hi", "555-0101");
        sent();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ContactActivity> sms = Robolectric.buildActivity(ContactActivity.class, started).setup();
        Intent composer = shadowOf(sms.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals("smsto:555-0101", composer.getDataString());
        assertEquals("hi", composer.getStringExtra("sms_body"));
        shadowOf(sms.get()).receiveResult(composer, Activity.RESULT_OK, null);
        assertTrue(sms.get().isFinishing());

        bridge.SendEmailMessage("body", "subject", "a@example.com,b@example.com");
        sent();
        started = shadowOf(activity).getNextStartedActivity();
        ContactActivity mail = Robolectric.buildActivity(ContactActivity.class, started).setup().get();
        composer = shadowOf(mail).getNextStartedActivityForResult().intent;
        assertEquals("mailto:", composer.getDataString());
        assertEquals(2, composer.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals("subject", composer.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", composer.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void messengersAreOfferedOnlyWhenInstalled() {
        assertFalse(bridge.CanSendWhatsAppMessage());
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.SendWhatsAppMessage("hi");
        sent();
        assertEquals("Warning!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.facebook.orca");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.facebook.orca";
        info.activityInfo.name = "Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, info);
        assertTrue(bridge.CanSendFBMessage());
        bridge.SendFBMessage("c", "hello", "l", "t", "x");
        sent();
        assertEquals("hello", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storagePaths() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        assertTrue(bridge.PathExist(dir.getPath()));
        assertFalse(bridge.PathExist(new File(dir, "missing").getPath()));
        String external = bridge.GetExternalDirectory();
        assertEquals(new File(external).isDirectory(), !external.isEmpty());
    }

    @Test
    public void pushSetUp() {
        assertTrue(bridge.IsNoticationEnabled());
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_POST_NOTIFICATION, activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(bridge.IsNoticationEnabled());
        assertFalse(bridge.CheckPlayServices());

        FirebaseApp.initializeApp(activity, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("AIza00000000000000000000000000000000000").setProjectId("game").build());
        bridge.StoreRegistrationId("old-token");
        assertEquals("old-token", prefs().getString("registration_id", null));
        assertEquals("", bridge.InitNotication("1234"));
        assertNull(prefs().getString("registration_id", null));
    }

    private android.content.SharedPreferences prefs() {
        return activity.getSharedPreferences("PlatformBridge", Context.MODE_PRIVATE);
    }

    @Test
    public void pushMessagesShowTheNotificationAndTokensReachTheGame() {
        WINRFirebaseMessagingService service = Robolectric.setupService(WINRFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("game").addData("message", "Your turn").build());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("bigtime_channel", n.getChannelId());
        assertEquals("Your turn", shadowOf(n).getContentText());
        service.onMessageReceived(new RemoteMessage.Builder("game").addData("other", "x").build());
        assertEquals(1, shadowOf(nm).size());

        service.onNewToken("tok-1");
        assertTrue(sent().contains("onRegister tok-1"));
        assertEquals("tok-1", prefs().getString("registration_id", null));
    }

    @Test
    public void urlProbes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(bridge.tryURL(base + "/ok"));
            assertFalse(bridge.tryURL(base + "/gone"));
            assertEquals(404, bridge.GetUrlResponse(base + "/gone"));
            assertEquals(-1, bridge.GetUrlResponse("not a url"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void videoAdOpensTheLinkOnTouchOnceTheDelayHasPassed() throws Exception {
        bridge.ShowVideoAd(activity, "file:///ads/ad.mp4", 0f);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("winrad_close_button", started.getStringExtra("close_btn_id"));
        WinrAdActivity ad = Robolectric.buildActivity(WinrAdActivity.class, started).setup().get();
        VideoView video = find(ad.getWindow().getDecorView(), VideoView.class);
        assertEquals("file:///ads/ad.mp4", shadowOf(video).getVideoPath());
        waitUntilClickable(video);
        assertTrue(sent().contains("openWinrAdLink"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void videoAdCloseButtonPlaybackErrorAndMissingUrl() throws Exception {
        bridge.ShowVideoAdUrl(activity, "file:///ads/ad.mp4", 0f);
        WinrAdActivity ad = Robolectric.buildActivity(WinrAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        VideoView video = find(ad.getWindow().getDecorView(), VideoView.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///ads/ad.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("file:///ads/ad.mp4");
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        ImageButton close = find(ad.getWindow().getDecorView(), ImageButton.class);
        for (int i = 0; i < 100 && !ad.isFinishing(); i++) {
            close.performClick();
            Thread.sleep(10);
        }
        assertTrue(sent().contains("onWinrAdClose ROBIN WORKED"));

        bridge.ShowVideoAdUrl(activity, "file:///ads/missing.mp4", 0f);
        WinrAdActivity failed = Robolectric.buildActivity(WinrAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        video = find(failed.getWindow().getDecorView(), VideoView.class);
        shadowOf(video).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(sent().contains("onWinrAdClose video failed to load"));
        assertTrue(failed.isFinishing());

        PlatformBridge.url = null;
        WinrAdActivity empty = Robolectric.buildActivity(WinrAdActivity.class).create().get();
        assertTrue(sent().contains("onWinrAdClose _url was empty or null"));
        assertTrue(empty.isFinishing());
    }

    private static void waitUntilClickable(View video) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 100 && !((Activity) video.getContext()).isFinishing(); i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            Thread.sleep(10);
        }
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void unityBridgeActivityFinishesOnAnyResult() {
        UnityBridgeActivity a = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        a.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertNotNull(a);
    }
}
