package com.solrivex.winrplatformbridge;

import android.app.Activity;

import java.io.File;

/**
 * Looks for the files that only emulators have: the QEMU pipes, sockets and tracing entries, and
 * Genymotion's sockets.
 */
public class EmulatorDetector {

    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd"
    };

    public static EmulatorDetector with(Activity activity) {
        // Each call gives a new detector.
        return new EmulatorDetector();
    }

    /**
     * True at the first path that exists. A path the app may not see also counts as absent.
     */
    public boolean detectEmulator() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
