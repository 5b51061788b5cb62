/*
 * Asks the user to confirm a deletion and reports the outcome under TAG through the fragment
 * result API. The caller supplies the arguments "Selected?" and "Entity ID". onViewCreated uses
 * them to pick the title and body strings, and gives the cancel and accept buttons a
 * ResultDialogClickListener tagged 0 and 1. Missing arguments, or a cancel by back or outside
 * touch, post RESULT_CANCELED through sendResult. sendResult always dismisses after posting, so
 * every path that calls it also closes the dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory.getLogger

class ConfirmDeleteDialog : DialogFragment() {

    companion object {
        /**
         * Result key for setFragmentResult; the listening fragment must register under this same
         * string to receive the bundle.
         */
        const val TAG = "2131361817"
    }

    // region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")

        val dialog = super.onCreateDialog(savedInstanceState)

        // The key listener goes on the Dialog object, which exists only here, not on the inflated
        // view.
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

        // The view is inflated without attaching to container; the DialogFragment places it inside
        // the dialog itself.
        return inflater.inflate(R.layout.df_confirm_delete, container, false)
    }

    override fun onResume() {
        super.onResume()

        log("`onResume():` Executing.")

        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // onResume runs while the dialog is shown, so dialog is normally set here; the !! throws
        // if it is not.
        val dialog = this.dialog!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        // Gives the window full width and content height. If window is null, let yields null and
        // the trailing !! throws.
        dialog.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }!!

        log("`onResume():` Completed.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing.")

        // Without arguments no title or body can be chosen, so the dialog posts RESULT_CANCELED,
        // closes, and returns before touching any view.
        if (arguments == null) {
            log("`onViewCreated():` Null arguments received. Terminating the Dialog.")

            sendResult(Activity.RESULT_CANCELED)

            return
        }

        log("`onViewCreated():` Retrieving View references.")
        val titleTV: TextView = view.findViewById(R.id.FCD_TV_title)
        val bodyTV: TextView = view.findViewById(R.id.FCD_TV_body)
        val cancelButton: ActionButton = view.findViewById(R.id.FCD_AB_cancel)
        val acceptButton: ActionButton = view.findViewById(R.id.FCD_AB_accept)

        log("`onViewCreated():` Extracting arguments.")
        // getBoolean and getInt return false and 0 for absent keys, so a missing "Entity ID" falls
        // into the else branch below.
        val isSelected: Boolean = requireArguments().getBoolean("Selected?")
        val entityID = requireArguments().getInt("Entity ID")

        log("`onViewCreated():` Binding onClick event handlers.")
        // Cancel is tagged 0, the value of Activity.RESULT_CANCELED; accept is tagged 1.
        cancelButton
            .setOnClickListener(ResultDialogClickListener(this, 0))
        acceptButton
            .setOnClickListener(ResultDialogClickListener(this, 1))

        log("`onViewCreated():` View population.")
        // Entity ID 1 picks the job strings, 2 the target strings, and any other value the Res
        // strings; isSelected picks the "selected" variant over the "all" one. For example, ID 2
        // with Selected? true shows FAC_deleteSelectedTarTitle and FAC_deleteSelectedTarBody.
        when (entityID) {
            // Jobs
            1 -> {
                titleTV.text = getString(
                    if (isSelected) R.string.FAC_deleteSelectedJobsTitle
                    else R.string.FAC_deleteAllJobsTitle)
                bodyTV.text = if (isSelected) getString(R.string.FAC_deleteSelectedJobsBody)
                else {
                    getString(R.string.FAC_deleteAllJobsBody)
                }
            }
            // Targets
            2 -> {
                titleTV.text = getString(
                    if (isSelected) R.string.FAC_deleteSelectedTarTitle
                    else R.string.FAC_deleteAllTarTitle)
                bodyTV.text = if (isSelected) getString(R.string.FAC_deleteSelectedTarBody)
                else {
                    getString(R.string.FAC_deleteAllTarBody)
                }
            }
            else -> {
                titleTV.text = getString(
                    if (isSelected) R.string.FAC_deleteSelectedResTitle
                    else R.string.FAC_deleteAllResTitle)
                bodyTV.text = if (isSelected) getString(R.string.FAC_deleteSelectedResBody)
                else {
                    getString(R.string.FAC_deleteAllResBody)
                }
            }
        }

        log("`onViewCreated():` Completed.")
    }

    /**
     * Back or outside touch lands here, so the caller receives RESULT_CANCELED on this path as
     * well.
     */
    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `PasteErrorDF` instance.")
        sendResult(Activity.RESULT_CANCELED)

        log("`onCancel():` Completed.")
    }
    // endregion

    // region Utilities
    fun sendResult(resultCode: Int) {
        log("`sendResult():` Executing. Result code = $resultCode")

        // The bundle holds only "resultCode" and is posted before dismiss(), so it is stored under
        // TAG before the fragment is removed.
        setFragmentResult(
            TAG,
            bundleOf("resultCode" to resultCode)
        )

        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        dismiss()
    }

    /**
     * Every message goes through BugReporter.writeLog with this class's simple name and its SLF4J
     * logger.
     */
    fun log(message: String) {
        BugReporter.writeLog(
            message,
            ConfirmDeleteDialog::class.simpleName,
            getLogger(ConfirmDeleteDialog::class.java))
    }
    // endregion


}
