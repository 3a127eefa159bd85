// Stand-in for the Amazon Mobile Ads SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.amazon.device.ads;

public class AdActivity {
    public interface AdActivityAdapter {
        void setActivity(android.app.Activity activity);

        void preOnCreate();

        void onCreate();

        void onPause();

        void onResume();

        void onWindowFocusChanged();

        void onStop();

        void onDestroy();

        void onConfigurationChanged(android.content.res.Configuration configuration);

        boolean onBackPressed();
    }
}
