package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.conversion.BugReporter
import com.lordatec.torqapp.databinding.DfCommsWarningBinding
import app.scan.ButtonClickListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

/**
 * This dialog is a warning with a single accept button. It reports back to the parent fragment
 * through a fragment result that carries only a result code.
 */
class CommsWarningDialog : DialogFragment() {

    // Property reference to the inflated View hierarchy's <ViewBinding> instance.
    lateinit var binding: DfCommsWarningBinding

    /**
     * Key events on this dialog go through DialogKeyListener before default handling.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log(message = "`onCreateDialog():` Executing.")

        // Extract the superclass-specified <Dialog> instance, then set the listener
        // that handles its <KeyEvents>
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnKeyListener(DialogKeyListener(this))

        return dialog
    }

    fun log(message:String) {
        BugReporter.writeLog(
                message,
                CommsWarningDialog::class.simpleName,
                LoggerFactory.getLogger(CommsWarningDialog::class.java))
    }

    /**
     * The parent must listen on this exact request key. Only "resultCode" is sent. The result is
     * set before dismiss() so that it is registered while this fragment is still attached.
     */
    fun sendResult(resultCode:Int) {
        log(message = "`sendResult():` Executing. Setting fragment result of ${resultCode}")

        // Transmit the result code to the hosting parent <Fragment>
        setFragmentResult(
                requestKey = "2131361800",
                result     = bundleOf("resultCode" to resultCode))

        log(message = "`sendResult():` Completed. Dismissing this `DialogFragment` instance.")

        dismiss()
    }

    /**
     * Every view is looked up with requireChild, so a layout missing any of them fails here with
     * the view's resource name in the message.
     */
    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?,
                              savedInstanceState:Bundle?): View {
        log(message = "`onCreateView():` Executing.")

        // Inflate the View hierarchy defined by the layout <df_comms_warning.xml>
        val view = inflater.inflate(R.layout.df_comms_warning, container, false)

        // Look up a View the layout must contain, failing when it is absent
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // FCWAB_accept is a <ActionButton> element declared in this Dialog's layout file whose
        // Id is 'R.id.FCW_AB_accept'
        val FCWAB_accept    = requireChild<ActionButton>(R.id.FCW_AB_accept)

        // FCWGL_acceptBTNEnd is a <Guideline> element declared in this Dialog's layout file whose
        // Id is 'R.id.FCW_GL_acceptBTNEnd'
        val FCWGL_acceptBTNEnd   = requireChild<Guideline>(R.id.FCW_GL_acceptBTNEnd)

        // FCWGL_acceptBTNStart is a <Guideline> element declared in this Dialog's layout file
        // whose Id is 'R.id.FCW_GL_acceptBTNStart'
        val FCWGL_acceptBTNStart   = requireChild<Guideline>(R.id.FCW_GL_acceptBTNStart)

        // FCWTV_body is a <TextView> element declared in this Dialog's layout file whose Id
        // is 'R.id.FCW_TV_body'
        val FCWTV_body      = requireChild<TextView>(R.id.FCW_TV_body)

        // FCWTV_title is a <TextView> element declared in this Dialog's layout file whose Id
        // is 'R.id.FCW_TV_title'
        val FCWTV_title     = requireChild<TextView>(R.id.FCW_TV_title)

        // FCWV_vinculum is a <View> element declared in this Dialog's layout file whose
        // Id is 'R.id.FCW_V_vinculum'
        val FCWV_vinculum   = requireChild<View>(R.id.FCW_V_vinculum)

        // Encapsulate the inflated Views into the <ViewBinding>
        binding = DfCommsWarningBinding(
                (view as ConstraintLayout),
                FCWAB_accept,
                FCWGL_acceptBTNEnd,
                FCWGL_acceptBTNStart,
                FCWTV_body,
                FCWTV_title,
                FCWV_vinculum)

        log(message = "`onCreateView():` Completed.")

        // The root is the inflated layout itself. Its root element must be a ConstraintLayout, or
        // the cast above throws a ClassCastException.
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        log(message = "`onResume():` Executing. Extracting reference to displayed `Dialog`.")

        // The `!!` throws if the fragment is not being shown as a dialog.
        val extractDialog = dialog!!

        log(message = "`onResume():` Configuring height and width of this dialog to ensure correct display.")

        // The width fills the screen while the height follows the content. This is reapplied on
        // every resume.
        extractDialog.window!!
                .setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT)

        log(message = "`onResume():` Completed.")
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        log(message = "`onViewCreated():` Executing. Binding onClick event handlers.")

        // Report clicks on the accept button
        binding.acceptButton.setOnClickListener    (ButtonClickListener(this))

        log(message = "`onViewCreated():` Completed.")
    }

    /**
     * Back-press or an outside touch arrives here and reports RESULT_CANCELED.
     */
    override fun onCancel(dialog: DialogInterface) {
        log(message = "`onCancel():` Executing. Dismissing the inflated `CommsWarningDF` instance.")

        // Dismiss the containing <Dialog>, reporting a cancelled result
        sendResult(resultCode = Activity.RESULT_CANCELED)

        log(message = "`onCancel():` Completed.")
    }

    companion object
}
