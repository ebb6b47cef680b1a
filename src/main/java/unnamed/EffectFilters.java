package unnamed;
// SKELETON: to be written (issue 6)
import android.widget.ImageView;
public class EffectFilters {
    public static void applyOriginal(ImageView v) {}
    public static void applyEffect1(ImageView v) {}
    public static void applyEffect4(ImageView v) {}
    public static void applyEffect5(ImageView v) {}
    public static void applyEffect6(ImageView v) {}
    public static void applyEffect7(ImageView v) {}
    public static void applyEffect13(ImageView v) {}
    public static void applyEffect14(ImageView v) {}
    public static void applyEffect15(ImageView v) {}
    public static void applyEffect16(ImageView v) {}
    public static void applyEffect17(ImageView v) {}
    public static void applyEffect18(ImageView v) {}
    public static void applyEffect19(ImageView v) {}
    public static void applyEffect20(ImageView v) {}
}
