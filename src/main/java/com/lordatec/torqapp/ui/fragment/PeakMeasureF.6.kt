package com.lordatec.torqapp.ui.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.MixedEntityAdapter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ColumnHeader
import databinding.FragmentPeakMeasureBinding
import app.renvarel.PeakMeasureClickListener
import app.renvarel.PeakMeasureObserver
import app.renvarel.PeakMeasureObservers
import app.tool.EvotorqueCM
import app.conversion.BugReporter
import app.conversion.LocationTracker
import app.evrevex.RenvaRelState
import app.evrevex.RenvaRelViewModel
import app.evrevex.ResultComponentsState
import z0.o_2
import java.lang.ref.WeakReference

class PeakMeasureF : Fragment() {

    // Provides location updates while the Fragment is shown.
    lateinit var locationReceiver: LocationTracker

    //Declare a variable to hold the FragmentPeakMeasureBinding instance.
    lateinit var binding: FragmentPeakMeasureBinding

    // Declare a lateinit variable to hold the ResultComponentsState instance.
    lateinit var peakMeasureVM: ResultComponentsState
    // Declare a lateinit variable to hold the RenvaRelVM instance.
    lateinit var renvaRelVM: RenvaRelViewModel
    // Declare a lateinit variable to hold the BLE service connection ViewModel instance.
    lateinit var bleServiceOP: RenvaRelState

    // Holds the EvotorqueCM instance, if one has been set.
    var evotorqueCM: EvotorqueCM? = null

    // Adapter backing the job list.
    lateinit var jobAdapter: MixedEntityAdapter
    // Column headers of the job list.
    val columnHeaders = mutableListOf<ColumnHeader>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing.")

        // Clear the dialog stack.
        log("`onViewCreated():` Removing outstanding `DialogFragments` from `dialogFragmentStack`.")
        (requireActivity() as LandingPageA).dialogStack = arrayListOf()

        //
        // Retrieve references to View objects.
        //
        log("`onViewCreated():` Retrieving View references.")

        // columnHeaders belongs to the Fragment instance, which outlives its view. Without this,
        // each view recreation would append the four headers again.
        columnHeaders.clear()          // Wipe columnHeaders if the Fragment was recreated for some reason.

        with(binding) {
            columnHeaders.addAll(
                listOf(
                    FPMCHColumn1,
                    FPMCHColumn2,
                    FPMCHColumn3,
                    FPMCHColumn4
                )
            )
        }

        // Also create and initialize the instance of the LocationTracker class.
        locationReceiver = LocationTracker(requireActivity())

        log("`onViewCreated():` Instantiating JobAdapter instance.")
        jobAdapter = MixedEntityAdapter(requireContext())
        // Attach the adapter and a vertical layout manager to the job list.
        binding.FPM_listJobs.also { thisRecView ->
            thisRecView.adapter = jobAdapter
            // The list reads top to bottom (reverseLayout is false).
            thisRecView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Re-create the command payload while the comms ViewModel reports that it is busy.
        bleServiceOP.apply {
            // busy must already hold a value. This `!!` is outside any try block, so an empty
            // value crashes view creation.
            if (busy.d()!!) {
                log("`onViewCreated():` Re-Instantiating `commandPayload` property.")
                tagOptions = o_2()
            }
        }

        //
        // Bind Clicks and Touches.
        //
        log("`onViewCreated():` Binding onClick event handlers.")
        initializeOnClickListeners()
        // The second argument selects the action. Values 0 to 8 are each used once across the
        // buttons and column headers.
        binding.FPMLeftButton.setOnClickListener(PeakMeasureClickListener(this, 0))
        binding.FPMRightButton.setOnClickListener(PeakMeasureClickListener(this, 1))

        //
        //  Bind and Call Property Observers.
        //
        log("`onViewCreated():` Binding property Observers.")
        /*
        Here, we create standard observers.
        */
        PeakMeasureObservers.observe(this, 0, jobAdapter.selectionMode, viewLifecycleOwner)

        bleServiceOP.selectedJobTarget.f(viewLifecycleOwner, PeakMeasureObserver(this, 1))

        /*
        When arguments were supplied to the Fragment, the ViewModel state is reset.
         */
        // Declare a Boolean variable and initialize it with whether the Fragment's arguments are
        // empty.
        var confirm = requireArguments().isEmpty
        // requireArguments() throws when the Fragment has no arguments Bundle, so it must always
        // be created with one, even an empty one. A non-empty Bundle resets the ViewModel state;
        // onDestroyView clears the Bundle, so a later view recreation of this same instance skips
        // the reset.
        if (!confirm) {
            log("`onViewCreated():` Re-initializing `PeakMeasureVM`.")
            bleServiceOP.jobTargets = ArrayList()
            peakMeasureVM.componentCount.m(null)
            bleServiceOP.setTargetResults(ArrayList())
            peakMeasureVM.resultCount.m(null)
            peakMeasureVM.progress.m(null)
            // The string resource must hold a decimal integer; otherwise toInt() throws a
            // NumberFormatException.
            peakMeasureVM.position.m(getString(R.string.FPM_repeatsBlankCount).toInt())
            peakMeasureVM.setResultComponents(ArrayList())
        }
        log("`onViewCreated():` Initializing Observers.")
        // Runs after the reset above, so the observers bound here are attached only once the state
        // has been cleared.
        initializeObservers()
        log("`onViewCreated():` Completed.")
    }

