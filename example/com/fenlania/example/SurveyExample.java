package com.fenlania.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlania.sdk.SurveySdk;
import com.fenlania.sdk.TapResearchSurveyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part: configure the survey SDK with an API token and a listener, then print what the
 * listener hears. Start the stub survey server first and pass its URL as -Dfenlania.survey.url
 * (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyExample {
    /**
     * Volatile, so the wait loop sees a change made by a listener on another thread.
     */
    private volatile boolean heard;

    @Test
    public void run() throws Exception {
        // Prints null when the property was not passed.
        System.out.println("survey server: " + System.getProperty("fenlania.survey.url"));
        SurveySdk.configure(RuntimeEnvironment.getApplication(), "example-token", new TapResearchSurveyListener() {
            @Override
            public void onSurveyAvailable() {
                System.out.println("listener: onSurveyAvailable");
                heard = true;
            }

            @Override
            public void onSurveyNotAvailable() {
                System.out.println("listener: onSurveyNotAvailable");
                heard = true;
            }
        });

        // Waits up to 15 s, idling the main looper every 100 ms, and stops as soon as either
        // callback has fired.
        long end = System.currentTimeMillis() + 15000;
        while (!heard && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Both callbacks set the flag, so it stays false only when neither was called.
        if (!heard) {
            System.out.println("listener: nothing heard in 15 s");
        }
    }
}
