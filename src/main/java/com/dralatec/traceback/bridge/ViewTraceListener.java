package com.dralatec.traceback.bridge;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Tracks objects that may contain web views and reports them through the listener chain.
 *
 * @param <T> The type parameter.
 */
public abstract class ViewTraceListener<T> extends JsonChainListener {

    /**
     * The shared tracker.
     */
    private WebViewTrackingState sharedTracker;

    /**
     * The per view trackers.
     */
    private Map<T, WebViewTrackingState> trackers = new WeakHashMap<>();

    /**
     * Creates a new tracker.
     *
     * @return The new tracker.
     */
    abstract WebViewTrackingState createTracker();

    /**
     * Creates the delegate of a newly created tracker.
     *
     * @return The delegate.
     */
    abstract JsonWriter<WebView, T> createDelegate();

    /**
     * Finds the object's view.
     *
     * @param object the object
     * @return the view
     */
    abstract View findView(T object);

    /**
     * Searches the object for WebView instances.
     *
     * @param containerView The object to traverse.
     * @param queue         The found views queue.
     */
    abstract void collectWebViews(T containerView, List<WebView> queue);

    /**
     * Options for resolving WebView instances from objects.
     */
    public class Options {

        /**
         * The URL passed to the tracker.
         */
        private String url;

        /**
         * The headers passed to the tracker.
         */
        private List<String> headers;

        /**
         * Whether the page name is set from the hash of the first found WebView.
         */
        private boolean cached;

        /**
         * The verbose flag passed to the tracker.
         */
        private boolean verbose;

        /**
         * The auto flush flag; only takes effect together with a non-empty URL.
         */
        private boolean autoFlush;

        /**
         * The wait for layout.
         */
        boolean waitForLayout;

        /**
         * Whether the object is searched for WebView instances.
         */
        private boolean allowPartial;

        /**
         * The post to main flag passed to the tracker.
         */
        private boolean postToMain;

        /**
         * A tracker for every object if true,
         * shared tracker otherwise.
         */
        private boolean perView;

        /**
         * Whether the found web views are handled on the main thread handler.
         */
        private boolean sequential;

        /**
         * Sets the URL.
         *
         * @param url The url.
         * @return The options instance.
         */
        public final Options setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the headers.
         *
         * @param headers The headers.
         * @return The options instance.
         */
        public final Options setHeaders(List<String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Sets the page name from the hash of the first found WebView.
         *
         * @param value <code>true</code> to enable,
         *              <code>false</code> to disable.
         * @return The options instance.
         */
        public final Options setCached(boolean value) {
            this.cached = value;
            return this;
        }

        /**
         * Switch on WebViewTrackingState logging.
         *
         * @param value <code>true</code> to use verbose,
         *              <code>false</code> to disable.
         * @return The options instance.
         */
        public final Options setVerbose(boolean value) {
            this.verbose = value;
            return this;
        }

        /**
         * Sets auto flush; it only takes effect when a URL is set.
         *
         * @param value <code>true</code> to enable auto flush,
         *              <code>false</code> to disable.
         * @return The options instance.
         */
        public final Options setAutoFlush(boolean value) {
            this.autoFlush = value;
            return this;
        }

        /**
         * Listens for layout changes of the object's view even when WebView instances were found.
         *
         * @param value <code>true</code> to enable waiting,
         *              <code>false</code> to disable.
         * @return The options instance.
         */
        public final Options setWaitForLayout(boolean value) {
            this.waitForLayout = value;
            return this;
        }

        /**
         * Searches the object for WebView instances; without it the entry is written without one.
         *
         * @param value <code>true</code> to enable,
         *              <code>false</code> to disable.
         * @return The options instance.
         */
        public final Options setAllowPartial(boolean value) {
            this.allowPartial = value;
            return this;
        }

        /**
         * Sets the post to main flag passed to the tracker.
         *
         * @param value <code>true</code> to enable,
         *              <code>false</code> to disable.
         * @return The options instance.
         */
        public final Options setPostToMain(boolean value) {
            this.postToMain = value;
            return this;
        }

        /**
         * Use one tracker per object. If set to <code>false</code> a shared tracker will be used.
         *
         * @param value <code>true</code> to enable, <code>false</code> to disable.
         * @return The options instance.
         */
        public final Options setPerView(boolean value) {
            this.perView = value;
            return this;
        }

        public final Options setSequential(boolean value) {
            this.sequential = value;
            return this;
        }
    }

    /**
     * The Options object holding the options set by user.
     */
    ViewTraceListener<T>.Options options = new Options();

    /**
     * Sets the options.
     *
     * @param value the value
     */
    final void setOptions(Options value) {
        options = value;
    }

    /**
     * Tracks the object under the given page name with the options set.
     *
     * @param view     the tracked object
     * @param pageName the page name
     */
    void track(T view, String pageName) {
        trackInternal(
                new JSONObject(),
                view,
                pageName);
    }

    void flush(T view) {
        writeAttribute(
                new JSONObject(),
                (options.perView ? trackers.get(view) : sharedTracker).getWebView(),
                view);
    }

    final void trackInternal(final JSONObject json, final T treeView, String pageName) {

        final boolean autoFlush = options.autoFlush && !TextUtils.isEmpty(options.url);

        WebViewTrackingState tracker = options.perView ? trackers.get(treeView) : sharedTracker;

        if (tracker == null) {
            tracker = createTracker();

            if (options.perView) {
                trackers.put(treeView, tracker);
            } else {
                sharedTracker = tracker;
            }

            tracker.setDelegate(createDelegate());
        }

        tracker.clear();
        tracker.configure(
                options.url,
                options.headers,
                autoFlush,
                options.verbose,
                options.postToMain);
        tracker.setPageName(pageName);

        if (!options.allowPartial) {
            super.writeEntry(json, null, treeView);
        } else {
            List<WebView> views = new ArrayList<>();
            collectWebViews(treeView, views);
            if (views.size() == 0 || options.waitForLayout) {
                View view = findView(treeView);
                if (view != null) {
                    view.addOnLayoutChangeListener(new LayoutListener(this, treeView));
                }

                if (views.size() == 0) {
                    super.writeEntry(json, null, treeView);
                    return;
                }
            }
            if (!options.sequential) {
                registerViews(treeView, views);
                super.writeEntry(json, views.get(0), treeView);
            } else {
                FlushRunnable foo = new FlushRunnable(this, treeView, views, json);
                ThreadPoster.getMainHandler().post(foo);
            }
        }

    }

    /**
     * Attaches the found web views to the tracker of the object.
     *
     * @param views The web views.
     * @param view  The view.
     */
	final void registerViews(T view, List<WebView> views) {
        (options.perView ? trackers.get(view) : sharedTracker).attachAll(views);

        if (options.cached) {
            (options.perView ? trackers.get(view) : sharedTracker).setPageName(
                    Integer.toHexString(views.get(0).hashCode()));
        }
    }

    @Override
    final protected String toIdentity(Object view) {
        return (options.perView ? trackers.get(view) : sharedTracker).getPageName(view);
    }

    @Override
    public final void writeEntry(JSONObject json, Object webView, Object treeView) {
        super.writeRecord(json, (WebView) webView, (T) treeView);
    }
}
