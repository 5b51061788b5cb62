package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfViewResultBinding
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.ResultComponentOTM
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.slf4j.LoggerFactory.getLogger
import app.evrevex.ToggleState

/**
 * Dialog fragment that displays a recorded [Result] together with its [Target] and the information of the tool
 * that produced it.
 *
 * @property binding [DfViewResultBinding] Reference to the [DfViewResultBinding] for this
 * [DialogFragment] instance. See layout file `df_view_result.xml`.
 * @property _viewResultVM [ToggleState] ViewModel whose LiveData objects are observed by this dialog.
 */
class ViewResultDialogFragment : DialogFragment() {
    lateinit var binding: DfViewResultBinding
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var _viewResultVM: ToggleState

    fun sendResult() {
        logMessage("`sendResult():` Executing.")
        // Callers must listen on this exact key string. The result code is always 0, so a cancel,
        // missing arguments and any other exit look the same to the listener.
        setFragmentResult("2131361802", bundleOf("resultCode" to 0))
        logMessage("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        // The result is set before dismissing so it is already queued when the fragment is
        // removed.
        dismiss()
    }

    /**
     * Inflates this `DialogFragment` instance and sets the reference to the [ToggleState] instance.
     *
     * @see logMessage
     *
     * @param inflater [LayoutInflater] The `Activity` inflator.
     * @param container [ViewGroup]? The most immediate parent of the Fragment's UI.
     * @param savedInstanceState [Bundle]? If non-null, reference to the fragment's previous saved state.
     *
     * @return [View] Reference to the `DfViewResultBinding` root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logMessage("`onCreateView():` Executing.")

        logMessage("`onCreateView():` Extracting `ViewResultVM` instance (instantiating one if necessary).")
        // Scoped to this fragment, so the same ToggleState survives configuration changes but is
        // not shared with the host.
        _viewResultVM = ViewModelProvider(this).get(ToggleState::class.java)

        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DfViewResultBinding.inflate(inflater, container, false)
        logMessage("`onCreateView():` Completed.")
        return binding.root
    }

    /**
     * Configures the appearance of the root window as the [DialogFragment] is resumed.
     *
     * @see logMessage
     */
    override fun onResume() {
        super.onResume()
        logMessage("`onResume():` Executing.")

        logMessage("`onResume():` Extracting reference to displayed `Dialog`.")
        // Requires the fragment to be shown as a dialog. If it is not, dialog is null and this
        // throws.
        val displayedDialog = dialog!!

        // This runs on every resume because the dialog theme's own size is applied when the window
        // is shown.
        logMessage("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        // Fails when the dialog has no window.
        displayedDialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)!!

        logMessage("`onResume():` Completed.")
    }

    /**
     * Displays information from the supplied [Target] instance and the relevant [Result] to the user, binds the
     * ribbon button click handlers and observes the LiveData objects of the [ToggleState]. Sends the result and
     * dismisses the dialog if no arguments were supplied.
     *
     * @see logMessage
     * @see sendResult
     *
     * @param view [View] reference to `this` `View` object.
     * @param savedInstanceState [Bundle]? If non-null, contains this `View`'s previously saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logMessage("`onViewCreated():` Executing.")

        // If non-null arguments bundle, parse Result and Target objects from their JSON strings and display them.
        if (arguments != null) {
            logMessage("`onViewCreated():` Extracting arguments.")
            // Both keys must be present and hold valid JSON. A missing key throws on !!, and
            // malformed text throws from decodeFromString, even when the bundle itself is
            // non-null.
            val relation = Json.decodeFromString<ResultComponentOTM>(
                requireArguments().getString("Result Relation")!!)
            val target = Json.decodeFromString<Target>(requireArguments().getString("Target")!!)

            logMessage("`onViewCreated():` Forming 'Target Magnitude' String.")
            val formattedTargetText = Target.formatTargetText(target, requireContext())

            logMessage("`onViewCreated():` Binding onClick event handlers.")
            binding.FVRIVTargetRibbonButton.setOnClickListener(VisibilityToggleClickListener(this, 0))
            binding.FVRIVToolInfoRibbonButton.setOnClickListener(VisibilityToggleClickListener(this, 1))

            logMessage("`onViewCreated():` Binding property Observers.")
            _viewResultVM.apply {

                // Bound to viewLifecycleOwner so the observers are removed with the view. If the
                // view is recreated they are not doubled and do not touch a stale binding. The target
                // button toggles `targetInfoShown` and the tool button `toolInfoShown`, so each
                // drives its own ribbon.
                toolInfoShown.observe(viewLifecycleOwner, RibbonVisibilityObserver2(this@ViewResultDialogFragment, 1))
                targetInfoShown.observe(viewLifecycleOwner, RibbonVisibilityObserver2(this@ViewResultDialogFragment, 0))
            }

            logMessage("`onViewCreated():` Initializing View contents.")

            binding.apply {

                // Initialize the target information section of the window.
                FVRTVTargetNameValue.text = target.name
                FVRTVTargetMagnitudeValue.text = formattedTargetText
                val result = relation.result
                // Only the first component is shown, and the list must not be empty or this throws
                // IndexOutOfBoundsException.
                FVRTVWrenchIdentValue.text = relation.components[0].ident
                FVRTVToolSerialValue.text = relation.components[0].serial
                FVRTVToolModelValue.text = relation.components[0].model
                FVRTVCalDateValue.text = relation.components[0].calDateCW
                // The degrees symbol is appended directly, so a latitude of 51.5 displays as
                // "51.5" followed by that symbol.
                val resultLatString = "${result.latitude}${getString(R.string.FVR_degreesSymbol)}"
                FVRTVLatitudeValue.text = resultLatString
                val resultLongString = "${result.longitude}${getString(R.string.FVR_degreesSymbol)}"
                FVRTVLongitudeValue.text = resultLongString
                FVRTVTorqueTarget.text = result.gaugeTarget.toString()
                FVRTVTorqueResult.text = result.peakGauge.toString()
                FVRTVAngleTarget.text = result.angleTarget.toString()
                FVRTVAngleResult.text = result.peakAngle.toString()
                FVRTVRepeatsTarget.text = target.repetitions.toString()
                FVRTVRepeatsResult.text = result.cycleCount.toString()

                logMessage("`onViewCreated():` Converting ${result.time} to an equivalent, zoned `DateTime`.")
                val zonedDateTime = Instant.ofEpochSecond(result.time.toLong()).
                atZone(ZoneId.systemDefault())
                val dateResultString = "${(zonedDateTime.toLocalTime().truncatedTo(ChronoUnit.SECONDS))}" +
                    "\n${zonedDateTime.toLocalDate()}"
                FVRTVRecordingDateValue.text = dateResultString

                /* Shows a green check or a red cross for each limit check of the `Result`. */
                if (result.gaugeLimit == "OK") {
                    // Reached only on an exact, case-sensitive "OK". Any other value, including
                    // "ok", gets the red cross.
                    logMessage("`onViewCreated():` Gauge Limit ok. Updating `binding.FVRIVTorqueSuccess` to reflect this.")
                    FVRIVTorqueSuccess.setImageDrawable(AppCompatResources
                        .getDrawable(requireContext(), R.drawable.ic_baseline_check_green_24))
                } else {
                    logMessage("`onViewCreated():` Gauge Limit failure. Updating `binding.FVRIVTorqueSuccess` to reflect this.")
                    FVRIVTorqueSuccess.setImageDrawable(AppCompatResources
                        .getDrawable(requireContext(), R.drawable.ic_baseline_clear_red_24))
                }
                // This uses the same exact "OK" match as the gauge check.
                if (result.angleLimit == "OK") {
                    logMessage("`onViewCreated():` Angle Limit ok. Updating `binding.FVRIVAngleSuccess` to reflect this.")
                    FVRIVAngleSuccess.setImageDrawable(AppCompatResources
                        .getDrawable(requireContext(), R.drawable.ic_baseline_check_green_24))
                } else {
                    logMessage("`onViewCreated():` Angle Limit failure. Updating `binding.FVRIVAngleSuccess` to reflect this.")
                    FVRIVAngleSuccess.setImageDrawable(AppCompatResources
                        .getDrawable(requireContext(), R.drawable.ic_baseline_clear_red_24))
                }
                // This uses the same exact "OK" match as the gauge check.
                if (result.cycleLimit == "OK") {
                    logMessage("`onViewCreated():` Cycle Limit ok. Updating `binding.FVRIVRepeatsSuccess` to reflect this.")
                    FVRIVRepeatsSuccess.setImageDrawable(AppCompatResources
                        .getDrawable(requireContext(), R.drawable.ic_baseline_check_green_24))
                } else {
                    logMessage("`onViewCreated():` Cycle Limit failure. Updating `binding.FVRIVRepeatsSuccess` to reflect this.")
                    FVRIVRepeatsSuccess.setImageDrawable(AppCompatResources
                        .getDrawable(requireContext(), R.drawable.ic_baseline_clear_red_24))
                }
            }
            logMessage("`onViewCreated():` Completed.")

