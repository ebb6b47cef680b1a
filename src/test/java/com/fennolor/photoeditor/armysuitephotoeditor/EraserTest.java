/*
 * Drives EraserActivity under Robolectric by clicking its tool buttons and touching main_rel, then
 * reads pixels from the bitmap that drawingView.getFinalBitmap() returns. Every test must call
 * start() first. It puts the picture into the static PhotoEditActivity.currentBitmap before
 * building the activity, and it fills the activity and mainRel fields that the touch helpers use.
 * Erase, restore and auto strokes are sent with the finger 200 px lower than the drawn point. Zoom
 * gestures are checked against main_rel's translation and scale instead of the bitmap.
 */
package com.fennolor.photoeditor.armysuitephotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.fennolor.photoeditor.armysuitephotoeditor.Activity.EraserActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.PhotoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The eraser screen's tools on PhotoEditActivity.currentBitmap, by touches on main_rel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    /**
     * Set by start() and read by every helper, so a test that skips start() fails on a null
     * reference.
     */
    private EraserActivity activity;
    private View mainRel;

    private Bitmap start(Bitmap picture) {
        PhotoEditActivity.currentBitmap = picture;
        activity = Robolectric.buildActivity(EraserActivity.class).setup().get();
        // Runs the work posted to the main looper during setup before the final bitmap is fetched.
        shadowOf(getMainLooper()).idle();
        mainRel = activity.findViewById(R.id.main_rel);
        // Tests keep this reference and read it after later touches, so every assertion relies on
        // strokes changing this same bitmap.
        return activity.drawingView.getFinalBitmap();
    }

    private static Bitmap solid(int colour) {
        // ARGB_8888 keeps alpha, so an erased pixel reads back as 0.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        mainRel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags through the points given; the finger is 200 px (the first offset) below them. */
    private void drag(float... xy) {
        // Example: drag(20, 20, 60, 20) sends DOWN at (20, 220), MOVE at (60, 220) and UP at (60,
        // 220), and the mark shows at y 20, not y 220.
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1] + 200);
        // Walks x,y pairs from the second one on; a single pair gives only DOWN and UP at one
        // point, a dot.
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1] + 200);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1] + 200);
    }

    /** Clicks Undo or Redo and waits for its worker thread to take the dialog down. */
    private void clickAndWait(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // Taken right after the click, so it is the dialog that click showed. The loop polls at
        // most 100 times 50 ms, about 5 s, idling the main looper so the worker's posted dismissal
        // can run. It ends without failing on timeout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void manualEraseUndoRedoAndSave() throws InterruptedException {
        Bitmap b = start(solid(Color.RED));
        activity.findViewById(R.id.iv_Manual).performClick();
        // Undo with no strokes yet; the stroke after it must still erase as usual.
        clickAndWait(R.id.iv_Undo);
        drag(20, 20, 60, 20);
        // The stroke covers x 20 to 60 at y 20, so x 40 is transparent, while y 220, where the
        // finger was, stays red.
        assertEquals(0, b.getPixel(40, 20));
        assertEquals(Color.RED, b.getPixel(40, 220));

        clickAndWait(R.id.iv_Undo);
        assertEquals(Color.RED, b.getPixel(40, 20));
        clickAndWait(R.id.iv_Redo);
        assertEquals(0, b.getPixel(40, 20));
        // Undo, then a new dot at (40, 100); the Redo after it leaves (40, 20) red, so a new
        // stroke drops what could be redone.
        clickAndWait(R.id.iv_Undo);
        drag(40, 100);
        clickAndWait(R.id.iv_Redo);
        assertEquals(Color.RED, b.getPixel(40, 20));

        activity.findViewById(R.id.iv_save).performClick();
        // Save hands the working bitmap itself to currentBitmap, dot still erased, and finishes
        // the screen.
        assertSame(b, PhotoEditActivity.currentBitmap);
        assertEquals(0, b.getPixel(40, 100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoErasesTheConnectedAreaOfTheTouchedColour() {
        Bitmap picture = solid(Color.RED);
        // A blue band over x 30 to 59 at full height splits the picture into left and right parts;
        // rows y 0 to 14 outside the band get a second colour, and the rest stays red.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                if (x >= 30 && x < 60) {
                    picture.setPixel(x, y, Color.BLUE);
                } else if (y < 15) {
                    picture.setPixel(x, y, 0xFFF00A0A);
                }
            }
        }
        Bitmap b = start(picture);
        // Scales 100-based coordinates to the final bitmap's width; the 200 px offset added by
        // drag() is not scaled.
        float s = b.getWidth() / 100f;
        activity.findViewById(R.id.iv_Auto).performClick();
        drag(15 * s, 20 * s);
        // A touch in the left red part also clears (5, 5) in the top strip of the other colour,
        // while the blue band and the red right part, cut off by the band, stay.
        assertEquals(0, b.getPixel((int) (5 * s), (int) (5 * s)));
        assertEquals(0, b.getPixel((int) (15 * s), (int) (80 * s)));
        assertEquals(Color.BLUE, b.getPixel((int) (45 * s), (int) (50 * s)));
        assertEquals(Color.RED, b.getPixel((int) (80 * s), (int) (50 * s)));
    }

    @Test
    public void restorePutsBackAndBackLeavesTheBitmap() {
        Bitmap picture = solid(Color.RED);
        Bitmap b = start(picture);
        activity.findViewById(R.id.iv_Manual).performClick();
        drag(10, 20, 90, 20);
        // Restoring over x 30 to 40 of the erased line brings red back there; x 90 stays erased.
        activity.findViewById(R.id.iv_Restore).performClick();
        drag(30, 20, 40, 20);
        assertEquals(Color.RED, b.getPixel(30, 20));
        assertEquals(0, b.getPixel(90, 20));

        activity.findViewById(R.id.iv_Back).performClick();
        // Back leaves currentBitmap as the original picture, still red at (90, 20) where the
        // working bitmap is transparent, so the two are different bitmaps.
        assertSame(picture, PhotoEditActivity.currentBitmap);
        assertEquals(Color.RED, picture.getPixel(90, 20));
    }

    @Test
    public void zoomDragsAndPinchesMainRel() {
        start(solid(Color.RED));
        activity.findViewById(R.id.iv_Zoom).performClick();
        // In zoom mode a one-finger drag from (50, 50) to (80, 90) moves main_rel by 30 and 40.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        touch(MotionEvent.ACTION_UP, 80, 90);
        assertEquals(30f, mainRel.getTranslationX(), 0.01);
        assertEquals(40f, mainRel.getTranslationY(), 0.01);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A second finger goes down as pointer index 1, 100 px from the first; moving it to 200 px
        // apart doubles the scale on both axes.
        mainRel.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200));
        mainRel.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 300));
        assertEquals(2f, mainRel.getScaleX(), 0.01);
        assertEquals(2f, mainRel.getScaleY(), 0.01);
    }

    /** Fingers at (100, 100) and (x, 100). */
    private static MotionEvent twoFingers(int action, float x) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 : x;
            coords[i].y = 100;
        }
        // Pointer ids 0 and 1, x and y precision 1, and zero meta state, button state, device,
        // edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
