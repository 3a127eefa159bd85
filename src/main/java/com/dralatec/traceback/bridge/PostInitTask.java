/*
 * When its stop method runs, it marks ads ready on the implementation, then passes a decoded key
 * and the device id captured during setup to ServiceLocator.matchesValue, and signals tracker
 * readiness only when that returns false. InitRunnable registers it through
 * ServiceLocator.register. Its decode builds strings the same way as InitRunnable.decode, from two
 * key strings altered by a char and an int and three static XOR keys.
 */
package com.dralatec.traceback.bridge;

final class PostInitTask implements Stoppable
{
    /**
     * Static keys XORed into every output char of decode.
     */
    private static int keyInt;
    private static long keyLong;
    private static char keyChar = (char)23833;
    
    private static int counterA = 1;
    private static int counterB = 0;

    private InitRunnable owner;
    private String val$deviceId;
    
    PostInitTask(InitRunnable paramInitRunnable, String paramString)
    {
        this.owner = paramInitRunnable;
        this.val$deviceId = paramString;
    }
    
    @Override
    public final void stop()
    {
        // markAdsReady runs on every stop, before and regardless of the device id check.
        DralatecTracebackImpl.markAdsReady(this.owner.impl);
        
        // onEventTrackerReady is called only when matchesValue returns false for this device id.
        if (!ServiceLocator.getInstance().matchesValue(
                decode("", '\u1362', 0, "\0\0\0\0", "").intern(), this.val$deviceId))
        {
            int step = counterB + 13;
            counterA = step % 128;
            int parity = step % 2;
            DralatecTracebackImpl.onEventTrackerReady(this.owner.impl);
        }
        int step = counterB + 115;
        counterA = step % 128;
        int parity = step % 2;
    }

    // Decodes an obfuscated string with a key mixed from the other two strings
    private static String decode(String paramString1, char paramChar1, int paramInt, String paramString2, String paramString3)
    {
        if ("".equals(paramString3)) return "";
        char[] arrayOfChar1 = null;
        
        int step = counterB + 37;
        counterA = step % 128;
        int parity = step % 2;
        readSource:
        {
            if (parity == 0)
            {
                // always throws
                int trap = 60 / 0;
                if (paramString3 == null)
                {
                    break readSource;
                }
            }
            else if (paramString3 == null)
            {
                break readSource;
            }
            int next = counterA + 93;
            counterB = next % 128;
            if (next % 2 == 0)
            {
                arrayOfChar1 = paramString3.toCharArray();
            }
            else
            {
                arrayOfChar1 = paramString3.toCharArray();
                // always throws
                int trap = ((Object[]) null).length;
            }
        }
        // paramString2 is the second key string; it must be non-null with at least three chars,
        // because its clone's third char is offset by paramInt.
        char[] arrayOfChar2 = null;
        if (paramString2 != null)
        {
            arrayOfChar2 = paramString2.toCharArray();
            int next = counterB + 17;
            counterA = next % 128;
            int nextParity = next % 2;
        }
        // paramString1 is cloned and its first char XORed with paramChar1; it needs at least four
        // chars because each output char reads index (k + 3) % 4.
        char[] arrayOfChar3 = (paramString1 != null ? paramString1.toCharArray() : null).clone();
        char[] arrayOfChar4 = arrayOfChar2.clone();
        arrayOfChar3[0] = ((char)(paramChar1 ^ arrayOfChar3[0]));
        arrayOfChar4[2] += (char)paramInt;
        int j = arrayOfChar1.length;
        char[] arrayOfChar5 = new char[j];
        for (int k = 0; k < j; k++)
        {
            int next = counterA + 1;
            counterB = next % 128;
            int nextParity = next % 2;
            SwapMixer.mixPair(arrayOfChar3, arrayOfChar4, k);
            // For k = 5 the key index is (5 + 3) % 4 = 0, so char 5 is XORed with the first mixed
            // key char and the three static keys.
            arrayOfChar5[k] = ((char)(arrayOfChar1[k] ^ arrayOfChar3[((k + 3) % 4)] ^ keyLong ^ keyInt ^ keyChar));
        }
        return new String(arrayOfChar5);
    }
    
}
