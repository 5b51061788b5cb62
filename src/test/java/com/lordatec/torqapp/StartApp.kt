/*
 * Launches the app the way a host would and reports what its first screen shows. The launcher
 * activity is read from the package manager's launch intent, then built with Robolectric and made
 * visible. Its window's view tree is walked to print every shown, non-blank text, and the screen
 * is drawn into a PNG file. Native graphics mode makes that drawing produce real pixels.
 */
package com.lordatec.torqapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordatec.torqapp.util.TorqApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: does the host's part, launching the manifest's launcher activity
 * as Android would, then prints the texts its screen shows and draws it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TorqApp::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails here if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // visible() attaches the decor view to the window so that it is measured and laid out,
        // which gives the width and height the bitmap uses below.
        val screen = Robolectric.buildActivity(launcher, launch).setup().visible().get().window.decorView

        println("${launcher.simpleName} shows:")
        fun texts(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) println("  ${view.text}")
            // Depth-first: each group's children are visited in index order, so the texts print in
            // layout order.
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
        }
        texts(screen)

        // The path is relative to the test's working directory, and outputStream fails if the
        // target folder does not exist.
        val png = File("target/start-screen.png")
        Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).apply {
            screen.draw(Canvas(this))
            // PNG is lossless, so the quality of 100 is ignored; use closes the stream even if
            // compress throws.
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screen drawn to ${png.path}")
    }
}
