/*
 * Uses reflection to read private Android framework fields: the root views held by a system class,
 * a view's click and touch listeners, the MediaPlayer inside a VideoView, and the listener fields
 * of a MediaPlayer, which it replaces with proxy wrappers. Field handles and the looked-up class
 * and instance are resolved on first use and kept in static fields, so later calls skip the
 * lookup. Member and class names come from decodeString rather than literals. Failures are caught
 * and logged, and the caller gets null, an empty list or no change instead of an exception.
 */
package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListenerAccess {

    /**
     * The class loaded by name in findAllViews and the instance returned by its static getter;
     * both are resolved once and reused by every later call.
     */
    private static Class  cachedClass;
    private static Object cachedObject;
    /**
     * Cached reflective handles, filled lazily on first use and then shared by every view or
     * player passed in, so each is bound to the class it was first resolved against.
     */
    private static Field  childrenField;
    private static Field  listenerInfoField;
    private static Field  clickListenerField;
    private static Field  touchListenerField;
    /**
     * Key table and multiplier read by decodeString.
     */
    private static char[] xorKey={};
    private static long xorMultiplier=-8811520853851737632L;
    private static int cursor=1;
    private static int tick;

    /**
     * Below API 14 it returns an empty list without reflection; API 14 to 16 and API 17 and up
     * follow the same path but decode different class and method names. Both paths end in
     * collectChildViews on the cached instance.
     */
    public static List<View> findAllViews() {
        try {
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                boolean lookup = cachedClass == null;
                if (!lookup) {
                    int step = cursor + 103;
                    tick = step % 128;
                    if (step % 2 != 0) {
                        Object current = cachedObject;
                        int trap = 97 / 0;
                        lookup = current == null;
                    } else {
                        lookup = cachedObject == null;
                    }
                }
                // invoke(null) works because the looked-up method is static and takes no
                // arguments; the result becomes the object whose children field is read.
                if (lookup) {
                    cachedObject = (cachedClass = Class.forName(decodeString(30, 0, '\u332b').intern()))
                            .getMethod(decodeString(10, 30, '\u665c').intern()).invoke(null);
                }
                return collectChildViews(cachedClass, cachedObject);
            }
            // Only API levels below 14 reach this, because 14 to 16 returned above.
            if (Build.VERSION.SDK_INT < 17) {
                int step = tick + 55;
                cursor = step % 128;
                return new ArrayList<>();
            }
            // API 17 and up.
            boolean lookup = cachedClass == null;
            if (!lookup) {
                int step = tick + 73;
                cursor = step % 128;
                if (step % 2 == 0) {
                    Object current = cachedObject;
                    int trap = 48 / 0;
                    lookup = current == null;
                } else {
                    lookup = cachedObject == null;
                }
            }
            if (lookup) {
                cachedObject = (cachedClass = Class.forName(decodeString(32, 40, '\0').intern()))
                        .getMethod(decodeString(11, 72, '\0').intern()).invoke(null);
            }
            return collectChildViews(cachedClass, cachedObject);
        } catch (Throwable e3) {
            // Catching Throwable means a missing class, missing method or failed invoke is logged
            // and turns into an empty list rather than reaching the caller.
            Logger.logDebugUntagged(decodeString(12, 83, '\udd84').intern(), decodeString(35, 95, '\uc74b').intern() + e3.getLocalizedMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Above API 14 the listener lives in a holder object read from the view by getListenerInfo, so
     * the field is looked up on that holder's class; at 14 and below it is read from the view
     * itself. A null holder returns null.
     */
    public static View.OnClickListener getOnClickListener(View view) {
        Object object = view;
        try {
            Class cls = View.class;
            if (Build.VERSION.SDK_INT > 14) {
                object = getListenerInfo(view);
                if (object == null) {
                    return null;
                }
                cls = object.getClass();
            }
            // The lock on ClassNames.class, also taken in getListenerInfo, keeps concurrent first
            // callers from resolving the field at the same time.
            synchronized (ClassNames.class) {
                if (clickListenerField == null) {
                    clickListenerField = getDeclaredFieldSafe(cls, decodeString(16, 130, '\0').intern());
                }
            }
            // If the lookup failed the field is null and get throws, and a wrong type throws
            // ClassCastException; the catch below turns both into null.
            return (View.OnClickListener) clickListenerField.get(object);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same path as getOnClickListener, using the touch-listener field of the same holder.
     */
    public static View.OnTouchListener getOnTouchListener(View view) {
        Object object = view;
        try {
            Class cls = View.class;
            if (Build.VERSION.SDK_INT > 14) {
                object = getListenerInfo(view);
                if (object == null) {
                    return null;
                }
                cls = object.getClass();
            }
            synchronized (ClassNames.class) {
                if (touchListenerField == null) {
                    touchListenerField = getDeclaredFieldSafe(cls, decodeString(16, 146, '\uecc6').intern());
                }
            }
            return (View.OnTouchListener) touchListenerField.get(object);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The children field may hold a List or a View array depending on the platform. A List is
     * returned as the live object, not a copy. An array is wrapped with Arrays.asList, which is
     * fixed-size and backed by that array. Any other value, including null, gives an empty list.
     */
    private static List<View> collectChildViews(Class cls, Object obj) throws Exception {
        int i = tick + 103;
        cursor = i % 128;
        if (childrenField == null) {
            int i2 = tick + 111;
            cursor = i2 % 128;
            (childrenField = cls.getDeclaredField(decodeString(6, 428, '\u4d72').intern())).setAccessible(true);
        }
        Object field = childrenField.get(obj);
        if (field instanceof List) {
            return (List) childrenField.get(obj);
        }
        if (field instanceof View[]) {
            return Arrays.asList((View[]) childrenField.get(obj));
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when the lookup or read fails, or when the view's holder field is still null.
     */
    private static Object getListenerInfo(View view) {
        try {
            synchronized (ClassNames.class) {
                if (listenerInfoField == null) {
                    listenerInfoField = getDeclaredFieldSafe(View.class, decodeString(13, 434, '\0').intern());
                }
            }
            return listenerInfoField.get(view);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * setAccessible lets private fields be read and written. On any lookup failure it logs and
     * returns null, so callers either check for null (getMediaPlayer) or let the resulting
     * NullPointerException fall into their own catch.
     */
    private static Field getDeclaredFieldSafe(Class cls, String str) {
        int i = tick + 11;
        cursor = i % 128;
        Field declaredField;
        try {
            declaredField = cls.getDeclaredField(str);
            declaredField.setAccessible(true);
        } catch (Exception e) {
            ErrorReporter.logException(decodeString(12, 83, '\udd84').intern(), decodeString(25, 447, '\u001e').intern(), e);
            return null;
        }
        int i2 = tick + 17;
        cursor = i2 % 128;
        return declaredField;
    }

    /**
     * Returns null if the field cannot be found or read; both failure paths log the same messages.
     */
    public static MediaPlayer getMediaPlayer(VideoView videoView) {
        Field declaredFieldSafe;
        try {
            declaredFieldSafe = getDeclaredFieldSafe(VideoView.class, decodeString(12, 162, '\0').intern());
            if (declaredFieldSafe == null) {
                return null;
            }
        } catch (Exception e2) {
            ErrorReporter.logException(decodeString(12, 83, '\udd84').intern(), decodeString(23, 174, '\ud60e').intern(), e2);
            return null;
        }
        int i = cursor + 31;
        tick = i % 128;
        MediaPlayer mediaPlayer;
        try {
            mediaPlayer = (MediaPlayer) declaredFieldSafe.get(videoView);
        } catch (Exception e) {
            ErrorReporter.logException(decodeString(12, 83, '\udd84').intern(), decodeString(23, 174, '\ud60e').intern(), e);
            return null;
        }
        int i2 = tick + 47;
        cursor = i2 % 128;
        return mediaPlayer;
    }

    /**
     * Reads the current info listener and returns early if it is already an InfoListenerProxy, so
     * repeated calls never wrap a proxy inside another proxy. Otherwise it installs a proxy built
     * from the previous listener, which may be null, and the given callback.
     */
    public static void hookInfoListener(MediaPlayer mediaPlayer, InfoListenerProxy.PlayerErrorListener playerErrorListener) {
        int i = tick + 79;
        cursor = i % 128;
        try {
            Field declaredFieldSafe = getDeclaredFieldSafe(MediaPlayer.class, decodeString(15, 197, '\0').intern());
            MediaPlayer.OnInfoListener onInfoListener = (MediaPlayer.OnInfoListener) declaredFieldSafe.get(mediaPlayer);
            if (onInfoListener instanceof InfoListenerProxy) {
                return;
            }
            // Field.set writes the proxy straight into the player, so no public setter is called.
            declaredFieldSafe.set(mediaPlayer, new InfoListenerProxy(onInfoListener, playerErrorListener));
        } catch (Exception e) {
            ErrorReporter.logException(decodeString(12, 83, '\udd84').intern(), decodeString(35, 212, '\u92c5').intern(), e);
            return;
        }
        int i2 = cursor + 111;
        tick = i2 % 128;
    }

    /**
     * Same check-then-wrap pattern as hookInfoListener, applied to the completion listener field
     * with CompletionListenerProxy.
     */
    public static void hookCompletionListener(MediaPlayer mediaPlayer, CompletionListenerProxy.CompletionCallback completionCallback) {
        int i = tick + 125;
        cursor = i % 128;
        try {
            Field declaredFieldSafe;
            MediaPlayer.OnCompletionListener onCompletionListener;
            if (i % 2 == 0) {
                declaredFieldSafe = getDeclaredFieldSafe(MediaPlayer.class, decodeString(85, 24316, '\u7673').intern());
            } else {
                declaredFieldSafe = getDeclaredFieldSafe(MediaPlayer.class, decodeString(21, 247, '\u7673').intern());
            }
            onCompletionListener = (MediaPlayer.OnCompletionListener) declaredFieldSafe.get(mediaPlayer);
            // Only a listener that is not already a proxy gets wrapped, which keeps the hook
            // idempotent across calls.
            if (!(onCompletionListener instanceof CompletionListenerProxy)) {
                declaredFieldSafe.set(mediaPlayer, new CompletionListenerProxy(onCompletionListener, completionCallback));
                int i2 = cursor + 11;
                tick = i2 % 128;
            }
        } catch (Exception e) {
            ErrorReporter.logException(decodeString(12, 83, '\udd84').intern(), decodeString(41, 268, '\ue452').intern(), e);
            return;
        }
        int i3 = cursor + 1;
        tick = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Same check-then-wrap pattern, applied to the prepared listener field with
     * PreparedListenerProxy.
     */
    public static void hookPreparedListener(MediaPlayer mediaPlayer, PreparedListenerProxy.PlayerListener playerListener) {
        int i = tick + 115;
        cursor = i % 128;
        try {
            Field declaredFieldSafe;
            if (i % 2 != 0) {
                declaredFieldSafe = getDeclaredFieldSafe(MediaPlayer.class, decodeString(19, 309, '\0').intern());
            } else {
                declaredFieldSafe = getDeclaredFieldSafe(MediaPlayer.class, decodeString(64, 13457, '\0').intern());
            }
            MediaPlayer.OnPreparedListener onPreparedListener = (MediaPlayer.OnPreparedListener) declaredFieldSafe.get(mediaPlayer);
            if (!(onPreparedListener instanceof PreparedListenerProxy)) {
                declaredFieldSafe.set(mediaPlayer, new PreparedListenerProxy(onPreparedListener, playerListener));
            }
        } catch (Exception e) {
            ErrorReporter.logException(decodeString(12, 83, '\udd84').intern(), decodeString(39, 328, '\0').intern(), e);
            return;
        }
        int i2 = tick + 103;
        cursor = i2 % 128;
    }

    /**
     * Same check-then-wrap pattern, applied to the seek-complete listener field with
     * SeekListenerProxy.
     */
    public static void hookSeekListener(MediaPlayer mediaPlayer, SeekListenerProxy.PlayerCompletionListener playerCompletionListener) {
        int i = tick + 109;
        cursor = i % 128;
        try {
            Field declaredFieldSafe;
            if (i % 2 != 0) {
                declaredFieldSafe = getDeclaredFieldSafe(MediaPlayer.class, decodeString(23, 367, '\uc8cf').intern());
            } else {
                declaredFieldSafe = getDeclaredFieldSafe(MediaPlayer.class, decodeString(34, 6261, '\uc8cf').intern());
            }
            MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = (MediaPlayer.OnSeekCompleteListener) declaredFieldSafe.get(mediaPlayer);
            if (onSeekCompleteListener instanceof SeekListenerProxy) {
                return;
            }
            declaredFieldSafe.set(mediaPlayer, new SeekListenerProxy(onSeekCompleteListener, playerCompletionListener));
        } catch (Exception e) {
            ErrorReporter.logException(decodeString(12, 83, '\udd84').intern(), decodeString(38, 390, '\0').intern(), e);
            return;
        }
        int i2 = cursor + 59;
        tick = i2 % 128;
    }

    // Decodes a string from the key table by XOR with a position-dependent value and the salt.
    private static String decodeString(int length, int start, char salt) {
        if (xorKey.length == 0) return "";
        int i = cursor + 117;
        tick = i % 128;
        char[] buffer = new char[length];
        for (int charAt = 0; charAt < length; charAt++) {
            // The product charAt * xorMultiplier is a long, is XORed with the key and salt chars,
            // and the cast keeps its low 16 bits. At index 0 the product is 0, so the first char
            // is just key[start] ^ salt. Entries start to start + length - 1 must exist in the key
            // table, or the read throws ArrayIndexOutOfBoundsException.
            buffer[charAt] = (char) (xorKey[start + charAt] ^ charAt * xorMultiplier ^ salt);
        }
        String result = new String(buffer);
        int i2 = tick + 93;
        cursor = i2 % 128;
        return result;
    }
}
