package com.lordatec.torqapp.ui.fragment

import androidx.fragment.app.Fragment
import com.lordatec.torqapp.R
import databinding.FragmentPeakMeasureBinding
import app.evrevex.RenvaRelState
import app.evrevex.ResultComponentsState

/**
 * Fragment that keeps a 12-position bolt layout on the flange graphic, with the per-position
 * states held in `_peakMeasureVM.selectedIds` and rewritten after each cycle.
 */
class PeakMeasureF : Fragment() {

    // Fragment binding
    lateinit var binding: FragmentPeakMeasureBinding

    // View models
    lateinit var _peakMeasureVM: ResultComponentsState
    lateinit var _commsVM: RenvaRelState

    companion object {

        // `repeatActiveEntity():` func to repeat the active Target. Resets the batch size value, then either
        // advances to the next Target of a linked Job, re-triggers the `activeTargetID` observer, or
        // inflates the Job Selection dialog for an unlinked Job that is not to be reset.
        @JvmStatic
        fun repeatActiveEntity2(peakMeasureFragment: PeakMeasureF, resetUnlinkedJob: Boolean) {

            peakMeasureFragment.log("`repeatActiveEntity():` Executing. Resetting `Batch Size Value`.")

            // The resource string must hold a plain integer, otherwise parseInt throws
            // NumberFormatException before any state is reset.
            peakMeasureFragment._peakMeasureVM.position.value = Integer.parseInt(peakMeasureFragment.getString(R.string.FPM_repeatsBlankCount))

            // With one Target, or none, the linked/unlinked distinction is skipped and the same
            // Target is re-triggered.
            if (peakMeasureFragment._commsVM.targetResults.size > 1) {
                peakMeasureFragment.log("`repeatActiveEntity():` Multiple Target transmission.")
                val selectedJobTarget = peakMeasureFragment._commsVM.selectedJobTarget.value!!
                if (selectedJobTarget.job.isLinked) {
                    peakMeasureFragment.log("`repeatActiveEntity():` Linked Job. Extracting `PeakMeasureVM.activeTargetID`.")
                    // `resultCount` serves as the index of the active Target in `targetResults`;
                    // the `!!` throws if it was never set.
                    val retryValueINT = (peakMeasureFragment._peakMeasureVM.resultCount.value!!)
                    val incrementedVal: Int
                    // Move on to the next Target, wrapping back to the first one.
                    incrementedVal = if (retryValueINT < peakMeasureFragment._commsVM.targetResults.size - 1)
                        retryValueINT + 1
                    else
                        0
                    peakMeasureFragment.log("`repeatActiveEntity():` Re-initializing `PeakMeasureVM` variables.")
                    // The lists are cleared before `resultCount` is written, so anything reacting
                    // to that write sees empty results for the Target.
                    peakMeasureFragment._peakMeasureVM.resultComponents = ArrayList()
                    peakMeasureFragment._peakMeasureVM.tags = ArrayList()
                    peakMeasureFragment.log("`repeatActiveEntity():` Populating `PeakMeasureVM.activeTargetID` with $incrementedVal.")
                    peakMeasureFragment._peakMeasureVM.resultCount.value = incrementedVal
                } else {
                    if (resetUnlinkedJob) {
                        peakMeasureFragment.log("`repeatActiveEntity():` Unlinked Job. Re-initializing `PeakMeasureVM` variables.")
                        peakMeasureFragment._peakMeasureVM.resultComponents = ArrayList()
                        peakMeasureFragment._peakMeasureVM.tags = ArrayList()
                        peakMeasureFragment.log("`repeatActiveEntity():` Triggering `_peakMeasureVM.activeTargetID` observer.")
                        // Writing back the unchanged value re-runs observers only if the holder
                        // dispatches on every assignment, not just on a change.
                        peakMeasureFragment._peakMeasureVM.resultCount.value = peakMeasureFragment._peakMeasureVM.resultCount.value!!
                    } else {
                        peakMeasureFragment.log("'repeatActiveEntity():` Inflating Job Selection dialog.")
                        // Nothing is reset and `resultCount` is not written on this path.
                        peakMeasureFragment.inflateJobSelectionDialog2()
                    }
                }
            } else {
                peakMeasureFragment.log("`repeatActiveEntity():` Single Target. Re-initializing `PeakMeasureVM` variables.")
                peakMeasureFragment._peakMeasureVM.resultComponents = ArrayList()
                peakMeasureFragment._peakMeasureVM.tags = ArrayList()
                peakMeasureFragment.log("`repeatActiveEntity():` Triggering `_peakMeasureVM.activeTargetID` observer.")
                peakMeasureFragment._peakMeasureVM.resultCount.value = peakMeasureFragment._peakMeasureVM.resultCount.value!!
            }

            peakMeasureFragment.log("`repeatActiveEntity():` Completed.")
        }
    }

