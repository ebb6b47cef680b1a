/*
 * Each grid cell is a plain ImageView, full column width and 72 dp high, showing one drawable id
 * from the list. getItem returns that id and getItemId the position. The list is kept by
 * reference, not copied.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable id of FrameActivity's sticker set as a cell of its grid.
 */
public class FrameAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> items;

    public FrameAdapter(Context c, ArrayList<Integer> items) {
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
        // A recycled cell already has its size set, so only its picture is changed.
        ImageView cell = (ImageView) v;
        if (cell == null) {
            cell = new ImageView(context);
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        }
        cell.setImageResource(items.get(i));
        return cell;
    }
}
