/*
 * A clickable compound view that inflates a title-and-body layout and fills both texts once from
 * XML attributes; it has no setters, so the text stays fixed after construction.
 */
package com.lordatec.torqapp.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordatec.torqapp.R

class LinkTextView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

       // inflate layout from XML
        inflate(context, R.layout.link_text_view, this)

        // find views
        val titleView: TextView = findViewById(R.id.LTV_TV_title)
        val bodyView: TextView = findViewById(R.id.LTV_TV_body)

        // apply attributes
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LinkTextView)

        // set styles
        titleView.text = attributeArray.getString(1)
        // A missing attribute yields null, which the TextView shows as empty.
        bodyView.text = attributeArray.getString(0)

        // misc
        this.isClickable = true
        this.isFocusable = true
        this.invalidate()
        attributeArray.recycle() // free up memory
    }
}
