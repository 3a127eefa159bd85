package com.dralatec.traceback.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A script function of a configuration: its parameter names ("params") and its body ("script"),
 * which RuleSet parses on the first call. A call binds the arguments to the parameters in a new
 * scope and runs the body there.
 */
public final class AdProvider {
    private final String name;
    private final JSONArray params;
    private final String script;
    /**
     * The body is parsed on the first call and then reused; script never changes, so the cached
     * body stays valid.
     */
    private ExpressionList body;

    public AdProvider(String name, JSONObject json) {
        this.name = name;
        this.params = json.optJSONArray("params");
        this.script = json.optString("script");
    }

    public Result call(BridgeContext context, AdsConnector connector, List<Object> args) {
        if (body == null) {
            // The connector's log tag and the function's name are passed to RuleSet.
            body = new RuleSet(connector.getLogTag(), name).parse(Rule.tokenize(script));
        }
        Map<String, Object> values = new HashMap<>();
        // Missing params bind nothing. Parameters beyond the arguments bind to null, and extra
        // arguments are dropped: params ["a","b"] with args [1] give a=1, b=null.
        for (int i = 0; params != null && i < params.length(); i++) {
            values.put(params.optString(i), i < args.size() ? args.get(i) : null);
        }
        // Each call gets a new scope, so its bindings stay out of the caller's context.
        return body.evaluate(new BridgeContext(values, context), connector);
    }
}
