/*
 * Shows an unknown product notice and, on leaving, moves the user to ToolScanA while finishing the
 * hosting activity. The accept button gets a ButtonClickListener. Back or outside touch calls
 * acceptClicked directly, which dismisses the dialog, starts ToolScanA and finishes the activity,
 * in that order. No fragment result is posted on the cancel path.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.conversion.BugReporter
import app.scan.ButtonClickListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.ToolScanA
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

/**
 * Notice for an unknown product. Accepting and cancelling both lead to ToolScanA and end with
 * finish() on the activity.
 */
class UnknownProductDialog : DialogFragment() {

    companion object {
        const val RESULT_CANCELED = 0
    }

    // region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")

        val dialog = super.onCreateDialog(savedInstanceState)

        // Key events go to DialogKeyListener, attached to the Dialog object created just above.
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

        return inflater.inflate(R.layout.df_unknown_product, container, false)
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
        // If the layout lacks FUP_AB_accept, findViewById returns null and the assignment to the
        // non-null ActionButton type throws.
        val okButton: ActionButton = view.findViewById(R.id.FUP_AB_accept)

        log("`onViewCreated():` Binding onClick event handlers.")
        okButton.setOnClickListener(ButtonClickListener(this))

        log("`onViewCreated():` Completed.")
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `UnknownProductDF` instance.")
        // Cancelling follows the same route as accepting, so backing out also launches ToolScanA
        // and finishes the host activity.
        acceptClicked()

        log("`onCancel():` Completed.")
    }
    // endregion

    // region Utilities
    fun acceptClicked() {
        log("`acceptClicked():` Executing.")

        log("`acceptClicked():` `Intent` instantiation & population with an `ToolScanA` instance.")
        // The intent is built before dismiss() runs, and finish() is called on the activity only
        // after startActivity has the intent.
        val intent = Intent(requireActivity(), ToolScanA::class.java)

        log("`acceptClicked():` Completed. Dismissing this `DialogFragment` instance.")
        // The dialog is dismissed first; the activity is reached again through requireActivity()
        // below, which throws if the fragment has no activity by then.
        dismiss()

        log("`acceptClicked():` Launching an `Activity` using the created `Intent`.")
        // startActivity is called through the fragment, so ToolScanA is launched from the hosting
        // activity.
        startActivity(intent)

        log("`acceptClicked():` Completed. Dismissing the `LandingPageActivity` instance.")
        // Finishing the host after the launch removes it from the back stack, so pressing back in
        // ToolScanA does not return to it.
        requireActivity().finish()
    }

    fun log(message: String) {
        // Logs through BugReporter.writeLog with this class's simple name and its SLF4J logger.
        BugReporter.writeLog(
            message,
            UnknownProductDialog::class.simpleName,
            LoggerFactory.getLogger(UnknownProductDialog::class.java))
    }
    // endregion


}
