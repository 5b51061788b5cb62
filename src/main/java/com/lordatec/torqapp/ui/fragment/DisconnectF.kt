/*
 * Asks the user to confirm a disconnect in a yes/no dialog drawn over an otherwise empty fragment
 * view. onViewCreated builds the dialog from the popup_accept_cancel layout, shows it, stores it
 * in alertDialog and fills in the title, body and button labels. Button clicks go to
 * DisconnectDialogClickListener with code 0 for cancel and 1 for accept; key presses and
 * cancellation go to their own listeners. cancel() dismisses the stored dialog and opens the
 * navigation drawer. onDestroyView dismisses the dialog if one was stored.
 */
package com.lordatec.torqapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.conversion.BugReporter
import app.dialog.DialogCancelListener
import app.dialog.DialogKeyListener
import app.renvarel.DisconnectDialogClickListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

/**
 * Creates and displays an alert dialog box with its own key and cancel handling.
 */
class DisconnectF: Fragment() {
    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    // region Overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.log("`onCreateView():` Executing.")
        this.log("`onCreateView():` Completed.")
        // This layout must contain disconnectFragmentRoot, which onViewCreated looks up.
        return inflater.inflate(R.layout.f_disconnect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.log("`onViewCreated():` Executing.")

        // Instantiate `AlertDialog`
        this.log("`onViewCreated():` Instantiating `AlertDialog` instance")
        val alertDialogBuilder = AlertDialog.Builder(this.requireContext())
        val inflater = this.requireActivity().layoutInflater

        this.log("`onViewCreated():` Inflating `AlertDialog` instance")
        // The root only supplies layout parameters for inflation; attachToRoot is false, so the
        // popup is not added to the fragment's own layout.
        val root = this.requireView().findViewById<View>(R.id.disconnectFragmentRoot) as ConstraintLayout
        alertDialogBuilder.setView(inflater.inflate(
            R.layout.popup_accept_cancel,
            root,
            false))
        val dialog = alertDialogBuilder.create()
        dialog.show()
        // Stored so that cancel() can dismiss it. Calling cancel() before this line throws
        // UninitializedPropertyAccessException.
        this.alertDialog = dialog

        this.log("`onViewCreated():` Retrieving View references")
        // Each `!!` throws NullPointerException if the dialog's content lacks that ID; the lookups
        // happen after show() has been called.
        val cancel = dialog.findViewById<ActionButton>(R.id.PAC_AB_cancel)!!
        val accept = dialog.findViewById<ActionButton>(R.id.PAC_AB_accept)!!
        val title = dialog.findViewById<TextView>(R.id.PAC_TV_title)!!
        val body = dialog.findViewById<TextView>(R.id.PAC_TV_body)!!

        this.log("`onViewCreated():` Binding onClick event handlers.")
        // 0b0 marks the cancel button and 0b1 the accept button for the shared listener type.
        cancel.setOnClickListener(DisconnectDialogClickListener(this, 0b0))
        accept.setOnClickListener(DisconnectDialogClickListener(this, 0b1))

        this.log("`onViewCreated():` Instantiating & binding `alertDialog` lifecycle event listeners.")
        // Both listeners get the fragment itself, so they can call back into it.
        dialog.setOnKeyListener(DialogKeyListener(this))
        dialog.setOnCancelListener(DialogCancelListener(this))

        this.log("`onViewCreated():` Updating View contents.")
        title.text = this.getString(R.string.toolDisconnect)
        body.text = this.getString(R.string.PAC_disconnectBody)
        cancel.setLabel(this.getString(R.string.no))
        accept.setLabel(this.getString(R.string.yes))

        this.log("`onViewCreated():` Completed.")
    }
    override fun onDestroyView() {
        // The guard covers a view destroyed before onViewCreated stored a dialog; otherwise the
        // shown dialog would stay up after the fragment's view is gone.
        if (this::alertDialog.isInitialized) this.alertDialog.dismiss()
        super.onDestroyView()
    }
    // endregion Overrides

    lateinit var alertDialog: AlertDialog

    /**
     * Called from outside this class, since nothing in this file invokes it.
     */
    fun cancel() {
        this.log("`cancel():` Executing. Dismissing displayed `AlertDialog`.")
        this.alertDialog.dismiss()
        this.log("`cancel():` Opening navigation drawer.")
        (this.requireActivity() as LandingPageA).appBarConfiguration.openableLayout?.open()
        this.log("`cancel():` Completed.")
    }

    // region Utils
    fun log(text: String) = BugReporter.writeLog(text, DisconnectF::class.simpleName,
        LoggerFactory.getLogger(DisconnectF::class.java))
    // endregion Utils
}
