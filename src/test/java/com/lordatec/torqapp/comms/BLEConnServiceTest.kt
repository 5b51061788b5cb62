/*
 * Checks BLEConnService against StandInTool's two GATT layouts through ToolLink. Connecting
 * broadcasts GATT_CONNECTED and then GATT_SERVICES_DISCOVERED, and enabling notifications reports
 * the descriptor write. responseTest sets a comms manager only when the requested product type
 * matches the layout. A connect to the emulator address is refused without opening GATT.
 */
package com.lordatec.torqapp.comms

import android.bluetooth.BluetoothGattDescriptor
import app.tool.EvotorqueCM
import app.tool.ProtronicCM
import com.lordatec.torqapp.R
import com.lordatec.torqapp.stub.StandInTool
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BLEConnServiceTest {

    @Test
    fun proLayoutGetsAProtronicManager() {
        val link = ToolLink()
        val tool = StandInTool.pro(link.app)
        val chars = link.connect(tool)
        assertEquals(listOf("GATT_CONNECTED", "GATT_SERVICES_DISCOVERED"), link.actionNames())

        link.service.enableNotifications(tool.char(StandInTool.PRO_TORQUE_REPORT), true)
        link.idle()
        val written = link.actions.last()
        assertEquals("DESCRIPTOR_WRITTEN", written.action)
        assertEquals(StandInTool.PRO_TORQUE_REPORT, written.getStringExtra("Char UUID"))
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, written.getByteArrayExtra("Value"))

        // Asked for type 2, the Pro layout answers 0 and no manager is set. Asked for type 1, it
        // answers 1 and gets ProtronicCM.
        assertEquals(0, link.service.responseTest(chars, 2))
        assertNull(link.service.commsManager)
        assertEquals(1, link.service.responseTest(chars, 1))
        assertTrue(link.service.commsManager is ProtronicCM)
        assertEquals(1, link.service.commsManager!!.getProductType())
    }

    @Test
    fun evoLayoutGetsAnEvotorqueManager() {
        val link = ToolLink()
        val chars = link.connect(StandInTool.evo(link.app))

        // The Evo layout is the reverse: type 1 gives 0, and type 2 gives 2 and EvotorqueCM.
        assertEquals(0, link.service.responseTest(chars, 1))
        assertEquals(2, link.service.responseTest(chars, 2))
        assertTrue(link.service.commsManager is EvotorqueCM)
    }

    @Test
    fun emulatorAddressIsNotConnected() {
        val link = ToolLink()
        assertFalse(link.service.connect2(link.app.getString(R.string.EMU_proMac)))
        assertNull(link.service.bluetoothGatt)
    }
}
