/*
 * Stand-in labelling shared by the on-device and cloud ML service stand-ins: each pixel is named by
 * the nearest of a few colours, and each name's share of the pixels is its confidence.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PixelLabels {
    static final String[] NAMES = {"Black", "White", "Gray", "Red", "Orange", "Yellow", "Green", "Cyan", "Blue",
            "Purple", "Pink", "Brown"};
    static final int[] COLOURS = {0x000000, 0xffffff, 0x808080, 0xff0000, 0xff8000, 0xffff00, 0x00a000, 0x00ffff,
            0x0000ff, 0x800080, 0xffa0c0, 0x804000};

    /** Index in COLOURS of the colour nearest to rgb. */
    static int nearest(int rgb) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < COLOURS.length; i++) {
            long distance = distance(rgb, COLOURS[i]);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    static long distance(int a, int b) {
        long dr = ((a >> 16) & 0xff) - ((b >> 16) & 0xff);
        long dg = ((a >> 8) & 0xff) - ((b >> 8) & 0xff);
        long db = (a & 0xff) - (b & 0xff);
        return dr * dr + dg * dg + db * db;
    }

    /** Colour names with their share of the pixels, largest first. */
    public static Map<String, Float> label(int[] pixels) {
        int[] counts = new int[COLOURS.length];
        for (int pixel : pixels) {
            counts[nearest(pixel)]++;
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                order.add(i);
            }
        }
        order.sort((x, y) -> counts[y] - counts[x]);
        Map<String, Float> labels = new LinkedHashMap<>();
        for (int i : order) {
            labels.put(NAMES[i], counts[i] / (float) pixels.length);
        }
        return labels;
    }
}
