/*
 * Shows the image that Photo_Edit_Screen has just saved and offers to send it with ACTION_SEND
 * intents. It reads no Intent extras: the preview and every share stream come from the static
 * Photo_Edit_Screen.savedFile, so it must be started only after saveBitmap has written that file.
 * onCreate adds a banner ad at the bottom of main1, then init looks up the buttons and routes them
 * all to onClick. Three buttons target one app each through setPackage, one opens a system
 * chooser, and two go home or back.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennolor.photoeditor.armysuitephotoeditor.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView finalImage;
    ImageView ic_back;
    private List<Bitmap> imgFrames = new ArrayList<>();
    private List<Bitmap> imgStckers = new ArrayList<>();
    private List<Bitmap> imgBorders = new ArrayList<>();
    private ImageView iv_whatsapp;
    private ImageView iv_instagram;
    private ImageView iv_facebook;
    private ImageView iv_Share_More;
    private ImageView home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        RelativeLayout main1 = (RelativeLayout) findViewById(R.id.main1);
        Banner mBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The banner is added in code, centred horizontally and aligned to the bottom of main1,
        // before init looks up the other views.
        main1.addView(mBanner, bannerParameters);
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void init()
    {

        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);

        finalImage = (ImageView) findViewById(R.id.finalimg);

        // savedFile is the file saveBitmap has just written; a failed save opens no share screen.
        ImageLoader.with(this).load(Photo_Edit_Screen.savedFile).into(finalImage);
        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(this);

        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);

        iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);

        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);

        iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);


    }

    public void onClick(View v) {
        // shareIntent is built on every click, home and back included, but only the three
        // single-app cases send it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // EXTRA_TEXT carries the app name followed by a store address built from getPackageName().
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "&hl=en");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Photo_Edit_Screen.savedFile));
        switch (v.getId()) {
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits delivery to one app; if it is not installed, startActivity
                    // throws ActivityNotFoundException, which the catch turns into a short toast.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Photo_Edit_Screen.savedFile));
                    startActivity(shareIntent);
                } catch (Exception e) {

                   Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home: {
                Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP finishes every activity above
                // it, this one included, so back does not return here.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                StartAppAd.showAd(this);
                break;
            }
            case R.id.ic_back:
                // finish returns to the previous screen in the back stack without touching the
                // saved file.
                finish();
                break;
            case R.id.iv_Share_More:
                // A separate intent with the same type, text and stream; createChooser lists every
                // app that accepts an image ACTION_SEND.
                Intent moreIntent = new Intent(Intent.ACTION_SEND);
                moreIntent.setType("image/*");
                moreIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "&hl=en");
                moreIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Photo_Edit_Screen.savedFile));
                startActivity(Intent.createChooser(moreIntent, "Share Image using"));
                break;
            case R.id.iv_instagram:
                try {
                    // Same pattern as the first single-app case, with another package; a failure
                    // to start shows a toast.
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Photo_Edit_Screen.savedFile));
                    startActivity(shareIntent);
                } catch (Exception e) {

                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.iv_facebook:
                try {
                    // Same pattern again: one target package, and a failed start shows a short
                    // toast instead of leaving the screen.
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Photo_Edit_Screen.savedFile));
                    startActivity(shareIntent);
                } catch (Exception e) {

                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();

                }
                break;
        }

    }
}
