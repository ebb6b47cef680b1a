package com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo;
// SKELETON: to be written (issue 7)
import android.content.Context;
import android.widget.FrameLayout;
public abstract class StickerView extends FrameLayout {
    public interface StickerListener { void onHideControls(); }
    public StickerView(Context context) { super(context); }
    public void setControlItemsHidden(boolean hidden) {}
}
