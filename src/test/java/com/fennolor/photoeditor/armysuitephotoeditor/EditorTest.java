/*
 * Drives the real screens under Robolectric by clicking their views, then checks the resulting
 * filters, drawables, activity results, started intents and files. The screens pass pictures
 * through static fields, so each test sets the one it needs, such as AppConstants.selectedBitmap
 * or Photo_Edit_Screen.savedFile, before building the screen. The save test runs in native
 * graphics mode so pixels and JPEG encoding are real. The share test registers fake apps in the
 * package manager to check both the missing-app and installed-app paths.
 */
package com.fennolor.photoeditor.armysuitephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.fennolor.photoeditor.armysuitephotoeditor.Activity.FrameActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.MainActivity;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.Photo_Edit_Screen;
import com.fennolor.photoeditor.armysuitephotoeditor.Activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppConstants;

/** The editing screen's effects, overlays and save, the sticker sets and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static <T extends Activity> T start(Class<T> c) {
        // setup takes the activity from creation through to resumed and visible, as when it is
        // opened.
        return Robolectric.buildActivity(c).setup().get();
    }

    // A red picture twice as wide as high.
    private static Photo_Edit_Screen editor() {
        // Set before the screen starts, as the editor expects. The 2 : 1 shape is what the save
        // test checks the saved height against.
        AppConstants.selectedBitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        AppConstants.selectedBitmap.eraseColor(Color.RED);
        return start(Photo_Edit_Screen.class);
    }

    private static int resOf(View v) {
        // Robolectric records which resource id a drawable was loaded from, so a test can name the
        // picture a view shows.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String matrixOf(ImageView v) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) v.getColorFilter()).getColorMatrix(m);
        // Turns the 20 matrix entries into a string, so filters compare by value and can go into a
        // set.
        return Arrays.toString(m.getArray());
    }

    @Test
    public void eachEffectFiltersThePhotoLikeItsThumbnail() {
        Photo_Edit_Screen a = editor();
        ImageView photo = a.findViewById(R.id.image_view);
        a.findViewById(R.id.open_effect).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_effect_list).getVisibility());
        Set<String> seen = new HashSet<>();
        for (int id : new int[] {R.id.ef1, R.id.ef4, R.id.ef5, R.id.ef6, R.id.ef7, R.id.ef13,
                R.id.ef14, R.id.ef15, R.id.ef16, R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20}) {
            ImageView thumb = a.findViewById(id);
            thumb.performClick();
            // Each thumbnail previews its effect, so tapping it must put an equal matrix on the
            // photo.
            assertEquals(matrixOf(thumb), matrixOf(photo));
            // add returns false for a matrix already seen, so this checks that all 13 effects
            // differ.
            assertTrue(seen.add(matrixOf(photo)));
        }
        a.findViewById(R.id.ef_original).performClick();
        assertNull(photo.getColorFilter());
        // The original thumbnail itself carries no filter.
        assertNull(((ImageView) a.findViewById(R.id.ef_original)).getColorFilter());
    }

    @Test
    public void anOverlayThenNone() {
        Photo_Edit_Screen a = editor();
        a.findViewById(R.id.open_overlay).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.overlay_show).getVisibility());
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.list_effect)).getChildAt(0);
        // The list's first child is the row holding all 16 thumbnails.
        assertEquals(16, row.getChildCount());
        assertEquals(R.drawable.t3, resOf(row.getChildAt(3)));
        View bike = a.findViewById(R.id.bike_view);
        row.getChildAt(3).performClick();
        // Tapping the fourth thumbnail puts its matching overlay picture on bike_view.
        assertEquals(R.drawable.o_3, resOf(bike));
        row.getChildAt(0).performClick();
        // The first entry is the no-overlay choice and shows a transparent drawable.
        assertEquals(R.drawable.trans, resOf(bike));
    }

    @Test
    public void eachSetFillsTheGridAndATapReturnsThePick() {
        FrameActivity f = start(FrameActivity.class);
        GridView grid = f.findViewById(R.id.tattooGrid);
        // Each row gives a set's button, the number of stickers it loads and the drawable in its
        // first cell.
        int[][] sets = {{R.id.btntatto, 26, R.drawable.glass_1}, {R.id.Hair, 40, R.drawable.h1},
                {R.id.goggle, 25, R.drawable.mustachi_1}, {R.id.mustache, 36, R.drawable.cartoon_1},
                {R.id.punjabi, 64, R.drawable.love_1}, {R.id.beard, 51, R.drawable.comic_1}};
        for (int[] set : sets) {
            f.findViewById(set[0]).performClick();
            // Runs queued main-thread work, such as the grid laying out its new cells, before they
            // are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(set[1], grid.getCount());
            assertEquals(set[2], resOf(grid.getChildAt(0)));
        }
        // The last set opened is the beard set, so position 3 is its fourth drawable.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // The pick travels back through the static selectedFrame, together with RESULT_OK.
        assertEquals(Integer.valueOf(R.drawable.comic_4), FrameActivity.selectedFrame);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertTrue(f.isFinishing());

        FrameActivity back = start(FrameActivity.class);
        back.findViewById(R.id.btnBack).performClick();
        assertTrue(back.isFinishing());
        // Back closes without a pick, so the result stays cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    /**
     * Native graphics makes drawing and JPEG encoding real, so the saved file's size and pixels
     * can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheVisiblePhotoAndTheShareScreenShowsIt() throws Exception {
        Photo_Edit_Screen a = editor();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The format is fixed width, so comparing names as strings orders them by time. The saved
        // name must fall between the two stamps taken around the click.
        String before = format.format(new Date()) + ".jpeg";
        a.findViewById(R.id.open_save).performClick();
        String after = format.format(new Date()) + ".jpeg";

        // Exactly one file: a single save writes a single picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).listFiles();
        assertEquals(1, saved.length);
        // Named after the time of the save, which may take more than a second here.
        String name = saved[0].getName();
        assertTrue(name.compareTo(before) >= 0 && name.compareTo(after) <= 0 && name.endsWith(".jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // Fitted to the frame's width, the picture's transparent margins above and below trimmed.
        int width = a.findViewById(R.id.main_frame).getWidth();
        assertEquals(width, jpeg.getWidth());
        // Within 2 px of half the width, allowing for rounding when the 100 x 50 picture is
        // scaled.
        assertEquals(width / 2, jpeg.getHeight(), 2);
        int corner = jpeg.getPixel(3, 3);
        // JPEG is lossy, so the red corner is checked within margins rather than for an exact
        // colour.
        assertTrue(Color.red(corner) > 220 && Color.green(corner) < 40);
        // The media scanner is told of the saved file.
        List<Intent> broadcasts = shadowOf(a).getBroadcastIntents();
        // Only the most recent broadcast is checked, so any sent earlier do not matter.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent that was started, as on a device.
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        ImageView shown = s.findViewById(R.id.finalimg);
        // sameAs compares size and every pixel, so the share screen must show exactly the decoded
        // saved file.
        assertTrue(jpeg.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void shareSendsTheFileToEachAppOrSaysItIsMissing() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "saved.jpeg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // ShareActivity finds the file through this static field, so it is set before the screen
        // starts.
        Photo_Edit_Screen.savedFile = file;
        Uri uri = Uri.fromFile(file);
        ShareActivity s = start(ShareActivity.class);
        ShadowActivity shadow = shadowOf(s);
        ShadowPackageManager pm = shadowOf(s.getPackageManager());
        // Starting an intent that no installed activity resolves throws, as on a device.
        shadowOf(s.getApplication()).checkActivities(true);
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        // For each button: the app's package name and the name its toast uses.
        String[][] apps = {{"com.whatsapp", "WhatsApp"}, {"com.instagram.android", "Instagram"},
                {"com.facebook.katana", "Facebook"}};
        for (int i = 0; i < 3; i++) {
            s.findViewById(buttons[i]).performClick();
            // With no app installed, a toast names the app and nothing is started.
            assertEquals(apps[i][1] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadow.getNextStartedActivity());

            ComponentName app = new ComponentName(apps[i][0], apps[i][0] + ".Send");
            pm.addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            // Once an activity in that package accepts image sends, the same tap must send instead
            // of showing the toast.
            pm.addIntentFilterForActivity(app, filter);
            s.findViewById(buttons[i]).performClick();
            Intent sent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i][0], sent.getPackage());
            // The file goes as a file URI in EXTRA_STREAM, aimed at that one package.
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Checking is turned off so the chooser can start without any app resolving it.
        shadowOf(s.getApplication()).checkActivities(false);
        s.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send, which carries the same URI.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(uri, inner.getParcelableExtra(Intent.EXTRA_STREAM));

        s.findViewById(R.id.home).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // With CLEAR_TOP, going home drops the screens stacked above the start screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        s.findViewById(R.id.ic_back).performClick();
        assertTrue(s.isFinishing());
    }
}
