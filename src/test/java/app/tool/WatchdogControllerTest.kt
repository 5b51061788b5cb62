/*
 * Checks WatchdogController against a plain activity and a bare overlay view, advancing the main
 * looper by set amounts of time. After start, the overlay shows within 9 seconds and the
 * connection-lost dialog appears by 11; dismissing that dialog finishes the activity. The second
 * test shows that a stop call, made after repeated start and restart calls, keeps both the dialog
 * and the overlay away.
 */
package app.tool

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.conversion.WatchdogController
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WatchdogControllerTest {

    @Test
    fun silentToolShowsConnectionLostAndDismissingFinishes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val overlay = View(activity)
        val watchdog = WatchdogController(overlay, activity, MainScope())

        watchdog.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue(watchdog.visible)
        assertEquals(View.VISIBLE, overlay.visibility)
        // At 9 seconds the overlay is up but the dialog has not appeared yet; it comes within the
        // next two seconds.
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        // Idling lets any work posted by the dismiss run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stoppedWatchdogStaysQuiet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val overlay = View(activity)
        val watchdog = WatchdogController(overlay, activity, MainScope())

        watchdog.start()
        watchdog.start()
        watchdog.restart()
        // Five seconds pass, fewer than the nine the first test waits, and then stop is called;
        // the next 20 seconds go well past the 11 at which the dialog appeared above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        watchdog.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(View.GONE, overlay.visibility)
    }
}
