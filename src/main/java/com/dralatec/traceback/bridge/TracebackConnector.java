/*
 * Loads a script from the manifest's config, then registers one AdsConnector per qualifying
 * manifest entry, each wrapping a chain of ConfigScope nodes. sendEvent later fans events out to
 * every registered listener. Most getters pass through to the Manifest or ScriptBridge given to
 * the constructor, and getConfigValue looks up a floor value only for tags other than two decoded
 * constants.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.IAgent;

import java.util.List;

/**
 * Connector that loads the configured WebView script, registers ad listeners for the
 * manifest's entries and broadcasts events to them.
 */
public final class TracebackConnector extends AbstractConnector {

    private Manifest settings;
    private ScriptExecutor adStore;
    private ScriptBridge deviceInfo;

    public TracebackConnector(Context context, Manifest settings, IAgent agent, ScriptExecutor adStore,
                              ScriptBridge deviceInfo) {
        super(context, agent);
        this.settings = settings;
        this.adStore = adStore;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void loadAdListeners() {
        // A null config skips script loading, but the entries below are still registered.
        TraceConfig config = settings.getConfig();
        if (config != null) {
            // A non-empty extra is passed on its own; otherwise the script is loaded from the
            // config's name and data, with a null first argument.
            if (TextUtils.isEmpty(config.getExtra()) == true) {
                loadWebViewJs(null, config.getName(), config.getData());
            } else {
                loadWebViewJs(config.getExtra());
            }
        }
        for (String element : settings.getEntries().keySet()) {
            final TraceConfig attribute = settings.getEntries().get(element);
            // Only entries whose isEnabled returns false get a listener, each with its own
            // ConfigScope chain and the manifest's children.
            if (attribute.isEnabled() == false) {
                ConfigScope listener = createAdNode(attribute);
                addAdListener(new AdsConnector(this, adStore, deviceInfo, listener, settings.getChildren()));
            }
        }
    }

    @Override
    public final String getSettingsName() {
        return settings.getName();
    }

    @Override
    public final String getAdType() {
        return settings.getType();
    }

    @Override
    public final String getAdId() {
        return settings.getId();
    }

    @Override
    public final String getLogTag() {
        return deviceInfo.getTag();
    }

    @Override
    public final String getFullSdkVersion() {
        return deviceInfo.getNameOrTag();
    }

    @Override
    public final String getConfigValue() {
        final String value = deviceInfo.getTag();
        if (TextUtils.isEmpty(value) == false) {
            // The tag must be non-empty and differ from both decoded strings before a floor value
            // is looked up; every other case returns null.
            if (decryptString((byte) 0, -5, 1328286781, (short) 0,
                              -300429240).intern().equals(value) == false) {
                if (decryptString((byte) 0, -4, 1328286780, (short) 0,
                                  -300429234).intern().equals(value) == false) {
                    return settings.findFloorValue(deviceInfo.getTag());
                }
            }
        }
        return null;
    }

    @Override
    public final String getAdDescription() {
        return settings.getDescription();
    }

    @Override
    public final String getAdUrl() {
        return settings.getUrl();
    }

    @Override
    public final List<String> getAdFields() {
        return settings.getLabels();
    }

    @Override
    public final void sendEvent(final String event, final List<Object> params) {
        // Each listener receives the same event name and parameter list, in the order
        // getAdListeners returns them.
        for (ConnectorAdListener listener : getAdListeners()) {
            listener.broadcastEvent(event, params);
        }
    }

    /**
     * Builds the node for the given config, linked to the node of the entry it refers to.
     */
    private ConfigScope createAdNode(TraceConfig config) {
        // Recurses, using each config's value as the key of its parent entry; a value with no
        // entry ends the chain with a null parent. For example, if A refers to B and B's value has
        // no entry, the result is ConfigScope(A, ConfigScope(B, null)).
        ConfigScope parent = null;
        if (config == null) {
            return null;
        }
        parent = createAdNode(settings.getEntries().get(config.getValue()));
        return new ConfigScope(config, parent);
    }

    private static int hashKeyA = 300429240;
    private static int hashKeyB = -1328286712;
    private static int shiftKey = 12;
    private static byte[] byteKeys = {-1, -7, 10, 1, -13, 9, -1, -7, 10, 1, -18, 10, 5, 0, 0};
    private static short[] shortKeys;

    /**
     * Decodes an obfuscated string from the key tables.
     */
    private static String decryptString(byte index, int bits, int delta, short variant, int data) {
        StringBuilder result = new StringBuilder();
        // The length is bits plus shiftKey, for example -5 + 12 = 7 characters; a sum of -1 means
        // the length is read instead from the key table at data offset by hashKeyA.
        int dataLength = (bits + shiftKey);
        boolean storedLength = dataLength == -1;
        if (storedLength) {
            if (byteKeys != null) {
                dataLength = (byte) (byteKeys[hashKeyA + data] + shiftKey);
            } else {
                dataLength = (short) (shortKeys[hashKeyA + data] + shiftKey);
            }
        }
        if (dataLength > 0) {
            // Reading starts at the segment's last key and moves backwards, one key for each
            // character after the first.
            int cursor = data + dataLength - 2 + hashKeyA + (storedLength ? 1 : 0);
            // The first character comes from delta plus hashKeyB alone; each later one adds its
            // key plus variant, xored with index, to the previous character.
            char accumulator = (char) (delta + hashKeyB);
            int segment = 1;
            result.append(accumulator);
            while (segment < dataLength) {
                short step;
                if (byteKeys != null) {
                    step = (byte) (byteKeys[cursor--] + variant);
                } else {
                    step = (short) (shortKeys[cursor--] + variant);
                }
                accumulator += step ^ index;
                result.append(accumulator);
                ++segment;
            }
        }
        return result.toString();
    }
}
