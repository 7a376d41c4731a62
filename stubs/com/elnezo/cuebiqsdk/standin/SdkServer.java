/*
 * Stand-in for the data SDK's server, which can't be had: in-process, no network. It keeps every
 * request it is sent, per device (advertising id), in the order received.
 */
package com.elnezo.cuebiqsdk.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdkServer {
    private static final Map<String, List<String>> received = new HashMap<>();

    private SdkServer() {
    }

    /** Receives a JSON body posted to path for the device with the given advertising id. */
    public static synchronized void post(String gaid, String path, String json) {
        List<String> requests = received.get(gaid);
        if (requests == null) {
            requests = new ArrayList<>();
            received.put(gaid, requests);
        }
        requests.add(path + " " + json);
    }

    /** What the device has sent, each as "path json". */
    public static synchronized List<String> received(String gaid) {
        List<String> requests = received.get(gaid);
        return requests == null ? new ArrayList<String>() : new ArrayList<>(requests);
    }
}
