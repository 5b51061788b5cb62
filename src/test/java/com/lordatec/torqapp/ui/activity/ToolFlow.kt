package com.lordatec.torqapp.ui.activity

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.stub.StandInTool
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The app's start as a user goes through it, shared by the tests: ToolScanA lists the stand-in
 * tool (or the emulated one), a tap on its row opens LandingPageA, which binds the app's
 * BLEConnService, and the drawer opens a destination.
 */
class ToolFlow {
    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var service: BLEConnService

    /** Call from the test's @Before. */
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The licence was accepted and the crash-report question answered on an earlier start.
        for (key in listOf(R.string.eulaPreference, R.string.firebasePreference)) {
            val name = app.getString(key)
            app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(name, true).commit()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // bindService hands LandingPageA this service's binder, as the system would.
        service = Robolectric.buildService(BLEConnService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BLEConnService::class.java),
            service.onBind(Intent(app, BLEConnService::class.java)))
    }

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Scans on ToolScanA, taps the row of the tool at [address] and opens the LandingPageA it starts. */
    fun pickFromScan(address: String, tool: StandInTool? = null): ActivityController<LandingPageA> {
        tool?.advertise(app) // the tool is advertising when the scan starts
        val scan = Robolectric.buildActivity(ToolScanA::class.java).setup().get()
        idle() // the options menu is built and the scan started
        if (tool == null) {
            // The emulated tool is switched on in the menu and listed by the next scan (a swipe).
            shadowOf(scan).clickMenuItem(R.id.emulateTool)
            scan.onRefresh()
        }
        idle(7) // the scan stops after 6 s; taps are ignored while it runs
        val list = scan.findViewById<RecyclerView>(R.id.ATS_RV_bleDevices)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.layoutManager!!.findViewByPosition(scan.toolAdapter.tools!!.indexOfFirst { it.toolMAC == address })!!
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        val intent = shadowOf(scan).nextStartedActivity
        assertEquals(LandingPageA::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LandingPageA::class.java, intent).setup().also { idle() }
    }

    /** Opens [destination] from the drawer. */
    fun open(landing: LandingPageA, destination: Int) {
        landing.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(destination, 0)
        idle()
    }

    /** The fragment the navigation host shows. */
    fun shownFragment(landing: LandingPageA) =
        landing.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    fun shownView(landing: LandingPageA): View = shownFragment(landing)!!.requireView()
}
