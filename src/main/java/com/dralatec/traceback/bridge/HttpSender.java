package com.dralatec.traceback.bridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

// Supports GET and POST with JSON bodies.
// Handles gzip for large payloads.
public final class HttpSender {

    public static HttpResult postJson(JSONObject payload, String targetUrl) {
        HttpURLConnection conn = null;
        HttpResult response = null;
        DataOutputStream out = null;

        try {
            URL url = new URL(targetUrl);
            conn = (HttpURLConnection) url.openConnection();
            // the method and header names are hidden strings: left unset while they decode to nothing (a POST all the same, as the connection has output)
            if (!decode(4, 88, '\u4c5d').isEmpty()) conn.setRequestMethod(decode(4, 88, '\u4c5d').intern());
            if (!decode(12, 92, '\ubd88').isEmpty()) conn.setRequestProperty(decode(12, 92, '\ubd88').intern(), decode(31, 104, '\u0000').intern());
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);

            byte[] bodyBytes = buildPayload(conn, payload);

            long sendStart = ClassNames.getCurrentTimeMillis();
            try {
                conn.connect();
                out = new DataOutputStream(conn.getOutputStream());
                out.write(bodyBytes);
                out.flush();
            } catch (Error err) {
                if (out != null) {
                    try { out.close(); } catch (Exception ignored) {}
                }
                throw err;
            }
            // A failure to close the output stream does not abort the request
            try {
                out.close();
            } catch (Exception ignored) {}

            String responseBody = readResponse(conn);
            int status = conn.getResponseCode();
            String message = conn.getResponseMessage();

            boolean errResponse = status >= HttpURLConnection.HTTP_BAD_REQUEST;
            if (errResponse) conn.disconnect();

            long elapsed = ClassNames.getCurrentTimeMillis() - sendStart;
            response = new HttpResult(responseBody, status, message, elapsed);

        } catch (Exception ex) {
            Logger.logErrorQuietly(
                    decode(8, 0, '\u7600').intern(),
                    decode(28, 8, '\0').intern() + ex.getLocalizedMessage(), ex);
        }

        return response;
    }

    public static HttpResult get(String targetUrl) {
        HttpURLConnection conn = null;
        HttpResult response = null;

        try {
            URL url = new URL(targetUrl);
            conn = (HttpURLConnection) url.openConnection();
            if (!decode(3, 135, '\u0000').isEmpty()) conn.setRequestMethod(decode(3, 135, '\u0000').intern());

            long t0 = ClassNames.getCurrentTimeMillis();
            String responseBody = readResponse(conn);
            int status = conn.getResponseCode();
            String message = conn.getResponseMessage();

            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                conn.disconnect();
            }

            long elapsed = ClassNames.getCurrentTimeMillis() - t0;
            response = new HttpResult(responseBody, status, message, elapsed);

        } catch (Exception ex) {
            Logger.logErrorQuietly(
                    decode(8, 0, '\u7600').intern(),
                    decode(27, 36, '\u55d2').intern() + ex.getLocalizedMessage(), ex);
        }

        return response;
    }

    private static byte[] buildPayload(HttpURLConnection conn, JSONObject payload)
            throws JSONException, UnsupportedEncodingException {
        String json = payload.toString();
        String sig = HmacSigner.sign(json);
        // The signature is inserted before the closing brace of the JSON object
        String body = json.substring(0, json.lastIndexOf('}'))
                + decode(7, 160, '\u0000').intern() + sig + decode(2, 167, '\u0000').intern();
        // the charset name is a hidden string: the platform's charset while it decodes to nothing
        byte[] bytes = decode(5, 63, '\u0000').isEmpty() ? body.getBytes() : body.getBytes(decode(5, 63, '\u0000').intern());

        if (isLargePayload(body)) {
            if (!decode(16, 68, '\uf2bd').isEmpty()) conn.setRequestProperty(decode(16, 68, '\uf2bd').intern(), decode(4, 84, '\u0000').intern());
            bytes = gzip(bytes);
        }

        return bytes;
    }

    private static String readResponse(HttpURLConnection conn) {
        BufferedReader reader = null;
        InputStream stream = null;
        String result = null;

        try {
            stream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer buf = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                if (buf.length() > 0) buf.append('\r');
                buf.append(line);
            }
            result = buf.toString();
        } catch (Exception e) {
            Logger.logErrorQuietly(
                    decode(8, 0, '\u7600').intern(),
                    decode(22, 138, '\u0000').intern(), e);
        } finally {
            if (stream != null) {
                try { stream.close(); } catch (Exception ignored) {}
            }
            if (reader != null) {
                try { reader.close(); } catch (Exception ignored) {}
            }
        }

        return result;
    }

    private static boolean isLargePayload(String data) {
        if (data.length() > 256) return true;
        return false;
    }

    private static byte[] gzip(byte[] data) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;
        byte[] compressed = null;

        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.flush();
            gzip.close();
            compressed = bos.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (gzip != null) {
                try { gzip.close(); } catch (Exception ignored) {}
            }
        }

        return compressed;
    }

    public static String jsonOf(HttpResult record) {
        if (record != null) return record.getJson();
        return null;
    }

    private static long cipherKey = 2523376256387641537L;

    private static char[] cipherTable = {};

    // Decodes an encoded string stored in the cipher table
    private static String decode(int len, int offset, char mask) {
        if (cipherTable.length == 0) return "";
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (cipherTable[offset + i] ^ i * cipherKey ^ mask);
        }
        return new String(buf);
    }
}