    /**
     * Binds the click handlers of the buttons and column headers.
     */
    private fun initializeOnClickListeners() {
        log("`initializeOnClickListeners()`: Executing.")
        binding.FPMModeButton.setOnClickListener(PeakMeasureClickListener(this, 2))
        // The count button and its label share one handler.
        val countListener = PeakMeasureClickListener(this, 3)
        binding.FPMCountButton.setOnClickListener(countListener)
        binding.FPMCountLabel.setOnClickListener(countListener)
        binding.FPMMenuButton.setOnClickListener(PeakMeasureClickListener(this, 4))
        binding.FPMCHColumn1.setOnClickListener(PeakMeasureClickListener(this, 5))
        binding.FPMCHColumn2.setOnClickListener(PeakMeasureClickListener(this, 6))
        binding.FPMCHColumn3.setOnClickListener(PeakMeasureClickListener(this, 7))
        binding.FPMCHColumn4.setOnClickListener(PeakMeasureClickListener(this, 8))
        log("`initializeOnClickListeners()`: Completed.")
    }

    /**
     * Binds the observers of the adapter's and ViewModels' observable properties.
     */
    private fun initializeObservers() {
        // With the calls in onViewCreated, codes 0 to 17 each appear once across
        // PeakMeasureObservers and PeakMeasureObserver.
        log("`initializeObservers()`: Executing.")
        PeakMeasureObservers.observe(this, 2, bleServiceOP.bleService, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 9, jobAdapter.selectedJob, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 10, peakMeasureVM.peakReading, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 11, peakMeasureVM.peakUnit, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 12, peakMeasureVM.peakStatus, viewLifecycleOwner)
        renvaRelVM.getJobs().f(viewLifecycleOwner, PeakMeasureObserver(this, 13))
        PeakMeasureObservers.observe(this, 14, peakMeasureVM.componentCount, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 15, peakMeasureVM.resultCount, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 16, bleServiceOP.connectionState, viewLifecycleOwner)
        renvaRelVM.jobFilter.f(viewLifecycleOwner, PeakMeasureObserver(this, 17))
        PeakMeasureObservers.observe(this, 3, peakMeasureVM.progress, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 4, peakMeasureVM.position, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 5, peakMeasureVM.repeatCount, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 6, bleServiceOP.tagOptions, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 7, peakMeasureVM.sortKey, viewLifecycleOwner)
        peakMeasureVM.resultEvent.f(viewLifecycleOwner, PeakMeasureObserver(this, 8))
        log("`initializeObservers()`: Completed.")
    }

    fun updateSortParameters3(
        columnHeader:    ColumnHeader,
        sortAscending:   Boolean
    ) {
        log("`updateSortParameters()`: Executing.")
        // Clear the adapter's selection before the new sort is applied.
        jobAdapter.clearSelection()

        //
        // Store the user-defined sort criteria variables in their respective ViewModel property.
        //
        log("`updateSortParameters()`: Applying newly-selected sort direction of $sortAscending.")
        // The direction is stored before the key because sortKey is observed (code 7) and
        // sortAscending is not. When the key observer runs, the new direction is already in place.
        peakMeasureVM.sortAscending.m(sortAscending)

        log("`updateSortParameters()`: Applying newly-selected sort key of ${columnHeader.id}.")
        // The header's view id serves as the sort key.
        peakMeasureVM.sortKey.m(columnHeader.id)

        log("`updateSortParameters()`: Completed.")
    }

    /**
     * When the Fragment's view is destroyed, its arguments are cleared, location updates are
     * stopped, the result stream of an EBT tool is disabled and the parent Activity no longer
     * keeps the screen on.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        log("`onDestroyView():` Executing.")

        // Guarded because requireArguments() throws when arguments is null. Clearing here keeps
        // the reset in onViewCreated from running again when the view is recreated.
        if (arguments != null) {
            log("`onDestroyView():` Clearing all arguments previously supplied to this Fragment.")
            requireArguments().clear()
        }

        log("`onDestroyView():` Calling `stopLocationUpdates()` to prevent further location updates.")
        // onPause always runs before onDestroyView and has already stopped updates, so this second
        // call must be harmless.
        locationReceiver.stopUpdates()

        /*
        Disable the result stream with 'RE:0' when the Fragment's view is destroyed.
         */

