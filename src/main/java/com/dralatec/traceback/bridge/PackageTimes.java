package com.dralatec.traceback.bridge;

import android.content.Context;


public final class PackageTimes {
    private Context appContext;

    public PackageTimes() {
    }

    public PackageTimes(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final long getFirstInstallTime(String str) {
        try {
            return this.appContext.getPackageManager().getPackageInfo(str, 0).firstInstallTime;
        } catch (Throwable unused) {
            return 0;
        }
    }

    public final long getLastUpdateTime(String str) {
        try {
            return this.appContext.getPackageManager().getPackageInfo(str, 0).lastUpdateTime;
        } catch (Throwable unused) {
            return 0;
        }
    }
}
