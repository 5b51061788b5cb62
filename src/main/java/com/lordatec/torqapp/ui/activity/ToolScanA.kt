/*
 * Scans over Bluetooth Low Energy for tools that advertise one service UUID and lists them, after
 * the user has accepted the licence, answered the crash-reporting prompt, granted location
 * permission and turned on location and Bluetooth. At startup the chain runs onCreate, then
 * requestEulaPreference or assessFirebasePreference, then requestPermissions, then prepareBLEScan;
 * configureEulaPreference and configureFirebasePreference continue that chain after the first two
 * prompts are answered. performBLEScan is called only from prepareBLEScan, which returns early
 * while toolScanVM.busy is set or before the options menu exists. performBLEScan starts the
 * platform scan and posts a timeout to cancelBLEScan, which stops it and resets the busy flag,
 * spinner and menu icon. All dialogs share the alertDialog field, so only one is shown at a time.
 */
package com.lordatec.torqapp.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import app.ui.listeners.ToolAdapter
import callbacks.LocationSettingsListener
import app.conversion.BugReporter
import app.conversion.RecyclerTouchListener
import app.scan.ActivityResultListener
import app.scan.BleScanCallback
import app.scan.PermissionDialogClickListener
import app.scan.ToolClickListener
import app.scan.ToolScanClickListener
import app.evrevex.FlagState
import app.scan.emulateProDetection

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.lordatec.torqapp.R
import com.lordatec.torqapp.util.LordatecTool
import com.lordatec.torqapp.views.ActionButton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

import java.lang.ref.WeakReference
import java.util.UUID

/**
 * This activity scans for nearby Bluetooth Low Energy torque tools and lists the tools found.
 * Before scanning, the user is asked to accept the licence agreement, to choose whether crash
 * reports may be collected and to grant the location permission that scanning requires.
 */
