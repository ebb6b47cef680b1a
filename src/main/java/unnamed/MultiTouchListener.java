package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom tool: one finger drags the view, two fingers pinch to scale it. Finger positions are taken
 * in the parent's coordinates, so moving or scaling the view does not feed back into them.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Holds the first pointer's position, the distance from the first to the last pointer and the
     * finger count, all from the previous event.
     */
    private float lastX, lastY, lastSpan;
    private int lastCount;

    public boolean onTouch(View view, MotionEvent event) {
        int count = event.getPointerCount();
        float[] p = {event.getX(0), event.getY(0), event.getX(count - 1), event.getY(count - 1)};
        view.getMatrix().mapPoints(p);
        float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        // Moves only between events with the same fingers down, so a finger coming or going
        // makes no jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
            // One finger drags by the change in its position; with two or more fingers, the span
            // between the first and last pointer sets the scale.
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                view.setTranslationY(view.getTranslationY() + p[1] - lastY);
            } else if (lastSpan > 0) {
                // The ratio of spans scales the view: fingers going from 100 to 120 px apart turn
                // a scale of 1.5 into 1.8. Y copies X, so the view keeps its proportions.
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleX());
            }
        }
        lastX = p[0];
        lastY = p[1];
        lastSpan = span;
        lastCount = count;
        return true;
    }
}
