/*
 * Tests stickers on Photo_Edit_Screen and the text screen TextDemoActivity. Each test starts a
 * fresh screen over a blank 300x300 AppConstants.selectedBitmap. A sticker is added by clicking a
 * button and returning RESULT_OK with no data, because the chosen frame or text travels in the
 * static FrameActivity.selectedFrame or TextDemoActivity.textBitmap. Each sticker is a StickerView
 * appended to main_frame. Its child 0 is the image, and its other children are controls that taps
 * show and hide.
 */
package com.fennolor.photoeditor.armysuitephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennolor.photoeditor.armysuitephotoeditor.Activity.FrameActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.Photo_Edit_Screen;
import com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo.StickerView;
import com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo.TextDemoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

/** Frame and text stickers on Photo_Edit_Screen, and the text screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    private Photo_Edit_Screen screen;
    private FrameLayout frame;

    @Before
    public void setUp() {
        // Set before the screen is built and renewed before every test.
        AppConstants.selectedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        screen = Robolectric.buildActivity(Photo_Edit_Screen.class).setup().get();
        frame = (FrameLayout) screen.findViewById(R.id.main_frame);
    }

    // Opens a picker from the screen and hands back what it returns, as the picker would.
    private StickerView open(int button) {
        screen.findViewById(button).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The result carries no data, since the choice is read from static fields.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        // Lets posted work run so the new sticker is in the frame before the last child is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private StickerView pick(int res) {
        // Must be set before the click, since the result carries no data.
        FrameActivity.selectedFrame = res;
        return open(R.id.open_stickers);
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        // Coordinates are in the touched view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Equal points send no MOVE, making a plain tap; event times 0, 1 and 2 keep the events in
        // order.
        if (fromX != toX || fromY != toY) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean controlsShown(StickerView sticker) {
        // Starts at 1 because child 0 is the image; a sticker with only its image counts as
        // showing controls.
        for (int i = 1; i < sticker.getChildCount(); i++) {
            if (sticker.getChildAt(i).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static Bitmap shown(StickerView sticker) {
        return ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void twoStickersTapFrameTapAndDelete() {
        StickerView first = pick(R.drawable.glass_1);
        StickerView second = pick(R.drawable.h1);
        // Each sticker shows the pixels of its chosen drawable.
        assertTrue(shown(first).sameAs(BitmapFactory.decodeResource(screen.getResources(), R.drawable.glass_1)));
        assertTrue(shown(second).sameAs(BitmapFactory.decodeResource(screen.getResources(), R.drawable.h1)));

        // Tapping one sticker shows its controls and leaves the other's hidden.
        touch(first, 80, 80, 80, 80);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        // A tap on the frame itself hides them again.
        touch(frame, 1, 1, 1, 1);
        assertFalse(controlsShown(first));

        touch(first, 80, 80, 80, 80);
        // With controls up, a tap at (5, 5) near the top-left corner removes the sticker, leaving
        // the second one last.
        touch(first, 5, 5, 5, 5);
        assertNull(first.getParent());
        assertSame(second, frame.getChildAt(frame.getChildCount() - 1));
    }

    @Test
    public void dragMovesAndSizeHandleScales() {
        StickerView sticker = pick(R.drawable.glass_1);
        float x = sticker.getX(), y = sticker.getY();
        int width = sticker.getWidth(), height = sticker.getHeight();

        // A drag moves the sticker by the finger's offset, 30 and 20, and leaves the controls
        // hidden.
        touch(sticker, 80, 80, 110, 100);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 20, sticker.getY(), 0.01);
        assertFalse(controlsShown(sticker));

        touch(sticker, 80, 80, 80, 80);
        // Controls shown, a drag from 5 px inside the bottom-right corner by 40 and 20 grows the
        // sticker by exactly that.
        touch(sticker, width - 5, height - 5, width + 35, height + 15);
        assertEquals(width + 40, sticker.getWidth());
        assertEquals(height + 20, sticker.getHeight());
    }

    @Test
    public void textBecomesASticker() {
        screen.findViewById(R.id.open_text).performClick();
        // Peeked, not taken, so the intent stays queued; it only builds the text screen.
        Intent started = shadowOf(screen).peekNextStartedActivity();
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, started).setup().get();
        ((EditText) text.findViewById(R.id.et_text)).setText("Hi");
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bitmap bitmap = TextDemoActivity.textBitmap;
        // For "Hi" the bitmap is wider than tall and under 200 px wide.
        assertTrue(bitmap.getWidth() > bitmap.getHeight() && bitmap.getWidth() < 200);
        // Counts exact white and exact black pixels; the text bitmap must contain both.
        int white = 0, black = 0;
        for (int px = 0; px < bitmap.getWidth(); px++) {
            for (int py = 0; py < bitmap.getHeight(); py++) {
                white += bitmap.getPixel(px, py) == Color.WHITE ? 1 : 0;
                black += bitmap.getPixel(px, py) == Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(white > 0 && black > 0);

        // Returning OK from the text button adds a sticker showing the very textBitmap object.
        assertSame(bitmap, shown(open(R.id.open_text)));
    }

    @Test
    public void emptyTextStaysAndBackGivesNoResult() {
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class).setup().get();
        // Done with no text shows a toast and keeps the screen open; Back then closes it with
        // RESULT_CANCELED.
        text.findViewById(R.id.btn_done).performClick();
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        text.findViewById(R.id.btn_back).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
    }
}
