/*
 * Simulates detecting a pro tool: after one suspending delay it adds a placeholder tool built from
 * string resources to the tool adapter, then after a second delay stops the swipe-refresh
 * indicator.
 */
package app.scan

import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.ToolScanA
import com.lordatec.torqapp.util.LordatecTool
import kotlinx.coroutines.delay

public suspend fun ToolScanA.emulateProDetection(delayDurationMS: Int,
                                          swipeRefreshDelayMS: Int) {
    delay(delayDurationMS.toLong())
    /// Construct 'fake' pro.
    val fakePro = LordatecTool().apply {
        toolName = this@emulateProDetection.getString(R.string.EMU_proName)
        toolRSSI = "-50"
        toolMAC = this@emulateProDetection.getString(R.string.EMU_proMac)
        // Unlike the 0 or 1 that handleDeviceFound sets from the service UUID check, this
        // placeholder tool gets -1.
        toolIconType = -1
    }
    /// Add 'fake' pro to Adapter.
    toolAdapter.addTool(fakePro)
    /// Wait for SwipeRefreshLayout scan animation to "complete"
    delay(swipeRefreshDelayMS.toLong())
    log("`emulateProDetection()`: Hiding SwipeRefreshLayout scan bar.")
    swipeRefreshLayout.isRefreshing = false
}
