/*
 * The outline lives in the static points list, in view pixels. The bitmap is drawn unscaled at 0,
 * 0, so these also equal bitmap pixels. cropInside is static too and keeps the last answer across
 * instances, starting as inside. The dialog only records that answer; cropping happens wherever
 * these statics are read.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Morefile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture at its top-left and traces the outline a finger draws over it into points.
 * On lift the outline closes and a dialog asks whether to keep its inside or its outside.
 */
public class FreeCropView extends View {
    public static List<Point> points = new ArrayList<>();
    private static boolean cropInside = true;
    private Bitmap bitmap;
    private Paint paint = new Paint();

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // A new view starts with no outline, dropping any left over from an earlier screen.
        points.clear();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
    }

    public static boolean isCropInside() {
        return cropInside;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Starts at 1 to join each point to the one before it, so a single point draws nothing.
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1), b = points.get(i);
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so a second finger going down or up matches no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts a new outline.
                points.clear();
            // The down event falls through to here, so the touch-down spot is the first point.
            case MotionEvent.ACTION_MOVE:
                points.add(new Point((int) event.getX(), (int) event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                // Appending the first point again closes the outline for onDraw. The list always
                // holds the down point at this stage.
                points.add(points.get(0));
                new AlertDialog.Builder(getContext()).setMessage("Which part do you want to keep?")
                        .setPositiveButton("Inside", new ChoiceListener())
                        .setNegativeButton("Outside", new ChoiceListener()).show();
                break;
        }
        invalidate();
        return true;
    }

    private class ChoiceListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing the dialog without pressing a button leaves the previous answer in place.
            cropInside = which == DialogInterface.BUTTON_POSITIVE;
        }
    }
}
