/*
 * Opens FreeCropActivity on a red PNG whose file path goes in the "path" extra, then checks how
 * crop_it is sized, how a traced outline and the inside or outside choice become the cropped
 * picture, and what Reset and Rotate do. Outlines are traced by touching the last child of
 * crop_it. Lifting the finger brings up a dialog whose button picks the part to keep. The static
 * FreeCropView.points is read directly to count traced points.
 */
package com.fennolor.photoeditor.armysuitephotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.photoeditor.armysuitephotoeditor.Activity.FreeCropActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.PhotoEditActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Morefile.FreeCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The free crop screen on a 320x470 px screen: 319x410 px are left for the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCropTest {

    private FreeCropActivity open(int w, int h) throws Exception {
        // PNG is lossless, so the red stays exact; every call writes over the same p.png.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FreeCropActivity.class).putExtra("path", f.getPath());
        return Robolectric.buildActivity(FreeCropActivity.class, i).setup().get();
    }

    private View cropView(FreeCropActivity a) {
        ViewGroup c = a.findViewById(R.id.crop_it);
        // The crop view is the last child of crop_it.
        return c.getChildAt(c.getChildCount() - 1);
    }

    private void assertSize(FreeCropActivity a, int w, int h) {
        ViewGroup.LayoutParams p = a.findViewById(R.id.crop_it).getLayoutParams();
        // Compared as one string, so a failure shows both sides.
        assertEquals(w + "x" + h, p.width + "x" + p.height);
    }

    // Traces the square (60,60)-(210,210), lifts and picks a part.
    private void trace(FreeCropActivity a, int button) {
        int[][] xy = {{60, 60}, {210, 60}, {210, 210}, {60, 210}};
        // k 0 sends action 0 (DOWN), k 1 to 3 send 2 (MOVE), and k 4 sends 1 (UP) back at the
        // first corner, closing the outline with five points.
        for (int k = 0; k < 5; k++) {
            int[] p = xy[k % 4];
            cropView(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, k == 0 ? 0 : k == 4 ? 1 : 2, p[0], p[1], 0));
        }
        // The positive button keeps the inside of the outline and the negative one the outside, as
        // the tests below show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fitsSmallAndLargePictureAndClosesHint() throws Exception {
        // 10% steps: 100x50 grows to 309x149, 1000x600 shrinks to 312x186.
        assertSize(open(100, 50), 309, 149);
        FreeCropActivity a = open(1000, 600);
        assertSize(a, 312, 186);
        View hint = a.findViewById(R.id.closeView);
        // The hint shows on opening and a click hides it.
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
        a.findViewById(R.id.iv_Back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cropsInsideOrOutsideAndOpensPhotoEdit() throws Exception {
        FreeCropActivity a = open(50, 100); // fitted to 215x449
        trace(a, AlertDialog.BUTTON_POSITIVE);
        assertEquals(5, FreeCropView.points.size());
        // The traced line is drawn over the picture.
        Bitmap seen = Bitmap.createBitmap(215, 449, Bitmap.Config.ARGB_8888);
        cropView(a).draw(new Canvas(seen));
        assertEquals(Color.WHITE, seen.getPixel(135, 60));
        assertEquals(Color.RED, seen.getPixel(105, 300));

        // Done puts the result in our_image: red inside the square and fully transparent at (5, 5)
        // and (100, 350), outside it.
        a.findViewById(R.id.done).performClick();
        Bitmap r = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.our_image)).getDrawable()).getBitmap();
        // Kept inside the outline only.
        assertEquals(Color.RED, r.getPixel(135, 135));
        assertEquals(0, Color.alpha(r.getPixel(5, 5)));
        assertEquals(0, Color.alpha(r.getPixel(100, 350)));
        // Runs 100 ms of main-looper time so the start of PhotoEditActivity is seen; the same crop
        // is left in AppConstants.savedBitmap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PhotoEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.RED, unnamed.AppConstants.savedBitmap.getPixel(135, 135));

        // A new outline on the same screen, keeping the outside: the square is now transparent and
        // the area around it red.
        trace(a, AlertDialog.BUTTON_NEGATIVE);
        a.findViewById(R.id.done).performClick();
        r = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.our_image)).getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(r.getPixel(135, 135)));
        assertEquals(Color.RED, r.getPixel(100, 350));
    }

    @Test
    public void doneWithNothingTracedAsksToCropAndSavesNothing() throws Exception {
        FreeCropActivity a = open(100, 100);
        // With nothing traced, Done shows a snackbar and starts no screen.
        a.findViewById(R.id.done).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Please Crop it", ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void resetStartsOverAndRotateSwapsSidesWithinTheScreen() throws Exception {
        FreeCropActivity a = open(50, 100); // fitted to 215x449
        trace(a, AlertDialog.BUTTON_POSITIVE);
        a.findViewById(R.id.reset).performClick();
        assertEquals(0, FreeCropView.points.size());
        // Rotate turns 215x449 into 449x215, which is too wide, so it becomes 320 wide and 215 *
        // 320 / 449 = 153.2, kept as 153, high; crop_it still holds a single child.
        a.findViewById(R.id.rotate).performClick();
        // 449x215 is shrunk to the screen's width of 320 px.
        assertSize(a, 320, 153);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.crop_it)).getChildCount());
    }
}
