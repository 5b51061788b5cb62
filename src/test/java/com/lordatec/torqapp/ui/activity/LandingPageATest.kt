package com.lordatec.torqapp.ui.activity

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.dialog.ConnectionLostDialog
import app.dialog.UnknownProductDialog
import app.tool.EmuProtronicCM
import app.tool.EvotorqueCM
import app.tool.ProtronicCM
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lordatec.torqapp.R
import com.lordatec.torqapp.stub.StandInTool
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/**
 * LandingPageA's jobs, each started from ToolScanA's list as a user would: the scan lists the
 * stand-in tool (or the emulated one), a tap on its row opens LandingPageA, which binds the app's
 * BLEConnService and talks to the tool over Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner::class)
class LandingPageATest {
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own ToolFlow and
     * shares nothing with the others.
     */
    private val flow = ToolFlow()
    private val app: Application = flow.app
    /**
     * A getter rather than a val, so each read fetches flow.service as it is at that moment,
     * including after pickFromScan has bound the service.
     */
    private val service get() = flow.service

    @Before
    fun setUp() = flow.setUp()

    /**
     * seconds defaults to 0; the watchdog test passes 9 and then 2 to step either side of its
     * ten-second limit.
     */
    private fun idle(seconds: Long = 0) = flow.idle(seconds)
    private fun pickFromScan(address: String, tool: StandInTool? = null) = flow.pickFromScan(address, tool)
    private fun open(landing: LandingPageA, destination: Int) = flow.open(landing, destination)
    private fun shownView(landing: LandingPageA) = flow.shownView(landing)

    /**
     * Reading nextStartedActivity consumes it, and the !! fails the test if the activity started
     * nothing.
     */
    private fun assertBackToScan(landing: LandingPageA) {
        assertEquals(ToolScanA::class.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
        assertTrue(landing.isFinishing)
    }

    @Test
    fun proTypeToolIsIdentifiedAndItsJobBrowserShown() {
        val tool = StandInTool.pro(app)
        val landing = pickFromScan(tool.address, tool).get()

        // Product type 1 goes with ProtronicCM. CPO_FL_root stays VISIBLE while the link is down
        // (see the watchdog test), so GONE here shows the link came up.
        assertEquals(1, landing.commsVM.productType)
        assertTrue(landing.commsVM.isCommsManagerCreated.value!!)
        assertTrue(service.commsManager is ProtronicCM)
        assertEquals(View.GONE, landing.findViewById<View>(R.id.CPO_FL_root).visibility)
        assertEquals(R.id.nav_jbrowser, landing.navController.currentDestination!!.id)
        // Notifications are on: a read's reply and an unprompted torque report both reach the screens.
        service.commsManager!!.pushTransmissionStack("9811".toByteArray(Charsets.US_ASCII), "11", 1)
        idle()
        assertEquals(listOf("98", "11", "STANDIN-PRO"), landing.commsVM.commandPayload.value)
        tool.sendTorqueReport(50.0)
        idle()
        assertEquals("TR", landing.commsVM.commandPayload.value!![1])
    }

    @Test
    fun evoTypeToolIsIdentifiedThroughIndications() {
        val tool = StandInTool.evo(app)
        val landing = pickFromScan(tool.address, tool).get()

        // Product type 2 goes with EvotorqueCM, in contrast to type 1 for the Pro layout above.
        assertEquals(2, landing.commsVM.productType)
        assertTrue(landing.commsVM.isCommsManagerCreated.value!!)
        assertTrue(service.commsManager is EvotorqueCM)
        assertEquals(View.GONE, landing.findViewById<View>(R.id.CPO_FL_root).visibility)
        assertEquals(R.id.nav_jbrowser, landing.navController.currentDestination!!.id)
        // Indications are on: the tool's answer comes back.
        service.commsManager!!.pushTransmissionStack("IDLE\r\n".toByteArray(), "23", 1)
        idle()
        // For this type the key passed to pushTransmissionStack lands at index 0 of the payload,
        // where the Pro test found the command's first half.
        assertEquals("23", landing.commsVM.commandPayload.value!![0])
    }

    @Test
    fun emulatedToolGetsItsManagerWithoutABluetoothLink() {
        val landing = pickFromScan(app.getString(R.string.EMU_proMac)).get()

        assertTrue(service.commsManager is EmuProtronicCM)
        // The manager and the view model must refer to each other both ways, because the emulated
        // manager reports through commsVM rather than a Bluetooth link.
        assertSame(service.commsManager, landing.commsVM.commsManager)
        assertSame(landing.commsVM, (service.commsManager as EmuProtronicCM).commsVM)
        assertTrue(landing.commsVM.isCommsManagerCreated.value!!)
        assertNull(service.bluetoothGatt)
    }

    @Test
    fun unknownProductDialogReturnsToTheScan() {
        val tool = StandInTool.pro(app)
        // A seventh characteristic: the layout is neither Pro-type nor Evo-type.
        tool.services[1].addCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ))
        val landing = pickFromScan(tool.address, tool).get()

        // An unrecognised layout leaves no manager, and isCommsManagerCreated is false rather than
        // null, so the !! holds.
        assertNull(service.commsManager)
        assertFalse(landing.commsVM.isCommsManagerCreated.value!!)
        // The cast fails the test if no fragment carries this tag.
        val dialog = landing.supportFragmentManager.findFragmentByTag("df_unknown_product") as UnknownProductDialog
        dialog.requireView().findViewById<View>(R.id.FUP_AB_accept).performClick()
        idle()
        assertBackToScan(landing)
    }

    @Test
    fun failedWriteShowsConnectionLostAndAcceptReturnsToTheScan() {
        val tool = StandInTool.pro(app)
        val landing = pickFromScan(tool.address, tool).get()

        // The radio reports a write to the tool as failed.
        val gatt = tool.gatt!!
        // The value is set so the failed-write callback carries a real command, mirroring what the
        // Pro test pushes.
        val command = tool.char(StandInTool.PRO_WRITE_DATA).apply { @Suppress("DEPRECATION") setValue("9811") }
        // The shadow's stored callback is invoked directly with GATT_FAILURE, so the app sees a
        // failed write without any radio involved.
        shadowOf(gatt).gattCallback.onCharacteristicWrite(gatt, command, BluetoothGatt.GATT_FAILURE)
        idle()
        val dialog = landing.supportFragmentManager.findFragmentByTag("df_connection_lost") as ConnectionLostDialog
        // Exactly one entry on the dialog stack; the accept below must clear it as well as
        // returning to the scan.
        assertEquals(1, landing.dialogStack.size)
        dialog.requireView().findViewById<View>(R.id.FCL_AB_accept).performClick()
        idle()
        assertBackToScan(landing)
        assertTrue(landing.dialogStack.isEmpty())
    }

    @Test
    fun silentToolTripsTheLoadingWatchdogAfterTenSeconds() {
        val tool = StandInTool.pro(app)
        // Listed by the scan, but its link never comes up.
        shadowOf(tool.device).setGattConnectionInterceptor(null)
        val landing = pickFromScan(tool.address, tool).get()

        // A warning counts only if it is showing and its title is the connectionLost string, so
        // other dialogs shown during the test are ignored.
        fun warnings() = ShadowDialog.getShownDialogs().filter {
            it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.connectionLost)
        }
        assertEquals(View.VISIBLE, landing.findViewById<View>(R.id.CPO_FL_root).visibility)
        idle(9)
        // At 9 seconds the watchdog has not fired; 2 more seconds, 11 in all, must produce exactly
        // one warning, which single() enforces.
        assertTrue(warnings().isEmpty())
        idle(2)
        val warning = warnings().single()
        // Dismissing the warning, not a button, is enough to finish the activity.
        warning.dismiss()
        idle()
        assertTrue(landing.isFinishing)
    }

    @Test
    fun drawerOpensEachDestination() {
        val tool = StandInTool.pro(app)
        val landing = pickFromScan(tool.address, tool).get()

        // Each destination is checked straight after opening it, so the order matters only in that
        // nav_disconnect comes last.
        for (destination in listOf(R.id.nav_peakmeasure, R.id.nav_settings, R.id.nav_app_info, R.id.nav_jbrowser, R.id.nav_disconnect)) {
            open(landing, destination)
            assertEquals(destination, landing.navController.currentDestination!!.id)
        }
    }

    @Test
    fun disconnectYesReturnsToTheScan() {
        val tool = StandInTool.pro(app)
        val landing = pickFromScan(tool.address, tool).get()
        open(landing, R.id.nav_disconnect)

        // The confirm dialog is the newest one shown, so getLatestDialog finds it without a tag.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.PAC_AB_accept).performClick()
        idle()
        assertBackToScan(landing)
    }

    @Test
    fun disconnectNoReopensTheDrawer() {
        val tool = StandInTool.pro(app)
        val landing = pickFromScan(tool.address, tool).get()
        open(landing, R.id.nav_disconnect)

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.PAC_AB_cancel).performClick()
        val drawer = landing.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer slides open frame by frame; Robolectric draws no frames, so they are stepped here.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            drawer.computeScroll()
        }
        assertFalse(dialog.isShowing)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(landing.isFinishing)
    }

    @Test
    fun appInfoLinksOpenTheirTargets() {
        val tool = StandInTool.pro(app)
        val landing = pickFromScan(tool.address, tool).get()
        open(landing, R.id.nav_app_info)
        val info = shownView(landing)
        // The version label must read 1.0 in the test build.
        assertEquals("1.0", info.findViewById<TextView>(R.id.FAI_TV_versionValue).text.toString())

        info.findViewById<View>(R.id.FAI_LTV_thirdParty).performClick()
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
        // Each link view is paired with the string resource holding its address, and each click
        // must start an ACTION_VIEW intent for exactly that address.
        for ((link, url) in listOf(R.id.FAI_LTV_materialIcons to R.string.apacheLicense,
                R.id.FAI_LTV_privacy to R.string.lordatecPrivacy, R.id.FAI_LTV_license to R.string.appEULA)) {
            info.findViewById<View>(link).performClick()
            val intent = shadowOf(landing).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(app.getString(url), intent.dataString)
        }
    }

    @Test
    fun crashReportSwitchChangesTheStoredChoiceAndItsLabel() {
        val tool = StandInTool.pro(app)
        val landing = pickFromScan(tool.address, tool).get()
        open(landing, R.id.nav_app_info)
        val consent = shownView(landing).findViewById<SwitchCompat>(R.id.FAI_SW_firebaseConsent)
        val label = shownView(landing).findViewById<TextView>(R.id.FAI_TV_firebaseConsentMsg)

        // Two clicks turn the switch one way and back, so both states are checked whatever the
        // stored starting choice was.
        for (turn in 1..2) {
            consent.performClick()
            assertEquals(consent.isChecked, FirebaseCrashlytics.getInstance().collectionEnabled)
            assertEquals(app.getString(if (consent.isChecked) R.string.FCR_allow else R.string.FCR_prevent), label.text)
        }
    }

    @Test
    fun listensToTheToolOnlyWhileResumed() {
        val tool = StandInTool.pro(app)
        val controller = pickFromScan(tool.address, tool)
        val gattEvents = Intent("DATA_AVAILABLE")

        // One receiver: a second registration would handle each reply twice (two stack pops).
        assertEquals(1, shadowOf(app).getReceiversForIntent(gattEvents).size)
        controller.pause()
        assertEquals(0, shadowOf(app).getReceiversForIntent(gattEvents).size)
        controller.resume()
        assertEquals(1, shadowOf(app).getReceiversForIntent(gattEvents).size)
    }

    @Test
    fun destroyReleasesNotificationsDisconnectsAndUnbinds() {
        val tool = StandInTool.pro(app)
        val controller = pickFromScan(tool.address, tool)

        // The steps run in lifecycle order: pause, then stop, then destroy.
        controller.pause().stop().destroy()
        idle()
        val torqueReportCccd = tool.char(StandInTool.PRO_TORQUE_REPORT).getDescriptor(UUID.fromString(StandInTool.CCCD))
        // The torque-report CCCD must hold the disable value after destroy, so the tool stops
        // pushing reports.
        assertArrayEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, torqueReportCccd.value)
        assertFalse(shadowOf(tool.gatt!!).isConnected)
        // One unbound connection means the activity's binding to the service was released exactly
        // once.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        assertFalse(shadowOf(app).hasReceiverForIntent(Intent("DATA_AVAILABLE")))
    }
}
