/*
 * Shows a notice that the connection was lost, with a single accept button, and reports how it
 * closed through the Fragment Result API. onCreateDialog attaches a key listener, onCreateView
 * inflates the layout, onViewCreated gives the accept button a click listener holding this
 * fragment, and onResume widens the window. Cancellation and sendResult both post a bundle under
 * the string form of the requestKey resource ID and then dismiss, so a receiver must listen under
 * that same string.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.conversion.BugReporter
import app.scan.ButtonClickListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

/**
 * Dialog telling the user that the connection was lost.
 */
internal class ConnectionLostDialog: DialogFragment() {
    /**
     * Sends each lifecycle message to BugReporter, tagged with this class's simple name and an
     * SLF4J logger for the class.
     */
    fun log(message: String) = BugReporter.writeLog(
        message,
        ConnectionLostDialog::class.simpleName,
        LoggerFactory.getLogger(ConnectionLostDialog::class.java)
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")
        // The framework-built Dialog is kept as is and only gains a key listener that is handed
        // this fragment.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            // Bind onKey listener to Dialog
            dialog.setOnKeyListener(DialogKeyListener(this))
        }
    }

    fun sendResult(resultCode: Int) {
        log("`sendResult():` Executing.")

        // The bundle carries only "resultCode". Because the key is the integer resource ID turned
        // into a string, listeners must register with requestKey.toString(). The result is posted
        // before dismiss() runs.
        setFragmentResult(requestKey.toString(), bundleOf("resultCode" to resultCode))
        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        log("`onCreateView():` Executing.")
        log("`onCreateView():` Completed.")
        return inflater.inflate(R.layout.df_connection_lost, container, false)
    }

    /**
     * Stretches the dialog to the full screen width.
     */
    override fun onResume() {
        super.onResume()
        log("`onResume():` Executing. Extracting reference to displayed `Dialog`.")
        // Asserts that a Dialog exists, so a fragment shown without one would throw here. The
        // width stretch is applied again on every resume.
        val dialog: Dialog = this.dialog!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        @Suppress("DEPRECATION")
        val window = dialog.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        log("`onResume():` Completed.")
    }

    /**
     * Binding methods for __FCL_AB_accept__.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lateinit var log: String

        log = "`onViewCreated():` Executing. Retrieving View references."
        log(log)
        view.apply {
            val acceptButton: ActionButton = findViewById(R.id.FCL_AB_accept)

            log("`onViewCreated():` Binding onClick event handlers.")
            // The listener receives this fragment as its owner, not the button.
            acceptButton.setOnClickListener(ButtonClickListener(this@ConnectionLostDialog))

            log("`onViewCreated():` Completed.")
        }
    }

    /**
     * Runs when the `Dialog` is cancelled and sends a cancelled result.
     *
     * @param dialog The cancelled dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing. Dismissing the inflated `ConnectionLostDF` instance.")

        // A cancel, such as a back press, is reported as Activity.RESULT_CANCELED through the same
        // path as any other result.
        sendResult(Activity.RESULT_CANCELED)
        log("`onCancel():` Completed.")
    }

    companion object {
        /**
         * An R.id value reused as a fragment-result key. Being const, it is identical for every
         * instance.
         */
        private const val requestKey = R.id.open_connectionLostDF
    }
}
