/*
 * Counts how often each motion category is reported with confidence above 50 and reports the
 * category seen most often. All counts live in one static map, so every MotionType instance shares
 * them. getInstance hands out a single lazily created instance. setMostProbableMotion adds to the
 * counts, getMaxDetectedFrequency reads a snapshot of them and resetHashMap sets them back to
 * zero. Writes and the snapshot lock on the map itself.
 */
package com.soltabex.gmsplayservices;

import android.content.Context;

import java.util.HashMap;

public class MotionType {
    public static final String IN_VEHICLE_OR_BICYCLE = "IN_VEHICLE_OR_BICYCLE";
    public static final String ON_FOOT = "ON_FOOT";
    public static final String STILL = "STILL";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String TILTING = "TILTING";
    public static final String WALKING = "WALKING";
    public static final String RUNNING = "RUNNING";

    /**
     * Every key is seeded with 0 here and in resetHashMap, so the unboxing get in
     * setMostProbableMotion always finds a value.
     */
    private static final HashMap<String, Integer> mDetectedFrequencies;

    private static MotionType mInstance;
    private static Context mContext = null;

    static {
        mDetectedFrequencies = new HashMap<String, Integer>();
        mDetectedFrequencies.put(IN_VEHICLE_OR_BICYCLE, 0);
        mDetectedFrequencies.put(ON_FOOT, 0);
        mDetectedFrequencies.put(STILL, 0);
        mDetectedFrequencies.put(UNKNOWN, 0);
        mDetectedFrequencies.put(TILTING, 0);
        mDetectedFrequencies.put(WALKING, 0);
        mDetectedFrequencies.put(RUNNING, 0);
    }

    public static MotionType getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MotionType();
        }
        // Each call replaces the stored context with the latest argument, even when the instance
        // already exists.
        mContext = context;
        return mInstance;
    }

    /**
     * Returns the shared map itself, not a copy, so changes made through it alter every later
     * count.
     */
    public HashMap<String, Integer> getDetectedFrequenciesHashMap() {
        return mDetectedFrequencies;
    }

    public String getMaxDetectedFrequency() {
        // Starting at 0 with a strict greater-than means all-zero counts return null. Example:
        // STILL=3 and WALKING=5 gives WALKING. On a tie, the first key in HashMap iteration order
        // wins.
        int maxValue = 0;
        String motionType = null;
        HashMap<String, Integer> tempHashMap;
        synchronized (mDetectedFrequencies) {
            // A shallow copy is enough because Integer values are immutable, so increments made
            // after the lock is released don't change the scan.
            tempHashMap = (HashMap<String, Integer>) mDetectedFrequencies.clone();
        }

        for (String motion : tempHashMap.keySet()) {
            final int frequency = tempHashMap.get(motion);
            if (frequency > maxValue) {
                maxValue = frequency;
                motionType = motion;
            }
        }

        return motionType;
    }

    /**
     * Puts zeros back rather than clearing the map, so every key stays present for the increments.
     */
    public void resetHashMap() {
        synchronized (mDetectedFrequencies) {
            mDetectedFrequencies.put(IN_VEHICLE_OR_BICYCLE, 0);
            mDetectedFrequencies.put(ON_FOOT, 0);
            mDetectedFrequencies.put(STILL, 0);
            mDetectedFrequencies.put(UNKNOWN, 0);
            mDetectedFrequencies.put(TILTING, 0);
            mDetectedFrequencies.put(WALKING, 0);
            mDetectedFrequencies.put(RUNNING, 0);
        }
    }

    public void setMostProbableMotion(int which, int confidence) {
        // A confidence of 50 is ignored and 51 counts.
        if (confidence > 50) {
            // activity type codes as reported by the activity recognition API
            synchronized (mDetectedFrequencies) {
            // Codes 0 and 1 both count as IN_VEHICLE_OR_BICYCLE. Code 6 and any unlisted code
            // match no case and are not counted.
            switch (which) {
                case 0:
                case 1:
                    // The read and the put happen under one lock, so concurrent calls can't lose
                    // an increment.
                    mDetectedFrequencies.put(IN_VEHICLE_OR_BICYCLE, 1 + mDetectedFrequencies.get(
                            IN_VEHICLE_OR_BICYCLE));
                    break;

                case 2:
                    mDetectedFrequencies.put(ON_FOOT, 1 + mDetectedFrequencies.get(ON_FOOT));
                    break;

                case 3:
                    mDetectedFrequencies.put(STILL, 1 + mDetectedFrequencies.get(STILL));
                    break;

                case 4:
                    mDetectedFrequencies.put(UNKNOWN, 1 + mDetectedFrequencies.get(UNKNOWN));
                    break;

                case 5:
                    mDetectedFrequencies.put(TILTING, 1 + mDetectedFrequencies.get(TILTING));
                    break;

                case 7:
                    mDetectedFrequencies.put(WALKING, 1 + mDetectedFrequencies.get(WALKING));
                    break;

                case 8:
                    mDetectedFrequencies.put(RUNNING, 1 + mDetectedFrequencies.get(RUNNING));
                    break;
            }
            }
        }
    }
}