    // `assessCompletionState():` func to assess the result of the just-performed cycle and will
    // determine whether to inflate one of the associated dialogs, or display the corresponding
    // fixture bolts based on the number of remaining bolts to-go.
    fun assessCompletionState2(totalBolts: Int, boltCount: Int,savedIndx: Int) {
        log("`assessCompletionState()`: Executing.")
        // Throws if `resultCount` is null or outside `targetResults`.
        val activeTarget = _commsVM.targetResults[_peakMeasureVM.resultCount.value!!].target

        // The first two branches do the same work; the second also finishes when no result
        // components are visible.
        if (totalBolts == boltCount && activeTarget.repetitions == _peakMeasureVM.visibleResultComponents.size) {
            // CASE: All targeted bolts have been performed (0 left)
            _peakMeasureVM.cycleResults = ArrayList()
            _peakMeasureVM.progress.value = null
            log("`assessCompletionState()`: Target cycle count performed, calling `inflateJobCompleteDialog()`.")
            inflateJobCompleteDialog2()
        } else if (totalBolts == boltCount && _peakMeasureVM.visibleResultComponents.size == 0) {
            // CASE: All targeted bolts have been performed (0 left)
            _peakMeasureVM.cycleResults = ArrayList()
            _peakMeasureVM.progress.value = null
            log("`assessCompletionState()`: Target cycle count performed, calling `inflateJobCompleteDialog()`.")
            inflateJobCompleteDialog2()
        } else if (totalBolts == boltCount &&
            activeTarget.repetitions!= _peakMeasureVM.visibleResultComponents.size
        ) {
            // CASE: Targeted bolt count has been performed, repetitions of the Target remain.
            log("`assessCompletionState()`: Target cycle count performed, calling `inflateRetryCycleDialog()`.")
            // Counts the cycle about to start, e.g. 3 visible results gives cycle 4.
            val currentCompletedCycles = (_peakMeasureVM.visibleResultComponents.size)+1
            inflateRetryCycleDialog2(currentCompletedCycles, false)

            log("`assessCompletionState()`: Calculating index of next bolt in `FlangeGraphic`.")
            // Calculate the index of the next bolt on the Flange Graphic to set as `active`.
            // The graphic shows at most 12 bolts, so results wrap every 12.
            val targetRemainder = _peakMeasureVM.visibleResultComponents.size % 12
            val targetRepetitions = _commsVM.selectedTargetResult.value!!.target.repetitions
            val boltsTillGo = targetRepetitions - _peakMeasureVM.visibleResultComponents.size
            val targetQuotient = (_peakMeasureVM.visibleResultComponents.size / 12)
            // A sum of exactly 12 takes the else branch and still shows 12.
            if ((boltsTillGo + targetRemainder) > 12) {
                // Set `displayFixtureBolts` value to 12 as at least 12 bolts are left.
                log("`assessCompletionState()`: 12+ bolts to go. Calling `displayBolts(12)`.")
                displayFixtureBolts2(12)
            } else {
                    log("`assessCompletionState()`: 11- bolts to go. Calling `displayBolts(${boltsTillGo + targetRemainder})`.")
                    displayFixtureBolts2(boltsTillGo + targetRemainder)
            }
            // Read after `displayFixtureBolts2`, so this is the freshly built 12-entry list; it is
            // edited in place and then written back below so observers see the change.
            val flangeGraphicBolts = _peakMeasureVM.selectedIds.value!!
            // Only attempt configuring state of bolts already confirmed if `targetRemainder` is > 0.
            if (targetRemainder > 0) {
                // Mark the bolts already performed in the current round of 12 as passed or failed.
                for (i in 0 until targetRemainder) {
                    log("`assessCompletionState()`: Calling `extractNthShownBolt($i)`.")
                    val nthShownBoltIndex = binding.flangeGraphic.extractNthShownBolt2(i)
                    // Maps the i-th shown bolt to its result in the current round of 12.
                    val pIndex = (targetQuotient*12) + i
                    val objPRes=_peakMeasureVM.visibleResultComponents[pIndex]
                    val pass = objPRes.result.successState

                    if(pass){//passed
                        flangeGraphicBolts[nthShownBoltIndex] = 3
                    }else{
                        flangeGraphicBolts[nthShownBoltIndex]  = 2
                    }
                }
            }

            // Configure state of next bolt to `active`.
            val nthActiveBoltIndex = binding.flangeGraphic.extractNthShownBolt2(targetRemainder);log("`assessCompletionState()`: Configuring `active` state of `bolt[$nthActiveBoltIndex]`.")

            flangeGraphicBolts[nthActiveBoltIndex] = 1  // 0 = pending, 1 = active, 2 = failed, 3 = passed

            _peakMeasureVM.selectedIds.value = flangeGraphicBolts
            _peakMeasureVM.cycleResults = ArrayList()
            _peakMeasureVM.progress.value = null
            } else if (savedIndx == 11) {
                // CASE: The last of the 12 bolts on the graphic has been completed.
                log("`assessCompletionState()`: 12th bolt on `FlangeGraphic` has been completed.")
                val boltsTillGo = boltCount - totalBolts
                // A count of 0 or below is not handled here; `displayFixtureBolts2` then shows all
                // 12.
                if (boltsTillGo > 12) {
                    // Set `displayFixtureBolts` value to 12 as at least 12 bolts are left.
                    log("`assessCompletionState()`: 12+ bolts to go. Calling `displayBolts(12)`.")
                    displayFixtureBolts2(12)
                } else {
                    // Set `displayFixtureBolts` value to the remaining # of bolts.
                    log("`assessCompletionState()`: 11- bolts to go. Calling `displayBolts($boltsTillGo)`.")
                    displayFixtureBolts2(boltsTillGo)
                }
            } else {
                log("`assessCompletionState()`: Determining index of next bolt to `activate`.")

                val flangeGraphicBolts = _peakMeasureVM.selectedIds.value!!
                // Index of the next bolt to activate.
                val nthActiveBolt = binding.flangeGraphic.activateFirstBolt2(savedIndx) + savedIndx

                log("`assessCompletionState()`: Configuring `active` state of `bolt[$nthActiveBolt]`.")
                flangeGraphicBolts[nthActiveBolt] = 1  // 0 = pending, 1 = active, 2 = failed, 3 = passed
                log("`assessCompletionState()`: Updating `flangeGraphicBolts` value.")
                _peakMeasureVM.selectedIds.value = flangeGraphicBolts
            }
            log("`assessCompletionState()`: Completed.")
        }


