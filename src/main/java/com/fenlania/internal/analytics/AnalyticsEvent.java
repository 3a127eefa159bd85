/*
 * Captures one analytics record. The constructor snapshots device, network, OS and SDK details
 * from the Android context, takes the app id from the SDK core, and derives a numeric type from
 * the event name. Because the constructor is package-private, events are made through the builder
 * in this package, which can attach optional content with setContent. toMap flattens the fields
 * into string-keyed values for sending. equals and hashCode compare every field, so two identical
 * snapshots are equal. Events are Serializable, and the event manager stores lists of them and
 * single crash events through CacheStore.
 */
package com.fenlania.internal.analytics;

import android.content.Context;
import android.os.Build;

import com.fenlania.internal.SdkCore;
import com.fenlania.internal.util.DeviceInfo;
import com.fenlania.internal.util.NetworkInfo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent implements Serializable
{

    /**
     * "crash" is the only name that initEventType maps to TYPE_CRASH. The event manager accepts
     * only events of that type for its crash key.
     */
    public static final String CRASH_EVENT_NAME = "crash";

    /**
     * These numbers go into the map under event_type: 0 for crash events and 1 for every other
     * name.
     */
    public static final int TYPE_CRASH = 0;
    public static final int TYPE_DEFAULT = 1;

    public static final String FAIL_SEND_EVENT_NAME = "fail_send_event";

    public static final String CLEAN_CACHE_EVENT_NAME = "clean_cache";

    /**
     * A fixed serial id lets cached events written by an earlier build still deserialize, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -8001318264389947645L;

    /**
     * These are the keys toMap writes. Every key except content is always present, even when its
     * value is null.
     */
    private static final String EVENT_TYPE_KEY = "event_type";
    private static final String EVENT_NAME_KEY = "event_name";
    private static final String PLATFORM_KEY = "platform";
    private static final String SDK_VERSION_KEY = "sdk_version";
    private static final String OS_VERSION_KEY = "os_version";
    private static final String ORIENTATION_KEY = "orientation";
    private static final String DENSITY_KEY = "density";
    private static final String CONNECTION_TYPE_KEY = "connection_type";
    private static final String DEVICE_NAME_KEY = "device_name";
    private static final String CARRIER_KEY = "carrier";
    private static final String APP_ID_KEY = "app_id";
    private static final String CONTENT_KEY = "content";

    private static final String PLATFORM_ANDROID = "android";

    private final String platform;
    private final String sdkVersion;
    private final int osVersion;

    private final String orientation;
    private final String density;
    private final String deviceName;
    private final String carrier;
    private final String connectionType;
    private final String eventName;
    private final String appId;
    /**
     * content and eventType are the only non-final fields. content is set after construction, and
     * eventType is set once by initEventType.
     */
    private String content;

    private int eventType;

    /**
     * The orientation, density, connection type and carrier are read once here and never
     * refreshed, so an event reports the device state at creation time. globals must be non-null
     * because getAppId is called on it.
     */
    AnalyticsEvent(String eventName, SdkCore globals, Context context)
    {
        this.eventName = eventName;
        this.platform = PLATFORM_ANDROID;
        // A hardcoded literal, so every event reports exactly this SDK version string.
        this.sdkVersion = "1.3.2";
        this.osVersion = Build.VERSION.SDK_INT;
        this.orientation = DeviceInfo.getOrientation(context);
        this.density = DeviceInfo.getDensity(context);
        this.connectionType = NetworkInfo.getConnectionType(context);
        this.deviceName = DeviceInfo.getDeviceName();
        this.carrier = NetworkInfo.getCarrier(context);
        this.appId = globals.getAppId();
        // This runs after eventName is assigned. A switch on a null String throws
        // NullPointerException, so eventName must be non-null.
        initEventType();
    }

    private void initEventType()
    {
        // For example, "crash" gives 0, while "fail_send_event", "clean_cache" or any other name
        // gives 1.
        switch (eventName)
        {
            case CRASH_EVENT_NAME:
                eventType = TYPE_CRASH;
                break;
            default:
                eventType = TYPE_DEFAULT;
        }
    }

    @SuppressWarnings("unused")
    public String getEventName()
    {
        return eventName;
    }

    void setContent(String content) { this.content = content; }

    /**
     * Builds a new HashMap on every call. eventType and osVersion are stored as boxed Integers,
     * and null fields are stored as null values.
     */
    public Map<String, Object> toMap()
    {
        Map<String, Object> map = new HashMap<>();
        map.put(EVENT_TYPE_KEY, eventType);
        map.put(EVENT_NAME_KEY, eventName);
        map.put(PLATFORM_KEY, platform);
        map.put(SDK_VERSION_KEY, sdkVersion);
        map.put(OS_VERSION_KEY, osVersion);
        map.put(ORIENTATION_KEY, orientation);
        map.put(DENSITY_KEY, density);
        map.put(CONNECTION_TYPE_KEY, connectionType);
        map.put(DEVICE_NAME_KEY, deviceName);
        map.put(CARRIER_KEY, carrier);
        map.put(APP_ID_KEY, appId);

        // Null or empty content leaves the content key out entirely instead of sending an empty
        // string.
        if (content != null && content.length() > 0) {
            map.put(CONTENT_KEY, content);
        }

        return map;
    }

    public int getEventType()
    {
        return eventType;
    }

    /**
     * SOURCE retention means these markers are dropped at compile time. They only annotate
     * parameters such as the event name in EventBuilder and have no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventTypeDef {
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AnalyticsEvent that = (AnalyticsEvent) o;

        // Primitives are compared first, then each string null-safely. content is included, so the
        // same event with and without content is not equal.
        if (eventType != that.eventType) return false;
        if (osVersion != that.osVersion) return false;
        if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null)
            return false;
        if (platform != null ? !platform.equals(that.platform) : that.platform != null)
            return false;
        if (sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null)
            return false;
        if (orientation != null ? !orientation.equals(that.orientation) : that.orientation != null)
            return false;
        if (density != null ? !density.equals(that.density) : that.density != null) return false;
        if (connectionType != null ? !connectionType.equals(that.connectionType) : that.connectionType != null)
            return false;
        if (deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null)
            return false;
        if (carrier != null ? !carrier.equals(that.carrier) : that.carrier != null) return false;
        if (appId != null ? !appId.equals(that.appId) : that.appId != null) return false;
        return content != null ? content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode()
    {
        // Uses the usual 31-multiplier fold over the same fields equals compares, so equal events
        // always get equal hashes.
        int result = eventType;
        result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
        result = 31 * result + (platform != null ? platform.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + osVersion;
        result = 31 * result + (orientation != null ? orientation.hashCode() : 0);
        result = 31 * result + (density != null ? density.hashCode() : 0);
        result = 31 * result + (connectionType != null ? connectionType.hashCode() : 0);
        result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
        result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
        result = 31 * result + (appId != null ? appId.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }
}
