package app.tool

import com.lordatec.torqapp.comms.ToolLink
import com.lordatec.torqapp.stub.StandInTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtronicCMTest {

    private lateinit var link: ToolLink
    private lateinit var tool: StandInTool
    private lateinit var cm: ProtronicCM

    @Before
    fun connect() {
        link = ToolLink()
        tool = StandInTool.pro(link.app)
        val chars = link.connect(tool)
        // LandingPageA's order: TORQUE_REPORT, then READ_DATA, then the response test.
        link.service.enableNotifications(tool.char(StandInTool.PRO_TORQUE_REPORT), true)
        link.service.enableNotifications(tool.char(StandInTool.PRO_READ_DATA), true)
        link.service.responseTest(chars, 1)
        cm = link.service.commsManager as ProtronicCM
        link.idle()
    }

    @Test
    fun writeThenReadReturnsTheNewValueAndTheStackRunsInOrder() {
        cm.setVibeState(false, null)
        cm.setVibeState(true, false)
        cm.setVibeState(false, null)
        link.idle()

        // The write sits between two reads and yields no reply entry. The read before it returns 1
        // and the read after it returns 0, the value written, so the stack ran the three commands
        // in the order they were queued.
        assertEquals(listOf("9800", "99000", "9800"), tool.received)
        assertEquals(listOf(listOf("98", "00", "1"), listOf("98", "00", "0")), link.responses)
        assertTrue(cm.isStackEmpty())
    }

    @Test
    fun torqueLimitsKeepTheirFieldWidthsAfterRounding() {
        cm.setPresetTqLimits(true, 1, 2.0004, 9.9996, 2, 10, true, 3)
        cm.setPresetTqLimits(false, null, null, null, null, null, null, null)
        link.idle()

        // 2.0004 rounds to 2.0 and 9.9996 rounds to 10.0, and both are zero-padded to the width of
        // "002.0"; the true flag comes back as "1".
        assertEquals(listOf("98", "19", "1", "002.0", "010.0", "2", "10", "1", "3"), link.responses.single())
    }

    @Test
    fun torqueReportIsSplitIntoItsFields() {
        tool.sendTorqueReport(87.5)
        link.idle()

        assertEquals(listOf("98", "TR", "0087.5", "2", "050.0", "P", "01", "001", "1"), link.responses.single())
    }
}
