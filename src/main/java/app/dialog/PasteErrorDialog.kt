/*
 * Shows a paste-error dialog with cancel and retry buttons and reports the outcome to its parent
 * through the fragment result API. onCreateDialog adds a key listener, and onCreateView inflates
 * the layout and builds the binding by hand, throwing if a required child view is missing.
 * onViewCreated then reads the "typeID" argument and wires both buttons, so binding must already
 * be set by then. onResume sizes the window, and sendResult publishes the result code and type id
 * before dismissing. Each step is logged through BugReporter.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.scan.ButtonClickListener
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfPasteErrorBinding
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory.getLogger

internal class PasteErrorDialog : DialogFragment() {

    /**
     * Assigned only in onCreateView once all five child views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DfPasteErrorBinding

    /**
     * Tags each entry with this class's simple name and an SLF4J logger for this class.
     */
    fun logMessage(message: String) = BugReporter
        .writeLog(
            message,
            PasteErrorDialog::class.simpleName,
            getLogger(PasteErrorDialog::class.java)
        )

companion object {

}

    /**
     * Puts resultCode and typeID (null on cancel paths) under fixed keys, sends them under the
     * fixed request key to whatever listener the fragment manager holds for it, then dismisses.
     */
    fun sendResult(resultCode: Int, typeID: Int?) {
        logMessage("`sendResult():` Executing. Result code = $resultCode")
        setFragmentResult("2131361801", bundleOf("resultCode" to resultCode, "typeID" to typeID))
        logMessage("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        dismiss()
    }

    override fun onCreateDialog(state: Bundle?): Dialog {
        val me = "onCreateDialog()"
        logMessage("`$me:` Executing.")
        // Keeps the default dialog that DialogFragment builds and only adds a key listener that
        // receives this fragment.
        return super.onCreateDialog(state).apply {
            setOnKeyListener(DialogKeyListener(this@PasteErrorDialog))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val me = "onCreateView()"
        logMessage("`$me:` Executing.")
        val view = inflater.inflate(R.layout.df_paste_error, container, false)
        // Bind the required child views; the id of the first missing one is reported.
        var id = R.id.FPE_AB_cancel
        val cancelButton = ViewBindings.findChildViewById<ActionButton>(view, id)
        if (cancelButton != null) {
            id = R.id.FPE_AB_retry
            val retryButton = ViewBindings.findChildViewById<ActionButton>(view, id)
            if (retryButton != null) {
                id = R.id.FPE_TV_body
                val body = ViewBindings.findChildViewById<TextView>(view, id)
                if (body != null) {
                    id = R.id.FPE_TV_title
                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                    if (title != null) {
                        id = R.id.FPE_V_vinculum
                        val vinculum = ViewBindings.findChildViewById<View>(view, id)
                        if (vinculum != null) {
                            // The cast expects the layout root to be a ConstraintLayout; any other
                            // root type throws ClassCastException.
                            binding = DfPasteErrorBinding(
                                view as ConstraintLayout,
                                cancelButton,
                                retryButton,
                                body,
                                title,
                                vinculum
                            )
                            logMessage("`$me:` Completed.")
                            return binding.root
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/name" form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        val me = "onResume()"
        super.onResume()
        logMessage("`$me:` Executing.")
        logMessage("`$me:` Extracting reference to displayed `Dialog`.")
        // Runs on every resume, once the dialog window exists: width fills the parent and height
        // wraps the content.
        dialog!!.let {
            logMessage("`$me:` Configuring height and width of this dialog to ensure correct display.")
            it.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)!!
        }
        logMessage("`$me:` Completed.")
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        val me = "onViewCreated()"
        logMessage("`$me:` Executing.")
        // Without arguments, RESULT_CANCELED with a null typeID is sent and the dialog closes
        // before any click handler is wired.
        if (arguments == null) {
            logMessage("`$me:` Null arguments received. Terminating the Dialog.")
            return sendResult(Activity.RESULT_CANCELED, null)
        }
        logMessage("`$me:` Extracting arguments.")
        // getInt yields 0 when the "typeID" key is absent.
        val typeID = requireArguments().getInt("typeID")

        logMessage("`$me:` Binding onClick event handlers.")
        (binding.cancelButton as ActionButton).setOnClickListener(ButtonClickListener(this))
        (binding.retryButton as ActionButton).setOnClickListener(RetryClickListener(this, typeID))
        logMessage("`$me:` Completed.")
    }

    /**
     * A back press or outside touch sends RESULT_CANCELED with a null typeID, so the parent gets a
     * result on this path too.
     */
    override fun onCancel(dialog: DialogInterface) {
        val me = "onCancel()"
        logMessage("`$me:` Executing.")
        logMessage("`$me:` Dismissing the inflated `PasteErrorDF` instance.")
        sendResult(Activity.RESULT_CANCELED, null)
        logMessage("`$me:` Completed.")
    }
}
