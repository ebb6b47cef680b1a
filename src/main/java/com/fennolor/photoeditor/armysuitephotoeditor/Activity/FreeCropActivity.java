/*
 * Loads the image named by the "path" intent extra, scales it to fill the screen, and puts a
 * FreeCropView over it in a container sized to the bitmap. The user traces an outline, which is
 * kept in FreeCropView's static points list. Done turns those points into a blurred mask, draws
 * the current bitmap inside or outside it, and shows the result in imageView. After 100 ms it
 * captures rootLayout into AppConstants.savedBitmap and opens PhotoEditActivity. Rotate and Reset
 * rebuild the crop view, which setupCropView must do whenever currentBitmap changes.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.photoeditor.armysuitephotoeditor.Morefile.FreeCropView;
import com.fennolor.photoeditor.armysuitephotoeditor.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import unnamed.AppConstants;
import unnamed.BitmapLoader;
import unnamed.BitmapUtils;

public class FreeCropActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout cropContainer;
    private LinearLayout resetButton;
    private ImageView doneButton;
    private ImageView imageView;
    private LinearLayout rotateButton;
    private RelativeLayout rootLayout;
    /**
     * The bitmap as loaded; only currentBitmap is scaled and rotated afterwards.
     */
    private Bitmap originalBitmap;
    private Bitmap currentBitmap;
    private Bitmap transparentBitmap;
    private FreeCropView cropView;
    private int screenWidth;
    private int screenHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set to 90 on every Rotate press and applied to the already turned bitmap, so each press adds
     * another quarter turn.
     */
    private int rotationAngle = 0;
    private TextView resetLabel;
    private ImageView resetIcon;
    private TextView rotateLabel;
    private ImageView rotateIcon;
    private ImageView backButton;
    private ProgressDialog progressDialog;
    private RelativeLayout closeLayout;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.closeView:
                closeLayout.setVisibility(View.GONE);
                break;
            // Only a traced outline is cropped and saved. saveImage posts the capture to run 100 ms
            // later, after the visibility change and applyCrop have taken effect.
            case R.id.done:
                resetButtonColors();
                // rootLayout is hidden in initViews and is shown here, before the capture, so it
                // has a visible size to draw.
                rootLayout.setVisibility(View.VISIBLE);
                // points is static on FreeCropView, so this checks the outline shared by all crop
                // view instances; an empty list means nothing was traced.
                if (FreeCropView.points.size() == 0) {
                    Snackbar snackbar = Snackbar.make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    TextView t = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    t.setTextColor(Color.WHITE);
                    snackbar.show();
                } else {

                    boolean cropInside = FreeCropView.isCropInside();
                    System.out.println("cropInside" + cropInside);
                    applyCrop(cropInside);
                    saveImage();

                }
                return;
            case R.id.reset:
                resetButtonColors();
                resetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                resetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Clears any crop result still shown from an earlier Done.
                imageView.setImageBitmap(null);
                setupCropView();
                StartAppAd.showAd(FreeCropActivity.this);
                break;
            case R.id.rotate:
                resetButtonColors();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                rotationAngle = 90;
                currentBitmap = rotateBitmap(currentBitmap, rotationAngle);
                // The swapped sides can outgrow the screen, so the turned image is shrunk back
                // inside it, keeping its aspect ratio.
                if (currentBitmap.getWidth() > screenWidth || currentBitmap.getHeight() > screenHeight) {
                    currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, screenWidth, screenHeight);
                }
                imageView.setImageBitmap(null);
                setupCropView();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);

        String imagePath = getIntent().getStringExtra("path");
        originalBitmap = BitmapLoader.getInstance().loadBitmap(imagePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans, options);
        transparentBitmap = Bitmap.createScaledBitmap(transparentBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
        currentBitmap = originalBitmap;

        initViews();

        // currentBitmap still refers to the loaded bitmap here, so these are its pixel sizes.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        float density = getResources().getDisplayMetrics().density;
        // About 1 dp of width and 60 dp of height are kept free, e.g. at density 3 on a 1080x1920
        // screen the available area is 1077x1740.
        int reservedWidth = (int) (1 * density);
        int reservedHeight = (int) (60 * density);
        int availableWidth = screenWidth - reservedWidth;
        int availableHeight = screenHeight - reservedHeight;

        // Grow small images or shrink large ones until they fit the available area
        if (imageWidth < availableWidth && imageHeight < availableHeight) {

            // Each step grows both sides by 10% with truncation. The loop stops after the first
            // step that reaches the bound, so the final width can pass availableWidth - 20 by up
            // to one step. Example: 500x400 in 1077x1740 grows through 550x440, 605x484 … 972x777
            // and ends at 1069x854.
            while (imageWidth < availableWidth - 20 && imageHeight < availableHeight) {

                imageWidth = (int) (imageWidth * 1.1);
                imageHeight = (int) (imageHeight * 1.1);

                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }

            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, imageWidth, imageHeight, true);

            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);

        } else {
            // Shrinks by 10% per step until both sides fit, e.g. 4000x3000 in 1077x1740 takes 13
            // steps to reach 1013x760. If a side exactly equals the available size the loop does
            // not run, and the bitmap is rescaled to the same size.
            while (imageWidth > availableWidth || imageHeight > availableHeight) {
                imageWidth = (int) (imageWidth * 0.9);
                imageHeight = (int) (imageHeight * 0.9);
                System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
            }
            currentBitmap = Bitmap.createScaledBitmap(currentBitmap, imageWidth, imageHeight, true);
            System.out.println("mImageWidth" + imageWidth + "mImageHeight" + imageHeight);
        }

        setupCropView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Called before every action, so only the button just pressed keeps the highlight colour.
     */
    private void resetButtonColors() {
        resetIcon.setColorFilter(getResources().getColor(R.color.white));
        resetLabel.setTextColor(getResources().getColor(R.color.white));
        rotateIcon.setColorFilter(getResources().getColor(R.color.white));
        rotateLabel.setTextColor(getResources().getColor(R.color.white));
    }


    private void saveImage() {
        // Kept in a field so SaveRunnable can dismiss it when the capture is done.
        progressDialog = ProgressDialog.show(FreeCropActivity.this, "Please Wait", "Image is saving");
        // Created on the UI thread by onClick, so the runnable also runs on the UI thread, where
        // views may be drawn.
        Handler handler = new Handler();
        Runnable r = new SaveRunnable();
        handler.postDelayed(r, 100);
    }


    /**
     * The container takes the bitmap's pixel size, which keeps the crop view the same size as the
     * image after rotating. The previous crop view is removed first, so only one stays.
     */
    private void setupCropView() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropContainer.getLayoutParams();
        params.height = currentBitmap.getHeight();
        params.width = currentBitmap.getWidth();
        cropContainer.setLayoutParams(params);

        cropContainer.removeAllViews();
        // The new view is given currentBitmap, so after a rotation it traces over the turned
        // image.
        cropView = new FreeCropView(this, currentBitmap);

        cropContainer.addView(cropView);
    }

    private void initViews() {
        cropContainer = (RelativeLayout) findViewById(R.id.crop_it);
        resetButton = (LinearLayout) findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
        closeLayout = (RelativeLayout)findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);
        ImageView closeView = (ImageView)findViewById(R.id.CloseView) ;
        ImageView showTuto = (ImageView)findViewById(R.id.show) ;


        imageView = (ImageView) findViewById(R.id.our_image);

        rotateButton = (LinearLayout) findViewById(R.id.rotate);
        rotateButton.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        // Stays hidden until Done is pressed.
        rootLayout.setVisibility(View.INVISIBLE);

        resetLabel = (TextView) findViewById(R.id.tv_reset);
        resetIcon = (ImageView) findViewById(R.id.iv_reset);

        rotateLabel = (TextView) findViewById(R.id.tv_rotate);
        rotateIcon = (ImageView) findViewById(R.id.iv_rotate);
        resetButtonColors();
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // A 90 degree turn swaps the sides, e.g. 1069x854 becomes 854x1069. The filter flag
        // smooths the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private Bitmap captureView(View view) {
        // The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // for a zero width or height.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    public void applyCrop(boolean cropInside) {

        System.out.println("ImageCrop=-=-=-=-=-");

        // The mask canvas has the screen's size, not the bitmap's, so the area to the right of and
        // below the image stays transparent.
        Bitmap croppedBitmap = Bitmap.createBitmap(screenWidth, screenHeight, currentBitmap.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        Paint paint = new Paint();
        // A 40 px blur softens the mask edge, so the cut fades out instead of ending in a hard
        // line.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path localPath = new Path();
        // Needs at least one point; the Done handler checks this before calling.
        localPath.moveTo(FreeCropView.points.get(0).x, FreeCropView.points.get(0).y);

        for (int i = 0; i < FreeCropView.points.size(); i++) {
            localPath.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        }

        System.out.println("points" + FreeCropView.points.size());

        // The default fill style closes the traced outline and fills it, which gives an opaque
        // mask with a blurred rim.
        canvas.drawPath(localPath, paint);

        // Keep the image inside the drawn path, or everything outside it
        if (cropInside) {
            // SRC_IN scales the bitmap's alpha by the mask's alpha and SRC_OUT by its inverse, so
            // the blurred rim becomes partly transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }

        // Drawn at the origin, the same place the path coordinates are measured from.
        canvas.drawBitmap(currentBitmap, 0, 0, paint);

        imageView.setImageBitmap(croppedBitmap);

    }

    private class SaveRunnable implements Runnable {
        public void run() {
            // The capture is handed over through a static field instead of the intent.
            AppConstants.savedBitmap = captureView(rootLayout);
            startActivity(new Intent(FreeCropActivity.this, PhotoEditActivity.class));
            // After the next screen is started, the crop result is cleared and a new crop view is
            // built, so the user finds a fresh tracing surface on returning.
            imageView.setImageBitmap(null);
            setupCropView();
            // Dismissed last, after the capture and the rebuild have run.
            progressDialog.dismiss();
        }
    }
}
