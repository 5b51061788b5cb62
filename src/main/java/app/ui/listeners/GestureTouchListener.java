package app.ui.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// The `GestureTouchListener()` class is a custom implementation of the `View.OnTouchListener()`
// interface which passes touch events on to a `GestureDetector`.
public final class GestureTouchListener implements View.OnTouchListener {

    // A field to store references to the passed in arguments.
    public final GestureDetector gestureDetector;
    /**
     * ViewClickListener kind 0 reads the selectionActive flag that is set on this adapter.
     */
    public final MixedEntityAdapter fragment;
    public final RecyclerView.ViewHolder viewHolder;


    // CLASS CONSTRUCTOR
    // ****************************************************************************************************
    public GestureTouchListener(GestureDetector gestureDetector, MixedEntityAdapter fragment, RecyclerView.ViewHolder viewHolder) {
        this.gestureDetector = gestureDetector;
        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }
    // ****************************************************************************************************


    // This method is called when one of the registered views is touched. When the
    // GestureDetector consumes the event, the item's position is marked as selected.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The value returned by this onTouch() method should be equal to the return
        // value returned by the GestureDetector.
        boolean gestureTouch = gestureDetector.onTouchEvent(event);
        // Setting selectionActive makes the next click on the item only clear the flag instead of
        // toggling the selection.
        if (gestureTouch) {
            fragment.selectionActive = true;
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1), and that value is
            // published as is.
            fragment.selectedIndex.setValue(viewHolder.getAdapterPosition());
        }

        // Events the detector does not consume stay available to the view's other handlers.
        return gestureTouch;
    }
}
