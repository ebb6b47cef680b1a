// Small replacement for the HListView library's widget (no registry serves it here): a
// horizontal, scrollable row with one view per adapter item, reporting taps to its listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private OnItemClickListener listener;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /**
     * Unlike the library, this builds every item view at once without recycling and registers no
     * data observer, so adapter changes need another setAdapter call.
     */
    public void setAdapter(ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new ItemClickListener(i, adapter.getItemId(i)));
            row.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ItemClickListener implements View.OnClickListener {
        private final int position;
        private final long id;

        ItemClickListener(int position, long id) {
            this.position = position;
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(HListView.this, view, position, id);
            }
        }
    }
}
