/*
 * Drives ToolScanA under Robolectric through every step before a Bluetooth scan may start, then
 * through the scan itself. The steps are the licence dialog, the crash-report question, location
 * permission with its rationale and denied-for-good dialogs, the Play services location switch-on
 * and the Bluetooth enable request. The scan tests cover result listing, the six-second limit, the
 * menu toggle, the emulated tool and the bug-report mail. Each test reaches ToolScanA through
 * startController, which goes through OnboardingA as the launcher does, and answers dialogs with
 * press. Progress is read from the shadow LE scanner's activeScans, which holds scans started and
 * not yet stopped.
 */
package com.lordatec.torqapp.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import callbacks.LocationSettingsListener

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.lordatec.torqapp.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ToolScanATest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Taken from the system service once per test instance; its shadow is what setUp enables and
     * advertise feeds.
     */
    private val adapter: BluetoothAdapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * A getter, so each use reads the shadow of the adapter's current LE scanner.
     */
    private val scanner get() = shadowOf(adapter.bluetoothLeScanner)

    @Before
    fun setUp() {
        // Every test starts with fine location and connect permission granted, location on and
        // Bluetooth on; tests for the off or denied paths undo one of these before starting.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(adapter).setEnabled(true)
    }

    /** Starts the app from its launcher entry, past the onboarding, to ToolScanA. */
    private fun startController(): ActivityController<ToolScanA> {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val onboarding = Robolectric.buildActivity(OnboardingA::class.java, launcher).setup().get()
        // The ?. matters: once the onboarding flag is stored, OnboardingA forwards without
        // inflating its button, so findViewById returns null and the click is skipped. This
        // happens on the second start in crashReportChoiceSetsTheCollectionSwitchesAndIsAskedOnce.
        // Either way OnboardingA has started ToolScanA.
        onboarding.findViewById<View>(R.id.OB_BT_start)?.performClick()
        // The intent OnboardingA started is used to build ToolScanA, so ToolScanA gets what the
        // real hand-over passes.
        val toolScan = Robolectric.buildActivity(ToolScanA::class.java, shadowOf(onboarding).nextStartedActivity).setup()
        idle()
        return toolScan
    }
    private fun start() = startController().get()

    /**
     * idleFor runs main-looper tasks due within the given time; with 0 only tasks already due run,
     * and idle(6) reaches the scan's six-second stop.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
    /**
     * Idling after the click lets the next dialog, or the scan, start before the test looks.
     */
    private fun press(button: Int) = dialog().findViewById<View>(button).performClick().also { idle() }

    /** Accepts the licence and the crash-report request. */
    private fun startAccepted() = start().also { press(R.id.FLA_AB_accept); press(R.id.PFCR_AB_accept) }

    /** A tool that advertises the Protronic service; it is found by the next scan. */
    private fun advertise(mac: String, name: String?, rssi: Int, seenAt: Long = 0) {
        // getRemoteDevice gives the device for this MAC; a null name is passed through to test how
        // an unnamed tool is shown.
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        val uuid = UUID.fromString(app.getString(R.string.protronicServiceUUID))
        // This builds one 18-byte advertising structure. It has a length byte of 17 (the type byte
        // plus 16 UUID bytes), then the type byte, then the 128-bit service UUID written least
        // significant half first, each half little-endian. The result is the full UUID in reversed
        // byte order, as BLE advertisements carry it and ScanRecord.parseFromBytes reads it.
        val record = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN).put(17).put(7)
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        // seenAt becomes the result's timestamp, so two calls for one MAC give two distinct
        // results for the same device.
        scanner.addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), rssi, seenAt))
    }

    private fun menu(activity: ToolScanA) = activity.findViewById<Toolbar>(R.id.ATS_TB_toolBar).menu
    /**
     * findViewHolderForAdapterPosition only finds laid-out rows; the !! fails the test if the row
     * is not there.
     */
    private fun rowText(activity: ToolScanA, position: Int, id: Int) =
        activity.findViewById<RecyclerView>(R.id.ATS_RV_bleDevices).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<TextView>(id).text.toString()

    private fun tap(activity: ToolScanA, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.ATS_RV_bleDevices)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // These are the row's centre in the list's coordinates, so the touch lands on this row; a
        // down and an up 50 ms apart form a short tap.
        val x = (row.left + row.right) / 2f
        val y = (row.top + row.bottom) / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun eulaRejectStoresFalseAndScansNothingUntilAccepted() {
        val activity = start()
        press(R.id.FLA_AB_view)
        // The view button starts an intent whose data is the appEULA address.
        assertEquals(Uri.parse(app.getString(R.string.appEULA)), shadowOf(activity).nextStartedActivity.data)

        press(R.id.FLA_AB_reject)
        val eula = app.getSharedPreferences(app.getString(R.string.eulaPreference), Context.MODE_PRIVATE)
        // The default true means this passes only if false was written under the preference's own
        // name.
        assertFalse(eula.getBoolean(app.getString(R.string.eulaPreference), true))
        // A refresh while the licence is rejected brings its dialog back and starts no scan.
        activity.onRefresh()
        assertTrue(dialog().isShowing)
        assertTrue(scanner.activeScans.isEmpty())

        press(R.id.FLA_AB_accept)
        assertTrue(eula.getBoolean(app.getString(R.string.eulaPreference), false))
        // Accepting now moves on to the crash-report question as the next dialog.
        assertTrue(dialog().findViewById<View>(R.id.PFCR_AB_accept) != null)
    }

    @Test
    fun crashReportChoiceSetsTheCollectionSwitchesAndIsAskedOnce() {
        start()
        press(R.id.FLA_AB_accept)
        press(R.id.PFCR_AB_cancel)
        // Cancelling the crash-report question turns off both Crashlytics and Performance
        // collection, yet the scan still starts.
        assertEquals(false, FirebaseCrashlytics.getInstance().collectionEnabled)
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        assertEquals(1, scanner.activeScans.size)

        // reset clears the latest dialog, so the null check below sees only what the second start
        // shows.
        ShadowAlertDialog.reset()
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Two scans: no time has passed, so the first activity's scan has not reached its
        // six-second stop, and the second start adds one without asking anything.
        assertEquals(2, scanner.activeScans.size)
    }

    /** Answers the pending location permission request the way the system does. */
    private fun answerPermission(activity: ToolScanA, result: Int) {
        // The permission request runs as an activity started for result; answering with the names
        // and results extras, as the system's permission screen does, hands ToolScanA the grant or
        // denial.
        val request = shadowOf(activity).nextStartedActivityForResult
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
        idle()
    }

    @Test
    fun locationPermissionDeniedWithRationaleDeniedForGoodAndGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = startAccepted()
        // With fine location denied, the first request asks for that permission alone.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        // Denied while a rationale should be shown: the rationale dialog appears, and its accept
        // asks again, which the next answerPermission answers.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        answerPermission(activity, PackageManager.PERMISSION_DENIED)
        assertEquals(app.getString(R.string.permissionRationaleTitle), dialog().findViewById<TextView>(R.id.PAC_TV_title).text)
        press(R.id.PAC_AB_accept)

        // Denied with no rationale left counts as denied for good: that dialog's accept opens this
        // app's details page in the settings, and no scan runs.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        answerPermission(activity, PackageManager.PERMISSION_DENIED)
        press(R.id.PPD_AB_accept)
        assertEquals(Uri.fromParts("package", app.packageName, null), shadowOf(activity).nextStartedActivity.data)
        assertTrue(scanner.activeScans.isEmpty())

        // A refresh goes back through the rationale dialog; the permission is granted before the
        // answer arrives, so the scan starts.
        activity.onRefresh()
        press(R.id.PAC_AB_accept)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        answerPermission(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(1, scanner.activeScans.size)
    }

    @Test
    fun interruptedPermissionRequestShowsTheDialogInsteadOfCrashing() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = startAccepted()
        // An empty permissions and results pair, as from an interrupted request, must still show
        // the denied-for-good dialog.
        activity.onRequestPermissionsResult(1, emptyArray(), IntArray(0))
        assertTrue(dialog().findViewById<View>(R.id.PPD_AB_accept).isShown)
    }

    @Test
    fun locationOffIsSwitchedOnThroughPlayServicesThenScans() {
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setLocationEnabled(false)
        val activity = startAccepted()
        // With location off, no scan starts after the dialogs; ToolScanA waits on the Play
        // services settings check.
        assertTrue(scanner.activeScans.isEmpty())

        // Play services does not answer under Robolectric: its answer is given to the app's listener.
        val resolution = PendingIntent.getActivity(app, 0, Intent("location"), PendingIntent.FLAG_IMMUTABLE)
        // RESOLUTION_REQUIRED carrying a pending intent is the answer that asks the user to switch
        // location on; the listener must launch that intent sender through the activity.
        val check = Tasks.forException<LocationSettingsResponse>(
            ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, resolution)))
        LocationSettingsListener(activity, check).onComplete(check)
        val request = shadowOf(activity).lastIntentSenderRequest
        assertEquals(resolution.intentSender, request.intentSender)

        // Location is switched on before the OK result is dispatched under the request's code, as
        // when the user accepts the prompt; exactly one scan then starts.
        location.setLocationEnabled(true)
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        assertEquals(1, scanner.activeScans.size)
    }

    @Test
    fun locationSwitchedOnBeforePlayServicesAnswersScans() {
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setLocationEnabled(false)
        val activity = startAccepted()

        location.setLocationEnabled(true)
        // A success answer arriving after location is already on starts the scan directly, with no
        // resolution request.
        val check = Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
        LocationSettingsListener(activity, check).onComplete(check)
        assertEquals(1, scanner.activeScans.size)
    }

    @Test
    fun bluetoothOffAsksToEnableItAndScansWhenEnabled() {
        shadowOf(adapter).setEnabled(false)
        val controller = startController()
        press(R.id.FLA_AB_accept)
        press(R.id.PFCR_AB_accept)
        val activity = controller.get()
        val request = shadowOf(activity).nextStartedActivityForResult
        // With Bluetooth off, after both dialogs ToolScanA asks for ACTION_REQUEST_ENABLE and
        // shows its empty-list text.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        assertTrue(activity.findViewById<View>(R.id.ATS_TV_noDevices).isShown)

        // The system's prompt covers the activity: it is paused, gets the result, then resumes.
        controller.pause()
        shadowOf(adapter).setEnabled(true)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        controller.resume()
        idle()
        // After the resume one scan runs, and the menu's toggle item stops it.
        assertEquals(1, scanner.activeScans.size)
        menu(activity).performIdentifierAction(R.id.changeScanState, 0)
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Test
    fun scanListsEachToolOnceWithNameMacAndSignal() {
        advertise("00:11:22:33:44:01", "Protronic A", -60)
        // Two results for the same MAC with different timestamps must still make one row; the
        // second MAC has no name.
        advertise("00:11:22:33:44:01", "Protronic A", -60, seenAt = 1)
        advertise("00:11:22:33:44:02", null, -70)
        val activity = startAccepted()

        val scan = scanner.activeScans.single()
        // The scan filters on the Protronic service UUID and nothing else.
        assertEquals(UUID.fromString(app.getString(R.string.protronicServiceUUID)), scan.scanFilters().single().serviceUuid!!.uuid)
        assertEquals(2, activity.toolAdapter.itemCount)
        // Row order is not fixed, so the row whose MAC ends in 01 is found first; the other row is
        // then 1 - first.
        val first = if (rowText(activity, 0, R.id.RT_TV_mac).endsWith("01")) 0 else 1
        assertEquals("Protronic A", rowText(activity, first, R.id.RT_TV_name))
        assertEquals("-60", rowText(activity, first, R.id.RT_TV_rssi))
        // An unnamed tool shows an empty name.
        assertEquals("", rowText(activity, 1 - first, R.id.RT_TV_name))
        assertFalse(activity.findViewById<View>(R.id.ATS_TV_noDevices).isShown)
    }

    @Test
    fun scanRunsSixSecondsAndTheMenuTogglesIt() {
        val activity = startAccepted()
        val toggle = menu(activity).findItem(R.id.changeScanState)
        // While the scan runs, the toggle reads stopScan and the empty-list text shows.
        assertEquals(app.getString(R.string.stopScan), toggle.title)
        assertTrue(activity.findViewById<View>(R.id.ATS_TV_noDevices).isShown)

        // After six seconds of idle time the scan has stopped by itself, and the toggle reads
        // startScan.
        idle(6)
        assertTrue(scanner.activeScans.isEmpty())
        assertEquals(app.getString(R.string.startScan), toggle.title)

        menu(activity).performIdentifierAction(R.id.changeScanState, 0)
        assertEquals(1, scanner.activeScans.size)
        assertEquals(app.getString(R.string.stopScan), toggle.title)
        menu(activity).performIdentifierAction(R.id.changeScanState, 0)
        assertTrue(scanner.activeScans.isEmpty())

        // A refresh, as from a swipe, starts a scan the same way the toggle does.
        activity.onRefresh()
        assertEquals(1, scanner.activeScans.size)
        // Ticking "Emulated tool" re-inflates the menu; the scan that runs keeps its stop item.
        menu(activity).performIdentifierAction(R.id.emulateTool, 0)
        idle()
        assertEquals(1, scanner.activeScans.size)
        assertEquals(app.getString(R.string.stopScan), menu(activity).findItem(R.id.changeScanState).title)
    }

    @Test
    fun emulatedToolIsListedWhenSwitchedOnAndOpensLandingPage() {
        val activity = startAccepted()
        // The first scan runs out before the emulated tool is ticked.
        idle(6)
        menu(activity).performIdentifierAction(R.id.emulateTool, 0)
        idle(2)
        // The emulated tool's row takes its MAC and name from EMU_proMac and EMU_proName.
        assertEquals(app.getString(R.string.EMU_proMac), rowText(activity, 0, R.id.RT_TV_mac))
        assertEquals(app.getString(R.string.EMU_proName), rowText(activity, 0, R.id.RT_TV_name))

        tap(activity, 0)
        // A tap 2 s after the tick starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        idle(6)
        // After six more seconds the same tap starts LandingPageA, with the tool's MAC and name
        // under the ATS_intentDeviceAddress and ATS_intentDeviceName keys.
        tap(activity, 0)
        val landing = shadowOf(activity).nextStartedActivity
        assertEquals(LandingPageA::class.java.name, landing.component!!.className)
        assertEquals(app.getString(R.string.EMU_proMac), landing.getStringExtra(app.getString(R.string.ATS_intentDeviceAddress)))
        assertEquals(app.getString(R.string.EMU_proName), landing.getStringExtra(app.getString(R.string.ATS_intentDeviceName)))
    }

    @Test
    fun bugReportMailsTheAppLogThroughTheFileProvider() {
        val activity = startAccepted()
        menu(activity).performIdentifierAction(R.id.reportDeviceScan, 0)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The bug report is a chooser wrapping a SEND intent to a single support address.
        assertEquals(app.getString(R.string.supportEmail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val log = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The log is attached as a content URI under the file provider's authority, with app.log
        // as its last path segment.
        assertEquals("com.lordatec.fileprovider", log.authority)
        assertEquals("app.log", log.lastPathSegment)
    }
}
