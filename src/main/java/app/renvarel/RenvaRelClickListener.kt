/*
 * Handles each click in the RenvaRelF browser through one listener class, whose actionId is fixed
 * at construction and picks the action to run. The actions are a home reset, column sorting,
 * opening the create/edit or delete dialog, copying or pasting entities, sending selected Targets
 * or Jobs on through navigation, and breadcrumb navigation. Every branch reads the fragment's
 * state through with(browser), mostly the jobAdapter LiveData values selectionMode and
 * entityLevel. Dialogs go through the LandingPageA dialogStack, and a type already on it is never
 * added twice. Copying leaves UUIDs and a level in _renvaRelVM for a later paste, and sending
 * encodes the chosen relations as JSON strings before navigating.
 */
package app.renvarel

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.dialog.ConfirmDeleteDialog
import app.dialog.CreateJobDialog
import app.dialog.CreateTargetDialog
import com.lordatec.torqapp.R
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.ui.fragment.RenvaRelF
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Several instances can serve one fragment, each built with a different actionId. Ids 0 to 8 have
 * their own branch, and every other id falls through to sorting by the fourth column.
 */
class RenvaRelClickListener(private val browser: RenvaRelF, private val actionId: Int) : View.OnClickListener {

    /**
     * The expression body makes with(browser) the whole method. A return@with inside a branch
     * therefore leaves onClick at once, and binding, jobAdapter, commsVM and the other unqualified
     * names resolve against the fragment.
     */
    override fun onClick(view: View?) = with(browser) {
        when(actionId) {
            0 -> {
                logMessage("`binding.FJBIVHomeCrumb():` Triggered!.")
                // This is the same call the breadcrumb fallback makes further down, so the home
                // crumb and an unmatched breadcrumb act alike.
                commsVM.resetForMode(2)
                logMessage("`binding.FJBIVHomeCrumb():` Completed!.")
            }
            1 -> {
                logMessage("`column1ClickListener():` Triggered!.")
                // Columns 1 to 3 each pass their own header view, so updateSortParameters can tell
                // which column was tapped. Column 4 is handled by the final else branch.
                updateSortParameters(binding.FJBCHColumn1)
                logMessage("`column1ClickListener():` Completed!.")
            }
            2 -> {
                logMessage("`column2ClickListener():` Triggered!.")
                updateSortParameters(binding.FJBCHColumn2)
                logMessage("`column2ClickListener():` Completed!.")
            }
            3 -> {
                logMessage("`column3ClickListener():` Triggered!.")
                updateSortParameters(binding.FJBCHColumn3)
                logMessage("`column3ClickListener():` Completed!.")
            }
            4 -> {
                logMessage("`createButtonClickListener():` Triggered!.")
                logMessage("`inflateEntityCreationDialog():` Commenced.")
                // entityLevel is the level shown in the browser: 2 means Targets and 1 means
                // Jobs. Any other value opens no dialog.
                when(jobAdapter.entityLevel.value) {
                    2 -> { // targetID
                        logMessage("`inflateEntityCreationDialog():` targetID branch condition.")
                        // When selectionMode is true the button edits the item at pendingIndex
                        // rather than creating one. The cast expects a TargetResultOTM there; any
                        // other type throws ClassCastException.
                        val targetRelation = if(jobAdapter.selectionMode.value!!) {
                            logMessage("`inflateEntityCreationDialog():` Extracting selected `TargetResultOTM`.")
                            jobAdapter.getItem(jobAdapter.pendingIndex) as TargetResultOTM
                        } else {
                            logMessage("`inflateEntityCreationDialog():` No items selected. Instantiating `Target`.")
                            // A new Target belongs to the selected job. selectedJobTarget,
                            // unitIndex, minValue and maxValue must all be set, or the
                            // !! throws.
                            val new = Target(commsVM.selectedJobTarget.value!!.job.uuid).apply {  // Populate with defaults where required
                                logMessage("`inflateEntityCreationDialog():` Populating `gaugeUnits` with the native gauge units.")
                                // unitIndex picks a name from commsManager.unitNames, and an index
                                // outside that list throws.
                                gaugeUnits = commsManager.unitNames[commsVM.unitIndex.value!!]
                                logMessage("`inflateEntityCreationDialog():` Populating `executionID` with `jobAdapter.itemCount`.")
                                // A new Target is numbered after the rows already listed. With 3
                                // rows shown, executionID becomes 3.
                                executionID = jobAdapter.itemCount
                                // One tolerance value is used for both the lower and the upper
                                // bound, giving a symmetric band for the gauge and, in the next
                                // lines, for the angle.
                                gaugeMinPTolerance = commsVM.gaugeTolerance
                                gaugeMaxPTolerance = commsVM.gaugeTolerance
                                angleMinTolerance = commsVM.angleTolerance
                                angleMaxTolerance = commsVM.angleTolerance
                                angleMaxTarget = 360.0f
                                // The tool's range: minValue holds its lower limit and maxValue
                                // its upper one.
                                gaugeMinTarget = commsVM.minValue.value!!.toDouble()
                                gaugeMaxTarget = commsVM.maxValue.value!!.toDouble()
                            }
                            logMessage("`inflateEntityCreationDialog():` Instantiating `List<ResultComponentOTM>`.")
                            // A new Target starts with an empty result list.
                            val results = mutableListOf<ResultComponentOTM>()
                            logMessage("`inflateEntityCreationDialog():` Instantiating `TargetResultOTM`.")
                            TargetResultOTM(new, results)
                        }

                        logMessage("`inflateEntityCreationDialog():` Instantiating `CreateTargetDF`.")
                        // Only the Target itself goes to the dialog; its result list is not
                        // encoded.
                        val target = targetRelation.target
                        // selectionMode is read again here so the dialog learns whether it edits
                        // an existing Target or fills in a new one.
                        val editing = jobAdapter.selectionMode.value!!
                        // Count is the adapter's row total, the same figure a new Target received
                        // as executionID.
                        val count = jobAdapter.itemCount
                        CreateTargetDialog().apply {
                            arguments = Bundle().apply {
                                // The keys Target, Editing? and Count must match the ones
                                // CreateTargetDialog reads from its arguments.
                                putString("Target", Json.encodeToString(target))
                                putBoolean("Editing?", editing)
                                putInt("Count", count)
                            }
                        }.also {
                            // A second tap while a CreateTargetDialog is already on the stack does
                            // nothing, so the stack never holds two of this type.
                            if (!(requireActivity() as LandingPageA).containsDialogOfType(CreateTargetDialog::class)) {
                                logMessage("`inflateEntityCreationDialog():` No `CreateTargetDF` on dialog stack. Pushing new instance.")
                                (requireActivity() as LandingPageA).dialogStack.add(it) // Add the new instance to the top of the dialog stack
                                // The dialog is shown here only when it is the sole entry on the
                                // stack. If another dialog is already there, the new one stays
                                // queued behind it and this code does not show it.
                                if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                                    logMessage("`inflateEntityCreationDialog():` No `DialogFragment` displayed. Displaying new instance.")
                                    it.show(
                                        parentFragmentManager,
                                        "df_create_target"
                                    )
                                } else logMessage("`inflateEntityCreationDialog():` `DialogFragment` displayed on screen. Returning.") // Where there's already another dialog.
                            }
                        }
                    }
                    1 -> { // jobID
                        logMessage("`inflateEntityCreationDialog():` jobID branch condition.")
                        // The selection rule matches the Target branch: selectionMode true edits
                        // the JobTargetOTM at pendingIndex, and false builds a new one.
                        val jobRelation = if(jobAdapter.selectionMode.value!!) {
                            logMessage("`inflateEntityCreationDialog():` Extracting selected `JobTargetOTM`.")
                            jobAdapter.getItem(jobAdapter.pendingIndex) as JobTargetOTM
                        } else {
                            logMessage("`inflateEntityCreationDialog():` No items selected. Instantiating `Job`.")
                            // A new Job comes from Job's default constructor with no Targets.
                            // Unlike the Target branch, it needs no commsVM values.
                            val new = Job()
                            logMessage("`inflateEntityCreationDialog():` Instantiating `List<TargetResultOTM>`.")
                            val targetResults = mutableListOf<TargetResultOTM>()
                            logMessage("`inflateEntityCreationDialog():` Instantiating `JobTargetOTM`.")
                            JobTargetOTM(new, targetResults)
                        }

                        logMessage("`inflateEntityCreationDialog():` Instantiating `CreateJobDF`.")
                        // Only the Job is encoded; its Targets are left out. No Count is passed,
                        // unlike the Target dialog.
                        val job = jobRelation.job
                        val editing = jobAdapter.selectionMode.value!!
                        CreateJobDialog().apply {
                            arguments = Bundle().apply {
                                putString("Job", Json.encodeToString(job))
                                putBoolean("Editing?", editing)
                            }
                        }.also {
                            // The stack rule matches the Target branch: at most one
                            // CreateJobDialog, shown at once only when it is the sole entry.
                            if (!(requireActivity() as LandingPageA).containsDialogOfType(CreateJobDialog::class)) {
                                logMessage("`inflateEntityCreationDialog():` No `CreateJobDF` on dialog stack. Pushing new instance.")
                                (requireActivity() as LandingPageA).dialogStack.add(it) // Add the new instance to the top of the dialog stack
                                if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                                    logMessage("`inflateEntityCreationDialog():` No `DialogFragment` displayed. Displaying new instance.")
                                    it.show(
                                        parentFragmentManager,
                                        "df_create_job"
                                    )
                                } else logMessage("`inflateEntityCreationDialog():` `DialogFragment` displayed on screen. Returning.")
                            }
                        }
                    }
                }
                logMessage("`inflateEntityCreationDialog():` Completed.")
                logMessage("`createButtonClickListener():` Completed!.")
            }
            5 -> {
                logMessage("`deleteButtonClickListener():` Triggered!.")
                // Both values are read with !!, so they must be set before the delete button is
                // used. The dialog receives them under Selected? and Entity ID.
                val selected = jobAdapter.selectionMode.value!!
                val entityId = jobAdapter.entityLevel.value!!
                logMessage("`inflateConfirmDeleteDialog()`: Commenced. Instantiating `ConfirmDeleteDF`.")
                ConfirmDeleteDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean("Selected?", selected)
                        putInt("Entity ID", entityId)
                    }
                }.also {
                    // Repeated taps cannot stack a second ConfirmDeleteDialog; it is added once
                    // and shown only if no other dialog is on the stack.
                    if (!(requireActivity() as LandingPageA).containsDialogOfType(ConfirmDeleteDialog::class)) {
                        logMessage("`inflateConfirmDeleteDialog()`: No `ConfirmDeleteDF` on dialog stack. Pushing new instance.")
                        (requireActivity() as LandingPageA).dialogStack.add(it) // Add the new instance to the top of the dialog stack
                        if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                            logMessage("`inflateConfirmDeleteDialog()`: No `DialogFragment` displayed. Displaying new instance.")
                            it.show(
                                parentFragmentManager,
                                "df_confirm_delete"
                            )
                        }
                        else logMessage("`inflateConfirmDeleteDialog()`: `DialogFragment` displayed on screen. Returning.") // Where there's already another dialog.
                    }
                }
                logMessage("`inflateConfirmDeleteDialog()`: Completed.")
                logMessage("`deleteButtonClickListener():` Completed!.")
            }
            6 -> {
                logMessage("`copyButtonClickListener():` Triggered!.")
                logMessage("`attemptEntityCopyPaste():` Commenced.")

                // This list is filled only when something is selected, and it is then stored as
                // _renvaRelVM.selectedIds.
                val uuids = mutableListOf<String>()

                // The same button copies when items are selected and pastes when none are.
                when(jobAdapter.selectionMode.value!!) {
                    true -> {
                        logMessage("`attemptEntityCopyPaste():` At least one item is selected.")
                        when(jobAdapter.entityLevel.value) {
                            2 -> { // targetID
                                logMessage("`attemptEntityCopyPaste():` 1+ Target(s) selected. Extracting them.")
                                val relations = mutableListOf<TargetResultOTM>()
                                // Each selected position must hold a TargetResultOTM at this
                                // level, or the cast throws.
                                jobAdapter.selectedPositions.forEach { index ->
                                    relations.add(jobAdapter.getItem(index) as TargetResultOTM)
                                }

                                logMessage("`attemptEntityCopyPaste():` Forming 'Preset ID' Comparator.")
                                // Targets are stored in the order the adapter's targetByIndex
                                // comparator gives, not the order in which they were tapped.
                                val comparator: Comparator<TargetResultOTM> = jobAdapter.targetByIndex
                                logMessage("`attemptEntityCopyPaste():` Sorting `Target` Entities.")
                                val sorted = relations.sortedWith(comparator) as MutableList<TargetResultOTM>
                                logMessage("`attemptEntityCopyPaste():` Clearing `uuids` before appending those of the selected Entities.")
                                // uuids is still empty at this point, so clear() only resets it
                                // before the sorted targetUUIDs are appended.
                                uuids.clear().also { uuids += sorted.map { entity -> entity.target.targetUUID } }
                                logMessage("`attemptEntityCopyPaste():` Storing active Entity ID in RenvaRelVM.")
                                // pendingCount records the level the UUIDs came from and matches
                                // entityLevel: 2 for Targets here, 1 for Jobs below.
                                _renvaRelVM.pendingCount = 2
                            }
                            1 -> { // jobID
                                logMessage("`attemptEntityCopyPaste():` 1+ Job(s) selected. Extracting them.")
                                logMessage("`attemptEntityCopyPaste():` Clearing `uuids` before appending those of the selected Entities.")

                                // Jobs keep selectedPositions order with no sorting, and each
                                // contributes job.uuid.
                                uuids.clear()
                                jobAdapter.selectedPositions.forEach { index ->
                                    val jobRelation = jobAdapter.getItem(index) as JobTargetOTM  // Extract each selected Job...
                                    uuids.add(jobRelation.job.uuid) // ...And append it to 'uuids'
                                }

                                logMessage("`attemptEntityCopyPaste():` Storing active Entity ID in RenvaRelVM.")
                                _renvaRelVM.pendingCount = 1
                            }
                            else -> {
                                logMessage("`attemptEntityCopyPaste():` Unknown branch condition. Clearing `uuids`.")
                                // With any other level, uuids stays empty and pendingCount keeps
                                // its old value. The empty list is still stored below and the
                                // success Toast still shows.
                                uuids.clear() // Where there's an invalid selection of Entities, and restore the UUID list to empty.
                            }
                        }

                        logMessage("`attemptEntityCopyPaste():` Populating clipboard with selected UUID.")
                        // This replaces whatever an earlier copy stored.
                        _renvaRelVM.selectedIds = uuids
                        logMessage("`attemptEntityCopyPaste():` Displaying confirmation message to the user via a Toast.")
                        // The confirmation shows on every pass through the copy path, including
                        // when the list is empty.
                        Toast.makeText(requireContext(), getString(R.string.FJB_copySuccess), Toast.LENGTH_SHORT).show()
                    }
                    false -> {
                        logMessage("`attemptEntityCopyPaste():` No items are selected. Calling `pasteEntity()`.")
                        // With nothing selected, the current level is handed to pasteEntity.
                        // entityLevel must be set, or !! throws.
                        pasteEntity(jobAdapter.entityLevel.value!!)
                    }
                }

                logMessage("`attemptEntityCopyPaste():` Completed.")
                logMessage("`copyButtonClickListener():` Completed!.")
            }
            7 -> {
                logMessage("`transmitButtonClickListener():` Triggered!.")
                logMessage("`attemptTransmission():` Commenced.")

                val selectedTargets = mutableListOf<TargetResultOTM>() // Retrieve a list of only 'selected' Targets from the adapter

                // Sending needs a selection. With none, the else branch returns before the final
                // completion logs.
                when(jobAdapter.selectionMode.value!!) {
                    true -> {
                        // The loading screen's timeout restarts before the level is checked, so it
                        // restarts even for an unknown level or a failed validation.
                        logMessage("`attemptTransmission():` Restarting the active `TimeoutWatchdog` class instance.")
                        (requireActivity() as LandingPageA).loadingScreen.restart() // Restart the Timeout countdown
                        logMessage("`attemptTransmission():` Extracting a reference to `LandingPageA's `NavController`..")
                        val controller = (requireActivity() as LandingPageA).navController // Keep a persistent reference to the Nav Controller
                        when(jobAdapter.entityLevel.value) {
                            2 -> { // targetID
                                logMessage("`attemptTransmission():` targetID branch condition.")
                                // This re-reads selectionMode, which the outer when has just found
                                // true.
                                when(jobAdapter.selectionMode.value!!) {
                                    true -> {
                                        logMessage("`attemptTransmission():` Target(s) selected; attempting extraction.")
                                        // Each selected position must hold a TargetResultOTM, or
                                        // the cast throws.
                                        jobAdapter.selectedPositions.forEach { index ->
                                            val targetRelation = jobAdapter.getItem(index) as TargetResultOTM
                                            selectedTargets.add(targetRelation)
                                        } //Add each selected Target to the list...
                                        logMessage("`attemptTransmission():` Calling `validateTargets()`.")
                                        // Navigation happens only if validateTargets accepts the
                                        // whole list. If it rejects the list, only the completion
                                        // logs follow.
                                        if(validateTargets(selectedTargets)) {
                                            // Each TargetResultOTM, results included, is encoded
                                            // as its own JSON string, giving one string per
                                            // selected Target in selection order.
                                            val serialisedTargets = mutableListOf<String>().apply {
                                                selectedTargets.forEach {
                                                    add(
                                                        Json.encodeToString(it)
                                                    )
                                                }
                                            }
                                            logMessage("`attemptTransmission():` Declaring new `actionJobsToMeasure` instance.")
                                            val action = JobsDirections.create()
                                            logMessage("`attemptTransmission():` Populating `targetArray` argument of nav action.")
                                            // The array goes into the action's arguments under the
                                            // key targetArray, which the destination must read.
                                            action.arguments.put(
                                                "targetArray",
                                                serialisedTargets.toTypedArray()
                                            ) // Populate the Navigation action with the list of Targets
                                            logMessage("`attemptTransmission():` Navigating to the `PeakMeasureF` instance.")
                                            controller.navigate(action)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                            1 -> { // jobID
                                logMessage("`attemptTransmission():` jobID branch condition.")
                                when(jobAdapter.selectionMode.value!!) {
                                    true -> {
                                        logMessage("`attemptTransmission():` Job(s) selected; attempting extraction.")
                                        val selectedJobs = mutableListOf<JobTargetOTM>()
                                        // Each selected position must hold a JobTargetOTM, or the
                                        // cast throws.
                                        jobAdapter.selectedPositions.forEach { index ->
                                            val jobRelation = jobAdapter.getItem(index) as JobTargetOTM
                                            selectedJobs.add(jobRelation)
                                        } //Add each selected Job to the list...

                                        // On the Job path this is a second restart, after the one
                                        // made before the level check.
                                        logMessage("`attemptTransmission():` Restarting the active `TimeoutWatchdog` class instance.")
                                        (requireActivity() as LandingPageA).loadingScreen.restart() // Restart the Timeout countdown
                                        // Each Job's targets list is cast to MutableList and
                                        // checked. The Jobs are checked in selection order.
                                        selectedJobs.forEach { job ->
                                            val targets = job.targets as MutableList<TargetResultOTM>
                                            logMessage("`attemptTransmission():` Calling `validateTargets()`.")
                                            // Every Job's Targets must pass. The first Job that
                                            // fails ends onClick through return@with, so none of
                                            // the selected Jobs are sent.
                                            if(!validateTargets(
                                                    targets
                                                )
                                            ) {
                                                logMessage("`transmitButtonClickListener():` Completed!.")
                                                return@with
                                            }

                                        } // Check the contained Targets for each Job, for readiness.
                                        // Whole JobTargetOTM relations, Targets included, are
                                        // encoded one JSON string per Job.
                                        val serialisedJobs = mutableListOf<String>().apply {
                                            selectedJobs.forEach {
                                                add(
                                                    Json.encodeToString(it)
                                                )
                                            }
                                        } // Serialise them along with their Targets into a Json to pass to `PeakMeasureF` instance.
                                        logMessage("`attemptTransmission():` Declaring new `actionJobsToMeasure` instance.")
                                        val action = JobsDirections.create()
                                        logMessage("`attemptTransmission():` Populating `targetArray` argument of nav action.")
                                        // Jobs go under the key jobArray, separate from the
                                        // targetArray key used for Targets.
                                        action.arguments.put(
                                            "jobArray",
                                            serialisedJobs.toTypedArray()
                                        ) // Populate the Navigation action with the list of Jobs
                                        logMessage("`attemptTransmission():` Navigating to the `PeakMeasureF` instance.")
                                        controller.navigate(action)
                                    }
                                    else -> {}
                                }
                            }
                            else -> {
                                logMessage("`attemptTransmission():` Unknown branch condition.")
                            }
                        }
                    }
                    else -> { // Nothing is selected
                        logMessage("`attemptTransmission():` No items are selected. Returning.")
                        logMessage("`transmitButtonClickListener():` Completed!.")
                        return@with
                    }
                }

                logMessage("`attemptTransmission():` Completed.")
                logMessage("`transmitButtonClickListener():` Completed!.")
            }
            8 -> { // Breadcrumb
                logMessage("`breadcrumb.onClickListener():` Commenced.")
                // The clicked view must be a TextView, and its position in breadcrumbs picks the
                // branch. A view that is not in the list gives -1, which falls to the else branch.
                when(breadcrumbs.indexOf(view as TextView)) {
                    0 -> { // Target Viewer
                        logMessage("`breadcrumb.onClickListener():` Clearing selected Target.")
                        // Index 0 returns to the Target viewer for the Job still held in
                        // selectedJobTarget, which must not be null at this point.
                        commsVM.resetForMode(1)
                        logMessage("`breadcrumb.onClickListener():` Extracting selected Job from `_commsVM`.")
                        // Restart the Target Viewer:
                        _renvaRelVM.observeTargetsFor(commsVM.selectedJobTarget.value!!.job.uuid)
                        logMessage("`breadcrumb.onClickListener():` Binding observer to `retrievedJobRelation`.")
                        // The observer is tied to viewLifecycleOwner, so LiveData removes it when
                        // the fragment's view is destroyed. The id 10 selects which of
                        // RenvaRelObserver's handlers runs.
                        _renvaRelVM.jobFetchState.observe(viewLifecycleOwner, RenvaRelObserver(browser, 10))
                    }
                    // Index 1 only logs and changes no state.
                    1 -> {
                        logMessage("`breadcrumb.onClickListener():` Clearing selected Result.")
                    }
                    else -> { // Default, unaffected case:
                        logMessage("`breadcrumb.onClickListener():` Clearing selected Job.")
                        // Every index other than 0 and 1, including -1, resets as the home crumb
                        // does.
                        commsVM.resetForMode(2)
                    }
                    }
                logMessage("`breadcrumb.onClickListener():` Completed.")
            }
            else -> {
                // Any actionId not matched above, not only the column-4 id, sorts by the fourth
                // column.
                logMessage("`column4ClickListener():` Triggered!.")
                updateSortParameters(binding.FJBCHColumn4)
                logMessage("`column4ClickListener():` Completed!.")
            }
        }
    }
}
