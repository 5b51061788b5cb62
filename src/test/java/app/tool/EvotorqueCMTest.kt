package app.tool

import com.lordatec.torqapp.comms.ToolLink
import com.lordatec.torqapp.stub.StandInTool
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EvotorqueCMTest {

    private lateinit var link: ToolLink
    private lateinit var tool: StandInTool
    private lateinit var cm: EvotorqueCM

    @Before
    fun connect() {
        link = ToolLink()
        tool = StandInTool.evo(link.app)
        val chars = link.connect(tool)
        link.service.enableCharacteristicIndications(chars[2][1])
        link.service.responseTest(chars, 2)
        cm = link.service.commsManager as EvotorqueCM
        link.idle()
    }

    @Test
    fun serialAndConfigRepliesAreParsed() {
        cm.getToolSerial()
        cm.setTorqueTolerance(7)
        cm.getConfig()
        link.idle()

        val (serial, tolerance, config) = link.responses
        // The destructuring expects the replies in call order: serial, then the tolerance write,
        // then the config.
        assertEquals(listOf(cm.idToolSerial, "EVO-000002", "EVO-2700", "2.4.1", "2700", "17"), serial)
        assertEquals(listOf(cm.idTorqueTolerance, "OK\r\n"), tolerance)
        assertEquals(22, config.size)
        assertEquals(listOf(cm.idConfig, "EVO STANDIN"), config.take(2))
        // The tolerance of 7 set before getConfig shows up at config index 8.
        assertEquals("7", config[8])
        assertEquals("3", config[9])
    }

    @Test
    fun multiPacketTargetIsAcceptedAndAResultFollows() {
        cm.enableResultsStream()
        cm.setTarget(0, 100f, 90, 250f, false, 3)
        link.idle()
        // The floats 100 and 250 go out without decimals and false becomes ADT0, all in one TR
        // line; the reply splits the echo into its fields.
        assertEquals("TR:L:UNT0,SNG100,ANG90,TRQ250,ADT0,NUM3", tool.received.last())
        assertEquals(listOf(cm.idTarget, "L", "TR:L:UNT0", "100", "90", "250", "0", "3\r\n"), link.responses.last())

        // The result arrives because enableResultsStream was called first; 251.0 and 90 come back
        // as their own fields.
        tool.sendResult(251.0, 90)
        link.idle()
        assertEquals(listOf(cm.idResultDataF, "251.0", "OK", "90", "OK", "1", "LO"), link.responses.last())
    }
}
