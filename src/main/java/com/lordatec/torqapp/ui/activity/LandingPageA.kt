package com.lordatec.torqapp.ui.activity

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import app.tool.EmuProtronicCM
import app.dialog.ConnectionLostDialog
import app.dialog.UnknownProductDialog
import app.scan.LandingResultListener
import org.slf4j.LoggerFactory
import app.conversion.WatchdogController
import app.conversion.LocationTracker
import app.conversion.BugReporter
import app.evrevex.RenvaRelState
import app.evrevex.RenvaRelVM
import androidx.fragment.app.DialogFragment
import kotlin.reflect.KClass

/**
 * An [AppCompatActivity] subclass which acts as the landing page of the TorqApp once a tool has
 * been selected.
 *
 * This activity connects to the selected tool via Bluetooth Low Energy, identifies the tool type
 * from its GATT characteristics and then handles the responses from the tool as commands are
 * issued.
 */
class LandingPageA: AppCompatActivity() {
    /**
     * Tool type ID denoting an unsupported or undetected tool.
     */
    private companion object {
        /**
         * Any tool type other than 1 (Protronic) or 2 (EvoTorque) is treated as unsupported. 0 is
         * the value the characteristic test yields for that case.
         */
        const val NULL_ID: Int = 0
    }

    /* Instantiating log-rolling variables. */
    /**
     * Rolls a log entry for the [LandingPageA] class.
     *
     * @param message The message to roll when compiling the log entry.
     */
    fun logMessage(message: String) {
        // A logger is fetched on every call, and the entry is tagged with the class's simple name.
        BugReporter.writeLog(
            message,
            LandingPageA::class.simpleName,
            LoggerFactory.getLogger(LandingPageA::class.java)
        )
    }

    /* Instantiating UI/view-linked objects. */
    /**
     * An instance of the [AppBarConfiguration] class defining app bar behaviour specification.
     *
     * This object contains the top level-destinations for the app bar drawer, and the navigation
     * drawer instance, used for up navigation.
     *
     * @property appBarConfiguration Instantiating the object as `lateinit`, set later within the
     * [onCreate] function.
     *
     * @see onSupportNavigateUp
     */
    lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * An instance of the [NavController] class used to execute destination fragment transactions
     * within the [NavHostFragment] assigned to [R.id.nav_host_fragment].
     *
     * @property navController Instantiating the object as `lateinit`, set later within the
     * [onCreate] function.
     */
    lateinit var navController: NavController

    /**
     * An instance of the [View] class representing the progress overlay displayed within the
     * [LandingPageA] activity. The progress overlay references the `CPO_FL_root` view.
     *
     * @property progressOverlay Instantiating the object as `lateinit`, populated later in the
     * [onCreate] function.
     */
    private lateinit var progressOverlay: View

    /**
     * An instance of the [WatchdogController] class used to manage the activity's progress overlay.
     *
     * @property loadingScreen Instantiating the object as `lateinit`, set later within the
     * [onCreate] function.
     */
    lateinit var loadingScreen: WatchdogController

    /* Instantiating remaining object variables. */
    /**
     * An instance of the [RenvaRelState] class allowing communication data to be shared with the
     * activity's fragments.
     *
     * @property commsVM Instantiating the object as `lateinit`, created in [onCreate].
     */
    lateinit var commsVM: RenvaRelState

    /**
     * A [LocationTracker] bound to this activity, started in [onResume] and stopped in [onPause].
     */
    private lateinit var locationReceiver: LocationTracker

    /**
     * A [MutableList] of dialog fragments representing a *stack* of dialog windows.
     *
     * The first dialog on the stack is the one displayed; the following ones are displayed once
     * the dialogs before them have been removed from the stack.
     */
    @JvmField
    var dialogStack = mutableListOf<DialogFragment>()

    /**
     * An **ArrayList** of **ArrayLists** holding the GATT characteristics of each GATT service
     * discovered on the connected tool.
     */
    var toolBLEChars: ArrayList<ArrayList<BluetoothGattCharacteristic>> = arrayListOf()

    /**
     * The [BLEConnService] instance held by the [RenvaRelState], or `null` if no service is connected.
     */
    var bleService: BLEConnService? = null

    /**
     * A [String] variable representing the MAC Address of the tool the service has been tasked with
     * connecting to, extracted from the launching [Intent] in [onCreate].
     */
    lateinit var toolAddress: String

