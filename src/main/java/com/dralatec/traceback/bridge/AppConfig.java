/*
 * Turns a JSON parameter object into a read-only configuration. The constructor reads the labels
 * and source name first. It then picks the SourceType from a mode string and loads tags only for
 * DEFAULT. Last, it copies up to three option objects out of one shared nested object. Every JSON
 * key comes from unscramble and its static character table, so all lookups depend on that table.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Parsed configuration: source type, tags, labels and option objects

public final class AppConfig {
    /**
     * Set only by loadLabels. It is true just when both a non-empty source name and a non-empty
     * label array were found.
     */
    private boolean hasEntries;
    private String sourceName;
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * The option fields start as empty objects, so an absent key leaves an empty object here
     * rather than null.
     */
    private JSONObject primaryOptions = new JSONObject();
    private JSONObject secondaryOptions = new JSONObject();
    private JSONObject tertiaryOptions = new JSONObject();
    /**
     * Assigned on every constructor path, either DEFAULT or ALTERNATE.
     */
    private SourceType mode;

    public AppConfig(JSONObject inputParams) {
        loadLabels(inputParams);

        final String _mode = inputParams.optString(unscramble(4, 15, (char) 0).intern());
        // The hash test picks a candidate name cheaply, and equals then confirms it. A string
        // whose hash matches but whose text differs still ends at -1.
        int hashCode = _mode.hashCode();
        int modeIndex;
        if (hashCode != 96673) {
            if (hashCode == 3529469 && _mode.equals(unscramble(4, 19, (char) 39815).intern())) {
                modeIndex = 0;
            } else {
                modeIndex = -1;
            }
        } else if (_mode.equals(unscramble(3, 23, (char) 0).intern())) {
            modeIndex = 1;
        } else {
            modeIndex = -1;
        }

        // Only the first mode name selects DEFAULT and loads tags; anything else is ALTERNATE.
        if (modeIndex != 0) {
            mode = SourceType.ALTERNATE;
        } else {
            mode = SourceType.DEFAULT;
            loadTags(inputParams);
        }

        // Extract extra options.
        if (!inputParams.isNull(unscramble(7, 32, (char) 0).intern()) &&
                !inputParams.optJSONObject(unscramble(7, 32, (char) 0).intern())
                        .isNull(unscramble(10, 39, (char) 0).intern())) {
            this.primaryOptions = inputParams.optJSONObject(unscramble(7, 32, (char) 0).intern())
                    .optJSONObject(unscramble(10, 39, (char) 0).intern());
        }

        // Same two-level guard as above, for the second member of the shared nested object.
        if (!inputParams.isNull(unscramble(7, 32, (char) 0).intern()) &&
                !inputParams.optJSONObject(unscramble(7, 32, (char) 0).intern())
                        .isNull(unscramble(5, 49, (char) 49576).intern())) {
            this.secondaryOptions = inputParams.optJSONObject(unscramble(7, 32, (char) 0).intern())
                    .optJSONObject(unscramble(5, 49, (char) 49576).intern());
        }

        // Same two-level guard again, for the third member.
        if (!inputParams.isNull(unscramble(7, 32, (char) 0).intern()) &&
                !inputParams.optJSONObject(unscramble(7, 32, (char) 0).intern())
                        .isNull(unscramble(6, 54, (char) 0).intern())) {
            this.tertiaryOptions = inputParams.optJSONObject(unscramble(7, 32, (char) 0).intern())
                    .optJSONObject(unscramble(6, 54, (char) 0).intern());
        }
    }

    private void loadLabels(JSONObject params) {
        // Both the label array and the source name must be present.
        if (params.isNull(unscramble(6, 0, (char) 17046).intern()) ||
                params.isNull(unscramble(9, 6, (char) 0).intern())) {
            this.hasEntries = false;
            return;
        }

        // sourceName is stored before the emptiness check below, so it can hold an empty string
        // even when hasEntries ends up false.
        this.sourceName = params.optString(unscramble(9, 6, (char) 0).intern());
        final JSONArray _labels = params.optJSONArray(unscramble(6, 0, (char) 17046).intern());

        // If either check fails, labels stays the empty list it was given at construction.
        if (TextUtils.isEmpty(this.sourceName) || _labels.length() == 0) {
            this.hasEntries = false;
            return;
        }

        this.hasEntries = true;
        // Replaces the initial list with one sized to the array. Every element is kept as its
        // optString form, empty ones included.
        this.labels = new ArrayList<String>(_labels.length());
        for (int i = 0; i < _labels.length(); i++) {
            this.labels.add(_labels.optString(i));
        }
    }

    private void loadTags(JSONObject _params) {
        // optJSONArray gives null when the key is absent or not an array, and tags then stays
        // empty.
        JSONArray tagsArray = _params.optJSONArray(unscramble(6, 26, (char) 17671).intern());
        if (tagsArray == null) {
            return;
        }
        for (int i = 0; i < tagsArray.length(); i++) {
            String tag = tagsArray.optString(i);
            // Empty tags are dropped, unlike labels, where every element is kept.
            if (!TextUtils.isEmpty(tag)) {
                tags.add(tag);
            }
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this config.
     */
    public final ArrayList<String> getTags() {
        return tags;
    }

    public final SourceType getMode() {
        return mode;
    }

    public final ArrayList<String> getLabels() {
        return labels;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final boolean hasItems() {
        return hasEntries;
    }

    public final JSONObject getPrimaryOptions() {
        return primaryOptions;
    }

    public final JSONObject getSecondaryOptions() {
        return secondaryOptions;
    }

    public final JSONObject getTertiaryOptions() {
        return tertiaryOptions;
    }

    private static long keySalt = -4784868489693840784L;
    private static char[] keyChars = new char[0];

    // Each char is taken from keyChars and XORed with its index times keySalt and the key.
    private static String unscramble(int length, int offset, char key) {
        // Returns an empty string, rather than reading past the end, when the table holds fewer
        // than offset + length chars.
        if (keyChars.length < offset + length) return "";
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // The product i * keySalt is a long, and only its low 16 bits survive the cast to
            // char. At i = 0 only key changes the char.
            result[i] = (char) (keyChars[offset + i] ^ i * keySalt ^ key);
        }
        return new String(result);
    }
}
