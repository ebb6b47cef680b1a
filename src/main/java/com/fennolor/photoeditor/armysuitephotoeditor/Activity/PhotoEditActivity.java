/*
 * Sits between free crop and the editor. The bitmap arrives through AppConstants.savedBitmap and
 * lives in the static currentBitmap while the eraser works on it. It leaves through
 * AppConstants.selectedBitmap. EraserActivity swaps currentBitmap rather than calling back, so the
 * picture is redrawn from that field each time this screen resumes.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fennolor.photoeditor.armysuitephotoeditor.R;

import unnamed.AppConstants;

/**
 * Shows the free crop result, opens the eraser on it and hands it on to Photo_Edit_Screen.
 */
public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener {

    /** The cut-out being worked on. EraserActivity reads it and writes its result back here. */
    public static Bitmap currentBitmap;
    private ImageView photoView;
    private Button backButton;
    private Button eraserButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        // Reset on every creation, so if this screen is recreated it starts again from the free
        // crop result and drops any erased version held in currentBitmap.
        currentBitmap = AppConstants.savedBitmap;
        init();
    }

    // Shows currentBitmap again when the eraser returns.
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first display as well and init
        // needs no setImageBitmap of its own.
        photoView.setImageBitmap(currentBitmap);
    }

    private void init() {
        photoView = (ImageView) findViewById(R.id.iv_photo);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        eraserButton = (Button) findViewById(R.id.btn_eraser);
        eraserButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_eraser:
                startActivity(new Intent(this, EraserActivity.class));
                break;
            case R.id.btn_next:
                // Photo_Edit_Screen takes its picture from AppConstants, not from an intent extra,
                // so this must be set before it starts.
                AppConstants.selectedBitmap = currentBitmap;
                startActivity(new Intent(this, Photo_Edit_Screen.class));
                break;
        }
    }
}
