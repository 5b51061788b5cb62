/*
 * Walks a measurement from tool choice to stored results. ToolFlow picks a tool from the scan
 * list, and connect waits until LandingPageA shows RenvaRelF and has read the tool's range and
 * unit. seed stores a Job with configured Targets, and sendJob selects and transmits it until
 * PeakMeasureF shows the first Target. Tests then feed readings from StandInTool, or from the
 * emulated tool's button, and check the stored results, the commands the tool received and the
 * dialogs found by type through dialog(). settle gives late list refreshes time to land before
 * taps that depend on a selection.
 */
package com.lordatec.torqapp.measure

import android.app.Activity
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.CalWarningDialogFragment
import app.dialog.ConfirmDeleteDialog
import app.dialog.CreateTargetDialog
import app.dialog.JobSelectionDialog
import app.dialog.JobCompleteDF
import app.dialog.RetryCycleDialogFragment
import app.dialog.ReviewResultDialog
import app.dialog.TransmissionErrorDialog
import app.dialog.UnknownProductDialog
import app.tool.CommsManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.lordatec.torqapp.R
import com.lordatec.torqapp.browser.BrowserFlow.doubleTap
import com.lordatec.torqapp.browser.BrowserFlow.idle
import com.lordatec.torqapp.browser.BrowserFlow.row
import com.lordatec.torqapp.browser.BrowserFlow.tap
import com.lordatec.torqapp.browser.BrowserFlow.waitFor
import com.lordatec.torqapp.browser.onValueChangeListenerForTest
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.stub.StandInTool
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.ui.activity.ToolFlow
import com.lordatec.torqapp.ui.fragment.PeakMeasureF
import com.lordatec.torqapp.ui.fragment.RenvaRelF
import com.lordatec.torqapp.views.ActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.CALLS_REAL_METHODS
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.times
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The measure screen's jobs, from the start as a user gets there: a tool picked from ToolScanA's
 * list (the stand-in Pro- or Evo-type tool, or the emulated one) is connected, the job browser lists
 * the stored jobs, a job (or some of its targets) is selected and sent, and PeakMeasureF takes over.
 */
@RunWith(RobolectricTestRunner::class)
class PeakMeasureTest {

    /**
     * ToolFlow supplies the application and the scan-list entry point; its setUp runs before each
     * test.
     */
    private val flow = ToolFlow()
    private val app = flow.app

    @Before
    fun setUp() = flow.setUp()

    // --- The way in ----------------------------------------------------------------------------

