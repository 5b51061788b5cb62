package app.scan

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.ToolScanA
import com.lordatec.torqapp.util.LordatecTool
import java.util.UUID

/**
 * A tool already in the adapter is only updated. A new entry is created only when updateTool()
 * returns false. RSSI is kept as a string.
 */
fun ToolScanA.handleDeviceFound(device: BluetoothDevice, rssi: Int) {
    val discoveredTool = LordatecTool().apply {
        toolName = device.name ?: ""
        toolRSSI = rssi.toString()
        toolMAC = device.address
    }
    /// Attempt to update an already-listed tool.
    if (!toolAdapter.updateTool(discoveredTool)) {
        /// When `updateTool()` on the Adapter returns `false`, we add the tool as a new entry.
        val protronicServiceUUID = ParcelUuid(UUID.fromString(this.getString(R.string.protronicServiceUUID)))
        // The icon type is set only on the add path; an update never sets it here.
        discoveredTool.toolIconType = when {
            // Type 1 marks devices whose UUID list contains the protronic service UUID.
            (device.uuids?.indexOf(protronicServiceUUID) ?: -1) >= 0 -> 1  // protronicServiceUUID present
            else -> 0  // protronicServiceUUID missing
        }
        log("`onScanResult():` Detected tool type = ${discoveredTool.toolIconType}. Adding tool to `toolAdapter`.")
        toolAdapter.addTool(discoveredTool)  // Add initial tool to adapter.
    }
}
