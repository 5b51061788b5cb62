/*
 * Asks the user to attach or detach a head, choosing which from a Length argument compared with
 * the default and current head lengths in a RenvaRelState ViewModel scoped to the LandingPageA
 * activity. onCreateView fetches the activity-scoped ViewModels and builds the view binding by
 * hand. onViewCreated then picks the texts and binds the accept and cancel buttons, and onResume
 * widens the window. Every outcome passes through sendResult, which posts the code under the
 * string form of the requestKey resource ID and dismisses. The binding field is set only in
 * onCreateView, so onViewCreated depends on that call order.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.conversion.BugReporter
import app.evrevex.RenvaRelState
import app.evrevex.ResultComponentsState
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfCustomHeadBinding
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

/**
 * __DialogFragment class__. Asks the User to attach or detach a head, depending on how the
 * `Length` argument compares with [RenvaRelState]. The User's choice is sent as a fragment
 * result under [requestKey] before the Dialog is dismissed.
 */
internal class CustomHeadDialog : DialogFragment() {
    /**
     * Sends each message to BugReporter, tagged with this class's simple name and an SLF4J logger
     * for the class.
     */
    fun log(message: String) = BugReporter.writeLog(
        message,
        CustomHeadDialog::class.simpleName,
        LoggerFactory.getLogger(CustomHeadDialog::class.java)
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")
        // Keeps the framework-built Dialog and only attaches a key listener that is handed this
        // fragment.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            // Bind onKey listener to Dialog
            dialog.setOnKeyListener(DialogKeyListener(this))
        }
    }

    fun sendResult(resultCode: Int) {
        log("`sendResult():` Executing. Result code = $resultCode")

        // The key is the integer resource ID as a string, so receivers must listen under
        // requestKey.toString(). The code is posted before dismiss() runs.
        setFragmentResult(requestKey.toString(), bundleOf("resultCode" to resultCode))
        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        dismiss()
    }

    /**
     * Both ViewModels are assigned in onCreateView from the activity's ViewModelProvider. Other
     * fragments of the same LandingPageA that ask for these classes therefore get the same
     * instances.
     */
    private lateinit var peakMeasureVM: ResultComponentsState
    private lateinit var _commsVM: RenvaRelState

    /**
     * Set at the end of onCreateView only after every required child view is found. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DfCustomHeadBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        log("`onCreateView():` Executing.")

        log("`onCreateView():` Extracting `PeakMeasureVM` instance (instantiating one if necessary).")
        // The cast throws ClassCastException if the host is any activity other than LandingPageA.
        // requireActivity() throws if the fragment is detached.
        peakMeasureVM = ViewModelProvider(requireActivity() as LandingPageA).get(
            ResultComponentsState::class.java
        )

        log("`onCreateView():` Extracting `CommsVM` instance (instantiating one if necessary).")
        _commsVM = ViewModelProvider(requireActivity() as LandingPageA).get(
            RenvaRelState::class.java
        )

        // Bind views
        val view = inflater.inflate(R.layout.df_custom_head, container, false)
        // id always holds the ID currently being looked up. When a lookup returns null, control
        // drops out of the nesting with id naming the first missing view. For example, if
        // FCH_TV_body is absent, accept and cancel were already found and the exception names
        // FCH_TV_body.
        var id = R.id.FCH_AB_accept
        val accept = ViewBindings.findChildViewById<ActionButton>(view, id)
        if (accept != null) {
            id = R.id.FCH_AB_cancel
            val cancel = ViewBindings.findChildViewById<ActionButton>(view, id)
            if (cancel != null) {
                id = R.id.FCH_TV_body
                val body = ViewBindings.findChildViewById<TextView>(view, id)
                if (body != null) {
                    id = R.id.FCH_TV_title
                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                    if (title != null) {
                        id = R.id.FCH_V_vinculum
                        val vinculum = ViewBindings.findChildViewById<View>(view, id)
                        if (vinculum != null) {
                            // The cast assumes the inflated layout's root is a ConstraintLayout.
                            binding = DfCustomHeadBinding(view as ConstraintLayout, accept, cancel, body, title, vinculum)

                            log("`onCreateView():` Completed.")
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Reached only when a lookup failed, so a missing view stops creation here instead of
        // leaving binding unset.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Stretches the dialog to the full screen width.
     */
    override fun onResume() {
        super.onResume()

        log("`onResume():` Executing.")
        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // Asserts that a Dialog exists. The width stretch is applied again on every resume.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lateinit var log: String

        log = "`onViewCreated():` Executing."
        log(log)

        // With no arguments there is no Length to compare. The dialog reports RESULT_CANCELED and
        // dismisses, returning before any click listener is bound.
        if (arguments == null) {
            log("`onViewCreated():` Null arguments received. Terminating the Dialog.")
            sendResult(Activity.RESULT_CANCELED)
            return
        } else {
            log("`onViewCreated():` Extracting arguments.")
            // Bundle.getDouble returns 0.0 when "Length" is absent, and 0.0 then goes through the
            // same comparisons.
            requireArguments().getDouble("Length").also {
                // The doubles are compared exactly. For example, with default head 1.0 and current
                // head 2.0, a Length of 1.0 shows detach and 3.0 shows attach. A Length of 2.0 matches
                // neither branch, so the layout's own texts stay, as they do when all three values
                // are equal.
                if (it == _commsVM.defaultHeadLength && _commsVM.currentHeadLength != _commsVM.defaultHeadLength) {
                    binding.title.text = getString(R.string.FCH_detachHeadTitle)
                    binding.body.text = getString(R.string.FCH_detachHeadBody)
                } else if (it != _commsVM.defaultHeadLength && _commsVM.currentHeadLength != it) {
                    binding.title.text = getString(R.string.FCH_attachHeadTitle)
                    // The Length enters the body string through Double.toString, so 3.0 appears as
                    // "3.0".
                    binding.body.text = getString(R.string.FCH_attachHeadBody, it.toString())
                }
            }
        }

        binding.apply {
            log("`onViewCreated():` Binding onClick event handlers.")

            // Both buttons use one listener class, told apart only by the second argument: 1 for
            // accept and 0 for cancel.
            accept.setOnClickListener(CancelConfirmClickListener(this@CustomHeadDialog, 1))
            cancel.setOnClickListener(CancelConfirmClickListener(this@CustomHeadDialog, 0))

            log("`onViewCreated():` Completed.")
        }
    }

    /**
     * Runs when the `Dialog` is cancelled and sends a cancelled result.
     *
     * @param dialog The cancelled dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")
        log("`onCancel():` Dismissing the inflated `ConfirmIndexDF` instance.")

        // A cancel, such as a back press, is reported as Activity.RESULT_CANCELED through
        // sendResult.
        sendResult(Activity.RESULT_CANCELED)
        log("`onCancel():` Completed.")
    }

    companion object {
        /**
         * An R.id value reused as the fragment-result key, shared by every instance.
         */
        private const val requestKey = R.id.open_customHeadDF
    }
}
