package app.dialog

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfJobCompleteBinding
import org.slf4j.LoggerFactory.getLogger

/**
 * A streamlined and convenient mechanism for generating and managing a completion notification
 * Dialog.
 *
 * @property binding [DfJobCompleteBinding] ViewBinding representing the instance's UI.
 */
class JobCompleteDF(): DialogFragment() {
  // Binding.
  lateinit var binding: DfJobCompleteBinding

  companion object {}

  /**
   * Closes this [JobCompleteDF] instance upon its cancellation.
   *
   * @param dialog [DialogInterface] Not used.
   */
  override fun onCancel(dialog: DialogInterface) {
    // Execution.
    log("`onCancel():` Executing.")
    log("`onCancel():` Dismissing the inflated `JobCompleteDF` instance.")
    // A cancel reports RESULT_CANCELED with a null repeat flag, as the Change button does.
    sendResult(RESULT_CANCELED, null)
    log("`onCancel():` Completed.")
  }

  /**
   * Handles the creation of a [JobCompleteDF] instance.
   *
   * @param state [Bundle]? The bundle from which to restore any previous state.
   * @return [Dialog] The inflated [JobCompleteDF] instance.
   */
  override fun onCreateDialog(state: Bundle?): Dialog {
    // Dialog extraction.
    log("`onCreateDialog():` Executing.")
    // The key listener can only be attached after super has created the Dialog.
    val dialog = super.onCreateDialog(state)

    // Dialog configuration.
    dialog.setOnKeyListener(DialogKeyListener(this))

    // Execution conclusion.
    return dialog
  }

  /**
   * Generates a [View] representing the inflated [JobCompleteDF] fragment.
   *
   * @param inflater [LayoutInflater]
   * The [LayoutInflater] with which to inflate the [JobCompleteDF]'s [View].
   * @param container [ViewGroup]?
   * The [ViewGroup] containing the [JobCompleteDF] fragment's [View].
   * @param state [Bundle]?
   * The bundle from which to restore any previous state. Not used.
   *
   * @return [View]?
   * The root [View] of the inflated [JobCompleteDF] dialog fragment.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
    // Binding inflation.
    log("`onCreateView():` Executing.")
    // attachToRoot is false because the fragment adds the returned root view to the container
    // itself.
    binding = DfJobCompleteBinding.inflate(inflater, container, false)

    // Execution conclusion.
    log("`onCreateView():` Completed.")
    return binding.root
  }

  /**
   * Handles the [JobCompleteDF] instance's display by dynamically configuring its [Dialog]'s
   * dimensions.
   */
  override fun onResume() {
    super.onResume()

    // Execution.
    log("`onResume():` Executing.")
    log("`onResume():` Extracting reference to displayed `Dialog`.")
    // `dialog` is created in onCreateDialog(), so it is set here when the fragment is shown as a
    // dialog. The `!!` throws otherwise.
    val dialog = this.dialog!!

    // Dialog configuration.
    log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
    // Width stretches to the screen and height wraps the content. This is applied on every resume,
    // once the window exists.
    dialog.window?.setLayout(
      /* width  = */ ViewGroup.LayoutParams.MATCH_PARENT,
      /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
    )!!

    // Execution conclusion.
    log("`onResume():` Completed.")
  }

