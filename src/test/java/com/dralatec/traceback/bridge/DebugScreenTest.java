/*
 * Runs the debug list screen under Robolectric. An AdLocalEvent attached to a resumed activity
 * adds a ListView to that activity's content view, each event becomes a TraceRecord row, clicking
 * a row opens a dialog, and pausing the activity removes the list. A second test builds a single
 * row through ItemListAdapter. A third starts the SDK in test mode against a test server and
 * checks that adding a tag adds one row. Background work is awaited with a latch, and main-thread
 * work is run by idling the main looper before any view is read.
 */
package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    // Job 5: the local event's screen shows on the resumed activity and lists each record it is sent.
    @Test
    public void localEventListsTheRecordsItIsGiven() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLocalEvent event = new AdLocalEvent(new JSONObject());
        event.onActivityResumed(activity);

        event.onEvent(new JSONObject().put("network", "admob").put("revenue", 0.5));
        event.onEvent(new JSONObject().put("network", "unity").put("ad", new JSONObject().put("unit", new JSONObject().put("id", "u1"))));
        // The latch reaches zero only when ThreadPoster runs this task in the background, so the
        // await fails the test after five seconds if the background side never gets that far;
        // after that, idling the main looper runs whatever was posted back to the UI thread.
        CountDownLatch handled = new CountDownLatch(1);
        ThreadPoster.postToBackground(handled::countDown);
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        ListView list = findList(content);
        assertNotNull(list);
        // Two events were sent, so the adapter must hold exactly two rows, in the order the events
        // were sent.
        assertEquals(2, list.getAdapter().getCount());
        TraceRecord first = (TraceRecord) list.getAdapter().getItem(0);
        // The payload keeps keys and values in parallel lists, so the value is read at the index
        // of the network key.
        assertEquals("admob", first.getPayload().getValues().get(first.getPayload().getKeys().indexOf("network")));
        assertNotNull(list.getAdapter().getView(1, null, list));
        // a nested key keeps each outer key before it (the separator is a hidden string: it stands empty)
        TraceRecord second = (TraceRecord) list.getAdapter().getItem(1);
        assertEquals("u1", second.getPayload().getValues().get(second.getPayload().getKeys().indexOf("adunitid")));

        // A click on row 0 opens a dialog whose list has two entries, one for each field of the
        // first event.
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());

        // After the pause the search from the same content view finds no ListView, which shows the
        // list was detached from the view tree.
        event.onActivityPaused(activity);
        assertEquals(null, findList(content));
    }

    // A row shows the record's title and status each in its own view.
    @Test
    public void aRowShowsEachFieldInItsOwnView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemListAdapter adapter = new ItemListAdapter(activity, Arrays.asList(new TraceRecord("shown", "admob", "Banner", 0L, null)));
        // getView with no view to reuse and no parent returns a new ItemLayout, whose three text
        // views the test reads directly.
        ItemLayout row = (ItemLayout) adapter.getView(0, null, null);
        assertEquals("Banner", row.titleView.getText().toString());
        // The status argument shown is displayed with its first letter upper-cased, giving Shown;
        // the network argument in the detail view is changed the same way.
        assertEquals("Shown", row.statusView.getText().toString());
        assertEquals("Admob", row.detailView.getText().toString());
    }

    // Job 5: in test mode, once start-up has run, the records the tracker posts reach the list of the screen the SDK attaches.
    @Test
    public void inTestModeTheTrackersRecordsReachTheScreenTheSdkAttaches() throws Exception {
        SdkTestSupport support = new SdkTestSupport().withServer(SdkServer.DEFAULT_CONFIG);
        try {
            support.sdk().setTestMode(true);
            support.start("app-key-1");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // await polls until the SDK has attached a list under the activity's content view,
            // since start-up and attaching finish at different times.
            assertTrue(SdkTestSupport.await(() -> findList(activity.findViewById(android.R.id.content)) != null));
            ListView list = findList(activity.findViewById(android.R.id.content));
            int before = list.getAdapter().getCount();

            support.sdk().addTags(Arrays.asList("level-5"));
            // A single addTags call must raise the row count by exactly one over the count taken
            // before it.
            assertTrue(SdkTestSupport.await(() -> list.getAdapter().getCount() == before + 1));
        } finally {
            // Stopping in finally keeps the SDK and the test server from leaking into later tests
            // when an assertion fails.
            support.stop();
        }
    }

    /**
     * Searches the view tree depth-first in child order and returns the first ListView found, or
     * null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
