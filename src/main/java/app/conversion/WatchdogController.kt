package app.conversion

import android.content.Context
import android.view.View

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

/**
 * `class WatchdogController()`: Centrally coordinates the functions required to display/hide the
 * no connected product warning for the tablet applications.
 */
class WatchdogController(anchorView: View, context: Context, scope: CoroutineScope) {

    /**
     * Context is held weakly so the controller does not keep it alive, while anchorView is held
     * strongly.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val anchorView: View = anchorView
    private lateinit var watchdog: TimeoutWatchdog
    private val scope = scope
    // Whether the warning is shown, not whether a watchdog job is running.
    var visible: Boolean = false
        private set

    /**
     * `fun start()`: Starts the controller class itself.
     */
    fun start() {

        // Raise the `connect to product` icon display
        if(!visible) {
            // The visible flag stops repeated starts from fading in again. Each call still creates
            // a new TimeoutWatchdog and replaces the field.
            ViewFader.fade(anchorView, View.VISIBLE, 0.4f, 200)
            visible = true
        }

        // Cancel any previous watchdog job, then create the `TimeoutWatchdog` object.
        if (::watchdog.isInitialized) watchdog.stop()
        watchdog = TimeoutWatchdog(contextRef, scope)

        // Start the watchdog job.
        watchdog.execute()
    }

    /**
     * `fun stop()`: Stops the controller class itself.
     */
    fun stop() {

        // Lower the `connect to product` icon display
        if(visible) {
            // Hiding is skipped when already hidden, but the watchdog is cancelled either way, so
            // start() must have run first because watchdog is lateinit.
            ViewFader.fade(anchorView, View.GONE, 0.0f, 200)
            visible = false
        }

        // Cancel the watchdog job.
        watchdog.stop()
    }

    /**
     * `fun restart()` Cancels the current running watchdog job, and starts a new one.
     */
    fun restart() {
        // The current job is cancelled before start() replaces the watchdog, so the old timeout
        // cannot fire.
        watchdog.stop()
        start()
    }
}
