package com.lordatec.torqapp.ui.fragment

import adapters.JobAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lordatec.torqapp.R
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.util.FlangeGraphic
import com.lordatec.torqapp.views.ActionButton
import com.lordatec.torqapp.views.ColumnHeader
import databinding.FragmentPeakMeasureBinding
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.renvarel.MeasureDirections
import app.conversion.TargetTransmitter
import viewmodel.CommsVM
import viewmodel.JobBrowserVM
import viewmodel.PeakMeasureVM

/**
 * The `PeakMeasureF` [Fragment] showing the peak measurement page for the active Job and Target.
 */
class PeakMeasureF : Fragment() {

    // `Fragment` facilities
    lateinit var binding: FragmentPeakMeasureBinding

    // `Android` facilities
    lateinit var _peakMeasureVM: PeakMeasureVM
    lateinit var _renvaRelVM: JobBrowserVM
    lateinit var _commsVM: CommsVM
    lateinit var jobAdapter: JobAdapter

    /**
     * Extracts the [ViewModel] property variables, registers the `FragmentResult` listeners and inflates
     * the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        log("`onCreateView():` Executing.")

        // Extract/instantiate `ViewModel` instances
        log("`onCreateView():` Instantiating/Extracting `PeakMeasureVM`.")
        // PeakMeasureVM is scoped to the hosting LandingPageA, so its state (active target, result
        // lists, tags) is shared with other fragments of that activity and outlives this
        // fragment's view. The cast throws ClassCastException if this fragment is hosted by any
        // other activity.
        _peakMeasureVM = ViewModelProvider((requireActivity() as LandingPageA)).get(PeakMeasureVM::class.java)

        log("`onCreateView():` Instantiating/Extracting `JobBrowserVM`.")
        // JobBrowserVM is scoped to this fragment, so each PeakMeasureF instance gets its own
        // copy, cleared when the fragment is destroyed.
        _renvaRelVM = ViewModelProvider(this).get(JobBrowserVM::class.java)

        log("`onCreateView():` Instantiating/Extracting `CommsVM`.")
        // CommsVM is shared at activity scope, like PeakMeasureVM.
        _commsVM = ViewModelProvider((requireActivity() as LandingPageA)).get(CommsVM::class.java)

        // Indicate to the FragmentManager that this Fragment has an options menu
        setHasOptionsMenu(true)

        // Extract/instantiate `FragmentResultListener` listeners
        log("`onCreateView():` Instantiating `FragmentResultListeners`.")

        // A result reaches a listener only when its request key string matches exactly the key the
        // dialog passes to setFragmentResult. Registering again under the same key replaces the
        // earlier listener, so re-running onCreateView does not stack duplicates. Every listener
        // pops the sending dialog from the Dialog Stack exactly once on each path.
        setFragmentResultListener("2131361803") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().CalWarningDF:` Result $result received.")

            // getInt returns 0 for a missing "resultCode", and Activity.RESULT_CANCELED is 0, so a
            // bundle without that key is handled as a cancel. RESULT_OK is -1.
            if (result == Activity.RESULT_CANCELED) {

                log("`fragmentResultListener().CalWarningDF:` RESULT_CANCELED. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().CalWarningDF:` RESULT_CANCELED. Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.create()
                )
            } // processed RESULT_CANCELED
            else log("`fragmentResultListener().CalWarningDF:` Accepted.")

            // Pop the processed DialogFragment
            log("`fragmentResultListener().CalWarningDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // CalWarningDF listener

        setFragmentResultListener("2131361804") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().CustomHeadDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {

                log("`fragmentResultListener().CustomHeadDF:` RESULT_CANCELED. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().CustomHeadDF:` RESULT_CANCELED. Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.create()
                )
            } // processed RESULT_CANCELED
            else {
                log("`fragmentResultListener().CustomHeadDF`: Updating `_commsVM.fittedHeadLength.")
                // fittedHeadLength is set before transmitTarget() runs. The `!!` throws if no
                // target result is selected when the dialog answers.
                _commsVM.fittedHeadLength = _commsVM.selectedTargetResult.value!!.target.customHeadLength

                // Transmit the Target
                log("`fragmentResultListener().CustomHeadDF`: Calling `transmitTarget()`.")
                TargetTransmitter.transmitTarget(_commsVM.selectedTargetResult.value!!.target, commsManager)
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().CustomHeadDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // CustomHeadDF listener

        setFragmentResultListener("2131361807") { _, bundle ->
            val result = bundle.getInt("resultCode")
            // This lookup runs before the result code is checked, so it throws on every result,
            // including RESULT_OK, when activeTargetID is null or outside targetResults.
            val activeTarget = _commsVM.targetResults[_peakMeasureVM.activeTargetID.value!!]
            log("`fragmentResultListener().JobSelectionDF:` Result $result received.")

            // A cancel opens the job-complete dialog only once every repetition has a visible
            // result. For example, with repetitions 5 and 5 visible components it opens; with 3 it
            // does not, and the cancel only pops the dialog.
            if ((result == Activity.RESULT_CANCELED) && (activeTarget.target.repetitions == _peakMeasureVM.visibleResultComponents.size)) {
                log("`fragmentResultListener().JobSelectionDF:` RESULT_CANCELED.")
                inflateJobCompleteDialog()

                // Pop the processed DialogFragment
                log("`fragmentResultListener().JobSelectionDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)

                // The dialog was already popped above, so returning here keeps this path to a
                // single pop.
                return@setFragmentResultListener
            } // completed falsey call

            // Any other result, such as a cancel with repetitions still outstanding, skips
            // straight to the final pop.
            if (result == Activity.RESULT_OK) {
                log("`fragmentResultListener().JobSelectionDF:` RESULT_OK. Extracting received arguments`.")

                // Extract `Job` or `Target` from extras
                var index = -1
                // getInt returns 0 when "entityID" is absent. 0 matches neither branch, so index
                // stays -1 and only the resets after the switch run.
                val selectedEntity = bundle.getInt("entityID")

                // Going by the log messages, 1 selects a Job and 2 selects a Target, each
                // identified by "entityUUID".
                when (selectedEntity) {
                    1 -> {
                        log("`fragmentResultListener().JobSelectionDF:` jobID. Extracting received UUID`.")
                        val jobUUID = bundle.getString("entityUUID")

                        // Return index of selected `Job`
                        for (jobTarget in _commsVM.jobTargets) {
                            // The loop does not break, so when several entries share a UUID the
                            // last match sets index. indexOf then returns the first element equal
                            // to that entry.
                            if (jobTarget.job.uuid == jobUUID) index = _commsVM.jobTargets.indexOf(jobTarget)
                        }

                        if (index >= 0) {
                            // The reset value is parsed from a string resource. toInt() throws
                            // NumberFormatException if that resource is not an integer.
                            _peakMeasureVM.position.value =
                                getString(R.string.FPM_repeatsBlankCount).toInt()
                            _peakMeasureVM.setResultComponents(mutableListOf())
                            _peakMeasureVM.activeResultID.value = null
                            log("`fragmentResultListener().JobSelectionDF:` jobID. Job located at index $index.")

                            // Update `PeakMeasureVM` `componentCount` to reflect the change made
                            _peakMeasureVM.componentCount.value = index

                            log("`fragmentResultListener().JobSelectionDF`: Re-initializing `activeTargetID`.")
                            // After a job change the active target goes back to index 0, the first
                            // target.
                            _peakMeasureVM.activeTargetID.value = 0
                        }
                    } // jobID
                    2 -> {
                        log("`fragmentResultListener().JobSelectionDF:` targetID. Extracting received UUID`.")
                        val targetUUID = bundle.getString("entityUUID")

                        // Return index of selected `Target`
                        for (targetResult in _commsVM.targetResults) {
                            if (targetResult.target.targetUUID == targetUUID) index = _commsVM.targetResults.indexOf(targetResult)
                        }

                        if (index >= 0) {
                            _peakMeasureVM.position.value =
                                getString(R.string.FPM_repeatsBlankCount).toInt()
                            _peakMeasureVM.setResultComponents(mutableListOf())
                            _peakMeasureVM.activeResultID.value = null
                            log("`fragmentResultListener().JobSelectionDF:` targetID. Target located at index $index.")

                            // Update `PeakMeasureVM` `activeTargetID` to reflect the change made
                            _peakMeasureVM.activeTargetID.value = index
                        }
                    } // targetID
                } // selected Entity switch

                // Reinitialise `PeakMeasureVM` properties
                log("`fragmentResultListener().JobSelectionDF()`: Re-initializing `PeakMeasureVM` variables.")
                // These resets run for every RESULT_OK, even when no UUID matched (index -1) and
                // the active job or target is unchanged.
                _peakMeasureVM.setVisibleResultComponents(mutableListOf())
                _peakMeasureVM.setTags(mutableListOf())
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().JobSelectionDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // JobSelectionDF listener

        setFragmentResultListener("2131361817") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().ConfirmDeleteDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {
                log("`fragmentResultListener().ConfirmDeleteDF:` RESULT_CANCELED.")
            } // processed CANCELED
            else { // RESULT_OK
                log("`fragmentResultListener().ConfirmDeleteDF:` RESULT_OK. Updating application preferences.")

                // Branch for multiple selections
                if (jobAdapter.selectionMode.value!!) {
                    log("`fragmentResultListener().ConfirmDeleteDF:` 1+ item(s) selected in `JobAdapter`.")
                    // The selected items are copied out before clearSelection() below, because
                    // deletion works from this list and not from the adapter's selection.
                    val resultComponent = mutableListOf<ResultComponentOTM>()

                    // Extract the selected ResultComponents from jobAdapter.selectedPositions
                    jobAdapter.selectedPositions.forEach { position ->
                        resultComponent += (jobAdapter.getItem(position.toInt()) as ResultComponentOTM)
                    }

                    // Reset jobAdapter selection mode
                    log("`fragmentResultListener().ConfirmDeleteDF:` Clearing `jobAdapter` selection.")
                    jobAdapter.clearSelection()

                    // Process each SelectedEntity in turn
                    resultComponent.forEach {
                        log("`fragmentResultListener().ConfirmDeleteDF`: Deleting results with ID ${it.result.resultUUID}")
                        // Readings are deleted one result UUID at a time. The cast above throws
                        // ClassCastException if a selected position holds anything other than a
                        // ResultComponentOTM.
                        _renvaRelVM.deleteReadingsWithId(it.result.resultUUID)
                    } // iterate selectedEntities

                    log("`fragmentResultListener().ConfirmDeleteDF:` Click listener completed.")
                } // processed 1+ item(s) selected
                else {
                    log("`fragmentResultListener().ConfirmDeleteDF:` No items selected in `JobAdapter`.")
                    log("`fragmentResultListener().ConfirmDeleteDF:` Extracting UUID of selected Target.")
                    // With nothing selected, every reading under the selected target is deleted by
                    // parent ID. The `!!` throws if no target result is selected.
                    val targetId = _commsVM.selectedTargetResult.value!!.target.targetUUID

                    // Delete the readings of the selected Target
                    log("`fragmentResultListener().ConfirmDeleteDF:` Calling `deleteReadingsWithParentID($targetId).")
                    _renvaRelVM.deleteReadingsWithParentID(targetId)
                } // processed no selection
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().ConfirmDeleteDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // ConfirmDeleteDF listener

        setFragmentResultListener("2131361823") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().InvalidTargetDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {
                log("`fragmentResultListener().InvalidTargetDF:` RESULT_CANCELED.")
            } // processed CANCELED
            else { // RESULT_OK
                log("`fragmentResultListener().InvalidTargetDF:` Extracting reference to selected Target.")

                // The adapter item at selectedIndex must be a TargetResultOTM. The clamps below
                // change that object in place before it is transmitted.
                val target = (jobAdapter.getItem(jobAdapter.selectedIndex) as TargetResultOTM)
                // The target is capped at the comms maximum. For example, a gaugeTarget of 350.0
                // with maxValue 300 becomes 300.0.
                if (target.target.gaugeTarget > _commsVM.maxValue.value!!) {
                    log("`fragmentResultListener().InvalidTargetDF:` Limiting `gaugeTarget` to ${_commsVM.maxValue.value!!.toDouble()}.")
                    target.target.gaugeTarget = _commsVM.maxValue.value!!.toDouble()
                }
                // The maximum tolerance is capped at 100.0. For example, 120.0 becomes 100.0.
                if (target.target.gaugeMaxPTolerance > 100.0) {
                    log("`fragmentResultListener().InvalidTargetDF:` Limiting `gaugeMaxPTolerance` to 100.0.")
                    target.target.gaugeMaxPTolerance = 100.0
                }

                // Transmit the Target
                log("`fragmentResultListener().InvalidTargetDF:` Calling `transmitTarget()`.")
                // The clamped values are what gets transmitted.
                TargetTransmitter.transmitTarget(target.target, commsManager)
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().InvalidTargetDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // InvalidTargetDF listener

        setFragmentResultListener("2131361809") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().TransmissionErrorDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {
                log("`fragmentResultListener().TransmissionErrorDF:` RESULT_CANCELED.")
            } // processed RESULT_CANCELED
            else { // RESULT_OK
                // For this dialog it is RESULT_OK, not cancel, that abandons measuring and returns
                // to the job browser.
                log("`fragmentResultListener().TransmissionErrorDF:` RESULT_OK. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().TransmissionErrorDF:` Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.create()
                )
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().TransmissionErrorDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // TransmissionErrorDF listener

        // The bundle is ignored, so any result only pops the dialog.
        setFragmentResultListener("2131361806") { _, _ ->

            // Pop the processed DialogFragment
            log("`fragmentResultListener().RetryCycleDF:` Popping processed `DialogFragment` from `Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // RetryCycleDF listener

        setFragmentResultListener("2131361808") { _, bundle ->
            val result = bundle.getInt("resultCode")
            // As in the JobSelectionDF listener, this throws before the result is checked if
            // activeTargetID is null or out of range.
            val activeTarget = _commsVM.targetResults[_peakMeasureVM.activeTargetID.value!!]
            log("`fragmentResultListener().ReviewResultDF:` Result $result received.")

            if ((result == Activity.RESULT_CANCELED) && (activeTarget.target.repetitions == _peakMeasureVM.visibleResultComponents.size)) {
                log("`fragmentResultListener().ReviewResultDF:` RESULT_CANCELED.")

                // Process completed complete dialogue to repeat `Target` cycle or review cycle results
                inflateJobCompleteDialog()

                // Pop the processed DialogFragment
                log("`fragmentResultListener().ReviewResultDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)

                return@setFragmentResultListener
            } // completed falsey call

            if (result == Activity.RESULT_OK) {
                log("`fragmentResultListener().ReviewResultDF:` RESULT_OK. Extracting `results`.")

                // Extract the JSON-encoded Results passed via the 'results' key
                val results = bundle.getString("results")

                // A missing "results" string leaves the PeakMeasureVM state unchanged; the dialog
                // is still popped.
                if (results != null) {
                    log("`fragmentResultListener().ReviewResultDF:` Non-null `Intent` extras received.")
                    log("`fragmentResultListener().ReviewResultDF:` Decoding Results from JSON String to `MutableList<ResultComponentOTM>`.")
                    // decodeFromString throws a SerializationException on malformed JSON or on
                    // elements that don't match ResultComponentOTM.
                    val resultComponentsTemp = Json.decodeFromString<List<ResultComponentOTM>>(results)

                    log("`fragmentResultListener().ReviewResultDF:` Extract reference to `resultCycleCountASC` Comparator.")
                    val resultCycleCountASC = jobAdapter.resultCycleCountASC
                    // Sort Results by cycle count and store them
                    log("`fragmentResultListener().PM_selectResult:` Sorting `Result` Entities.")
                    // Results are stored in ascending cycle order, so the tags collected next
                    // follow the same order. Tags are appended to the existing list, not replaced.
                    _peakMeasureVM.setResultComponents(resultComponentsTemp.sortedWith(resultCycleCountASC) as MutableList<ResultComponentOTM>)

                    // Collect the UUIDs of the sorted Results
                    _peakMeasureVM.resultComponents.forEach { resultComponent ->
                        _peakMeasureVM.tags += resultComponent.result.resultUUID
                    }

                    // Initialise `activeResultID` with `0`
                    log("`fragmentResultListener().ReviewResultDF:` Re-initializing `PeakMeasureVM.activeResultID` with `0`.")
                    // Index 0 selects the result with the lowest cycle count after the sort.
                    _peakMeasureVM.activeResultID.value = 0
                } // processed valid extras
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().ReviewResultDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // ReviewResultDF listener

        setFragmentResultListener("2131361805") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().JobCompleteDF:` Result $result received.")

            // Only RESULT_OK continues the cycle. Any other code resets the active entity, clears
            // activeResultID and returns to the job browser.
            if (result == Activity.RESULT_OK) {
                log("`fragmentResultListener().JobCompleteDF:` RESULT_OK.")

                // Branch between repeat Target or review results
                val repeatTest = bundle.getBoolean("repeat", false)
                // A missing "repeat" defaults to false, so a RESULT_OK without that key opens the
                // review dialog instead of repeating.
                if (repeatTest) repeatActiveEntity(false) // repeat cycle
                else {
                    log("`fragmentResultListener().JobCompleteDF:` Result review requested. Calling `inflateReviewResultDialog()`.")
                    inflateReviewResultDialog()
                }
            } // processed RESULT_OK
            else {
                // Re-initialise the active Target cycle
                repeatActiveEntity(true)

                // Remove all pushed DialogFragments from the Dialog Stack
                log("`fragmentResultListener().JobCompleteDF:` RESULT_CANCELED. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Clear `activeResultID`
                _peakMeasureVM.activeResultID.value = null

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().JobCompleteDF:` RESULT_CANCELED. Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.create()
                )
            } // processed RESULT_CANCELED

            // Pop the processed DialogFragment
            log("`fragmentResultListener().JobCompleteDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack2(parentFragmentManager)
        } // JobCompleteDF listener

        // Inflate the layout for this Fragment and bind its views (set binding property)
        val view = inflater.inflate(R.layout.f_peak_measure, container, false)

        // Looks up a view that the layout requires, failing with the missing view's resource name
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The layout root must be a ConstraintLayout, or the cast throws ClassCastException.
        // horz50, vert55 and targetNameVinculum are looked up optionally and may be null. Every
        // other view must exist, or requiredView throws with that view's resource name.
        binding = FragmentPeakMeasureBinding(
            view as ConstraintLayout,
            requiredView<ActionButton>(R.id.FPM_AB_delete),
            requiredView<ActionButton>(R.id.FPM_AB_select),
            requiredView<ColumnHeader>(R.id.FPM_CH_column1),
            requiredView<ColumnHeader>(R.id.FPM_CH_column2),
            requiredView<ColumnHeader>(R.id.FPM_CH_column3),
            requiredView<ColumnHeader>(R.id.FPM_CH_column4),
            requiredView<ConstraintLayout>(R.id.FPM_CL_batchSize),
            requiredView<ConstraintLayout>(R.id.FPM_CL_job),
            requiredView<ConstraintLayout>(R.id.FPM_CL_progressWrapper),
            requiredView<ConstraintLayout>(R.id.FPM_CL_resultsTableHeaders),
            requiredView<ConstraintLayout>(R.id.FPM_CL_targetName),
            requiredView<ConstraintLayout>(R.id.FPM_CL_targetValue),
            requiredView<FlangeGraphic>(R.id.FPM_FG_flange),
            requiredView<Guideline>(R.id.FPM_GL_column1ArrowEnd),
            requiredView<Guideline>(R.id.FPM_GL_column2ArrowEnd),
            requiredView<Guideline>(R.id.FPM_GL_column3ArrowEnd),
            ViewBindings.findChildViewById<Guideline>(view, R.id.FPM_GL_horz50),
            requiredView<Guideline>(R.id.FPM_GL_jobTitleEnd),
            requiredView<Guideline>(R.id.FPM_GL_targetMagnitudeTitleEnd),
            requiredView<Guideline>(R.id.FPM_GL_targetNameTitleEnd),
            ViewBindings.findChildViewById<Guideline>(view, R.id.FPM_GL_vert55),
            requiredView<ImageButton>(R.id.FPM_IB_cancelBTN),
            requiredView<NestedScrollView>(R.id.FPM_NSV_progress),
            requiredView<RecyclerView>(R.id.FPM_RV_resultsTableBody),
            requiredView<TextView>(R.id.FPM_TV_batchSizeTarget),
            requiredView<TextView>(R.id.FPM_TV_batchSizeTitle),
            requiredView<TextView>(R.id.FPM_TV_batchSizeValue),
            requiredView<TextView>(R.id.FPM_TV_jobNameTitle),
            requiredView<TextView>(R.id.FPM_TV_jobNameValue),
            requiredView<TextView>(R.id.FPM_TV_noEntities),
            requiredView<TextView>(R.id.FPM_TV_targetMagnitudeTitle),
            requiredView<TextView>(R.id.FPM_TV_targetMagnitudeValue),
            requiredView<TextView>(R.id.FPM_TV_targetNameTitle),
            requiredView<TextView>(R.id.FPM_TV_targetNameValue),
            requiredView<View>(R.id.FPM_V_jobNameVinculum),
            requiredView<View>(R.id.FPM_V_repeatsCountVinculum),
            ViewBindings.findChildViewById<View>(view, R.id.FPM_V_targetNameVinculum)
        )

        log("`onCreateView():` Completed.")
        // binding.root is the same view inflated above.
        return binding.root
    } // onCreateView method

} // Fragment class
