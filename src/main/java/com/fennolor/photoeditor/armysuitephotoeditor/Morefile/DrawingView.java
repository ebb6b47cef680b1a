package com.fennolor.photoeditor.armysuitephotoeditor.Morefile;
// SKELETON: to be written (issue 5)
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
public class DrawingView extends ImageView {
    public DrawingView(Context context) { super(context); }
    public void setDrawingEnabled(boolean enabled) {}
    public void setMODE(int mode) {}
    public void setOffset(int offset) {}
    public int getOffset() { return 0; }
    public void setRadius(int radius) {}
    public void setThreshold(int threshold) {}
    public void undo() {}
    public void redo() {}
    public Bitmap getFinalBitmap() { return null; }
}
