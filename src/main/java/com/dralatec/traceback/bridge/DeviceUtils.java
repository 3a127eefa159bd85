package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container helper for obtaining various device information.
 */
public final class DeviceUtils {

    private static char[] encodedChars;

    private static long decodeKey;

    static {
        initTable();
    }

    private static String advertisingId = null;

    private static String androidId = null;

    private static String countryCode = null;

    private static JSONObject screenSize = null;

    private static JSONObject batteryInfo;

    /**
     * Obtains android unique identifier.
     * @param context android application context
     * @return android unique identifier
     */
    public static String getAndroidId(Context context) {
        if ((androidId != null)) {
            return androidId;
        }

        androidId = Settings.Secure.getString(context.getContentResolver(),
                decode(10, 0, '\ud38d').intern());

        if (TextUtils.isEmpty(androidId)) {
            androidId = decode(7, 46, '\0').intern();
            Logger.logDebugMessage(decode(11, 10, '\u38b6').intern(),
                    decode(25, 21, '\ua673').intern());
        }

        return androidId;
    }

    /**
     * Obtains Google AdvertisingId
     * @param context android application context
     * @return AdvertisingId
     */
    public static String getAdvertisingId(Context context) {
        if (advertisingId == null) {
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Error e) {
                advertisingId = getFallbackId(context);
            } catch (Exception e) {
                advertisingId = getFallbackId(context);
            }

            if (advertisingId == null) {
                advertisingId = "";
            }
        }

