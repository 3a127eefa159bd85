/*
 * Indexes the left operand's value with the right operand's value, picking key or position lookup
 * from the left value's runtime type. Failures and unsupported types are logged with the session's
 * log tag and produce a Result holding null.
 */
package com.dralatec.traceback.bridge;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Evaluates an expression like left[right]
 */
public final class ElementAccessExpression extends SubscriptExpression {

    public ElementAccessExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(left, right, decoder);
    }

    @Override
    public final Result resolve(BridgeContext context, AdsConnector session) {
        // Right is evaluated outside the try, so an exception there propagates instead of being
        // logged.
        Result r = getRight().evaluate(context, session);

        try {
            Object l = getLeft().evaluate(context, session).getValue();
            // A non-String key throws ClassCastException, which the catch below logs; JSON opt
            // returns null for a missing key or out-of-range index.
            if ((l instanceof JSONObject)) return new Result(((JSONObject) l).opt((String) r.getValue()));
            if ((l instanceof JSONArray)) return new Result(((JSONArray) l).opt(r.toNumber().intValue()));
            else if ((l instanceof Map)) {
                return new Result(((Map) l).get(r.getValue()));
            } else if ((l instanceof List)) {
                // List.get throws on an out-of-range index, and a primitive array fails the
                // Object[] cast; both end in the catch.
                return new Result(((List) l).get(r.toNumber().intValue()));
            } else if (l.getClass().isArray()) {
                return new Result(((Object[]) l)[r.toNumber().intValue()]);
            }
            else Logger.logError(session.getLogTag(),unscrambleText("").intern()+ this +describe()+unscrambleText("").intern()+l, null);
        } catch (Exception e) {
            Logger.logError(session.getLogTag(), unscrambleText("").intern()+ this +describe(), e);
        }

        return new Result(null);
    }

    private static char keyOne = '\u92b3' , keyTwo = '\uad7e';
    private static char keyThree = '\u3ab9' , keyFour = '\u5e36';

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private static String unscrambleText(String text){
        char[] readerUnscramble = text == null? null : text.toCharArray();
        char deUnscramble[] = new char[readerUnscramble.length];
        char deFreezing[] = new char[2];
        // Input length must be even, since each step reads two chars.
        for (int location = 0; location < readerUnscramble.length; location += 2) {
            deFreezing[0] = readerUnscramble[location];
            deFreezing[1] = readerUnscramble[location + 1];
            TeaPairCipher.decipher(deFreezing,keyTwo,keyOne,keyThree,keyFour);
            deUnscramble[location] = deFreezing[0];
            deUnscramble[location + 1 ] = deFreezing[1];
        }
        char cipherLength = deUnscramble[0];
        // Skips the length char, so the result holds the next cipherLength chars.
        return new String(deUnscramble, 1,cipherLength);
    }
}
