// Stand-in for Urban Airship's NotificationIDGenerator: hands out a new notification id each call.
package com.urbanairship.util;

public final class NotificationIDGenerator {

    private static final int START = 1000;
    private static int nextId = START;

    private NotificationIDGenerator() {
    }

    public static synchronized int nextID() {
        return nextId++;
    }
}