    /**
     * A [BroadcastReceiver] instance, used for processing the Bluetooth Low Energy events
     * broadcast by the [BLEConnService].
     */
    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logMessage("`onReceive()`: Executing.")

            // The service is read again on every broadcast, because the service connection may
            // publish or replace it after this receiver was registered.
            bleService = commsVM.bleConnService.value

            when (intent.action) {
                "CHAR_WRITE_SUCCESS" -> {

                    logMessage("`onReceive()`: Successful Characteristic write event occurred.")

                    val connService = bleService
                    // Requires a published service that has a commsManager; otherwise the !!
                    // throws.
                    val commsManager = connService!!.commsManager!!

                    // The stack is checked after each successful write. If the stack is not empty
                    // and a response is expected (responseCount not 0), nothing happens here. That
                    // transmission is popped when its DATA_AVAILABLE event arrives.
                    if (commsManager.isStackEmpty()) {
                        // Clear all transmission local variables, telling the method that the transmission was successful.
                        logMessage("`onReceive()`: Transmission stack empty, calling `clearTransmissionVariables(true)`.")
                        commsManager.clearTransmission(true)

                        // Ensuring that any currently visible loading screen is to be concealed from the user.
                        logMessage("`onReceive()`: Transmission stack empty, calling `loadingScreen.stop()`.")
                        loadingScreen.stop()

                    } else {
                        if (commsManager.responseCount == 0) {
                            logMessage("`onReceive()`: No response expected, calling `clearTransmissionVariables(true)`.")
                            commsManager.clearTransmission(true)

                            // Resetting the [LoadingScreen]'s watchdog timer since another transmission has been commenced.
                            logMessage("`onReceive()`: Calling `loadingScreen.restart()`.")
                            loadingScreen.restart()
                        }
                    }
                }

                "CHAR_WRITE_FAILED" -> {
                    logMessage("`onReceive()`: Unsuccessful Characteristic write event occurred. Calling `inflateConnectionLostDialog()`.")

                    logMessage("`inflateConnectionLostDialog():` Commenced. Instantiating `ConnectionLostDF`.")
                    val connectionLostDialog = ConnectionLostDialog()

                    // Only one connection lost dialog is kept on the dialog stack.
                    if (!containsDialogOfType(ConnectionLostDialog::class)) {
                        logMessage("`inflateConnectionLostDialog():` No `ConnectionLostDF` on dialog stack. Pushing new instance.")
                        dialogStack.add(connectionLostDialog)

                        // show is only called on the new dialog when it is the sole entry on the
                        // stack. Otherwise it waits until popDialogStack brings it to index 0.
                        if (dialogStack.size == 1) {
                            logMessage("`inflateConnectionLostDialog():` No `DialogFragment` displayed. Displaying new instance.")
                            connectionLostDialog.show(supportFragmentManager, "df_connection_lost")
                        } else {
                            logMessage("`inflateConnectionLostDialog():` `DialogFragment` displayed on screen. Returning.")
                        }
                    }
                    logMessage("`inflateConnectionLostDialog():` Completed.")
                }

                "GATT_CONNECTED" -> {
                    logMessage("`onReceive()`: Connected to the GATT Server on the BLE device.")
                }

                "GATT_DISCONNECTED" -> {
                    logMessage("`onReceive()`: Disconnected from the GATT Server on the BLE device. Closing `BLEConnService` instance.")

                    bleService?.closeGatt()
                }

                "GATT_SERVICES_DISCOVERED" -> {
                    logMessage("`onReceive()`: Discovered BLE Device's GATT Services. Extracting characteristics.")

                    /* Retrieving the supported GATT services of the current [bleService]. */
                    val gattServices: List<BluetoothGattService>? = bleService?.getSupportedGattServices()

                    /* Extracting the GATT characteristics. */
                    logMessage("`extractGATTChars()`: Executing.")
                    toolBLEChars = arrayListOf()
                    // Precondition: a bound service with an initialised bluetoothGatt. Otherwise
                    // gattServices is null and the !! throws. toolBLEChars is rebuilt from scratch
                    // on every discovery and is indexed [service][characteristic], in the order
                    // the GATT returns them.
                    for (gattService in gattServices!!) {
                        toolBLEChars.add(ArrayList(gattService.characteristics))
                    }
                    logMessage("`extractGATTChars()`: Completed.")

                    /*
                     * Testing the extracted characteristics against the Protronic layout first and
                     * the EvoTorque layout second. 1 indicates a Protronic, 2 an EvoTorque and
                     * [NULL_ID] an unsupported tool.
                     */
                    logMessage("`onReceive()`: Calling supported `charTest()` functions.")
                    val productType: Int? = bleService?.charTest(toolBLEChars)

                    // productType stays null when there is no bleService. Null falls to the else
                    // branch, so a missing service is handled as an unknown tool.
                    when (productType) {
                        1 -> { // Protronic

                            logMessage("`onReceive()`: Protronic detected!")
                            commsVM.productType = 1

                            /*
                             * Locating the service and characteristic indices of the
                             * `TORQUE_REPORT` characteristic.
                             */
                            logMessage("`onReceive()`: Attempting to locate `TORQUE_REPORT` characteristic.")
                            val torqueRepIndex: ArrayList<Int> = arrayListOf()
                            for (service in toolBLEChars) {
                                if (service.size == 6) {
                                    for (char in service) {
                                        if (char.uuid.toString() == "93e71011-5e9d-4804-8298-ee949daeada0") {
                                            // Records a (service index, characteristic index) pair
                                            // for each match. For example, TORQUE_REPORT as the
                                            // fourth characteristic of the second service gives
                                            // [1, 3]. If the UUID occurs in more than one
                                            // six-characteristic service, the list grows past two
                                            // entries and only the first pair is used.
                                            torqueRepIndex.add(toolBLEChars.indexOf(service))
                                            torqueRepIndex.add(service.indexOf(char))
                                        }
                                    }
                                }
                            }
                            if (torqueRepIndex.size >= 2) {
                                logMessage("`onReceive()`: Valid `TORQUE_REPORT` indices received. Populating ViewModel.")
                                commsVM.proServiceIndex = torqueRepIndex[0]
                                commsVM.proTorqueReportIndex = torqueRepIndex[1]
                            }

                            /*
                             * Locating the service and characteristic indices of the
                             * `READ_DATA` characteristic.
                             */
                            logMessage("`onReceive()`: Attempting to locate `READ_DATA` characteristic.")
                            val readIndex: ArrayList<Int> = arrayListOf()
                            for (service in toolBLEChars) {
                                if (service.size == 6) {
                                    for (char in service) {
                                        if (char.uuid.toString() == "af090331-c221-4081-bf4c-d525cf30efb9") {
                                            readIndex.add(toolBLEChars.indexOf(service))
                                            readIndex.add(service.indexOf(char))
                                        }
                                    }
                                }
                            }
                            if (readIndex.size >= 2) {
                                logMessage("`onReceive()`: Valid `READ_DATA` indices received. Populating ViewModel.")
                                // proServiceIndex holds a single service index for both characteristics
                                // and ends up as the READ_DATA service index. TORQUE_REPORT is
                                // then addressed through it, which relies on both characteristics
                                // being in the same service.
                                commsVM.proServiceIndex = readIndex[0]
                                commsVM.proReadDataIndex = readIndex[1]
                            }

                            /* Instructing the current [bleService] to subscribe to the `TORQUE_REPORT` Characteristic. */
                            logMessage("`onReceive()`: Enabling `TORQUE_REPORT` Characteristic Notifications.")
                            // Enabling TORQUE_REPORT starts a chain. Its DESCRIPTOR_WRITTEN event
                            // enables READ_DATA, and READ_DATA's event runs the response test.
                            // Each step waits for the previous descriptor write to complete,
                            // because a BluetoothGatt handles one operation at a time.
                            bleService!!.enableNotifications(
                                toolBLEChars[commsVM.proServiceIndex][commsVM.proTorqueReportIndex],
                                true
                            )
                        }

                        2 -> { // EvoTorque

                            logMessage("`onReceive()`: EvoTorque detected!")
                            commsVM.productType = 2

                            /* Enabling indications on the EvoTorque's Characteristic[2][1]. */
                            logMessage("`onReceive()`: Enabling Characteristic[2][1] Notifications.")
                            // These fixed indices rely on the service layout that passed the
                            // EvoTorque test: characteristic 1 of service 2. When either the
                            // adapter or the GATT is missing, nothing is written, no
                            // DESCRIPTOR_WRITTEN event follows, and the EvoTorque response test is
                            // never reached from here.
                            bleService!!.enableCharacteristicIndications(toolBLEChars[2][1])
                        }

                        else -> {
                            logMessage("`onReceive()`: Unknown tool detected! Hiding loading screen.")
                            loadingScreen.stop()

                            logMessage("`onReceive()`: Instantiating & inflating `UnknownProductDF`.")
                            val deadDialog = UnknownProductDialog()
                            deadDialog.show(supportFragmentManager, "df_unknown_product")
                        }
                    }
                }

                "DATA_AVAILABLE" -> {
                    logMessage("`onReceive()`: Data available from one (or more) Device GATT Characteristics.")

                    val connService = bleService
                    val commsManager = connService!!.commsManager!!

                    // A response is posted to commandPayload once no more packets are awaited.
                    // The "Response" extra must then be present, or the !! throws.
                    if (!commsManager.awaitingMorePackets) {
                        logMessage("`onReceive()`: Multi-part response incoming. Extracting received data.")
                        val dataValue = intent.getStringArrayListExtra("Response")!!
                        commsVM.commandPayload.value = dataValue
                    }

                    // Remove the notification just received.
                    logMessage("`onReceive()`: Popping transmission stack.")
                    // Popping before the check means isStackEmpty below sees the stack without
                    // this response. The watchdog is only reset while the loading screen is
                    // visible.
                    bleService!!.commsManager!!.clearTransmission(true)

                    if (bleService!!.commsManager!!.isStackEmpty() && loadingScreen.visible) {
                        logMessage("`onReceive()`: Stack empty, hiding `LoadingScreen`.")
                        loadingScreen.stop()
                    } else if (loadingScreen.visible) {
                        logMessage("`onReceive()`: Stack not empty, resetting `LoadingScreen` watchdog.")
                        loadingScreen.restart()
                    }
                }

                "DESCRIPTOR_WRITTEN" -> {
                    logMessage("`onReceive()`: Descriptor write event occurred.")

                    // Extract the new value of the written descriptor.
                    val descValue = intent.getByteArrayExtra("Value")

                    // Extract the UUID of the characteristic owning the written descriptor.
                    val charUUID = intent.getStringExtra("Char UUID")

                    /*
                     * Handle the descriptor write depending on the detected tool type. 1 indicates
                     * Protronic, 2 indicates EvoTorque, any other value indicates an unknown tool.
                     */
                    logMessage("`onReceive()`: Value = $descValue, Char. UUID = $charUUID")
                    when (commsVM.productType) {
                        1 -> {
                            if (charUUID == toolBLEChars[commsVM.proServiceIndex][commsVM.proTorqueReportIndex].uuid.toString()) {
                                logMessage("`onReceive()`: Write to Protronic `TORQUE_REPORT` Char. detected.")

                                // Byte arrays are compared with contentEquals because == on arrays
                                // compares references. A null descValue matches neither branch, so
                                // nothing further is enabled or disabled.
                                if (descValue?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == true) {
                                    logMessage("`onReceive()`: Enabling notifications on `READ_DATA` Char..")

                                    bleService?.enableNotifications(
                                        toolBLEChars[commsVM.proServiceIndex][commsVM.proReadDataIndex],
                                        true
                                    )

                                } else if (descValue?.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == true){
                                    logMessage("`onReceive()`: Disabling notifications on `READ_DATA` Char..")

                                    bleService?.enableNotifications(
                                        toolBLEChars[commsVM.proServiceIndex][commsVM.proReadDataIndex],
                                        false
                                    )
                                }
                            } else if (charUUID == toolBLEChars[commsVM.proServiceIndex][commsVM.proReadDataIndex].uuid.toString()) {
                                logMessage("`onReceive()`: Write to Protronic `READ_DATA` Char. detected.")

                                if (descValue?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == true) {
                                    // Checking that the tool responds as a Protronic.
                                    val productType = bleService?.responseTest(toolBLEChars, commsVM.productType)

                                    // A null bleService gives a null productType. That fails this
                                    // check and shows UnknownProductDF, the same as a failed
                                    // response test.
                                    if (productType == 1) {
                                        logMessage("`onReceive()`: Response test passed, product is a recognised Protronic.")

                                        // isCommsManagerCreated must already hold a value, or the
                                        // !! throws. It is only assigned when false, because
                                        // LiveData notifies its observers on every assignment, even
                                        // when the value is unchanged.
                                        if (!commsVM.isCommsManagerCreated.value!!) { commsVM.isCommsManagerCreated.value = true }

                                    } else {
                                        logMessage("`onReceive()`: Response test failed, product not a recognised Protronic.")

                                        loadingScreen.stop()

                                        /* Instantiating & inflating the [UnknownProductDF] dialog fragment. */
                                        val deadDialog = UnknownProductDialog()
                                        deadDialog.show(supportFragmentManager, "df_unknown_product")
                                    }
                                }
                            }
                        }

                        2 -> {
                            // Unlike the Protronic branch, this does not check the characteristic
                            // UUID. Any descriptor write carrying the indication value runs the
                            // EvoTorque response test.
                            if (descValue?.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) == true) {
                                logMessage("`onReceive()`: Write to Evotorque `SPP-over-BLE` Char. detected.")

                                // Checking that the tool responds as an EvoTorque.
                                val productType = bleService?.responseTest(toolBLEChars, commsVM.productType)

                                if (productType == 2) {
                                    logMessage("`onReceive()`: Response test passed, product is a recognised Evotorque.")

                                    if (!commsVM.isCommsManagerCreated.value!!) { commsVM.isCommsManagerCreated.value = true }

                                } else {
                                    logMessage("`onReceive()`: Response test failed, product not a recognised Evotorque.")

                                    loadingScreen.stop()

                                    /* Instantiating & inflating the [UnknownProductDF] dialog fragment. */
                                    val deadDialog = UnknownProductDialog()
                                    deadDialog.show(supportFragmentManager, "df_unknown_product")
                                }
                            }
                        }

                        else -> {
                            logMessage("`onReceive()`: Unknown tool detected! Hiding loading screen.")

                            loadingScreen.stop()

                            logMessage("`onReceive()`: Instantiating & inflating `UnknownProductDF`.")
                            val deadDialog = UnknownProductDialog()
                            deadDialog.show(supportFragmentManager, "df_unknown_product")
                        }
                    }
                }