    /** Lets late database refreshes reach the screen. */
    private fun settle() = repeat(20) {
        // Twenty rounds of 50 ms of looper time plus 20 ms of real sleep: about 1 s of main-looper
        // time and 0.4 s of wall time for Room's threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    /**
     * Set by connect, and used by tests that pause the activity.
     */
    private lateinit var controller: ActivityController<LandingPageA>

    /** LandingPageA for the tool picked from the scan list (null: the emulated tool). */
    private fun connect(tool: StandInTool?): LandingPageA {
        // A null tool means the emulated one, picked by the EMU_proMac address.
        controller = flow.pickFromScan(tool?.address ?: app.getString(R.string.EMU_proMac), tool)
        val landing = controller.get()
        // The browser sends targets once it has read the tool's range and native unit.
        waitFor { shown(landing) is RenvaRelF && landing.commsVM.nativeUnitID.value != null }
        waitFor { landing.commsVM.minValue.value != null && landing.commsVM.maxValue.value != null }
        if (tool?.family == StandInTool.Family.EVO) {
            waitFor { landing.commsVM.toolIdentifier.value != null } // the configuration, read after the range
        }
        return landing
    }

    private fun shown(landing: LandingPageA) = flow.shownFragment(landing)

    /** Stores a Job whose Targets are set up by [targets] (one Target per entry). */
    private fun seed(browser: RenvaRelF, name: String, linked: Boolean, vararg targets: Target.() -> Unit): Job {
        val job = Job(name, linked)
        browser._renvaRelVM.insertJob(job)
        targets.forEachIndexed { index, configure ->
            val target = Target(job.uuid, index).apply {
                this.name = "T${index + 1}"; gaugeMinTarget = 40.0; gaugeTarget = 50.0; gaugeMaxTarget = 60.0; repetitions = 3
            }
            configure(target)
            browser._renvaRelVM.insertTarget(target)
        }
        // Returns only when the stored Job lists as many Targets as lambdas were passed; with
        // none, it waits for a Job with no Targets.
        waitFor { browser._renvaRelVM.getJobRelations().value?.firstOrNull { it.job.uuid == job.uuid }?.targets?.size == targets.size }
        return job
    }

    /** Names the stored Jobs apart: the app's database outlives a single test. */
    private val jobName = "Alpha-" + System.nanoTime()

    /** Connects, stores the Job, selects it in the browser and sends it: the measure screen opens. */
    private fun sendJob(tool: StandInTool?, linked: Boolean = false, vararg targets: Target.() -> Unit): Pair<LandingPageA, PeakMeasureF> {
        val landing = connect(tool)
        val browser = shown(landing) as RenvaRelF
        seed(browser, jobName, linked, *targets)
        settle() // a late refresh of the list would clear the row's selection
        // A single tap selects the Job row, and transmit then sends the whole Job.
        tap(row(browser, browser.jobAdapter.items!!.indexOfFirst { (it as JobTargetOTM).job.name == jobName }))
        tap(browser.binding.FJBABTransmit)
        waitFor { shown(landing) is PeakMeasureF }
        val measure = shown(landing) as PeakMeasureF
        // The measure screen is ready once a target is selected and its name is shown.
        waitFor { measure._commsVM.selectedTargetResult.value != null && measure.binding.targetNameValue.text.isNotEmpty() }
        return landing to measure
    }

    /** The dialog of type [T] the screen has shown (a queued one is shown under another tag). */
    private inline fun <reified T : DialogFragment> PeakMeasureF.dialog(): T? =
        parentFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun ActionButton.label() = findViewById<TextView>(R.id.AB_TV_text).text.toString()
    /** A target inside the Evo-type stand-in's range (its 2700 N·m gearbox). */
    private val evoTarget: Target.() -> Unit = { gaugeMinTarget = 900.0; gaugeTarget = 1000.0; gaugeMaxTarget = 1100.0 }
    /**
     * Results as the view model holds them, unlike rows(), which follows the table's current sort.
     */
    private fun PeakMeasureF.results() = _peakMeasureVM.visibleResultComponents
    private fun PeakMeasureF.rows() = jobAdapter.items!!.map { (it as ResultComponentOTM).result }

    // --- Open the screen -------------------------------------------------------------------------

    @Test
    fun opensForAJobWithItsTargetMagnitudeBatchAndBolts() {
        // One Target with the seed's defaults, sent to the Pro-type tool.
        val (_, measure) = sendJob(StandInTool.pro(app), false, {})

        assertEquals(jobName, measure.binding.jobNameValue.text.toString())
        assertEquals("T1", measure.binding.targetNameValue.text.toString())
        val target = measure._commsVM.selectedTargetResult.value!!.target
        assertEquals(Target.formatTargetText(target, measure.requireContext()), measure.binding.targetMagnitudeValue.text.toString())
        // repetitions 3 is shown padded to four digits.
        assertEquals("0003", measure.binding.batchSizeTarget.text.toString())
        // Three bolts at 12, 4 and 8 o'clock; the first one is the active one.
        assertEquals(listOf(1, -1, -1, -1, 0, -1, -1, -1, 0, -1, -1, -1), measure._peakMeasureVM.flangeGraphicBolts.value)
    }

    @Test
    fun opensForSelectedTargetsOnly() {
        val landing = connect(StandInTool.pro(app))
        val browser = shown(landing) as RenvaRelF
        seed(browser, jobName, false, {}, {})
        // A double tap opens the Job, so its Targets can be chosen one by one.
        doubleTap(row(browser, browser.jobAdapter.items!!.indexOfFirst { (it as JobTargetOTM).job.name == jobName }))
        waitFor { browser.jobAdapter.entityLevel.value == 2 }
        // Only T2 is selected, so one Target reaches the measure screen.
        tap(row(browser, browser.jobAdapter.items!!.indexOfFirst { (it as TargetResultOTM).target.name == "T2" }))
        tap(browser.binding.FJBABTransmit)
        waitFor { shown(landing) is PeakMeasureF }
        val measure = shown(landing) as PeakMeasureF
        waitFor { measure.binding.targetNameValue.text.toString() == "T2" }
        assertEquals(1, measure._commsVM.targetResults.size)
    }

    // --- Tool and calibration --------------------------------------------------------------------

    @Test
    fun expiredCalibrationWarnsAndContinueKeepsMeasuring() {
        // The emulated tool was calibrated on 01/01/2021 with a 6-month interval.
        val (landing, measure) = sendJob(null, false, {})
        waitFor { measure.dialog<CalWarningDialogFragment>() != null }
        // The serial has been read from the emulated tool before the warning is answered.
        assertEquals("3MU-TR0N1C", measure._commsVM.serialNumber.value)
        val warning = measure.dialog<CalWarningDialogFragment>()!!
        // Continue dismisses the warning and leaves the measure screen as the destination.
        tap(warning.binding.continueButton)
        assertEquals(R.id.nav_peakmeasure, landing.navController.currentDestination!!.id)
    }

    @Test
    fun expiredCalibrationReturnGoesBackToTheJobs() {
        val (landing, measure) = sendJob(null, false, {})
        waitFor { measure.dialog<CalWarningDialogFragment>() != null }
        // Return navigates back to the job browser.
        tap(measure.dialog<CalWarningDialogFragment>()!!.binding.returnButton)
        assertEquals(R.id.nav_jbrowser, landing.navController.currentDestination!!.id)
    }

    @Test
    fun evoToolIsIdentifiedWithItsCalibrationDate() {
        val tool = StandInTool.evo(app)
        val (_, measure) = sendJob(tool, false, evoTarget)
        waitFor { measure._commsVM.calDate.value != null && measure._commsVM.serialNumber.value != null }
        assertEquals("06.03.2025", measure._commsVM.calDate.value)
        assertEquals("EVO-000002", measure._commsVM.serialNumber.value)
        // No calibration warning is shown for this tool.
        assertEquals(null, measure.dialog<CalWarningDialogFragment>())
    }

    // --- Send the target -------------------------------------------------------------------------

    @Test
    fun targetIsSentToTheProTool() {
        val tool = StandInTool.pro(app)
        sendJob(tool, false, {})
        waitFor { tool.received.any { it.startsWith("9910") } } // the preset lock comes last
        assertTrue(tool.received.any { it.startsWith("9918") })  // name
        assertTrue(tool.received.any { it.startsWith("9919") })  // torque limits
        assertTrue(tool.received.any { it.startsWith("9928") })  // torque target
    }

    @Test
    fun customHeadIsAskedForBeforeTheTargetIsSent() {
        val tool = StandInTool.pro(app)
        val (_, measure) = sendJob(tool, false, { usesCustomHead = true; customHeadLength = 300.0 })
        // CustomHeadDialog is internal to the app module, so it is found by its name.
        fun customHead() = measure.parentFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "CustomHeadDialog" }
        waitFor { customHead() != null }
        // Nothing with the 9914 prefix has gone out while the dialog is open. Accepting it sets
        // currentHeadLength to the Target's 300.0, and only then is that command sent.
        assertTrue(tool.received.none { it.startsWith("9914") })
        tap(customHead()!!.requireView().findViewById(R.id.FCH_AB_accept))
        assertEquals(300.0, measure._commsVM.currentHeadLength, 0.0)
        waitFor { tool.received.any { it.startsWith("9914") } } // head length, in inches
    }

