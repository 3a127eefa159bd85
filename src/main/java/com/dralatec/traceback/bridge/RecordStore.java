package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordStore {

    public interface RecordsCallback {
        void onRecords(List<StoredRecord> records);
    }

    public interface CountCallback {
        void onCount(int count);
    }

    String tag = "";
    String prefix = "";
    int maxCount = 0;
    ScriptEngine store;

    public static StoredRecord fromJson(JSONObject obj) {
        return new StoredRecord(obj);
    }

    public RecordStore(String tag, String prefix, ScriptEngine scriptEngine) {
        maxCount = 10000;
        this.tag = tag;
        this.prefix = prefix;
        this.store = scriptEngine;
    }

    public void saveRecord(final StoredRecord record, final Runnable done) {
        ScriptEngine.getHandler().post(new SafeRunnable() {
            @Override
            public void safeRun() {

                int recordsCount = store.countNonEncrypted(prefix + decodeSaveString((byte) 124, -82, -765502131, (short) 0, -954327972).intern());

                if(recordsCount <= maxCount) {
                    String id = prefix + record.getId();
                    if (TextUtils.isEmpty(id)) {
                        Logger.logErrorMessage(logTag(), decodeSaveString((byte) 56, -82, -765502106, (short) 0, -954327971).intern(), decodeSaveString((byte) -86, -82, -765502089, (short) 0, -954327959).intern());
                        return;
                    }

                    String jsonStr;
                    try {
                        jsonStr = record.toJson().toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    Logger.logDebugInternal(logTag(), decodeSaveString((byte) 56, -82, -765502106, (short) 0, -954327971).intern(), decodeSaveString((byte) -103, -82, -765502106, (short) 0, -954327914).intern(), jsonStr, true);

                    store.putNonEncrypted(id, jsonStr);
                }

                if (done != null) {
                    ThreadPoster.runOnMainThread(done);
                }
            }
        });
    }

    public void deleteRecord(final StoredRecord record) {
        ScriptEngine.getHandler().post(new SafeRunnable() {
            @Override
            public void safeRun() {
                String id = prefix + record.getId();
                store.removeNonEncrypted(id);
            }
        });
    }

    public void loadRecords(final int limit, final RecordsCallback callback) {
        ScriptEngine.getHandler().post(new SafeRunnable() {
            @Override
            public void safeRun() {
                final List<StoredRecord> records = new ArrayList<>();

                Collection<String> storedRecords = store.queryNonEncrypted(prefix + decodeLoadString(1, 0, '\u7c3c').intern(), limit).values();

                for (String json : storedRecords) {
                    try {
                        final JSONObject jsonObject = new JSONObject(json);
                        final StoredRecord storedRecord = new StoredRecord(jsonObject.getJSONObject(decodeLoadString(8, 1, '\u1cda').intern()), jsonObject.getString(decodeLoadString(4, 9, '\uc220').intern()));
                        records.add(storedRecord);

                    } catch (Exception obj) {
                        Logger.logErrorMessage(logTag(), decodeLoadString(12, 13, '\u206d').intern(), decodeLoadString(44, 25, '\0').intern() + json);
                    }
                }

                ThreadPoster.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        callback.onRecords(records);
                    }
                });

            }
            @Override
            public void onThrowableCaught(Throwable e) {
                super.onThrowableCaught(e);

                ThreadPoster.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        callback.onRecords(new ArrayList<StoredRecord>());
                    }
                });
            }
        });
    }

    public void countRecords(final CountCallback callback) {
        ScriptEngine.getHandler().post(new SafeRunnable() {
            @Override
            public void safeRun() {
                final int count = store.countNonEncrypted(prefix + decodeCountString((byte) 57, "", 1).intern());

                ThreadPoster.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        callback.onCount(count);
                    }
                });

            }
        });
    }

    private String logTag() {
        return decodeTagString(new int[]{}, 14).intern() + tag + decodeTagString(new int[]{}, 1).intern();
    }

    private static int[] tagKey = {};

    // Decodes string constants packed as pairs of chars per int, in blocks of four chars
    private static String decodeTagString(int[] encoded, int length) {
        if (encoded.length == 0) return "";
        char[] block = new char[4];
        char[] chars = new char[encoded.length << 1];
        int[] key = tagKey.clone();
        for (int i = 0; i < encoded.length; i += 2) {
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            int next = i + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            ShuffleMixer.cipherBlock(block, key, false);
            int offset = i << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
        }
        return new String(chars, 0, length);
    }

    private static char[] loadTable = {};
    private static long loadSeed = -3379229709604178914L;

    // Decodes a slice of the table with a position-dependent xor
    private static String decodeLoadString(int length, int offset, char mask) {
        if (loadTable.length == 0) return "";
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (loadTable[offset + i] ^ i * loadSeed ^ mask);
        }
        return new String(chars);
    }

    private static short[] saveWideTable;
    private static int saveCountBase = 81;
    private static byte[] saveTable = {};
    private static int saveIndexBase = 954327972;
    private static int saveCharBase = 765502173;

    // Decodes a string as running deltas read backwards from the table
    private static String decodeSaveString(byte mask, int count, int firstChar, short delta, int index) {
        if (saveTable.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int length = count + saveCountBase;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (saveTable != null) {
                length = (byte) (saveTable[saveIndexBase + index] + saveCountBase);
            } else {
                length = (short) (saveWideTable[saveIndexBase + index] + saveCountBase);
            }
        }
        if (length > 0) {
            int position = index + length - 2 + saveIndexBase + (lengthFromTable ? 1 : 0);
            char current = (char) (firstChar + saveCharBase);
            builder.append(current);
            for (int i = 1; i < length; i++) {
                short step;
                if (saveTable != null) {
                    step = (byte) (saveTable[position] + delta);
                } else {
                    step = (short) (saveWideTable[position] + delta);
                }
                position--;
                current += step ^ mask;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    private static char countGridWidth = '\u0001';
    private static char[] countTable = {'*'};

    // Decodes a string pair by pair through a character grid
    private static String decodeCountString(byte shift, String encoded, int length) {
        if ("".equals(encoded)) return "";
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] table = countTable;
        char width = countGridWidth;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                int next = i + 1;
                char second = chars[next];
                if (first == second) {
                    result[i] = (char) (first - shift);
                    result[next] = (char) (second - shift);
                } else {
                    int firstRow = CharCipher.row(first, width);
                    int firstColumn = CharCipher.column(first, width);
                    int secondRow = CharCipher.row(second, width);
                    int secondColumn = CharCipher.column(second, width);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CharCipher.mirror(firstRow, width);
                        int shiftedSecondRow = CharCipher.mirror(secondRow, width);
                        result[i] = table[CharCipher.toIndex(shiftedFirstRow, firstColumn, width)];
                        result[next] = table[CharCipher.toIndex(shiftedSecondRow, secondColumn, width)];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = CharCipher.mirror(firstColumn, width);
                        int shiftedSecondColumn = CharCipher.mirror(secondColumn, width);
                        result[i] = table[CharCipher.toIndex(firstRow, shiftedFirstColumn, width)];
                        result[next] = table[CharCipher.toIndex(secondRow, shiftedSecondColumn, width)];
                    } else {
                        result[i] = table[CharCipher.toIndex(firstRow, secondColumn, width)];
                        result[next] = table[CharCipher.toIndex(secondRow, firstColumn, width)];
                    }
                }
            }
        }
        return new String(result);
    }
}
