/*
 * Drives the job browser, RenvaRelF, under Robolectric the way a user would. BrowserFlow opens the
 * activity and stores Jobs with Targets and Results. Taps, double taps and back presses then move
 * the browser between its three levels: 1 the Jobs, 2 a Job's Targets, 3 a Target's Results. Each
 * test checks what the screen shows, which dialogs it raises by tag, and where navigation or
 * started intents go. Database writes finish on other threads, so every step that depends on them
 * waits with waitFor instead of asserting at once.
 */
package com.lordatec.torqapp.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.dialog.CommsWarningDialog
import app.dialog.ImportDatabaseDF
import app.dialog.ConfirmDeleteDialog
import app.dialog.PasteErrorDialog
import app.dialog.ViewResultDialogFragment
import app.tool.EvotorqueCM
import com.lordatec.torqapp.R
import com.lordatec.torqapp.browser.BrowserFlow.doubleTap
import com.lordatec.torqapp.browser.BrowserFlow.idle
import com.lordatec.torqapp.browser.BrowserFlow.row
import com.lordatec.torqapp.browser.BrowserFlow.seed
import com.lordatec.torqapp.browser.BrowserFlow.tap
import com.lordatec.torqapp.browser.BrowserFlow.waitFor
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.stub.StandInTool
import com.lordatec.torqapp.ui.activity.ToolFlow
import com.lordatec.torqapp.ui.fragment.RenvaRelF
import com.lordatec.torqapp.views.ActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JobBrowserTest {

    /**
     * Adapter position of the first Job row with this name, or -1 once no row has it; the deletion
     * tests wait for that -1. Items are cast to JobTargetOTM, so this only works at level 1.
     */
    private fun RenvaRelF.jobPosition(name: String) = jobAdapter.items!!.indexOfFirst { (it as JobTargetOTM).job.name == name }
    /**
     * Job names in the adapter's current order, which the sort checks compare with sorted copies
     * of the same list.
     */
    private fun RenvaRelF.jobNames() = jobAdapter.items!!.map { (it as JobTargetOTM).job.name }
    /**
     * Reads the caption an ActionButton shows, which changes with the selection.
     */
    private fun ActionButton.label() = findViewById<TextView>(R.id.AB_TV_text).text.toString()
    /**
     * Dialogs are found by the tag they were shown with, in the browser's parent fragment manager;
     * null when none is showing.
     */
    private fun RenvaRelF.dialog(tag: String) = parentFragmentManager.findFragmentByTag(tag)

    /** Opens the Job called [name]; the browser then lists its Targets. */
    private fun RenvaRelF.openJob(name: String) {
        // A double tap opens a row, where a single tap only selects it; the wait covers the load
        // of the Job's Targets.
        doubleTap(row(this, jobPosition(name)))
        waitFor { jobAdapter.entityLevel.value == 2 }
    }

    @Test
    fun browsesJobsTargetsResultsWithCrumbsAndBack() {
        val (controller, browser) = BrowserFlow.open()
        // Alpha gets two Targets and one Result; Empty gets none, so it is used below to reach the
        // empty-list message.
        seed(browser, "Alpha", listOf("T1" to 0, "T2" to 1), results = 1)
        seed(browser, "Empty", emptyList())
        // Level 1 is the Job list the browser starts on.
        assertEquals(1, browser.jobAdapter.entityLevel.value)

        browser.openJob("Alpha")
        assertEquals("Alpha", browser.binding.FJBTVCrumb1.text.toString())
        // Two rows, one for each Target seeded for Alpha.
        assertEquals(2, browser.jobAdapter.itemCount)

        // Double tapping the first Target goes to level 3. The second crumb then names the Target
        // that the comms view model holds as selected.
        doubleTap(row(browser, 0))
        assertEquals(3, browser.jobAdapter.entityLevel.value)
        assertEquals((browser.commsVM.selectedTargetResult.value as TargetResultOTM).target.name, browser.binding.FJBTVCrumb2.text.toString())
        // One row, matching results = 1 in the seed.
        assertEquals(1, browser.jobAdapter.itemCount)

        // Each back press climbs one level, first 3 to 2 and then 2 to 1. idle() lets the
        // dispatched callback and the reload run before each check.
        controller.get().onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals(2, browser.jobAdapter.entityLevel.value)
        controller.get().onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals(1, browser.jobAdapter.entityLevel.value)
        // At level 1 no Job is open, so the first crumb is hidden; INVISIBLE keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, browser.binding.FJBTVCrumb1.visibility)

        browser.openJob("Empty")
        // A Job without Targets shows the noTargets message in place of rows.
        assertEquals(View.VISIBLE, browser.binding.FJBTVNoEntities.visibility)
        assertEquals(browser.getString(R.string.noTargets), browser.binding.FJBTVNoEntities.text.toString())
    }

    @Test
    fun selectingRelabelsButtonsAndHeadersSortBothWays() {
        val (_, browser) = BrowserFlow.open()
        seed(browser, "Bravo", emptyList())
        seed(browser, "Charlie", emptyList())

        // One tap selects Bravo. With a Job selected, the create, copy and delete buttons relabel
        // to act on it.
        tap(row(browser, browser.jobPosition("Bravo")))
        assertEquals(browser.getString(R.string.FJB_editJOBBTN), browser.binding.FJBABCreate.label())
        assertEquals(browser.getString(R.string.FJB_copyJOBBTN), browser.binding.FJBABCopy.label())
        assertEquals(browser.getString(R.string.FAC_deleteSelectedJobsTitle), browser.binding.FJBABDelete.label())
        // Tapping the same row again clears the selection, and the create button reads create
        // again.
        tap(row(browser, browser.jobPosition("Bravo")))
        assertEquals(browser.getString(R.string.FJB_createJOBBTN), browser.binding.FJBABCreate.label())

        // Column 2 is the Job name: the default sort is ascending, the same header again flips it.
        val names = browser.jobNames()
        // The names are compared with their own sorted copy, so the check does not depend on which
        // other Jobs are stored.
        assertEquals(names.sorted(), names)
        tap(browser.binding.FJBCHColumn2)
        assertEquals(names.sortedDescending(), browser.jobNames())
        // The re-sort has finished, so the view model's loadingState is back to false.
        assertEquals(false, browser._renvaRelVM.loadingState.value)
        tap(browser.binding.FJBCHColumn2)
        assertEquals(names.sorted(), browser.jobNames())
        // Only the active sort column shows its arrow: alpha 1 on column 2, 0 on column 3.
        assertEquals(1f, browser.binding.FJBCHColumn2.findViewById<View>(R.id.CH_IV_arrow).alpha)
        assertEquals(0f, browser.binding.FJBCHColumn3.findViewById<View>(R.id.CH_IV_arrow).alpha)
    }

    @Test
    fun targetColumnsSortByWhatTheyShow() {
        val (_, browser) = BrowserFlow.open()
        // The second value of each pair sets the order under the default column: b (0), a (1), c
        // (2).
        seed(browser, "Sort", listOf("a" to 1, "b" to 0, "c" to 2))
        browser.openJob("Sort")
        // At level 2 the items are TargetResultOTM, so names are read from their target.
        fun names() = browser.jobAdapter.items!!.map { (it as TargetResultOTM).target.name }
        // Column 4, the preset ID, is the default.
        assertEquals(listOf("b", "a", "c"), names())
        // Column 2 sorts by name, giving a, b, c.
        tap(browser.binding.FJBCHColumn2)
        assertEquals(listOf("a", "b", "c"), names())
    }

    @Test
    fun deletesSelectedJobWithItsTargetsAndAllTargetsOfAJob() {
        val (_, browser) = BrowserFlow.open()
        // Delta's one Target has a Result, so deleting the Job must also clear that Target's
        // records.
        val delta = seed(browser, "Delta", listOf("D1" to 0), results = 1)
        // The Target UUID is read before the delete, because afterwards no Job relation holds it.
        val targetUuid = browser._renvaRelVM.getJobRelations().value!!.first { it.job.uuid == delta.uuid }.targets[0].target.targetUUID
        seed(browser, "Echo", listOf("E1" to 0, "E2" to 1))

        tap(row(browser, browser.jobPosition("Delta")))
        tap(browser.binding.FJBABDelete)
        // Delete asks first; the accept button of ConfirmDeleteDialog carries it out.
        val confirm = browser.dialog("df_confirm_delete") as ConfirmDeleteDialog
        tap(confirm.requireView().findViewById(R.id.FCD_AB_accept))
        waitFor { browser.jobPosition("Delta") == -1 }
        val orphan = browser._renvaRelVM.repository.getTargetTorqueOTMForTargetId(targetUuid)
        // An observed LiveData from Room computes and keeps a value, which the wait below reads.
        orphan.observeForever { }
        // An empty list for the old Target UUID shows that its records went with the Job.
        waitFor { orphan.value?.isEmpty() == true }

        // Inside Echo with no Target selected, the same delete removes every Target of the Job and
        // leaves the list empty.
        browser.openJob("Echo")
        tap(browser.binding.FJBABDelete)
        tap((browser.dialog("df_confirm_delete") as ConfirmDeleteDialog).requireView().findViewById(R.id.FCD_AB_accept))
        waitFor { browser.jobAdapter.itemCount == 0 }
        assertEquals(browser.getString(R.string.noTargets), browser.binding.FJBTVNoEntities.text.toString())
    }

    @Test
    fun copiesAndPastesAJobWithItsTargets() {
        val (_, browser) = BrowserFlow.open()
        seed(browser, "Foxtrot", listOf("F1" to 0, "F2" to 1))
        tap(row(browser, browser.jobPosition("Foxtrot")))
        // Copying a selected Job confirms with a toast.
        tap(browser.binding.FJBABCopy)
        assertEquals(browser.getString(R.string.FJB_copySuccess), ShadowToast.getTextOfLatestToast())
        // Tapping the row again turns the copy button into paste.
        tap(row(browser, browser.jobPosition("Foxtrot")))
        assertEquals(browser.getString(R.string.FJB_pasteJOBBTN), browser.binding.FJBABCopy.label())
        tap(browser.binding.FJBABCopy)
        // The pasted Job is named after the original plus the FJB_copy string. The wait also
        // requires both of Foxtrot's Targets to come with it.
        val copyName = "Foxtrot" + browser.getString(R.string.FJB_copy)
        waitFor { browser._renvaRelVM.getJobRelations().value!!.any { it.job.name == copyName && it.targets.size == 2 } }
    }

    @Test
    fun pastingAVanishedJobOffersRetry() {
        val (_, browser) = BrowserFlow.open()
        // Golf is copied and then deleted straight through the view model, so the copied Job no
        // longer exists when paste is tapped.
        val golf = seed(browser, "Golf", emptyList())
        tap(row(browser, browser.jobPosition("Golf")))
        tap(browser.binding.FJBABCopy)
        tap(row(browser, browser.jobPosition("Golf")))
        browser._renvaRelVM.deleteJobsWithId(golf.uuid)
        waitFor { browser.jobPosition("Golf") == -1 }

        // Pasting now fails and raises PasteErrorDialog.
        tap(browser.binding.FJBABCopy)
        waitFor { browser.dialog("df_paste_error") is PasteErrorDialog }
        val first = browser.dialog("df_paste_error") as PasteErrorDialog
        tap(first.requireView().findViewById(R.id.FPE_AB_retry))
        // Retrying fails the same way. The identity check (!==) shows that a new dialog replaced
        // the first one, not that the first stayed up.
        waitFor { browser.dialog("df_paste_error").let { it is PasteErrorDialog && it !== first } }
        assertNotSame(first, browser.dialog("df_paste_error"))
    }

    @Test
    fun doubleTappingAResultShowsIt() {
        val (_, browser) = BrowserFlow.open()
        // Two Results under H1, so row 1 exists at level 3.
        seed(browser, "Hotel", listOf("H1" to 0), results = 2)
        browser.openJob("Hotel")
        doubleTap(row(browser, 0))
        waitFor { browser.jobAdapter.entityLevel.value == 3 }
        // At level 3 a double tap opens ViewResultDialogFragment, which gets the chosen Result as
        // the "Result Relation" argument.
        doubleTap(row(browser, 1))
        val shown = browser.dialog("df_view_result") as ViewResultDialogFragment
        assertNotNull(shown.requireArguments().getString("Result Relation"))
    }

    @Test
    fun interrogatesTheEmulatedToolAndWarnsOfItsOldProtocol() {
        // acceptWarning = false leaves the protocol warning up, so it can be found at the end.
        val (_, browser) = BrowserFlow.open(acceptWarning = false)
        // nativeUnitID is set once the tool has been read, so it marks the end of the
        // interrogation.
        waitFor { browser.commsVM.nativeUnitID.value != null }
        assertNotNull(browser.protronicManager)
        // The emulated wrench reports a range of 20 to 240 in unit 2, and protocol 1.0.
        assertEquals(20f, browser.commsVM.minValue.value)
        assertEquals(240f, browser.commsVM.maxValue.value)
        assertEquals(2, browser.commsVM.nativeUnitID.value)
        assertTrue(browser.dialog("df_comms_warning") is CommsWarningDialog)
    }

    @Test
    fun evotorqueGearboxLookupUsesTheSerialReplysCapacity() {
        // ToolFlow starts from the scan list, not from BrowserFlow, so the Evo-type tool can be
        // set up before it is picked.
        val flow = ToolFlow().apply { setUp() }
        // The tool's UN setting, ft.lb, picks the unit column used in the table lookup below.
        val tool = StandInTool.evo(flow.app).apply { evoSettings["UN"] = "ft.lb" }
        val landing = flow.pickFromScan(tool.address, tool).get()
        waitFor { landing.commsVM.minValue.value != null }
        val evo = landing.commsVM.commsManager as EvotorqueCM
        // The first three commands the tool receives, in this order: RC:UN, RS, then RC:GB.
        assertEquals(listOf("RC:UN", "RS", "RC:GB"), tool.received.take(3))
        // Variant 1 of the serial's 2700 gearbox is row 3; ft.lb is column 1.
        assertEquals(evo.torqueTable[3][1], landing.commsVM.maxValue.value)
        // minValue comes from angleTable at the same row and column as maxValue from torqueTable.
        assertEquals(evo.angleTable[3][1], landing.commsVM.minValue.value)
    }

    @Test
    fun sendsValidTargetsToTheMeasureScreenAndKeepsInvalidOnes() {
        val (controller, browser) = BrowserFlow.open()
        // Targets are only checked against the tool's range once that range has been read.
        waitFor { browser.commsVM.nativeUnitID.value != null }
        // Bad's limits of 1000 to 2000 lie above the emulated tool's maximum of 240; Good keeps
        // the seed's defaults.
        seed(browser, "India", listOf("Good" to 0, "Bad" to 1)) {
            if (it.name == "Bad") { it.gaugeMinTarget = 1000.0; it.gaugeTarget = 1500.0; it.gaugeMaxTarget = 2000.0 }
        }
        browser.openJob("India")
        // Target rows are found by name, since sorting may move them.
        fun position(name: String) = browser.jobAdapter.items!!.indexOfFirst { (it as TargetResultOTM).target.name == name }

        tap(row(browser, position("Bad")))
        // Sending a Target outside the range is refused with a toast that names it, and the
        // browser stays the current destination.
        tap(browser.binding.FJBABTransmit)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(browser.getString(R.string.FJB_invalidTargetLocation, "Bad")))
        assertEquals(R.id.nav_jbrowser, controller.get().navController.currentDestination!!.id)

        // Tapping Bad again deselects it, so only Good is sent.
        tap(row(browser, position("Bad")))
        tap(row(browser, position("Good")))
        tap(browser.binding.FJBABTransmit)
        assertEquals(R.id.nav_peakmeasure, controller.get().navController.currentDestination!!.id)
        // targetArray holds one entry, because only Good went to the measure screen.
        assertEquals(1, controller.get().navController.currentBackStackEntry!!.arguments!!.getStringArray("targetArray")!!.size)
    }

    @Test
    fun sendsOneJobWithItsTargetsToTheMeasureScreen() {
        val (controller, browser) = BrowserFlow.open()
        waitFor { browser.commsVM.nativeUnitID.value != null }
        seed(browser, "Juliet", listOf("J1" to 0, "J2" to 1))
        tap(row(browser, browser.jobPosition("Juliet")))
        tap(browser.binding.FJBABTransmit)
        assertEquals(R.id.nav_peakmeasure, controller.get().navController.currentDestination!!.id)
        // A Job selected at level 1 is sent as jobArray, with one entry.
        assertEquals(1, controller.get().navController.currentBackStackEntry!!.arguments!!.getStringArray("jobArray")!!.size)
    }

    @Test
    fun exportsAndSharesTheDatabaseThenImportsAPickedFile() {
        val (controller, browser) = BrowserFlow.open()
        val activity = controller.get()
        seed(browser, "Bridge", listOf("Flange" to 0), results = 1)
        // Snapshot of the stored relations, which the import must restore exactly.
        val stored = browser._renvaRelVM.getJobRelations().value

        // The device is turned while each transfer runs; the rebuilt dialog reports it.
        shadowOf(activity).clickMenuItem(R.id.exportDatabase)
        // The activity is rebuilt while the export runs, and the share is then started from the
        // new activity.
        controller.recreate()
        val turned = controller.get()
        waitFor { shadowOf(turned).peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val share = shadowOf(turned).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The export writes Results.csv under the app's files directory, and the seeded Target
        // name appears in it.
        val csv = File(activity.filesDir, "Room_csv/Results.csv")
        assertTrue(csv.readText().contains("Flange"))

        // The fragment is looked up again in the rebuilt activity's nav host, because the one from
        // BrowserFlow.open belonged to the old activity.
        val shown = turned.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first { it is RenvaRelF } as RenvaRelF
        // Emptying the database first makes the import's effect visible.
        shown._renvaRelVM.deleteAllJobs()
        waitFor { shown._renvaRelVM.getJobRelations().value!!.isEmpty() }
        shadowOf(turned).clickMenuItem(R.id.importDatabase)
        val picker = shadowOf(turned).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // The picker returns the exported CSV, and the activity is rebuilt again while the import
        // runs.
        shadowOf(turned).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(csv)))
        controller.recreate()
        // The import dialog disappearing marks the end of the import; the relations must then
        // equal the snapshot.
        waitFor { controller.get().supportFragmentManager.fragments.none { it is ImportDatabaseDF } }
        waitFor { shown._renvaRelVM.getJobRelations().value == stored }
    }

    @Test
    fun bugReportFromTheMenuOffersTheLogByEmail() {
        val (controller, _) = BrowserFlow.open()
        val menu = controller.get().findViewById<Toolbar>(R.id.toolbar).menu
        // Counts the bug report items in the toolbar menu, which must come to exactly one.
        assertEquals(1, (0 until menu.size()).count { menu.getItem(it).itemId == R.id.action_bug_report })
        shadowOf(controller.get()).clickMenuItem(R.id.action_bug_report)
        // The menu item starts a chooser that wraps an ACTION_SEND intent.
        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
    }
}
