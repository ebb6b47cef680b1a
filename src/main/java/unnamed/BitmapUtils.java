package unnamed;
// SKELETON: to be written (issue 5)
import android.graphics.Bitmap;
public class BitmapUtils {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) { return bitmap; }
}
