/*
 * Holds an immutable pair of drawable resource ids, set once in the constructor. Neither id is
 * checked, so any int is accepted.
 */
package unnamed;

/**
 * One entry of the overlay list: its thumbnail and the overlay picture it puts on the photo.
 */
public class OverlayItem {

    private final int thumbRes;
    private final int overlayRes;

    public OverlayItem(int thumbRes, int overlayRes) {
        this.thumbRes = thumbRes;
        this.overlayRes = overlayRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }

    public int getOverlayRes() {
        return overlayRes;
    }
}
