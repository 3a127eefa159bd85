/*
 * Static helpers for URL, JSON, regex, version and decryption work. Query values are read through
 * UrlQuerySanitizer, hosts are resolved after following URLs nested in query values, and JSON
 * objects are filtered or copied against a fixed key list from getParamKeys. Regex results are
 * gathered from a JSONArray of patterns via findMatches, and Base64 text is decrypted with a key
 * derived from a password and salt. Every method reads or writes the two static counters
 * sequenceStep and sequenceIndex, updating them modulo 128, and several pick between paths on the
 * parity of their sum. Constant strings are produced at call time by decodeChars from charTable,
 * xorSeed and a per-call key.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, so the counters at the bottom are shared by all
 * callers and all threads.
 */
public class
        ClassNames {
    /**
     * Starts an AsyncTask with the given params; only the executor choice depends on the platform
     * version.
     */
    public static void executeTask(
            final AsyncTask<Object, Object, Object> task,
            final Object... params) {
        // Advances the shared counter; the value feeds later parity checks and has no effect on
        // the task itself.
        sequenceIndex = (sequenceStep + 31) % 128;
        // The ternary gives 67 only when SDK_INT is at least 11, so this branch runs tasks on the
        // thread pool; for example, SDK 10 gives 87 and falls through to plain execute.
        if ((Build.VERSION.SDK_INT >= 11 ? 67 : 87) != 87) {
            int step = sequenceIndex + 35;
            sequenceStep = step % 128;
            if ((step % 2 == 0 ? 68 : 59) != 68) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        params);
                Object o = null;
                o.hashCode();
            }
            return;
        }
        task.execute(params);
    }

    /**
     * Wall-clock time in epoch milliseconds from Calendar, which moves if the device clock is
     * changed; getElapsedRealtime suits interval measurement better.
     */
    public static long getCurrentTimeMillis() {
        sequenceStep = (sequenceIndex + 121) % 128;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        sequenceIndex = (sequenceStep + 37) % 128;
        return timeInMillis;
    }

    /**
     * Milliseconds since boot, including deep sleep, from SystemClock; it is monotonic, unlike
     * getCurrentTimeMillis.
     */
    public static long getElapsedRealtime() {
        sequenceIndex = (sequenceStep + 75) % 128;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        sequenceIndex = (sequenceStep + 121) % 128;
        return elapsedRealtime;
    }

    /**
     * Returns one query parameter's value, or null when the parameter is absent or anything
     * throws; a null url also ends in the catch and returns null.
     */
    public static String getQueryParam(String url, String param) {
        String value;
        try {
            // Rewrites each occurrence of one decoded string to another before UrlQuerySanitizer
            // parses the text.
            String modifiedUrl = url.replace(decodeChars(5, 0, '\uf6f3').intern(), decodeChars(1, 5, '\u13bb').intern());
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(modifiedUrl);
            // A missing parameter maps to 10, so the caller gets null rather than an empty string,
            // which tells absent apart from present-but-empty.
            if ((sanitizer.hasParameter(param) ? 8 : 10) == 10) {
                sequenceStep = (sequenceIndex + 59) % 128;
                return null;
            }
            value = sanitizer.getValue(param);
        } catch (Exception e) {
            return null;
        }
        sequenceIndex = (sequenceStep + 67) % 128;
        return value;
    }

    /**
     * Returns each segment that follows an occurrence of delimiter, prefixed with delimiter and
     * cut at the first match of a second decoded pattern. split treats delimiter as a regex, but
     * it is prepended literally.
     */
    public static List<String> splitWithDelimiter(String url, String delimiter) {
        List<String> result = new ArrayList<>();
        try {
            String[] parts = url.split(delimiter);
            // Starts at 1 because parts[0] is the text before the first delimiter. For example,
            // "pre x=1 x=2" with delimiter "x=" splits to ["pre ", "1 ", "2"], and only the last
            // two are used; input without the delimiter yields an empty list.
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i];
                String token = delimiter + part.split(decodeChars(5, 6, '\0').intern())[0];
                result.add(token);
            }
            sequenceIndex = (sequenceStep + 49) % 128;
        } catch (Exception e) {
            // A null url or an invalid delimiter regex is logged here, and the tokens gathered
            // before the failure are still returned.
            ErrorReporter.logException(decodeChars(14, 11, '\uc960').intern(), decodeChars(14, 25, '\u8ecc').intern() + delimiter + decodeChars(15, 39, '\0').intern(), e);
        }
        int step = sequenceStep + 77;
        sequenceIndex = step % 128;
        if ((step % 2 != 0 ? 85 : 99) != 85) {
            return result;
        }
        Object o = null;
        o.hashCode();
        return result;
    }

    /**
     * Returns -1, 0 or 1. Both strings have every match of one decoded regex removed and are split
     * on another; parts are then compared in order.
     */
    public static int compareVersions(String left, String right) {
        sequenceStep = (sequenceIndex + 41) % 128;
        String[] leftParts = left.replaceAll(decodeChars(7, 105, '\0').intern(), "").split(decodeChars(2, 112, ')').intern());
        String[] rightParts = right.replaceAll(decodeChars(7, 105, '\0').intern(), "").split(decodeChars(2, 112, ')').intern());
        int i = 0;
        // Walks the shared prefix of equal parts. This is a string comparison, so "01" and "1"
        // differ here and are handed to the numeric compare below.
        while (i < leftParts.length && i < rightParts.length) {
            int step = sequenceIndex + 83;
            sequenceStep = step % 128;
            boolean equal;
            if (step % 2 == 0) {
                equal = leftParts[i].equals(rightParts[i]);
                int trap = 48 / 0;
            } else {
                equal = leftParts[i].equals(rightParts[i]);
            }
            if (!equal) {
                break;
            }
            i++;
        }
        if (i < leftParts.length) {
            int step = sequenceIndex + 5;
            sequenceStep = step % 128;
            if (step % 2 != 0) {
                if (i < rightParts.length) {
                    // The first differing part decides by integer value, e.g. [1,2,10] against
                    // [1,2,9] stops at index 2 and gives signum(10 compared to 9) = 1. A
                    // non-numeric part makes Integer.valueOf throw NumberFormatException to the
                    // caller.
                    int firstDiff = Integer.valueOf(leftParts[i]).compareTo(Integer.valueOf(rightParts[i]));
                    return Integer.signum(firstDiff);
                }
            } else {
                int rightLength = rightParts.length;
                int trap = ((Object[]) null).length;
                if (i < rightLength) {
                    int firstDiff = Integer.valueOf(leftParts[i]).compareTo(Integer.valueOf(rightParts[i]));
                    return Integer.signum(firstDiff);
                }
            }
        }
        // Reached when one list is a prefix of the other, e.g. [1,2] against [1,2,0] gives
        // signum(2 - 3) = -1, so the shorter version sorts first; equal lengths give 0.
        return Integer.signum(leftParts.length - rightParts.length);
    }

    /**
     * Deletes, in place, each base key plus two extra StringTable keys from json;
     * JSONObject.remove ignores keys that are not present.
     */
    public static void removeKeys(JSONObject json) {
        sequenceIndex = (sequenceStep + 73) % 128;
        // getParamKeys builds a fresh list on each call, so appending the two extra keys changes
        // no shared state.
        List<String> keysToRemove = getParamKeys();
        keysToRemove.add(StringTable.decodedString59);
        keysToRemove.add(StringTable.decodedString60);
        Iterator<String> iterator = keysToRemove.iterator();
        sequenceIndex = (sequenceStep + 17) % 128;
        while (true) {
            if ((iterator.hasNext() ? 6 : 64) != 6) {
                return;
            }
            int step = sequenceIndex + 21;
            sequenceStep = step % 128;
            if ((step % 2 == 0 ? 53 : 17) != 17) {
                json.remove(iterator.next());
                int trap = 44 / 0;
                continue;
            }
            json.remove(iterator.next());
        }
    }

    /**
     * Returns a new object holding only the base keys and the two extra keys from source; a null
     * source yields an empty object.
     */
    public static JSONObject copyKnownKeys(JSONObject source) {
        JSONObject copy = new JSONObject();
        if (source != null) {
            int step = sequenceIndex + 117;
            sequenceStep = step % 128;
            Iterator<String> iterator;
            if (step % 2 == 0) {
                List<String> keysToCopy = getParamKeys();
                keysToCopy.add(StringTable.decodedString59);
                keysToCopy.add(StringTable.decodedString60);
                iterator = keysToCopy.iterator();
                int trap = ((Object[]) null).length;
            } else {
                List<String> keysToCopy2 = getParamKeys();
                keysToCopy2.add(StringTable.decodedString59);
                keysToCopy2.add(StringTable.decodedString60);
                iterator = keysToCopy2.iterator();
            }
            while (true) {
                if ((iterator.hasNext() ? 1 : 0) != 1) {
                    return copy;
                }
                int step2 = sequenceIndex + 111;
                sequenceStep = step2 % 128;
                if (step2 % 2 == 0) {
                    String key = iterator.next();
                    try {
                        // opt returns null for an absent key, and put with a null value removes
                        // the mapping, so keys missing from source stay missing in the copy. A put
                        // that throws JSONException is skipped and the loop goes on.
                        copy.put(key, source.opt(key));
                    } catch (JSONException ignored) {
                        continue;
                    }
                    int trap = ((Object[]) null).length;
                } else {
                    String key2 = iterator.next();
                    try {
                        copy.put(key2, source.opt(key2));
                    } catch (JSONException ignored2) {
                    }
                }
            }
        }
        return copy;
    }

    /**
     * True only when json is non-null and at least one base key has a non-empty string value. The
     * two extra keys used by removeKeys and copyKnownKeys are not checked here.
     */
    public static boolean hasAnyValue(JSONObject json) {
        sequenceIndex = (sequenceStep + 29) % 128;
        if ((json != null ? 15 : 45) != 45) {
            sequenceStep = (sequenceIndex + 93) % 128;
            for (String key : getParamKeys()) {
                int step = sequenceStep + 5;
                sequenceIndex = step % 128;
                if (step % 2 != 0) {
                    boolean empty = TextUtils.isEmpty(json.optString(key));
                    int trap = 10 / 0;
                    if (empty) {
                        continue;
                    }
                } else if ((!TextUtils.isEmpty(json.optString(key)) ? 76 : 65) != 76) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new mutable list of seven StringTable keys in a fixed order; callers may append to
     * it without affecting other calls.
     */
    private static List<String> getParamKeys() {
        List<String> list = new ArrayList<>();
        list.add(StringTable.decodedString31);
        list.add(StringTable.decodedString33);
        list.add(StringTable.decodedString35);
        list.add(StringTable.decodedString58);
        list.add(StringTable.decodedString37);
        list.add(StringTable.decodedString39);
        list.add(StringTable.decodedString41);
        int step = sequenceIndex + 57;
        sequenceStep = step % 128;
        if ((step % 2 == 0 ? 37 : 4) != 37) {
            return list;
        }
        Object obj = null;
        obj.hashCode();
        return list;
    }

    /**
     * Opens the preferences file named by a decoded string in mode 0 (MODE_PRIVATE), so every call
     * with any Context of the app reaches the same file.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        sequenceIndex = (sequenceStep + 109) % 128;
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeChars(16, 114, '\0').intern(), 0);
        sequenceStep = (sequenceIndex + 63) % 128;
        return sharedPreferences;
    }

    /**
     * Base64-decodes encoded, drops a 16-byte prefix and decrypts the rest. The cipher is named by
     * a decoded string, and the key comes from SecretKeyFactory with password key, hex salt, 1
     * iteration and a 256-bit length. The IV is the hex iv cut to the cipher's block size. On an
     * Exception the error is logged and the text decrypted so far, possibly empty, is returned.
     */
    public static String decryptString(String encoded, String key, String iv, String salt) {
        byte[] encryptedData = Base64.decode(encoded.getBytes(), 0);
        // Data shorter than 16 bytes makes copyOfRange throw here, before the try, so that failure
        // reaches the caller instead of the log.
        byte[] cipherText = Arrays.copyOfRange(encryptedData, 16, encryptedData.length);
        StringBuilder decryptedText = new StringBuilder();
        CipherInputStream cipherInputStream = null;
        read:
        {
            try {
                try {
                    byte[] ivBytes = hexToBytes(iv);
                    byte[] saltBytes = hexToBytes(salt);
                    Cipher cipher = Cipher.getInstance(decodeChars(20, 130, '\0').intern());
                    PBEKeySpec keySpec = new PBEKeySpec(key.toCharArray(), saltBytes, 1, 256);
                    SecretKeyFactory factory = SecretKeyFactory.getInstance(decodeChars(34, 150, '\0').intern(), decodeChars(2, 184, '\u05a5').intern());
                    SecretKey secretKey = factory.generateSecret(keySpec);
                    // Only the first block-size bytes of the IV are used. A longer IV is accepted
                    // with its tail ignored; a shorter one throws and is logged.
                    IvParameterSpec paramSpec = new IvParameterSpec(ivBytes, 0, cipher.getBlockSize());
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, secretKey, paramSpec);
                    cipherInputStream = new CipherInputStream(new ByteArrayInputStream(cipherText), cipher);
                    decodeChars(5, 56, '\0').intern();
                    byte[] buffer = new byte[8192];
                    int bytesRead = cipherInputStream.read(buffer);
                    // read returns -1 at end of stream. Each chunk of up to 8192 bytes is turned
                    // into text with the decoded charset name and appended in order.
                    while (bytesRead >= 0) {
                        decryptedText.append(new String(buffer, 0, bytesRead, decodeChars(5, 56, '\0').intern()));
                        bytesRead = cipherInputStream.read(buffer);
                    }
                } catch (Exception exception) {
                    ErrorReporter.logException(decodeChars(14, 11, '\uc960').intern(), decodeChars(23, 186, '\u8f6e').intern(), exception);
                    if (cipherInputStream != null) {
                        try {
                            cipherInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // The stream was already closed just above, so this skips the normal close
                    // below and goes straight to returning the partial text.
                    break read;
                }
            } catch (Throwable throwable) {
                if (cipherInputStream != null) {
                    try {
                        cipherInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw throwable;
            }
            try {
                cipherInputStream.close();
                sequenceStep = (sequenceIndex + 121) % 128;
            } catch (IOException unused) {
            }
        }
        String result = decryptedText.toString();
        int step = sequenceIndex + 45;
        sequenceStep = step % 128;
        if (step % 2 != 0) {
            return result;
        }
        Object obj = null;
        obj.hashCode();
        return result;
    }

    /**
     * Turns each pair of hex digits into one byte, high digit first. For example, "a1" gives (10
     * << 4) + 1 = 161, stored as byte -95. An odd-length string makes charAt(index + 1) throw on
     * the last digit.
     */
    private static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        int index = 0;
        sequenceStep = (sequenceIndex + 17) % 128;
        while ((index < length ? 3 : 78) != 78) {
            int step = sequenceIndex + 31;
            sequenceStep = step % 128;
            if (step % 2 == 0) {
                bytes[index >>> 4] = (byte) (Character.digit(hex.charAt(index), 4) >>> 3
                        << Character.digit(hex.charAt(index + 1), 21));
                index += 41;
                continue;
            }
            bytes[index / 2] = (byte) ((Character.digit(hex.charAt(index), 16) << 4)
                    + Character.digit(hex.charAt(index + 1), 16));
            index += 2;
        }
        return bytes;
    }

    // Follows nested URLs passed as query parameter values.
    private static String decodeNested(String url) {
        // Returns url unchanged when it lacks a decoded marker string. Otherwise it scans the
        // separated pairs after the marker and recurses on the first value that, once URL-decoded,
        // starts with either of two decoded prefixes.
        sequenceIndex = (sequenceStep + 43) % 128;
        if (!url.contains(decodeChars(1, 54, '\u9640').intern())) {
            int step = sequenceStep + 89;
            sequenceIndex = step % 128;
            if (step % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
            return url;
        }
        try {
            // Takes everything after the first marker only, so any later marker stays inside the
            // pair text.
            String allAfterQ = url.substring(url.indexOf(decodeChars(1, 54, '\u9640').intern()) + 1);
            String[] pairs = allAfterQ.split(decodeChars(1, 5, '\u13bb').intern());
            for (int i = 0; i < pairs.length; i++) {
                int step = sequenceIndex + 101;
                sequenceStep = step % 128;
                String[] keyValue;
                if (step % 2 == 0) {
                    keyValue = pairs[i].split(decodeChars(1, 19, '\uf6f7').intern());
                    if ((keyValue.length > 0 ? 0 : 1) != 0) {
                        continue;
                    }
                } else {
                    // Pairs with no value part (split length below 2) are skipped. Only
                    // keyValue[1] is read, so any further separated part of a pair is ignored.
                    keyValue = pairs[i].split(decodeChars(1, 55, '\uf6f7').intern());
                    if ((keyValue.length > 1 ? 1 : 0) == 0) {
                        continue;
                    }
                }
                sequenceStep = (sequenceIndex + 83) % 128;
                // A malformed percent escape makes URLDecoder throw; the catch logs it and returns
                // url as it stood at this depth of recursion.
                String decodedParam = URLDecoder.decode(keyValue[1], decodeChars(5, 56, '\0').intern());
                if (!decodedParam.startsWith(decodeChars(7, 61, '\u9b48').intern())) {
                    sequenceIndex = (sequenceStep + 23) % 128;
                    if ((decodedParam.startsWith(decodeChars(8, 68, '\u42ca').intern()) ? 3 : 45) == 45) {
                        continue;
                    }
                }
                // Recursion ends when a value no longer has the marker or no value starts with a
                // prefix, so the depth equals the number of nested layers in the input.
                return decodeNested(decodedParam);
            }
            return url;
        } catch (Exception e) {
            ErrorReporter.logException(decodeChars(14, 11, '\uc960').intern(), decodeChars(29, 76, '\ub856').intern() + url, e);
            return url;
        }
    }

    /**
     * Removes as many trailing characters as suffix has, whatever they are; for example,
     * ("running", "xyz") gives "runn". A suffix longer than word makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String stripSuffix(String word, String suffix) {
        sequenceIndex = (sequenceStep + 35) % 128;
        String stripped = word.substring(0, word.length() - suffix.length());
        sequenceIndex = (sequenceStep + 31) % 128;
        return stripped;
    }

    /**
     * Every match of regex in body, with the group handling of findMatches and firstOnly false.
     */
    public static List<String> findAllMatches(String body, String regex) {
        sequenceStep = (sequenceIndex + 67) % 128;
        List<String> matches = findMatches(body, regex, false);
        int step = sequenceIndex + 13;
        sequenceStep = step % 128;
        if ((step % 2 == 0 ? 40 : 68) != 68) {
            int trap = ((Object[]) null).length;
            return matches;
        }
        return matches;
    }

    /**
     * Concatenates, in pattern order, the matches of each regex in patterns against input;
     * duplicates across patterns are kept.
     */
    public static List<String> collectAllMatches(String input, JSONArray patterns) {
        List<String> matches = new ArrayList<>();
        int i = 0;
        while ((i < patterns.length() ? 16 : 79) != 79) {
            int step = sequenceIndex + 95;
            sequenceStep = step % 128;
            if ((step % 2 == 0 ? 52 : 96) != 52) {
                matches.addAll(findMatches(input, patterns.optString(i), false));
                i++;
                continue;
            }
            matches.addAll(findMatches(input, patterns.optString(i), true));
            i += 14;
        }
        return matches;
    }

    /**
     * Returns the first value findMatches yields: the whole match for a pattern without groups,
     * otherwise group 1. That value can itself be null when group 1 did not take part in the
     * match; no match gives null.
     */
    public static String getFirstMatch(String value, String pattern) {
        List<String> allMatches = findMatches(value, pattern, true);
        if ((allMatches.size() > 0 ? 0 : 1) != 1) {
            String first = allMatches.get(0);
            int step = sequenceIndex + 47;
            sequenceStep = step % 128;
            if (step % 2 == 0) {
                int trap = ((Object[]) null).length;
                return first;
            }
            return first;
        }
        sequenceIndex = (sequenceStep + 103) % 128;
        return null;
    }

    /**
     * Tries each pattern in matchList order and returns the first non-null first value; null when
     * matchList is null or no pattern yields one.
     */
    public static String findFirstMatch(String input, JSONArray matchList) {
        int step = sequenceStep + 1;
        sequenceIndex = step % 128;
        if (step % 2 != 0) {
            Object o = null;
            o.hashCode();
            if (matchList == null) {
                return null;
            }
        } else if (matchList == null) {
            return null;
        }
        sequenceIndex = (sequenceStep + 107) % 128;
        int index = 0;
        while (index < matchList.length()) {
            String pattern = matchList.optString(index);
            List<String> matches = findMatches(input, pattern, true);
            String result;
            if (matches.size() > 0) {
                int step2 = sequenceStep + 101;
                sequenceIndex = step2 % 128;
                if (step2 % 2 != 0) {
                    result = matches.get(1);
                } else {
                    result = matches.get(0);
                }
            } else {
                result = null;
            }
            // A pattern that matches but whose group 1 did not take part yields null, so the loop
            // moves on to the next pattern.
            if (result != null) {
                sequenceIndex = (sequenceStep + 53) % 128;
                return result;
            }
            index++;
            sequenceStep = (sequenceIndex + 123) % 128;
        }
        return null;
    }

    /**
     * Collects results of scanning input with pattern. A pattern with no capture groups adds each
     * whole match; otherwise every group of every match is added in order, including null for
     * groups that did not take part. For example, "(a)(b)" on "abab" gives [a, b, a, b]. With
     * firstOnly, it returns right after the first value added. An invalid pattern throws
     * PatternSyntaxException to the caller.
     */
    private static List<String> findMatches(String input, String pattern, boolean firstOnly) {
        List<String> matches = new ArrayList<>();
        Matcher matcher = Pattern.compile(pattern).matcher(input);
        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                matches.add(matcher.group());
                if (firstOnly) {
                    return matches;
                }
                continue;
            }
            for (int i = 1; i <= matcher.groupCount(); i++) {
                int step = sequenceStep + 49;
                sequenceIndex = step % 128;
                if ((step % 2 != 0 ? 43 : 40) != 43) {
                    matches.add(matcher.group(i));
                    if (firstOnly) {
                        return matches;
                    }
                } else {
                    matches.add(matcher.group(i));
                    Object o = null;
                    o.hashCode();
                    if (firstOnly) {
                        return matches;
                    }
                }
                sequenceIndex = (sequenceStep + 39) % 128;
            }
        }
        return matches;
    }

    /**
     * Returns null for null or empty input; otherwise it decodes input fully and returns the first
     * pattern hit from keys.
     */
    public static String extractParam(String input, JSONArray keys) {
        int step = sequenceStep + 97;
        sequenceIndex = step % 128;
        if (step % 2 != 0) {
            boolean empty = TextUtils.isEmpty(input);
            int trap = 20 / 0;
            if (empty) {
                sequenceIndex = (sequenceStep + 55) % 128;
                return null;
            }
        } else if (TextUtils.isEmpty(input)) {
            sequenceIndex = (sequenceStep + 55) % 128;
            return null;
        }
        // Decoding first lets the patterns match text that was percent-encoded, even several times
        // over.
        String result = findFirstMatch(decodeRepeatedly(input), keys);
        sequenceIndex = (sequenceStep + 121) % 128;
        return result;
    }

    /**
     * Uses each entry of patterns as a query parameter name, not a regex, and returns the first
     * value getQueryParam finds in input; returns null when none is found.
     */
    public static String findFirstNonNull(String input, JSONArray patterns) {
        int i = 0;
        while (true) {
            if (i >= patterns.length()) {
                sequenceIndex = (sequenceStep + 65) % 128;
                return null;
            }
            sequenceStep = (sequenceIndex + 115) % 128;
            String pattern = patterns.optString(i);
            String match = getQueryParam(input, pattern);
            if (match != null) {
                int step = sequenceStep + 85;
                sequenceIndex = step % 128;
                if (step % 2 != 0) {
                    Object o9 = null;
                    o9.hashCode();
                    return match;
                }
                return match;
            }
            i++;
        }
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeChars(int length, int offset, char key) {
        if (charTable.length == 0) return "";
        // Builds length characters from charTable starting at offset; offset + length must stay
        // within the table.
        sequenceStep = (sequenceIndex + 31) % 128;
        char[] editChars = new char[length];
        int i = 0;
        while ((i < length ? 0 : 1) == 0) {
            int step = sequenceIndex + 83;
            sequenceStep = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                // Each output char is charTable[offset + i] XOR (i * xorSeed) XOR key, computed as
                // a long and cut to its low 16 bits by the cast.
                editChars[i] = (char) (charTable[offset + i] ^ i * xorSeed ^ key);
                i++;
                continue;
            }
            editChars[i] = (char) ((charTable[offset + i] - i * xorSeed) * key);
            i += 54;
        }
        return new String(editChars);
    }

    // URL-decodes until stable; on failure replaces encoded sequences one kind at a time.
    private static String decodeRepeatedly(String body) {
        // Stops when a pass changes nothing. For example, "%2541" becomes "%41" and then "A" in
        // two passes; each pass also turns "+" into a space.
        try {
            while (true) {
                String body1 = URLDecoder.decode(body, decodeChars(5, 56, '\0').intern());
                if (body1.equals(body)) {
                    return body1;
                }
                body = body1;
            }
        } catch (Exception exception) {
            String result = body;
            String special1 = decodeChars(3, 238, '\u49eb').intern();
            String special2 = decodeChars(1, 241, '\ub6d8').intern();
            while (true) {
                // Repeats until the text stops changing, because a replacement can create a new
                // occurrence of the same sequence.
                String str1 = result.replace(special1, special2);
                if (str1.equals(result)) {
                    break;
                }
                result = str1;
            }
            String special3 = decodeChars(3, 242, '\0').intern();
            String special4 = decodeChars(1, 54, '\u9640').intern();
            while (true) {
                String str2 = result.replace(special3, special4);
                if (str2.equals(result)) {
                    break;
                }
                result = str2;
            }
            sequenceStep = (sequenceIndex + 73) % 128;
            String special5 = decodeChars(3, 245, '\0').intern();
            String special6 = decodeChars(1, 55, '\uf6f7').intern();
            while (true) {
                String str3 = result.replace(special5, special6);
                if (str3.equals(result)) {
                    break;
                }
                sequenceIndex = (sequenceStep + 65) % 128;
                result = str3;
            }
            String special7 = decodeChars(3, 248, '\u4582').intern();
            String special8 = decodeChars(1, 251, 't').intern();
            while (true) {
                String str4 = result.replace(special7, special8);
                if (str4.equals(result)) {
                    return str4;
                }
                result = str4;
            }
        }
    }

    /**
     * Returns the host of the innermost nested URL. If that text is not a valid URI, it retries on
     * the part before the first of one decoded separator, then before the first of another. It
     * returns null when those retries fail or neither separator is present.
     */
    public static String getHostFromUrl(String input) {
        String finalUrl = decodeNested(input);
        try {
            // getHost can itself return null, e.g. for a URI with no authority such as a relative
            // path.
            return new URI(finalUrl).getHost();
        } catch (URISyntaxException e) {
            try {
                if (finalUrl.contains(decodeChars(1, 5, '\u13bb').intern())) {
                    String finalUrlSubstring = finalUrl.substring(0, finalUrl.indexOf(decodeChars(1, 5, '\u13bb').intern()));
                    return new URI(finalUrlSubstring).getHost();
                }
                if (finalUrl.contains(decodeChars(1, 54, '\u9640').intern())) {
                    String finalUrlSubstringQ = finalUrl.substring(0, finalUrl.indexOf(decodeChars(1, 54, '\u9640').intern()));
                    return new URI(finalUrlSubstringQ).getHost();
                }
                sequenceStep = (sequenceIndex + 107) % 128;
            } catch (URISyntaxException e2) {
                // Only a failed retry parse is logged, and this goes through Logger rather than
                // ErrorReporter.
                Logger.logErrorQuietly(decodeChars(14, 11, '\uc960').intern(), decodeChars(29, 209, '\0').intern() + finalUrl, e2);
            }
            int step = sequenceIndex + 17;
            sequenceStep = step % 128;
            if (step % 2 != 0) {
                return null;
            }
            int trap = 74 / 0;
            return null;
        }
    }

    /**
     * Mixed into every decodeChars output as i * xorSeed; the long product may overflow, and only
     * its low 16 bits survive the char cast.
     */
    private static long xorSeed = 7822239302875664599L;
    /**
     * Source characters that decodeChars reads by offset and length.
     */
    private static char[] charTable = {};

    private static int sequenceStep = 1; // 随机引入的逻辑判断的全局标量
    /**
     * Paired with sequenceStep; it starts at 0 and is only ever assigned values reduced modulo
     * 128, so it stays within 0 to 127.
     */
    private static int sequenceIndex;
}
