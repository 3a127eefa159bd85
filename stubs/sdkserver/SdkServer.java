// Stand-in for the ad-tracing SDK's server (an outside service that can't be had): a JDK HttpServer on
// 127.0.0.1 that answers every GET with the configuration it was given and records every body posted
// to it (gzip bodies unpacked), as sent: the SDK's paths and keys that stay hidden are taken as they come.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class SdkServer {
    /** The configuration served when none is given: events go to "events", in batches of 10, sent every half second. */
    public static final String DEFAULT_CONFIG = "{\"endpoint\":\"events\",\"debugEndpoint\":\"events\",\"batchSize\":10,"
            + "\"syncDelay\":500,\"reportDelay\":500,\"sampleRate\":100,\"fullSampling\":true,\"object\":{}}";

    private final HttpServer server;
    private final List<String> posts = new ArrayList<>();
    private final List<String> gets = new ArrayList<>();
    private volatile String config;

    public SdkServer(int port, String config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public SdkServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address the SDK is pointed at (system property dralatec.baseAddress). */
    public String baseAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /** The bodies posted so far, in the order they came. */
    public synchronized List<String> posts() {
        return new ArrayList<>(posts);
    }

    /** The paths asked for so far. */
    public synchronized List<String> gets() {
        return new ArrayList<>(gets);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        if ("GET".equals(exchange.getRequestMethod())) {
            synchronized (this) {
                gets.add(exchange.getRequestURI().getPath());
            }
            answer = config.getBytes(StandardCharsets.UTF_8);
        } else {
            String body = new String(unpack(readAll(exchange.getRequestBody())), StandardCharsets.UTF_8);
            synchronized (this) {
                posts.add(body);
            }
            System.out.println("SdkServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            answer = "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] unpack(byte[] body) throws IOException {
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            return readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        return body;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Args: [port [configuration file]]. Prints each body posted to it. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String config = args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : DEFAULT_CONFIG;
        SdkServer server = new SdkServer(port, config).start();
        System.out.println("SdkServer: serving the configuration at " + server.baseAddress() + " (point the SDK there with -Ddralatec.baseAddress=" + server.baseAddress() + ")");
        Thread.currentThread().join();
    }
}
