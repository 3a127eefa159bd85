package com.dralatec.traceback.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internal abstract connector that deals with basic agent tasks.
 */
public abstract class AbstractConnector implements ConnectorLink {

    /**
     * Log tag used by connector objects.
     */
    public static final String TAG = "DralatecConnectorInternal";

    // Parameters of the string decoder below.
    private static boolean decodeFromBytes = true;

    private static int decodeShift = 163;

    private static boolean decodeFromChars = true;

    private static char[] decodeTable = {};

    private String webViewJs;

    private Context internalContext;

    private IAgent agent;

    private List<ConnectorAdListener> adListeners;

    private JSONObject config;

    protected AbstractConnector(Context context, IAgent iAgent) {
        this.internalContext = context.getApplicationContext();
        this.agent = iAgent;
        this.adListeners = new ArrayList<>();
        this.config = new JSONObject();
    }

    /**
     * Gets the application context.
     *
     * @return application context
     */
    public Context getContext() {
        return internalContext;
    }

    /**
     * Gets the dralatec agent.
     *
     * @return the agent
     */
    public IAgent getAgent() {
        return agent;
    }

    /**
     * Add a {@link ConnectorAdListener} to an implementing connector.
     *
     * @param adListener The listener to be registered
     */
    public void addAdListener(final ConnectorAdListener adListener) {
        adListeners.add(adListener);
    }

    /**
     * Sets the web view js to the given value.
     *
     * @param defaultWebViewJs default web view js
     */
    public void loadWebViewJs(final String defaultWebViewJs) {
        setWebViewJs(defaultWebViewJs);
    }

    /**
     * Sets the default web view js, then loads the web view js with the given name and key.
     *
     * @param defaultWebViewJs default web view js
     * @param fileName         webViewJs file name
     * @param cacheKey         webViewJs cache key
     */
    public void loadWebViewJs(final String defaultWebViewJs, final String fileName, final String cacheKey)  {
        setWebViewJs(defaultWebViewJs);
        final AbstractConnector self = this;
        setWebViewJs(getAgent().getWebViewJs(fileName, cacheKey, new MessageListener() {
            @Override
            public final void onMessage(String value) {
                self.setWebViewJs(value);
                self.notifyWebViewJsChanged();
            }
        }));
    }

    /**
     * Gets the web view js.
     *
     * @return the web view js
     */
    protected final synchronized String getWebViewJs() {
        return webViewJs;
    }

    /**
     * Parses the default config, then the config loaded by the agent.
     *
     * @param defaultConfig The default configuration to load
     * @param configName    The remote config name
     * @param cacheKey      The remote config cache key
     */
    public void loadRemoteConfig(String defaultConfig, String configName, String cacheKey) {
        parseConfig(defaultConfig);
        final AbstractConnector self = this;
        parseConfig(getAgent().getConfig(configName, cacheKey, new MessageListener() {
            @Override
            public final void onMessage(String configValue) {
                self.parseConfig(configValue);
            }
        }));
    }

    /**
     * Get the common config merged with this connector's config.
     *
     * @return the merged JSON configuration.
     */
    protected final synchronized JSONObject getMergedConfig() {
        JSONObject jsonObject = getAgent().copyJSONObject(getAgent().getCommonConfig());
        getAgent().copyJSONEntries(jsonObject, config);
        return jsonObject;
    }

    @Override
    public void shutdown() {
        Iterator<ConnectorAdListener> it = adListeners.iterator();
        while (it.hasNext()) {
            ConnectorAdListener next = it.next();
            next.unregisterFromAllEvents();
            next.onShutdown();
        }
        final AbstractConnector self = this;
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                self.adListeners.clear();
            }
        });
    }

    /**
     * Gets the full SDK version.
     *
     * @return full SDK version
     */
    public String getFullSdkVersion() {
        return getConfigValue();
    }

    /**
     * Ad field names.
     *
     * @return the ad field names, empty by default
     */
    public List<String> getAdFields() {
        return new ArrayList<String>(0);
    }

    /**
     * Get listeners.
     *
     * @return a copy of the list of ad listeners
     */
    protected final synchronized List<ConnectorAdListener> getAdListeners() {
        if (adListeners != null) {
            return new ArrayList<>(adListeners);
        }
        return new ArrayList<>();
    }

    /**
     * Set the web view js, unless the parameter is empty.
     *
     * @param webViewJs web view js
     */
    private synchronized void setWebViewJs(final String webViewJs) {
        if (TextUtils.isEmpty(webViewJs)) {
            return;
        }
        this.webViewJs = webViewJs;
    }

    /**
     * Parse config.
     *
     * @param remoteConfig the config to be parsed
     */
    private synchronized void parseConfig(String remoteConfig) {
        if (!TextUtils.isEmpty(remoteConfig)) {
            try {
                config = new JSONObject(remoteConfig);
            } catch (JSONException exception) {
                ErrorReporter.logException(decode(null, null, 127,
                        "").intern(), decode(null, null, 127,
                        "").intern(), exception);
            }
        }
    }

    /**
     * Tells every ad listener that the web view js changed.
     */
    private void notifyWebViewJsChanged() {
        Iterator<ConnectorAdListener> iterator = adListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onWebViewJsUpdated();
        }
    }

    /**
     * Decodes a string by looking up the input, read back to front, in the decode table.
     */
    private static String decode(String chars, int[] codes, int offset, String bytes) {
        try {
            byte[] byteInput = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charInput = chars != null ? chars.toCharArray() : null;
            char[] table = decodeTable;
            int shift = decodeShift;
            if (!decodeFromBytes) {
                if (decodeFromChars) {
                    int length = charInput.length;
                    char[] result = new char[length];
                    for (int i = 0; i < length; i++) {
                        result[i] = (char) (table[charInput[length - 1 - i] - offset] - shift);
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = byteInput.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[byteInput[length - 1 - i] + offset] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
