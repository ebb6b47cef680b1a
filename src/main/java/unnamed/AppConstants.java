package unnamed;

import android.graphics.Bitmap;

/**
 * Hands pictures from one screen to the next.
 */
public class AppConstants {
    /** The free crop result, set before PhotoEditActivity starts. */
    public static Bitmap savedBitmap;
    /** The picture Photo_Edit_Screen edits, set before it starts. */
    public static Bitmap selectedBitmap;
    /** The folder under external storage that saved pictures go into. */
    public static String folderName = "Uniform Photo Editor";
}
