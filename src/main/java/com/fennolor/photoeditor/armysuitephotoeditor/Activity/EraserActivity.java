/*
 * Runs an eraser screen that loads the shared PhotoEditActivity.currentBitmap into a DrawingView,
 * with a second DrawingView underneath as a mask, and writes the edited bitmap back on save.
 * initViews wires every control to this activity's onClick and seek bar listeners, then posts
 * showBitmap so the image is sized only after mainLayout has been laid out. onClick switches
 * between the zoom, restore, auto and manual tools by setting the drawing view's mode, enabling or
 * disabling drawing, and choosing which touch listener and slider panel are active. Undo and redo
 * run through a short-lived thread behind a progress dialog. The listeners and onClick reach
 * drawingView and maskView, which are null until showBitmap has run.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennolor.photoeditor.armysuitephotoeditor.Morefile.DrawingView;
import com.fennolor.photoeditor.armysuitephotoeditor.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import unnamed.BitmapUtils;
import unnamed.MultiTouchListener;

public class EraserActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView ivBack,ivSave;

    /**
     * drawingView holds the image being edited, and maskView sits beneath it in mode 5. maskView
     * is shown only while the restore tool is active. showBitmap creates both and replaces them on
     * every call.
     */
    public DrawingView drawingView, maskView;
    public RelativeLayout mainLayout;
    /**
     * Both offset bars use an OffsetListener, so moving either one writes the same offset on
     * drawingView.
     */
    public SeekBar offset1_SeekBar, offset2_SeekBar, radius_SeekBar, threshold_SeekBar;
    public LinearLayout ivZoom, ivRestore, ivAuto, ivManual;
    public ImageView iv_Redo,iv_Undo;
    public ImageView zoomImage, restoreImage, autoImage, manualImage;
    public TextView zoomTv, restoreTv, autoTv, manualTv;

    /**
     * Each tool shows at most one of these panels, and hideSeekLayouts hides both before a new
     * tool is chosen.
     */
    public LinearLayout offset2_Layout, threshold_Layout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erasar);
        initViews();
    }

    /**
     * Looks up each control and attaches a listener. The tool icons and labels must be found
     * before resetToolColors runs at the end, because it dereferences all eight of them.
     */
    public final void initViews() {
        ivBack = findViewById(R.id.iv_Back);
        ivBack.setOnClickListener(this);

        ivSave = findViewById(R.id.iv_save);
        ivSave.setOnClickListener(this);

        ivZoom = findViewById(R.id.iv_Zoom);
        ivZoom.setOnClickListener(this);

        ivRestore = findViewById(R.id.iv_Restore);
        ivRestore.setOnClickListener(this);

        ivAuto = findViewById(R.id.iv_Auto);
        ivAuto.setOnClickListener(this);

        ivManual = findViewById(R.id.iv_Manual);
        ivManual.setOnClickListener(this);

        iv_Redo = findViewById(R.id.iv_Redo);
        iv_Redo.setOnClickListener(this);

        iv_Undo = findViewById(R.id.iv_Undo);
        iv_Undo.setOnClickListener(this);

        offset2_Layout = findViewById(R.id.lay_offset_seek);
        radius_SeekBar = findViewById(R.id.radius_seekbar);
        offset1_SeekBar = findViewById(R.id.offset_seekbar);

        threshold_Layout = findViewById(R.id.lay_threshold_seek);
        threshold_SeekBar = findViewById(R.id.threshold_seekbar);
        offset2_SeekBar = findViewById(R.id.offset_seekbar1);
        offset2_SeekBar.setOnSeekBarChangeListener(new OffsetListener());
        offset1_SeekBar.setOnSeekBarChangeListener(new OffsetListener());
  mainLayout = findViewById(R.id.main_rel);
        // The layout size is only known after it has been laid out
        mainLayout.post(new Runnable() {
          public void run() {
              // Reads currentBitmap when the posted task runs, not when initViews is called.
              showBitmap(PhotoEditActivity.currentBitmap);
          }
        });

        radius_SeekBar.setOnSeekBarChangeListener(new RadiusListener());
        threshold_SeekBar.setOnSeekBarChangeListener(new ThresholdListener());

        restoreImage = findViewById(R.id.image_restore);
        restoreTv = findViewById(R.id.ttrestore);


        zoomImage = findViewById(R.id.image_zoom);
        zoomTv = findViewById(R.id.ttzoom);

        autoImage = findViewById(R.id.image_auto);
        autoTv = findViewById(R.id.ttauto);

        manualImage = findViewById(R.id.image_manual);
        manualTv = findViewById(R.id.tt_manual);


        FrameLayout bootLayer = findViewById(R.id.bootmlayer);

        // Starts every tool in the unselected white state.
        resetToolColors();

    }

    @Override
    public void onClick(View view) {

        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 0, 200);

        TranslateAnimation slideDown = new TranslateAnimation(0, 0, 200, 0);


        switch (view.getId()) {

            case R.id.iv_save:
                resetToolColors();
                hideSeekLayouts();

                // Stores the final bitmap in the shared static field before finish, so the screen
                // that opened this one can read the edited result.
                PhotoEditActivity.currentBitmap=drawingView.getFinalBitmap();
                maskView.setVisibility(View.GONE);
                finish();
                break;

            case R.id.iv_Back:
                resetToolColors();
                hideSeekLayouts();
                maskView.setVisibility(View.GONE);

               finish();
                break;


            case R.id.iv_Undo:
                // The dialog cannot be cancelled. The worker thread queues the undo on the UI
                // thread, sleeps 500 ms so the dialog stays visible, and then dismisses it.
                final ProgressDialog undoDialog = ProgressDialog.show(EraserActivity.this, "", this.getString(R.string.undoing)+ "...", true);
                undoDialog.setCancelable(false);

                new Thread(new Runnable() {
                    // Wraps the undo call so that runOnUiThread can queue it on the thread that
                    // owns the view.
                    public class Processing implements Runnable {
                        @Override
                        public void run() {
                            getDrawingView(EraserActivity.this).undo();
                        }
                    }

                    public void run() {
                        try {
                            runOnUiThread(new Processing());
                            Thread.sleep(500L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        undoDialog.dismiss();
                    }
                }).start();

                break;


            // Uses the same pattern as undo: a non-cancellable dialog, redo queued on the UI
            // thread, a 500 ms pause, then dismiss.
            case R.id.iv_Redo:
                final ProgressDialog redoDialog = ProgressDialog.show(EraserActivity.this, "", this.getString(R.string.redoing)+ "...", true);
                redoDialog.setCancelable(false);

                new Thread(new Runnable() {
                    public class Processing implements Runnable {
                        @Override
                        public void run() {
                            getDrawingView(EraserActivity.this).redo();
                        }
                    }

                    public void run() {
                        try {
                            runOnUiThread(new Processing());
                            Thread.sleep(500L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        redoDialog.dismiss();
                    }
                }).start();

                break;

            case R.id.iv_Zoom:
                resetToolColors();
                hideSeekLayouts();

                zoomImage.setColorFilter(getResources().getColor(R.color.custom_main));

                zoomTv.setTextColor(getResources().getColor(R.color.custom_main));

                maskView.setVisibility(View.GONE);


                // With drawing off, MultiTouchListener on mainLayout takes the gestures that move
                // or scale the whole layout. Mode 0 is the same mode showBitmap starts in.
                drawingView.setDrawingEnabled(false);
                mainLayout.setOnTouchListener(new MultiTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();
                break;

            case R.id.iv_Restore:
                resetToolColors();
                hideSeekLayouts();

                restoreImage.setColorFilter(getResources().getColor(R.color.custom_main));

                restoreTv.setTextColor(getResources().getColor(R.color.custom_main));

                // Restore mode 4 makes the mask layer visible under the image. offsetChange then
                // syncs the offset slider to the current offset, and clearing mainLayout's touch
                // listener lets touches reach the drawing view instead of the zoom handler.
                maskView.setVisibility(View.VISIBLE);

                offsetChange();

                offset2_Layout.setVisibility(View.VISIBLE);
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();


                StartAppAd.showAd(this);
                break;

            case R.id.iv_Auto:
                resetToolColors();
                hideSeekLayouts();

                autoImage.setColorFilter(getResources().getColor(R.color.custom_main));
                autoTv.setTextColor(getResources().getColor(R.color.custom_main));

                maskView.setVisibility(View.GONE);

                // This is the inverse of OffsetListener: an offset of 200 gives progress 500. If
                // the progress changes, the listener writes back 500 - 300 = 200, so the offset
                // stays unchanged.
                offset2_SeekBar.setProgress(drawingView.getOffset() + 300);

                threshold_Layout.setVisibility(View.VISIBLE);
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                // Auto mode 2 shows the threshold panel instead of an offset panel.
                drawingView.setMODE(2);
                drawingView.invalidate();


                break;

            case R.id.iv_Manual:
                resetToolColors();
                hideSeekLayouts();

                manualImage.setColorFilter(getResources().getColor(R.color.custom_main));

                manualTv.setTextColor(getResources().getColor(R.color.custom_main));

                maskView.setVisibility(View.GONE);
                // Resyncs the offset bar the same way auto does, then shows the offset panel for
                // manual mode 1.
                offset1_SeekBar.setProgress(drawingView.getOffset() + 300);
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                offset2_Layout.setVisibility(View.VISIBLE);
                StartAppAd.showAd(this);

                break;

        }
    }



    /**
     * Paints all four tool icons and labels white. Callers then tint only the chosen tool with
     * custom_main, so at most one tool appears selected.
     */
    public final void resetToolColors() {
        manualImage.setColorFilter(getResources().getColor(R.color.white));
        manualTv.setTextColor(getResources().getColor(R.color.white));
        autoImage.setColorFilter(getResources().getColor(R.color.white));
        autoTv.setTextColor(getResources().getColor(R.color.white));
        restoreImage.setColorFilter(getResources().getColor(R.color.white));
        restoreTv.setTextColor(getResources().getColor(R.color.white));
        zoomImage.setColorFilter(getResources().getColor(R.color.white));
        zoomTv.setTextColor(getResources().getColor(R.color.white));
    }

    public final void hideSeekLayouts() {
        offset2_Layout.setVisibility(View.GONE);
        threshold_Layout.setVisibility(View.GONE);
    }

    /**
     * Resizes the source bitmap to mainLayout's current size, which is why it is posted from
     * initViews rather than called directly. The defaults then flow through the listeners whenever
     * a progress value changes: offset 500 - 300 = 200, radius 18 + 10 = 28 and threshold 20 + 10
     * = 30.
     */
    public final void showBitmap(Bitmap source) {
        drawingView = new DrawingView(this);
        maskView = new DrawingView(this);
        Bitmap bitmap = BitmapUtils.resizeBitmap(source, this.mainLayout.getWidth(), this.mainLayout.getHeight());
        drawingView.setImageBitmap(bitmap);
        drawingView.setDrawingEnabled(false);
        drawingView.setMODE(0);
        drawingView.invalidate();

        offset1_SeekBar.setProgress(500);
        radius_SeekBar.setProgress(18);
        threshold_SeekBar.setProgress(20);

        RelativeLayout relativeLayout = findViewById(R.id.main_rel_parent);
        // Sets the parent to its own measured width and height as fixed pixel sizes.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(relativeLayout.getWidth(), relativeLayout.getHeight());
        // Drops the views and zoom scale left from any earlier call before adding the new pair.
        // maskView is added first so drawingView draws on top of it.
        this.mainLayout.removeAllViews();
        this.mainLayout.setScaleX(1.0f);
        this.mainLayout.setScaleY(1.0f);
        this.mainLayout.addView(this.maskView);
        this.mainLayout.addView(this.drawingView);
        relativeLayout.setLayoutParams(layoutParams);
        // The mask starts hidden, in mode 5, with drawing off, and only the restore tool makes it
        // visible.
        this.maskView.setMODE(5);
        this.maskView.setDrawingEnabled(false);
        this.drawingView.invalidate();
        this.maskView.setVisibility(View.GONE);
    }

    /**
     * Applies the same +300 shift used by OffsetListener, so offset1_SeekBar shows the current
     * offset.
     */
    private void offsetChange() {

        offset1_SeekBar.setProgress(drawingView.getOffset() + 300);
    }

    /**
     * This static accessor is used by the inner listeners and the undo and redo runnables. It
     * returns null until showBitmap has assigned drawingView.
     */
    public static DrawingView getDrawingView(EraserActivity activity) {
        return activity.drawingView;
    }

    /**
     * Shared by both offset bars. Progress 0 maps to an offset of -300, and each change redraws
     * the view.
     */
    public class OffsetListener implements SeekBar.OnSeekBarChangeListener {
        OffsetListener() {
        }

        // Progress is shifted by 300 so the seek bar can represent negative offsets
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            EraserActivity.getDrawingView(EraserActivity.this).setOffset(progress - 300);
            EraserActivity.getDrawingView(EraserActivity.this).invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Sets the brush radius to progress + 10, so the smallest radius is 10, and progress 18 gives
     * 28. Each change redraws the view.
     */
    public class RadiusListener implements SeekBar.OnSeekBarChangeListener {
        RadiusListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            EraserActivity.getDrawingView(EraserActivity.this).setRadius(progress + 10);
            EraserActivity.getDrawingView(EraserActivity.this).invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Drives the threshold of the drawing view from the bar shown with the auto tool.
     */
    public class ThresholdListener implements SeekBar.OnSeekBarChangeListener {
        ThresholdListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reads threshold_SeekBar directly, which is the same bar this listener is attached to.
            // Progress 20 gives threshold 30. No invalidate follows, so the view is not redrawn
            // here.
            EraserActivity.getDrawingView(EraserActivity.this).setThreshold(threshold_SeekBar.getProgress() + 10);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


}