  /**
   * Hanldes the interaction logic for the inflated [JobCompleteDF] instance.
   *
   * @param view  [View]
   * The root [View] returned by the [JobCompleteDF]'s own `onCreateView()` method.
   * @param state [Bundle]?
   * The bundle from which to restore any previous state.
   */
  override fun onViewCreated(view: View, state: Bundle?) {
    // Initialization.
    log("`onViewCreated():` Executing.")

    // Instantiation confirmation.
    if (arguments == null) {
      log("`onViewCreated():` Null arguments received. Terminating the Dialog.")
      // Missing arguments end the dialog as a cancel with repeat = false, unlike a user cancel,
      // which sends null.
      sendResult(RESULT_CANCELED, false)
      return
    }

    // Argument extraction.
    log("`onViewCreated():` Extracting arguments.")
    // Missing keys read as 0 or false, so an absent "Job Size" falls through to the Sequence
    // Target branch. "Target Index" is zero-based: the last Target of a 4-Target job has index 3.
    val jobSize        = requireArguments().getInt    ("Job Size"    )
    val targetPosition = requireArguments().getInt    ("Target Index")
    val linkedTarget   = requireArguments().getBoolean("Is Linked"   )

    // View population.
    log("`onViewCreated():` Populating Views.")

    // Standalone Target.
    if (jobSize == 1) {
      log("`onViewCreated():` Standalone Target completed, updating UI to reflect this.")
      binding.FJCTVTitle.text = getString(R.string.FJC_targetTitle)
      binding.FJCTVBody.text  = getString(R.string.FJC_targetBody)

      // Action button configuration.
      binding.FJCABChange.setLabel    (getString(R.string.changeTarget))
      binding.FJCABNext.setLabel      (getString(R.string.FJC_targetRepeat))
      binding.FJCABNext.setIcon       (
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_replay_white_24)
      )
    }

    // Job/Linked Target.
    else if (targetPosition == jobSize - 1 && linkedTarget) {
      log("`onViewCreated():` Job completed, updating UI to reflect this.")
      binding.FJCTVTitle.text = getString(R.string.FJC_jobTitle)
      binding.FJCTVBody.text  = getString(R.string.FJC_jobBody)

      // Action button configuration.
      binding.FJCABChange.setLabel    (getString(R.string.FJC_jobChange))
      binding.FJCABNext.setLabel      (getString(R.string.FJC_jobRepeat))
      binding.FJCABNext.setIcon       (
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_replay_white_24)
      )
    }

    // Sequence Target.
    else {
      log("`onViewCreated():` Sequence Target completed, updating UI to reflect this.")
      binding.FJCTVTitle.text = getString(R.string.FJC_targetTitle)
      binding.FJCTVBody.text  = getString(R.string.FJC_targetBody)

      // Action button configuration.
      binding.FJCABChange.setLabel    (getString(R.string.FJC_jobChange))
      // No icon is set in this branch, so the Next button keeps whatever icon the layout gives it.
      binding.FJCABNext.setLabel      (getString(R.string.FJC_targetNext))
    }

    // View configuration.
    // Buttons.
    log("`onViewCreated():` Binding onClick event handlers.")
    // Result mapping (ResultClickListener): Change sends CANCELED (back to the job browser), Next
    // sends OK/true and Review sends OK/false. Each button also dismisses the dialog through
    // sendResult().
    binding.FJCABChange.setOnClickListener  (ResultClickListener(this, 0))
    binding.FJCABNext.setOnClickListener    (ResultClickListener(this, 1))
    binding.FJCABReview.setOnClickListener  (ResultClickListener(this, 2))

    // Execution conclusion.
    log("``onViewCreated():` Completed.")
  }

  /**
   * Transmits the specified [resultCode] and [shouldRepeat] flag through this instance's [FragmentResultListener]
   * implementation before [dismissing][dismiss] it.
   *
   * @param shouldRepeat [Boolean]?
   * A [Boolean] indicating whether the repeat/next Target button was pressed.
   */
  fun sendResult(resultCode: Int, shouldRepeat: Boolean?) {
    // Execution.
    log("`sendResult():` Executing. Result code = $resultCode")
    // The request key is a literal string that any listener must register verbatim. "repeat" is
    // nullable, so a listener has to separate false, true and null rather than read it as a plain
    // Boolean.
    setFragmentResult("2131361805", bundleOf("resultCode" to resultCode, "repeat" to shouldRepeat))

    // Execution conclusion.
    log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
    // The result is set before dismissing, so the listener receives it even though this instance
    // closes immediately.
    dismiss()
  }

  /**
   * Logs the specified [message] on behalf of this [JobCompleteDF] class.
   *
   * @param message [String] The message to log.
   */
  fun log(message: String) {
    BugReporter.writeLog(message, JobCompleteDF::class.simpleName, getLogger(JobCompleteDF::class.java))
  }
}
