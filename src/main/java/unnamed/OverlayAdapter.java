/*
 * Each cell is a 64 dp square ImageView showing an item's thumbnail drawable. getItem returns the
 * whole OverlayItem, which also carries the overlay drawable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each overlay in the editing screen's horizontal list.
 */
public class OverlayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OverlayItem> items;

    public OverlayAdapter(Context c, ArrayList<OverlayItem> items) {
        this.context = c;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View v, ViewGroup p) {
        // A recycled view is reused only if it is an ImageView. Size and picture are set on every
        // call, so a reused cell never keeps an old thumbnail.
        ImageView thumb = v instanceof ImageView ? (ImageView) v : new ImageView(context);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        thumb.setImageResource(items.get(i).getThumbRes());
        return thumb;
    }
}
