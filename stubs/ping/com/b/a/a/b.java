// Stand-in for the ping library's result class (short name com.b.a.a.b): the outcome of one reachability check.
package com.b.a.a;

public class b {

    private final float timeTaken;

    public b(float timeTaken) {
        this.timeTaken = timeTaken;
    }

    /** Milliseconds the check took (up to the time-out when the host did not answer). */
    public float a() {
        return timeTaken;
    }
}
