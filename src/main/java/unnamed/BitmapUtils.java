package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the eraser and free crop screens.
 */
public class BitmapUtils {
    /** A copy of bitmap scaled to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio decides: 400 x 200 into 300 x 300 gives min(0.75, 1.5) = 0.75 and a
        // 300 x 150 result. A smaller picture is scaled up.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
