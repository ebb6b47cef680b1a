package unnamed;
// SKELETON: to be written (issue 6)
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.ArrayList;
public class OverlayAdapter extends BaseAdapter {
    public OverlayAdapter(Context c, ArrayList<OverlayItem> items) {}
    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public View getView(int i, View v, ViewGroup p) { return null; }
}
