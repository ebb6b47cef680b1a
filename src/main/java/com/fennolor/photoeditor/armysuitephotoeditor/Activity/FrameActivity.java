/*
 * Lets the user pick one decoration image from a grid and hands the pick back to the screen that
 * started it. onCreate binds the views, fills the shared frames list with the glass drawables and
 * shows it on the grid through a FrameAdapter. Each category button replaces frames with another
 * fixed list of drawable ids, builds a new adapter over it and resets the grid's item listener. A
 * grid tap reads frames at the tapped position, stores that id in the static selectedFrame, sets
 * RESULT_OK and finishes. Grid positions must therefore stay aligned with the order of the list
 * loaded last.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennolor.photoeditor.armysuitephotoeditor.R;

import java.util.ArrayList;

import unnamed.FrameAdapter;

/**
 * Serves as the single click listener for the back button and all six category buttons, and
 * onClick dispatches on the view id.
 */
public class FrameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Category buttons, each registered in bindViews and mapped to a loader in onClick. goggle
     * loads the mustachi list, mustache loads the cartoon list, punjabi loads the love list and
     * beard loads the comic list.
     */
    public LinearLayout tattooButton, beardButton,
            hairButton, goggleButton, mustacheButton, punjabiButton;
    public ImageView backButton;
    /**
     * Found under the id tattooGrid. It shows every category in turn, because each load swaps its
     * adapter.
     */
    public GridView frameGrid;
    public FrameAdapter frameAdapter;
    /**
     * Drawable resource ids behind the grid. Each load method replaces the whole list, and the
     * item listener reads it at tap time.
     */
    public ArrayList<Integer> frames;
    /**
     * Static, so the chosen id stays reachable after this activity finishes. It starts as null
     * until some code assigns it.
     */
    public static Integer selectedFrame;
    /**
     * Counts picks on this instance. The field is not static, so every new FrameActivity starts
     * again at zero.
     */
    public int selectionCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color set on the next line only takes effect while the window draws
            // the system bar backgrounds itself, which this flag turns on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Must run before the adapter is set, because frameGrid is only assigned inside bindViews.
        // Without it, setAdapter would throw a NullPointerException.
        bindViews();
        // Glass is the starting category. It must load before the adapter is built, since frames
        // stays null until a load method runs.
        loadGlassFrames();
        frameAdapter = new FrameAdapter(FrameActivity.this, frames);
        frameGrid.setAdapter(frameAdapter);
        // Item clicks are wired last, after the grid has its adapter.
        attachItemClickListener();
    }

    /**
     * Each findViewById result is cast and used at once. If the layout lacks an id, the lookup
     * returns null and the following setOnClickListener throws. A view of another type fails the
     * cast.
     */
    public final void bindViews() {
        this.backButton = (ImageView) findViewById(R.id.btnBack);
        this.backButton.setOnClickListener(this);
        this.tattooButton = (LinearLayout) findViewById(R.id.btntatto);
        this.tattooButton.setOnClickListener(this);
        this.hairButton = (LinearLayout) findViewById(R.id.Hair);
        this.hairButton.setOnClickListener(this);
        this.goggleButton = (LinearLayout) findViewById(R.id.goggle);
        this.goggleButton.setOnClickListener(this);
        this.mustacheButton = (LinearLayout) findViewById(R.id.mustache);
        this.mustacheButton.setOnClickListener(this);
        this.punjabiButton = (LinearLayout) findViewById(R.id.punjabi);
        this.punjabiButton.setOnClickListener(this);
        this.beardButton = (LinearLayout) findViewById(R.id.beard);
        this.beardButton.setOnClickListener(this);
        // The grid gets no listener here, because item clicks are attached separately by
        // attachItemClickListener.
        this.frameGrid = (GridView) findViewById(R.id.tattooGrid);
    }

    /**
     * Builds a fresh list of 26 entries, glass_1 to glass_26, so grid position p maps to
     * glass_(p+1). The btntatto button reloads this same list.
     */
    public final void loadGlassFrames() {
        frames = new ArrayList<Integer>();
        frames.add(R.drawable.glass_1);
        frames.add(R.drawable.glass_2);
        frames.add(R.drawable.glass_3);
        frames.add(R.drawable.glass_4);
        frames.add(R.drawable.glass_5);
        frames.add(R.drawable.glass_6);
        frames.add(R.drawable.glass_7);
        frames.add(R.drawable.glass_8);
        frames.add(R.drawable.glass_9);
        frames.add(R.drawable.glass_10);
        frames.add(R.drawable.glass_11);
        frames.add(R.drawable.glass_12);
        frames.add(R.drawable.glass_13);
        frames.add(R.drawable.glass_14);
        frames.add(R.drawable.glass_15);
        frames.add(R.drawable.glass_16);
        frames.add(R.drawable.glass_17);
        frames.add(R.drawable.glass_18);
        frames.add(R.drawable.glass_19);
        frames.add(R.drawable.glass_20);
        frames.add(R.drawable.glass_21);
        frames.add(R.drawable.glass_22);
        frames.add(R.drawable.glass_23);
        frames.add(R.drawable.glass_24);
        frames.add(R.drawable.glass_25);
        frames.add(R.drawable.glass_26);
    }

    /**
     * Builds 40 entries, h1 to h40, loaded by the Hair button. After a Hair tap, grid position 2
     * yields R.drawable.h3. A new list is assigned rather than the old one cleared, so the
     * previous list object is not modified.
     */
    public final void loadHairFrames() {
        this.frames = new ArrayList<Integer>();
        this.frames.add(R.drawable.h1);
        this.frames.add(R.drawable.h2);
        this.frames.add(R.drawable.h3);
        this.frames.add(R.drawable.h4);
        this.frames.add(R.drawable.h5);
        this.frames.add(R.drawable.h6);
        this.frames.add(R.drawable.h7);
        this.frames.add(R.drawable.h8);
        this.frames.add(R.drawable.h9);
        this.frames.add(R.drawable.h10);
        this.frames.add(R.drawable.h11);
        this.frames.add(R.drawable.h12);
        this.frames.add(R.drawable.h13);
        this.frames.add(R.drawable.h14);
        this.frames.add(R.drawable.h15);
        this.frames.add(R.drawable.h16);
        this.frames.add(R.drawable.h17);
        this.frames.add(R.drawable.h18);
        this.frames.add(R.drawable.h19);
        this.frames.add(R.drawable.h20);
        this.frames.add(R.drawable.h21);
        this.frames.add(R.drawable.h22);
        this.frames.add(R.drawable.h23);
        this.frames.add(R.drawable.h24);
        this.frames.add(R.drawable.h25);
        this.frames.add(R.drawable.h26);
        this.frames.add(R.drawable.h27);
        this.frames.add(R.drawable.h28);
        this.frames.add(R.drawable.h29);
        this.frames.add(R.drawable.h30);
        this.frames.add(R.drawable.h31);
        this.frames.add(R.drawable.h32);
        this.frames.add(R.drawable.h33);
        this.frames.add(R.drawable.h34);
        this.frames.add(R.drawable.h35);
        this.frames.add(R.drawable.h36);
        this.frames.add(R.drawable.h37);
        this.frames.add(R.drawable.h38);
        this.frames.add(R.drawable.h39);
        this.frames.add(R.drawable.h40);
    }

    /**
     * Builds 25 entries, mustachi_1 to mustachi_25, loaded by the goggle button. Valid tap
     * positions are 0 to 24.
     */
    public final void loadMustacheFrames() {
        this.frames = new ArrayList<Integer>();
        this.frames.add(R.drawable.mustachi_1);
        this.frames.add(R.drawable.mustachi_2);
        this.frames.add(R.drawable.mustachi_3);
        this.frames.add(R.drawable.mustachi_4);
        this.frames.add(R.drawable.mustachi_5);
        this.frames.add(R.drawable.mustachi_6);
        this.frames.add(R.drawable.mustachi_7);
        this.frames.add(R.drawable.mustachi_8);
        this.frames.add(R.drawable.mustachi_9);
        this.frames.add(R.drawable.mustachi_10);
        this.frames.add(R.drawable.mustachi_11);
        this.frames.add(R.drawable.mustachi_12);
        this.frames.add(R.drawable.mustachi_13);
        this.frames.add(R.drawable.mustachi_14);
        this.frames.add(R.drawable.mustachi_15);
        this.frames.add(R.drawable.mustachi_16);
        this.frames.add(R.drawable.mustachi_17);
        this.frames.add(R.drawable.mustachi_18);
        this.frames.add(R.drawable.mustachi_19);
        this.frames.add(R.drawable.mustachi_20);
        this.frames.add(R.drawable.mustachi_21);
        this.frames.add(R.drawable.mustachi_22);
        this.frames.add(R.drawable.mustachi_23);
        this.frames.add(R.drawable.mustachi_24);
        this.frames.add(R.drawable.mustachi_25);
    }

    /**
     * Builds 36 entries, cartoon_1 to cartoon_36, loaded by the mustache button.
     */
    public final void loadCartoonFrames() {
        this.frames = new ArrayList<Integer>();
        this.frames.add(R.drawable.cartoon_1);
        this.frames.add(R.drawable.cartoon_2);
        this.frames.add(R.drawable.cartoon_3);
        this.frames.add(R.drawable.cartoon_4);
        this.frames.add(R.drawable.cartoon_5);
        this.frames.add(R.drawable.cartoon_6);
        this.frames.add(R.drawable.cartoon_7);
        this.frames.add(R.drawable.cartoon_8);
        this.frames.add(R.drawable.cartoon_9);
        this.frames.add(R.drawable.cartoon_10);
        this.frames.add(R.drawable.cartoon_11);
        this.frames.add(R.drawable.cartoon_12);
        this.frames.add(R.drawable.cartoon_13);
        this.frames.add(R.drawable.cartoon_14);
        this.frames.add(R.drawable.cartoon_15);
        this.frames.add(R.drawable.cartoon_16);
        this.frames.add(R.drawable.cartoon_17);
        this.frames.add(R.drawable.cartoon_18);
        this.frames.add(R.drawable.cartoon_19);
        this.frames.add(R.drawable.cartoon_20);
        this.frames.add(R.drawable.cartoon_21);
        this.frames.add(R.drawable.cartoon_22);
        this.frames.add(R.drawable.cartoon_23);
        this.frames.add(R.drawable.cartoon_24);
        this.frames.add(R.drawable.cartoon_25);
        this.frames.add(R.drawable.cartoon_26);
        this.frames.add(R.drawable.cartoon_27);
        this.frames.add(R.drawable.cartoon_28);
        this.frames.add(R.drawable.cartoon_29);
        this.frames.add(R.drawable.cartoon_30);
        this.frames.add(R.drawable.cartoon_31);
        this.frames.add(R.drawable.cartoon_32);
        this.frames.add(R.drawable.cartoon_33);
        this.frames.add(R.drawable.cartoon_34);
        this.frames.add(R.drawable.cartoon_35);
        this.frames.add(R.drawable.cartoon_36);
    }

    /**
     * Builds 64 entries, love_1 to love_64, loaded by the punjabi button. Valid tap positions are
     * 0 to 63.
     */
    public final void loadLoveFrames() {
        this.frames = new ArrayList<Integer>();
        this.frames.add(R.drawable.love_1);
        this.frames.add(R.drawable.love_2);
        this.frames.add(R.drawable.love_3);
        this.frames.add(R.drawable.love_4);
        this.frames.add(R.drawable.love_5);
        this.frames.add(R.drawable.love_6);
        this.frames.add(R.drawable.love_7);
        this.frames.add(R.drawable.love_8);
        this.frames.add(R.drawable.love_9);
        this.frames.add(R.drawable.love_10);
        this.frames.add(R.drawable.love_11);
        this.frames.add(R.drawable.love_12);
        this.frames.add(R.drawable.love_13);
        this.frames.add(R.drawable.love_14);
        this.frames.add(R.drawable.love_15);
        this.frames.add(R.drawable.love_16);
        this.frames.add(R.drawable.love_17);
        this.frames.add(R.drawable.love_18);
        this.frames.add(R.drawable.love_19);
        this.frames.add(R.drawable.love_20);
        this.frames.add(R.drawable.love_21);
        this.frames.add(R.drawable.love_22);
        this.frames.add(R.drawable.love_23);
        this.frames.add(R.drawable.love_24);
        this.frames.add(R.drawable.love_25);
        this.frames.add(R.drawable.love_26);
        this.frames.add(R.drawable.love_27);
        this.frames.add(R.drawable.love_28);
        this.frames.add(R.drawable.love_29);
        this.frames.add(R.drawable.love_30);
        this.frames.add(R.drawable.love_31);
        this.frames.add(R.drawable.love_32);
        this.frames.add(R.drawable.love_33);
        this.frames.add(R.drawable.love_34);
        this.frames.add(R.drawable.love_35);
        this.frames.add(R.drawable.love_36);
        this.frames.add(R.drawable.love_37);
        this.frames.add(R.drawable.love_38);
        this.frames.add(R.drawable.love_39);
        this.frames.add(R.drawable.love_40);
        this.frames.add(R.drawable.love_41);
        this.frames.add(R.drawable.love_42);
        this.frames.add(R.drawable.love_43);
        this.frames.add(R.drawable.love_44);
        this.frames.add(R.drawable.love_45);
        this.frames.add(R.drawable.love_46);
        this.frames.add(R.drawable.love_47);
        this.frames.add(R.drawable.love_48);
        this.frames.add(R.drawable.love_49);
        this.frames.add(R.drawable.love_50);
        this.frames.add(R.drawable.love_51);
        this.frames.add(R.drawable.love_52);
        this.frames.add(R.drawable.love_53);
        this.frames.add(R.drawable.love_54);
        this.frames.add(R.drawable.love_55);
        this.frames.add(R.drawable.love_56);
        this.frames.add(R.drawable.love_57);
        this.frames.add(R.drawable.love_58);
        this.frames.add(R.drawable.love_59);
        this.frames.add(R.drawable.love_60);
        this.frames.add(R.drawable.love_61);
        this.frames.add(R.drawable.love_62);
        this.frames.add(R.drawable.love_63);
        this.frames.add(R.drawable.love_64);
    }

    /**
     * Builds 51 entries, comic_1 to comic_51, loaded by the beard button.
     */
    public final void loadComicFrames() {
        this.frames = new ArrayList<Integer>();
        this.frames.add(R.drawable.comic_1);
        this.frames.add(R.drawable.comic_2);
        this.frames.add(R.drawable.comic_3);
        this.frames.add(R.drawable.comic_4);
        this.frames.add(R.drawable.comic_5);
        this.frames.add(R.drawable.comic_6);
        this.frames.add(R.drawable.comic_7);
        this.frames.add(R.drawable.comic_8);
        this.frames.add(R.drawable.comic_9);
        this.frames.add(R.drawable.comic_10);
        this.frames.add(R.drawable.comic_11);
        this.frames.add(R.drawable.comic_12);
        this.frames.add(R.drawable.comic_13);
        this.frames.add(R.drawable.comic_14);
        this.frames.add(R.drawable.comic_15);
        this.frames.add(R.drawable.comic_16);
        this.frames.add(R.drawable.comic_17);
        this.frames.add(R.drawable.comic_18);
        this.frames.add(R.drawable.comic_19);
        this.frames.add(R.drawable.comic_20);
        this.frames.add(R.drawable.comic_21);
        this.frames.add(R.drawable.comic_22);
        this.frames.add(R.drawable.comic_23);
        this.frames.add(R.drawable.comic_24);
        this.frames.add(R.drawable.comic_25);
        this.frames.add(R.drawable.comic_26);
        this.frames.add(R.drawable.comic_27);
        this.frames.add(R.drawable.comic_28);
        this.frames.add(R.drawable.comic_29);
        this.frames.add(R.drawable.comic_30);
        this.frames.add(R.drawable.comic_31);
        this.frames.add(R.drawable.comic_32);
        this.frames.add(R.drawable.comic_33);
        this.frames.add(R.drawable.comic_34);
        this.frames.add(R.drawable.comic_35);
        this.frames.add(R.drawable.comic_36);
        this.frames.add(R.drawable.comic_37);
        this.frames.add(R.drawable.comic_38);
        this.frames.add(R.drawable.comic_39);
        this.frames.add(R.drawable.comic_40);
        this.frames.add(R.drawable.comic_41);
        this.frames.add(R.drawable.comic_42);
        this.frames.add(R.drawable.comic_43);
        this.frames.add(R.drawable.comic_44);
        this.frames.add(R.drawable.comic_45);
        this.frames.add(R.drawable.comic_46);
        this.frames.add(R.drawable.comic_47);
        this.frames.add(R.drawable.comic_48);
        this.frames.add(R.drawable.comic_49);
        this.frames.add(R.drawable.comic_50);
        this.frames.add(R.drawable.comic_51);
    }

    /**
     * Installs a new FrameItemClickListener each time it is called, replacing the grid's previous
     * listener. The listener holds no copy of the list and reads the frames field on every tap.
     */
    public final void attachItemClickListener() {
        this.frameGrid.setOnItemClickListener(new FrameItemClickListener());
    }

    @Override
    public void onClick(View view) {
        // Every category case runs the same steps: load a list into frames, wrap it in a new
        // FrameAdapter, set that adapter on the grid and reattach the listener. The load must come
        // first, because the adapter is built from whatever frames holds at that moment.
        switch (view.getId()) {
            case R.id.btnBack:
                // Back finishes without calling setResult. The caller then receives the activity's
                // current result, which stays RESULT_CANCELED unless something set it earlier.
                finish();
                return;
            case R.id.Hair:
                this.loadHairFrames();
                // The new adapter gets the same list object that frames now refers to, which keeps
                // grid positions and list indices in step.
                this.frameAdapter = new FrameAdapter(FrameActivity.this, frames);
                this.frameGrid.setAdapter(frameAdapter);
                this.attachItemClickListener();
                return;
            case R.id.btntatto:
                this.loadGlassFrames();
                this.frameAdapter = new FrameAdapter(FrameActivity.this, frames);
                this.frameGrid.setAdapter(frameAdapter);
                this.attachItemClickListener();
                return;
            case R.id.goggle:
                this.loadMustacheFrames();
                this.frameAdapter = new FrameAdapter(FrameActivity.this, frames);
                this.frameGrid.setAdapter(frameAdapter);
                this.attachItemClickListener();
                return;
            case R.id.mustache:
                this.loadCartoonFrames();
                this.frameAdapter = new FrameAdapter(FrameActivity.this, frames);
                this.frameGrid.setAdapter(frameAdapter);
                this.attachItemClickListener();
                return;
            case R.id.punjabi:
                this.loadLoveFrames();
                this.frameAdapter = new FrameAdapter(FrameActivity.this, frames);
                this.frameGrid.setAdapter(frameAdapter);
                this.attachItemClickListener();
                return;
            case R.id.beard:
                this.loadComicFrames();
                this.frameAdapter = new FrameAdapter(FrameActivity.this, frames);
                this.frameGrid.setAdapter(frameAdapter);
                this.attachItemClickListener();
                return;
            // Clicks from views with any other id are ignored.
            default:
                return;
        }
    }

    // Stores the chosen drawable in selectedFrame and returns RESULT_OK to the caller.
    public class FrameItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * An inner, non-static class, so it reaches the activity's frames, setResult and finish
         * directly.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            // Reads frames at tap time, so the id comes from the list loaded most recently. The
            // index stays in range as long as the grid shows that same list. For example, tapping
            // position 0 right after launch stores R.drawable.glass_1.
            selectedFrame = frames.get(index);
            // Must be set before finish() so the caller receives RESULT_OK. No Intent data is
            // attached, so the choice reaches other code only through the static selectedFrame.
            setResult(RESULT_OK);
            selectionCount++;
            // Each pick closes the activity at once, so the user cannot pick a second frame on the
            // same screen.
            finish();
        }
    }
}