        try {
            // If bleService holds no value, or evotorqueCM is null, the `!!` throws a
            // NullPointerException. It is logged below, so teardown still goes on to clear the
            // keep-screen-on flag.
            log("`onDestroyView():` Attempting to retrieve a previously-created BLEConnService instance.")
            // First, retrieve the instance of the BLEConnService.
            val renvaRelOP = bleServiceOP.bleService.d()!! as BLEConnService
            // Verify that the CommsManager instance is not null.
            if (renvaRelOP.commsManager != null) {
                log("`onDestroyView():` Non-null BLEConnService instance and CommsManager instance retrieved.")
                // Check if the device is EBT.
                if (renvaRelOP.commsManager!!.getResponseMode() == 2) {
                    log("`onDestroyView():` ebtID. Pushing 'Disable Result Stream (RE:0)' to stack.")
                    // The stream is enabled in onResume but disabled only here, not in onPause, so
                    // it stays enabled while the Fragment is paused until its view is destroyed.
                    evotorqueCM!!.disableResultsStream2()
                } else {
                    log("`onDestroyView():` Unsupported type branch condition triggered.")
                }
            }
        } catch (e: IllegalArgumentException) {
            log("`onDestroyView():` IllegalArgumentException $e.")
        } catch (e: NullPointerException) {
            log("`onDestroyView():` NullPointerException $e.")
        }
        // Stop keeping the screen on.
        log("`onDestroyView():` Removing `FLAG_KEEP_SCREEN_ON` from the parent Activity.")
        (requireActivity() as LandingPageA).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        log("`onDestroyView():` Completed.")
    }

    /**
     * Handles the Fragment's menu items. Selecting `R.id.action_bug_report` sends a bug report.
     *
     * @param [menuItem] the item the user had taken action toward.
     *
     * @return [Boolean] whether the click event was consumed.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        log("`onOptionsItemSelected():` Executing.")
        // When returning Boolean to the system, set it to false by default so the default state is
        // that the input event is not consumed.
        var returnValue = false
        // Use a WHEN branch to determine the click event.
        when(menuItem.itemId) {
            R.id.action_bug_report -> {
                log("`onOptionsItemSelected()`: action_bug_report branch condition triggered.")
                // Declare a BugReporter instance and initialize with the current Activity instance.
                val bugReporter = BugReporter(WeakReference(requireActivity()))
                // The reporter gets the Activity through a WeakReference, so it does not keep the
                // Activity from being collected.
                bugReporter.sendLogEmail()
                // Return true.
                returnValue = true
                log("`onOptionsItemSelected()`: action_bug_report branch condition completed.")
            }
            else -> {
                // The user triggered an unknown callback.
                log("`onOptionsItemSelected():` Unknown click event detected.")
            }
        }
        log("`onOptionsItemSelected():` Completed.")
        // False lets the event go on to other handlers.
        return returnValue
    }

    /**
     * When the user navigates away from the Fragment, location updates are paused.
     */
    override fun onPause() {
        super.onPause()

        log("`onPause():` Executing. Calling `stopLocationUpdates()` to prevent further location updates.")
        // Stop location updates.
        locationReceiver.stopUpdates()
        log("`onPause():` Completed.")
    }

    /**
     * When the Fragment is resumed, location updates are requested and the result stream of an
     * EBT tool is enabled.
     */
    override fun onResume() {
        super.onResume()

        log("`onResume():` Executing. Calling `startLocationUpdates()` to request location updates.")
        // Paired with stopUpdates() in onPause, so location updates run only while the Fragment is
        // resumed.
        locationReceiver.startUpdates()

        try {
            log("`onResume():` Attempting to retrieve a previously-created BLEConnService instance.")
            // First, retrieve the instance of the BLEConnService.
            val renvaRelService = bleServiceOP.bleService.d()!! as BLEConnService
            // Verify that the CommsManager instance is not null.
            if (renvaRelService.commsManager != null) {
                log("`onResume():` Non-null BLEConnService instance and CommsManager instance retrieved.")
                // Check if the device is EBT.
                if (renvaRelService.commsManager!!.getResponseMode() == 2) {
                    log("`onResume():` ebtID. Pushing 'Enable Result Stream (RE:1)' to stack.")
                    evotorqueCM!!.enableResultsStream2()
                } else {
                    log("`onResume():` Unsupported type branch condition triggered.")
                }
            }
        } catch (e: IllegalArgumentException) {
            log("`onResume():` IllegalArgumentException $e.")
        } catch (e: NullPointerException) {
            log("`onResume():` NullPointerException $e.")
        }
        log("`onResume():` Completed.")
    }

}
