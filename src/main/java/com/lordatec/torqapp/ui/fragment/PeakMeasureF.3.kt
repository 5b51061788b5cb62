package com.lordatec.torqapp.ui.fragment

import app.ui.listeners.MixedEntityAdapter
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.ui.activity.LandingPageA
import app.dialog.CalWarningDialogFragment
import app.dialog.CustomHeadDialog
import app.dialog.JobCompleteDialog
import app.dialog.JobSelectionDialog
import app.dialog.RetryCycleDialogFragment
import app.dialog.ReviewResultDialog
import app.dialog.TransmissionErrorDialog
import dialog.UnknownProductDialog
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.renvarel.PeakMeasureFArgs
import app.renvarel.PeakMeasureObservers
import app.tool.CommsManager
import app.tool.EmuProtronicCM
import app.tool.EvotorqueCM
import app.tool.ProtronicCM
import viewmodel.CommsVM
import viewmodel.PeakMeasureVM
import java.util.Collections

/**
 * Fragment that loads the job targets or target results it is given, picks the tool-specific comms
 * manager, and queues its dialogs on the `LandingPageA` dialog stack, showing one only when it is
 * alone on that stack.
 */
class PeakMeasureF() : Fragment() {

    lateinit var _peakMeasureVM: PeakMeasureVM
    lateinit var _commsVM: CommsVM
    lateinit var jobAdapter: MixedEntityAdapter
    lateinit var commsManager: CommsManager
    var protronicCM: ProtronicCM? = null
    var evotorqueCM: EvotorqueCM? = null

