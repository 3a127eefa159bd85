package com.dralatec.traceback.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Exception resolution boundary for handling runtime failures.
 *
 * Runs the try section and, when it throws, runs the catch section with the
 * caught error bound to the optional variable.
 */
public final class TryCatch extends com.dralatec.traceback.bridge.ScriptStatement {
    private com.dralatec.traceback.bridge.ExpressionList tryBody;
    private com.dralatec.traceback.bridge.ExpressionList catchBody;
    private com.dralatec.traceback.bridge.VariableRef catchKey;

    /**
     * Constructs a new try-catch error handler with optional errorVariable.
     *
     * @param tryBody primary code susceptible to runtime errors thrown
     * @param catchBody code run when the try section throws
     * @param catchKey variable the caught error is bound to
     */
    public TryCatch(com.dralatec.traceback.bridge.ExpressionList tryBody, com.dralatec.traceback.bridge.ExpressionList catchBody, com.dralatec.traceback.bridge.VariableRef catchKey) {
        this.tryBody = tryBody;
        this.catchBody = catchBody;
        this.catchKey = catchKey;
    }

    @Override
    public final com.dralatec.traceback.bridge.Result resolve(com.dralatec.traceback.bridge.BridgeContext ctx, com.dralatec.traceback.bridge.AdsConnector provider) {
        try {
            if (tryBody != null) {
                return tryBody.resolve(new BridgeContext(ctx), provider);
            }
        } catch (final Throwable err) {
            if (catchBody != null) {
                final Map<String, Object> vd = new HashMap<>();
                if (catchKey != null) {
                    vd.put(Encoding.encode(catchKey.getName()), err);
                }
                return catchBody.resolve(new BridgeContext(vd, ctx), provider);
            }
        }
        return new Result(null);
    }

    @Override
    public final boolean equals(Object enclosed) {
        if (!(this == enclosed)) {
            if (enclosed != null) {
                if (getClass() == enclosed.getClass()) {
                    final TryCatch slice = (TryCatch) enclosed;
                    if (tryBody != null ? (!tryBody.equals(slice.tryBody)) : (slice.tryBody != null)) {
                        return false;
                    }
                    if (catchBody != null ? (!catchBody.equals(slice.catchBody)) : (slice.catchBody != null)) {
                        return false;
                    }
                    return catchKey != null ?
                            (catchKey.equals(slice.catchKey)) : (slice.catchKey == null);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = (tryBody != null) ? (tryBody.hashCode()) : (0);
        result = (result * 31 + ((catchBody != null ? (catchBody.hashCode()) : (0))));
        result = 31 * result + (catchKey != null ? catchKey.hashCode() : 0);
        return result;
    }
}
