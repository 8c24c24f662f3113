/*
 * Mutable holder for a total walking distance and a total walking time. Both are longs set in the
 * constructor and can be replaced later through the setters, so a receiver may see values that
 * differ from those it was built with.
 */
package com.soltabex.wifimain.event;

public class WalkingDistEvent {

    private long mTotalWalkingDistance;
    private long mTotalWalkingTime;

    public WalkingDistEvent(long totalDistance,long totalWalkingTime){
        this.mTotalWalkingDistance = totalDistance;
        this.mTotalWalkingTime = totalWalkingTime;
    }

    public long getTotalWalkingDistance() {
        return mTotalWalkingDistance;
    }

    public long getTotalWalkingTime() {
        return mTotalWalkingTime;
    }

    public void setTotalWalkingDistance(long mTotalWalkingDistance) {
        this.mTotalWalkingDistance = mTotalWalkingDistance;
    }

    public void setTotalWalkingTime(long mTotalWalkingTime) {
        this.mTotalWalkingTime = mTotalWalkingTime;
    }
}
