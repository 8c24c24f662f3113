/*
 * Static helpers that scale data amounts for display: one returns a bare scaled number and the
 * others build strings. convertDataUnits and dataUsagePieChartDataUnits share the same KB, MB and
 * GB thresholds and differ only in how the number and unit are joined.
 */
package com.soltabex.util;

import java.util.Locale;

public class FormatNumber {

    /**
     * Scales by range: 0.5 becomes 512, 3.14 becomes 3.1, 500.6 becomes 501 and 2048 becomes 2.0.
     * Locale.ROOT keeps a dot as the decimal mark so parseFloat can read the formatted text back.
     */
    public static float formatedNumberWithoutUnit(float data) {
        float number = 0;
        if (data <= 1) {
            number = Math.round(data * 1024);

        } else if (1 < data && data <= 10) {
            number = Float.parseFloat(String.format(Locale.ROOT, "%.1f", data));

        } else if (10 < data && data <= 1024) {
            number = Math.round(data);

        } else if (1024 < data) {
            number = Float.parseFloat(String.format(Locale.ROOT, "%.1f", (data / 1024)));

        } else if (10240 <= data) {
            number = Float.parseFloat(String.valueOf(Math.round(data / 1024)));

        }
        return number;

    }
    public static String convertDataUnitsToMB(float data) {
        String uploadStr;
        // Anything at or below 900 reads as zero; 1536 gives "1.5 MB".
        if (900 < data) {
            uploadStr = String.format("%.1f", data / 1024) + " MB";
        } else {
            uploadStr = "0 MB";
        }
        return uploadStr;
    }

    /**
     * Input is in kilobytes: 512 gives "512 KB", 5000 gives "4.9 MB", 20480 gives "20 MB" and
     * 1572864 gives "1.5 GB".
     */
    public static String convertDataUnits(float data) {
        String str, unit;
        String result = "";
        if (data <= 900) {
            str = String.valueOf(Math.round(data));
            unit = "KB";
        } else if (900 < data && data / 1024 <= 9.9) {
            str = String.format("%.1f", data / 1024);
            unit = "MB";

        } else if (data / 1024 > 9.9 && data / 1024 <= 999) {
            str = String.valueOf(Math.round(data / 1024));
            unit = "MB";
        } else if ((data / 1024) > 1000 && (data / 1048576) <= 9.9) {
            str = String.format("%.1f", data / 1048576);
            unit = "GB";
        } else if (data / 1048576 > 9.9) {
            str = String.valueOf(Math.round(data / 1048576));
            unit = "GB";
        } else {
            str = "";
            unit = "";
        }
        result = str + " " + unit;
        return result;
    }


    public static String dataUsagePieChartDataUnits(float data) {

        String number, units;
        String formattedString = "";
        if (data <= 900) {
            number = String.valueOf(Math.round(data));
            units = "KILOBYTES";

        } else if (900 < data && (data / 1024) <= 9.9) {
            number = String.format("%.1f", (data / 1024));
            units = "MEGABYTES";

        } else if (data / 1024 > 9.9 && data / 1024 <= 999) {
            number = String.valueOf(Math.round(data / 1024));
            units = "MEGABYTES";

        } else if ((data / 1024) > 1000 && (data / 1048576) <= 9.9) {
            number = String.format("%.1f", (data / 1048576));
            units = "GIGABYTES";

        } else if ((data / 1048576) > 9.9) {
            number = String.valueOf(Math.round(data / 1048576));
            units = "GIGABYTES";

        } else {
            number = "";
            units = "";

        }
        // The number and unit go on separate lines, with the unit spelt out in capitals.
        formattedString = number + "\n" + units;
        return formattedString;
    }
}
