/*
 * with ignores its context and returns a new loader each time. load must come before into, which
 * decodes the file at full size on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Decodes a picture file and shows it in an ImageView.
 */
public class ImageLoader {

    private File file;

    public static ImageLoader with(Context c) {
        return new ImageLoader();
    }

    public ImageLoader load(File f) {
        file = f;
        return this;
    }

    public void into(ImageView v) {
        v.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }
}
