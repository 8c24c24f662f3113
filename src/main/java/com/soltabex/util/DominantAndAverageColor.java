/*
 * Derives one colour from an image in two ways that share no state. getAverageColor samples a
 * sparse grid of a drawable's bitmap and averages hue, saturation and value over the opaque,
 * coloured samples. getDominantColor lowers a bitmap's colour depth and counts each red, green and
 * blue level separately. It then takes the most frequent level per channel, with a second pass
 * when the result is pure black or pure white.
 */
package com.soltabex.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class DominantAndAverageColor {

    protected static final String TAG = "ColorUtils";

    public static int getAverageColor(Drawable image) {
        float[] avgColor = {0.0f, 0.0f, 0.0f};
        // Only a BitmapDrawable works here; any other Drawable fails this cast with a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        int endX = bitmap.getWidth();
        int endY = bitmap.getHeight();
        float[] HSV = new float[3];
        int count = 0;
        // The step is a fortieth of the side, at least 1, so there are about 40 samples per axis:
        // a 400 px width steps by 10, a 100 px width steps by 2 for 50 columns, and a 30 px width
        // steps by 1.
        for (int i = 0; i < endX; i += Math.max(1, endX / 40)) {
            for (int j = 0; j < endY; j += Math.max(1, endY / 40)) {
                int pxl = bitmap.getPixel(i, j);
                Color.colorToHSV(pxl, HSV);
                // Samples with alpha of 200 or less, or saturation under 0.10, are left out, so
                // transparent and near-grey pixels do not pull the average.
                if (Color.alpha(pxl) > 200) {
                    if (HSV[1] >= 0.10f) {
                        avgColor[0] += HSV[0];
                        avgColor[1] += HSV[1];
                        avgColor[2] += HSV[2];
                        count++;
                    }
                }
            }
        }
        // divided by the number of samples actually used
        int n = Math.max(1, count);
        // When no sample passed the filters, n is 1 and every sum is zero, so the result is HSV
        // (0, 0, 0), opaque black.
        return Color.HSVToColor(new float[]{avgColor[0] / n, avgColor[1] / n, avgColor[2] / n});
    }

    public static int getDominantColor(Bitmap bitmap) {
        if (bitmap == null)
            throw new NullPointerException();

        int redBucket = 0;
        int greenBucket = 0;
        int blueBucket = 0;
        int color = 0;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];
        // Copying to ARGB_4444 keeps 4 bits per channel, so nearby shades fall into the same one
        // of 16 levels before counting.
        bitmap.copy(Bitmap.Config.ARGB_4444, false).getPixels(pixels, 0, width, 0, 0, width, height);

        List<HashMap<Integer, Integer>> listOfMaps = new ArrayList<>();

        listOfMaps.add(new HashMap<Integer, Integer>());
        listOfMaps.add(new HashMap<Integer, Integer>());
        listOfMaps.add(new HashMap<Integer, Integer>());

        for (int i = 0; i < pixels.length; i++) {
            color = pixels[i];
            redBucket = Color.red(color);
            greenBucket = Color.green(color);
            blueBucket = Color.blue(color);

            // Each channel is counted on its own, so the result can combine levels that never
            // occur together in one pixel.
            Integer c = listOfMaps.get(0).get(redBucket);
            if (c == null) {
                c = 0;
            }
            listOfMaps.get(0).put(redBucket, ++c);

            c = listOfMaps.get(1).get(greenBucket);
            if (c == null) {
                c = 0;
            }
            listOfMaps.get(1).put(greenBucket, ++c);

            c = listOfMaps.get(2).get(blueBucket);
            if (c == null) {
                c = 0;
            }
            listOfMaps.get(2).put(blueBucket, ++c);

        }


        int maxCount = 0;
        int dominantColor[] = new int[3];
        List<NavigableMap<Integer, Integer>> listOfMaxMaps = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            int maxKey = 0;
            NavigableMap<Integer, Integer> maxForColor = new TreeMap<>();
            // maxForColor gets an entry only when a count beats every earlier one, keyed by count.
            // With red counts visited as {0: 5, 17: 3, 255: 9} it holds 5→0 and 9→255. On a tie
            // the first level seen stays, in HashMap iteration order.
            for (Map.Entry<Integer, Integer> entry : listOfMaps.get(i).entrySet()) {
                if (entry.getValue() > maxCount) {
                    maxKey = entry.getKey();
                    maxCount = entry.getValue();
                    maxForColor.put(maxCount, maxKey);
                }
            }
            listOfMaxMaps.add(maxForColor);
            maxCount = 0;
        }
        // Descending by count, index 0 is the most frequent level and index 1 is the level that
        // held the lead just before it.
        NavigableMap<Integer, Integer> redNavigableMap = listOfMaxMaps.get(0).descendingMap();
        NavigableMap<Integer, Integer> greenNavigableMap = listOfMaxMaps.get(1).descendingMap();
        NavigableMap<Integer, Integer> blueNavigableMap = listOfMaxMaps.get(2).descendingMap();

        dominantColor[0] = (int) redNavigableMap.values().toArray()[0];
        dominantColor[1] = (int) greenNavigableMap.values().toArray()[0];
        dominantColor[2] = (int) blueNavigableMap.values().toArray()[0];
        // fall back to the runner-up when the result is pure black or pure white
        try {
            if ((dominantColor[0] == 0 && dominantColor[1] == 0 && dominantColor[2] == 0) || (dominantColor[0] == 255 && dominantColor[1] == 255 && dominantColor[2] == 255)) {
                // If a channel recorded only one lead, toArray()[1] throws and the empty catch
                // stops the replacement at that channel.
                dominantColor[0] = (int) redNavigableMap.values().toArray()[1];
                dominantColor[1] = (int) greenNavigableMap.values().toArray()[1];
                dominantColor[2] = (int) blueNavigableMap.values().toArray()[1];
            }
        } catch (Exception e) {
        }
        return Color.rgb(dominantColor[0], dominantColor[1], dominantColor[2]);

    }


}