    @Test
    fun evoTargetRejectedWithErrIsSentAgain() {
        val tool = StandInTool.evo(app)
        val (_, measure) = sendJob(tool, false, evoTarget)
        // The first TR:L: command has gone out and the tool is streaming results.
        waitFor { tool.received.count { it.startsWith("TR:L:") } == 1 && tool.resultsStreaming }
        val evo = measure.evotorqueCM!!
        // The ERR:TR reply is posted under the tool's idTarget as a received response would be,
        // and it makes the screen send the target again, a second TR:L:.
        measure._commsVM.commandPayload.value = listOf(evo.idTarget, "ERR:TR\r\n")
        waitFor { tool.received.count { it.startsWith("TR:L:") } == 2 }
    }

    // --- Take a measurement ----------------------------------------------------------------------

    @Test
    fun proReportBecomesAStoredRowAndAPassedBolt() {
        val tool = StandInTool.pro(app)
        val (_, measure) = sendJob(tool, false, {})
        waitFor { tool.received.any { it.startsWith("9910") } }
        // 50.0 lies inside the 40 to 60 limits that seed gives every Target.
        tool.sendTorqueReport(50.0)
        waitFor { measure.jobAdapter.itemCount == 1 }

        val result = measure.results().single().result
        assertEquals(50.0, result.peakGauge, 0.0)
        assertTrue(result.successState)
        // batchSizeValue counts the readings taken so far: one.
        assertEquals("1", measure.binding.batchSizeValue.text.toString())
        // Bolt 1 passed (3), the next shown bolt (4 o'clock) is active.
        assertEquals(3, measure._peakMeasureVM.flangeGraphicBolts.value!![0])
        assertEquals(1, measure._peakMeasureVM.flangeGraphicBolts.value!![4])
    }

