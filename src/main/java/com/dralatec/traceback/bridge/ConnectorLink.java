package com.dralatec.traceback.bridge;

import java.util.List;

public interface ConnectorLink {
    String getPath();
    String getHost();
    String getUser();
    String getPassword();
    String getId();
    String getKey();
    String getUrl();

    void send(String path, List<Object> args);
    void reset();
    void shutdown();
}