        if (TextUtils.isEmpty(advertisingId)) {
            return null;
        }
        return advertisingId;
    }

    /**
     * @return true if the user has limited ad tracking
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
        } catch (Throwable e) {
            /* Returning false in case of exception */
        }
        return false;
    }

    /**
     * Obtains SDK generated unique identifier in case if all else methods fail.
     * @param context android application context
     * @return SDK generated Id
     */
    private static String getFallbackId(Context context) {
        Logger.logDebugUntagged(decode(11, 10, '\u38b6').intern(),
                decode(56, 53, '\0').intern());

        try {
            return IdentityProvider.getInstance(context).getId();
        } catch (Throwable e) {
            Logger.logWarning(decode(11, 10, '\u38b6').intern(),
                    decode(58, 109, '\0').intern());
        }
        return null;
    }

    /**
     * @return device unique identifier
     */
    public static String getDeviceId(Context context) {
        String id = getAdvertisingId(context);
        return id != null ? id : getAndroidId(context);
    }

    /**
     * @return android version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Puts the devices screen size into given {@code eventJSON} object.
     * @param eventJSON the json where the screen size is to be added
     */
    public static void putScreenSize(JSONObject eventJSON) {
        try {
            eventJSON.put(decode(4, 167, '\0').intern(), getScreenSize());
        } catch (JSONException e) { /* Save field in JSONObject don't throws Exceptions */ }
    }

    /**
     * @return a json object with the devices screen size
     */
    private static synchronized JSONObject getScreenSize() {
        if (screenSize == null) {
            screenSize = new JSONObject();
            try {
                screenSize.put(decode(1, 171, '\u13f1').intern(), -1);
                screenSize.put(decode(1, 172, '\0').intern(), -1);
            } catch (JSONException e) { /* Save field in JSONObject don't throws Exceptions */}
        }
        return screenSize;
    }

    /**
     * Updates the current devices screen size, if contextual information available.
     * @param ctx an object of {@link Activity}
     */
    public static synchronized void refreshScreenSize(Activity ctx) {
        if (ctx != null) {
            updateScreenSize(ctx.getApplicationContext());
        }
    }

    /**
     * Obtains information about the devices screen size from the given application.
     *
     * @param ctx an object of {@link Application}
     */
    public static void initialize(Application ctx) {
        if (ctx != null) {
            updateScreenSize(ctx.getApplicationContext());
        }
    }

    /**
     * Workhorse method updating the current devices screen size.
     * @param ctx an object of {@link Context}
     */
    private static synchronized void updateScreenSize(Context ctx) {
        try {
            if (ctx == null) return;
            Resources res = ctx.getResources();
            if (res == null) return;
            DisplayMetrics metrics = res.getDisplayMetrics();
            if (metrics == null) return;

            try {
                JSONObject screenSize = getScreenSize();
                screenSize.put(decode(1, 171, '\u13f1').intern(), metrics.widthPixels);
                screenSize.put(decode(1, 172, '\0').intern(), metrics.heightPixels);
            } catch (Exception e) {
                Logger.logErrorQuietly(decode(11, 10, '\u38b6').intern(),
                        decode(25, 217, '\ud7b1').intern(), e);
            }

        } catch (Exception e) {
            Logger.logErrorQuietly(decode(11, 10, '\u38b6').intern(),
                    decode(44, 173, '\ue6de').intern(), e);
        }
    }

    /**
     * Puts obtained location data to json object.
     * @param context the android application context to retrieve location data from
     * @param jsonObject json object where location data is to be put
     */
    public static void putLocation(Context context, JSONObject jsonObject) {
        try {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(decode(8, 242, '\ufd7e').intern());
            if (!BuildUtils.hasPermission(context,
                    decode(39, 250, '\0').intern())) {
                return;
            }

            Location location = locationManager.
                    getLastKnownLocation(decode(7, 289, '\0').intern());

            if (location == null) {
                return;
            }

            String key = decode(4, 296, '\u57d7').intern();
            String separator = decode(1, 331, '\0').intern();
            jsonObject.put(key,
                    location.getLatitude() + separator +
                    location.getLongitude() + separator + location.getAccuracy()
                            + separator + location.getAltitude() +
                    separator + location.getSpeed() + separator +
                    location.getBearing()
            );
            } catch (Exception e) {
                Logger.logDebugSilent(decode(11, 10, '\u38b6').intern(),
                        decode(31, 300, '\0').intern() + e.getLocalizedMessage());
            }
        }

    /**
     * Puts memory info to json if available
     * @param context an android application context
     * @param jsonObject an object to put data in
     */
    public static void putMemoryInfo(Context context, JSONObject jsonObject){
        try{
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(decode(8, 332, '\uf214').intern());
            activityManager.getMemoryInfo(mi);
            jsonObject.put(decode(4, 340, '\u4d47').intern(), mi.availMem / 1048576L);
            jsonObject.put(decode(4, 344, '\u6116').intern(), mi.threshold / 1048576L);
            if (mi.lowMemory){
                jsonObject.put(decode(4, 348, '\uffb3').intern(), mi.lowMemory);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                jsonObject.put(decode(4, 352, '\u4174').intern(), mi.totalMem / 1048576L);
            }
        } catch (Throwable e){
            Logger.logDebugSilent(decode(11, 10, '\u38b6').intern(),
                    decode(28, 356, '\0').intern() + e.getLocalizedMessage());
        }
    }

    /**
     * Puts traffic info to json if traffic statistics are supported
     * @param jsonObject an object to put data in
     */
    public static void putTrafficInfo(JSONObject jsonObject){
        try{
            long before = TrafficStats.getTotalRxBytes();
            long beforeTime = System.currentTimeMillis();
            if (before != TrafficStats.UNSUPPORTED){
                Thread.sleep(1000);
                long afterTime = System.currentTimeMillis();
                long after = TrafficStats.getTotalRxBytes();
                int spd = Math.round(
                        (after - before) * (1000.0f / (afterTime - beforeTime))
                );
                jsonObject.put(decode(4, 384, '\u5aae').intern(), spd);
                jsonObject.put(decode(4, 388, '\0').intern(), after);
            }
        } catch (Throwable e){
            Logger.logErrorQuietly(
                    decode(11, 10, '\u38b6').intern(),
                    decode(35, 392, '\u9809').intern(), e);
        }
    }

    /**
     * Puts battery info into given {@code jsonObject}
     * @param jsonObject an object to put data in
     */
    public static void putBatteryInfo(JSONObject jsonObject){
        synchronized (SessionHandler.class){
            if(batteryInfo != null){
                JsonHelper.mergeJsonObjects(jsonObject, batteryInfo);
            }
        }
    }

    /**
     * Puts network info into given {@code jsonObject} if possible
     * @param context an object of {@link Context}
     * @param jsonObject an object to put data in
     * @param roaming when true, SIM operator data is added as well
     */
    public static void putNetworkInfo(Context context, JSONObject jsonObject, boolean roaming){
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)context.getSystemService(decode(12, 427, '\u0316').intern());
            TelephonyManager telephonyManager =
                    (TelephonyManager)context.getSystemService(decode(5, 439, '\u4ffb').intern()
            );

            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE
            );

            if(networkInfo != null){
                jsonObject.put(decode(4, 444, '\0').intern(),
                        networkInfo.getState());
                if( networkInfo.getState() == NetworkInfo.State.CONNECTED){
                    jsonObject.put(decode(5, 448, '\u4c0a').intern(),
                            networkInfo.getType());
                    jsonObject.put(decode(4, 453, '\0').intern(),
                            networkInfo.getTypeName());
                    jsonObject.put(decode(5, 457, '\0').intern(),
                            networkInfo.getSubtype());
                    jsonObject.put(decode(4, 462, '\0').intern(),
                            networkInfo.getSubtypeName());

                    jsonObject.put(decode(4, 466, '\0').intern(),
                            telephonyManager.getNetworkOperator());
                    jsonObject.put(decode(4, 470, '\uae97').intern(),
                            telephonyManager.getNetworkOperatorName());
                    jsonObject.put(decode(4, 474, '\u36b2').intern(),
                            telephonyManager.getNetworkCountryIso());
                    if (roaming) {
                        jsonObject.put(decode(4, 478, '\u4f5f').intern(),
                                telephonyManager.getSimOperator());
                        jsonObject.put(decode(4, 482, '\u540d').intern(),
                                telephonyManager.getSimOperatorName());
                    }
                }
            }
            if (BuildUtils.hasPermission(context,
                    decode(41, 486, '\0').intern())
                    || BuildUtils.hasPermission(context,
                    decode(39, 250, '\0').intern())) {
                    jsonObject.put(decode(4, 527, '\0').intern(),
                            telephonyManager.getCellLocation());
            }
        } catch (Exception e){
            Logger.logErrorQuietly(decode(11, 10, '\u38b6').intern(),
                    decode(33, 531, '\0').intern(), e);
        }
    }

    /**
     * Puts wifi info into given {@code jsonObject} if possible
     * @param context an object of {@link Context}
     * @param jsonObject an object to put data in
     */
    public static void putWifiInfo(Context context, JSONObject jsonObject){
        try {
            if (BuildUtils.hasPermission(context,
                    decode(36, 564, '\0').intern())) {
                // Update wifi data
                WifiManager wifiManager = ((WifiManager) context.getSystemService(decode(4, 600, '\0').intern()));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                jsonObject.put(decode(4, 604, '\0').intern(),
                        wifiInfo.getSupplicantState());

                if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    jsonObject.put(decode(4, 608, '\0').intern(), wifiInfo.getRssi());
                    jsonObject.put(decode(4, 612, '\ud771').intern(), wifiInfo.getLinkSpeed());
                }
            }
        } catch (Exception e){
            Logger.logErrorQuietly(decode(11, 10, '\u38b6').intern(),
                    decode(31, 616, '\0').intern(), e);
        }
    }

    /**
     * Updates battery info. local variable.
     * @param intent the intent carrying the battery information
     */
    public static void updateBatteryInfo(Intent intent) {
        synchronized (SessionHandler.class) {
            batteryInfo = new JSONObject();
            try {
                batteryInfo.put(decode(4, 647, '\ud438').intern(),
                        intent.getIntExtra(decode(7, 651, '\0').intern(), -1));
                int level = intent.getIntExtra(decode(5, 658, '\udaba').intern(), -1);
                int scale = intent.getIntExtra(decode(5, 663, '\0').intern(), -1);
                batteryInfo.put(decode(4, 668, '\ue6fd').intern(),
                        Math.round(100f * level / scale));
            } catch (Exception e) {
                Logger.logDebugSilent(decode(11, 10, '\u38b6').intern(),
                        decode(37, 672, '\0').intern() + e.getLocalizedMessage()
                );
            }
        }
    }

    /**
     * Wrapper method around API calls to obtain the current country code of the user.
     * @param ctx an instance of application context
     * @return country code from the locale or the last known location, or an empty string
     */
    public static synchronized String getCountryCode(Context ctx) {
        if (countryCode == null) {
            Configuration config = ctx.getResources().getConfiguration();
            countryCode = config.locale.getCountry();

            if (TextUtils.isEmpty(countryCode)) {
                Location location = findBestLocation(ctx);
                countryCode = getCountryFromLocation(ctx, location);
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = null;
                    Logger.logWarningQuietly(decode(11, 10, '\u38b6').intern(),
                            decode(24, 709, '\0').intern());
                    return "";
                }
            }
        }
        return countryCode;
    }

    /**
     * Resolves the country code of the address at the given {@link Location}.
     * @param location instance of any available location
     * @return resolved ISO country code, or null if it cannot resolve
     */
    private static String getCountryFromLocation(Context ctx, Location location) {
        if (location == null) {
            return null;
        }

        Geocoder geocoder = new Geocoder(ctx);
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if ((addresses != null) && (addresses.size() > 0)) {
                return addresses.get(0).getCountryCode();
            }
        } catch (IOException e) {
            Logger.logErrorQuietly(decode(11, 10, '\u38b6').intern(),
                    decode(51, 733, '\0').intern(), e);
        }

        return null;
    }

    /**
     * @return the most recent location taken from any type of location provider or null if none.
     */
    private static Location findBestLocation(Context context) {
        try {
            Location res = null;
            LocationManager lm =
                    (LocationManager) context.getSystemService(decode(8, 242, '\ufd7e').intern());

            for (String provider: lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);

                if (l == null) {
                    continue;
                }

                if ((res == null) ||
                        (res.getTime() < l.getTime())) {
                    res = l;
                }
            }
            return res;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes an obfuscated string from the shared character table.
     */
    private static String decode(int length, int offset, char mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }

    static void initTable() {
        try {
            char[] chars = new char[784];
            java.nio.CharBuffer buffer = ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer();
            buffer.get(chars, 0, buffer.remaining());
            encodedChars = chars;
            decodeKey = 8181759408278741958L;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
