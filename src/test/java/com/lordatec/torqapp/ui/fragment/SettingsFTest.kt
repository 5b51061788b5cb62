package com.lordatec.torqapp.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import app.dialog.UnknownProductDialog
import com.lordatec.torqapp.R
import com.lordatec.torqapp.browser.onValueChangeListenerForTest
import com.lordatec.torqapp.stub.StandInTool
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.ui.activity.ToolFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Settings page (drawer item nav_settings) for each tool family, reached from the scan. */
@RunWith(RobolectricTestRunner::class)
class SettingsFTest {
    /**
     * JUnit builds a new test instance, and so a new ToolFlow, for each test, so no tool or
     * service carries over.
     */
    private val flow = ToolFlow()
    private val app = flow.app

    @Before
    fun setUp() = flow.setUp()

    /**
     * The address defaults to the tool's own, so a null tool (the emulated one) needs its address
     * passed; the fragment returned is whatever the navigation host shows, cast to SettingsF.
     */
    private fun openSettings(tool: StandInTool?, address: String = tool!!.address): Pair<LandingPageA, SettingsF> {
        val landing = flow.pickFromScan(address, tool).get()
        flow.open(landing, R.id.nav_settings)
        flow.idle(1) // the tool answers the reads one after another
        return landing to flow.shownFragment(landing) as SettingsF
    }

    /** Picks [position] as a user would: the spinner reports the change on its next layout. */
    private fun Spinner.pick(position: Int) {
        setSelection(position)
        measure(0, 0)
        // Measuring with 0 specs and laying out at 400 by 100 gives the spinner a size and a
        // layout pass, which is when the selection is reported.
        layout(0, 0, 400, 100)
        flow.idle()
    }

    private fun text(view: android.widget.TextView) = view.text.toString()

    /** Each ribbon button shows or hides its section, and a second tap puts it back. */
    private fun assertRibbonsToggle(ribbons: List<Pair<View, View>>) {
        // This starts from whatever visibility each section has, so sections that start shown and
        // sections that start hidden both pass.
        for ((button, section) in ribbons) {
            val before = section.visibility
            button.performClick()
            flow.idle()
            assertTrue(section.visibility != before)
            button.performClick()
            flow.idle()
            assertEquals(before, section.visibility)
        }
    }

    @Test
    fun proTypeSettingsFillFromTheToolAndRibbonsToggle() {
        val tool = StandInTool.pro(app)
        // Values other than the first of each list, so a wrong wiring shows.
        tool.proParams.putAll(mapOf("16" to "1", "10" to "0", "00" to "0", "05" to "1", "13" to "0", "06" to "1",
            "08" to "3", "29" to "2", "03" to "4", "09" to "1", "01" to "030"))
        // Reading back, "16" 1, "10" 0, "00" 0, "05" 1, "13" 0 and "06" 1 give the switches true,
        // false, false, true, false, true. On the spinners, "08" 3 shows as position 2, "29" 2 as
        // 2, "03" 4 as 4, "09" 1 as 1 and "01" "030" as 3.
        val (_, settings) = openSettings(tool)
        val b = settings.bindingPro

        assertEquals("STANDIN-PRO", text(b.VPSTVWrenchIdentValue))
        assertEquals("SIP-000001", text(b.VPSTVWrenchSerialValue))
        assertEquals("PRO-240-STANDIN", text(b.VPSTVWrenchModelValue))
        assertEquals("1.6", text(b.VPSTVProtocolVersionValue))
        // The torque limits are compared as numbers, so the check does not depend on the page's
        // decimal format.
        assertEquals(20.0, text(b.VPSTVTorqueMinValue).toDouble(), 1e-9)
        assertEquals(240.0, text(b.VPSTVTorqueMaxValue).toDouble(), 1e-9)
        assertEquals(app.getString(R.string.CM_unitsNM), text(b.VPSTVNativeUnitsValue))
        assertEquals(listOf(true, false, false, true, false, true),
            listOf(b.VPSSWMenuLockValue, b.VPSSWPresetLockValue, b.VPSSWVibrationStateValue, b.VPSSWKeyBeepValue,
                b.VPSSWTargetBeepValue, b.VPSSWScreenBacklightValue).map { it.isChecked })
        // The labels follow the switches: menu lock on shows its enabled text, and vibration off
        // shows its disabled text.
        assertEquals(app.getString(R.string.VPS_menuLockEnabled), text(b.VPSTVMenuLockState))
        assertEquals(app.getString(R.string.VPS_vibeStateDisabled), text(b.VPSTVVibrationState))
        assertEquals(listOf(2, 2, 4, 1, 3), listOf(b.VPSSPMeasureModeValue, b.VPSSPDisconnectLockValue, b.VPSSPLanguageValue,
            b.VPSSPDecimalMarkValue, b.VPSSPSleepTimeValue).map { it.selectedItemPosition })

        val ribbons = listOf(b.VPSIVToolInfoRibbonButton to b.VPSCLToolInformation, b.VPSIVOpRangeRibbonButton to b.VPSCLOperationalRange,
            b.VPSIVMeasureRibbonButton to b.VPSCLMeasurementFunction, b.VPSIVNotificationsRibbonButton to b.VPSCLUserNotifications,
            b.VPSIVDisplayRibbonButton to b.VPSCLToolDisplay)
        assertRibbonsToggle(ribbons)
    }

