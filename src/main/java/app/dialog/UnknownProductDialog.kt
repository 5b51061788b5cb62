package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.scan.ButtonClickListener
import app.tool.Logger
import app.util.LogConfig
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.ToolScanA
import com.lordatec.torqapp.views.ActionButton

/**
 * Notice for an unknown product. Accepting and cancelling both lead to ToolScanA and end with
 * finish() on l0().
 */
class UnknownProductDialog : x0.b_2() {

    companion object {
        const val RESULT_CANCELED = 0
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

        return inflater.inflate(R.layout.df_unknown_product, container, false)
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
        val okButton: ActionButton = view.findViewById(R.id.FUP_AB_accept)

        log("`onViewCreated():` Binding onClick event handlers.")
        okButton.setOnClickListener(ButtonClickListener(this))

        log("`onViewCreated():` Completed.")
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `UnknownProductDF` instance.")
        // Cancelling sends no result of its own. It runs the same steps as the accept button and
        // opens ToolScanA.
        acceptClicked()

        log("`onCancel():` Completed.")
    }
    // endregion

    // region Utilities
    fun acceptClicked() {
        log("`acceptClicked():` Executing.")

        log("`acceptClicked():` `Intent` instantiation & population with an `ToolScanA` instance.")
        // The intent is built from l0() before z0 runs, and finish() is called on l0() only after
        // y0 has the intent.
        val intent = Intent(l0(), ToolScanA::class.java)

        log("`acceptClicked():` Completed. Dismissing this `DialogFragment` instance.")
        z0(false, false)

        log("`acceptClicked():` Launching an `Activity` using the created `Intent`.")
        y0(intent)

        log("`acceptClicked():` Completed. Dismissing the `LandingPageActivity` instance.")
        // Ending the current activity here means going back from ToolScanA does not return to this
        // screen.
        l0().finish()
    }

    fun log(message: String) {
        Logger.logD(
            UnknownProductDialog::class.java,
            "getLogger(UnknownProductDF::class.java)",
            LogConfig.Companion,
            message,
            UnknownProductDialog::class.simpleName)
    }
    // endregion


}
