package unnamed;
// SKELETON: to be written (issue 6)
import android.content.Context;
import android.widget.ImageView;
import java.io.File;
public class ImageLoader {
    public static ImageLoader with(Context c) { return new ImageLoader(); }
    public ImageLoader load(File f) { return this; }
    public void into(ImageView v) {}
}
