package app.conversion

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.lordatec.torqapp.R

import org.slf4j.Logger

import java.io.File
import java.lang.ref.WeakReference

/**
 * `class BugReporter`: Provides error logging, and bug reporting functions to user.
 */
class BugReporter(contextRef: WeakReference<Context>) {
    /**
     * The context is held weakly, and sendLogEmail needs it alive because the URI step uses
     * get()!!. That FileProvider authority must match a provider declared in the manifest whose
     * paths cover filesDir.
     */
    private val contextRef: WeakReference<Context> = contextRef

    /**
     * `sendLogEmail()`: Opens a user selected email client with a bug report and the
     * `app.log` file attached.
     */
    fun sendLogEmail() {

        // Create a file reference to the user's `app.log` file.
        val file = File(contextRef.get()?.filesDir, "app.log")

        // Package the file in a URI, for use with the email app.
        val uri: Uri = FileProvider.getUriForFile(contextRef.get()!!, "com.lordatec.fileprovider", file)

        // Create the email.
        val emailIntent = Intent(Intent.ACTION_SEND)

        // Localise the email destination.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contextRef.get()?.getString(R.string.supportEmail)))

        // Set the email type.
        emailIntent.setType("text/csv")

        // Assign the app.log payload.
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri)

        // Assign text fields.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, contextRef.get()?.getString(R.string.bugReportTitle))
        // Subject and body come from string resources, so they follow the device locale.
        emailIntent.putExtra(Intent.EXTRA_TEXT, contextRef.get()?.getString(R.string.bugReportBody))

        // Assign permisions.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Read permission lets the chosen email app open the content URI, and NEW_TASK allows
        // starting from a non-Activity context.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Create the destination.
        contextRef.get()?.startActivity(
            Intent.createChooser(
                emailIntent,
                contextRef.get()?.getString(R.string.emailSelectionTitle)
            )
        )
    }

    /**
     * companion object: Writes log messages to Crashlytics and to the given logger.
     */
    companion object {
        /**
         * Wrapper to concatenate a tag to log messages.
         */
        @JvmStatic
        fun writeLog(logString: String, tag: String?, timber: Logger) {
            // The tag is prefixed with no separator for Crashlytics, and the logger receives the
            // message alone.
            FirebaseCrashlytics.getInstance().log(tag + logString)
            timber.info(logString)
        }
    }
}
