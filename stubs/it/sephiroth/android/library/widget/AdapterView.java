// Small replacement for the HListView library's AdapterView (no registry serves it here): only
// the item click listener that Photo_Edit_Screen uses.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Unlike the library's ViewGroup-based class, this scrolls as a HorizontalScrollView and declares
 * no adapter methods.
 */
public abstract class AdapterView<T> extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