    /**
     * Reads the `JobTargetOTM` / `TargetResultOTM` lists passed to this fragment, or, without
     * arguments, reuses the `CommsManager` of the connected service.
     */
    fun extractArguments() {
        log("`extractArguments():` Commenced.")
        val jobTargetArgs: Array<String>?
        val targetResultArgs: Array<String>?
        if (requireArguments().isEmpty()) {
            // With no arguments and both `CommsVM` lists empty, this falls through to the final
            // branch below (observer code 20). If either list is non-empty, the existing state is
            // reused and the method returns early without binding any observer.
            if (_commsVM.jobTargets.size < 1 && _commsVM.targetResults.size < 1) {
                jobTargetArgs = null
                targetResultArgs = null
            } else {
                // Requires `bleConnService` to hold a value here, or the `!!` throws. A null
                // `commsManager` skips tool selection but still hides the loading screen.
                if (_commsVM.bleConnService.value!!.commsManager != null) {
                    log("`extractArguments():` Extracting a pre-extant `CommsManager` instance.")
                    commsManager = _commsVM.bleConnService.value!!.commsManager!!

                    // Pick the tool-specific manager.
                    when (commsManager.toolId()) {
                        -1, 1 -> if (commsManager is EmuProtronicCM) {
                            log("`toolIdentExtraction():` proID. Extracting `EmuProtronicCM`.")
                            protronicCM = commsManager as EmuProtronicCM
                        } else {
                            log("`toolIdentExtraction():` proID. Extracting `ProtronicCM`.")
                            protronicCM = commsManager as ProtronicCM
                        }
                        2 -> {
                            log("`extractArguments()`: ebtID. Populating `evotorqueCM`.")
                            evotorqueCM = commsManager as EvotorqueCM
                        }
                        else -> {
                            log("`extractArguments()`: Unknown branch condition. Calling " +
                                "`inflateUnknownProductDialog()`.")
                            inflateUnknownProductDialog()
                        }
                    }
                }
                // The loading screen is hidden only on this early-return path.
                log("`extractArguments():` Hiding `LoadingScreen` instance.")
                (requireActivity() as LandingPageA).loadingScreen.hide()
                log("`extractArguments():` Completed.")
                return
            }
        } else {
            log("`extractArguments():` Attempting to extract non-null arguments of this " +
                "`Fragment` instance.")
            jobTargetArgs = PeakMeasureFArgs.fromBundle(requireArguments()).jobTargets
            targetResultArgs = PeakMeasureFArgs.fromBundle(requireArguments()).targetResults
        }
        log("`extractArguments():` Calling `assessArguments()`.")
        log("`assessArguments():` Executing.")
        // Job targets take precedence. Target results are read only when the job target list is
        // null or empty.
        if (!jobTargetArgs.isNullOrEmpty()) {
            log("`assessArguments():` Decoding received non-null `JobTargetOTM` list.")
            val jobTargets = ArrayList<JobTargetOTM>()
            // Each array entry is one JSON-encoded object. A malformed entry throws from
            // `decodeFromString` before anything is stored in `_commsVM`.
            for (json in jobTargetArgs) {
                jobTargets.add(Json.decodeFromString<JobTargetOTM>(json))
            }
            // Both branches sort with the same comparator. The API-level split only selects which
            // sort call is used, so the order is identical.
            if (Build.VERSION.SDK_INT >= 24) {
                log("`assessArguments():` API Level 24+. Calling `List.sortWith(Comparator)`.")
                jobTargets.sortWith(jobAdapter.jobTargetComparator)
            } else {
                log("`assessArguments():` API Level 23-. Calling " +
                    "`Collections.sort(List, Comparator)`.")
                Collections.sort(jobTargets, jobAdapter.jobTargetComparator)
            }
            // Assigned after sorting, so readers of `jobTargets` always see the comparator order.
            _commsVM.jobTargets = jobTargets
            log("`assessArguments():` Binding observer to `CommsVM.bleConnService`.")
            // `viewLifecycleOwner` throws if the view does not exist yet, so this method must run
            // after the view is created. Each branch binds with its own code: 18 here, 19 for
            // target results, 20 when neither list is present.
            PeakMeasureObservers.bind(this, 18, _commsVM.bleConnService, viewLifecycleOwner)
        } else if (!targetResultArgs.isNullOrEmpty()) {
            log("`assessArguments():` Decoding received non-null `TargetResultOTM` list.")
            val targetResults = ArrayList<TargetResultOTM>()
            for (json in targetResultArgs) {
                targetResults.add(Json.decodeFromString<TargetResultOTM>(json))
            }
            if (Build.VERSION.SDK_INT >= 24) {
                log("`assessArguments():` API Level 24+. Calling `List.sortWith(Comparator)`.")
                targetResults.sortWith(jobAdapter.targetResultComparator)
            } else {
                log("`assessArguments():` API Level 23-. Calling " +
                    "`Collections.sort(List, Comparator)`.")
                Collections.sort(targetResults, jobAdapter.targetResultComparator)
            }
            // Target results are stored through `updateTargetResults` rather than by direct
            // assignment as job targets are.
            _commsVM.updateTargetResults(targetResults)
            log("`assessArguments():` Binding observer to `CommsVM.bleConnService`.")
            PeakMeasureObservers.bind(this, 19, _commsVM.bleConnService, viewLifecycleOwner)
        } else {
            log("`assessArguments():` Blank/Null arguments received. Executing `else` condition.")
            log("`assessArguments():` Binding observer to `CommsVM.bleConnService`.")
            PeakMeasureObservers.bind(this, 20, _commsVM.bleConnService, viewLifecycleOwner)
        }
        log("`assessArguments():` Completed.")
        log("`extractArguments():` Completed.")
    }