class ToolScanA : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Lazy because getSharedPreferences and getString need an attached Context, which the activity
     * has only after construction. The same string resource names both the preferences file and
     * the boolean key inside it. The stored true means the crash-reporting prompt has been
     * answered, not that collection is on.
     */
    private val firebasePreferences: SharedPreferences by lazy { getSharedPreferences(getString(R.string.firebasePreference), MODE_PRIVATE) }
    /**
     * Also lazy for the same reason. The boolean under this key is true only after the licence was
     * accepted, and prepareBLEScan and onCreate both read it with a default of false.
     */
    private val eulaPreferences: SharedPreferences by lazy { getSharedPreferences(getString(R.string.eulaPreference), MODE_PRIVATE) }


    /**
     * Holds whichever dialog was shown last. onCreate gives it an unshown placeholder, so every
     * isShowing check works before any real dialog exists. Each inflate method replaces it only
     * when the current one is not showing.
     */
    lateinit var alertDialog: AlertDialog
    /**
     * Assigned in onCreate only on API 21 and higher. The same instance must be passed to stopScan
     * in cancelBLEScan for the platform to stop this scan.
     */
    private lateinit var bleScanCallback: ScanCallback
    /**
     * Null when the device has no Bluetooth manager or adapter. It is dereferenced with !! inside
     * try blocks that catch the NullPointerException.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Bound to the main looper in onCreate, so the scan timeout runs on the UI thread where
     * cancelBLEScan updates views.
     */
    private lateinit var handler: Handler
    /**
     * Launches the system request to enable Bluetooth. It is registered in onCreate because
     * activity result launchers must be registered before the activity is started.
     */
    private lateinit var bleRequestLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Null until onCreateOptionsMenu runs. prepareBLEScan refuses to scan while it is null, so the
     * first real scan always waits for the menu.
     */
    private var scanMenuItem: MenuItem? = null
    private lateinit var noElementView: TextView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var toolAdapter: ToolAdapter
    private lateinit var toolRecyclerView: RecyclerView
    /**
     * Assigned in onCreate only below API 21, the counterpart of bleScanCallback for startLeScan
     * and stopLeScan.
     */
    private lateinit var legacyLEScanCallback: BluetoothAdapter.LeScanCallback
    /**
     * Non-null exactly while a scan is pending: performBLEScan sets it and cancelBLEScan clears
     * it. onCreateOptionsMenu and onResume read it as the marker that a scan is running.
     */
    private var scanTimeoutRunnable: Runnable? = null

    /**
     * Obtained through ViewModelProvider, so its busy flag and emulateTool value survive
     * configuration changes such as rotation, unlike the other fields.
     */
    lateinit var toolScanVM: FlagState

    companion object {
        /**
         * Request code used for the fine location request. onRequestPermissionsResult switches on
         * it, and it is handed to PermissionDialogClickListener together with the permission name.
         */
        private const val FINE_LOCATION_PERMISSION = 1
        /**
         * Request code for the coarse location request, used on API 28 and lower. It must differ
         * from FINE_LOCATION_PERMISSION so the result handler can tell them apart.
         */
        private const val COARSE_LOCATION_PERMISSION = 2
    }

    /**
     * This function is used to set the value stored in [eulaPreferences] to the value passed in via
     * the [eulaAcceptance].
     */
    fun configureEulaPreference(eulaAcceptance: Boolean) {
        log("`configureEulaPreference():` Commenced.")
        // The first apply is Kotlin's scope function around the editor. The trailing apply() is
        // SharedPreferences.Editor.apply, which commits asynchronously without blocking the UI
        // thread.
        eulaPreferences.edit().apply {
            putBoolean(getString(R.string.eulaPreference), eulaAcceptance)
        }.apply()

        // Dismissed before branching, so the licence dialog closes whichever choice was made.
        alertDialog.dismiss()

        // If the user has accepted the EULA, then update Eula preference and request the user to
        // confirm the acceptance of Firebase Preference.
        if (eulaAcceptance) {
            log("`configureEulaPreference()`: EULA accepted. Assessing Firebase Crashlytics Preference.")
            // Acceptance moves on to the crash-reporting prompt, or straight to permissions if it
            // was answered before. A rejection only stops the spinner, so no scan runs until the
            // licence is accepted on a later attempt.
            assessFirebasePreference()
        }
        else
            swipeRefreshLayout.isRefreshing = false

        log("`configureEulaPreference():` Completed.")
    }

    /**
     * Hands the crash-reporting choice to both Firebase SDKs, records that the prompt was
     * answered, closes the dialog and continues with the permission request.
     */
    fun configureFirebasePreference(firebasePreference: Boolean) {
        log("`configureFirebasePreference():` Commenced.")

        // Crashlytics and Performance Monitoring get the same choice, so declining switches off
        // both.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(firebasePreference)
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(firebasePreference)

        firebasePreferences.edit().apply {
            // Always stores true whatever the user chose. assessFirebasePreference reads this as
            // "prompt already answered" and then skips the dialog on later starts.
            putBoolean(getString(R.string.firebasePreference), true)
        }.apply()

        alertDialog.dismiss()

        log("`configureFirebasePreference()`: Requesting permissions.")
        // Continues the chain. If permission is already granted, requestPermissions calls
        // prepareBLEScan directly.
        requestPermissions()

        log("`configureFirebasePreference():` Completed.")
    }

    /**
     * This function checks whether the device's location settings meet the needs of the
     * application, so that the user can be asked to activate location.
     */
    private fun displayLocationSettingsRequest() {
        log("`displayLocationSettingsRequest():` Executing. Instantiating a `LocationRequest`.")

        // The request is never used to receive updates. It only describes high-accuracy location,
        // with intervals of 10000 ms and 1000 ms, so the settings client can check whether the
        // device settings would satisfy it.
        val locationRequest = LocationRequest().apply {
            isWaitForAccurateLocation = true
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 10000
            fastestInterval = 1000
        }

        log("`displayLocationSettingsRequest():` Applying `LocationRequest` to a `LocationSettingsRequest`.")
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        log("`displayLocationSettingsRequest():` Indicating that the application requires location to function.")
        // Asks the settings client to show its resolution prompt when the check fails, rather than
        // leaving the result silent.
        builder.setAlwaysShow(true)

        log("`displayLocationSettingsRequest():` Determining if location settings are met on the Android device.")
        val result = LocationServices.getSettingsClient(this@ToolScanA)
            .checkLocationSettings(builder.build())
        // The check runs asynchronously. LocationSettingsListener receives both the activity and
        // the task, and handles the outcome when the task completes. This method therefore never
        // starts a scan itself.
        result.addOnCompleteListener(LocationSettingsListener(this, result))

        log("`displayLocationSettingsRequest():` Completed.")

    }



    /**
     * Shown when a location request was refused and the rationale may no longer be shown. It
     * offers the two ToolScanClickListener actions bound below.
     */
    private fun inflatePermissionDeniedDialog() {
        log("`inflatePermissionDeniedDialog()`: Executing.")
        // Returning early keeps the visible dialog rather than stacking a second one, because
        // alertDialog can track only one.
        if (alertDialog.isShowing){
            log("`inflatePermissionDeniedDialog():` Dialog already displayed. Terminating.")
            return
        }

        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this@ToolScanA)

        log("`inflatePermissionDeniedDialog():` Instantiating & inflating `popup_permission_denied`.")
        // Inflating against the root layout while attachToRoot is false lets the layout parameters
        // resolve without adding the view to the activity. show() both creates and displays the
        // dialog.
        alertDialog = alertDialogBuilder.setView(layoutInflater.inflate(R.layout.popup_permission_denied, findViewById(R.id.ATS_CL_root), false))
            .show()

        // Non-cancelable, so back presses and outside touches do not close it and only its buttons
        // end it.
        alertDialog.setCancelable(false)


        log("`inflatePermissionDeniedDialog():` Retrieving View references.")
        // Initialize the layout's content.
        val cancelBT: ActionButton = alertDialog.findViewById<ActionButton>(R.id.PPD_AB_cancel)
        val continueBT: ActionButton = alertDialog.findViewById<ActionButton>(R.id.PPD_AB_accept)


        log("`inflatePermissionDeniedDialog():` Binding view click event handlers.")
        cancelBT.setOnClickListener(ToolScanClickListener(this, 4))
        continueBT.setOnClickListener(ToolScanClickListener(this, 5))

        log("`inflatePermissionRationaleDialog():` Completed.")
    }

    /**
     * Builds the shared accept or cancel dialog with the given title and body. It wires the accept
     * button to request permName under permRequestCode, the same pair that
     * onRequestPermissionsResult later switches on.
     */
    private fun inflatePermissionRationaleDialog(permTitle: String, permRationale: String, permName: String, permRequestCode: Int) {
        log("`inflatePermissionRationaleDialog():` Executing.")
        // Same single-dialog guard as the other dialogs. When a dialog is already up, the
        // rationale is dropped for this attempt.
        if (alertDialog.isShowing){
            log("`inflatePermissionRationaleDialog():` Dialog already displayed. Terminating.")
            return
        }

        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this@ToolScanA)

        log("`inflatePermissionRationaleDialog():` Instantiating & inflating `popup_accept_cancel`.")
        alertDialog = alertDialogBuilder.setView(layoutInflater.inflate(R.layout.popup_accept_cancel, findViewById(R.id.ATS_CL_root), false))
            .show()

        alertDialog.setCancelable(false)


        log("`inflatePermissionRationaleDialog():` Retrieving View references.")
        // Initialize the layout's content.
        val cancelBT: ActionButton = alertDialog.findViewById<ActionButton>(R.id.PAC_AB_cancel)
        val acceptBT: ActionButton = alertDialog.findViewById<ActionButton>(R.id.PAC_AB_accept)
        val titleTV: TextView = alertDialog.findViewById<TextView>(R.id.PAC_TV_title)
        val bodyTV: TextView = alertDialog.findViewById<TextView>(R.id.PAC_TV_body)


        log("`inflatePermissionRationaleDialog():` Binding view click event handlers.")
        cancelBT.setOnClickListener(ToolScanClickListener(this, 0))
        // The accept listener carries the permission name and request code, so
        // FINE_LOCATION_PERMISSION or COARSE_LOCATION_PERMISSION is resolved by the caller rather
        // than here.
        acceptBT.setOnClickListener(PermissionDialogClickListener(this, permName, permRequestCode))

        log("`inflatePermissionRationaleDialog():` Initializing View contents.")
        titleTV.text = permTitle
        bodyTV.text = permRationale
        cancelBT.setLabel(getString(R.string.dismiss))
        acceptBT.setLabel(getString(R.string.accept))

        log("`inflatePermissionRationaleDialog():` Completed.")
    }

    fun log(message: String) {
        // Every log line in this class goes through BugReporter, tagged with this class's simple
        // name and an SLF4J logger for the class.
        BugReporter.writeLog(message, ToolScanA::class.simpleName, LoggerFactory.getLogger(ToolScanA::class.java))
    }

    /**
     * This function is used to display a message or the devices in a list.
     *
     * @param previousSize describes the number of items in the [ToolAdapter].
     * @see [ToolAdapter]
     */
    fun modifyEmptyAdapterVisibility(previousSize: Int) {
        log("`modifyEmptyAdapterVisibility():` Executing.")
        // Only zero counts as empty. Any positive size, however large, shows the list.
        if (previousSize == 0) {
            log("`modifyEmptyAdapterVisibility():` No items in `ToolAdapter`. Showing `noElementView`.")
            noElementView.visibility = View.VISIBLE
            toolRecyclerView.visibility = View.GONE

        } else {
            log("`modifyEmptyAdapterVisibility():` At least one item in `ToolAdapter`. Hiding `noElementView`.")
            noElementView.visibility = View.GONE
            toolRecyclerView.visibility = View.VISIBLE
        }

        log("`modifyEmptyAdapterVisibility():` Completed.")
    }

    /**
     * This function is used to perform a Bluetooth Low Energy Scan on the device in question, using
     * the [bleScanCallback] as a callback point. The scan is cancelled after six seconds.
     *
     * @see ScanCallback
     * @see BluetoothAdapter.LeScanCallback
     */
    private fun performBLEScan() {
        log("`performBLEScan():` Executing.")
        // The spinner set here stays on until cancelBLEScan clears it, which happens on the
        // timeout, a stop from the menu, or onPause.
        if (!swipeRefreshLayout.isRefreshing) {
            log("`performBLEScan():` Refreshing the `SwipeRefreshLayout`.")
            swipeRefreshLayout.isRefreshing = true
        }

        // The newer BluetoothLeScanner API is used from API 21. Older devices fall back to the
        // adapter's startLeScan with the legacy callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            log("`performBLEScan():` API Level 21+.")
            val bleScanFilters: ArrayList<ScanFilter> = ArrayList()

            log("`performBLEScan():` Instantiating Protronic ScanFilter.")
            // Only advertisements that carry this service UUID pass the filter, so unrelated
            // Bluetooth devices never reach bleScanCallback.
            val protronicFilter: ScanFilter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(getString(R.string.protronicServiceUUID))).build()


            log("`performBLEScan():` Constructing composite `ScanFilter`.")
            bleScanFilters.add(protronicFilter)

            log("`performBLEScan():` Instantiating ScanSettings.Builder().")
            val scanSettingsBuilder: ScanSettings.Builder = ScanSettings.Builder().apply {
                // A report delay of 0 delivers each result as it arrives instead of batching
                // results.
                setReportDelay(0)
                setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            }

            log("`performBLEScan():` Commencing BLE Scan.")
            // Throws NullPointerException if the adapter is null. prepareBLEScan calls this inside
            // its try, so the exception is logged there.
            bluetoothAdapter!!.bluetoothLeScanner.startScan(bleScanFilters, scanSettingsBuilder.build(), bleScanCallback)

        } else {
            log("`performBLEScan():` API Level 20-.")

            log("`performBLEScan():` Constructing composite `UUID` Array.")
            // The legacy API filters by an array of service UUIDs, holding the same single UUID as
            // the newer filter.
            val protronicUUID =  arrayOf(UUID.fromString(getString(R.string.protronicServiceUUID)))
            log("`performBLEScan():` Commencing Bluetooth LE Scan.")
            bluetoothAdapter!!.startLeScan(protronicUUID, legacyLEScanCallback)
        }

        log("`performBLEScan():` Appending `cancelBLEScan()` to execute at the end of `handler`.")
        // Stored rather than posted anonymously, so cancelBLEScan can remove this exact runnable.
        // Its non-null value also marks the scan as running.
        scanTimeoutRunnable = Runnable { cancelBLEScan() }
        // After 6000 ms on the main looper, cancelBLEScan stops the scan unless a manual stop or
        // onPause removed this runnable first.
        handler.postDelayed(scanTimeoutRunnable!!, 6000L)

        // With the emulated tool switched on in the menu, it is listed along with the scanned ones.
        if (toolScanVM.emulateTool.value == true) lifecycleScope.launch { emulateProDetection(1000, 500) }

        log("`performBLEScan():` Completed.")
    }

    /**
     * This function checks the state of the EULA preference and of the user's permission. If both
     * are in place, a Bluetooth Low Energy Scan is carried out. If not, the user is asked to accept
     * the licence agreement or shown why the permission is needed.
     */
    fun prepareBLEScan() {
        log("`prepareBLEScan():` Executing.")

        // The busy flag blocks re-entry while a scan or permission request is under way.
        // onRefresh, requestPermissions and the permission results clear it before calling in.
        if (toolScanVM.busy) {
            log("`prepareBLEScan():` Scan in progress, exiting the function.")
            return
        }

        // On a cold start the onCreate chain can reach this point before the menu exists. The scan
        // then waits for onCreateOptionsMenu, which calls prepareBLEScan again.
        if (scanMenuItem == null) {
            log("`prepareBLEScan()`: Options menu not initialized, exiting the function.")
            swipeRefreshLayout.isRefreshing = false
            return
        }

        log("`prepareBLEScan()`: Assessing state of EULA preference.")
        // If EULA is not accepted, request the user to accept this - otherwise do nothing.
        if (!eulaPreferences.getBoolean(getString(R.string.eulaPreference), false)) {
            log("`prepareBLEScan()`: EULA Not accepted. Requesting user acceptance of license.")
            requestEulaPreference()
            return
        }

        // Stays true unless the permission check for this API level fails.
        var permissionsGranted = true

        // Greater than P means API 29 and higher, where the fine location permission is checked;
        // API 28 and lower check coarse location. For example, API 28 takes the else branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
           log("`prepareBLEScan():` API Level >= 29.")
            if (ContextCompat.checkSelfPermission(this@ToolScanA, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false
                log("`onRequestPermissionsResult():` Inflating FINE_LOCATION rationale dialog.")
                inflatePermissionRationaleDialog(permTitle=getString(R.string.permissionRationaleTitle), permRationale=getString(R.string.permissionRationaleBody), permName=Manifest.permission.ACCESS_FINE_LOCATION, permRequestCode=FINE_LOCATION_PERMISSION)
                // The spinner stops because no scan will run until the rationale dialog is
                // answered.
                swipeRefreshLayout.isRefreshing = false
            }
        } else {
            log("`prepareBLEScan():` Validating permissions =< 28.")
            if (ContextCompat.checkSelfPermission(this@ToolScanA, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false
                log("`prepareBLEScan():` Inflating COARSE_LOCATION rationale dialog.")
                inflatePermissionRationaleDialog(permTitle=getString(R.string.permissionRationaleTitle), permRationale=getString(R.string.permissionRationaleBody), permName=Manifest.permission.ACCESS_COARSE_LOCATION, permRequestCode=COARSE_LOCATION_PERMISSION)
                swipeRefreshLayout.isRefreshing = false
            }
        }

        if (!permissionsGranted)
            return

        log("`prepareBLEScan():` Removing tools listed in `toolAdapter`.")
        // The list is cleared only after the licence and permission checks pass, so a refused scan
        // leaves the previous results on screen.
        toolAdapter.tools?.clear()
        toolAdapter.notifyDataSetChanged()

        log("`prepareBLEScan():` Extracting reference to device's location service.")
        // Used only to learn whether device location is switched on, which this method requires
        // before any scan.
        val locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // If location is disabled, ask the user to enable it. Otherwise make sure that Bluetooth
        // is enabled before scanning.
        try {
            // Location is checked before Bluetooth. Each failing check opens a system prompt and
            // returns without scanning, so only a later prepareBLEScan scans once both are on.
            if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
                log("`prepareBLEScan():` Calling `displayLocationSettingsRequest()`.")
                displayLocationSettingsRequest()

            } else if (!bluetoothAdapter!!.isEnabled) {
                log("`prepareBLEScan():` Inflating BLE Module request dialog.")
                // Opens the system prompt to enable Bluetooth. The result goes to the
                // ActivityResultListener registered with code 0 in onCreate.
                bleRequestLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), null)

            } else {
                log("`prepareBLEScan():` Preparing to perform BLE Scan.")
                // Set before the scan starts, so any call that arrives meanwhile returns at the
                // busy guard. cancelBLEScan clears it.
                toolScanVM.busy = true

                log("`prepareBLEScan():` Updating `Tool Scan State` icon.")
                // Switches the toggle to its stop appearance. onOptionsItemSelected then uses
                // busy, not the icon, to decide between stopping and starting.
                scanMenuItem?.icon = AppCompatResources.getDrawable(this@ToolScanA, R.drawable.ic_baseline_sync_disabled_24)
                scanMenuItem?.title = getString(R.string.stopScan)

                log("`prepareBLEScan():` Calling `performBLEScan()`.")
                performBLEScan()
            }

        } catch (npe: NullPointerException) {
            // A null adapter makes the !! above throw. The exception is logged and swallowed, and
            // the method still finishes normally.
            log("`prepareBLEScan():` NullPointerException $npe.")

        } catch (npie: UninitializedPropertyAccessException) {
            // Also logged and swallowed, like the NullPointerException above.
            log("`prepareBLEScan()`: UninitializedPropertyAccessException $npie")
        }

        log("`prepareBLEScan():` Completed.")
    }

    /**
     * Shows the licence dialog. Its three buttons are bound to ToolScanClickListener codes 1, 2
     * and 3.
     */
    private fun requestEulaPreference() {
        log("`requestEulaPreference():` Executing.")
        // The user has not yet accepted the end-user license agreement. Show the agreement so
        // that it can be accepted.
        if (alertDialog.isShowing) {
            log("`requestEulaPreference():` Dialog already displayed. Terminating.")
            // The spinner is stopped here because the waiting dialog prevents any scan from
            // following.
            swipeRefreshLayout.isRefreshing = false
            return
        }

        log("`requestEulaPreference():` Inflating layout resource.")
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this@ToolScanA)
        // Inflated without a parent, since the dialog supplies its own window.
        val contentView = layoutInflater.inflate(R.layout.popup_license_agreement, null, false)
        // Each required child is looked up and, if absent, a NullPointerException names the
        // missing id. A layout without one of these views therefore fails here instead of later.
        val buttonPositive = ViewBindings.findChildViewById<ActionButton>(contentView, R.id.FLA_AB_accept)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_AB_accept))
        val buttonNegative = ViewBindings.findChildViewById<ActionButton>(contentView, R.id.FLA_AB_reject)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_AB_reject))
        val buttonViewEULA = ViewBindings.findChildViewById<ActionButton>(contentView, R.id.FLA_AB_view)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_AB_view))
        ViewBindings.findChildViewById<Guideline>(contentView, R.id.FLA_GL_vert25)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_GL_vert25))
        ViewBindings.findChildViewById<Guideline>(contentView, R.id.FLA_GL_vert75)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_GL_vert75))
        ViewBindings.findChildViewById<TextView>(contentView, R.id.FLA_TV_body)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_TV_body))
        ViewBindings.findChildViewById<TextView>(contentView, R.id.FLA_TV_title)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_TV_title))
        ViewBindings.findChildViewById<View>(contentView, R.id.FLA_V_vinculum)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.FLA_V_vinculum))

        // The cast requires the layout's root view to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        alertDialog = alertDialogBuilder.setView(contentView as ConstraintLayout).show()

        // Non-cancelable, so the licence can be left only through its buttons.
        alertDialog.setCancelable(false)

        log("`requestEulaPreference():` Binding click event handlers.")
        buttonNegative.setOnClickListener(ToolScanClickListener(this, 1))
        buttonPositive.setOnClickListener(ToolScanClickListener(this, 2))

        buttonViewEULA.setOnClickListener(ToolScanClickListener(this, 3))

        log("`requestEulaPreference():` Completed.")
    }

    /**
     * This function requests the location permission needed for scanning if it has not been
     * granted yet. Otherwise a BLE scan is prepared.
     *
     * @see Manifest.permission.ACCESS_COARSE_LOCATION
     * @see Manifest.permission.ACCESS_FINE_LOCATION
     */
    private fun requestPermissions() {
        // Requests the location permission for the running API level. If it is already held, the
        // scan is prepared at once.
        log("`requestPermissions():` Executing.")
        // Marks the activity busy while the system permission prompt may be showing, so calls to
        // prepareBLEScan from onResume or the menu return early meanwhile.
        toolScanVM.busy = true

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            log("`requestPermissions():` API Level >= 29.")
            if (ContextCompat.checkSelfPermission(this@ToolScanA, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                log("`requestPermissions():` FINE_LOCATION permission not granted. Requesting this.")
                // The answer arrives in onRequestPermissionsResult under FINE_LOCATION_PERMISSION,
                // which clears busy and prepares the scan on a grant.
                ActivityCompat.requestPermissions(this@ToolScanA, Array(1) { Manifest.permission.ACCESS_FINE_LOCATION }, FINE_LOCATION_PERMISSION)
            } else {
                log("`requestPermissions():` FINE_LOCATION permission granted. Calling `prepareBLEScan()`.")
                // Must be cleared before the call, otherwise prepareBLEScan would stop at its own
                // busy guard.
                toolScanVM.busy = false
                prepareBLEScan()
            }

        } else {
            log("`requestPermissions():` Validating permissions =< 28.")
            if (ContextCompat.checkSelfPermission(this@ToolScanA, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                log("`requestPermissions():` COARSE_LOCATION permission not granted. Requesting this.")
                ActivityCompat.requestPermissions(this@ToolScanA, Array(1) { Manifest.permission.ACCESS_COARSE_LOCATION }, COARSE_LOCATION_PERMISSION)
            } else {
                log("`requestPermissions():` COARSE_LOCATION permission granted. Calling `prepareBLEScan()`.")
                // Cleared for the same reason as in the branch for API 29 and higher.
                toolScanVM.busy = false
                prepareBLEScan()
            }
        }

        log("`requestPermissions():` Completed.")
    }

    /**
     * This function is used to prepare a scan for new Bluetooth LE devices once the
     * [SwipeRefreshLayout] has been signalled to refresh.
     *
     * @see SwipeRefreshLayout.OnRefreshListener
     * @see prepareBLEScan
     */
    override fun onRefresh() {
        log("`onRefresh():` Executing. Calling `prepareBLEScan()`.")
        // Cleared so that a pull-to-refresh is never blocked by the busy guard.
        toolScanVM.busy = false
        prepareBLEScan()
        log("`onRefresh():` Completed.")
    }

    /**
     * This function is used to initialize necessary functions related to scanning for Devices.
     * This includes instantiating the [toolRecyclerView]'s listeners, obtaining the
     * [BluetoothAdapter] and assessing the user's EULA preference.
     *
     * @param savedInstanceState, which is an object that can be used to retrieve information from
     *                            the previously saved instance of this activity.
     * @see onResume
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        log("`onCreate():` Executing.")

        setContentView(R.layout.activity_tool_scan)
        log("`onCreate()`: Instantiating ViewModels.")

        // Scoped to this activity. The instance is kept across configuration changes and released
        // when the activity finishes.
        toolScanVM = ViewModelProvider(this).get(FlagState::class.java)

        // Timeouts posted here run on the main thread, so cancelBLEScan can update views directly.
        handler = Handler(Looper.getMainLooper())

        bleRequestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this, 0))

        // Registered for IntentSender results, with code 1 telling ActivityResultListener which
        // launcher the result came from.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultListener(this, 1))


        log("`onCreate():` Commenced. Retrieving BLE Adapter.")
        // The cast is nullable because getSystemService may return null for this service.
        val bluetoothManager: BluetoothManager? = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        if (bluetoothManager == null) {
            log("`onCreate():` Device does not support BLE. Terminating.")
            Toast.makeText(this, R.string.ATS_bleUnsupported, Toast.LENGTH_SHORT).show()
            // Finishes the activity and returns at once, so the views, callbacks and dialog
            // placeholder below are never set up.
            finish()
            return

        } else {
            bluetoothAdapter = bluetoothManager.adapter
            // A missing adapter only shows the toast. The activity stays open, and the later !!
            // uses fail inside the try blocks of prepareBLEScan and cancelBLEScan.
            if (bluetoothAdapter == null) {
                log("`onCreate():` Device does not support BLE. Terminating.")
                Toast.makeText(this, R.string.ATS_bleUnsupported, Toast.LENGTH_SHORT).show()
            }
        }

        log("`onCreate():` Retrieving View references.")
        swipeRefreshLayout = findViewById(R.id.ATS_SRL_bleDevices)
        findViewById<Toolbar>(R.id.ATS_TB_toolBar).let {
            // Installing the toolbar as the action bar is what causes onCreateOptionsMenu to run,
            // and that call sets scanMenuItem and triggers the first scan attempt.
            delegate.setSupportActionBar(it)
        }

        // Pull-to-refresh calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this)

        toolRecyclerView = findViewById(R.id.ATS_RV_bleDevices)
        noElementView = findViewById(R.id.ATS_TV_noDevices)
        toolAdapter = ToolAdapter(this@ToolScanA)
        // Assigned before the layout manager. The adapter receives the activity, and results reach
        // it through addTool.
        toolRecyclerView.adapter = toolAdapter
        toolRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)


        log("`onCreate():` Instantiating RecyclerView event listeners.")
        log("`instantiateRVListeners():` Executing. Binding `RVItemClickListener` to `view`.")
        // Item taps are detected through touch events with RecyclerTouchListener and handed to
        // ToolClickListener together with the list.
        toolRecyclerView.addOnItemTouchListener(RecyclerTouchListener(this, toolRecyclerView, ToolClickListener(this, toolRecyclerView)))
        log("`instantiateRVListeners():` Completed.")



        // Only the callback for the running API level is created. The other lateinit field stays
        // unassigned, and performBLEScan and cancelBLEScan touch only the matching one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            log("`onCreate():` ScanCallback Assignment =>21.")
            bleScanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    super.onScanResult(callbackType, result)
                    log("`onScanResult():` Scan Result retrieved!")

                    // In order to carry out UI operations safely, this function will be executed within
                    // the main thread of the user interface.
                    this@ToolScanA.lifecycleScope.launch(Dispatchers.Main) {
                        val scannedLordatecTool: LordatecTool = LordatecTool()
                        // The device name can be null when the advertisement carries none; such a
                        // tool is listed with an empty name.
                        scannedLordatecTool.toolName = result.device.name ?: ""
                        scannedLordatecTool.toolRSSI = result.rssi.toString()
                        scannedLordatecTool.toolMAC = result.device.address

                        // While scanning, the platform may report the same device many times. A
                        // tool is added only when containsTool returns false for it.
                        if (!toolAdapter.containsTool(scannedLordatecTool)) {
                            val protronicUUID: ParcelUuid = ParcelUuid(UUID.fromString(getString(R.string.protronicServiceUUID)))
                            // Icon type 1 marks a record whose advertised service UUIDs include
                            // the scan's service UUID, and 0 marks any other record. The scan
                            // filter normally makes 1 the result.
                            scannedLordatecTool.toolIconType = if (result.scanRecord!!.serviceUuids.contains(protronicUUID)) 1 else 0

                            log("`onScanResult():` Detected tool type = ${scannedLordatecTool.toolIconType}. Adding tool to `toolAdapter`.")
                            toolAdapter.addTool(scannedLordatecTool)
                        }
                    }
                }
            }

        } else {
            log("`onCreate():` ScanCallback Assignment =<20.")
            // Below API 21, results go to BleScanCallback, which receives this activity.
            legacyLEScanCallback = BleScanCallback(this)
        }

        log("`onScanResult():` Initializing `AlertDialog` to assess display state.")
        // An unshown placeholder, created so the isShowing checks in the dialog methods find a
        // dialog that is not showing instead of an uninitialized field.
        alertDialog = AlertDialog.Builder(this).create()


        log("`onCreate()`: Assessing state of EULA preference.")
        log("`assessEulaPreference()`: Assessing state of EULA preference.")
        // Starts the onboarding chain. Without an accepted licence only the licence dialog
        // appears; with one, the crash-reporting prompt or the permission request follows.
        if (!eulaPreferences.getBoolean(getString(R.string.eulaPreference), false)) {
            log("`assessEulaPreference()`: EULA Not accepted. Requesting user acceptance of license.")
            requestEulaPreference()
        } else {
            log("`assessEulaPreference()`: EULA previously accepted. Assessing Firebase Crashlytics Preference.")
            assessFirebasePreference()
        }

        // The ViewModel in question has been instantiated at this point in time. Its LiveData elements
        // can finally be observed by setting up the necessary observers.
        log("`onCreate(): Binding emulation indicator property observer.")
        val emulationObserver = Observer<Boolean> {
            // Rebuilding the menu runs onCreateOptionsMenu again, which syncs the emulation
            // checkbox with the new value and calls prepareBLEScan.
            this@ToolScanA.invalidateOptionsMenu()
        }

        // Observed with this activity as lifecycle owner, so the observer is removed automatically
        // when the activity is destroyed.
        toolScanVM.emulateTool.observe(this, emulationObserver)

        log("`onCreate():` Completed.")
    }

    /**
     * This function inflates the options menu, keeps a reference to the `Toggle Scan State` item
     * and prepares a BLE scan.
     *
     * @param menu, which represents the menu on the Toolbar.
     * @return always [super.onCreateOptionsMenu].
     * @see onOptionsItemSelected
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        log("`onCreateOptionsMenu():` Executing. Inflating layout on-screen.")
        menuInflater.inflate(R.menu.device_scan_options, menu)

        log("`onCreateOptionsMenu():` Extracting reference to `Toggle Scan State` item.")
        // Taken by position, so the scan toggle must stay the first item in device_scan_options.
        scanMenuItem = menu.getItem(0)
        // A null LiveData value counts as unchecked.
        menu.findItem(R.id.emulateTool).isChecked = toolScanVM.emulateTool.value == true
        // A scan still running (the menu was re-inflated) keeps its stop icon and title.
        if (scanTimeoutRunnable != null) {
            scanMenuItem?.icon = AppCompatResources.getDrawable(this@ToolScanA, R.drawable.ic_baseline_sync_disabled_24)
            scanMenuItem?.title = getString(R.string.stopScan)
        }

        log("`onCreateOptionsMenu():` Preparing for a BLE scan.")
        // Runs on every menu build, including rebuilds from invalidateOptionsMenu. A scan that is
        // already running is protected by the busy guard.
        prepareBLEScan()

        log("`onCreateOptionsMenu():` Completed.")
        // Returning the superclass result lets the activity's default handling decide whether the
        // menu is displayed.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * This function either toggles the scan state or sends a report of the device scan,
     * depending on the selected item.
     *
     * @param item, which represents a selected menu item.
     * @return always true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log("`onOptionsItemSelected():` Executing. item = $item")
        when (item.itemId) {
            R.id.changeScanState -> {
                log("`onOptionsItemSelected():` changeScanState branch condition triggered.")
                // The busy flag picks the action. While scanning, the toggle stops the scan;
                // otherwise it runs the full prepareBLEScan checks.
                if (toolScanVM.busy)
                    cancelBLEScan()
                else
                    prepareBLEScan()
            }

            // isChecked is still the old state, so an unchecked item sets true. The observer then
            // rebuilds the menu, and onCreateOptionsMenu shows the item as checked.
            R.id.emulateTool -> toolScanVM.emulateTool.value = !item.isChecked

            R.id.reportDeviceScan -> {
                log("`onOptionsItemSelected():` reportDeviceScan branch condition triggered.")
                // The reporter holds the activity only through a WeakReference, so it does not
                // keep the activity alive.
                BugReporter(WeakReference(this)).sendLogEmail()
                log("`onOptionsItemSelected()`: reportDeviceScan branch condition completed.")
            }
        }

        log("`onOptionsItemSelected():` Completed.")
        // Every item is reported as handled, including ids not matched above.
        return true
    }

    /**
     * This function is used to stop a pending Bluetooth Scan when the activity is paused.
     *
     * @see cancelBLEScan
     */
    override fun onPause() {
        // Any running scan is stopped when the activity pauses, which also clears busy and the
        // pending timeout. A system prompt that pauses the activity therefore stops the scan as
        // well.
        super.onPause()
        log("`onPause():` Executing.")
        cancelBLEScan()
        log("`onPause():` Completed.")
    }

    /**
     * This function handles the result of a location permission request. If the permission was
     * granted, a BLE scan is prepared. Otherwise, also when the request was interrupted and the
     * arrays are empty, either the rationale dialog or the permission denied dialog is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The superclass is called first so that fragments and other registered handlers still
        // receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log("`onRequestPermissionsResult():` Commenced.")

        when (requestCode) {
            FINE_LOCATION_PERMISSION -> {
                log("`onRequestPermissionsResult():` FINE_LOCATION permission result received.")

                // firstOrNull makes an empty result array count as not granted rather than
                // throwing.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    log("`onRequestPermissionsResult():` FINE_LOCATION permission granted.")
                    // Cleared because requestPermissions had set busy, and prepareBLEScan would
                    // otherwise stop at its guard.
                    toolScanVM.busy = false

                    log("`onRequestPermissionsResult():` Calling `prepareBLEScan()`.")
                    prepareBLEScan()
                } else {
                    log("`onRequestPermissionsResult():` FINE_LOCATION permission not granted.")
                    // After a denial, false means the system will not show its prompt again, so
                    // the denied dialog is shown instead of the rationale.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this@ToolScanA, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        log("`onRequestPermissionsResult():` Inflating FINE_LOCATION rationale dialog.")
                        inflatePermissionRationaleDialog(permTitle=getString(R.string.permissionRationaleTitle), permRationale=getString(R.string.permissionRationaleBody), permName=Manifest.permission.ACCESS_FINE_LOCATION, permRequestCode=FINE_LOCATION_PERMISSION)
                    } else {
                        log("`onRequestPermissionsResult():` FINE_LOCATION permission denied.")
                        inflatePermissionDeniedDialog()
                    }
                }
            }

            COARSE_LOCATION_PERMISSION -> {
                log("`onRequestPermissionsResult():` COARSE_LOCATION permission result received.")

                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    log("`onRequestPermissionsResult():` COARSE_LOCATION permission granted.")
                    toolScanVM.busy = false

                    log("`onRequestPermissionsResult():` Calling `prepareBLEScan()`.")
                    prepareBLEScan()
                } else {
                    log("`onRequestPermissionsResult():` COARSE_LOCATION permission not granted.")
                    // Same decision as for fine location, applied to coarse location on API 28 and
                    // lower.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this@ToolScanA, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        log("`onRequestPermissionsResult():` Inflating COARSE_LOCATION rationale dialog.")
                        inflatePermissionRationaleDialog(permTitle=getString(R.string.permissionRationaleTitle), permRationale=getString(R.string.permissionRationaleBody), permName=Manifest.permission.ACCESS_COARSE_LOCATION, permRequestCode=COARSE_LOCATION_PERMISSION)
                    } else {
                        log("`onRequestPermissionsResult():` COARSE_LOCATION permission denied.")
                        inflatePermissionDeniedDialog()
                    }
                }
            }

            else -> {
                // Any other request code is only logged, and neither a dialog nor a scan follows.
                log("`onRequestPermissionsResult():` UNHANDLED permission result received.")

            }
        }

        log("`onRequestPermissionsResult():` Completed.")
    }

    /**
     * This function prepares a BLE scan when the activity resumes, unless the scan state flag is
     * set, in which case the flag is cleared instead.
     *
     * @see prepareBLEScan
     */
    override fun onResume() {
        super.onResume()
        log("`onResume():` Executing.")
        // A resume while busy only clears the flag and does not scan. The next resume, refresh or
        // menu toggle starts the scan. A scan started since the pause (onPause cancels any), by a
        // permission or activity result delivered before this resume, keeps its flag.
        if (toolScanVM.busy) {
            log("`onResume():` Scan not permitted, clearing `Scan Forbidden` property.")
            // scanTimeoutRunnable is null when no scan is pending, so only a busy flag that no
            // running scan backs is cleared.
            if (scanTimeoutRunnable == null) toolScanVM.busy = false

        } else {
            log("`onResume():` Preparing BLE Scan.")
            // Covers returning from a system screen, such as the location or Bluetooth prompt,
            // when nothing is busy.
            prepareBLEScan()
        }

        log("`onResume():` Completed.")
    }

    /**
     * This function shows the Firebase Crashlytics opt-in dialog if the user has never seen it.
     * Otherwise the location permissions are requested.
     */
    private fun assessFirebasePreference() {

        log("`assessFirebasePreference()`: Assessing state of Firebase preference.")
        // Once the EULA is accepted, inform the user that they can choose to enable or
        // disable Firebase services.
        if (!firebasePreferences.getBoolean(getString(R.string.firebasePreference), false)) {
            log("`assessFirebasePreference()`: Firebase Opt-in Crashlytics message never seen! Inflating.")
            log("`inflateFirebaseCrashlyticsRequestDialog():` Executing.")
            // If another dialog is showing, this returns without requesting permissions, so the
            // chain resumes only on a later call.
            if (alertDialog.isShowing) {
                log("`inflateFirebaseCrashlyticsRequestDialog():` Dialog already displayed. Terminating.")
                return
            }

            log("`inflateFirebaseCrashlyticsRequestDialog():` Inflating layout resource.")
            val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this@ToolScanA)
            val contentView = layoutInflater.inflate(R.layout.popup_firebase_crashlytics_request, null, false)
            // Same presence checks as the licence dialog. A missing id throws a
            // NullPointerException naming that id.
            val buttonAccept = ViewBindings.findChildViewById<ActionButton>(contentView, R.id.PFCR_AB_accept)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.PFCR_AB_accept))
            val buttonCancel = ViewBindings.findChildViewById<ActionButton>(contentView, R.id.PFCR_AB_cancel)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.PFCR_AB_cancel))
            ViewBindings.findChildViewById<TextView>(contentView, R.id.PFCR_TV_body)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.PFCR_TV_body))
            ViewBindings.findChildViewById<TextView>(contentView, R.id.PFCR_TV_subBody)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.PFCR_TV_subBody))
            ViewBindings.findChildViewById<TextView>(contentView, R.id.PFCR_TV_title)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.PFCR_TV_title))
            ViewBindings.findChildViewById<View>(contentView, R.id.PFCR_V_vinculum)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.PFCR_V_vinculum))

            // The layout's root must be a ConstraintLayout for this cast to succeed.
            alertDialog = alertDialogBuilder.setView(contentView as ConstraintLayout).show()

            // Non-cancelable, so the prompt is answered only through its two buttons, which are
            // bound to ToolScanClickListener codes 6 and 7.
            alertDialog.setCancelable(false)

            log("`inflateCreateAccountDialog():` Binding click event handlers.")
            buttonCancel.setOnClickListener(ToolScanClickListener(this, 6))
            buttonAccept.setOnClickListener(ToolScanClickListener(this, 7))

            log("`inflateFirebaseCrashlyticsRequestDialog():` Completed.")

        } else {
            log("`assessFirebasePreference()`: Firebase Opt-in Crashlytics message seen before. Requesting permissions.")
            // A prompt answered earlier skips straight to the permission step.
            requestPermissions()

        }
    }

    /**
     * This function is used to stop the ongoing Bluetooth LE scan and to reset the scan state
     * shown to the user.
     *
     * @see onPause
     */
    fun cancelBLEScan() {
        log("`cancelBLEScan():` Executing.")
        try {
            // When no scan is pending the runnable is null and !! throws. The catch below then
            // skips both stop calls, while the flag, spinner and icon are still reset afterwards.
            handler.removeCallbacks(scanTimeoutRunnable!!)
            scanTimeoutRunnable = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                log("`cancelBLEScan():` API Level 21+. Calling `stopScan()`.")
                // Must pass the same callback instance used in startScan for the platform to stop
                // that scan.
                bluetoothAdapter!!.bluetoothLeScanner.stopScan(bleScanCallback)

            } else {
                log("`cancelBLEScan():` API Level 20-. Calling `stopLeScan()`.")
                // The legacy scan is stopped through the same callback object that startLeScan was
                // given.
                bluetoothAdapter!!.stopLeScan(legacyLEScanCallback)

            }

        } catch (npe: NullPointerException) {
            log("`cancelBLEScan():` NullPointerException $npe.")

        }

        log("`cancelBLEScan():` BLE Scan completed.")
        // Cleared after every cancel, including one that found no scan, so prepareBLEScan can
        // start again.
        toolScanVM.busy = false

        log("`cancelBLEScan():` Updating `SwipeRefreshLayout`.")
        // Stops the spinner shown by performBLEScan or by a pull gesture.
        swipeRefreshLayout.isRefreshing = false

        try {
            log("`cancelBLEScan():` Updating `Tool Scan State` icon.")
            // Restores the start appearance of the toggle. scanMenuItem is null before the menu
            // exists, and the safe calls then skip both updates.
            scanMenuItem?.icon = AppCompatResources.getDrawable(this@ToolScanA, R.drawable.ic_baseline_sync_24)
            scanMenuItem?.title = getString(R.string.startScan)

        } catch (npie: UninitializedPropertyAccessException) {
            log("`cancelBLEScan()`: UninitializedPropertyAccessException $npie")
        }

        log("`cancelBLEScan():` Completed.")
    }
}
