/*
 * Turns each status report from StatusReporter into a tracker event: onReport sends the JSON to
 * the implementation's event tracker under a name built by decode. InitRunnable creates it and
 * wraps it in the StatusReporter given to AdsManager. The static fields are rewritten on each
 * call.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONObject;

final class JsonEventForwarder implements StatusReporter.ReportCallback
{
    private static long keyLong = -616402507307337874L;
    private static int keyInt;
    private static int counter = 1;

    private InitRunnable owner;
    
    JsonEventForwarder(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final void onReport(JSONObject paramJSONObject)
    {
        int step = keyInt + 39;
        counter = step % 128;
        int parity = step % 2;
        DralatecTracebackImpl.getEventTracker(this.owner.impl).sendEvent(decode("").intern(), paramJSONObject);
        int stepAfter = keyInt + 91;
        counter = stepAfter % 128;
        int parityAfter = stepAfter % 2;
    }
    
    // Decodes an obfuscated string whose first char is the key
    private static String decode(String paramString) {
        if ("".equals(paramString)) return "";
        char[] arrayOfChar1 = null;
        if (paramString != null)
        {
            arrayOfChar1 = paramString.toCharArray();
            int step = counter + 45;
            keyInt = step % 128;
            int parity = step % 2;
        }
    
        // The first input char is the key and is not copied, so the output is one char shorter
        // than the input.
        char c = arrayOfChar1[0];
        char[] arrayOfChar2 = new char[arrayOfChar1.length - 1];
        int i = 1;
        
        while (i < arrayOfChar1.length) {
            int step = counter + 71;
            keyInt = step % 128;

            if (step % 2 != 0) {
                arrayOfChar2[i + 0] = (char)((arrayOfChar1[i] & i + c) / keyLong);
                i += 87;
                continue;
            }
            // Output position i - 1 gets input char i XORed with i times the key char and with
            // keyLong, keeping the low 16 bits; for i = 1 that is input[1] ^ c ^ keyLong.
            arrayOfChar2[i - 1] = (char)(arrayOfChar1[i] ^ i * c ^ keyLong);
            i++;
        }

        return new String(arrayOfChar2);
    }    
}
