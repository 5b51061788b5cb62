/*
 * Builds a BLEConnService with Robolectric and pairs it with a receiver that records every
 * broadcast the service sends and works the comms manager's transmission stack. Create it, call
 * connect with a StandInTool, then drive the service and call idle so that main-looper callbacks
 * and broadcasts run. actions and responses keep what arrived, in arrival order.
 */
package com.lordatec.torqapp.comms

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.lordatec.torqapp.stub.StandInTool
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: the app's BLEConnService, and a receiver that pops the transmission stack on
 * CHAR_WRITE_SUCCESS / DATA_AVAILABLE as LandingPageA's receiver does.
 */
class ToolLink {
    val app = RuntimeEnvironment.getApplication()
    val service: BLEConnService = Robolectric.buildService(BLEConnService::class.java).create().get()
    val actions = mutableListOf<Intent>()
    val responses = mutableListOf<List<String>>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            actions.add(intent)
            // Until responseTest has chosen a manager, the broadcast is only recorded.
            val manager = service.commsManager ?: return
            // A write success clears the top transmission only when no reply is expected
            // (responseCount 0). A command awaiting a reply is cleared on DATA_AVAILABLE, which
            // also stores the reply.
            when (intent.action) {
                "CHAR_WRITE_SUCCESS" -> if (!manager.isStackEmpty() && manager.responseCount == 0) manager.clearTransmission(true)
                "DATA_AVAILABLE" -> {
                    responses.add(intent.getStringArrayListExtra("Response")!!)
                    manager.clearTransmission(true)
                }
            }
        }
    }

    init {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val filter = IntentFilter()
        listOf("GATT_CONNECTED", "GATT_DISCONNECTED", "GATT_SERVICES_DISCOVERED", "DATA_AVAILABLE",
            "DESCRIPTOR_WRITTEN", "CHAR_WRITE_SUCCESS", "CHAR_WRITE_FAILED").forEach { filter.addAction(it) }
        // Registered before initialize and any connect, so that GATT_CONNECTED is recorded.
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        service.initialize()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Connects to [tool] and returns the discovered characteristics, [service][characteristic]. */
    fun connect(tool: StandInTool): ArrayList<ArrayList<BluetoothGattCharacteristic>> {
        // check throws if connect2 refuses the address; idle lets the connection and discovery
        // callbacks run.
        check(service.connect2(tool.address))
        idle()
        return ArrayList(service.getSupportedGattServices()!!.map { ArrayList(it.characteristics) })
    }

    fun actionNames() = actions.map { it.action }
}