    // `displayFixtureBolts()` func to display the given number of bolts on `FlangeGraphic`
    // and then call `setBoltsPending()`.
    fun displayFixtureBolts2(totalBolts: Int){
        // `first` lets only the first shown position become active.
        log("`displayFixtureBolts()`: Executing. Count = $totalBolts"); var first = true
        var flangeGraphicBoltArray = mutableListOf<Int>()
        val flangeGraphic=binding.flangeGraphic
        // Choose which of the 12 bolts are shown for the given count.
        when (totalBolts) {
            1 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            2 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0)
            3 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0)
            4 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0)
            5 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 1, 0, 1, 0, 0, 0, 1, 0, 1, 0)
            6 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1)
            7 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1)
            8 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1)
            9 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1)
            10 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1)
            11 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
            else -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
        }
        // Record the state of each bolt: first displayed bolt active (1), other displayed bolts pending (0), hidden bolts -1.
        for (b in 0 until binding.flangeGraphic.boltDisplayedFlags.size) {
            if (binding.flangeGraphic.boltDisplayedFlags[b] == 1) {
                if (first) {
                    flangeGraphicBoltArray.add(1)
                    first = false
                } else {
                    flangeGraphicBoltArray.add(0)
                }
            } else {
                flangeGraphicBoltArray.add(-1)
            }
        }

        // The state list is published before `setBoltsPending2` runs.
        _peakMeasureVM.selectedIds.value = flangeGraphicBoltArray
        log("`displayFixtureBolts()`: Calling `setBoltsPending()`.")
        binding.flangeGraphic.setBoltsPending2()
        log("`displayFixtureBolts()`: Completed.")
    }
}
