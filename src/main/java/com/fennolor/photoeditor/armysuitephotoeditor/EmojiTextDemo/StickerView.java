/*
 * The constructor builds a fixed stack of children: picture first, then border, delete handle and
 * size handle, and later code depends on that order. Dragging the body and dragging the size
 * handle both read and write the same lastX and lastY raw coordinates, so each gesture measures
 * its deltas from its own previous event. A down on the body notifies the listener before anything
 * moves.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A picture placed on the photo, with a border, a delete handle and a size handle. Dragging it
 * moves it; a tap without a move performs its click.
 */
public abstract class StickerView extends FrameLayout {

    public interface StickerListener {
        void onHideControls();
    }

    protected final View mainView;
    private final StickerListener listener;
    private final int handleSize;
    private float lastX, lastY;
    private boolean moved;

    public StickerView(Context context, StickerListener listener, View mainView) {
        super(context);
        this.listener = listener;
        this.mainView = mainView;
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 a handle is 80 px and the sticker starts 320 px square,
        // centred in its parent.
        handleSize = (int) (40 * density);
        setLayoutParams(new LayoutParams((int) (160 * density), (int) (160 * density), Gravity.CENTER));
        addView(mainView, insideParams());
        View border = new View(context);
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke((int) (2 * density), Color.WHITE);
        border.setBackground(stroke);
        addView(border, insideParams());
        View delete = handle("X", Gravity.TOP | Gravity.LEFT);
        delete.setOnClickListener(new DeleteListener());
        // The handles are added last so they draw above the picture and border, and FrameLayout
        // offers them touches first in their corners.
        handle("Size", Gravity.BOTTOM | Gravity.RIGHT).setOnTouchListener(new SizeListener());
    }

    // The picture and the border sit inside the handles' centres.
    private LayoutParams insideParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half a handle on each side puts each handle's centre on a corner of the border: at
        // density 2 a 320 px sticker leaves the picture 240 px square.
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        return params;
    }

    private View handle(String word, int gravity) {
        TextView handle = new TextView(getContext());
        handle.setText(word);
        handle.setGravity(Gravity.CENTER);
        handle.setTextColor(Color.BLACK);
        handle.setBackgroundColor(Color.WHITE);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
        return handle;
    }

    // Hides or shows the border and both handles, every child after the picture.
    public void setControlItemsHidden(boolean hidden) {
        // Starts at 1 because mainView is child 0, so the picture itself always stays visible.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(hidden ? INVISIBLE : VISIBLE);
        }
    }

    // Raw coordinates, since the view itself moves under the finger.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onHideControls();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // On the first move lastX still holds the down point, because every event stores
                // its position at the end.
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                setX(getX() + dx);
                setY(getY() + dy);
                // A move event with no change does not count, so a tap whose finger never shifted
                // still clicks on lift.
                moved |= dx != 0 || dy != 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Stored after the switch so every event, the down included, is the reference for the next
        // delta.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consumes the whole gesture, so the parent never handles touches on the sticker body.
        return true;
    }

    /**
     * Removes the whole sticker, not just the handle, from its parent, which must be a ViewGroup.
     */
    private class DeleteListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            ((ViewGroup) getParent()).removeView(StickerView.this);
        }
    }

    // Dragging the size handle grows or shrinks the sticker, never below two handles across.
    private class SizeListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // The drag delta is added straight to the size: dragging 30 px right on a 320 px
                // wide sticker makes it 350 px. At density 2 neither side goes under 160 px.
                params.width = Math.max(2 * handleSize, params.width + (int) (event.getRawX() - lastX));
                params.height = Math.max(2 * handleSize, params.height + (int) (event.getRawY() - lastY));
                setLayoutParams(params);
            }
            // Shares lastX and lastY with the body drag. The handle consumes its own events, so
            // the two never mix within one gesture.
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }
}
