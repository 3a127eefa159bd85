package com.dralatec.traceback.bridge;

/**
 * Runs the Feistel rounds of a Blowfish-style cipher over a single 64-bit block.
 * When {@code enc} is false the P-array is reversed for the duration of the call,
 * which turns the rounds into decryption.
 */
public final class BlockCipher
{
    public static void decryptBlock(
        final int            left,
        final int            right,
        final boolean        enc,
        final int            KEYLEN,
        final int[]          P,
        final int[][]        S,
        final int[] out
    )
    {
        int L = left;
        int R = right;
        int temp;

        if ( !enc )
            reverseKey( P );

        for ( int i = 0; i < KEYLEN; i++ )
        {
            L = L ^ P[i];
            int a =  (L >>>24);
            int b = ((L >>>16) & 0xFF);
            int c = ((L >>>8 ) & 0xFF);
            int d =  (L        & 0xFF);

            temp = S[0][a] + S[1][b];
            temp = temp ^ S[2][c];
            temp = temp + S[3][d];

            R = temp ^ R;
            temp = R;
            R = L;
            L = temp;
        }

        R ^= P[ P.length - 1 ];
        L ^= P[ P.length - 2 ];

        if ( !enc )
            reverseKey( P );
        
        out[0] = R;
        out[1] = L;
    }

    private static void reverseKey(final int[] k) {

        for (int i = 0; i < k.length / 2; i++ )
        {
            int temp   = k[i];
            k[i] = k[k.length - i - 1 ];
            k[k.length - i - 1 ] = temp;
        }
    }
}
