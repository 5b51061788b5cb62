/*
 * A compound control that inflates an icon-plus-label layout into itself and configures both
 * children from XML attributes in its constructor. Callers can then swap the icon, change the
 * label, hide the content or toggle tappability. Every method looks its children up again by id
 * rather than caching them.
 */
package com.lordatec.torqapp.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordatec.torqapp.R
import androidx.appcompat.content.res.AppCompatResources

/**
 * Button with an icon and a text label that can be made
 * active or inactive.
 */
class ActionButton
    : ConstraintLayout {

        // Only the XML-inflation constructor exists, and attributes are read by positional index
        // into the ActionButton styleable array.
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

            // inflate layout from XML
            inflate(context, R.layout.action_button, this)

            // find views
            val icon: ImageView = findViewById(R.id.AB_IV_icon)
            val textView: TextView = findViewById(R.id.AB_TV_text)

            // apply attributes
            val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ActionButton)

            // set icon
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Older platforms go through the resource id and AppCompatResources, which can
                // load vector drawables there.
                icon.setImageDrawable(attributeArray.getDrawable(2))
            } else {
                val resource = attributeArray.getResourceId(2, -1)
                icon.setImageDrawable(AppCompatResources.getDrawable(context, resource))
            }
            icon.contentDescription = attributeArray.getString(1)

            // set text
            textView.text = attributeArray.getString(5)
            textView.isAllCaps = attributeArray.getBoolean(0, true)
            val layoutParams = textView.layoutParams as LayoutParams
            // setMargins takes pixels, so this flag adds a 4-pixel top margin, not 4dp.
            if (attributeArray.getBoolean(4, false))
            {
                layoutParams.setMargins(0, 4, 0, 0)
            }
            // Minimum and maximum both come from index 3, which fixes the label at exactly that
            // many lines, 3 when the attribute is absent.
            textView.minLines = attributeArray.getInteger(3, 3)
            textView.maxLines = attributeArray.getInteger(3, 3)
            textView.layoutParams = layoutParams

            // misc
            this.isClickable = true
            this.isFocusable = true
            this.invalidate()
            // Recycling must follow the last read from the typed array.
            attributeArray.recycle() // free up memory
        }

    /**
     * Sets visibility of icon/text content.
     */
    fun setContentVisible(isVisible: Boolean)
    {
        // find views
        val icon: ImageView = findViewById(R.id.AB_IV_icon)
        val textView: TextView = findViewById(R.id.AB_TV_text)

        // GONE, unlike INVISIBLE, also frees the children's layout space.
        icon.visibility = if (isVisible) VISIBLE else GONE
        textView.visibility = if (isVisible) VISIBLE else GONE

        this.invalidate()
    }

    /**
     * Replaces old icon with new one.
     */
    fun setIcon(resource: Drawable?)
    {
        // find views
        val icon: ImageView = findViewById(R.id.AB_IV_icon)

        icon.setImageDrawable(resource)
        this.invalidate()
    }

    fun setLabel(title: String)
    {
        // find views
        val icon: ImageView = findViewById(R.id.AB_IV_icon)
        val textView: TextView = findViewById(R.id.AB_TV_text)

        icon.contentDescription = title
        textView.text = title
        this.invalidate()
    }

    // activate/deactivate button to be tappable
    fun setActive(isEnabled: Boolean)
    {
        // find views
        val icon: ImageView = findViewById(R.id.AB_IV_icon)
        val textView: TextView = findViewById(R.id.AB_TV_text)
        val rootLayout: ConstraintLayout = findViewById(R.id.AB_CL_root)

        // Inactive dims both children to 30% opacity and stops taps and focus; true restores the
        // constructor's state.
        icon.alpha = (if (isEnabled) 1.0f else 0.3f)
        textView.alpha = (if (isEnabled) 1.0f else 0.3f)
        this.isClickable = isEnabled
        this.isFocusable = isEnabled
        this.invalidate()
    }
}
