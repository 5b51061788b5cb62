package app.conversion

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordatec.torqapp.R

/**
 * `class RibbonHelper`: Shows or hides a collapsible section under its ribbon, and points the
 * ribbon's button up while the section is open and down while it is closed.
 */
class RibbonHelper {
    companion object {
        @JvmStatic
        fun setSectionShown(button: ImageView, section: ConstraintLayout, shown: Boolean, context: Context) {
            section.visibility = if (shown) View.VISIBLE else View.GONE
            button.setImageDrawable(AppCompatResources.getDrawable(context,
                if (shown) R.drawable.ic_arrow_drop_up_white_24dp else R.drawable.ic_arrow_drop_down_white_24dp))
        }
    }
}
