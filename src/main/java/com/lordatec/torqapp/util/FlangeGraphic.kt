/*
 * Draws a circular outline and up to twelve bolt drawables spaced around it, clockwise from the
 * top. Geometry is computed once, on the first onDraw, from the view's size at that moment. Each
 * bolt's drawable comes from an image view in bolts and is painted onto this view's canvas.
 * boltDisplayedFlags drives drawing and colouring: below 1 hides a bolt, 1 marks it shown and
 * pending, and 2 marks a recorded success or failure, which pending re-tinting and both lookup
 * methods skip.
 */
package com.lordatec.torqapp.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color.BLACK
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.MutableLiveData
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import org.slf4j.LoggerFactory.getLogger
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class FlangeGraphic : View {
    private var initialized = false
    private var centerX = 0F
    private var centerY = 0F
    private var viewHeight = 0
    private var radius = 0F
    /**
     * Subtracted from half the shorter side, so the 8-pixel outline stroke, centred on the circle,
     * stays inside the view.
     */
    private var padding = 15
    private var boltRadius = 0F
    private var paint = Paint()
    private var boltSize = Rect()

    /**
     * Each slot is filled in the constructor with an image view holding the hex bolt drawable, and
     * is indexed in step with boltDisplayedFlags.
     */
    var bolts: Array<AppCompatImageView?> = arrayOfNulls(12)//TODO: Change to use tool's bolt count.
    var boltDisplayedFlags: Array<Int> = arrayOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
    /**
     * Rebuilt on every draw, but only for drawn bolts; hidden bolts keep their previous entry.
     */
    private var boltRects: Array<Rect?> = arrayOfNulls(12)

    /**
     * Set false when the geometry is initialized and true after each completed draw.
     */
    private var drawState: MutableLiveData<Boolean> = MutableLiveData()

    companion object {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View(context, attrs)

        bolts.forEachIndexed { i, _ ->
            bolts[i] = AppCompatImageView(context).also {
                it?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_hex_bolt))
                it?.isClickable = true
                it?.isFocusable = true
            }
        }
    }

    fun log(message: String) {
        val logger = getLogger(FlangeGraphic::class.java)
        BugReporter.writeLog(message, FlangeGraphic::class.simpleName, logger)
    }

    protected fun setPaintAttributes(color: Int, paintStyle: Paint.Style, strokeWidth: Float, antiAlias: Boolean) {
        log("`setPaintAttributes()`: Executing with colour code ${color}.")

        // Resetting first stops style or flags from an earlier use of the shared Paint carrying
        // over.
        paint.reset()
        paint.color = color
        paint.style = paintStyle
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = antiAlias

        log("`setPaintAttributes()`: Completed.")
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Width and height are zero until layout, so they are read here. Because initialized is
        // never cleared, a later size change keeps the old geometry.
        if (!initialized) {
            log("`onDraw()`: Class not initialized! Calling `initializeClass()`.")
            initializeClass()
        }

        drawBackground(canvas!!)

        drawBolts(canvas).also { drawState.setValue(true) }
    }

    private fun initializeClass() {
        log("`initializeClass()`: Executing. Initializing class properties.")

        viewHeight = height
        centerX = width/2f
        centerY = viewHeight/2f
        // Example: a 400×600 view gives centre (200, 300), radius 200 − 15 = 185 and boltRadius
        // 148.
        radius = (min(viewHeight, width)/2f) - padding
        boltRadius = radius * 0.8f

        initialized = true

        drawState.setValue(false)

        log("`initializeClass()`: Calling `setBoltsPending()`.")
        setBoltsPending()

        log("`initializeClass()`: Completed.")
    }

    private fun drawBackground(canvas: Canvas) {
        log("`drawBackground()`: Executing.")

        //Inner black outline.
        setPaintAttributes(
            BLACK,
            Paint.Style.STROKE,
            8F,
            true
        )
        canvas.drawCircle(centerX, centerY, radius, paint)

        log("`drawBackground()`: Completed.")
    }

    private fun drawBolts(canvas: Canvas) {
        log("`drawBolts()`: Executing.")

        bolts.forEachIndexed { i, bolt ->
            /*We'll only draw and configure visible bolts.*/
            if (boltDisplayedFlags[i] >= 1) {
                /*Starting at the top, each bolt starts at 12.
                    The spacing is based on the number of bolts.*/
                val j = (i - 3).toDouble()

                // j = i − 3 puts bolt 0 at −90°, the top, because y grows downward. Each index
                // adds 30° clockwise, so with the example geometry bolt 0 sits at (200, 152) and
                // bolt 3 at (348, 300). boltSize stays an empty Rect, so its offsets add 0.
                val x = (centerX + (boltRadius * cos(j * (2 * PI / 12))) - (boltSize.width()/2f)).toFloat()
                val y = (centerY + (boltRadius * sin(j * (2 * PI / 12))) + (boltSize.height()/2f)).toFloat()
                //TODO: Adjust this to better position each bolt.

                //Preparing the `boltRect`.
                val drawable = bolt?.drawable!!
                val halfDrawableWidth = drawable.intrinsicWidth / 2f
                val halfDrawableHeight = drawable.intrinsicHeight / 2f
                // The rect is centred on (x, y). A 48×48 drawable at (200, 152) gets (176, 128,
                // 224, 176).
                boltRects[i] = Rect(
                    (x - halfDrawableWidth).toInt(),
                    (y - halfDrawableHeight).toInt(),
                    (x + halfDrawableWidth).toInt(),
                    (y + halfDrawableHeight).toInt()
                )

                /*Resetting the bounding box for this bolt's drawable and drawing it.*/
                drawable.bounds = boltRects[i]!!
                drawable.draw(canvas)
            }
        }

        log("`drawBolts()`: Completed.")
    }

    fun setBoltsPending() {
        log("`setBoltsPending()`: Executing.")

        // Hidden bolts (flag 0) are tinted too, so they already show as pending if made visible.
        bolts.forEachIndexed { i, _ ->
            /*A value greater than 1 indicates that this bolt is already configured. We
            don't want to reconfigure these.*/
            if (boltDisplayedFlags[i] <= 1) {
                if (SDK_INT > LOLLIPOP)
                    ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_pending_states))
                else
                    ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_pending_states))
            }
        }

        log("`setBoltsPending()`: Completed. Calling `invalidate()`.")
        invalidate()
    }

    private fun setBoltPending(i: Int) {
        log("`setBoltPending()`: Executing. i = ${i}")

        if (SDK_INT > LOLLIPOP)
            ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_pending_states))
        else
            ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_pending_states))

        log("`setBoltPending()`: Completed.")
    }

    fun setBoltSuccess(i: Int) {
        log("`setBoltSuccess()`: Executing. i = ${i}")

        // Flag 2 keeps the bolt drawn but protects its colour from setBoltsPending and removes it
        // from both lookup methods, which match only 1.
        boltDisplayedFlags[i] = 2

        // The colour state list then resolves against a view that is not activated, pressed or
        // selected.
        with(bolts[i]) {
            this?.isActivated = false
            this?.isPressed = false
            this?.isSelected = false
        }

        // Nothing here calls invalidate, so the new tint appears on the next draw.
        if (SDK_INT > LOLLIPOP)
            ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_success_states))
        else
            ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_success_states))

        log("`setBoltSuccess()`: Completed.")
    }

    fun setBoltFailure(i: Int) {
        log("`setBoltFailure()`: Executing. i = ${i}")

        boltDisplayedFlags[i] = 2

        with(bolts[i]) {
            this?.isActivated = false
            this?.isPressed = false
            this?.isSelected = false
        }

        if (SDK_INT > LOLLIPOP)
            ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_failure_states))
        else
            ImageViewCompat.setImageTintList(bolts[i]!!, AppCompatResources.getColorStateList(context, R.color.bolt_failure_states))

        log("`setBoltFailure()`: Completed.")
    }

    /**Finds the offset from `activeIndex` to the first shown bolt at or after it; 0 if there is none.*/
    fun activateFirstBolt(activeIndex: Int): Int {
        log("`activateFirstBolt()`: Executing. activeIndex = ${activeIndex}")

        // Example: with activeIndex 2, flags[2] = 2 and flags[3] = 1, this returns 1. A 0 means
        // either the bolt at activeIndex is shown or no bolt is. An activeIndex of 12 or more
        // skips the loop, and a negative one throws.
        for (i in activeIndex until bolts.size) {
            if (boltDisplayedFlags[i] == 1) {
                log("`activateFirstBolt()`: Completed, returning ${i - activeIndex}.")
                return i - activeIndex
            }
        }
        log("`activateFirstBolt()`: Completed, returning 0.")
        return 0
    }

    /**Finds the index of the nth shown bolt; 0 if there is none.*/
    fun extractNthShownBolt(n: Int): Int {
        log("`extractNthShownBolt()`: Executing. n = ${n}")

        var shownBoltCount = 0
        // n counts from 0 over flag-1 bolts only: with flags 2, 1, 1, …, n = 1 returns 2. It also
        // returns 0 when fewer than n + 1 bolts are shown.
        for (i in bolts.indices) {
            if (boltDisplayedFlags[i] == 1) {
                if (shownBoltCount == n) {
                    log("`extractNthShownBolt()`: Completed, returning ${i}.")
                    return i
                }
                shownBoltCount++
            }
        }

        log("`extractNthShownBolt()`: Completed, returning 0.")
        return 0
    }
}
