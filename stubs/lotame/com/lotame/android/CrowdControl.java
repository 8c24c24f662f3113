// Stand-in for Lotame's CrowdControl audience SDK: collected data is kept on the device, no audience profile is ever known.
package com.lotame.android;

import android.content.Context;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrowdControl {

    private final Context context;
    private final List<Pair<String, String>> collected = new ArrayList<Pair<String, String>>();
    private final List<Pair<String, String>> sent = new ArrayList<Pair<String, String>>();

    public CrowdControl(Context context, int clientId) {
        this(context, clientId, Protocol.HTTP);
    }

    public CrowdControl(Context context, int clientId, Protocol protocol) {
        this.context = context;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public void startSession() {
    }

    public synchronized void add(String type, String value) {
        collected.add(new Pair<String, String>(type, value));
    }

    /**
     * Sends what was collected: it moves to the sent list, as no Lotame server is reached.
     */
    public synchronized void bcp() throws IOException {
        sent.addAll(collected);
        collected.clear();
    }

    /**
     * No Lotame server is reached, so no audience profile is known.
     */
    public String getAudienceJSON(long timeout, TimeUnit timeUnit) throws IOException {
        return null;
    }

    public enum Protocol {
        HTTP,
        HTTPS
    }
}
