/*
 * Touches become bitmap pixels by inverting the ImageView's image matrix, so edits land on the
 * right pixel however the picture is scaled or placed. The unedited bitmap is kept only as a
 * shader, which restore paints through. All edits go to a mutable copy that getFinalBitmap
 * returns. Undo and redo keep whole pixel arrays, one per step, and each new touch clears redo.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Morefile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The eraser's picture. Edits a copy of the bitmap it is given at the point offset px above the
 * finger: mode 1 erases within radius, 2 erases the connected area of the touched colour, 4
 * restores the given bitmap within radius. Modes 0 (zoom) and 5 (mask) take no touch. Each touch
 * is one undo step.
 */
public class DrawingView extends ImageView {
    private Bitmap bitmap;
    private BitmapShader originalShader;
    /**
     * Each entry is a full width x height int array, so a 1000 x 1000 picture takes about 4 MB per
     * step.
     */
    private final ArrayList<int[]> undoList = new ArrayList<>(), redoList = new ArrayList<>();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG), brush = new Paint();
    /**
     * touching makes onDraw show the brush circle only while a finger is down.
     */
    private boolean drawingEnabled, touching;
    /**
     * offset and radius are in view pixels; threshold is a per-channel colour difference from 0 to
     * 255.
     */
    private int mode, offset, radius, threshold;
    // The point worked on, in view and in bitmap pixels
    private float pointX, pointY, lastX, lastY;

    public DrawingView(Context context) {
        super(context);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The shader is built on the bitmap as given, so restore can paint back its pixels even
        // where the copy below has been erased.
        originalShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        // One bitmap pixel per drawable unit, so the image matrix maps bitmap to view pixels.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        super.setImageBitmap(bitmap);
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void undo() {
        step(undoList, redoList);
    }

    public void redo() {
        step(redoList, undoList);
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            // Drawn in view coordinates at the offset point with the radius as set, so the circle
            // shows where the brush works rather than sitting under the finger.
            canvas.drawCircle(pointX, pointY, radius, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so in zoom and mask modes, or while
        // disabled, the picture is not edited.
        if (!drawingEnabled || mode == 0 || mode == 5) {
            return false;
        }
        pointX = event.getX();
        pointY = event.getY() - offset;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {pointX, pointY};
        // With the picture drawn at twice its size and 10 px in from the left, a view x of 50 maps
        // to bitmap x 20.
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Saved before any change on this touch, so one undo returns the picture to how it
                // was before the finger went down.
                undoList.add(pixels());
                redoList.clear();
                touching = true;
                lastX = p[0];
                lastY = p[1];
                if (mode == 2) {
                    // Mode 2 acts once per touch, at the down point only; the fall-through below
                    // skips it.
                    fill((int) p[0], (int) p[1]);
                }
                // fall through: manual and restore work at the first point too
            case MotionEvent.ACTION_MOVE:
                if (mode != 2) {
                    // The radius is converted to bitmap pixels: at twice the size, a 40 px view
                    // radius becomes 20 bitmap pixels and a 40 px wide stroke.
                    float r = inverse.mapRadius(radius);
                    brush.setStrokeWidth(2 * r);
                    // CLEAR makes pixels transparent. SRC copies the shader's colour, which is the
                    // original pixel at the same place, over what is there.
                    brush.setXfermode(new PorterDuffXfermode(mode == 1 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC));
                    brush.setShader(mode == 1 ? null : originalShader);
                    Canvas canvas = new Canvas(bitmap);
                    // On the down event lastX equals the point, so the line has no length and the
                    // circle alone marks the first spot. The circle also rounds each segment's
                    // end.
                    canvas.drawLine(lastX, lastY, p[0], p[1], brush);
                    canvas.drawCircle(p[0], p[1], r, brush);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        invalidate();
        return true;
    }

    /** Makes transparent the connected pixels whose colour is within threshold of the one at x, y. */
    private void fill(int x, int y) {
        int w = bitmap.getWidth();
        // A touch outside the picture changes nothing, but the undo step taken on the down event
        // is still kept.
        if (x < 0 || y < 0 || x >= w || y >= bitmap.getHeight()) {
            return;
        }
        int[] p = pixels();
        boolean[] seen = new boolean[p.length];
        // Every pixel is compared with the touched colour, not with its neighbour. With threshold
        // 10, a pixel 12 away from the touched colour stops the fill even if it is only 2 away
        // from the pixel next to it.
        int colour = p[y * w + x];
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        // An explicit stack instead of recursion, so even a whole-picture fill cannot overflow the
        // call stack. An index may be pushed several times, and seen skips the repeats.
        todo.push(y * w + x);
        while (!todo.isEmpty()) {
            int i = todo.pop();
            if (seen[i] || !near(p[i], colour)) {
                continue;
            }
            seen[i] = true;
            p[i] = Color.TRANSPARENT;
            // i % w is the column, so a pixel in column 0 is never linked to the end of the row
            // above.
            if (i % w > 0) todo.push(i - 1);
            if (i % w < w - 1) todo.push(i + 1);
            if (i >= w) todo.push(i - w);
            if (i + w < p.length) todo.push(i + w);
        }
        bitmap.setPixels(p, 0, w, 0, 0, w, bitmap.getHeight());
    }

    private boolean near(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Checks blue, green, red and alpha in turn, lowest byte first, and every channel must
            // be within threshold. With 30, 0xFF808080 and 0xFF9A8080 are near, since red differs
            // by 26.
            if (Math.abs((a >> shift & 255) - (b >> shift & 255)) > threshold) {
                return false;
            }
        }
        return true;
    }

    private int[] pixels() {
        int[] p = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(p, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return p;
    }

    /** Saves the picture on one list and puts back the last one from the other. */
    private void step(ArrayList<int[]> from, ArrayList<int[]> to) {
        if (from.isEmpty()) {
            return;
        }
        // The current picture goes onto the other list first, so an undo followed by a redo
        // returns to the same state.
        to.add(pixels());
        bitmap.setPixels(from.remove(from.size() - 1), 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }
}
