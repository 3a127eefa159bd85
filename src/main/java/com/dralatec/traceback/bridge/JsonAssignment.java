/*
 * Writes a computed value into an element of a container, choosing the write by the container's
 * runtime type: JSONObject and Map take keys, JSONArray and List take int indices, and Object
 * arrays take slots. resolve evaluates the index and the value first, then the target, and returns
 * the value's Result whether or not the write succeeds. Failures on the target side are logged
 * through Logger rather than thrown. toString, equals and hashCode extend the parent's forms with
 * the value expression.
 */
package com.dralatec.traceback.bridge;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@code SubscriptExpression} implementation used to evaluate
 * assignment to an element of a JSON object, JSON array, map, list or array
 */

public final class JsonAssignment extends SubscriptExpression {
    /**
     * Expression for the value being stored; it takes part in equality, hashing and the string
     * form.
     */
    private BaseRecord valueExpr;

    public JsonAssignment(BaseRecord left, BaseRecord right, BaseRecord valueExpr, ScopedKey decoder) {
        super(left, right, decoder);
        this.valueExpr = valueExpr;
    }

    /**
     * @see BaseRecord#resolve(BridgeContext, AdsConnector)
     */

    @Override
    public Result resolve(BridgeContext bridgeContext, AdsConnector connector) {

        // The index and the value are evaluated outside the try, so their exceptions reach the
        // caller; only the target's evaluation and the write are guarded.
        Result rightResult = getRight().evaluate(bridgeContext, connector);
        Result valueResult = valueExpr.evaluate(bridgeContext, connector);
        Object leftObject;

        try {

            Result leftResult = getLeft().evaluate(bridgeContext, connector);
            leftObject = leftResult.getValue();


            // The key is cast to String, so a non-String index raises ClassCastException, which
            // the catch below logs.
            if (leftObject instanceof JSONObject) {
                ((JSONObject) leftObject).put((String)rightResult.getValue(), valueResult.getValue());
            }
            else if (leftObject instanceof JSONArray) {
                ((JSONArray) leftObject).put((rightResult.toNumber().intValue()), valueResult.getValue());
            } else if (leftObject instanceof Map) {
                // The index value goes in unchanged as the key, so it need not be a string or a
                // number.
                Map map = (Map) leftObject;
                map.put(rightResult.getValue(), valueResult.getValue());
            } else if (leftObject instanceof List) {
                List list = (List) leftObject;
                // List.set only replaces an existing element; an index outside 0 to size-1 throws
                // and is logged by the catch.
                list.set(rightResult.toNumber().intValue(), valueResult.getValue());
            } else if (leftObject.getClass().isArray()) {
                Object[] array = (Object[]) leftObject;
                array[rightResult.toNumber().intValue()] = valueResult.getValue();
            } else {
                // An unsupported target type is logged along with the target itself, and nothing
                // is written.
                Logger.logError(connector.getLogTag(), new StringBuilder().append(decodeString(null, null, 127, "").intern()).append(this).append(describe()).append(decodeString(null, null, 127, "").intern()).append(leftObject).toString(), null);
            }

        } catch (Exception e) {
            Logger.logError(connector.getLogTag(), new StringBuilder().append(decodeString(null, null, 127, "").intern()).append(this).append(describe()).toString(), e);
        }

        // The assignment yields the assigned value, even when the write failed.
        return valueResult;
    }

    /**
     * Gets the string representation of Expression2 object
     *
     * @return String representation of the object
     */
    @Override
    public String toString() {
        String ret = new StringBuilder().append(super.toString()).append(decodeString(null, null, 127, "").intern()).append(valueExpr.toString()).toString();

        return ret;
    }

    /**
     * @see SubscriptExpression#equals(Object)
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        JsonAssignment that = (JsonAssignment) o;

        if (valueExpr != null) {
            if (!valueExpr.equals(that.valueExpr)) {
                return false;
            }
        } else {
            // With a null valueExpr here, the result depends only on the other's also being null.
            return that.valueExpr == null;
        }

        return true;
    }

    /**
     * @see SubscriptExpression#hashCode()
     */

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The 31 multiplier folds the value expression's hash into the parent's; a null valueExpr
        // adds 0, matching equals.
        result = 31 * result + (valueExpr != null ? valueExpr.hashCode() : 0);
        return result;
    }

    private static int decodeOffset = 186;
    private static boolean useReversedInput = true;
    private static boolean useIndexTable = true;
    private static char[] decodeTable = {};

    // Maps each source unit, last one first, through the decode table and subtracts the offset.
    private static String decodeString(String input, int[] lengthIndices, int fallbackOffset, String source) {
        try {
            byte[] tail = source != null ? source.getBytes("ISO-8859-1") : null;
            char[] chars = input != null ? input.toCharArray() : null;
            char[] table = decodeTable;
            int offset = decodeOffset;
            int total;
            int index;
            if (useReversedInput) {
                total = tail.length;
                char[] result = new char[total];
                for (index = 0; index < total; index++) {
                    // Bytes are signed, so a source char above 127 turns negative before
                    // fallbackOffset is added: byte 0xC8 is -56, plus 127 selects table index 71,
                    // and the output char is that entry minus decodeOffset.
                    result[index] = (char) (table[tail[(total - 1 - index)] + fallbackOffset] - offset);
                }

                return new String(result);
            }
            if (!useIndexTable) {
                total = lengthIndices.length;
                char[] result = new char[total];
                for (index = 0; index < total; index++) {
                    result[index] = (char) (table[lengthIndices[(total - 1 - index)] - fallbackOffset] - offset);
                }

                return new String(result);
            }
            total = chars.length;
            char[] output = new char[total];
            for (index = 0; index < total; index++) {
                output[index] = (char) (table[chars[(total - 1 - index)] - fallbackOffset] - offset);
            }

            return new String(output);
        } catch (Throwable t) {
            // Checked exceptions such as UnsupportedEncodingException leave through rethrow
            // unwrapped, so no throws clause is needed.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(t) so the compiler sees
        // the path end.
        throw (T) thrown;
    }
}
