/*
 * Every effect goes through apply, which builds a 4 x 5 colour matrix from a saturation, three
 * channel scales and one brightness offset. Each call replaces any earlier filter, so effects
 * never stack.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the editing screen, each a colour matrix filter put on an ImageView.
 */
public class EffectFilters {

    public static void applyOriginal(ImageView v) {
        v.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView v) {
        apply(v, 0, 1, 1, 1, 0);
    }

    // sepia
    public static void applyEffect4(ImageView v) {
        // A mid grey of 128 becomes about 141, 115 and 90 for red, green and blue.
        apply(v, 0, 1.1f, 0.9f, 0.7f, 0);
    }

    // inverted
    public static void applyEffect5(ImageView v) {
        // With saturation 1, each channel becomes 255 minus itself: a red of 200 becomes 55.
        apply(v, 1, -1, -1, -1, 255);
    }

    // warmer
    public static void applyEffect6(ImageView v) {
        apply(v, 1, 1.2f, 1, 0.8f, 0);
    }

    // cooler
    public static void applyEffect7(ImageView v) {
        apply(v, 1, 0.8f, 1, 1.2f, 0);
    }

    // vivid
    public static void applyEffect13(ImageView v) {
        apply(v, 2, 1, 1, 1, 0);
    }

    // faded
    public static void applyEffect14(ImageView v) {
        // Half the saturation, and pure black is lifted to 40.
        apply(v, 0.5f, 1, 1, 1, 40);
    }

    // brighter
    public static void applyEffect15(ImageView v) {
        apply(v, 1, 1, 1, 1, 50);
    }

    // darker
    public static void applyEffect16(ImageView v) {
        apply(v, 1, 0.6f, 0.6f, 0.6f, 0);
    }

    // more contrast
    public static void applyEffect17(ImageView v) {
        // Mid grey is unchanged, since 128 x 1.5 - 64 = 128, while 200 becomes 236.
        apply(v, 1, 1.5f, 1.5f, 1.5f, -64);
    }

    // rose
    public static void applyEffect18(ImageView v) {
        apply(v, 1, 1.2f, 0.9f, 1.1f, 0);
    }

    // green
    public static void applyEffect19(ImageView v) {
        apply(v, 1, 0.9f, 1.2f, 0.9f, 0);
    }

    // blue grey
    public static void applyEffect20(ImageView v) {
        apply(v, 0, 0.8f, 0.9f, 1.2f, 0);
    }

    // Saturation first, then each channel scaled and the offset added to red, green and blue.
    private static void apply(ImageView v, float sat, float r, float g, float b, float offset) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(sat);
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(r, g, b, 1);
        m.postConcat(scale);
        float[] a = m.getArray();
        // getArray returns the matrix's own array, so this writes into m. Entries 4, 9 and 14 are
        // the constant terms of the red, green and blue rows, in 0 to 255 units, and they replace
        // the zeros left by the scale. The alpha row gets no offset.
        a[4] = a[9] = a[14] = offset;
        v.setColorFilter(new ColorMatrixColorFilter(m));
    }
}
