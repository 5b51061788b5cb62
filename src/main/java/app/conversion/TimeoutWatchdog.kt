package app.conversion

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.lordatec.torqapp.R

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `class TimeoutWatchdog`: Shows a connection lost dialog when the job is not cancelled in time.
 */
class TimeoutWatchdog(val contextRef: WeakReference<Context>, val scope: CoroutineScope) {

    lateinit var job: Job

    /**
     * `fun execute()`: Starts the timeout job.
     */
    fun execute() {
        job = scope.launch {
            // This waits ten seconds, and stop() must cancel the job before then to prevent the
            // dialog.
            delay(10000L)

            // Still running after the timeout: warn the user.
            if (!job.isCancelled) {
                val context = contextRef.get()!!
                // The dialog is built inside the coroutine, so scope must run on the main thread.
                // Dismissing it finishes the host when the context is an Activity.
                AlertDialog.Builder(context, R.style.Theme_MaterialComponents_Dialog_Alert)
                    .setTitle(context.getString(R.string.connectionLost))
                    .setMessage(context.getString(R.string.PAC_connectionLostBody))
                    .setOnDismissListener { (context as? Activity)?.finish() }
                    .create()
                    .show()
            }
        }
    }

    /**
     * `fun stop()`: Cancels the timeout job.
     */
    fun stop() {
        job.cancel()
    }
}
