/*
 * Lets the user choose any image through the system picker and copies its bytes, unchanged, into
 * one fixed file in the app's private files folder. FreeCropActivity then gets a plain file path
 * instead of a content URI. onCreate wires the single button, a tap starts the pick, and
 * onActivityResult does the copy and moves on.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.fennolor.photoeditor.armysuitephotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Start screen: picks a picture from the gallery, copies it into a file of the app's own and
 * opens FreeCropActivity with that file's path.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Button pickButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    private void init() {
        pickButton = (Button) findViewById(R.id.btn_pick);
        pickButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // onActivityResult does not look at the request code, so any OK result reaching this
        // screen is taken as the picked image.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick opens nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Always the same name, so each pick replaces the previous copy.
        File picture = new File(getFilesDir(), "picture");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            FileOutputStream out = new FileOutputStream(picture);
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read gives no more bytes: a 20000-byte image takes reads
            // of 8192, 8192 and 3616.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the screen stays open and the crop screen is not started.
            return;
        }
        Intent intent = new Intent(this, FreeCropActivity.class);
        intent.putExtra("path", picture.getAbsolutePath());
        startActivity(intent);
    }
}
