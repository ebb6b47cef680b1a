/*
 * Follows a picture through the app's screens under Robolectric. MainActivity and FreeCropActivity
 * pass it by intents, a picker result and a "path" extra. The later screens share it through the
 * static fields AppConstants.savedBitmap, PhotoEditActivity.currentBitmap and
 * AppConstants.selectedBitmap. Started screens are read from the shadow's queue instead of being
 * launched, and results are handed back with receiveResult.
 */
package com.fennolor.photoeditor.armysuitephotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennolor.photoeditor.armysuitephotoeditor.Activity.EraserActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.FreeCropActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.MainActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.PhotoEditActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.Photo_Edit_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    @Test
    public void pickedPictureOpensInFreeCrop() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pick button asks for any image through ACTION_GET_CONTENT.
        main.findViewById(R.id.btn_pick).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picture lives outside the app; only its file Uri reaches the activity.
        File picked = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returns a 40x30 PNG as a file Uri, as a picker would.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        String path = crop.getStringExtra("path");
        // FreeCropActivity gets a path to a copy whose bytes equal the picked file.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(path).toPath()));

        Activity freeCrop = Robolectric.buildActivity(FreeCropActivity.class, crop).setup().get();
        ViewGroup cropContainer = (ViewGroup) freeCrop.findViewById(R.id.crop_it);
        assertEquals(1, cropContainer.getChildCount());
        // The 40x30 picture is fitted into a crop area wider than 40 px that holds the single crop
        // view.
        assertTrue(cropContainer.getLayoutParams().width > 40);
    }

    @Test
    public void cancelledPickOpensNothing() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick).performClick();
        ShadowActivity shadow = shadowOf(main);
        // A cancelled pick with no data must start no further screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void cutOutGoesToEraserAndOnToEditor() {
        Bitmap cutOut = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        AppConstants.savedBitmap = cutOut;
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<PhotoEditActivity> controller = Robolectric.buildActivity(PhotoEditActivity.class).setup();
        PhotoEditActivity activity = controller.get();
        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        // PhotoEditActivity shows this exact savedBitmap object on creation.
        assertSame(cutOut, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        activity.findViewById(R.id.btn_eraser).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(EraserActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Bitmap erased = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Sets currentBitmap as the eraser does on save; pausing and resuming makes the photo view
        // show that same object.
        PhotoEditActivity.currentBitmap = erased;
        controller.pause().resume();
        assertSame(erased, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        // Next passes the shown bitmap on by reference in AppConstants.selectedBitmap and opens
        // Photo_Edit_Screen.
        activity.findViewById(R.id.btn_next).performClick();
        assertSame(erased, AppConstants.selectedBitmap);
        assertEquals(Photo_Edit_Screen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
