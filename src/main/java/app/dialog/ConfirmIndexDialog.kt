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
import app.databinding.CalWarningBinding
import app.scan.ButtonClickListener
import app.tool.Logger
import app.util.LogConfig
import com.lordatec.torqapp.R
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.views.ActionButton
import kotlin.reflect.typeOf

/**
 * Confirms a Target that arrives as an encoded string. The outcome goes back under TAG together
 * with the target and the editing flag.
 */
class ConfirmIndexDialog : x0.b_2() {

    companion object {
        const val TAG = "2131361795"
    }
    private lateinit var binding: CalWarningBinding

    // region Lifecycle
    override fun A0(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")

        val dialog = super.A0(savedInstanceState)

        dialog.setOnKeyListener(DialogKeyListener(this))

        return dialog
    }

    override fun S(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        log("`onCreateView():` Executing.")

        val view: View = inflater.inflate(R.layout.df_confirm_index, container, false)

        // Bind the layout's views, reporting the first one that is missing.
        var missingId = R.id.FCI_AB_cancel
        // missingId moves on before each lookup, so when a lookup fails it names the view that was
        // null. The order is cancel, confirm, body, title, vinculum.
        val cancelButton = g.a_2.b(view, R.id.FCI_AB_cancel) as ActionButton?
        if (cancelButton != null) {
            missingId = R.id.FCI_AB_confirm
            val confirmButton = g.a_2.b(view, R.id.FCI_AB_confirm) as ActionButton?
            if (confirmButton != null) {
                missingId = R.id.FCI_TV_body
                val bodyTV = g.a_2.b(view, R.id.FCI_TV_body) as TextView?
                if (bodyTV != null) {
                    missingId = R.id.FCI_TV_title
                    val titleTV = g.a_2.b(view, R.id.FCI_TV_title) as TextView?
                    if (titleTV != null) {
                        missingId = R.id.FCI_V_vinculum
                        val vinculum: View? = g.a_2.b(view, R.id.FCI_V_vinculum)
                        if (vinculum != null) {
                            binding = CalWarningBinding(
                                view as ConstraintLayout,
                                cancelButton,
                                confirmButton,
                                bodyTV,
                                titleTV,
                                vinculum,
                                1)

                            log("`onCreateView():` Completed.")

                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message gives the resource name of that id
        // instead of its raw number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun b0() {
        super.b0()

        log("`onResume():` Executing.")

        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // Both !! assertions throw if the dialog or its window is absent, so this needs a created
        // dialog.
        val dialog = this.l0!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }!!

        log("`onResume():` Completed.")
    }

    override fun f0(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing.")

        // When j is null, RESULT_CANCELED is sent with no target or flag, before binding is used
        // to attach listeners.
        if (j == null) {
            log("`onViewCreated():` Null arguments received. Terminating the Dialog.")

            sendResult(Activity.RESULT_CANCELED, null, null)

            return
        }

        log("`onViewCreated():` Extracting arguments.")
        val format: u8.g_2 = y8.a_2.d
        val targetString = m0().getString("Target")
        // targetString!! throws if the arguments exist but lack "Target". The string must decode
        // to a Target.
        val target = format.b(q8.d_2.v(format.a(), typeOf<Target>()), targetString!!) as Target
        val editing: Boolean = m0().getBoolean("Editing?")

        log("`onViewCreated():` Binding onClick event handlers.")
        // Only confirm carries the decoded target and the editing flag. Cancel goes through
        // ButtonClickListener without them.
        binding.CIFCancel.setOnClickListener(ButtonClickListener(this))

        binding.CIFConfirm.setOnClickListener(ConfirmTargetClickListener(this, target, editing))

        log("`onViewCreated():` Completed.")
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `ConfirmIndexDF` instance.")
        // A cancel sends null for both the target and editing, so the receiver must accept both as
        // null.
        sendResult(Activity.RESULT_CANCELED, null, null)

        log("`onCancel():` Completed.")
    }
    // endregion

    // region Utilities
    fun sendResult(resultCode: Int, target: Target?, editing: Boolean?) {
        log("`sendResult():` Executing. Result code = $resultCode")

        val format: u8.g_2 = y8.a_2.d
        // The target is encoded against the nullable Target type, so a null target can still be
        // sent.
        g.c_2.j(
            this,
            TAG,
            g.c_2.c(
                "resultCode" to resultCode,
                "target" to format.c(q8.d_2.v(format.a(), typeOf<Target?>()), target),
                "editing" to editing
            )
        )

        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        z0(false, false)
    }

    fun log(message: String) {
        Logger.logD(
            ConfirmIndexDialog::class.java,
            "getLogger(ConfirmIndexDF::class.java)",
            LogConfig.Companion,
            message,
            ConfirmIndexDialog::class.simpleName)
    }
    // endregion


}
