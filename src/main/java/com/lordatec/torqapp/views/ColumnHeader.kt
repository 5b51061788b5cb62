/*
 * A clickable column header that shows a title and an arrow icon split by a guideline, all first
 * set from XML attributes. Callers can later change the title, replace or hide the arrow, fade it,
 * or move the split.
 */
package com.lordatec.torqapp.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.lordatec.torqapp.R
import androidx.appcompat.content.res.AppCompatResources

class ColumnHeader : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // inflate layout from XML
        inflate(context, R.layout.column_header, this)

        // find views
        val textView: TextView = findViewById(R.id.CH_TV_text)
        val guideLine: Guideline = findViewById(R.id.CH_GL_vert)
        val icon: ImageView = findViewById(R.id.CH_IV_arrow)

        // apply attributes
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ColumnHeader)

        // set styles
        textView.text = attributeArray.getString(3)
        // Without the attribute at index 2 the guideline sits at 78% of the layout.
        guideLine.setGuidelinePercent(attributeArray.getFloat(2, 0.78f))
        icon.contentDescription = attributeArray.getString(0)

        // The arrow is replaced only when the attribute resolves, so otherwise the layout's own
        // image stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val drawable: Drawable? = attributeArray.getDrawable(1)
            if (drawable != null) {
                icon.setImageDrawable(drawable)
            }
        }
        else {
            // -1 is the default that marks the attribute as absent.
            val resource = attributeArray.getResourceId(1, -1)
            if (resource != -1)
            icon.setImageDrawable(AppCompatResources.getDrawable(context, resource))
        }

        // misc
        this.isClickable = true
        this.isFocusable = true
        this.invalidate()
        attributeArray.recycle() // free up memory
    }

    /**
     * Set arrow icon.
     * @param drawable if null, arrow not displayed.
     */
    fun setArrowIcon(drawable: Drawable?)
    {
        // find views
        val icon: ImageView = findViewById(R.id.CH_IV_arrow)

        // Passing null clears the image, hiding the arrow.
        icon.setImageDrawable(drawable)
        this.invalidate()
    }


    /**
     * Alpha runs from 0 (invisible) to 1 (opaque), leaving the arrow's space in place.
     */
    fun setArrowAlpha(value: Float)
    {
        val icon: ImageView = findViewById(R.id.CH_IV_arrow)

        icon.alpha = value
        this.invalidate()
    }

    fun setTitle(title: String)
    {
        // find views
        val textView: TextView = findViewById(R.id.CH_TV_text)
        val icon: ImageView = findViewById(R.id.CH_IV_arrow)

        textView.text = title
        icon.contentDescription = title
        this.invalidate()
    }

    fun setColumnSplit(split: Float)
    {
        // find views
        val guideline: Guideline = findViewById(R.id.CH_GL_vert)

        // The split is a fraction of the layout, as in the constructor; for example, 0.5 places
        // the guideline halfway.
        guideline.setGuidelinePercent(split)
        this.invalidate()
    }
}