                else -> {
                    logMessage("`onReceive()`: Unhandled action received (${intent.action}`.")
                }
            }

            logMessage("`onReceive()`: Completed.")
        }
    }

    /**
     * A [ServiceConnection] used to execute the launch of an associated [BLEConnService] instance.
     */
    private val serviceConnections = object: ServiceConnection {
        override fun onServiceConnected(CN_name: ComponentName, IB_service: IBinder) {
            logMessage("`onServiceConnected()`: Commenced. Extracting BLEConnService instance.")

            val binder = IB_service as BLEConnService.LocalBinder
            val bleService = binder.getService()

            /* Initialising the service's Bluetooth manager and adapter. */
            val initialized = bleService.initialize()

            // A missing adapter is only logged; the connect attempt below still runs.
            if (!initialized) {
                logMessage("`onServiceConnected()`: Unable to initialize Bluetooth")
            }

            try {
                logMessage("`onServiceConnected()`: Attempting to connect to device's GATT server.")
                // connect2 returning false and connect2 throwing IllegalArgumentException lead to
                // the same handling. When toolAddress matches the R.string.EMU_proMac string, an
                // EmuProtronicCM is installed, built on a list of one service holding one
                // characteristic, and isCommsManagerCreated is set true. Any other address gets no
                // commsManager here. The service is published to commsVM only after this, so
                // observers already see the emulator commsManager attached.
                if (bleService.connect2(toolAddress) == false) {
                    logMessage("`onServiceConnected()`: NullPointerException. Scanning tool type.")
                    when (toolAddress) {
                        getString(R.string.EMU_proMac) -> {
                            logMessage("`onServiceConnected()`: Emulated Protronic detected.")
                            commsVM.commsManager = EmuProtronicCM(arrayListOf(arrayListOf(BluetoothGattCharacteristic(null, 0, 0))), bleService)
                            (commsVM.commsManager as EmuProtronicCM).commsVM = commsVM
                            bleService.commsManager = commsVM.commsManager
                            commsVM.isCommsManagerCreated.value = true
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                logMessage("`onServiceConnected()`: IllegalArgumentException. Scanning tool type.")
                when (toolAddress) {
                    getString(R.string.EMU_proMac) -> {
                        logMessage("`onServiceConnected()`: Emulated Protronic detected.")
                        commsVM.commsManager = EmuProtronicCM(arrayListOf(arrayListOf(BluetoothGattCharacteristic(null, 0, 0))), bleService)
                        (commsVM.commsManager as EmuProtronicCM).commsVM = commsVM
                        bleService.commsManager = commsVM.commsManager
                        commsVM.isCommsManagerCreated.value = true
                    }
                }
            }

            // Relating the singular instance of the connected [BLEConnService] service to the application's [commsVM].
            commsVM.bleConnService.value = bleService

            logMessage("`onServiceConnected()`: Completed.")
        }

        override fun onServiceDisconnected(CN_name: ComponentName) {
            logMessage("`onServiceDisconnected()`: Commenced.")

            val bleService = commsVM.bleConnService.value

            logMessage("`onServiceDisconnected()`: Emptying transmission stack.")
            bleService?.commsManager?.emptyStack()

            logMessage("`onServiceDisconnected()`: Destroying `BLEConnService` instance in `CommsVM`.")
            // Replacing the LiveData object, rather than setting its value to null, means
            // observers of the old instance keep its last value and receive no update.
            commsVM.bleConnService = MutableLiveData()

            logMessage("`onServiceDisconnected()`: Completed.")
        }
    }

    /**
     * A helper function used to make an [IntentFilter] instance matching the [BLEConnService]
     * [Intent] actions handled by the [broadcastReceiver].
     *
     * @return [IntentFilter] The new [IntentFilter] instance.
     */
    fun makeGATTIntentFilter(): IntentFilter {
        logMessage("`makeGATTIntentFilter()`: Executing. Instantiating `IntentFilter`.")

        // These actions must match the strings BLEConnService broadcasts. Actions not listed here
        // never reach onReceive.
        val intentFilter = IntentFilter()

        logMessage("`makeGATTIntentFilter()`: Adding `Intent` actions to `intentFilter`.")
        intentFilter.apply {
            addAction("GATT_CONNECTED")
            addAction("GATT_DISCONNECTED")
            addAction("GATT_SERVICES_DISCOVERED")
            addAction("DATA_AVAILABLE")
            addAction("DESCRIPTOR_WRITTEN")
            addAction("CHAR_WRITE_SUCCESS")
            addAction("CHAR_WRITE_FAILED")
        }

        logMessage("`makeGATTIntentFilter()`: Completed.")

        return intentFilter
    }

    /**
     * The second dialog fragment is popped from the [dialogStack] [MutableList], and the next
     * child fragment in the list is displayed in its place.
     */
    fun popChildDialogStack(dialogManager: FragmentManager?) {
        logMessage("`popChildDialogStack()`: Executing.")

        try {
            logMessage("`popChildDialogStack()`: Preparing to remove the bottom element of the transmission stack.")
            // Removes index 1 and leaves the dialog at index 0 in place. With fewer than two
            // entries, removeAt throws and the exception is only logged, so the stack is
            // unchanged.
            dialogStack.removeAt(1)
        } catch (e: IndexOutOfBoundsException) {
            logMessage("`popChildDialogStack()`: $e")
        }

        /*
         * Checking if there are any child dialog instances remaining on the [dialogStack],
         * and displaying the first.
         */
        if (dialogStack.size > 1) {
            logMessage("`popChildDialogStack()`: One (or more) child `DialogFragments` awaiting display on the Stack.")
            // dialogManager must be non-null whenever another child remains, since the new index 1
            // is passed to show.
            dialogStack[1].show(dialogManager!!, "dialogFragment")
        } else {
            logMessage("`popChildDialogStack()`: No commands awaiting transmission on the Stack.")
        }

        logMessage("`popChildDialogStack()`: Completed.")
    }

    /**
     * The first dialog fragment is popped from the [dialogStack] [MutableList], and the next
     * fragment in the list is displayed in its place.
     */
    fun popDialogStack(dialogManager: FragmentManager?) {
        logMessage("`popDialogStack()`: Executing.")

        try {
            logMessage("`popDialogStack()`: Preparing to remove the bottom element of the transmission stack.")
            // On an empty stack, removeAt throws and the exception is only logged.
            dialogStack.removeAt(0)
        } catch (e: IndexOutOfBoundsException) {
            logMessage("`popDialogStack()`: $e")
        }

        /*
         * Checking if there are any dialog instances remaining on the [dialogStack],
         * and displaying the first.
         */
        if (dialogStack.size > 0) {
            logMessage("`popDialogStack()`: One (or more) `DialogFragments` awaiting display on the Stack.")
            // dialogManager must be non-null whenever entries remain, since the new index 0 is
            // passed to show.
            dialogStack[0].show(dialogManager!!, "dialogFragment")
        } else {
            logMessage("`popDialogStack()`: No commands awaiting transmission on the Stack.")
        }

        logMessage("`popDialogStack()`: Completed.")
    }

    /**
     * A check of the [dialogStack] [MutableList] to determine if it holds an instance of the class
     * referenced by the function's [dialogFragment] input.
     *
     * @param dialogFragment The dialog class reference to search for.
     *
     * @return `true` if an object of the class [dialogFragment] is on the [dialogStack], `false`
     * otherwise.
     */
    fun containsDialogOfType(dialogFragment: KClass<out DialogFragment>): Boolean {
        // On an empty stack the range 0..-1 is empty, so false is returned. The class must match
        // exactly; subclasses of dialogFragment do not count.
        for (i in 0..dialogStack.size - 1) {
            if (dialogStack[i]::class == dialogFragment) {
                return true
            }
        }

        // Concluding that no dialog of class [dialogFragment] currently exists on the [dialogStack].
        return false
    }

    /**
     * Replaces the [dialogStack] with the [MutableList] inputted into the function.
     */
    fun setDialogStack(list: MutableList<DialogFragment>) {
        // The stack becomes the caller's list itself, so later changes the caller makes to that
        // list also change the stack.
        dialogStack = list
    }

    /* *******************************************************
     * FUNCTIONALITY BEGINS, OVERRIDDEN FUNCTIONS FOLLOW BELOW
     * ******************************************************* */

    /**
     * Sets up the activity's layout, ViewModels, loading screen and navigation, and binds the
     * [BLEConnService].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logMessage("`onCreate()`: Executing.")

        setContentView(R.layout.activity_landing_page)

        /* Instantiating ViewModels. */
        logMessage("`onCreate()`: Instantiating ViewModels.")
        // commsVM must exist before the LoadingScreen, which is given its viewModelScope. It must
        // also exist before the service is bound, since onServiceConnected writes to it.
        commsVM = ViewModelProvider(this)[RenvaRelState::class.java]
        val navDrawerVM = ViewModelProvider(this)[RenvaRelVM::class.java]

        /* Retrieving View References. */
        logMessage("`onCreate()`: Retrieving View References.")
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)

        val navView: NavigationView = findViewById(R.id.nav_view)

        progressOverlay = findViewById(R.id.CPO_FL_root)

        /* Instantiating [WatchdogController] object. */
        logMessage("`onCreate()`: Instantiating `LoadingScreen`.")
        loadingScreen = WatchdogController(progressOverlay, this, commsVM.viewModelScope)
        loadingScreen.start()

        /* Extracting the device name and address extras of the launching [Intent]. */
        logMessage("`onCreate()`: Extracting `Intent` Extras.")
        val intent = intent

        // Both extras must be present, or the !! throws. The device name is only checked here, not
        // kept.
        intent.getStringExtra(getString(R.string.ATS_intentDeviceName))!!
        // toolAddress must be set before bindService, because onServiceConnected reads it.
        toolAddress = intent.getStringExtra(getString(R.string.ATS_intentDeviceAddress))!!

        // The receiver is registered in onResume only (once per resume, matching the unregister in
        // onPause). The service connection is delivered after the first onResume, so no event
        // broadcast once the service starts is missed.

        val bleServiceIntent = Intent(this, BLEConnService::class.java)
        // The service is bound on the application context, so onDestroy unbinds on that same
        // context.
        applicationContext.bindService(bleServiceIntent, serviceConnections, Context.BIND_AUTO_CREATE)

        /* Instantiating NavController. */
        logMessage("`onCreate()`: Instantiating `NavController`.")
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        /*
         * Passing each menu item as a set of Ids because each
         * menu should be considered as top level destinations
         */
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_jbrowser, R.id.nav_peakmeasure, R.id.nav_settings,
                R.id.nav_disconnect, R.id.nav_app_info
            ), drawerLayout
        )

        // Destinations listed in appBarConfiguration show the drawer icon in the action bar
        // instead of an up arrow.
        setupActionBarWithNavController(navController, appBarConfiguration)

        navView.setupWithNavController(navController)

        locationReceiver = LocationTracker(this)

        logMessage("`onCreate()`: Completed.")
    }

    /**
     * This function inflates the `landing_page_options.xml` file from the `menu`
     * subdirectory under `res`.
     *
     * @param menu The options menu.
     *
     * @return A Boolean value of `true`.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        logMessage("`onCreateOptionsMenu()`: Executing.")

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.landing_page_options, menu)

        logMessage("`onCreateOptionsMenu()`: Completed.")

        return true
    }

    /**
     * Handles the up navigation button using the [appBarConfiguration], falling back on the
     * default behaviour if the navigation did not succeed.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Falls back to the default behaviour when the controller cannot navigate up.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Releases the tool's notifications, disconnects from the GATT server, unbinds the
     * [BLEConnService] and unregisters the [broadcastReceiver].
     *
     * @see onResume()
     */
    override fun onDestroy() {
        super.onDestroy()
        logMessage("`onDestroy()`: Executing.")

        val connService = commsVM.bleConnService.value

        try {
            // Tool ids 1 and 2 match the productType values. IndexOutOfBoundsException covers
            // toolBLEChars not yet filled; NullPointerException covers a missing service or
            // commsManager.
            when (bleService!!.commsManager!!.getProductType()) {
                1 -> bleService!!.enableNotifications(toolBLEChars[commsVM.proServiceIndex][commsVM.proTorqueReportIndex], false)

                2 -> connService?.enableNotifications(toolBLEChars[2][1], false)
            }
        } catch (e: IndexOutOfBoundsException) {
            logMessage("`onDestroy()`: $e")
        } catch (e: NullPointerException) {
            logMessage("`onDestroy()`: $e")
        }

        /* Disconnecting from the GATT server. */
        // Disconnects only when both the adapter and the GATT exist; otherwise the call is only
        // logged.
        connService?.disconnect()

        try {
            connService?.commsManager?.emptyStack()
        } catch (e: NullPointerException) {
            logMessage("`onDestroy()`: $e")
        }

        // Unbinding the [bleService] from the closing activity.
        applicationContext.unbindService(serviceConnections)

        try {
            // onPause has normally already unregistered the receiver by this point. This call can
            // then throw IllegalArgumentException, which is only logged.
            unregisterReceiver(broadcastReceiver)
        } catch (e: IllegalArgumentException) {
            logMessage("`onDestroy()`: ${e}.toString()")
        }

        // Clearing the connection service held by the `CommsVM`.
        commsVM.bleConnService = MutableLiveData()

        logMessage("`onDestroy()`: Completed.")
    }

    /**
     * Stops the [locationReceiver] and unregisters the [broadcastReceiver] while the activity is
     * paused.
     *
     * @see onResume
     */
    override fun onPause() {
        super.onPause()
        logMessage("`onPause()`: Executing.")

        locationReceiver.stopUpdates()

        // Unregistering our [broadcastReceiver] instance, ensuring that any Bluetooth data is not
        // acted upon while the activity is paused.
        unregisterReceiver(broadcastReceiver)

        logMessage("`onPause()`: Completed.")
    }

    /**
     * Restarts the [locationReceiver], re-registers the [broadcastReceiver] and requests a
     * reconnection to the tool when the activity resumes.
     *
     * @see onPause
     */
    override fun onResume() {
        super.onResume()
        logMessage("`onResume()`: Executing.")

        // This is null on the first resume, before onServiceConnected has run. The connect call
        // below is then skipped, and the first connection attempt comes from onServiceConnected.
        bleService = commsVM.bleConnService.value

        locationReceiver.startUpdates()

        registerReceiver(
            broadcastReceiver,
            makeGATTIntentFilter(),
            Context.RECEIVER_NOT_EXPORTED
        )

        bleService?.let { bleService ->
            logMessage("`onResume()`: Connect request result: ${bleService.connect2(toolAddress)}")
        }

        logMessage("`onResume()`: Completed.")
    }

    /**
     * Registers the activity's fragment result listener.
     */
    override fun onStart() {
        super.onStart()
        logMessage("`onStart()`: Executing. Instantiating `FragmentResultListeners`.")

        // The request key must match the key the sending fragment uses. Passing this as the owner
        // ties the listener to the activity's lifecycle. Registering again for the same key
        // replaces the previous listener.
        supportFragmentManager.setFragmentResultListener("2131361818", this, LandingResultListener(this))

        logMessage("`onStart()`: Completed.")
    }

    fun clearDialogStack() {
        // A new empty list replaces the old stack; no call is made on the dialogs it held.
        dialogStack = mutableListOf()
    }
}