    @Test
    fun proTypeChangesReachTheToolAndReadBack() {
        val tool = StandInTool.pro(app)
        val (landing, settings) = openSettings(tool)
        val b = settings.bindingPro

        // Each switch flips the parameter the tool holds for it, and its label follows.
        val switches = listOf(Row(b.VPSSWWrenchLockValue, "04", b.VPSTVWrenchLockState, R.string.VPS_wrenchLockEnabled, R.string.VPS_wrenchLockDisabled),
            Row(b.VPSSWMenuLockValue, "16", b.VPSTVMenuLockState, R.string.VPS_menuLockEnabled, R.string.VPS_menuLockDisabled),
            Row(b.VPSSWPresetLockValue, "10", b.VPSTVPresetLockState, R.string.VPS_presetLockEnabled, R.string.VPS_presetLockDisabled),
            Row(b.VPSSWVibrationStateValue, "00", b.VPSTVVibrationState, R.string.VPS_vibeStateEnabled, R.string.VPS_vibeStateDisabled),
            Row(b.VPSSWKeyBeepValue, "05", b.VPSTVKeyBeepState, R.string.VPS_keyBeepEnabled, R.string.VPS_keyBeepDisabled),
            Row(b.VPSSWTargetBeepValue, "13", b.VPSTVTargetBeepState, R.string.VPS_targetBeepEnabled, R.string.VPS_targetBeepDisabled),
            Row(b.VPSSWScreenBacklightValue, "06", b.VPSTVScreenBacklightState, R.string.VPS_toolBacklightEnabled, R.string.VPS_toolBacklightDisabled),
            Row(b.VPSSWToolLEDsValue, "07", b.VPSTVToolLEDsState, R.string.VPS_toolLEDsEnabled, R.string.VPS_toolLEDsDisabled))
        // Each click is followed by a second of idle time for the write to reach the tool; the
        // row's id is the assertion message, so a failure names the parameter.
        for (row in switches) {
            row.switch.performClick()
            flow.idle(1)
            // The check compares against the switch's state after the click, so it holds whichever
            // way the tool started.
            assertEquals(row.id, if (row.switch.isChecked) "1" else "0", tool.proParams[row.id])
            assertEquals(app.getString(if (row.switch.isChecked) row.on else row.off), text(row.label))
        }
        // Positions are not always stored as themselves: measure mode 3 reaches the tool as "5"
        // and sleep time 6 as "480", while disconnect lock 1, language 5 and decimal mark 1 are
        // stored as those numbers.
        b.VPSSPMeasureModeValue.pick(3)
        b.VPSSPDisconnectLockValue.pick(1)
        b.VPSSPLanguageValue.pick(5)
        b.VPSSPDecimalMarkValue.pick(1)
        b.VPSSPSleepTimeValue.pick(6)
        b.VPSTVWrenchIdentValue.setText("NEW-IDENT")
        // The identifier goes out on focus loss, so the listener is called by hand with hasFocus
        // false.
        b.VPSTVWrenchIdentValue.onFocusChangeListener.onFocusChange(b.VPSTVWrenchIdentValue, false)
        flow.idle(1)
        assertEquals(mapOf("08" to "5", "29" to "1", "03" to "5", "09" to "1", "01" to "480", "11" to "NEW-IDENT"),
            listOf("08", "29", "03", "09", "01", "11").associateWith { tool.proParams[it] })

        // A later read: the page opened again shows what the tool now holds.
        flow.open(landing, R.id.nav_jbrowser)
        flow.open(landing, R.id.nav_settings)
        flow.idle(1)
        val again = (flow.shownFragment(landing) as SettingsF).bindingPro
        assertEquals("NEW-IDENT", text(again.VPSTVWrenchIdentValue))
        assertEquals(listOf(3, 1, 5, 1, 6), listOf(again.VPSSPMeasureModeValue, again.VPSSPDisconnectLockValue,
            again.VPSSPLanguageValue, again.VPSSPDecimalMarkValue, again.VPSSPSleepTimeValue).map { it.selectedItemPosition })
        // The switches' states after the loop, in the same order as the Row list, must match what
        // the reopened page shows.
        assertEquals(switches.map { it.switch.isChecked }, listOf(again.VPSSWWrenchLockValue, again.VPSSWMenuLockValue,
            again.VPSSWPresetLockValue, again.VPSSWVibrationStateValue, again.VPSSWKeyBeepValue, again.VPSSWTargetBeepValue,
            again.VPSSWScreenBacklightValue, again.VPSSWToolLEDsValue).map { it.isChecked })

        // Blank and illegal identifiers are refused with their message and nothing is sent.
        val sent = tool.received.size
        // The received count taken before the loop lets the check after it prove that neither bad
        // identifier was sent; each one still shows its own toast.
        for ((ident, message) in listOf("" to R.string.VPS_blankWrenchIdent, "BAD#IDENT!" to R.string.VPS_illegalWrenchIdent)) {
            again.VPSTVWrenchIdentValue.setText(ident)
            again.VPSTVWrenchIdentValue.onFocusChangeListener.onFocusChange(again.VPSTVWrenchIdentValue, false)
            flow.idle(1)
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
        }
        assertEquals(sent, tool.received.size)
        // The tool keeps the last accepted identifier.
        assertEquals("NEW-IDENT", tool.proParams["11"])
    }

