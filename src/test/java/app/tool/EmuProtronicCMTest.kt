/*
 * Runs EmuProtronicCM, the emulated Protronic, with no tool attached. Two writes and then a long
 * run of reads are queued, and each payload the emulator posts to RenvaRelState.commandPayload is
 * recorded. The observer pops the emulator's stack after each reply, so the queue drains one
 * command at a time while the main looper is advanced. The test checks that the stack empties and
 * that every read answers with a non-empty value. It also checks that numeric fields parse and
 * that the two written values show up in later reads.
 */
package app.tool

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Looper
import app.evrevex.RenvaRelState
import com.lordatec.torqapp.comms.ToolLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EmuProtronicCMTest {

    @Test
    fun everyReadGetsAParseableAnswerAndWritesAreKept() {
        val link = ToolLink()
        // As LandingPageA builds it for the emulator's address.
        val emu = EmuProtronicCM(arrayListOf(arrayListOf(BluetoothGattCharacteristic(null, 0, 0))), link.service)
        val commsVM = RenvaRelState()
        emu.commsVM = commsVM
        val replies = mutableListOf<List<String>>()
        // The payload observers pop the emulator's stack.
        commsVM.commandPayload.observeForever { replies.add(it); emu.clearTransmission(true) }

        emu.setVibeState(true, false)
        emu.setPresetHeadLength(true, 2.5f)
        // SettingsF's initial reads, then the others the app sends.
        emu.setWrenchIdent(false, ""); emu.requestWrenchSerial(); emu.requestModelNumber(); emu.requestProtocolVersion()
        emu.requestWrenchRange(); emu.setMeasureMode(false, null); emu.setMenuLock(false, null); emu.setPresetLock(false, null)
        emu.setDisconnectLock(false, null); emu.setVibeState(false, null); emu.setKeyBeep(false, null)
        emu.setTargetBeep(false, null); emu.setLanguage(false, null); emu.setToggleBacklight(false, null)
        emu.setDecimalMark(false, null); emu.setSleepTime(false, null); emu.setCalInterval(false, null)
        emu.requestWrenchModelId(); emu.requestCalDate(); emu.requestTorquePrecision(); emu.setWrenchOffset(false, null)
        emu.setPresetHeadLength(false, null); emu.requestAngleData()
        // Sixty steps of 300 ms give 18 seconds of looper time for the emulator to work through
        // the queued commands.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }

        assertTrue(emu.isStackEmpty())
        // The first two replies answer the two writes; the 23 reads after them are the calls on
        // the lines above: 4, 4, 3, 3, 3, 4 and 2.
        val reads = replies.drop(2)
        assertEquals(23, reads.size)
        val numeric = setOf("08", "16", "10", "29", "00", "05", "13", "03", "06", "09", "01", "02", "15", "14")
        for (reply in reads) {
            assertTrue(reply.toString(), reply.size > 2 && reply[2].isNotEmpty())
            // toInt throws on a non-numeric value, so a read under one of these ids fails the test
            // if its value does not parse.
            if (reply[1] in numeric) reply[2].toInt()
        }
        // Id "00" reads back "0", the false written by setVibeState(true, false), and id "14"
        // reads back "2500" for the head length of 2.5 written above.
        assertEquals("0", reads.first { it[1] == "00" }[2])
        assertEquals("2500", reads.first { it[1] == "14" }[2])
        assertEquals("P", reads.first { it[1] == "33" }[4])
    }
}
