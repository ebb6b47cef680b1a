package com.fennolor.photoeditor.armysuitephotoeditor.Morefile;
// SKELETON: to be written (issue 4)
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
public class FreeCropView extends View {
    public static List<Point> points = new ArrayList<>();
    public FreeCropView(Context context, Bitmap bitmap) { super(context); }
    public static boolean isCropInside() { return true; }
}
