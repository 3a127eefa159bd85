/*
 * Evaluates a list literal by evaluating each item record and collecting the values into a new
 * JSON array that becomes the result. Equality and hashing follow the item list, so two literals
 * with equal items in the same order are equal.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

import org.json.JSONArray;

/** A list literal: the values of its items, in order, as a JSON array. */
public final class ListExpression extends BaseRecord {
    private final List<BaseRecord> items;

    public ListExpression(List<BaseRecord> items, ScopedKey key) {
        super(key);
        this.items = items;
    }

    @Override
    public Result resolve(BridgeContext context, AdsConnector connector) {
        JSONArray array = new JSONArray();
        for (BaseRecord item : items) {
            // Items are evaluated in list order with the same context and connector.
            array.put(item.evaluate(context, connector).getValue());
        }
        return new Result(array);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListExpression && items.equals(((ListExpression) o).items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
