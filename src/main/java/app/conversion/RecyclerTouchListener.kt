package app.conversion

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * `class RecyclerTouchListener`: Custom touch listener used to handle on tap actions, to provide
 * feedback to the user.
 */
class RecyclerTouchListener(context: Context, recyclerView: RecyclerView, clickListener: OnItemClickListener?) : RecyclerView.OnItemTouchListener {

    private lateinit var gestureDetector: GestureDetector
    private var clickListener: OnItemClickListener? = clickListener

    /**
     * `interface OnItemClickListener`: Is an interface implemented so the listen can be executed
     * in the activity itself, where the resource context itself is held.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    /**
     * `class GestureListener()`: Internal class containing all the logic for the `recyclerView` tap
     * events.
     */
    class GestureListener(recyclerView: RecyclerView, clickListener: OnItemClickListener?) : GestureDetector.SimpleOnGestureListener() {

        private var clickListener = clickListener
        private var recyclerView = recyclerView

        /**
         * Returning true makes GestureDetector.onTouchEvent report the tap-up, which triggers
         * onItemClick in onInterceptTouchEvent.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        /**
         * The detector delivers long presses here, not through the return value of
         * onInterceptTouchEvent.
         */
        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null && clickListener != null) {
                clickListener!!.onItemLongClick(child, recyclerView.getChildAdapterPosition(child))
            }
        }
    }

    /**
     * `init`: Creates the gesture detector for the listener.
     */
    init {
        // clickListener must be non-null here, because the `!!` throws when constructed with null.
        gestureDetector = GestureDetector(context, GestureListener(recyclerView, clickListener!!))
    }

    override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * `onInterceptTouchEvent()`: The main handler for the class, where the tap events are translated
     * into handles for the click listener.
     */
    override fun onInterceptTouchEvent(view: RecyclerView, motionEvent: MotionEvent): Boolean {
        val child = view.findChildViewUnder(motionEvent.x, motionEvent.y)
        // The detector is the last operand, so events outside any child never reach it. Returning
        // true intercepts the tap so the child views do not receive it.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            // The position can be RecyclerView.NO_POSITION while the adapter is being updated.
            clickListener!!.onItemClick(child, view.getChildAdapterPosition(child))
            return true
        }
        return false
    }
}
