package com.soltabex.wifimain.motion;

import java.util.HashMap;

/**
 * Deals with most probable motion and mapping logic for probability of moition to device activity
 *
 */
public class MotionType {
    private static MotionType mInstance;
    public static final String IN_VEHICLE_OR_BICYCLE = "IN_VEHICLE_OR_BICYCLE";
    public static final String ON_FOOT = "ON_FOOT";
    public static final String STILL = "STILL";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String TILTING = "TILTING";
    public static final String WALKING = "WALKING";
    public static final String RUNNING = "RUNNING";

    /**
     * Every key must always be present, because setMostProbableMotion unboxes get() + 1 and a
     * missing key throws a NullPointerException.
     */
    private static final HashMap<String, Integer> mDetectedFrequencies = new HashMap<>();

    static {
        // Populate detected activity frequency with detection frequency as zero
        mDetectedFrequencies.put(IN_VEHICLE_OR_BICYCLE, 0);
        mDetectedFrequencies.put(ON_FOOT, 0);
        mDetectedFrequencies.put(STILL, 0);
        mDetectedFrequencies.put(UNKNOWN, 0);
        mDetectedFrequencies.put(TILTING, 0);
        mDetectedFrequencies.put(WALKING, 0);
        mDetectedFrequencies.put(RUNNING, 0);
    }

    /**
     * Creation is lazy and unsynchronized, but the counts are static, so any instance shares them.
     */
    public static MotionType getInstance() {
        if (mInstance == null) {
            mInstance = new MotionType();
        }
        return mInstance;
    }

    /**
     * Retrieve motion type whose detection frequency is highest
     *
     * @return Motion type
     */
    public String getMaxDetectedFrequency() {
        // Starting at max 0 with a strict comparison means that if all counts are zero this
        // returns null.
        String type = null;
        int max = 0;

        // Since activities will keep on changing frequency while reading.Use copy of data
        HashMap<String, Integer> copied;
        synchronized (mDetectedFrequencies) {
            copied = (HashMap<String, Integer>) mDetectedFrequencies.clone();
        }
        // Ties go to whichever key the HashMap iterates first. Example: STILL=3, WALKING=5 gives
        // WALKING.
        for (String key : copied.keySet()) {
            // Find max frequency
            int value = copied.get(key);
            if (value > max) {
                max = value;
                type = key;
            }
        }
        return type;
    }

    /**
     * This is in order to reset mapping HashMap after the motion type frequency has been determined
     */
    public void resetHashMap() {
        synchronized (mDetectedFrequencies) {
            // Zeroes each count instead of clearing, so every key stays present for the
            // increments.
            mDetectedFrequencies.put(IN_VEHICLE_OR_BICYCLE, 0);
            mDetectedFrequencies.put(ON_FOOT, 0);
            mDetectedFrequencies.put(STILL, 0);
            mDetectedFrequencies.put(UNKNOWN, 0);
            mDetectedFrequencies.put(TILTING, 0);
            mDetectedFrequencies.put(WALKING, 0);
            mDetectedFrequencies.put(RUNNING, 0);
        }
    }

    /**
     * Sets most probable motion
     *
     * @param activityType Type of activity
     */
    public void setMostProbableMotion(int activityType, int probability) {
        // Only readings above 50 count, so a probability of exactly 50 is ignored.
        if (probability > 50) {
            synchronized (mDetectedFrequencies) {
            switch (activityType) {
                // Codes 0 and 1 both count as IN_VEHICLE_OR_BICYCLE. Code 6 and any unlisted code
                // are dropped silently.
                case 0:
                case 1:
                    mDetectedFrequencies.put(IN_VEHICLE_OR_BICYCLE, mDetectedFrequencies.get(IN_VEHICLE_OR_BICYCLE) + 1);
                    break;
                case 2:
                    mDetectedFrequencies.put(ON_FOOT, mDetectedFrequencies.get(ON_FOOT) + 1);
                    break;
                case 3:
                    mDetectedFrequencies.put(STILL, mDetectedFrequencies.get(STILL) + 1);
                    break;
                case 4:
                    mDetectedFrequencies.put(UNKNOWN, mDetectedFrequencies.get(UNKNOWN) + 1);
                    break;
                case 5:
                    mDetectedFrequencies.put(TILTING, mDetectedFrequencies.get(TILTING) + 1);
                    break;
                case 7:
                    mDetectedFrequencies.put(WALKING, mDetectedFrequencies.get(WALKING) + 1);
                    break;
                case 8:
                    mDetectedFrequencies.put(RUNNING, mDetectedFrequencies.get(RUNNING) + 1);
                    break;
            }
            }
        }
    }
}
