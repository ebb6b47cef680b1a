/*
 * Uses an ImageView as the sticker's main view. The casts in both setters hold because the
 * constructor always passes an ImageView, and each setter replaces whatever the sticker showed
 * before.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker showing an image: a frame drawable or the text picture.
 */
public class StickerImageView extends StickerView {

    public StickerImageView(Context context, StickerListener listener) {
        super(context, listener, new ImageView(context));
    }

    public void setImageResource(int res) {
        ((ImageView) mainView).setImageResource(res);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }
}
