/*
 * Opens a Result's dialog the way a user does, by double-tapping down through the job browser's
 * levels, and then checks the ribbon buttons. Each double tap moves the browser's entityLevel one
 * step deeper: 2 shows targets and 3 shows results. Each step waits for the new level before
 * tapping row 0 of the new table.
 */
package app.dialog

import android.view.View
import com.lordatec.torqapp.browser.BrowserFlow
import com.lordatec.torqapp.browser.BrowserFlow.doubleTap
import com.lordatec.torqapp.browser.BrowserFlow.row
import com.lordatec.torqapp.browser.BrowserFlow.seed
import com.lordatec.torqapp.browser.BrowserFlow.tap
import com.lordatec.torqapp.browser.BrowserFlow.waitFor
import com.lordatec.torqapp.relationships.JobTargetOTM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Result double-tapped in the job browser; each ribbon button folds its own section. */
@RunWith(RobolectricTestRunner::class)
class ViewResultDialogTest {

    @Test
    fun eachRibbonButtonFoldsItsOwnSection() {
        val (_, browser) = BrowserFlow.open()
        // One job, Kilo, with a single target K1 at executionID 0 and one Result, so row 0 at each
        // deeper level is that target and then that result.
        seed(browser, "Kilo", listOf("K1" to 0), results = 1)
        doubleTap(row(browser, browser.jobAdapter.items!!.indexOfFirst { (it as JobTargetOTM).job.name == "Kilo" }))
        waitFor { browser.jobAdapter.entityLevel.value == 2 }
        doubleTap(row(browser, 0))
        waitFor { browser.jobAdapter.entityLevel.value == 3 }
        doubleTap(row(browser, 0))
        val shown = browser.parentFragmentManager.findFragmentByTag("df_view_result") as ViewResultDialogFragment

        // Each tap toggles only its own section: the tool information stays visible when the
        // target section folds, and a second tap on the target ribbon shows the target section
        // again.
        tap(shown.binding.FVRIVTargetRibbonButton)
        assertEquals(View.GONE, shown.binding.FVRCLTargetInformation.visibility)
        assertEquals(View.VISIBLE, shown.binding.FVRCLToolInformation.visibility)
        tap(shown.binding.FVRIVToolInfoRibbonButton)
        assertEquals(View.GONE, shown.binding.FVRCLToolInformation.visibility)
        tap(shown.binding.FVRIVTargetRibbonButton)
        assertEquals(View.VISIBLE, shown.binding.FVRCLTargetInformation.visibility)
    }
}
