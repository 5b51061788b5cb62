package app.conversion

import android.view.View

/**
 * Fades a view to an alpha and then gives it a visibility.
 */
object ViewFader {

    fun fade(view: View, visibility: Int, alpha: Float, duration: Long) {
        // A view being shown must be visible while its alpha rises.
        if (visibility == View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
        view.animate().cancel()
        view.animate().alpha(alpha).setDuration(duration).withEndAction { view.visibility = visibility }.start()
    }
}
