package com.fenlania.internal.api.request;

import com.fenlania.internal.util.DeviceInfo;

import java.util.Map;

/**
 * Registers this device as a player. A failure drops the whole queue.
 */
public class DevicePlayersRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    public DevicePlayersRequest() {
        // No handler: the server's answer is passed to nothing.
        super("device_players", HttpType.TRRequestHTTPTypePOST, null);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // Read at send time as manufacturer and model joined by a space, e.g. "acme X1".
        params.put("device_name", DeviceInfo.getDeviceName());
        return params;
    }
}
