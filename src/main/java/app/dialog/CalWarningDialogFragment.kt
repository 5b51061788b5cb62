/*
 * Shows a calibration warning dialog with continue and return buttons and reports how it closed to
 * the parent fragment manager as a fragment result. onCreateView builds the view binding by hand,
 * and onViewCreated then uses that binding to attach the button listeners, so onCreateView must
 * run first. onResume widens the dialog window each time the dialog resumes. Cancelling goes
 * through sendResult, which posts a bundle holding resultCode and then dismisses the dialog.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfCalibrationWarningBinding
import com.lordatec.torqapp.views.ActionButton
import org.slf4j.LoggerFactory

class CalWarningDialogFragment : DialogFragment()
{
   // VIEW BINDING /////////////////////////////////////////////////////////////////////////////////////////////////////
   lateinit var binding: DfCalibrationWarningBinding

   /**
    * FUNCTIONS TO OVERRIDE
    */
   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
   {
      log("`onCreateDialog():` Executing.")

      val dialog = super.onCreateDialog(savedInstanceState)
      // Key handling is attached to the Dialog returned by the superclass, not to the inflated
      // content view.
      dialog.setOnKeyListener(DialogKeyListener(this))
      return dialog
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
   {
      log("`onCreateView():` Executing.")

      // attachToRoot is false because the DialogFragment adds the returned view itself, and
      // container may be null here.
      val view = inflater.inflate(R.layout.df_calibration_warning, container, false)

      // Finds a required child view or fails with the missing view's resource name.
      fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
         ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout, and any
      // missing child throws at once, so a layout mismatch fails here instead of at first use of
      // binding.
      binding = DfCalibrationWarningBinding(view as ConstraintLayout,
         requireChild<ActionButton>(R.id.FCaW_AB_continue),
         requireChild<ActionButton>(R.id.FCaW_AB_return),
         requireChild<TextView>(R.id.FCaW_TV_body),
         requireChild<TextView>(R.id.FCaW_TV_title),
         requireChild<View>(R.id.FCaW_V_vinculum))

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
      // Full width, content height; the safe call yields null when the dialog has no window, and
      // the trailing !! then throws.
      currentDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)!!

      log("`onResume():` Completed.")
      Unit
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?)
   {
      log("`onViewCreated():` Binding onClick event handlers.")
      // The second argument tells the two button listeners apart: continue accepts (1, keep
      // measuring) and return cancels (0, back to the jobs).
      binding.continueButton.setOnClickListener(DialogButtonClickListener(this, 1))
      binding.returnButton.setOnClickListener(DialogButtonClickListener(this, 0))

      log("`onViewCreated():` Completed.")
   }

   override fun onCancel(dialog: DialogInterface)
   {
      log("`onCancel():` Executing. Dismissing the inflated `CalWarningDF` instance.")
      // Activity.RESULT_CANCELED is 0, so a cancel, for example by the back key, gives the parent
      // resultCode = 0.
      sendResult(Activity.RESULT_CANCELED)
      log("`onCancel():` Completed.")
   }


   /**
    * REFERENCE METHODS
    */
   fun log(message: String) = BugReporter.writeLog(message, CalWarningDialogFragment::class.simpleName,
      LoggerFactory.getLogger(CalWarningDialogFragment::class.java))


   /**
    * General Methods
    */
   fun sendResult(resultCode: Int)
   {
      log("`sendResult():` Executing. Result code = $resultCode")
      val result = bundleOf("resultCode" to resultCode)
      // The parent fragment manager hands this bundle to a listener registered under the same key;
      // the retry dialog uses a different key.
      parentFragmentManager.setFragmentResult("2131361803",
         result)

      log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
      // The result is posted before dismiss(), while the fragment is still attached to its
      // fragment manager.
      dismiss()
   }


   /**
    * COMPANION OBJECT
    */
   companion object
}
