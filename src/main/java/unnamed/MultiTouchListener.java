package unnamed;
// SKELETON: to be written (issue 5)
import android.view.MotionEvent;
import android.view.View;
public class MultiTouchListener implements View.OnTouchListener {
    public boolean onTouch(View view, MotionEvent event) { return false; }
}