    @Test
    fun evoTypeSettingsFillAndChangesReachTheTool() {
        val tool = StandInTool.evo(app)
        // TT 7 must show as a tolerance of 7, and UN ft.lb as the CM_unitsFTLB text.
        tool.evoSettings["TT"] = "7"
        tool.evoSettings["UN"] = "ft.lb"
        val (_, settings) = openSettings(tool)
        val b = settings.bindingEvo

        assertEquals("EVO STANDIN", text(b.VESETToolNameValue))
        assertEquals("EVO-000002", text(b.VESTVToolSerialValue))
        assertEquals("2.4.1", text(b.VESTVToolVersionValue))
        // The range and units read at connect, in the tool's units.
        assertEquals(listOf("499.0", "2000.0", app.getString(R.string.CM_unitsFTLB)),
            listOf(b.VESTVTorqueMinValue, b.VESTVTorqueMaxValue, b.VESTVTorqueUnitsValue).map { text(it) })
        assertEquals(7, b.VESNPTorqueToleranceValue.value)

        b.VESETToolNameValue.setText("EVO RENAMED")
        b.VESETToolNameValue.onFocusChangeListener.onFocusChange(b.VESETToolNameValue, false)
        // The name is sent on focus loss; each switch and the tool lock box is clicked once from
        // its starting state.
        b.VESSWInvertDisplayValue.performClick()
        b.VESSWTwoStageValue.performClick()
        b.VESSWAutoResetValue.performClick()
        b.VESCBToolLockValue.performClick()
        flow.idle(1)
        // Each click set its key to 1, except the tool lock box, which the tool holds as 2.
        assertEquals(mapOf("TN" to "EVO RENAMED", "ID" to "1", "TS" to "1", "AR" to "1", "TL" to "2"),
            listOf("TN", "ID", "TS", "AR", "TL").associateWith { tool.evoSettings[it] })
        b.VESNPTorqueToleranceValue.value = 12
        // The picker's value is set to 12 and onValueChangeListenerForTest is called with 7 and
        // 12; after the idle the tool holds 12 for TT.
        b.VESNPTorqueToleranceValue.onValueChangeListenerForTest(7, 12)
        // Direction position 1 reaches the tool as DI 0.
        b.VESSPDirectionValue.pick(1)
        // The other pickers have no tool command; each keeps its own value.
        b.VESNPTargetCountValue.onValueChangeListenerForTest(3, 8)
        b.VESNPCycleCountValue.onValueChangeListenerForTest(2, 9)
        b.VESNPBatchSizeValue.onValueChangeListenerForTest(2, 4)
        // These are read from toolSettingsVM before any idle, and must equal the new values 8, 9
        // and 4 passed in the calls above.
        assertEquals(listOf(8, 9, 4), settings.toolSettingsVM.let { listOf(it.targetCount.value, it.cycleCount.value, it.batchSize.value) })
        flow.idle(1)
        assertEquals("12", tool.evoSettings["TT"])
        assertEquals("0", tool.evoSettings["DI"])

        val ribbons = listOf(b.VESIVToolInfoRibbonButton to b.VESCLToolInformation, b.VESIVBatchRibbonButton to b.VESCLBatch,
            b.VESIVTargetRibbonButton to b.VESCLTarget, b.VESIVPreferencesRibbonButton to b.VESCLPreferences)
        assertRibbonsToggle(ribbons)
    }

    @Test
    fun unknownFamilyShowsItsDialogAndBugReportMailsTheLog() {
        // The emulated tool reports family -1, which the settings page does not know.
        val (landing, settings) = openSettings(null, app.getString(R.string.EMU_proMac))

        // The dialog is looked up by its tag in the fragment manager that SettingsF belongs to.
        assertTrue(settings.parentFragmentManager.findFragmentByTag("df_unknown_product") is UnknownProductDialog)
        shadowOf(landing).clickMenuItem(R.id.action_bug_report)
        val mail = shadowOf(landing).nextStartedActivity
        // The mail may arrive wrapped in a chooser or as the SEND intent itself; both are
        // accepted.
        val sent = if (mail.action == Intent.ACTION_CHOOSER) mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else mail
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(app.getString(R.string.supportEmail), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}

/**
 * One Pro switch with its parameter id, its label, and the two string resources that label shows
 * when on and when off.
 */
private class Row(val switch: SwitchCompat, val id: String, val label: android.widget.TextView, val on: Int, val off: Int)
