package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.scan.ButtonClickListener
import app.tool.Logger
import app.util.LogConfig
import com.lordatec.torqapp.R
import com.lordatec.torqapp.views.ActionButton

/**
 * Error notice with one accept button. A cancel also reports RESULT_OK, so the listener under TAG
 * cannot tell a cancel from an accept.
 */
class TransmissionErrorDialog: x0.b_2() {

    companion object {
        const val TAG = "2131361809"
    }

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

        log("`onCreateView():` Completed.")

        return inflater.inflate(R.layout.df_transmission_error, container, false)
    }

    override fun b0() {
        super.b0()

        log("`onResume():` Executing.")

        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // Both !! assertions throw if the dialog or its window is absent, so this needs a created
        // dialog.
        val dialog = this.l0!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        // The width fills the parent and the height wraps the content.
        dialog.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }!!

        log("`onResume():` Completed.")
    }

    override fun f0(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing. Retrieving View references.")
        val okButton: ActionButton = view.findViewById(R.id.FTE_AB_accept)

        log("`onViewCreated():` Binding onClick event handlers.")
        okButton.setOnClickListener(ButtonClickListener(this))

        log("`onViewCreated():` Completed.")
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `TransmissionErrorDF` instance.")
        // Cancelling takes the same path as accepting and sends RESULT_OK, not a cancel code.
        sendResult()

        log("`onCancel():` Completed.")
    }
    // endregion

    // region Utilities
    fun sendResult() {
        log("`sendResult():` Executing. Result code = RESULT_OK")

        // The result is keyed by TAG, and the receiver must register under that same key.
        // "resultCode" is the only entry.
        g.c_2.j(
            this,
            TAG,
            g.c_2.c("resultCode" to Activity.RESULT_OK)
        )

        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        z0(false, false)
    }

    fun log(message: String) {
        Logger.logD(
            TransmissionErrorDialog::class.java,
            "getLogger(TransmissionErrorDF::class.java)",
            LogConfig.Companion,
            message,
            TransmissionErrorDialog::class.simpleName)
    }
    // endregion


}