    @Test
    fun proReportCarriesTheLocationTrackedWhileResumed() {
        // Deep stubs make calls chained on the mocked client return mocks, not null.
        val client = mock(FusedLocationProviderClient::class.java, RETURNS_DEEP_STUBS)
        // Only getFusedLocationProviderClient is replaced; CALLS_REAL_METHODS keeps the rest of
        // LocationServices, and use closes the static mock at the end of the block.
        mockStatic(LocationServices::class.java, CALLS_REAL_METHODS).use { services ->
            services.`when`<FusedLocationProviderClient> { LocationServices.getFusedLocationProviderClient(any(Activity::class.java)) }
                .thenReturn(client)
            val tool = StandInTool.pro(app)
            val (_, measure) = sendJob(tool, false, {})
            // LandingPageA and the measure screen each track while resumed.
            val callbacks = ArgumentCaptor.forClass(LocationCallback::class.java)
            verify(client, times(2)).requestLocationUpdates(any(LocationRequest::class.java), callbacks.capture(), any(Looper::class.java))
            val fix = Location("fused").apply { latitude = 51.5; longitude = -0.25 }
            // Every captured callback gets the same fix, so whichever one feeds the reading, it
            // carries 51.5 and -0.25.
            callbacks.allValues.forEach { it.onLocationResult(LocationResult.create(listOf(fix))) }

            waitFor { tool.received.any { it.startsWith("9910") } }
            tool.sendTorqueReport(50.0)
            waitFor { measure.jobAdapter.itemCount == 1 }
            // The coordinates are stored as strings.
            assertEquals("51.5" to "-0.25", measure.rows()[0].let { it.latitude to it.longitude })

            controller.pause()
            // Pausing removes each callback that was registered.
            callbacks.allValues.forEach { verify(client).removeLocationUpdates(it) }
        }
    }

    @Test
    fun angleMethodsReadTheAngleToo() {
        val tool = StandInTool.pro(app)
        val (_, measure) = sendJob(tool, false, {
            // Method "then" also stores the angle the tool reports; 30 lies inside 10 to 50, so
            // angleLimit reads OK.
            collectionMethod = "then"; angleMinTarget = 10f; angleTarget = 30f; angleMaxTarget = 50f
        })
        waitFor { tool.received.any { it.startsWith("9910") } }
        tool.sendTorqueReport(50.0, angle = 30)
        waitFor { measure.results().size == 1 }
        assertEquals(30f, measure.results()[0].result.peakAngle, 0f)
        assertEquals("OK", measure.results()[0].result.angleLimit)
    }

