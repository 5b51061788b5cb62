/*
 * Shows a transmission error notice with a single accept button wired to ButtonClickListener. It
 * reads no arguments. When the user cancels by back or outside touch, onCancel calls sendResult,
 * which posts RESULT_OK under TAG and then dismisses, so the cancel path reports success rather
 * than a cancel code.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.DialogFragment
import app.conversion.BugReporter
import app.scan.ButtonClickListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

class TransmissionErrorDialog: DialogFragment() {

    companion object {
        /**
         * Fragment result key; the listening fragment must register under this same string.
         */
        const val TAG = "2131361809"
    }

    // region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")

        val dialog = super.onCreateDialog(savedInstanceState)

        // The key listener is attached to the Dialog object, which exists only once
        // super.onCreateDialog returns.
        dialog.setOnKeyListener(DialogKeyListener(this))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        log("`onCreateView():` Executing.")

        log("`onCreateView():` Completed.")

        return inflater.inflate(R.layout.df_transmission_error, container, false)
    }

    override fun onResume() {
        super.onResume()

        log("`onResume():` Executing.")

        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // The dialog is shown by onResume, so it is normally set; the !! throws if it is not.
        val dialog = this.dialog!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        // Full-width, content-height window; a null window makes let yield null and the trailing
        // !! throw.
        dialog.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }!!

        log("`onResume():` Completed.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing. Retrieving View references.")
        // If the layout lacks FTE_AB_accept, findViewById returns null and the assignment to the
        // non-null ActionButton type throws.
        val okButton: ActionButton = view.findViewById(R.id.FTE_AB_accept)

        log("`onViewCreated():` Binding onClick event handlers.")
        okButton.setOnClickListener(ButtonClickListener(this))

        log("`onViewCreated():` Completed.")
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `TransmissionErrorDF` instance.")
        // A user dismissal still produces a result, and that result is RESULT_OK.
        sendResult()

        log("`onCancel():` Completed.")
    }
    // endregion

    // region Utilities
    fun sendResult() {
        log("`sendResult():` Executing. Result code = RESULT_OK")

        // The bundle carries only "resultCode", fixed at RESULT_OK, and is posted before
        // dismiss().
        setFragmentResult(
            TAG,
            bundleOf("resultCode" to Activity.RESULT_OK)
        )

        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        dismiss()
    }

    fun log(message: String) {
        BugReporter.writeLog(
            message,
            TransmissionErrorDialog::class.simpleName,
            LoggerFactory.getLogger(TransmissionErrorDialog::class.java))
    }
    // endregion


}
