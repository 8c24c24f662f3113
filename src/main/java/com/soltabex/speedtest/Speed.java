package com.soltabex.speedtest;

/**
 * A speed as shown to the user: the number as text and its unit (kbps or mbps).
 */
public class Speed {

    private final String value;
    private final String unit;

    public Speed(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The number and unit separated by a space, e.g. "3.14 mbps", as the result fields and the
     * share texts show it.
     */
    @Override
    public String toString() {
        return value + " " + unit;
    }
}
