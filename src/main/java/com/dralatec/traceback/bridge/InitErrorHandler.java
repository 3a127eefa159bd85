/*
 * Turns two initialization outcomes reported by ServiceLocator into failure reports: a
 * configuration timeout and a missing network each end in onInitFailed on the implementation, with
 * the matching error code and a message built by decode. InitRunnable creates an instance and
 * hands it to ServiceLocator.initialize. The static counters are shared by all instances and
 * rewritten modulo 128 on each call.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.DralatecSdkInitError;

final class InitErrorHandler implements ServiceLocator.InitCallbacks
{
    /**
     * The four key chars are passed to TeaPairCipher.decipher in decode in the order D, A, B, C.
     */
    private static char keyCharA = 0x397d;
    private static char keyCharB = (char)0xf29b;
    private static char keyCharC = (char)0x90a0;
    private static char keyCharD = (char)0x99ac;

    private static int counterA = 1;
    private static int counterB = 0;

    private InitRunnable owner;
    
    InitErrorHandler(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final void onTimeout()
    {
        int step = counterA + 9;
        counterB = step % 128;
        // Both branches below report this same error code with the same decoded message.
        DralatecSdkInitError localDralatecSdkInitError = DralatecSdkInitError.CONFIG_LOAD_TIMEOUT;
        if (step % 2 != 0)
        {
            DralatecTracebackImpl.onInitFailed(this.owner.impl, localDralatecSdkInitError, decode("").intern());
            ((InitErrorHandler) null).superHashCode();
        }
        else
        {
            DralatecTracebackImpl.onInitFailed(this.owner.impl, localDralatecSdkInitError, decode("").intern());
        }
        int stepAfter = counterB + 123;
        counterA = stepAfter % 128;
        if (stepAfter % 2 == 0)
        {
            ((InitErrorHandler) null).superHashCode();
            return;
        }
    }
    
    @Override
    public final void onNoNetwork()
    {
        int step = counterB + 115;
        counterA = step % 128;
        int parity = step % 2;
        // The parity computed above does not change this call; NO_NETWORK_CONNECTION is reported
        // with the decoded message.
        DralatecSdkInitError localDralatecSdkInitError = DralatecSdkInitError.NO_NETWORK_CONNECTION;
        DralatecTracebackImpl.onInitFailed(this.owner.impl, localDralatecSdkInitError, decode("").intern());
        int stepAfter = counterB + 69;
        counterA = stepAfter % 128;
        if (stepAfter % 2 == 0)
        {
            ((InitErrorHandler) null).superHashCode();
            return;
        }
    }
    
    // Decodes an obfuscated string two chars at a time; the first decoded char is the length
    private static String decode(String paramString)
    {
        if ("".equals(paramString)) return "";
        char[] arrayOfChar1 = null;
        
        int step = counterB + 27;
        counterA = step % 128;
        int parity = step % 2;
        if (paramString != null)
        {
            arrayOfChar1 = paramString.toCharArray();
            int next = counterB + 117;
            counterA = next % 128;
            int nextParity = next % 2;
        }
        // The input length must be even, since each pass reads chars i and i + 1, and the output
        // buffer matches the input length.
        char[] arrayOfChar2 = new char[arrayOfChar1.length];
        char[] arrayOfChar3 = new char[2];
        int i = 0;
        while (i < arrayOfChar1.length)
        {
            int next = counterA + 13;
            counterB = next % 128;
            int nextParity = next % 2;
            arrayOfChar3[0] = arrayOfChar1[i];
            arrayOfChar3[1] = arrayOfChar1[(i + 1)];
            // Each pair is deciphered in place in the two-char scratch array with the four static
            // key chars, then copied to the same positions of the output.
            TeaPairCipher.decipher(arrayOfChar3, keyCharD, keyCharA, keyCharB, keyCharC);
            arrayOfChar2[i] = arrayOfChar3[0];
            arrayOfChar2[(i + 1)] = arrayOfChar3[1];
            i += 2;
        }
        
        // The first deciphered char is a count: if it is 5, chars 1 through 5 become the result,
        // so the count must not exceed the buffer length minus one.
        return new String(arrayOfChar2, 1, arrayOfChar2[0]);
    }

    // Called on a null receiver as a deliberate failure trap
    private int superHashCode()
    {
        return super.hashCode();
    }
}