    fun inflateCalWarningDialog() {
        log("`inflateCalWarningDialog()`: Commenced.")

        // Instantiate.
        log("`inflateCalWarningDialog()`: Instantiating `CalWarningDF`.")
        // Built before the stack check and discarded if a dialog of this type is already queued.
        // At most one instance per dialog type is ever on the stack.
        val dialog = CalWarningDialogFragment()

        // Stack flag.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                who = CalWarningDialogFragment::class)) {

            // Push.
            log("`inflateCalWarningDialog()`: No `CalWarningDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateCalWarningDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                // Each dialog type uses its own fragment tag.
                dialog.show(parentFragmentManager, "df_calibration_warning")
            } else {
                log("`inflateCalWarningDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateCalWarningDialog()`: Completed.")
    }

    fun inflateCustomHeadDialog(length: Double) {
        log("`inflateCustomHeadDialog()`: Commenced. Instantiating `CustomHeadDF`.")

        // Instantiate.
        val dialog = CustomHeadDialog().apply {

            // Arguments.
            arguments = bundleOf(Pair(first = "Length", second = length))
        }

        // Stack flag.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                who = CustomHeadDialog::class)) {

            // Push.
            log("`inflateJobSelectionDialog()`: No `CustomHeadDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateJobSelectionDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_custom_head")
            } else {
                log("`inflateJobSelectionDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateCustomHeadDialog()`: Completed.")
    }

    fun inflateJobCompleteDialog() {
        log("`inflateJobCompleteDialog()`: Commenced.")

        // Arguments.
        val size: Int = _commsVM.targetResults.size // Size of the current `Job`.
        // The index comes from `resultCount` only for jobs with more than one target result.
        // Example: size 3 with `resultCount` 2 gives index 2, while size 1 always gives 0.
        // `resultCount` must hold a value in the first case.
        val index: Int = when(size > 1) {
            true -> _peakMeasureVM.resultCount.value!!
            else -> 0

        } // Current index.
        log("`inflateJobCompleteDialog()`: Instantiating `JobCompleteDF`.")
        // Requires a selected job target, or the `!!` throws.
        val isLinked: Boolean = _commsVM.selectedJobTarget.value!!.job.isLinked() // Is job linked?

        // Instantiate.
        val dialog = JobCompleteDialog().apply {
            arguments = Bundle().apply {
                putInt("Job Size", size)
                putInt("Target Index", index)
                putBoolean("Is Linked", isLinked)
            }
        }

        val stack = (requireActivity() as LandingPageA).dialogStack
        if (!(requireActivity() as LandingPageA).containsDialogOfType(JobCompleteDialog::class)) {
            log("`inflateJobCompleteDialog()`: No `JobCompleteDF` on dialog stack. Pushing new " +
                    "instance.")
            stack.add(dialog)
            if (stack.size == 1) {

                log("`inflateJobCompleteDialog()`: No `DialogFragment` displayed. Displaying new " +
                        "instance.")
                dialog.show(parentFragmentManager, "df_job_complete")
            } else {
                log("`inflateJobCompleteDialog()`: `DialogFragment` displayed on screen. " +
                        "Returning.")
            }
        }
        log("`inflateJobCompleteDialog()`: Completed.")
    }

    fun inflateJobSelectionDialog() {
        log("`inflateJobSelectionDialog()`: Commenced. Instantiating `JobSelectionDF`.")

        // Instantiate.
        val dialog = JobSelectionDialog()

        // Stack flag.
        if(!(requireActivity() as LandingPageA).containsDialogOfType(
                who = JobSelectionDialog::class)) {

            // Push.
            log("`inflateJobSelectionDialog()`: No `JobSelectionDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateJobSelectionDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_job_selection")
            } else {
                log("`inflateJobSelectionDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateJobSelectionDialog()`: Completed.")
    }

    fun inflateRetryCycleDialog(batchSize: Int, complete: Boolean) {

        // Keep the `position` value of the associated `ViewModel` in step with `batchSize`.
        log("`inflateRetryCycleDialog():` Re-initializing `batchSizeValue` with " +
            "`${batchSize -1}`.")
        // Set before the tool command and whether or not it succeeds. Example: `batchSize` 5 gives
        // `position` 4.
        _peakMeasureVM.position.value = batchSize - 1

        // Set the `cycleRepeat` value across to the connected device.
        try {
            // Only tool ids 1 and -1 receive the cycle-repeat command. `protronicCM` must be set
            // for those ids, because only an uninitialized `commsManager` is caught below; in that
            // case the dialog is still shown.
            if(commsManager.toolId() == 1 || commsManager.toolId() == -1) {
                log("`inflateRetryCycleDialog():` Pushing 'CYCLE_REPEAT' command to stack.")
                protronicCM!!.setCycleRepeat(batchSize)
            }
        } catch(_: UninitializedPropertyAccessException) {
            log("`inflateRetryCycleDialog():` CommsManager uninitialized, unable to transmit " +
                "`repeat` command to connected tool.")
        }

        // Instantiate.
        log("`inflateRetryCycleDialog()`: Instantiating `RetryCycleDF`.")
        val dialog = RetryCycleDialogFragment().apply {

            // Arguments.
            arguments = Bundle().apply {
                // The "ID" key carries `batchSize` itself, not the `position` value set above.
                putInt("ID", batchSize)
                putBoolean("Complete", complete)
            }
        }

        // Stack flag.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                who = RetryCycleDialogFragment::class)) {

            // Push.
            log("`inflateRetryCycleDialog()`: No `RetryCycleDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateRetryCycleDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_retry_cycle")
            } else {
                log("`inflateRetryCycleDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateRetryCycleDialog()`: Completed.")
    }

    fun inflateReviewResultDialog() {
        log("`inflateReviewResultDialog()`: Commenced. Instantiating `ReviewResultDF`.")

        /*
         * Arguments.
         */

        // Selected `TargetResult` instance.
        val targetRelation: TargetResultOTM = _commsVM.selectedTargetResult.value!!

        // Active `ResultComponent` instances.
        val visibleResults = _peakMeasureVM.visibleResultComponents

        // Instantiate.
        val dialog = ReviewResultDialog().apply {

            arguments = Bundle().apply {
                // Both values travel as JSON strings, so `ReviewResultDialog` must decode them as
                // `TargetResultOTM` and `List<ResultComponentOTM>`.
                putString("Target", Json.encodeToString(targetRelation))
                putString("Results", Json.encodeToString<List<ResultComponentOTM>>(visibleResults))
            }
        }

        // Stack flag.
        if(!(requireActivity() as LandingPageA).containsDialogOfType(
                who = ReviewResultDialog::class)) {

            // Push.
            log("`inflateReviewResultDialog()`: No `ReviewResultDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateReviewResultDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_result_selector")
            } else {
                log("`inflateReviewResultDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateReviewResultDialog()`: Completed.")
    }

    fun inflateTransmissionErrorDialog() {
        log("`inflateTransmissionErrorDialog()`: Commenced.")

        // Instantiate.
        log("`inflateTransmissionErrorDialog()`: Instantiating `TransmissionErrorDF`.")
        val dialog = TransmissionErrorDialog()

        val stack = (requireActivity() as LandingPageA).dialogStack
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                TransmissionErrorDialog::class)) {
            log("`inflateTransmissionErrorDialog()`: No `TransmissionErrorDF` on dialog stack. " +
                    "Pushing new instance.")
            stack.add(dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if (stack.size == 1) {
                log("`inflateTransmissionErrorDialog()`: No `DialogFragment` displayed. " +
                        "Displaying new instance.")
                dialog.show(parentFragmentManager, "df_transmissionError")
            } else {
                log("`inflateTransmissionErrorDialog()`: `DialogFragment` displayed on screen. " +
                        "Returning.")
            }
        }
        log("`inflateTransmissionErrorDialog()`: Completed.")
    }

    fun inflateUnknownProductDialog() {
        log("`inflateUnknownProductDialog()`: Commenced.")

        // Instantiate.
        log("`inflateUnknownProductDialog()`: Instantiating `UnknownProductDF`.")
        val dialog = UnknownProductDialog()

        val stack = (requireActivity() as LandingPageA).dialogStack
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                UnknownProductDialog::class)) {
            log("`inflateUnknownProductDialog()`: No `UnknownProductDF` on dialog stack. Pushing " +
                    "new instance.")
            stack.add(dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if (stack.size == 1) {
                log("`inflateUnknownProductDialog()`: No `DialogFragment` displayed. Displaying " +
                        "new instance.")
                dialog.show(parentFragmentManager, "df_unknown_product")
            } else {
                log("`inflateUnknownProductDialog()`: `DialogFragment` displayed on screen. " +
                        "Returning.")
            }
        }
        log("`inflateUnknownProductDialog()`: Completed.")
    }

}
