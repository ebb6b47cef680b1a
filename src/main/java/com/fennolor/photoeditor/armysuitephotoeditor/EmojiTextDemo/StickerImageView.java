package com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo;
// SKELETON: to be written (issue 7)
import android.content.Context;
import android.graphics.Bitmap;
public class StickerImageView extends StickerView {
    public StickerImageView(Context context, StickerListener listener) { super(context); }
    public void setImageResource(int res) {}
    public void setImageBitmap(Bitmap bitmap) {}
}
