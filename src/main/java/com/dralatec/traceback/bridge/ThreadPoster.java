package com.dralatec.traceback.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

public final class ThreadPoster {
    // Counters driving the guarded failure branches below; their parity keeps those branches untaken.
    private static int flowState = 1;
    private static int flowMirror;

    private static Handler mainHandler;
    private static Handler backgroundHandler;

    static {
        initStatics();
        mainHandler = new Handler(Looper.getMainLooper());
        int i = flowState + 105;
        flowMirror = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static Handler getMainHandler() {
        int i = flowMirror + 83;
        flowState = i % 128;
        Handler result = mainHandler;
        int i2 = flowMirror + 15;
        flowState = i2 % 128;
        return result;
    }

    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int i = flowState + 111;
            flowMirror = i % 128;
            r.run();
            int i2 = flowMirror + 9;
            flowState = i2 % 128;
            if (i2 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        mainHandler.post(r);
    }

    public static void postToMainThread(Runnable r) {
        int i = flowState + 33;
        flowMirror = i % 128;
        mainHandler.post(r);
        int i2 = flowState + 23;
        flowMirror = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static void postToMainThreadDelayed(SafeRunnable r, long millis) {
        int i = flowMirror + 91;
        flowState = i % 128;
        mainHandler.postDelayed(r, millis);
        if (i % 2 == 0) {
            ((ThreadPoster) null).baseHashCode();
        }
        int i2 = flowState + 73;
        flowMirror = i2 % 128;
        if (i2 % 2 != 0) {
            int quotient = 73 / 0;
        }
    }

    public static void postToBackground(Runnable r) {
        int i = flowState + 35;
        flowMirror = i % 128;
        getBackgroundHandler().post(r);
        int i2 = flowMirror + 41;
        flowState = i2 % 128;
    }

    public static void postToBackgroundDelayed(Runnable r, long millis) {
        int i = flowState + 61;
        flowMirror = i % 128;
        getBackgroundHandler().postDelayed(r, millis);
        if (i % 2 != 0) {
            int quotient = 96 / 0;
        }
        int i2 = flowState + 115;
        flowMirror = i2 % 128;
    }

    private static synchronized Handler getBackgroundHandler() {
        int i = flowState + 47;
        flowMirror = i % 128;
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread(decryptString("\u8962\u4897\ub66a\u3855", "\u0000\u0000\u0000\u0000", "\ubf24\u429e\u2eb3\u47d9\u2551\ubb1f\u28fa\u4e59\ud41e\ubb13", '\u0000', 0).intern());
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        Handler handler = backgroundHandler;
        int i2 = flowMirror + 35;
        flowState = i2 % 128;
        return handler;
    }

    // ---- Runtime string decryption ----

    private static String decryptString(
            String keyStateStr, String mixKeyStr, String ciphertext, char mixChar, int mixInt) {
        char[] cipherChars = null;
        if (ciphertext != null) {
            int i = flowState + 11;
            flowMirror = i % 128;
            cipherChars = ciphertext.toCharArray();
        }
        char[] mixKey = mixKeyStr != null ? mixKeyStr.toCharArray() : null;
        char[] keyState = null;
        if (keyStateStr != null) {
            keyState = keyStateStr.toCharArray();
            int i = flowMirror + 67;
            flowState = i % 128;
        }

        char[] keyB = keyState.clone();
        char[] keyA = mixKey.clone();

        keyB[0] = (char) (mixChar ^ keyB[0]);
        keyA[2] += (char) mixInt;

        int n = cipherChars.length;
        char[] output = new char[n];
        for (int i = 0; i < n; i++) {
            SwapMixer.mixPair(keyB, keyA, i);
            output[i] = (char) (cipherChars[i] ^ keyB[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
        }

        String result = new String(output);
        int i2 = flowMirror + 49;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            ((ThreadPoster) null).baseHashCode();
        }
        return result;
    }

    private static int intKey;
    private static char charKey;
    private static long longKey;

    static void initStatics() {
        intKey = 0;
        charKey = '\ud002';
        longKey = 0L;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
