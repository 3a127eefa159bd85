/*
 * Provides static functions that scripts call by name through execute, which looks through the
 * class's declared methods and invokes the public one whose name matches. Most functions take an
 * AdsConnector and return one value read from it, its AbstractConnector or its agent.
 * createPayload, decodeString and getDeviceInfo take no argument, and dispatchEvent takes the
 * script's argument list. The private decrypt turns constant strings into text by combining each
 * character with two small key arrays that SwapMixer updates at every position. The static
 * counters position and state are rewritten on most calls.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.content.Context;

import com.dralatec.traceback.IAgent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONObject;

/**
 * Static accessors for values held by the connector and its agent.
 */
public final class CoreHelper extends Args implements ScriptExecutor {
    /**
     * decrypt combines mask, seed and charKey into every character it produces, together with the
     * current k1 entry.
     */
    private static long mask;
    private static int state;
    private static int position = 1;
    private static char charKey;
    private static int seed = -2053913221;

    /**
     * Returns the connector's AbstractConnector as an Object, so the script receives it through
     * the reflective call in execute.
     */
    public static Object extractConnector(AdsConnector connector) {
        int next = position + 57;
        state = next % 128;
        int odd = next % 2 != 0 ? 1 : 0;
        AbstractConnector dralatecConnector = connector.getConnector();
        if (odd != 0) {
            try {
                ((CoreHelper) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int after = state + 97;
        position = after % 128;
        int parity = after % 2;
        return dralatecConnector;
    }

    /**
     * Returns the Android Context that the connector holds.
     */
    public static Object extractContext(AdsConnector connector) {
        int next = state + 81;
        position = next % 128;
        int odd = next % 2 == 0 ? 0 : 1;
        Context context = connector.getContext();
        if (odd == 0) {
            try {
                int failure = 26 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return context;
    }

    /**
     * Takes the time from the connector's agent rather than from the system clock, so the time
     * follows whatever the agent reports.
     */
    public static long extractCurrentTime(AdsConnector connector) {
        int next = position + 15;
        state = next % 128;
        int even = next % 2 != 0 ? 0 : 1;
        IAgent agent = connector.getAgent();
        long currentTimeInMilis;
        if (even != 0) {
            currentTimeInMilis = agent.currentTimeInMilis();
        } else {
            currentTimeInMilis = agent.currentTimeInMilis();
            try {
                int failure = 74 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return currentTimeInMilis;
    }

    /**
     * Reads the last touch from the agent. A connector whose getAgent() returns null makes this
     * call throw NullPointerException.
     */
    public static JSONObject extractLastTouch(AdsConnector connector) {
        int next = position + 49;
        state = next % 128;
        int parity = next % 2;
        JSONObject lastTouch = connector.getAgent().getLastTouch();
        int after = position + 33;
        state = after % 128;
        int afterParity = after % 2;
        return lastTouch;
    }

    /**
     * Returns the agent's current Activity, which the script can use to reach the foreground
     * screen.
     */
    public static Activity extractActivity(AdsConnector connector) {
        int next = state + 7;
        position = next % 128;
        int even = next % 2 == 0 ? 1 : 0;
        Activity activity = connector.getAgent().getCurrentActivity();
        if (even == 1) {
            try {
                int failure = 0 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return activity;
    }

    public static AdTargeting createPayload() {
        // Each call builds a new AdTargeting, so callers never share one payload object.
        AdTargeting ret = new AdTargeting();
        int next = position + 21;
        state = next % 128;
        int parity = next % 2;
        return ret;
    }

    /**
     * The id comes from the connector's AbstractConnector through getAdId, not from the
     * AdsConnector itself.
     */
    public static String extractConnectorId(AdsConnector connector) {
        int next = position + 71;
        state = next % 128;
        int marker = next % 2 != 0 ? 51 : 16;
        String myConnectorId = connector.getConnector().getAdId();
        if (marker != 16) {
            try {
                int failure = 23 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return myConnectorId;
    }

    public static String extractFullSdkVersion(AdsConnector adsConnector) {
        int next = state + 101;
        position = next % 128;
        int marker = next % 2 == 0 ? 70 : 34;
        // Reads the full SDK version string from the same AbstractConnector that extractConnector
        // returns.
        String fullSdkVersion = adsConnector.getConnector().getFullSdkVersion();
        if (marker != 34) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int after = position + 123;
        state = after % 128;
        int afterParity = after % 2;
        return fullSdkVersion;
    }

    public static String decodeString() {
        int next = position + 109;
        state = next % 128;
        int parity = next % 2;
        // The key and data arguments are constants, so every call decodes the same value. intern()
        // makes repeated results share one String instance.
        String decrypt = decrypt(0, "", "\0\0\0\0", '\ua15f', "")
                .intern();
        int after = state + 39;
        position = after % 128;
        int afterParity = after % 2;
        return decrypt;
    }

    public static JSONObject getDeviceInfo() {
        int next = position + 59;
        state = next % 128;
        int parity = next % 2;
        // Takes no parameter, so execute invokes it with no arguments. The JSON comes from the
        // ServiceLocator singleton.
        JSONObject deviceInfo = ServiceLocator.getInstance().collectDeviceInfo();
        int after = position + 119;
        state = after % 128;
        int afterParity = after % 2;
        return deviceInfo;
    }

    public static Object dispatchEvent(List<Object> args) {
        int next = state + 3;
        position = next % 128;
        int parity = next % 2;
        int zero = 0;
        // The script's list must hold the event name at index 0 and the payload list at index 1.
        String eventName = Args.getArg(args, 0, String.class);
        List<Object> payload = Args.getListArg(args, 1);
        AdsManager adManager = DralatecTracebackImpl.getInstance().getAdManager();
        // When DralatecTracebackImpl has no ad manager, the event is dropped. The function returns
        // null either way, so the script never gets a result back.
        if ((adManager != null ? 0 : 1) == 0) {
            int after = state + 103;
            position = after % 128;
            int odd = after % 2 != 0 ? 1 : zero;
            adManager.notifyAdapters(eventName, payload);
            if (odd == 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return null;
    }

    /**
     * Decodes an obfuscated string constant with two rolling keys.
     */
    /**
     * The scripts' native functions are this class's statics, called by name: with the session when
     * that is what they take, else with the script's arguments.
     */
    @Override
    public Object execute(AdsConnector connector, String name, List<Object> args, BridgeContext scope) {
        // Only public methods match, which keeps the private decrypt and superHashCode out of
        // reach. The first public method with a matching name wins.
        for (Method method : CoreHelper.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers())) {
                Class<?>[] types = method.getParameterTypes();
                try {
                    // Functions with no parameters, such as getDeviceInfo, are invoked with no
                    // arguments.
                    if (types.length == 0) {
                        return method.invoke(null);
                    }
                    // When the first parameter is an AdsConnector, the session is passed.
                    // Otherwise the whole argument list is passed as one value, which is how
                    // dispatchEvent receives its list.
                    return method.invoke(null, types[0] == AdsConnector.class ? connector : args);
                } catch (ReflectiveOperationException e) {
                    // Reflection failures are wrapped with the function name. These include
                    // InvocationTargetException, which carries an exception thrown by the called
                    // function.
                    throw new IllegalStateException(name, e);
                }
            }
        }
        // No public method of this class has the requested name.
        throw new IllegalArgumentException(name);
    }

    private static String decrypt(int amount, String k1Serialized, String k2Serialized, char prime,
            String encodedData) {
        Object data = encodedData;
        Object k2Source = k2Serialized;
        Object k1Source = k1Serialized;
        if (encodedData != null) {
            data = encodedData.toCharArray();
            int next = state + 71;
            position = next % 128;
            int parity = next % 2;
        }
        char[] dataChars = (char[]) data;
        if (k2Serialized != null) {
            int next = position + 45;
            state = next % 128;
            if ((next % 2 != 0 ? 45 : 74) != 45) {
                k2Source = k2Serialized.toCharArray();
            } else {
                k2Source = k2Serialized.toCharArray();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        char[] k2Chars = (char[]) k2Source;
        if (k1Serialized != null) {
            int next = state + 11;
            position = next % 128;
            int parity = next % 2;
            k1Source = k1Serialized.toCharArray();
        }
        // The key transforms below write into copies, not into the arrays made from the key
        // strings.
        char[] k1 = (char[]) ((char[]) k1Source).clone();
        char[] k2 = (char[]) k2Chars.clone();
        // k1 needs at least one character, for the XOR with prime. k2 needs at least three,
        // because amount is added to its third entry.
        k1[0] = (char) (prime ^ k1[0]);
        k2[2] += (char) amount;
        int length = dataChars.length;
        char[] result = new char[length];
        int i = 0;
        while (true) {
            // The loop ends once every input character has a result, and the decoded String is
            // then returned.
            if ((i < length ? 0 : 1) != 0) {
                String ret = new String(result);
                int next = state + 43;
                position = next % 128;
                if (next % 2 == 0) {
                    try {
                        int failure = 61 / 0;
                        return ret;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return ret;
            }
            int next = state + 15;
            position = next % 128;
            int parity = next % 2;
            // mixPair advances both keys at every index, so character i is decoded with the key
            // state reached after i + 1 mixes.
            SwapMixer.mixPair(k1, k2, i);
            // The k1 index cycles through 3, 0, 1, 2 for i = 0, 1, 2, 3, so k1 needs four entries.
            // The XOR with the long mask widens the value to long. The casts then keep only the
            // low 16 bits.
            result[i] = (char) (int) (dataChars[i] ^ k1[(i + 3) % 4] ^ mask ^ seed ^ charKey);
            i++;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