    @Test
    fun evoTargetsMadeInTheBrowserAreMeasuredAndStored() {
        val tool = StandInTool.evo(app)
        val landing = connect(tool)
        val browser = shown(landing) as RenvaRelF
        // No Target lambdas: the Job starts empty, and its Targets are made through the create
        // dialog.
        seed(browser, jobName, false)
        fun jobRow() = row(browser, browser.jobAdapter.items!!.indexOfFirst { (it as JobTargetOTM).job.name == jobName })
        doubleTap(jobRow())
        waitFor { browser.jobAdapter.entityLevel.value == 2 }
        // Each target is made in the browser's dialog; its range is the one read from the tool.
        fun create(name: String, type: Int, vararg fields: Pair<Int, String>): CreateTargetDialog {
            tap(browser.binding.FJBABCreate)
            val dialog = browser.parentFragmentManager.findFragmentByTag("df_create_target") as CreateTargetDialog
            // The type spinner position decides which value fields are filled: type 0 through
            // VETOT fields, type 2 through VEST and VEAT fields. idle lets the change take effect
            // before filling them.
            dialog.targetType.setSelection(type); idle()
            for ((id, text) in listOf(R.id.FCT_ET_nameValue to name) + fields) {
                dialog.requireView().findViewById<EditText>(id).apply { requestFocus(); setText(text) }
            }
            tap(dialog.requireView().findViewById(R.id.FCT_AB_accept))
            return dialog
        }
        // 3000 is above the tool's range, so accept is refused with the torqueMaxWarning toast and
        // the dialog stays open for correction.
        val tooHigh = create("E1", 0, R.id.VETOT_ET_targetTorqueValue to "3000")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.ECM_torqueMaxWarning)))
        // The same dialog is corrected to 1000 before it is accepted again.
        tooHigh.requireView().findViewById<EditText>(R.id.VETOT_ET_targetTorqueValue).apply { requestFocus(); setText("1000") }
        // Three repetitions, as a scroll of the repeats picker reports them.
        tooHigh.requireView().findViewById<NumberPicker>(R.id.FCT_NP_repeatsValue).onValueChangeListenerForTest(0, 3)
        tap(tooHigh.requireView().findViewById(R.id.FCT_AB_accept))
        waitFor { browser.jobAdapter.itemCount == 1 } // listed before the next is made
        create("E2", 2, R.id.VEST_ET_snugTorqueValue to "1200", R.id.VEAT_ET_targetAngleValue to "90")
        waitFor { browser.jobAdapter.itemCount == 2 }
        val made = browser.jobAdapter.items!!.map { (it as TargetResultOTM).target }.sortedBy { it.name }
        // Sorted by name: E1, made as type 0, stores method gauge with 1000; E2, made as type 2,
        // stores method and with its snug torque 1200 as gaugeTarget.
        assertEquals(listOf("gauge" to 1000.0, "and" to 1200.0), made.map { it.collectionMethod to it.gaugeTarget })

        // Back returns from the Targets to the Job list, and settle lets the list reload before
        // the Job row is selected.
        landing.onBackPressedDispatcher.onBackPressed(); settle()
        tap(jobRow())
        tap(browser.binding.FJBABTransmit)
        waitFor { shown(landing) is PeakMeasureF }
        val measure = shown(landing) as PeakMeasureF
        // The tool holds the sent target with TRQ 1000 and is streaming results.
        waitFor { tool.resultsStreaming && tool.evoTarget["TRQ"] == 1000 }
        tool.sendResult(1000.0)
        waitFor { measure.jobAdapter.itemCount == 1 }
        assertEquals(1000.0, measure.rows()[0].peakGauge, 0.0)
        // The first of three cycles: the tool's last field, stored as the cycle limit, reads LO.
        assertEquals(1 to "LO", measure.rows()[0].let { it.cycleCount to it.cycleLimit })
    }

    @Test
    fun emulatedToolsResultButtonFeedsResults() {
        val (_, measure) = sendJob(null, false, { repetitions = 1 })
        // The emulated tool's result button is the first FloatingActionButton among the root's
        // direct children.
        val button = (0 until measure.binding.root.childCount).map { measure.binding.root.getChildAt(it) }
            .first { it is FloatingActionButton }
        tap(button)
        waitFor { measure.jobAdapter.itemCount == 1 }
        assertEquals(1, measure.results().size)
    }

    // --- Results table ---------------------------------------------------------------------------

    @Test
    fun tableSortsByEachColumnAndDeletesSelectedRows() {
        val tool = StandInTool.pro(app)
        // Four repetitions, more than the three readings sent.
        val (_, measure) = sendJob(tool, false, { repetitions = 4 })
        waitFor { tool.received.any { it.startsWith("9910") } }
        for ((count, peak) in listOf(50.0, 35.0, 55.0).withIndex()) {
            tool.sendTorqueReport(peak) // 35.0 is under the minimum: a failed result
            // Each reading is awaited before the next is sent, so the cycle counts are 1, 2 and 3
            // in that order.
            waitFor { measure.results().size == count + 1 }
        }
        waitFor { measure.jobAdapter.itemCount == 3 }
        settle() // the last reading's table refresh, which sorts by time, comes first

        // Column 2 sorts by peak, giving 35, 50, 55; tapping the same header again reverses the
        // order.
        tap(measure.binding.FPMCHColumn2)
        assertEquals(listOf(35.0, 50.0, 55.0), measure.rows().map { it.peakGauge })
        tap(measure.binding.FPMCHColumn2)
        assertEquals(listOf(55.0, 50.0, 35.0), measure.rows().map { it.peakGauge })
        // Column 4 sorts by cycle; column 1 sorts by pass state and puts the failed 35.0 first.
        tap(measure.binding.FPMCHColumn4)
        assertEquals(listOf(1, 2, 3), measure.rows().map { it.cycleCount })
        tap(measure.binding.FPMCHColumn1)
        assertEquals(listOf(false, true, true), measure.rows().map { it.successState })

        // Row 0 is now the failed 35.0 reading, which is the one deleted.
        tap(row(measure.binding.entitiesList, 0))
        assertEquals(measure.getString(R.string.FAC_deleteSelectedResTitle), measure.binding.deleteButton.label())
        tap(measure.binding.deleteButton)
        tap(measure.dialog<ConfirmDeleteDialog>()!!.requireView().findViewById(R.id.FCD_AB_accept))
        waitFor { measure.jobAdapter.itemCount == 2 }
        assertTrue(measure.rows().none { it.peakGauge == 35.0 })
    }

    // --- Complete a target or job ----------------------------------------------------------------

    @Test
    fun completedTargetOffersReviewAndARetryCycle() {
        val tool = StandInTool.pro(app)
        // Two repetitions, so the second reading completes the Target.
        val (_, measure) = sendJob(tool, false, { repetitions = 2 })
        waitFor { tool.received.any { it.startsWith("9910") } }
        tool.sendTorqueReport(50.0)
        waitFor { measure.results().size == 1 }
        tool.sendTorqueReport(70.0) // above the maximum: a failed result
        waitFor { measure.dialog<JobCompleteDF>() != null }

        tap(measure.dialog<JobCompleteDF>()!!.binding.FJCABReview)
        waitFor { measure.dialog<ReviewResultDialog>() != null }
        val review = measure.dialog<ReviewResultDialog>()!!
        tap(row(review.binding.resultTableBody, review._reviewResultVM.resultComponents.indexOfFirst { !it.result.successState }))
        // Selecting a failed result shows the retry button.
        assertEquals(View.VISIBLE, review.binding.retryButton.visibility)
        tap(review.binding.retryButton)

        waitFor { measure.dialog<RetryCycleDialogFragment>() != null }
        val retry = measure.dialog<RetryCycleDialogFragment>()!!
        // The dialog's text names cycle 2, the failed one.
        assertTrue(retry.binding.body.text.contains("2"))
        waitFor { "9926002" in tool.received } // the tool is told the cycle to tighten next
        tool.sendTorqueReport(50.0)
        waitFor { measure.dialog<JobCompleteDF>() != null }
        // The retry reading replaced cycle 2, so both cycles pass and the batch still counts 2.
        assertEquals(listOf(1 to true, 2 to true), measure.results().map { it.result.cycleCount to it.result.successState })
        assertEquals("2", measure.binding.batchSizeValue.text.toString())

        // A second review retries cycle 1, and its new result takes that row
        tap(measure.dialog<JobCompleteDF>()!!.binding.FJCABReview)
        waitFor { measure.dialog<ReviewResultDialog>() != null }
        val again = measure.dialog<ReviewResultDialog>()!!
        tap(row(again.binding.resultTableBody, again.resultAdapter.results.indexOfFirst { it.result.cycleCount == 1 }))
        // Number of commands received so far, so the wait below only looks at those sent for this
        // retry.
        val sent = tool.received.size
        tap(again.binding.retryButton)
        waitFor { "9926001" in tool.received.drop(sent) }
        tool.sendTorqueReport(55.0)
        waitFor { measure.dialog<JobCompleteDF>() != null }
        // 55.0 replaced the cycle 1 reading, and 50.0 still holds cycle 2.
        assertEquals(listOf(55.0, 50.0), measure.results().map { it.result.peakGauge })
    }

    @Test
    fun repeatedTargetCompletesAgain() {
        val tool = StandInTool.pro(app)
        val (_, measure) = sendJob(tool, false, { repetitions = 1 })
        waitFor { tool.received.any { it.startsWith("9910") } }
        tool.sendTorqueReport(50.0)
        waitFor { measure.dialog<JobCompleteDF>() != null }
        tap(measure.dialog<JobCompleteDF>()!!.binding.FJCABNext) // repeat the target
        // The preset goes out again, a second command with the 9910 prefix.
        waitFor { tool.received.count { it.startsWith("9910") } == 2 }
        tool.sendTorqueReport(50.0)
        waitFor { measure.dialog<JobCompleteDF>() != null || measure.dialog<RetryCycleDialogFragment>() != null }
        // The repeated Target's reading is followed by completion, not by a retry prompt.
        assertEquals(null, measure.dialog<RetryCycleDialogFragment>())
    }

    @Test
    fun linkedJobGoesOnToItsNextTarget() {
        val tool = StandInTool.pro(app)
        // A linked Job with two Targets of one repetition each.
        val (_, measure) = sendJob(tool, true, { repetitions = 1 }, { repetitions = 1 })
        waitFor { tool.received.any { it.startsWith("9910") } }
        tool.sendTorqueReport(50.0)
        waitFor { measure.dialog<JobCompleteDF>() != null }
        tap(measure.dialog<JobCompleteDF>()!!.binding.FJCABNext)
        waitFor { measure.binding.targetNameValue.text.toString() == "T2" }
        waitFor { tool.received.count { it.startsWith("9910") } == 2 }
        tool.sendTorqueReport(48.0)
        waitFor { measure.dialog<JobCompleteDF>() != null || measure.dialog<RetryCycleDialogFragment>() != null }
        // After the last Target of a linked Job, the completion dialog is titled for the Job, and
        // the batch counts T2's one reading.
        assertEquals(app.getString(R.string.FJC_jobTitle), measure.dialog<JobCompleteDF>()!!.binding.FJCTVTitle.text.toString())
        assertEquals("1", measure.binding.batchSizeValue.text.toString())
    }

    @Test
    fun selectButtonChangesTheTargetOfAnUnlinkedJob() {
        val (_, measure) = sendJob(StandInTool.pro(app), false, {}, {})
        tap(measure.binding.selectButton)
        val selection = measure.dialog<JobSelectionDialog>()!!
        // as? skips rows that are not TargetResultOTM.
        val position = selection.jobAdapter.items!!.indexOfFirst { (it as? TargetResultOTM)?.target?.name == "T2" }
        tap(row(selection.binding.FJSRVJobTableBody, position))
        tap(selection.binding.FJSABTransmit)
        waitFor { measure.binding.targetNameValue.text.toString() == "T2" }
        // T2 was created with index 1, the value activeTargetID now holds.
        assertEquals(1, measure._peakMeasureVM.activeTargetID.value)
    }

    // --- Back, errors, bug report ----------------------------------------------------------------

    @Test
    fun jobAreaGoesBackToTheJobBrowser() {
        val (landing, measure) = sendJob(StandInTool.pro(app), false, {})
        tap(measure.binding.FPMModeButton)
        assertEquals(R.id.nav_jbrowser, landing.navController.currentDestination!!.id)
    }

    @Test
    fun nothingToSendShowsTheTransmissionError() {
        val landing = connect(StandInTool.pro(app))
        // Opening the measure screen from the drawer menu, with nothing sent, raises
        // TransmissionErrorDialog.
        landing.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_peakmeasure, 0)
        waitFor { shown(landing) is PeakMeasureF }
        val measure = shown(landing) as PeakMeasureF
        waitFor { measure.dialog<TransmissionErrorDialog>() != null }
    }

    @Test
    fun replyFromAToolOfUnknownTypeShowsTheUnknownProductDialog() {
        val (_, measure) = sendJob(StandInTool.pro(app), false, {})
        // The comms manager is replaced with one whose getProductType returns 7; its other members
        // are filled with fixed values.
        measure.commsManager = object : CommsManager(ArrayList(), measure.commsManager.connService) {
            override fun getProductType() = 7
            override var unitNames = arrayOf("nm")
            override var torqueFactors = arrayOf(1.0)
            override var unitSupport = arrayOf(0)
            override fun processToolResponse(response: ByteArray, characteristic: BluetoothGattCharacteristic) = emptyList<String>()
            override fun transmitCommand(dataBytes: ByteArray) {}
            override fun validateTarget(target: Target, torqueMin: Double, torqueMax: Double, spin: Int, context: Context) = null
            override fun getUnitIndex(unit: String) = 0
            override fun getUnitLabel(unit: String, context: Context) = unit
            override fun getUnitName(num: Int) = "nm"
        }
        // The payload is posted as if it came from the tool, and with product type 7 the screen
        // shows UnknownProductDialog.
        measure._commsVM.commandPayload.value = listOf("98", "11", "TOOL")
        waitFor { measure.dialog<UnknownProductDialog>() != null }
    }

    @Test
    fun bugReportMenuItemOpensTheEmailChooser() {
        val (landing, _) = sendJob(StandInTool.pro(app), false, {})
        shadowOf(landing).clickMenuItem(R.id.action_bug_report)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(landing).nextStartedActivity.action)
    }

    // --- Slips mended -----------------------------------------------------------------------------

    @Test
    fun batchTargetIsPaddedToFourDigits() {
        val (_, measure) = sendJob(StandInTool.pro(app), false, { repetitions = 12 })
        // A repetitions value of 12 is shown as 0012.
        assertEquals("0012", measure.binding.batchSizeTarget.text.toString())
    }

    @Test
    fun cycleCountAboveTheRepetitionsIsHigh() {
        val tool = StandInTool.pro(app)
        val (_, measure) = sendJob(tool, false, { repetitions = 1 })
        waitFor { tool.received.any { it.startsWith("9910") } }
        tool.sendTorqueReport(50.0)
        waitFor { measure.results().size == 1 }
        tool.sendTorqueReport(50.0)
        waitFor { measure.results().size == 2 }
        // With repetitions 1, cycle 1 is within the limit and reads OK, while cycle 2 exceeds it
        // and reads HI.
        assertEquals("OK", measure.results()[0].result.cycleLimit)
        assertEquals("HI", measure.results()[1].result.cycleLimit)
    }
}
