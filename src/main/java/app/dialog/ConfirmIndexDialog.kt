/*
 * Asks the user to confirm a Target and reports back under TAG through the fragment result API.
 * The Target arrives as a JSON string under "Target", together with an "Editing?" flag.
 * onCreateView builds a DfConfirmIndexBinding by hand and throws if any required view is absent.
 * onViewCreated decodes the Target, wires cancel to ButtonClickListener, and wires confirm to
 * ConfirmTargetClickListener with the decoded target and flag. sendResult encodes the target back
 * to JSON, posts it with the code and flag, then dismisses. Since binding is set in onCreateView,
 * onViewCreated must run after it, as the fragment lifecycle ensures.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scan.ButtonClickListener
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfConfirmIndexBinding
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory.getLogger
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class ConfirmIndexDialog : DialogFragment() {

    companion object {
        const val TAG = "2131361795"
    }
    /**
     * Assigned only on onCreateView's success path; that method throws otherwise, so later
     * lifecycle methods find it set.
     */
    private lateinit var binding: DfConfirmIndexBinding

    // region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")

        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnKeyListener(DialogKeyListener(this))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        log("`onCreateView():` Executing.")

        val view: View = inflater.inflate(R.layout.df_confirm_index, container, false)

        // Bind the layout's views, reporting the first one that is missing.
        var missingId = R.id.FCI_AB_cancel
        val cancelButton = ViewBindings.findChildViewById<ActionButton>(view, R.id.FCI_AB_cancel)
        if (cancelButton != null) {
            missingId = R.id.FCI_AB_confirm
            val confirmButton = ViewBindings.findChildViewById<ActionButton>(view, R.id.FCI_AB_confirm)
            if (confirmButton != null) {
                missingId = R.id.FCI_TV_body
                val bodyTV = ViewBindings.findChildViewById<TextView>(view, R.id.FCI_TV_body)
                if (bodyTV != null) {
                    missingId = R.id.FCI_TV_title
                    val titleTV = ViewBindings.findChildViewById<TextView>(view, R.id.FCI_TV_title)
                    if (titleTV != null) {
                        missingId = R.id.FCI_V_vinculum
                        val vinculum: View? = ViewBindings.findChildViewById(view, R.id.FCI_V_vinculum)
                        if (vinculum != null) {
                            // The cast requires the root of df_confirm_index to be a
                            // ConstraintLayout; any other root throws ClassCastException here.
                            binding = DfConfirmIndexBinding(
                                view as ConstraintLayout,
                                cancelButton,
                                confirmButton,
                                bodyTV,
                                titleTV,
                                vinculum)

                            log("`onCreateView():` Completed.")

                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns missingId into a
        // readable resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        log("`onResume():` Executing.")

        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // onResume runs while the dialog is shown, so dialog is normally set; the !! throws if it
        // is not.
        val dialog = this.dialog!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        // Full-width, content-height window. A null window makes let yield null and the trailing
        // !! throw.
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }!!

        log("`onResume():` Completed.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing.")

        // With no arguments there is no Target to decode, so the dialog cancels itself with a null
        // target and flag and returns.
        if (arguments == null) {
            log("`onViewCreated():` Null arguments received. Terminating the Dialog.")

            sendResult(Activity.RESULT_CANCELED, null, null)

            return
        }

        log("`onViewCreated():` Extracting arguments.")
        // The serializer is looked up from typeOf<Target>(). targetString!! throws when "Target"
        // is absent, and malformed JSON makes decodeFromString throw.
        val format: Json = Json.Default
        val targetString = requireArguments().getString("Target")
        val target = format.decodeFromString(format.serializersModule.serializer(typeOf<Target>()), targetString!!) as Target
        // getBoolean returns false when "Editing?" is absent.
        val editing: Boolean = requireArguments().getBoolean("Editing?")

        log("`onViewCreated():` Binding onClick event handlers.")
        binding.CIFCancel.setOnClickListener(ButtonClickListener(this))

        // The confirm listener receives the decoded Target object and the editing flag, not the
        // raw argument string.
        binding.CIFConfirm.setOnClickListener(ConfirmTargetClickListener(this, target, editing))

        log("`onViewCreated():` Completed.")
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `ConfirmIndexDF` instance.")
        // Back or outside touch posts RESULT_CANCELED with a null target and flag, so the caller
        // still gets a result.
        sendResult(Activity.RESULT_CANCELED, null, null)

        log("`onCancel():` Completed.")
    }
    // endregion

    // region Utilities
    fun sendResult(resultCode: Int, target: Target?, editing: Boolean?) {
        log("`sendResult():` Executing. Result code = $resultCode")

        // typeOf<Target?>() yields a nullable serializer, so a null target encodes to the JSON
        // text null instead of throwing. The "editing" entry may also be null in the bundle.
        val format: Json = Json.Default
        setFragmentResult(
            TAG,
            bundleOf(
                "resultCode" to resultCode,
                "target" to format.encodeToString(format.serializersModule.serializer(typeOf<Target?>()), target),
                "editing" to editing
            )
        )

        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        // Dismissed only after the result bundle has been posted.
        dismiss()
    }

    /**
     * Logs through BugReporter.writeLog with this class's simple name and its SLF4J logger.
     */
    fun log(message: String) {
        BugReporter.writeLog(
            message,
            ConfirmIndexDialog::class.simpleName,
            getLogger(ConfirmIndexDialog::class.java))
    }
    // endregion


}
