package com.dralatec.traceback.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuildUtils {

    /**
     * Determines whether the given permission has been granted to the calling
     * process or to this application.
     *
     * @see Context#checkCallingOrSelfPermission(String)
     *
     * @param context
     *            The Context to query.
     * @param permission
     *            The permission to check.
     * @return true if the given permission is granted, false
     *         otherwise.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adds the package name, installer package name, version code, version name
     * and application label of the current application to the given JSON object.
     * Failures are logged and the remaining values are still added.
     *
     * @param context the context of the current application.
     * @param json the json to add JSON values to.
     */
    public static void addPackageInfo(Context context, JSONObject json) {
        String tag = decodeText(8, 2, '\0').intern();
        String callerPackage = context.getPackageName();
        try {
            json.put(decodeText(2, 0, '\0').intern(), callerPackage);
        }
        catch (JSONException ex) {
            Logger.logErrorQuietly(tag, decodeText(34, 10, '\0').intern(), ex);
        }
        PackageManager pm = context.getPackageManager();

        try {
            json.put(decodeText(2, 44, '\0').intern(), pm.getInstallerPackageName(callerPackage));
        }
        catch (JSONException ex) {
            Logger.logDebugUntagged(tag, decodeText(52, 46, '\0').intern() + ex.getLocalizedMessage());
        }

        try {
            PackageInfo pi = pm.getPackageInfo(callerPackage, 0);
            json.put(decodeText(2, 98, '\uf31b').intern(), Integer.toString(pi.versionCode));
            json.put(decodeText(2, 100, '\ue583').intern(), pi.versionName);
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.logDebugUntagged(tag, decodeText(33, 102, '\0').intern() + callerPackage + decodeText(10, 135, '\uac20').intern() + ex.getLocalizedMessage());
        }
        catch (JSONException ex) {
            Logger.logDebugUntagged(tag, decodeText(46, 145, '\u1d2e').intern() + ex.getLocalizedMessage());
        }
        try {
            ApplicationInfo ai = pm.getApplicationInfo(callerPackage, 0);
            json.put(decodeText(2, 191, '\u96d7').intern(), pm.getApplicationLabel(ai).toString());
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.logDebugUntagged(tag, decodeText(33, 102, '\0').intern() + callerPackage + decodeText(10, 135, '\uac20').intern() + ex.getLocalizedMessage());
            return;
        }
        catch (JSONException ex) {
            Logger.logDebugUntagged(tag, decodeText(43, 193, '\ubb68').intern() + ex.getLocalizedMessage());
        }
    }

    /**
     * Get version name of application that is passed in as context.
     * If the package cannot be found then this method returns null.
     *
     * @param context the context of the current application.
     * @return Version name if packageName is found, else null.
     */
    public static String getVersionName(Context context) {
        String callerPackage = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(callerPackage, 0);
            return pi.versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            Logger.logDebugUntagged(decodeText(8, 2, '\0').intern(), decodeText(33, 102, '\0').intern() + callerPackage + decodeText(10, 135, '\uac20').intern() + ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Gets the runtime name, determined by checking which classes can be loaded.
     *
     * @return runtime name.
     */
    public static String getRuntimeName() {
        String runtime;

        try {
            Class.forName(decodeText(30, 236, '\0').intern());
            runtime = decodeText(1, 266, '\ubcd6').intern();
        }
        catch (ClassNotFoundException ex1) {
            try {
                Class.forName(decodeText(49, 267, '\u93ad').intern());
                runtime = decodeText(1, 316, '\u8344').intern();
            }
            catch (ClassNotFoundException ex2) {
                runtime = decodeText(1, 317, '\0').intern();
            }
        }

        return runtime;
    }

    private static long key = 7049713990150180441L;
    private static int seed = 1, slot;
    private static char[] table = {};

    // Decodes an obfuscated string from the character table.
    private static String decodeText(int length, int start, char mask) {
        if (table.length == 0) return "";
        final int r = seed + 19;
        slot = r % 128;
        char s[] = new char[length];
        int i = 0;
        while (i < length) {
            int q = slot + 55;
            seed = q % 128;
            if (q % 2 == 0) {
                s[i] = (char) (int) (table[start * i] + (i - key) | mask);
                i += 77;
                continue;
            }
            s[i] = (char) (int) (table[start + i] ^ i * key ^ mask);
            i++;
        }
        return new String(s);
    }
}
