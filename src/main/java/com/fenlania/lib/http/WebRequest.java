package com.fenlania.lib.http;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One HTTP call, made by the http-request package. Params go into the query string; I/O errors
 * are thrown unchecked (HttpRequest.HttpRequestException) when the answer is read.
 */
public class WebRequest {
    /**
     * Applies to connecting and to reading separately: up to 10 s to connect, then up to 10 s per
     * read.
     */
    private static final int TIMEOUT_MS = 10000;

    private final HttpRequest request;

    private WebRequest(HttpRequest request) {
        this.request = request;
    }

    public static WebRequest get(String url, Map<String, String> params, boolean encode) {
        // With encode true, param names and values are URL-encoded into the query string.
        return new WebRequest(HttpRequest.get(url, params, encode));
    }

    public static WebRequest post(String url, Map<String, String> params, boolean encode) {
        return new WebRequest(HttpRequest.post(url, params, encode));
    }

    /**
     * Must be called before the answer is read, since reading opens the connection.
     */
    public void configureConnection() {
        request.connectTimeout(TIMEOUT_MS).readTimeout(TIMEOUT_MS);
    }

    public void configureRequest() {
        request.useCaches(false).acceptGzipEncoding();
    }

    /**
     * Turns on decompressing a gzip answer, which configureRequest asks for.
     */
    public void setOptionEnabled(boolean enabled) {
        // Without it, the gzip body that configureRequest accepts comes back still compressed.
        request.uncompress(enabled);
    }

    public void header(String name, String value) {
        request.header(name, value);
    }

    public String body(String charset) {
        return request.body(charset);
    }

    /**
     * Header names are matched case-insensitively, as on Android's own HttpURLConnection.
     */
    public Map<String, List<String>> headers() {
        // HttpURLConnection maps the status line under a null key; nullsFirst keeps
        // CASE_INSENSITIVE_ORDER from throwing on it.
        Map<String, List<String>> headers = new TreeMap<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
        // Names differing only in case collapse into one entry; the later list wins.
        headers.putAll(request.headers());
        return headers;
    }

    public int code() {
        return request.code();
    }

    public boolean ok() {
        // True only for status 200; other 2xx codes give false.
        return request.ok();
    }
}
