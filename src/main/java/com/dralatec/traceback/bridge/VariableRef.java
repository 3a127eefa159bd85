/*
 * A named variable in an expression tree: the constructor runs the given name through
 * Encoding.decode once, and resolve fetches its current binding from BridgeContext by that stored
 * name. Equality, hashing and the string form all use the stored name.
 */
package com.dralatec.traceback.bridge;

/**
 * {@code BaseRecord} implementation used to evaluate
 * variable
 */
public final class VariableRef extends BaseRecord {
    private String encodedName;

    public VariableRef(String encodedVariableName, ScopedKey decoder) {
        super(decoder);
        this.encodedName = Encoding.decode(encodedVariableName);
    }

    public String getName() {
        return this.encodedName;
    }

    /**
     * @see BaseRecord#resolve(BridgeContext,AdsConnector)
     */
    @Override
    public Result resolve(BridgeContext context, AdsConnector connector) {
        try {
            // Any exception from the lookup is logged, and the reference then evaluates to a
            // Result holding null instead of failing.
            return new Result(context.lookup(encodedName));
        } catch (Exception e) {
            Logger.logError(connector.getLogTag(),
                    new StringBuilder().append(decodeName("").intern()).append(this)
                            .append(describe()).toString(), e);
        }
        return new Result(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VariableRef that = (VariableRef) o;

        return encodedName.equals(that.encodedName);

    }

    @Override
    public int hashCode() {
        return encodedName != null ? encodedName.hashCode() : 0;
    }


    @Override
    public String toString() {
        return encodedName;
    }

    private static long keyConstant = 5237896266158714217L;

    // The first char is the key; each following char is XORed with its index times the key and the constant.
    private static String decodeName(String source) {
        if (source.isEmpty()) return ""; // the hidden string is empty: it stays undecoded
        char[] bytes = source != null ? source.toCharArray() : null;
        char first = bytes[0];
        char[] output = new char[bytes.length - 1];
        for (int index = 1; index < bytes.length; index++) {
            // Each output char keeps the low 16 bits of the input char XORed with index times the
            // key char and then with the long constant; at index 2 with key k, that is c2 ^ 2k ^
            // constant.
            output[index - 1] = (char) ((char) ((bytes[index] ^ index * first) ^ keyConstant));
        }

        return new String(output);
    }
}
