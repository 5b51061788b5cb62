/*
 * Shows a retry-cycle dialog whose text comes from a CountFlagState view model, which is fed from
 * the fragment arguments. onCreateView fetches the fragment-scoped view model and builds the
 * binding, both held in lateinit fields, so onViewCreated must follow it. onViewCreated either
 * cancels at once when no arguments were passed, or wires the accept button, attaches an observer
 * to each of the two view-model values and then copies the arguments into them. The cancel and
 * missing-arguments paths both go through sendResult, which posts resultCode under this dialog's
 * request key and dismisses.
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
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.conversion.BugReporter
import app.evrevex.CountFlagState
import app.scan.ButtonClickListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfRetryCycleBinding
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

/**
 * Shows an active cycle ID and a first-cycle completion flag taken from its arguments, and
 * reports its outcome to the parent fragment manager as a fragment result before dismissing
 * itself.
 */
class RetryCycleDialogFragment : DialogFragment()
{
   // VIEW MODEL /////////////////////////////////////////////////////////////////////////////////////////////////////
   lateinit var _retryCycleVM: CountFlagState

   // VIEW BINDING ///////////////////////////////////////////////////////////////////////////////////////////////////
   lateinit var binding  : DfRetryCycleBinding


   /**
    * FUNCTIONS TO OVERRIDE
    */
   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
   {
      log("`onCreateDialog():` Executing.")

      val dialog = super.onCreateDialog(savedInstanceState)
      // As in the calibration warning dialog, the key listener goes on the Dialog created by the
      // superclass.
      dialog.setOnKeyListener(DialogKeyListener(this))
      return dialog
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
   {
      log("`onCreateView():` Executing.")

      log("`onCreateView():` Extracting `RetryCycleVM` instance (instantiating one if necessary).")
      // ViewModelProvider(this) scopes the view model to this fragment, so the same instance comes
      // back after a configuration change instead of a new one.
      _retryCycleVM = ViewModelProvider(this).get(CountFlagState::class.java)

      val view = inflater.inflate(R.layout.df_retry_cycle, container, false)

      // Finds a required child view or fails with the missing view's resource name.
      fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
         ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

      // Arguments follow the binding's constructor order; a missing child or a root that is not a
      // ConstraintLayout throws here.
      binding = DfRetryCycleBinding(view as ConstraintLayout,
         requireChild<ActionButton>(R.id.FRC_AB_accept),
         requireChild<Guideline>(R.id.FRC_GL_acceptButtonEnd),
         requireChild<Guideline>(R.id.FRC_GL_acceptButtonStart),
         requireChild<TextView>(R.id.FRC_TV_body),
         requireChild<TextView>(R.id.FRC_TV_title),
         requireChild<View>(R.id.FRC_V_vinculum))

      log("`onCreateView():` Completed.")
      return binding.root
   }

   override fun onResume() = run {
      super.onResume()
      log("`onResume():` Executing.")

      log("`onResume():` Extracting reference to displayed `Dialog`.")
      // Throws NullPointerException if this fragment has no dialog.
      val currentDialog = dialog!!

      log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
      // The trailing !! throws when window is null.
      currentDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)!!

      log("`onResume():` Completed.")
      Unit
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?)
   {
      log("`onViewCreated():` Executing.")

      // Without arguments the dialog cancels before any listener or observer is attached, and the
      // return keeps requireArguments below from throwing IllegalStateException.
      if(arguments == null)
      {
         log("`onViewCreated():` Null arguments received. Terminating the Dialog.")
         // The parent gets resultCode 0 and the dialog is dismissed from inside onViewCreated, so
         // accept is never wired.
         sendResult(Activity.RESULT_CANCELED)
         return
      }

      log("`onViewCreated():` Binding onClick event handlers.")
      binding.acceptButton.setOnClickListener(ButtonClickListener(this))

      log("`onViewCreated():` Binding property Observers.")
      // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. The
      // two constants tell the activeCycleID observer apart from the firstCycleComplete observer.
      _retryCycleVM.activeCycleID.observe(viewLifecycleOwner,
         CycleTextObserver(this, RESULT_COUNT))
      _retryCycleVM.firstCycleComplete.observe(viewLifecycleOwner,
         CycleTextObserver(this, RESULT_FLAG))

      // The observers are attached above, before these writes, so each written value reaches its
      // CycleTextObserver; with ID 7 and Complete true in the arguments, activeCycleID becomes 7
      // and firstCycleComplete becomes true.
      log("`onViewCreated():` Extracting arguments.")
      // Absent keys give the Bundle defaults, 0 for activeCycleID and false for
      // firstCycleComplete.
      _retryCycleVM.activeCycleID.value      = requireArguments().getInt("ID")
      // The arguments are copied on every view creation and overwrite any values the view model
      // kept from an earlier one.
      _retryCycleVM.firstCycleComplete.value = requireArguments().getBoolean("Complete")

      log("`onViewCreated():` Completed.")
   }

   override fun onCancel(dialog: DialogInterface)
   {
      log("`onCancel():` Executing.")
      log("`onCancel():` Dismissing the inflated `RetryCycleDF` instance.")
      // Activity.RESULT_CANCELED is 0, so the parent receives resultCode = 0.
      sendResult(Activity.RESULT_CANCELED)
      log("`onCancel():` Completed.")
   }


   /**
    * REFERENCE METHODS
    */
   fun log(message: String) = BugReporter.writeLog(message, RetryCycleDialogFragment::class.simpleName,
      LoggerFactory.getLogger(RetryCycleDialogFragment::class.java))


   /**
    * General Methods
    */
   fun sendResult(resultCode: Int)
   {
      log("`sendResult():` Executing. Result code = $resultCode")
      val result = bundleOf("resultCode" to resultCode)
      // This request key differs from the calibration warning dialog's, so a parent listening for
      // both can tell which dialog closed.
      parentFragmentManager.setFragmentResult("2131361806",
         result)

      log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
      // dismiss() comes after the result is posted, as in the calibration warning dialog.
      dismiss()
   }


   /**
    * COMPANION OBJECT
    */
   companion object
   {
      // Selectors passed to CycleTextObserver.
      const val RESULT_COUNT = 0
      const val RESULT_FLAG  = 1
   }
}
