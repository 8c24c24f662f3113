/*
 * Pairs a numeric circle id with a circle name. Implementing Serializable lets instances be
 * written with Java serialization, since both fields are an int and a String.
 */
package com.soltabex.lib.model;

import java.io.Serializable;

public class CircleModel implements Serializable{

    int circleId;
    String circle;

    public CircleModel(int circleId, String circle) {
        this.circleId = circleId;
        this.circle = circle;
    }

    /**
     * Leaves circleId at 0 and circle null for callers that fill it through the setters.
     */
    public CircleModel()
    {}

    public String getCircle() {
        return circle;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }


}
