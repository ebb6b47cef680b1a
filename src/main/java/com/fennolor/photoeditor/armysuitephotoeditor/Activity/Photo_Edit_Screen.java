/*
 * Lets the user edit AppConstants.selectedBitmap, which onCreate shows in imageView. Toolbar taps
 * switch which bottom panel is visible, apply EffectFilters methods to imageView, or set an
 * overlay image. They can also launch FrameActivity or TextDemoActivity, whose results come back
 * as StickerImageView children of mainFra. Stickers are tracked by the ids in stickerIds so
 * hideStickerControls can find them again. Saving draws mainFra into a bitmap, crops it to its
 * visible pixels, writes a JPEG and opens ShareActivity, which reads the static savedFile.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo.StickerImageView;
import com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo.StickerView;
import com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo.TextDemoActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AppConstants;
import unnamed.EffectFilters;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;

public class Photo_Edit_Screen extends AppCompatActivity implements View.OnClickListener {

    private ImageView openOverlay;
    private ImageView openEffect;
    private ImageView openStickers;
    private ImageView openSave;
    private ImageView openText;
    private ImageView overlayView;
    private ArrayList<OverlayItem> overlays;
    private ArrayList<OverlayItem> stickers = new ArrayList<>();
    /**
     * Both are static so ShareActivity can read them without Intent extras. Each save overwrites
     * savedBitmap, and saveBitmap replaces savedFile before it tries to write.
     */
    public static Bitmap savedBitmap;
    public static File savedFile;
    private LinearLayout overlayShow;
    private HorizontalScrollView effectScroll;
    private FrameLayout mainFra;
    /**
     * Holds the most recently created sticker; each accepted result in onActivityResult replaces
     * it.
     */
    public StickerImageView sticker;
    private int stickerId;
    /**
     * Holds the id of every sticker added to mainFra, in the order added; hideStickerControls
     * walks this list, and nothing here removes an entry.
     */
    private ArrayList<Integer> stickerIds = new ArrayList<>();
    private HListView effectList;
    private LinearLayout effectListLayout;
    private Integer stickerResId;
    private ImageView effectOriginal, effect1, effect4, effect5, effect6, effect7, effect13, effect14, effect15, effect16, effect17, effect18, effect19, effect20;
    private RelativeLayout effectsThumb;
    private RelativeLayout overlayThumb;
    private ImageView imageView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo__edit__screen);
        // init must come first, because setOnClick and initEffectButtons use fields that init
        // assigns; the other order would throw a NullPointerException.
        init();
        setOnClick();
        initEffectButtons();
        // Every effect case in onClick passes this same imageView to EffectFilters.
        imageView.setImageBitmap(AppConstants.selectedBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setOnClick() {
        // Only the five toolbar icons are wired here; the back button and mainFra get this
        // listener in init, and the effect thumbnails in initEffectButtons.
        openEffect.setOnClickListener(this);
        openOverlay.setOnClickListener(this);
        openSave.setOnClickListener(this);
        openStickers.setOnClickListener(this);
        openText.setOnClickListener(this);
    }

    private void init() {
        openEffect = (ImageView) findViewById(R.id.open_effect);
        openOverlay = (ImageView) findViewById(R.id.open_overlay);
        openStickers = (ImageView) findViewById(R.id.open_stickers);
        openText = (ImageView) findViewById(R.id.open_text);
        openSave = (ImageView) findViewById(R.id.open_save);
        overlayView = (ImageView) findViewById(R.id.bike_view);
        imageView = (ImageView) findViewById(R.id.image_view);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        ImageView imageOverlay = (ImageView) findViewById(R.id.image_overlay);
        effectScroll = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        effectList = (HListView) findViewById(R.id.list_effect);
        effectListLayout = (LinearLayout) findViewById(R.id.ll_effect_list);
        LinearLayout effectsLayout = (LinearLayout) findViewById(R.id.lin_effects);
        overlayShow = (LinearLayout) findViewById(R.id.overlay_show);
        effectsThumb = (RelativeLayout) findViewById(R.id.effects_thump);
        overlayThumb = (RelativeLayout) findViewById(R.id.overlay_thump);
        mainFra = (FrameLayout) findViewById(R.id.main_frame);
        // A tap on the frame outside a sticker reaches the main_frame case and hides the controls
        // of all stickers; each sticker's own click listener shows them again.
        mainFra.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves the toolbar, the back button, the frame and the effect thumbnails; a
        // click whose view id has no case does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.open_overlay:
                // loadOverlays builds a new list and adapter on every tap, and it runs before the
                // listener below, which indexes that list.
                loadOverlays();
                overlayShow.setVisibility(View.VISIBLE);
                overlayThumb.setVisibility(View.VISIBLE);
                // Overlay mode shows the HListView effectList, while effect mode shows
                // effectScroll instead, so each case hides the other's views.
                effectList.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumb.setVisibility(View.GONE);
                effectList.setOnItemClickListener(new OverlaySelectListener());
                StartAppAd.showAd(this);
                 break;

            case R.id.open_effect:
                effectScroll.setVisibility(View.VISIBLE);
                effectListLayout.setVisibility(View.VISIBLE);
                effectsThumb.setVisibility(View.VISIBLE);
                overlayShow.setVisibility(View.GONE);
                overlayThumb.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                break;
            case R.id.open_save:
                // Hiding runs before shareImage draws mainFra, so setControlItemsHidden(true) has
                // already been applied to every sticker when the capture is taken.
                hideStickerControls();
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                overlayShow.setVisibility(View.GONE);
                shareImage();
                StartAppAd.showAd(this);
                break;
            case R.id.open_stickers:
                // Request code 100 is matched in onActivityResult, which reads the chosen frame
                // from FrameActivity.selectedFrame instead of the result Intent.
                startActivityForResult(new Intent(this, FrameActivity.class), 100);
                StartAppAd.showAd(this);
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumb.setVisibility(View.GONE);
                overlayShow.setVisibility(View.GONE);
                overlayThumb.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                break;

            case R.id.open_text:
                // Request code 101; onActivityResult takes the rendered text from
                // TextDemoActivity.textBitmap.
                startActivityForResult(new Intent(this, TextDemoActivity.class), 101);
                StartAppAd.showAd(this);
                break;

            case R.id.main_frame:
                hideStickerControls();
                break;

            case R.id.ef_original:
                // Each ef id maps to the EffectFilters method with the same number, always applied
                // to imageView; initEffectButtons applies that same method to the matching
                // thumbnail.
                EffectFilters.applyOriginal(imageView);
                break;

            case R.id.ef1:
                EffectFilters.applyEffect1(imageView);
                break;

            case R.id.ef4:
                EffectFilters.applyEffect4(imageView);
                break;

            case R.id.ef5:
                EffectFilters.applyEffect5(imageView);
                break;

            case R.id.ef6:
                EffectFilters.applyEffect6(imageView);
                break;

            case R.id.ef7:
                EffectFilters.applyEffect7(imageView);
                break;

            case R.id.ef13:
                EffectFilters.applyEffect13(imageView);
                break;

            case R.id.ef14:
                EffectFilters.applyEffect14(imageView);
                break;

            case R.id.ef15:
                EffectFilters.applyEffect15(imageView);
                break;

            case R.id.ef16:
                EffectFilters.applyEffect16(imageView);
                break;

            case R.id.ef17:
                EffectFilters.applyEffect17(imageView);
                break;

            case R.id.ef18:
                EffectFilters.applyEffect18(imageView);
                break;

            case R.id.ef19:
                EffectFilters.applyEffect19(imageView);
                break;

            case R.id.ef20:
                EffectFilters.applyEffect20(imageView);
                break;
        }
    }

    /**
     * Order matters: saveBitmap sets savedFile, and only then is ShareActivity started to read it.
     * A failed save opens no share screen.
     */
    private void shareImage() {
        // captureView returns null when mainFra has no pixel with alpha above zero, and saveBitmap
        // then returns false as its comment describes.
        savedBitmap  = captureView(mainFra);
        if (saveBitmap(savedBitmap)) {
            startActivity(new Intent(this, ShareActivity.class));
        }
    }

    private void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            // An id whose view is no longer in mainFra gives null here, which fails the instanceof
            // check and is skipped.
            View stickerImageView = mainFra.findViewById(stickerIds.get(i));
            if (stickerImageView instanceof StickerImageView) {
                ((StickerImageView) stickerImageView).setControlItemsHidden(true);
            }
        }
    }

    private void loadOverlays() {
        // Builds a fresh list of 16 pairs on each call; positions 0 to 15 follow the add order,
        // and OverlaySelectListener reads it by the clicked position.
        overlays = new ArrayList<>();
        overlays.add(new OverlayItem(R.drawable.none, R.drawable.trans));
        overlays.add(new OverlayItem(R.drawable.t1, R.drawable.o_1));
        overlays.add(new OverlayItem(R.drawable.t2, R.drawable.o_2));
        overlays.add(new OverlayItem(R.drawable.t3, R.drawable.o_3));
        overlays.add(new OverlayItem(R.drawable.t4, R.drawable.o_4));
        overlays.add(new OverlayItem(R.drawable.t5, R.drawable.o_5));
        overlays.add(new OverlayItem(R.drawable.t6, R.drawable.o_6));
        overlays.add(new OverlayItem(R.drawable.t7, R.drawable.o_7));
        overlays.add(new OverlayItem(R.drawable.t8, R.drawable.o_8));
        overlays.add(new OverlayItem(R.drawable.t9, R.drawable.o_9));
        overlays.add(new OverlayItem(R.drawable.t10, R.drawable.o_10));
        overlays.add(new OverlayItem(R.drawable.t11, R.drawable.o_11));
        overlays.add(new OverlayItem(R.drawable.t12, R.drawable.o_12));
        overlays.add(new OverlayItem(R.drawable.t13, R.drawable.o_13));
        overlays.add(new OverlayItem(R.drawable.t14, R.drawable.o_14));
        overlays.add(new OverlayItem(R.drawable.t15, R.drawable.o_15));

        OverlayAdapter adapter = new OverlayAdapter(Photo_Edit_Screen.this, overlays);
        // Replaces any earlier adapter on effectList, the same list view that
        // OverlaySelectListener is attached to.
        effectList.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns without RESULT_OK adds no sticker, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:

                // This case builds the sticker with the activity context, while case 101 uses the
                // application context.
                sticker = new StickerImageView(this, stickerListener);
                // selectedFrame is a static field set by FrameActivity; the returned Intent data
                // is not read.
                stickerResId = FrameActivity.selectedFrame;
                sticker.setImageResource(stickerResId);
                stickerId = new Random().nextInt();
                // keep the view id positive
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                // The id lets hideStickerControls find this view again through
                // mainFra.findViewById.
                sticker.setId(stickerId);
                stickerIds.add(stickerId);
                // Clicking a sticker shows its controls; tapping mainFra, or the listener's
                // onHideControls, hides them on every sticker.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerView) view).setControlItemsHidden(false);
                    }
                });
                // Added as the last child, so it draws above earlier children of mainFra and is
                // part of the next captureView.
                mainFra.addView(sticker);

                break;
            case 101:
                sticker = new StickerImageView(getApplicationContext(), stickerListener);
                // textBitmap is a static field set by TextDemoActivity; the returned Intent data
                // is not read.
                sticker.setImageBitmap(TextDemoActivity.textBitmap);
                stickerId = new Random().nextInt();
                // keep the view id positive
                if (stickerId < 0) {
                    stickerId = -stickerId;
                }
                sticker.setId(stickerId);
                stickerIds.add(stickerId);

                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerView) view).setControlItemsHidden(false);
                    }
                });
                mainFra.addView(sticker);
                break;
        }
    }

    /**
     * One listener is shared by every StickerImageView created here; when any sticker calls
     * onHideControls, all stickers get their controls hidden, not only the caller.
     */
    StickerView.StickerListener stickerListener = new StickerView.StickerListener() {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };

    private class OverlaySelectListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list built by the latest loadOverlays call; position 0 is the
            // pair made from none and trans.
            overlayView.setImageResource(overlays.get(position).getOverlayRes());


        }
    }

    private void initEffectButtons() {
        effectOriginal = (ImageView) findViewById(R.id.ef_original);
        effectOriginal.setOnClickListener(this);

        effect1 = (ImageView) findViewById(R.id.ef1);
        effect1.setOnClickListener(this);
        effect4 = (ImageView) findViewById(R.id.ef4);
        effect4.setOnClickListener(this);

        effect5 = (ImageView) findViewById(R.id.ef5);
        effect5.setOnClickListener(this);

        effect6 = (ImageView) findViewById(R.id.ef6);
        effect6.setOnClickListener(this);

        effect7 = (ImageView) findViewById(R.id.ef7);
        effect7.setOnClickListener(this);

        effect13 = (ImageView) findViewById(R.id.ef13);
        effect13.setOnClickListener(this);

        effect14 = (ImageView) findViewById(R.id.ef14);
        effect14.setOnClickListener(this);

        effect15 = (ImageView) findViewById(R.id.ef15);
        effect15.setOnClickListener(this);

        effect16 = (ImageView) findViewById(R.id.ef16);
        effect16.setOnClickListener(this);

        effect17 = (ImageView) findViewById(R.id.ef17);
        effect17.setOnClickListener(this);

        effect18 = (ImageView) findViewById(R.id.ef18);
        effect18.setOnClickListener(this);

        effect19 = (ImageView) findViewById(R.id.ef19);
        effect19.setOnClickListener(this);

        effect20 = (ImageView) findViewById(R.id.ef20);
        effect20.setOnClickListener(this);
        // Each thumbnail gets the same EffectFilters call that its onClick case later applies to
        // imageView, so a button and the photo go through one method.
        EffectFilters.applyOriginal(effectOriginal);
        EffectFilters.applyEffect1(effect1);
        EffectFilters.applyEffect4(effect4);
        EffectFilters.applyEffect5(effect5);
        EffectFilters.applyEffect6(effect6);
        EffectFilters.applyEffect7(effect7);

        EffectFilters.applyEffect13(effect13);
        EffectFilters.applyEffect14(effect14);
        EffectFilters.applyEffect15(effect15);
        EffectFilters.applyEffect16(effect16);
        EffectFilters.applyEffect17(effect17);
        EffectFilters.applyEffect18(effect18);
        EffectFilters.applyEffect19(effect19);
        EffectFilters.applyEffect20(effect20);
    }

    /**
     * Writes a JPEG at quality 100 into AppConstants.folderName under the external storage root,
     * then asks the media scanner to index it. Any exception, including one from a null bitmap, is
     * caught and only printed, no toast is shown, and false is returned.
     */
    public boolean saveBitmap(Bitmap b) {
        // The folder sits directly under the external storage root, and mkdirs leaves an existing
        // folder as it is.
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root.getAbsolutePath() + "/" + AppConstants.folderName);
        folder.mkdirs();
        // Names have one-second resolution: two saves in the same second get the same name, and
        // FileOutputStream then replaces the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String filename = timeStamp + ".jpeg";
        // savedFile changes here, before the write, so after a failed save it names a file that
        // may not exist.
        savedFile = new File(folder, filename);
        // path names the same file as savedFile, built by joining strings, and is used only for
        // the scan broadcast.
        String path = root.getAbsolutePath() + "/" + AppConstants.folderName + "/" + filename;

        try {
            FileOutputStream fos = new FileOutputStream(savedFile);
            // Quality 100 is the highest JPEG setting, and JPEG stores no alpha channel.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The scan is requested only after the stream is flushed and closed, so the media
            // scanner sees the finished file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(path))));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    private Bitmap captureView(View v) {
        // ARGB_8888 keeps the alpha channel that cropToContent reads; a new bitmap starts fully
        // transparent, so only what v and its children paint becomes visible.
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        // The result may be smaller than v, or null when nothing was painted.
        return  cropToContent(screenshot);
    }

    // crops the bitmap to the bounds of its non-transparent pixels
    public Bitmap cropToContent(Bitmap bmp) {
        // Bounds start outside the bitmap (left at width, right at -1), so the first visible pixel
        // sets all four; if none is found they stay crossed.
        int leftBound = bmp.getWidth();
        int rightBound = -1;
        int topBound = bmp.getHeight();
        int bottomBound = -1;

        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // getPixel returns a packed ARGB int and >> is an arithmetic shift, so & 255
                // strips the sign bits: 0x80FF0000 >> 24 gives 0xFFFFFF80, and & 255 gives 128.
                int alpha = (bmp.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent
                    if (x < leftBound) {
                        leftBound = x;
                    }
                    if (x > rightBound) {
                        rightBound = x;
                    }
                    if (y < topBound) {
                        topBound = y;
                    }
                    if (y > bottomBound) {
                        bottomBound = y;
                    }
                }
            }
        }

        // Example: in a 4x3 bitmap whose only visible pixels are (1,1) and (2,2), the bounds are
        // left 1, right 2, top 1, bottom 2, giving a 2x2 crop at (1,1). With no visible pixel,
        // right stays -1, below left.
        if (rightBound < leftBound || bottomBound < topBound) {
            return null;  // no content
        } else {
            // The +1 counts both bound pixels, so a single visible pixel gives a 1x1 bitmap.
            return Bitmap.createBitmap(bmp,
                    leftBound,
                    topBound,
                    rightBound - leftBound + 1,
                    bottomBound - topBound + 1);
        }
    }


}
