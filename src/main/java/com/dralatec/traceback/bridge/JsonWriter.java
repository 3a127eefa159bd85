/*
 * Declares a writer that fills a JSONObject from a key argument of type K and a model of type T,
 * through eight callbacks for different kinds of output; three of them also take one extra untyped
 * input.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONObject;

public interface JsonWriter<K, T> {
    void writeRecord(JSONObject json, K arg, T model);
    void writeAttribute(JSONObject json, K arg, T model);
    void writeAttributeWithArg(JSONObject json, K arg, Object input, T model);
    void writeField(JSONObject json, K arg, T model);
    void writeFieldWithArg(JSONObject json, K arg, Object input, T model);
    void writeItem(JSONObject json, K arg, T model);
    void writeEntry(JSONObject json, K arg, T model);
    void writeEntryWithArg(JSONObject json, K arg, Object input, T model);
}
