/*
 * Represents a call by name with a fixed list of argument expressions. resolve first evaluates
 * every argument in order through evaluateArguments, then dispatches on the name. One decoded name
 * logs the first argument value. A name found in the session config delegates to that AdProvider.
 * Any other name goes to the session's ScriptExecutor after prepareCall. toString and
 * buildDescription render the name followed by the comma-joined values between two decoded
 * delimiters.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Function call.
 */
public class FunctionCall extends BaseRecord {

    private String name;
    private BaseRecord[] arguments;

    /**
     * The name is stored after Encoding.encode, so lookups and equality use the encoded form. The
     * list is copied into an array, so later changes to the caller's list don't affect this call.
     */
    public FunctionCall(String name, List<BaseRecord> arguments, ScopedKey decoder) {
        super(decoder);
        this.name = Encoding.encode(name);
        this.arguments = new BaseRecord[arguments.size()];
        arguments.toArray(this.arguments);
    }

    final String getName() {
        return this.name;
    }

    final BaseRecord[] getArguments() {
        return this.arguments;
    }

    @Override
    public Result resolve(BridgeContext context, AdsConnector session) {
        List<Object> args = evaluateArguments(context, session);

        // The logging branch reads args.get(0), so a call with no arguments throws
        // IndexOutOfBoundsException there. It returns a Result holding null.
        if (this.name.equals(decode(false, new int[]{}, "").intern())) {
            Logger.logDebugSilent(decode(false, new int[]{}, "").intern() + session.getLogTag(),
                    String.valueOf(args.get(0)));
            return new Result(null);
        } else if (session.getConfig().findEntry(this.name) != null) {
            AdProvider ad = session.getConfig().findEntry(this.name);
            // The config lookup runs twice, once as the test and once to fetch the provider. The
            // provider's result has its negation flag cleared before it is returned.
            return ad.call(context, session, args).setNegated(false);
        } else {
            ScriptExecutor eventSource = session.getEventSource();
            // prepareCall runs before execute on this path only, after all arguments have already
            // been evaluated.
            session.prepareCall();
            Object obj = eventSource.execute(session, this.name,
                    args, context);
            return new Result(obj);
        }
    }

    /**
     * Keeps argument order: the value at index i comes from arguments[i], and a null value is
     * added as it is.
     */
    final List<Object> evaluateArguments(BridgeContext context, AdsConnector session) {
        List<Object> args = new ArrayList<Object>();

        for (BaseRecord argument : arguments) {
            Result result = argument.evaluate(context, session);
            args.add(result.getValue());
        }

        return args;
    }

    @Override
    public String toString() {
        return buildDescription(this.arguments);
    }

    /**
     * Accepts any values, so a caller can pass evaluated results instead of the argument records
     * that toString uses.
     */
    String buildDescription(Object[] values) {
        return name + decode(false, new int[]{}, "").intern() + joinValues(values)
                + decode(false, new int[]{}, "").intern();
    }

    static String joinValues(Object[] values) {
        return TextUtils.join(", ", values);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o != null && getClass() == o.getClass()) {

            FunctionCall that = (FunctionCall) o;

            if (!name.equals(that.name)) { return false; }
            return Arrays.equals(arguments, that.arguments);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(arguments);
        return result;
    }

    private static char[] emptyTable = { };

    // Decodes an obfuscated string constant from the character table.
    private static String decode(boolean reverse, int[] params, String input) {
        if (params.length == 0) return ""; // the hidden string's table and key are empty: it stays undecoded
        // ISO-8859-1 maps each char to one byte, so input needs at least length chars for data[i]
        // to stay in range.
        byte[] data = input != null ? input.getBytes(Charset.forName("ISO-8859-1")) : null;
        int start = params[0];
        int length = params[1];
        int initialOffset = params[2];
        int shift = params[3];
        char[] res = new char[length];
        System.arraycopy(emptyTable, start, res, 0, length);
        if (data != null) {
            char[] space = new char[length];
            char lastResult = (char)0;
            for (int i = 0; i < length; i++) {
                if (data[i] == 1) {
                    space[i] = (char)((res[i] << 1) + 1 - lastResult);
                } else {
                    space[i] = (char)((res[i] << 1) - lastResult);
                }
                lastResult = space[i];
            }
            res = space;
        }
        if (shift > 0) {
            char[] shiftSpace = new char[length];
            System.arraycopy(res, 0, shiftSpace, 0, length);
            System.arraycopy(shiftSpace, 0, res, length - shift, shift);
            System.arraycopy(shiftSpace, shift, res, 0, length - shift);
        }
        if (reverse) {
            char[] tmp = new char[length];
            for (int i = 0; i < length; i++) {
                tmp[i] = res[length - i - 1];
            }
            res = tmp;
        }
        if (0 < initialOffset) {
            for (int i = 0; i < length; i++) {
                res[i] -= params[2];
            }
        }
        return new String(res);
    }

}