            // No arguments were supplied, so there is nothing to display.
        } else {
            // With no arguments nothing can be shown, so the dialog reports code 0 and closes
            // straight from onViewCreated.
            logMessage("`onViewCreated():` Null arguments received. Terminating the Dialog.")
            sendResult()
        }
    }

    /**
     * Override of [DialogInterface.OnCancelListener.onCancel] Callback function. Sends the result and
     * dismisses this [DialogFragment] when its `Dialog` is cancelled.
     *
     * @see logMessage
     * @see sendResult
     *
     * @param dialog [DialogInterface] The cancelled dialog.
     */
    override fun onCancel(dialog: DialogInterface) {

        // Log event, dismiss the inflated `DialogFragment`, and return.
        logMessage("`onCancel():` Executing.")
        logMessage("`onCancel():` Dismissing the inflated `ViewResultDF` instance.")
        // Back-press or an outside touch ends here and reports the same code 0 as every other
        // exit.
        sendResult()
        logMessage("`onCancel():` Completed.")
    }

    /**
     * Override of the [DialogFragment.onCreateDialog] callback function. Sets a custom `OnKeyListener`
     * implementation on the `Dialog` created by the superclass and returns it.
     *
     * @see logMessage
     * @see DialogKeyListener
     * @see onCancel
     *
     * @param savedInstanceState [Bundle] object containing `Dialog`'s most recent
     * state data.
     *
     * @return [Dialog] Reference to this `DialogFragment` instance's `Dialog`.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        logMessage("`onCreateDialog():` Executing.")

        // Take the `Dialog` created by the superclass and set an `OnKeyListener` implementation.
        return super.onCreateDialog(savedInstanceState).apply {
            // The superclass dialog is kept so its theme and cancel handling stay, and only a key
            // listener is added.
            setOnKeyListener(DialogKeyListener(this@ViewResultDialogFragment))
        }
    }

    fun logMessage(message: String) {
        BugReporter.writeLog(
            message,
            ViewResultDialogFragment::class.simpleName,
            getLogger(ViewResultDialogFragment::class.java)
        )
    }

    companion object
}
