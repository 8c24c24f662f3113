// Stand-in for the ping library's entry class (short name com.b.a.b): times a reachability check of one host.
package com.b.a;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class b {

    private final InetAddress address;
    private int timeOutMillis = 1000;

    private b(InetAddress address) {
        this.address = address;
    }

    /** The host to ping, by name or address. */
    public static b a(String host) throws UnknownHostException {
        return new b(InetAddress.getByName(host));
    }

    /** Time-out of one check, in milliseconds. */
    public b a(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    /** Runs one reachability check and reports how long it took. */
    public com.b.a.a.b a() {
        long start = System.nanoTime();
        try {
            address.isReachable(timeOutMillis);
        } catch (IOException e) {
            // an unreachable host is timed the same way
        }
        return new com.b.a.a.b((System.nanoTime() - start) / 1000000f);
    }
}
