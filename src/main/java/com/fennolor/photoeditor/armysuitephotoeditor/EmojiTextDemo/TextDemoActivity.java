package com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo;
// SKELETON: to be written (issue 7)
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
public class TextDemoActivity extends AppCompatActivity {
    public static Bitmap textBitmap;
}
