package unnamed;
// SKELETON: to be written (issue 6)
public class OverlayItem {
    public OverlayItem(int thumbRes, int overlayRes) {}
    public int getOverlayRes() { return 0; }
}
