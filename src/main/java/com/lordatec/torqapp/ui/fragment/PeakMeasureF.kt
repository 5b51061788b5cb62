package com.lordatec.torqapp.ui.fragment

import android.app.Activity
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.conversion.BugReporter
import app.conversion.LocationTracker
import app.conversion.TargetTransmitter
import app.dialog.CalWarningDialogFragment
import app.dialog.CustomHeadDialog
import app.dialog.JobCompleteDF
import app.dialog.JobSelectionDialog
import app.dialog.RetryCycleDialogFragment
import app.dialog.ReviewResultDialog
import app.dialog.TransmissionErrorDialog
import app.dialog.UnknownProductDialog
import app.evrevex.RenvaRelState
import app.evrevex.RenvaRelVM
import app.evrevex.ResultComponentsState
import app.renvarel.CommsCreatedObserver
import app.renvarel.MeasureDirections
import app.renvarel.PeakMeasureClickListener
import app.renvarel.PeakMeasureFArgs
import app.renvarel.PeakMeasureObserver
import app.renvarel.PeakMeasureObservers
import app.tool.CommsManager
import app.tool.EmuProtronicCM
import app.tool.EvotorqueCM
import app.tool.ProtronicCM
import app.ui.listeners.MixedEntityAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.util.FlangeGraphic
import com.lordatec.torqapp.views.ActionButton
import com.lordatec.torqapp.views.ColumnHeader
import com.lordatec.torqapp.databinding.FragmentPeakMeasureBinding
import model.Entity
import org.slf4j.LoggerFactory
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The `PeakMeasureF` [Fragment] showing the peak measurement page for the active Job and Target.
 *
 * This fragment turns tool responses delivered to commandPayload into stored settings or completed
 * results. It dispatches on the comms manager's responseMode and the command ID in the payload.
 *
 * Fragment that keeps a 12-position bolt layout on the flange graphic, with the per-position
 * states held in `_peakMeasureVM.flangeGraphicBolts` and rewritten after each cycle.
 *
 * Fragment that loads the job targets or target results it is given, picks the tool-specific comms
 * manager, and queues its dialogs on the `LandingPageA` dialog stack, showing one only when it is
 * alone on that stack.
 */
class PeakMeasureF : Fragment() {
    /**
     * Lateinit property containing the outer layer view of the layout.
     */
    lateinit var binding: FragmentPeakMeasureBinding

    /**
     * Property containing the peak measurement ViewModel.
     */
    lateinit var _peakMeasureVM: ResultComponentsState

    /**
     * Property containing the job browser ViewModel.
     */
    lateinit var _renvaRelVM: RenvaRelVM

    /**
     * Property containing the comms ViewModel.
     */
    lateinit var _commsVM: RenvaRelState

    /**
     * Property containing the job adapter
     */
    lateinit var jobAdapter: MixedEntityAdapter

    /**
     * Property containing the column headers.
     */
    @JvmField
    val columnHeaders = mutableListOf<ColumnHeader>()

    /**
     * Lateinit property providing the most recently received location.
     */
    lateinit var locationReceiver: LocationTracker

    /**
     * Lateinit property containing the application's CommsManager.
     */
    lateinit var commsManager: CommsManager

    /**
     * Property containing the comms manager of a connected Protronic tool.
     */
    var protronicCM: ProtronicCM? = null

    /**
     * Property containing the comms manager of a connected EvoTorque tool.
     */
    var evotorqueCM: EvotorqueCM? = null

    /**
     * Observer created to execute logic directly after changes to `commandPayload`.
     *
     * `String` members of `payload` contain name of executed tool command (`payload[0]`/`payload[1]`) and the tool's response payload.
     */
    val commandPayload = Observer<List<String>> { payload ->
        log("`commandPayload.onChanged()`: Executing.")

        // Instantiate some variables for use in decision-making tree.
        val commsActive = _commsVM.isCommsManagerCreated.value!!

        // isCommsManagerCreated.value!! throws if it was never given a value. When comms are idle
        // the whole response is ignored and the stack is not popped.
        if (!commsActive) {
            log("`commandPayload.onChanged()`: `CommsManager` not instantiated, returning.")
            return@Observer
        }

        // responseMode selects the payload layout: -1 and 1 read the command ID from payload[1]
        // and require protronicCM to be set, while 2 reads it from payload[0] and requires
        // evotorqueCM.
        val branch = commsManager.getProductType()

        when (branch) {
            -1, 1 -> {
                log("`commandPayload.onChanged()`: proID branch condition reached.")
                val commandID: String
                try {
                    commandID = payload[1] // Command identifier returned by the tool.

                    // Each branch condition dereferences protronicCM with !!, so a null
                    // protronicCM throws here rather than falling to the else branch.
                    when (commandID) {
                        // Extract Wrench ID. Store in `_commsVM.toolIdentifier`.
                        protronicCM!!.wrenchIdent -> {
                            log("`commandPayload.onChanged()`: wrenchIdent: Storing ${(payload[2])}.")
                            _commsVM.toolIdentifier.value = payload[2]
                        }
                        // Extract Wrench Serial Number. Store in `_commsVM.serialNumber`.
                        protronicCM!!.wrenchSerial -> {
                            log("`commandPayload.onChanged()`: wrenchSN: Storing ${(payload[2])}.")
                            _commsVM.serialNumber.value = payload[2]
                        }
                        // Extract Wrench Model Number. Store in `_commsVM.modelNumber`.
                        protronicCM!!.modelNumber -> {
                            log("`commandPayload.onChanged()`: modelNumber: Storing ${(payload[2])}.")
                            _commsVM.modelNumber.value = payload[2]
                        }
                        // Extract Wrench Calibration Date. Store in `_commsVM.calDate`.
                        protronicCM!!.calDate -> {
                            log("`commandPayload.onChanged()`: calDate: Storing ${(payload[2])}.")
                            _commsVM.calDate.value = payload[2]
                        }
                        // Extract Calibration Interval and compare the calibration expiry, derived from
                        // `_commsVM.calDate`, to the current time.
                        protronicCM!!.calInterval -> {
                            log("`commandPayload.onChanged()`: calInterval: Storing ${(payload[2].toInt())}.")

                            // Cast payload to integer.
                            val interval = payload[2].toInt()

                            log("`commandPayload.onChanged()`: Extracting date parameters from `calInterval`.")
                            // Extract date-equivalent values from `calDate` string.
                            var year = _commsVM.calDate.value!!.substring(6).toInt()
                            var month = _commsVM.calDate.value!!.substring(3, 5).toInt() + interval
                            val day = _commsVM.calDate.value!!.substring(0, 2).toInt()

                            // Only one 12-month wrap is applied here. GregorianCalendar is lenient
                            // by default, so a month index still above 11 rolls on into later
                            // years rather than failing.
                            if (month > 12) {
                                log("`commandPayload.onChanged()`: Handling reception of `month > 12`.")
                                year++
                                month -= 12
                            }

                            log("`commandPayload.onChanged()`: Decrementing `month` by 1 (converting to null-based index).")
                            // Calendar months are zero-based, so March (3) must be passed as 2.
                            month--

                            log("`commandPayload.onChanged()`: Converting date `String` to a `Date` object.")
                            // Wrap date components in `Date()` and store in `calStart`.
                            val calStart: Date = GregorianCalendar(
                                year,
                                month,
                                day,
                                0,
                                0
                            ).time

                            log("`commandPayload.onChanged()`: Extracting current time of the Android Device.")
                            // Grab result of `Calendar.getInstance().time` and compare to `calStart`.
                            if (Calendar.getInstance().time.after(calStart))
                            {
                                log("`commandPayload.onChanged()`: Tool calibration expired. Calling `inflateCalWarningDialog()`.")
                                inflateCalWarningDialog()
                            }
                        }
                        // Extract torque report. Upon reception, execute `torqueReport()`.
                        protronicCM!!.commandCode -> {
                            log("`commandPayload.onChanged()`: torqueReport branch condition reached.Storing the selected target in `selectedTarget`.")

                            // Extract Target object from `_commsVM`.
                            val target = _commsVM.selectedTargetResult.value!!.target

                            // Grab the location data available at the time of script execution.
                            val location = if (protronicCM is EmuProtronicCM) Location("").apply {
                                latitude = 52.0756098301986
                                longitude = -1.32205414015249
                            }
                            else (locationReceiver.getLastLocation() ?: Location(""))

                            log("`torqueReport()`: Instantiating `Result` for future population.")
                            // Declare a Result based on `Location` object and extracted `Target`.
                            val result = Result(
                                location,
                                target
                            )

                            log("`torqueReport()`: Instantiating a component.")
                            // Declare a Component based on Result UUID.
                            val component = Component(result.resultUUID)

                            log("`torqueReport()`: Populating `cycle count`.")
                            // For commandCode the payload layout is: [2] peak gauge, [3] unit
                            // index, [5] pass flag, [7] cycle count. A shorter payload raises
                            // IndexOutOfBoundsException, which the catch below turns into a log
                            // line, and the report is dropped.
                            result.cycleCount = payload[7].toInt()

                            log("`torqueReport()`: Populating `cycle limit`.")
                            // Only an exact match with the target's repetitions is "OK". A count
                            // above the target is "HI", one below it "LO".
                            result.cycleLimit = if (result.cycleCount == target.repetitions) "OK" else if (result.cycleCount > target.repetitions) "HI" else "LO"

                            log("`torqueReport()`: Populating `gauge units`.")
                            // payload[3] is an index into unitNames. An index out of range ends
                            // this branch through the IndexOutOfBoundsException catch.
                            result.gaugeUnits = protronicCM!!.unitNames[payload[3].toInt()]

                            log("`torqueReport()`: Storing ${(payload[2])} in `peak gauge`.")
                            result.peakGauge = payload[2].toDouble()

                            log("`torqueReport()`: Populating `vector`.")
                            // The sign of the peak gives the direction, and a peak of exactly 0 is
                            // recorded as CCW.
                            result.vector = if (result.peakGauge > 0) getString(R.string.CW) else getString(R.string.CCW)

                            // When the tool reports a pass ("P"), the limits are only checked
                            // again if the target's gauge direction differs from the measured
                            // vector. A pass in the expected direction is taken as OK without
                            // comparing against the min and max targets.
                            if (payload[5] == "P") {
                                log("`torqueReport()`: Gauge Pass detected.")
                                result.gaugeLimit = if (result.targetGaugeDirection != result.vector) {
                                    when {
                                        result.peakGauge > result.gaugeMaxTarget -> "HI"
                                        result.peakGauge < result.gaugeMinTarget -> "LO"
                                        else -> "OK"
                                    }
                                } else "OK"
                            }
                            else {
                                log("`torqueReport()`: Gauge Fail detected.")
                                // On a tool-reported fail the gauge limit is never "OK". A peak
                                // inside the min to max range still falls through to "LO".
                                result.gaugeLimit = when {
                                    result.peakGauge > result.gaugeMaxTarget -> "HI"
                                    result.peakGauge < result.gaugeMinTarget -> "LO"
                                    else -> "LO"
                                }
                            }

                            log("`torqueReport()`: Populating `Component` from connected tool.")
                            // toString() on a null LiveData value gives the string "null", not a
                            // blank string. If the tool never reported a calibration date,
                            // calDateCW is therefore non-blank and the check below marks the
                            // result calibrated.
                            component.ident = _commsVM.toolIdentifier.value.toString()
                            component.serial = _commsVM.serialNumber.value.toString()
                            component.model = _commsVM.modelNumber.value.toString()
                            component.calSupported = true
                            component.calVector = getString(R.string.CW) // Default to CW.
                            component.calDateCW = _commsVM.calDate.value.toString()

                            log("`torqueReport()`: Updating `stashedReading` for subsequent database insertion.")
                            // This stash is shared with the later angleData response, which reads
                            // and completes this same result rather than building a new one.
                            _peakMeasureVM.resultComponent.result = result
                            _peakMeasureVM.resultComponent.components = listOf(component)
                            _peakMeasureVM.resultComponent.result.deviceType = "tool"

                            if (!component.calDateCW.isBlank()) {
                                log("`torqueReport()`: Non-blank CW Cal date extracted.")
                                // Update stashed (in-progress) reading to reflect the connected tool's configurations.
                                _peakMeasureVM.resultComponent.result.isToolCalibrated = true
                                _peakMeasureVM.resultComponent.result.toolCalibrationType = "system"
                            } else {
                                log("`torqueReport()`: Blank CW Cal date extracted.")
                                // Update stashed (in-progress) reading to reflect the connected tool's configurations.
                                _peakMeasureVM.resultComponent.result.isToolCalibrated = false
                                _peakMeasureVM.resultComponent.result.toolCalibrationType = "-"
                            }

                            log("`torqueReport()`: Populating `collectionMethodID` with ${(target.collectionMethod)}.")
                            // Store collection method (angle influences transmission stack).
                            val collectionMethodID = when(target.collectionMethod) {
                                "gauge" -> 0
                                "angle" -> 1
                                "then" -> 2
                                "and" -> 3
                                else -> 0
                            }

                            // For angle methods the stashed result is left incomplete here. The
                            // angleData branch fills in peakAngle and angleLimit and then hands it
                            // on, so the result must already be stored in _peakMeasureVM before
                            // the request is pushed.
                            if (collectionMethodID > 0) {
                                log("`torqueReport()`: Angular collection method detected. Pushing `ANGLE_DATA` command to transmission stack.")
                                protronicCM!!.requestAngleData()
                            }
                            else  {
                                log("`torqueReport()`: Non-angular collection method detected. Populating uninitialized fields of `stashedReading.result`.")
                                // Without an angle reading the angle fields are set to neutral
                                // values, so successState here depends on the gauge limit alone.
                                _peakMeasureVM.resultComponent.result.peakAngle = 0F
                                _peakMeasureVM.resultComponent.result.angleLimit = "OK"

                                val result = _peakMeasureVM.resultComponent.result

                                log("`torqueReport()`: Populating `successState` based on `Limit` properties.")
                                _peakMeasureVM.resultComponent.result.successState = result.gaugeLimit == "OK" && result.angleLimit == "OK"

                                log("`torqueReport()`: Calling `processReceivedResult()`.")
                                processReceivedResult(_peakMeasureVM.resultComponent)
                            }
                        }
                        // Extract angle measurement. Store in the stashed result's peak angle.
                        protronicCM!!.angleData -> {
                            log("`angleData()`: Storing ${payload[2]} in `peak angle`.")
                            // The angleData payload carries the angle at [2] and the pass flag at
                            // [4].
                            _peakMeasureVM.resultComponent.result.peakAngle = payload[2].toFloat()

                            val result = _peakMeasureVM.resultComponent.result

                            log("`angleData()`: Populating `angleLimit` dependent on various `Result` and tool response properties.")
                            // As with the gauge limit, a non-"P" angle flag always yields "HI" or
                            // "LO", even when the angle lies inside its targets.
                            _peakMeasureVM.resultComponent.result.angleLimit = if (payload[4] == "P") "OK" else {
                                when {
                                    result.peakAngle > result.angleMaxTarget -> "HI"
                                    result.peakAngle < result.angleMinTarget -> "LO"
                                    else -> "LO"
                                }
                            }

                            log("`angleData()`: Populating `successState` based on `Limit` properties.")
                            val target = _commsVM.selectedTargetResult.value!!.target
                            // Only the exact method "angle" ignores the gauge limit. "then" and
                            // "and" require both limits to be "OK".
                            _peakMeasureVM.resultComponent.result.successState = if (target.collectionMethod == "angle") {
                                // Angle-Only collection method
                                // Goal of torque wrench: Measure angle limit to 'OK'.
                                result.angleLimit == "OK"
                            } else {
                                // Torque+Angle Collection Methods
                                // Goal of torque wrench: Measure gauge and angle limits to 'OK'.
                                result.gaugeLimit == "OK" && result.angleLimit == "OK"
                            }

                            log("`angleData()`: Calling `processReceivedResult()`.")
                            processReceivedResult(_peakMeasureVM.resultComponent)
                        }
                        else -> {
                            log("`commandPayload.onChanged()`: Unhandled branch condition. `Command ID = ${payload[1]}.")
                        }
                    }
                }
                catch (e: IndexOutOfBoundsException) {
                    log("`commandPayload.onChanged():` IndexOutOfBoundsException $e.")
                }

                // This block sits outside the try, so the stack is popped after every response,
                // including unhandled command IDs and payloads that hit the index catch.
                if (commsManager is EmuProtronicCM) {
                    // Pop the transmission stack.
                    log("`onReceive()`: Popping transmission stack.")
                    protronicCM!!.clearTransmission(true)

                    // requireActivity() throws if the fragment is detached, and the cast fails
                    // unless the host is LandingPageA.
                    val loader = (requireActivity() as LandingPageA).loadingScreen

                    // Hide the loading screen once the stack is empty, otherwise reset its watchdog.
                    if (protronicCM!!.isStackEmpty() && loader.visible) {
                        log("`onReceive()`: Stack empty, hiding `LoadingScreen`.")
                        loader.stop()
                    }
                    else if (loader.visible) {
                        log("`onReceive()`: Stack not empty, resetting `LoadingScreen` watchdog.")
                        loader.restart()
                    }
                }
            }
            2 -> {
                log("`commandPayload.onChanged()`: ebtID branch condition reached.")
                val commandID: String
                try {
                    // In EvoTorque replies the command ID is at [0], so response fields begin at
                    // [1].
                    commandID = payload[0] // Command identifier returned by the tool.

                    when (commandID) {
                        // Extract Tool Name. Store in `_commsVM.toolIdentifier`.
                        evotorqueCM!!.idConfig -> {
                            log("`commandPayload.onChanged()`: getConfig branch condition reached.")
                            try {
                                log("`commandPayload.onChanged()`: Storing ${(payload[1])} in `_commsVM.toolIdentifier`.")
                                _commsVM.toolIdentifier.value = payload[1]
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Extract tool serial number, model number and version number. Stored in `_commsVM.serialNumber`,
                        // `_commsVM.modelNumber`, and `_commsVM.versionNumber`, respectively.
                        evotorqueCM!!.idToolSerial -> {
                            log("`commandPayload.onChanged()`: getToolSerial branch condition reached.")
                            try {
                                log("`commandPayload.onChanged()`: Storing ${(payload[1])} in `_commsVM.serialNumber`.")
                                _commsVM.serialNumber.value = payload[1]
                                log("`commandPayload.onChanged()`: Storing ${(payload[2])} in `_commsVM.modelNumber`.")
                                _commsVM.modelNumber.value = payload[2]
                                log("`commandPayload.onChanged()`: Storing ${(payload[3])} in `_commsVM.versionNumber`.")
                                _commsVM.versionNumber.value = payload[3]
                            } catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Enable Result Stream. Upon reception, execute `enableResultsStream`.
                        evotorqueCM!!.idResultsEnable -> {
                            log("`commandPayload.onChanged()`: enableResultsStream branch condition reached.")
                            try {
                                // In this and the following set-up branches, any reply that does
                                // not contain "OK" pushes the same command again. This repeats for
                                // every non-OK reply.
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.onChanged()`: Results stream successfully enabled.")
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Pushing 'Enable Result Stream (RE:1)' command to stack.")
                                    evotorqueCM!!.enableResultsStream()
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Disable Result Stream. Upon reception, execute `disableResultsStream`.
                        evotorqueCM!!.idResultsDisable -> {
                            log("`commandPayload.onChanged()`: disableResultsStream branch condition reached.")
                            try {
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.onChanged()`: Results stream successfully disabled.")
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Pushing 'Disable Result Stream. (RE:0)' command to stack.")
                                    evotorqueCM!!.disableResultsStream()
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Transmit `Idle`. Upon response, log response.
                        evotorqueCM!!.idIdle -> {
                            log("`commandPayload.onChanged()`: idle branch condition reached.")
                            try {
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.onChanged()`: Command processed successfully.")
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Pushing 'Idle (IDLE)' command to stack.")
                                    evotorqueCM!!.idle()
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Transmit desired Torque Tolerance. Upon response, log response.
                        evotorqueCM!!.idTorqueTolerance -> {
                            log("`commandPayload.onChanged()`: setTorqueTolerance branch condition reached.")
                            try {
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.onChanged()`: Tolerance successfully configured.")
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Extracting previously-transmitted Target from `CommsVM`.")
                                    val target = _commsVM.selectedTargetResult.value!!.target

                                    log("`commandPayload.onChanged()`: Pushing 'Set Torque Tolerance (SC:TT:X)' command to stack.")
                                    // The tolerance is truncated to a whole number by toInt()
                                    // before it is sent.
                                    evotorqueCM!!.setTorqueTolerance(target.gaugeMinPTolerance.toInt())
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Transmit desired Angle Tolerance. Upon response, log response.
                        evotorqueCM!!.idAngleTolerance -> {
                            log("`commandPayload.onChanged()`: setAngleTolerance branch condition reached.")
                            try {
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.onChanged()`: Tolerance successfully configured.")
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Extracting previously-transmitted Target from `CommsVM`.")
                                    val target = _commsVM.selectedTargetResult.value!!.target

                                    log("`commandPayload.onChanged()`: Pushing 'Set Angle Tolerance (SC:AT:X)' command to stack.")
                                    evotorqueCM!!.setAngleTolerance(target.angleMinTolerance.toInt())
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Send desired Target. Upon an `ERR` response, push the target again.
                        evotorqueCM!!.idTarget -> {
                            log("`commandPayload.onChanged()`: setTarget branch condition reached.")
                            try {
                                // This branch checks the reverse way: only a reply containing
                                // "ERR" resends the target, and any other reply is taken as
                                // accepted.
                                if (payload[1].contains("ERR")) {
                                    log("`commandPayload.onChanged()`: Extracting previously-transmitted Target from `CommsVM`.")
                                    val target = _commsVM.selectedTargetResult.value!!.target

                                    log("`commandPayload.onChanged()`: Extracting previously-specified `Gauge Units` from `CommsVM`.")
                                    // indexOf returns -1 when the target's gaugeUnits is not in
                                    // unitNames, and that -1 is passed on to setTarget as it is.
                                    val units = commsManager.unitNames.indexOf(target.gaugeUnits)

                                    log("`commandPayload.onChanged()`: Pushing 'Set Target (TR:L:XXX)' command to stack follownig `ERR` reception.")
                                    evotorqueCM!!.setTarget(
                                        units,
                                        target.gaugeTarget.toFloat(),
                                        target.angleTarget.toInt(),
                                        target.gaugeFinalTarget.toFloat(),
                                        target.isAudit,
                                        target.repetitions
                                    )
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Target successfully received.")
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Set direction, based on the target's gauge or angle direction vector.
                        evotorqueCM!!.idDirection -> {
                            log("`commandPayload.onChanged()`: setDirection branch condition reached.")
                            try {
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.onChanged()`: Direction successfully configured.")
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Extracting previously-transmitted Target from `CommsVM`.")
                                    val target = _commsVM.selectedTargetResult.value!!.target

                                    // Only a collectionMethod of exactly "angle" takes the
                                    // direction from angleDirectionVector. Every other method uses
                                    // the gauge direction.
                                    if (target.collectionMethod != "angle") {
                                        log("`commandPayload.onChanged()`: Target contained torque component. Extracting operation direction from `gaugeDirectionVector` before pushing 'Set Direction (SC:DI)' command to stack.")
                                        if (target.gaugeDirectionVector == getString(R.string.CW)) {
                                            evotorqueCM!!.setDirection(true)
                                        }
                                        else {
                                            evotorqueCM!!.setDirection(false)
                                        }
                                    }
                                    else {
                                        log("`commandPayload.onChanged()`: Target contained angular component. Extracting operation direction from `angleDirectionVector` before pushing 'Set Direction (SC:DI)' command to stack.")
                                        if (target.angleDirectionVector == getString(R.string.CW)) {
                                            evotorqueCM!!.setDirection(true)
                                        }
                                        else {
                                            evotorqueCM!!.setDirection(false)
                                        }
                                    }
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Receive a result report. Store in the stashed reading.
                        evotorqueCM!!.idResultDataF -> {
                            log("`prefixREF`: Extracting previously-selected Target from `CommsVM`.")
                            val target = _commsVM.selectedTargetResult.value!!.target

                            log("`prefixREF()`: Instantiating a Result.")
                            // Grab the location data available at the time of script execution.
                            val location = (locationReceiver.getLastLocation() ?: Location(""))
                            // Declare a Result based on `Location` object and extracted `Target`.
                            val result = Result(
                                location,
                                target
                            )

                            log("`prefixREF()`: Instantiating a Component.")
                            // Declare a Component based on Result UUID.
                            val component = Component(result.resultUUID)

                            log("`prefixREF()`: Populating result from selected target.")
                            // The units come from the selected target, not from the tool's reply.
                            result.gaugeUnits = target.gaugeUnits

                            // An 8-field reply carries the direction vector at [2], which shifts
                            // every later field by one. Any other size is read with the shorter
                            // layout, and the vector is then derived from the sign of the peak. A
                            // reply with fewer fields than a layout needs reaches the outer
                            // IndexOutOfBoundsException catch.
                            if (payload.size == 8) {
                                log("`prefixREF()`: Tool response supports direction vector output. Populating `result`, accounting for this.")
                                // Result supports direction vector processing.
                                result.peakGauge = payload[1].toDouble()
                                result.vector = payload[2]
                                result.gaugeLimit = payload[3]
                                result.peakAngle = payload[4].toFloat()
                                result.angleLimit =  payload[5]
                                result.cycleCount = payload[6].toInt()
                                result.cycleLimit = payload[7]
                            }
                            else {
                                log("`prefixREF()`: Tool response doesn't support direction vector output. Populating `result`, accounting for this.")
                                // Result does not support direction vector processing.
                                result.peakGauge = payload[1].toDouble()
                                result.gaugeLimit = payload[2]
                                result.peakAngle = payload[3].toFloat()
                                result.angleLimit =  payload[4]
                                result.cycleCount = payload[5].toInt()
                                result.cycleLimit = payload[6]

                                log("`torqueReport()`: Populating `vector`.")
                                result.vector = if (result.peakGauge > 0) getString(R.string.CW) else getString(R.string.CCW)
                            }

                            log("`prefixREF()`: Populating `Component` with information about the connected tool.")
                            component.ident = _commsVM.toolIdentifier.value.toString()
                            component.serial = _commsVM.serialNumber.value.toString()
                            component.model = _commsVM.modelNumber.value.toString()
                            component.softwareVersion = _commsVM.versionNumber.value.toString()
                            component.calSupported = true
                            component.calVector = getString(R.string.CW) // Default to CW.
                            component.calDateCW = _commsVM.calDate.value.toString()

                            log("`prefixREF()`: Populating `stashedReading` with `result`.")
                            _peakMeasureVM.resultComponent.result = result
                            _peakMeasureVM.resultComponent.components = listOf(component)
                            _peakMeasureVM.resultComponent.result.deviceType = "tool"

                            if (!component.calDateCW.isBlank()) {
                                log("`prefixREF()`: Non-blank CW Cal date extracted.")
                                // Update stashed (in-progress) reading to reflect the connected tool's configurations.
                                _peakMeasureVM.resultComponent.result.isToolCalibrated = true
                                _peakMeasureVM.resultComponent.result.toolCalibrationType = "system"
                            } else {
                                log("`prefixREF()`: Blank CW Cal date extracted.")
                                // Update stashed (in-progress) reading to reflect the connected tool's configurations.
                                _peakMeasureVM.resultComponent.result.isToolCalibrated = false
                                _peakMeasureVM.resultComponent.result.toolCalibrationType = "-"
                            }

                            val storedResult = _peakMeasureVM.resultComponent.result

                            log("`prefixREF()`: Populating `successState` based on `Limit` properties.")
                            // The tool supplies the limits here, and both must be "OK". Unlike the
                            // angleData branch, an "angle"-only target still needs gaugeLimit to
                            // be "OK" on this path.
                            _peakMeasureVM.resultComponent.result.successState = storedResult.gaugeLimit == "OK" && storedResult.angleLimit == "OK"

                            log("`prefixREF()`: Calling `processReceivedResult()`.")
                            processReceivedResult(_peakMeasureVM.resultComponent)
                        }
                        // Transmit `Calibration Date`. Upon response, store in `_commsVM.calDate`.
                        evotorqueCM!!.idCalDate -> {
                            log("`commandPayload.getCalDate()`: getCalDate branch condition reached.")
                            try {
                                // Example: "OK:06.03.23" gives substring(3, 11) = "06.03.23", year
                                // "23", and the stored value "06.03.2023". That is the same layout
                                // the Protronic calInterval branch reads. A reply without "OK"
                                // leaves calDate unchanged.
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.getCalDate()`: `OK` received. Extracting response.")
                                    val date = payload[1]

                                    // The format of `date` will be as follows (for 6th March, 2023):
                                    // "OK:06.03.23"

                                    log("`commandPayload.getCalDate()`: Extracting 'date' substring.")
                                    // Extract 8 characters of `date` starting at index 3.
                                    var processedDate = date.substring(3, 11)

                                    log("`commandPayload.getCalDate()`: Extracting 'year' substring.")
                                    // Extract the year from the date. By default, this is the last two characters.
                                    val year = processedDate.substring(6)

                                    log("`commandPayload.getCalDate()`: Appending millenium to `date`.")
                                    // Remove the year from `date`.
                                    processedDate = processedDate.substring(0, 6)
                                    // Append millenium to extracted year, and re-append to `date`.
                                    processedDate += "20$year"

                                    log("`commandPayload.getCalDate()`: Storing calibration date in `_commsVM`.")
                                    // Assign the newly-populated calibration date to the shared ViewModel.
                                    _commsVM.calDate.value = processedDate
                                }
                            } catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.getCalDate()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        else -> {
                            log("`commandPayload.onChanged()`: Unhandled branch condition reached. `payload[0]` = ${payload[0]}.")
                        }
                    }
                }
                catch (e: IndexOutOfBoundsException) {
                    log("`commandPayload.onChanged():` IndexOutOfBoundsException $e.")
                }
            }
            else -> {
                // Every responseMode other than -1, 1 and 2 ends here, including NO_BRANCH (0).
                log("`commandPayload.onChanged()`: Unknown tool branch condition reached. Calling `inflateUnknownProductDialog()`.")
                inflateUnknownProductDialog()
            }
        }

        // This line is not reached when comms are idle, because that case returns early.
        log("`commandPayload.onChanged()`: Completed.")
    }

        // `repeatActiveEntity():` func to repeat the active Target. Resets the batch size value, then either
        // advances to the next Target of a linked Job, re-triggers the `activeTargetID` observer, or
        // inflates the Job Selection dialog for an unlinked Job that is not to be reset.
        fun repeatActiveEntity(resetUnlinkedJob: Boolean) {
            val peakMeasureFragment = this

            peakMeasureFragment.log("`repeatActiveEntity():` Executing. Resetting `Batch Size Value`.")

            // The resource string must hold a plain integer, otherwise parseInt throws
            // NumberFormatException before any state is reset.
            peakMeasureFragment._peakMeasureVM.batchSizeValue.value = Integer.parseInt(peakMeasureFragment.getString(R.string.FPM_repeatsBlankCount))

            // With one Target, or none, the linked/unlinked distinction is skipped and the same
            // Target is re-triggered.
            if (peakMeasureFragment._commsVM.targetResults.size > 1) {
                peakMeasureFragment.log("`repeatActiveEntity():` Multiple Target transmission.")
                val selectedJobTarget = peakMeasureFragment._commsVM.selectedJobTarget.value!!
                if (selectedJobTarget.job.isLinked) {
                    peakMeasureFragment.log("`repeatActiveEntity():` Linked Job. Extracting `PeakMeasureVM.activeTargetID`.")
                    // `activeTargetID` serves as the index of the active Target in `targetResults`;
                    // the `!!` throws if it was never set.
                    val retryValueINT = (peakMeasureFragment._peakMeasureVM.activeTargetID.value!!)
                    val incrementedVal: Int
                    // Move on to the next Target, wrapping back to the first one.
                    incrementedVal = if (retryValueINT < peakMeasureFragment._commsVM.targetResults.size - 1)
                        retryValueINT + 1
                    else
                        0
                    peakMeasureFragment.log("`repeatActiveEntity():` Re-initializing `PeakMeasureVM` variables.")
                    // The lists are cleared before `activeTargetID` is written, so anything reacting
                    // to that write sees empty results for the Target.
                    peakMeasureFragment._peakMeasureVM.resultComponents = ArrayList()
                    peakMeasureFragment._peakMeasureVM.visibleResultComponents = ArrayList()
                    peakMeasureFragment._peakMeasureVM.tags = ArrayList()
                    peakMeasureFragment.log("`repeatActiveEntity():` Populating `PeakMeasureVM.activeTargetID` with $incrementedVal.")
                    peakMeasureFragment._peakMeasureVM.activeTargetID.value = incrementedVal
                } else {
                    if (resetUnlinkedJob) {
                        peakMeasureFragment.log("`repeatActiveEntity():` Unlinked Job. Re-initializing `PeakMeasureVM` variables.")
                        peakMeasureFragment._peakMeasureVM.resultComponents = ArrayList()
                        peakMeasureFragment._peakMeasureVM.tags = ArrayList()
                        peakMeasureFragment.log("`repeatActiveEntity():` Triggering `_peakMeasureVM.activeTargetID` observer.")
                        // Writing back the unchanged value re-runs observers only if the holder
                        // dispatches on every assignment, not just on a change.
                        peakMeasureFragment._peakMeasureVM.activeTargetID.value = peakMeasureFragment._peakMeasureVM.activeTargetID.value!!
                    } else {
                        peakMeasureFragment.log("'repeatActiveEntity():` Inflating Job Selection dialog.")
                        // Nothing is reset and `activeTargetID` is not written on this path.
                        peakMeasureFragment.inflateJobSelectionDialog()
                    }
                }
            } else {
                peakMeasureFragment.log("`repeatActiveEntity():` Single Target. Re-initializing `PeakMeasureVM` variables.")
                peakMeasureFragment._peakMeasureVM.resultComponents = ArrayList()
                peakMeasureFragment._peakMeasureVM.visibleResultComponents = ArrayList()
                peakMeasureFragment._peakMeasureVM.tags = ArrayList()
                peakMeasureFragment.log("`repeatActiveEntity():` Triggering `_peakMeasureVM.activeTargetID` observer.")
                peakMeasureFragment._peakMeasureVM.activeTargetID.value = peakMeasureFragment._peakMeasureVM.activeTargetID.value!!
            }

            peakMeasureFragment.log("`repeatActiveEntity():` Completed.")
        }

    // `assessCompletionState():` func to assess the result of the just-performed cycle and will
    // determine whether to inflate one of the associated dialogs, or display the corresponding
    // fixture bolts based on the number of remaining bolts to-go.
    fun assessCompletionState(totalBolts: Int, boltCount: Int,savedIndx: Int) {
        log("`assessCompletionState()`: Executing.")
        // Throws if `activeTargetID` is null or outside `targetResults`.
        val activeTarget = _commsVM.targetResults[_peakMeasureVM.activeTargetID.value!!].target

        // The first two branches do the same work; the second also finishes when no result
        // components are visible.
        if (totalBolts == boltCount && activeTarget.repetitions == _peakMeasureVM.visibleResultComponents.size) {
            // CASE: All targeted bolts have been performed (0 left)
            _peakMeasureVM.cycleResults = ArrayList()
            _peakMeasureVM.activeResultID.value = null
            log("`assessCompletionState()`: Target cycle count performed, calling `inflateJobCompleteDialog()`.")
            inflateJobCompleteDialog()
        } else if (totalBolts == boltCount && _peakMeasureVM.visibleResultComponents.size == 0) {
            // CASE: All targeted bolts have been performed (0 left)
            _peakMeasureVM.cycleResults = ArrayList()
            _peakMeasureVM.activeResultID.value = null
            log("`assessCompletionState()`: Target cycle count performed, calling `inflateJobCompleteDialog()`.")
            inflateJobCompleteDialog()
        } else if (totalBolts == boltCount &&
            activeTarget.repetitions!= _peakMeasureVM.visibleResultComponents.size
        ) {
            // CASE: Targeted bolt count has been performed, repetitions of the Target remain.
            log("`assessCompletionState()`: Target cycle count performed, calling `inflateRetryCycleDialog()`.")
            // Counts the cycle about to start, e.g. 3 visible results gives cycle 4.
            val currentCompletedCycles = (_peakMeasureVM.visibleResultComponents.size)+1
            inflateRetryCycleDialog(currentCompletedCycles, false)

            log("`assessCompletionState()`: Calculating index of next bolt in `FlangeGraphic`.")
            // Calculate the index of the next bolt on the Flange Graphic to set as `active`.
            // The graphic shows at most 12 bolts, so results wrap every 12.
            val targetRemainder = _peakMeasureVM.visibleResultComponents.size % 12
            val targetRepetitions = _commsVM.selectedTargetResult.value!!.target.repetitions
            val boltsTillGo = targetRepetitions - _peakMeasureVM.visibleResultComponents.size
            val targetQuotient = (_peakMeasureVM.visibleResultComponents.size / 12)
            // A sum of exactly 12 takes the else branch and still shows 12.
            if ((boltsTillGo + targetRemainder) > 12) {
                // Set `displayFixtureBolts` value to 12 as at least 12 bolts are left.
                log("`assessCompletionState()`: 12+ bolts to go. Calling `displayBolts(12)`.")
                displayFixtureBolts(12)
            } else {
                    log("`assessCompletionState()`: 11- bolts to go. Calling `displayBolts(${boltsTillGo + targetRemainder})`.")
                    displayFixtureBolts(boltsTillGo + targetRemainder)
            }
            // Read after `displayFixtureBolts`, so this is the freshly built 12-entry list; it is
            // edited in place and then written back below so observers see the change.
            val flangeGraphicBolts = _peakMeasureVM.flangeGraphicBolts.value!!
            // Only attempt configuring state of bolts already confirmed if `targetRemainder` is > 0.
            if (targetRemainder > 0) {
                // Mark the bolts already performed in the current round of 12 as passed or failed.
                for (i in 0 until targetRemainder) {
                    log("`assessCompletionState()`: Calling `extractNthShownBolt($i)`.")
                    val nthShownBoltIndex = binding.flangeGraphic.extractNthShownBolt(i)
                    // Maps the i-th shown bolt to its result in the current round of 12.
                    val pIndex = (targetQuotient*12) + i
                    val objPRes=_peakMeasureVM.visibleResultComponents[pIndex]
                    val pass = objPRes.result.successState

                    if(pass){//passed
                        flangeGraphicBolts[nthShownBoltIndex] = 3
                    }else{
                        flangeGraphicBolts[nthShownBoltIndex]  = 2
                    }
                }
            }

            // Configure state of next bolt to `active`.
            val nthActiveBoltIndex = binding.flangeGraphic.extractNthShownBolt(targetRemainder);log("`assessCompletionState()`: Configuring `active` state of `bolt[$nthActiveBoltIndex]`.")

            flangeGraphicBolts[nthActiveBoltIndex] = 1  // 0 = pending, 1 = active, 2 = failed, 3 = passed

            _peakMeasureVM.flangeGraphicBolts.value = flangeGraphicBolts
            _peakMeasureVM.cycleResults = ArrayList()
            _peakMeasureVM.activeResultID.value = null
            } else if (savedIndx == 11) {
                // CASE: The last of the 12 bolts on the graphic has been completed.
                log("`assessCompletionState()`: 12th bolt on `FlangeGraphic` has been completed.")
                val boltsTillGo = boltCount - totalBolts
                // A count of 0 or below is not handled here; `displayFixtureBolts` then shows all
                // 12.
                if (boltsTillGo > 12) {
                    // Set `displayFixtureBolts` value to 12 as at least 12 bolts are left.
                    log("`assessCompletionState()`: 12+ bolts to go. Calling `displayBolts(12)`.")
                    displayFixtureBolts(12)
                } else {
                    // Set `displayFixtureBolts` value to the remaining # of bolts.
                    log("`assessCompletionState()`: 11- bolts to go. Calling `displayBolts($boltsTillGo)`.")
                    displayFixtureBolts(boltsTillGo)
                }
            } else {
                log("`assessCompletionState()`: Determining index of next bolt to `activate`.")

                val flangeGraphicBolts = _peakMeasureVM.flangeGraphicBolts.value!!
                // Index of the next bolt to activate.
                val nthActiveBolt = binding.flangeGraphic.activateFirstBolt(savedIndx) + savedIndx

                log("`assessCompletionState()`: Configuring `active` state of `bolt[$nthActiveBolt]`.")
                flangeGraphicBolts[nthActiveBolt] = 1  // 0 = pending, 1 = active, 2 = failed, 3 = passed
                log("`assessCompletionState()`: Updating `flangeGraphicBolts` value.")
                _peakMeasureVM.flangeGraphicBolts.value = flangeGraphicBolts
            }
            log("`assessCompletionState()`: Completed.")
        }


    // `displayFixtureBolts()` func to display the given number of bolts on `FlangeGraphic`
    // and then call `setBoltsPending()`.
    fun displayFixtureBolts(totalBolts: Int){
        // `first` lets only the first shown position become active.
        log("`displayFixtureBolts()`: Executing. Count = $totalBolts"); var first = true
        var flangeGraphicBoltArray = mutableListOf<Int>()
        val flangeGraphic=binding.flangeGraphic
        // Choose which of the 12 bolts are shown for the given count.
        when (totalBolts) {
            1 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            2 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0)
            3 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0)
            4 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0)
            5 -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 0, 1, 0, 1, 0, 0, 0, 1, 0, 1, 0)
            6 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1)
            7 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1)
            8 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1)
            9 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1)
            10 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1)
            11 -> flangeGraphic.boltDisplayedFlags = arrayOf(0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
            else -> flangeGraphic.boltDisplayedFlags = arrayOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
        }
        // Record the state of each bolt: first displayed bolt active (1), other displayed bolts pending (0), hidden bolts -1.
        for (b in 0 until binding.flangeGraphic.boltDisplayedFlags.size) {
            if (binding.flangeGraphic.boltDisplayedFlags[b] == 1) {
                if (first) {
                    flangeGraphicBoltArray.add(1)
                    first = false
                } else {
                    flangeGraphicBoltArray.add(0)
                }
            } else {
                flangeGraphicBoltArray.add(-1)
            }
        }

        // The state list is published before `setBoltsPending2` runs.
        _peakMeasureVM.flangeGraphicBolts.value = flangeGraphicBoltArray
        log("`displayFixtureBolts()`: Calling `setBoltsPending()`.")
        binding.flangeGraphic.setBoltsPending()
        log("`displayFixtureBolts()`: Completed.")
    }

    /**
     * Reads the `JobTargetOTM` / `TargetResultOTM` lists passed to this fragment, or, without
     * arguments, reuses the `CommsManager` of the connected service.
     */
    fun extractArguments() {
        log("`extractArguments():` Commenced.")
        val jobTargetArgs: Array<String>?
        val targetResultArgs: Array<String>?
        if (requireArguments().isEmpty()) {
            // With no arguments and both `CommsVM` lists empty, this falls through to the final
            // branch below (observer code 20). If either list is non-empty, the existing state is
            // reused and the method returns early without binding any observer.
            if (_commsVM.jobTargets.size < 1 && _commsVM.targetResults.size < 1) {
                jobTargetArgs = null
                targetResultArgs = null
            } else {
                // Requires `bleConnService` to hold a value here, or the `!!` throws. A null
                // `commsManager` skips tool selection but still hides the loading screen.
                if (_commsVM.bleConnService.value!!.commsManager != null) {
                    log("`extractArguments():` Extracting a pre-extant `CommsManager` instance.")
                    commsManager = _commsVM.bleConnService.value!!.commsManager!!

                    // Pick the tool-specific manager.
                    when (commsManager.getProductType()) {
                        -1, 1 -> if (commsManager is EmuProtronicCM) {
                            log("`toolIdentExtraction():` proID. Extracting `EmuProtronicCM`.")
                            protronicCM = commsManager as EmuProtronicCM
                        } else {
                            log("`toolIdentExtraction():` proID. Extracting `ProtronicCM`.")
                            protronicCM = commsManager as ProtronicCM
                        }
                        2 -> {
                            log("`extractArguments()`: ebtID. Populating `evotorqueCM`.")
                            evotorqueCM = commsManager as EvotorqueCM
                        }
                        else -> {
                            log("`extractArguments()`: Unknown branch condition. Calling " +
                                "`inflateUnknownProductDialog()`.")
                            inflateUnknownProductDialog()
                        }
                    }
                }
                // The loading screen is hidden only on this early-return path.
                log("`extractArguments():` Hiding `LoadingScreen` instance.")
                (requireActivity() as LandingPageA).loadingScreen.stop()
                log("`extractArguments():` Completed.")
                return
            }
        } else {
            log("`extractArguments():` Attempting to extract non-null arguments of this " +
                "`Fragment` instance.")
            jobTargetArgs = PeakMeasureFArgs.fromBundle(requireArguments()).jobArray
            targetResultArgs = PeakMeasureFArgs.fromBundle(requireArguments()).targetArray
        }
        log("`extractArguments():` Calling `assessArguments()`.")
        log("`assessArguments():` Executing.")
        // Job targets take precedence. Target results are read only when the job target list is
        // null or empty.
        if (!jobTargetArgs.isNullOrEmpty()) {
            log("`assessArguments():` Decoding received non-null `JobTargetOTM` list.")
            val jobTargets = ArrayList<JobTargetOTM>()
            // Each array entry is one JSON-encoded object. A malformed entry throws from
            // `decodeFromString` before anything is stored in `_commsVM`.
            for (json in jobTargetArgs) {
                jobTargets.add(Json.decodeFromString<JobTargetOTM>(json))
            }
            // Both branches sort with the same comparator. The API-level split only selects which
            // sort call is used, so the order is identical.
            if (Build.VERSION.SDK_INT >= 24) {
                log("`assessArguments():` API Level 24+. Calling `List.sortWith(Comparator)`.")
                jobTargets.sortWith(jobAdapter.jobByDate)
            } else {
                log("`assessArguments():` API Level 23-. Calling " +
                    "`Collections.sort(List, Comparator)`.")
                Collections.sort(jobTargets, jobAdapter.jobByDate)
            }
            // Assigned after sorting, so readers of `jobTargets` always see the comparator order.
            _commsVM.jobTargets = jobTargets
            log("`assessArguments():` Binding observer to `CommsVM.bleConnService`.")
            // `viewLifecycleOwner` throws if the view does not exist yet, so this method must run
            // after the view is created. Each branch binds with its own code: 18 here, 19 for
            // target results, 20 when neither list is present.
            PeakMeasureObservers.observe(this, 18, _commsVM.bleConnService, viewLifecycleOwner)
        } else if (!targetResultArgs.isNullOrEmpty()) {
            log("`assessArguments():` Decoding received non-null `TargetResultOTM` list.")
            val targetResults = ArrayList<TargetResultOTM>()
            for (json in targetResultArgs) {
                targetResults.add(Json.decodeFromString<TargetResultOTM>(json))
            }
            if (Build.VERSION.SDK_INT >= 24) {
                log("`assessArguments():` API Level 24+. Calling `List.sortWith(Comparator)`.")
                targetResults.sortWith(jobAdapter.targetByIndex)
            } else {
                log("`assessArguments():` API Level 23-. Calling " +
                    "`Collections.sort(List, Comparator)`.")
                Collections.sort(targetResults, jobAdapter.targetByIndex)
            }
            // Target results are stored through `updateTargetResults` rather than by direct
            // assignment as job targets are.
            _commsVM.targetResults = targetResults
            log("`assessArguments():` Binding observer to `CommsVM.bleConnService`.")
            PeakMeasureObservers.observe(this, 19, _commsVM.bleConnService, viewLifecycleOwner)
        } else {
            log("`assessArguments():` Blank/Null arguments received. Executing `else` condition.")
            log("`assessArguments():` Binding observer to `CommsVM.bleConnService`.")
            PeakMeasureObservers.observe(this, 20, _commsVM.bleConnService, viewLifecycleOwner)
        }
        log("`assessArguments():` Completed.")
        log("`extractArguments():` Completed.")
    }

    fun inflateCalWarningDialog() {
        log("`inflateCalWarningDialog()`: Commenced.")

        // Instantiate.
        log("`inflateCalWarningDialog()`: Instantiating `CalWarningDF`.")
        // Built before the stack check and discarded if a dialog of this type is already queued.
        // At most one instance per dialog type is ever on the stack.
        val dialog = CalWarningDialogFragment()

        // Stack flag.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                CalWarningDialogFragment::class)) {

            // Push.
            log("`inflateCalWarningDialog()`: No `CalWarningDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateCalWarningDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                // Each dialog type uses its own fragment tag.
                dialog.show(parentFragmentManager, "df_calibration_warning")
            } else {
                log("`inflateCalWarningDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateCalWarningDialog()`: Completed.")
    }

    fun inflateCustomHeadDialog(length: Double) {
        log("`inflateCustomHeadDialog()`: Commenced. Instantiating `CustomHeadDF`.")

        // Instantiate.
        val dialog = CustomHeadDialog().apply {

            // Arguments.
            arguments = bundleOf(Pair(first = "Length", second = length))
        }

        // Stack flag.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                CustomHeadDialog::class)) {

            // Push.
            log("`inflateJobSelectionDialog()`: No `CustomHeadDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateJobSelectionDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_custom_head")
            } else {
                log("`inflateJobSelectionDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateCustomHeadDialog()`: Completed.")
    }

    fun inflateJobCompleteDialog() {
        log("`inflateJobCompleteDialog()`: Commenced.")

        // Arguments.
        val size: Int = _commsVM.targetResults.size // Size of the current `Job`.
        // The index comes from `activeTargetID` only for jobs with more than one target result.
        // Example: size 3 with `activeTargetID` 2 gives index 2, while size 1 always gives 0.
        // `activeTargetID` must hold a value in the first case.
        val index: Int = when(size > 1) {
            true -> _peakMeasureVM.activeTargetID.value!!
            else -> 0

        } // Current index.
        log("`inflateJobCompleteDialog()`: Instantiating `JobCompleteDF`.")
        // Requires a selected job target, or the `!!` throws.
        val isLinked: Boolean = _commsVM.selectedJobTarget.value!!.job.isLinked // Is job linked?

        // Instantiate.
        val dialog = JobCompleteDF().apply {
            arguments = Bundle().apply {
                putInt("Job Size", size)
                putInt("Target Index", index)
                putBoolean("Is Linked", isLinked)
            }
        }

        val stack = (requireActivity() as LandingPageA).dialogStack
        if (!(requireActivity() as LandingPageA).containsDialogOfType(JobCompleteDF::class)) {
            log("`inflateJobCompleteDialog()`: No `JobCompleteDF` on dialog stack. Pushing new " +
                    "instance.")
            stack.add(dialog)
            if (stack.size == 1) {

                log("`inflateJobCompleteDialog()`: No `DialogFragment` displayed. Displaying new " +
                        "instance.")
                dialog.show(parentFragmentManager, "df_job_complete")
            } else {
                log("`inflateJobCompleteDialog()`: `DialogFragment` displayed on screen. " +
                        "Returning.")
            }
        }
        log("`inflateJobCompleteDialog()`: Completed.")
    }

    fun inflateJobSelectionDialog() {
        log("`inflateJobSelectionDialog()`: Commenced. Instantiating `JobSelectionDF`.")

        // Instantiate.
        val dialog = JobSelectionDialog()

        // Stack flag.
        if(!(requireActivity() as LandingPageA).containsDialogOfType(
                JobSelectionDialog::class)) {

            // Push.
            log("`inflateJobSelectionDialog()`: No `JobSelectionDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateJobSelectionDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_job_selection")
            } else {
                log("`inflateJobSelectionDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateJobSelectionDialog()`: Completed.")
    }

    fun inflateRetryCycleDialog(batchSize: Int, complete: Boolean) {

        // Keep the `batchSizeValue` value of the associated `ViewModel` in step with `batchSize`.
        log("`inflateRetryCycleDialog():` Re-initializing `batchSizeValue` with " +
            "`${batchSize -1}`.")
        // Set before the tool command and whether or not it succeeds. Example: `batchSize` 5 gives
        // `batchSizeValue` 4.
        _peakMeasureVM.batchSizeValue.value = batchSize - 1

        // Set the `cycleRepeat` value across to the connected device.
        try {
            // Only tool ids 1 and -1 receive the cycle-repeat command. `protronicCM` must be set
            // for those ids, because only an uninitialized `commsManager` is caught below; in that
            // case the dialog is still shown.
            if(commsManager.getProductType() == 1 || commsManager.getProductType() == -1) {
                log("`inflateRetryCycleDialog():` Pushing 'CYCLE_REPEAT' command to stack.")
                protronicCM!!.setCycleRepeat(batchSize)
            }
        } catch(_: UninitializedPropertyAccessException) {
            log("`inflateRetryCycleDialog():` CommsManager uninitialized, unable to transmit " +
                "`repeat` command to connected tool.")
        }

        // Instantiate.
        log("`inflateRetryCycleDialog()`: Instantiating `RetryCycleDF`.")
        val dialog = RetryCycleDialogFragment().apply {

            // Arguments.
            arguments = Bundle().apply {
                // The "ID" key carries `batchSize` itself, not the `batchSizeValue` value set above.
                putInt("ID", batchSize)
                putBoolean("Complete", complete)
            }
        }

        // Stack flag.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                RetryCycleDialogFragment::class)) {

            // Push.
            log("`inflateRetryCycleDialog()`: No `RetryCycleDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateRetryCycleDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_retry_cycle")
            } else {
                log("`inflateRetryCycleDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateRetryCycleDialog()`: Completed.")
    }

    fun inflateReviewResultDialog() {
        log("`inflateReviewResultDialog()`: Commenced. Instantiating `ReviewResultDF`.")

        /*
         * Arguments.
         */

        // Selected `TargetResult` instance.
        val targetRelation: TargetResultOTM = _commsVM.selectedTargetResult.value!!

        // Active `ResultComponent` instances.
        val visibleResults = _peakMeasureVM.visibleResultComponents

        // Instantiate.
        val dialog = ReviewResultDialog().apply {

            arguments = Bundle().apply {
                // Both values travel as JSON strings, so `ReviewResultDialog` must decode them as
                // `TargetResultOTM` and `List<ResultComponentOTM>`.
                putString("Target", Json.encodeToString(targetRelation))
                putString("Results", Json.encodeToString<List<ResultComponentOTM>>(visibleResults))
            }
        }

        // Stack flag.
        if(!(requireActivity() as LandingPageA).containsDialogOfType(
                ReviewResultDialog::class)) {

            // Push.
            log("`inflateReviewResultDialog()`: No `ReviewResultDF` on dialog stack. Pushing new " +
                "instance.")
            (requireActivity() as LandingPageA).dialogStack.add(element = dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateReviewResultDialog()`: No `DialogFragment` displayed. Displaying new " +
                    "instance.")
                dialog.show(parentFragmentManager, "df_result_selector")
            } else {
                log("`inflateReviewResultDialog()`: `DialogFragment` displayed on screen. " +
                    "Returning.")
            }
        }
        log("`inflateReviewResultDialog()`: Completed.")
    }

    fun inflateTransmissionErrorDialog() {
        log("`inflateTransmissionErrorDialog()`: Commenced.")

        // Instantiate.
        log("`inflateTransmissionErrorDialog()`: Instantiating `TransmissionErrorDF`.")
        val dialog = TransmissionErrorDialog()

        val stack = (requireActivity() as LandingPageA).dialogStack
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                TransmissionErrorDialog::class)) {
            log("`inflateTransmissionErrorDialog()`: No `TransmissionErrorDF` on dialog stack. " +
                    "Pushing new instance.")
            stack.add(dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if (stack.size == 1) {
                log("`inflateTransmissionErrorDialog()`: No `DialogFragment` displayed. " +
                        "Displaying new instance.")
                dialog.show(parentFragmentManager, "df_transmissionError")
            } else {
                log("`inflateTransmissionErrorDialog()`: `DialogFragment` displayed on screen. " +
                        "Returning.")
            }
        }
        log("`inflateTransmissionErrorDialog()`: Completed.")
    }

    fun inflateUnknownProductDialog() {
        log("`inflateUnknownProductDialog()`: Commenced.")

        // Instantiate.
        log("`inflateUnknownProductDialog()`: Instantiating `UnknownProductDF`.")
        val dialog = UnknownProductDialog()

        val stack = (requireActivity() as LandingPageA).dialogStack
        if (!(requireActivity() as LandingPageA).containsDialogOfType(
                UnknownProductDialog::class)) {
            log("`inflateUnknownProductDialog()`: No `UnknownProductDF` on dialog stack. Pushing " +
                    "new instance.")
            stack.add(dialog)

            // Display (if the associated `DialogFragment` isn't already on screen).
            if (stack.size == 1) {
                log("`inflateUnknownProductDialog()`: No `DialogFragment` displayed. Displaying " +
                        "new instance.")
                dialog.show(parentFragmentManager, "df_unknown_product")
            } else {
                log("`inflateUnknownProductDialog()`: `DialogFragment` displayed on screen. " +
                        "Returning.")
            }
        }
        log("`inflateUnknownProductDialog()`: Completed.")
    }

	fun log(message: String) {

		BugReporter.writeLog(message, PeakMeasureF::class.simpleName,
			LoggerFactory.getLogger(PeakMeasureF::class.java))
	}


	/**
	 * Inserts a newly-received result and its components into the database, stores it in
	 * `PeakMeasureVM` and marks the matching bolt in the `FlangeGraphic`.
	 *
	 * @param resultRelation [ResultComponentOTM] Result received from the serial transmitter.
	 */
	fun processReceivedResult(resultRelation: ResultComponentOTM) {

		log("`processReceivedResult()`: Executing.")

		log("`processReceivedResult()`: Inserting `resultRelation.result` into the database.")
		val readingVM = _renvaRelVM
		val result = resultRelation.result
		// The insert is launched without being awaited, so it may finish after the rest of this
		// method.
		readingVM.viewModelScope.launch { readingVM.insertReading(result) }

		log("`processReceivedResult()`: Inserting `resultRelation.components` into the database.")
		val componentsVM = _renvaRelVM
		val components = resultRelation.components
		componentsVM.viewModelScope.launch { componentsVM.insertComponents(components) }

		log("`processReceivedResult()`: Dismissing inflated `RetryCycleDF` instance if displayed.")

		// The retry dialog is dismissed only when it is the sole entry on the dialog stack, so
		// index 0 is that dialog; with other dialogs stacked, it stays shown.
		if ((requireActivity() as LandingPageA).containsDialogOfType(RetryCycleDialogFragment::class)
			&& (requireActivity() as LandingPageA).dialogStack.size == 1) {

			(requireActivity() as LandingPageA).dialogStack[0].dismiss()

			log("`processReceivedResult():` Popping `RetryCycleDF` from `Stack`.")
			(requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
		}

		val boltIndex: Int

		// One (or more) Results await smart sensor re-attempt.
		if (_peakMeasureVM.resultComponents.isNotEmpty()) {

			log("`processReceivedResult()`: One (or more) `Results` await re-attempting. Storing result in `PeakMeasureVM`.")

			var visibleResultIndex = -1

			// If activeResultID is past the end of tags, the exception is caught here and nothing is
			// overwritten. A null activeResultID is not caught.
			try { // Get the UUID of the erroneous result, so the correct one can be overwritten.
				val tags = _peakMeasureVM.tags
				val activeIndex = _peakMeasureVM.activeResultID.value!!

				val activeUuid = tags[activeIndex]

				// Find the index within `visibleRC` of the `ResultComponentOTM` with the `resultUUID` of `activeUuid`.
				_peakMeasureVM.visibleResultComponents.forEach {
					if (it.result.resultUUID == activeUuid) {
						visibleResultIndex = _peakMeasureVM.visibleResultComponents.indexOf(it)
					}
				}

				// A visibleResultIndex of -1 means no visible result has the active UUID, so the
				// new result is dropped from the visible list.
				if (visibleResultIndex != -1) {

					val resultComponentOTM = ResultComponentOTM(resultRelation.result, resultRelation.components)

					log("`processReceivedResult()`: Tightening a new bolt. Storing result in `PeakMeasureVM`.")

					log("Overwriting index $visibleResultIndex")

					_peakMeasureVM.visibleResultComponents[visibleResultIndex] = resultComponentOTM
				}

			} catch (e: IndexOutOfBoundsException) {

				log("`processReceivedResult()`: IndexOutOfBoundsException $e caught.")
			}

			log("`processReceivedResult()`: Calculating index of bolt to retry in `FlangeGraphic`.")
			// The modulo keeps the bolt index within 0..11; for example, an activeResultID of 13 gives 1.
			boltIndex = (_peakMeasureVM.activeResultID.value!! % 12)

		} else { // No Results await smart sensor re-attempt

			val resultComponentOTM = ResultComponentOTM(resultRelation.result, resultRelation.components)


			log("`processReceivedResult()`: Tightening a new bolt. Storing result in `PeakMeasureVM`.")

			_peakMeasureVM.visibleResultComponents.add(resultComponentOTM)

			log("`processReceivedResult()`: Calculating index of the tightened bolt in `FlangeGraphic`.")

			// cycleCount counts from 1, so cycle 1 maps to bolt 0 and cycle 13 wraps back to bolt
			// 0. A cycleCount of 0 gives -1, because Kotlin's % keeps the sign.
			boltIndex = (resultRelation.result.cycleCount - 1) % 12
		}

		log("`processReceivedResult()`: Calling `activateFirstBolt($boltIndex)`.")

		val nextBoltOffset = binding.flangeGraphic.activateFirstBolt(boltIndex)

		val nextBoltIndex = boltIndex + nextBoltOffset

		// Mark the circular graphic in the bolt's position with it's result.
		if (resultRelation.result.successState)
		{
			log("`processReceivedResult()`: Success detected! Applying  `FlangeGraphic.SUCCESS` to `bolts[$nextBoltIndex]``.")

			// The list is changed in place and then set back, so LiveData observers are notified;
			// changing it in place alone notifies no one.
			_peakMeasureVM.flangeGraphicBolts.value!!.apply{ set(nextBoltIndex, 3) }.apply(_peakMeasureVM.flangeGraphicBolts::setValue)
		}
		else
		{
			log("`processReceivedResult()`: Failure detected! Applying  `FlangeGraphic.FAILURE` to `bolts[$nextBoltIndex]``.")

			_peakMeasureVM.flangeGraphicBolts.value!!.apply{ set(nextBoltIndex, 2) }.apply(_peakMeasureVM.flangeGraphicBolts::setValue)
		}

		log("`processReceivedResult()`: Updating `_peakMeasureVM.batchSizeValue` with ${resultRelation.result.cycleCount}.")
		// position must be set before the completion check below, which reads it for new bolts.
		_peakMeasureVM.batchSizeValue.value = (resultRelation.result.cycleCount)

		when {
			_peakMeasureVM.resultComponents.isNotEmpty() -> {

				log("`processReceivedResult()`: 1+ `Results` awaited. Extracting `cycleIndex`.")

				// activeResultID moves on only while it stays below the retry count. With 3 awaited
				// results and activeResultID 2, cycleIndex becomes 3 and activeResultID stays at 2.
				var cycleIndex = _peakMeasureVM.activeResultID.value!!

				cycleIndex++

				log("`processReceivedResult()`: Assessing completion state of re-attempted `Results`.")
				assessCompletionState(cycleIndex, _peakMeasureVM.resultComponents.size, nextBoltIndex)

				when {
					cycleIndex < _peakMeasureVM.resultComponents.size -> {

						log("`processReceivedResult()`: 1+ `Result(s)` awaited. Updating `activeResultID`.")
						_peakMeasureVM.activeResultID.value = (cycleIndex)
					}
				}
			}
			else -> {
				log("`processReceivedResult()`: Assessing completion state of transmitted `Target`.")
				assessCompletionState(_peakMeasureVM.batchSizeValue.value!!, _commsVM.selectedTargetResult.value!!.target.repetitions, nextBoltIndex)
			}
		}

		log("`processReceivedResult()`: Completed.")
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		log("`onCreate():` Applying `FLAG_KEEP_SCREEN_ON` to parent Activity.")
		(requireActivity() as LandingPageA).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

	}



	fun transmitReceivedEntity(service: BLEConnService?, entityType: Int) {
		// `entityType` reflects the transmission `type` (job/target).
		log("`transmitReceivedEntity():` Executing.")

		// A null isCMCreated value throws here.
		if (_commsVM.isCommsManagerCreated.value!! && service != null) {

			log("`transmitReceivedEntity():` `CommsManager` and `BLEConnService` are both instantiated.")

			if (service.commsManager != null) {

				log("`transmitReceivedEntity():` Storing class-scope reference to `service`'s `CommsManager`.")

				commsManager = service.commsManager!!

				log("`transmitReceivedEntity():` Calling `toolIdentExtraction()`.")

				log("`toolIdentExtraction()`: Executing.")
				(requireActivity() as LandingPageA).loadingScreen.start()

				val productId = commsManager.getProductType()

				// A product ID of -1 or 1 takes the ProtronicCM branch, 2 takes EvotorqueCM, and
				// any other value shows the unknown-product dialog; entity handling below still
				// runs in every case.
				if (productId != -1 && productId != 1) {

					if (productId != 2) {

						log("`toolIdentExtraction()`: Unknown branch condition. Calling `inflateUnknownProductDialog()`.")
						inflateUnknownProductDialog()
					} else {

						log("`toolIdentExtraction()`: ebtID branch condition. Populating `evotorqueCM`.")
						// This cast throws if the manager for product ID 2 is not an EvotorqueCM.
						evotorqueCM = commsManager as EvotorqueCM

						// Commands are pushed in this order, so the result stream is enabled only
						// after the calibration date, configuration and serial requests.
						log("`toolIdentExtraction()`: Pushing 'Get Calibration Date (CD)' command to stack.")
						val calDateCM = evotorqueCM!!
						calDateCM.log("`getCalDate()`: Executing.")
						// The command is encoded in the manager's charset and ends in CR LF.
						val bytes = "CD\r\n".toByteArray(calDateCM.charset)
						calDateCM.log("`getCalDate()`: Completed. Calling `pushTransmissionStack(CD\r\n)`.")
						calDateCM.pushTransmissionStack(bytes, calDateCM.idCalDate, 1)

						log("`toolIdentExtraction()`: Pushing 'Get Configuration (RC)' command to stack.")
						evotorqueCM!!.getConfig()

						log("`toolIdentExtraction()`: Pushing 'Get Tool Serial (RS)' command to stack.")
						evotorqueCM!!.getToolSerial()

						log("`toolIdentExtraction()`: Pushing 'Enable Result Stream (RE:1)' command to stack.")
						evotorqueCM!!.enableResultsStream()
					}
				} else {

					// EmuProtronicCM is checked before the plain ProtronicCM cast because an
					// emulator instance also passes that cast and would then get no emulate
					// button.
					if (commsManager is EmuProtronicCM) {

						log("`toolIdentExtraction():` proID branch condition. Extracting `EmuProtronicCM` instance.")
						protronicCM = commsManager as EmuProtronicCM

						// Button that drives the emulated tool.
						val button: ImageButton = FloatingActionButton(requireContext())
						button.layoutParams = ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						// The click (PeakMeasureClickListener's default branch) feeds emulated
						// results through `toolIdentExtraction()`.
						button.setOnClickListener(PeakMeasureClickListener(this, 9))

						binding.root.addView(button)
					} else {

						log("`toolIdentExtraction():` proID branch condition. Extracting `ProtronicCM` instance.")
						protronicCM = commsManager as ProtronicCM
					}

					log("`toolIdentExtraction()`: Pushing 'WRENCH_IDENT' command to stack.")
					protronicCM!!.setWrenchIdent(false, "")

					log("`toolIdentExtraction()`: Pushing 'WRENCH_SN' command to stack.")
					protronicCM!!.requestWrenchSerial()

					log("`toolIdentExtraction()`: Pushing 'MODEL_NUMBER' command to stack.")
					protronicCM!!.requestModelNumber()

					log("`toolIdentExtraction()`: Pushing 'CAL_DATE' command to stack.")
					protronicCM!!.requestCalDate()

					log("`toolIdentExtraction()`: Pushing 'CAL_INTERVAL' command to stack.")
					protronicCM!!.setCalInterval(false, null)
				}

				log("`toolIdentExtraction()`: Completed.")

				when (entityType) {

					// A job resets activeJobID as well, while a target keeps the current one.
					Entity.jobID -> {

						log("`transmitReceivedEntity().${"jobID"}:` Re-initializing `PeakMeasureVM` variables.")

						_peakMeasureVM.visibleResultComponents = mutableListOf()
						_peakMeasureVM.tags = mutableListOf()

						log("`transmitReceivedEntity().${"jobID"}:` Re-initializing `activeJobID`.")
						_peakMeasureVM.activeJobID.value = 0

						log("`transmitReceivedEntity().${"jobID"}:` Re-initializing `activeTargetID`.")
						_peakMeasureVM.activeTargetID.value = 0
					}

					Entity.target -> {

						log("`transmitReceivedEntity().${"targetID"}:` Re-initializing `PeakMeasureVM` variables.")
						_peakMeasureVM.visibleResultComponents = mutableListOf()
						_peakMeasureVM.tags = mutableListOf()

						log("`transmitReceivedEntity().${"targetID"}:` Initializing `activeTargetID` with `0`.")
						_peakMeasureVM.activeTargetID.value = 0
					}

					else -> {

						log("`transmitReceivedEntity().${"else"}:` Calling `inflateTransmissionErrorDialog()` to display an error message on screen.")
						inflateTransmissionErrorDialog()
					}
				} // when

				// Returning here skips the observer registration below, which is only needed while
				// the manager does not exist yet.
				return
			}
		}

		log("`transmitReceivedEntity():` Awaiting `ProtronicCM` instantiation.")

		log("`transmitReceivedEntity():` Initializing `isCommsManagerCreated` with a value of `false`.")
		// Setting false before observing means the observer's first delivery is false rather than
		// an earlier true.
		_commsVM.isCommsManagerCreated.value = false

		log("`transmitReceivedEntity():` Binding an observer to `isCommsManagerCreated`.")
		// The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
		// Each call through this path adds another observer.
		_commsVM.isCommsManagerCreated.observe(viewLifecycleOwner, CommsCreatedObserver(this, entityType))

		log("`transmitReceivedEntity():` Completed.")
	} // transmitReceivedEntity()

	/**
	 * The connected `BLEConnService`; throws if the service is not set.
	 */
	fun getBleService(): BLEConnService = _commsVM.bleConnService.value!!

	/**
	 * Blanks the target name, magnitude and batch-target texts when no target is selected.
	 */
	fun clearTargetDisplay() {
		binding.targetNameValue.text = ""
		binding.targetMagnitudeValue.text = ""
		binding.batchSizeTarget.text = ""
	}

	fun updateSortParameters(header: ColumnHeader) {

		log("`updateSortParameters()`: Executing.")

		/* The user's tapped a different `ColumnHeader` to the previous. Sort order should always be assumed
		 * to be descending at the moment they tap. */
		var sortDirection =
			if (header.id == _peakMeasureVM.sortColumnID.value)
			{
				log("`updateSortParameters()`: Inverting sort direction due to existing sort key being clicked upon.")
				!_peakMeasureVM.sortAscending.value!!
			}
			else true

		log("`updateSortParameters()`: Calling `updateSortParameters()` with the newly-selected column ID and sort direction.")
		// This calls the two-argument overload, so this method does not recurse.
		updateSortParameters(header, sortDirection)

		log("`updateSortParameters()`: Completed.")
	}

    /**
     * Extracts the [ViewModel] property variables, registers the `FragmentResult` listeners and inflates
     * the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        log("`onCreateView():` Executing.")

        // Extract/instantiate `ViewModel` instances
        log("`onCreateView():` Instantiating/Extracting `PeakMeasureVM`.")
        // PeakMeasureVM is scoped to the hosting LandingPageA, so its state (active target, result
        // lists, tags) is shared with other fragments of that activity and outlives this
        // fragment's view. The cast throws ClassCastException if this fragment is hosted by any
        // other activity.
        _peakMeasureVM = ViewModelProvider((requireActivity() as LandingPageA)).get(ResultComponentsState::class.java)

        log("`onCreateView():` Instantiating/Extracting `JobBrowserVM`.")
        // JobBrowserVM is scoped to this fragment, so each PeakMeasureF instance gets its own
        // copy, cleared when the fragment is destroyed.
        _renvaRelVM = ViewModelProvider(this).get(RenvaRelVM::class.java)

        log("`onCreateView():` Instantiating/Extracting `CommsVM`.")
        // CommsVM is shared at activity scope, like PeakMeasureVM.
        _commsVM = ViewModelProvider((requireActivity() as LandingPageA)).get(RenvaRelState::class.java)

        // Indicate to the FragmentManager that this Fragment has an options menu
        setHasOptionsMenu(true)

        // Extract/instantiate `FragmentResultListener` listeners
        log("`onCreateView():` Instantiating `FragmentResultListeners`.")

        // A result reaches a listener only when its request key string matches exactly the key the
        // dialog passes to setFragmentResult. Registering again under the same key replaces the
        // earlier listener, so re-running onCreateView does not stack duplicates. Every listener
        // pops the sending dialog from the Dialog Stack exactly once on each path.
        setFragmentResultListener("2131361803") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().CalWarningDF:` Result $result received.")

            // getInt returns 0 for a missing "resultCode", and Activity.RESULT_CANCELED is 0, so a
            // bundle without that key is handled as a cancel. RESULT_OK is -1.
            if (result == Activity.RESULT_CANCELED) {

                log("`fragmentResultListener().CalWarningDF:` RESULT_CANCELED. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().CalWarningDF:` RESULT_CANCELED. Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.actionMeasureToJobs()
                )
            } // processed RESULT_CANCELED
            else log("`fragmentResultListener().CalWarningDF:` Accepted.")

            // Pop the processed DialogFragment
            log("`fragmentResultListener().CalWarningDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // CalWarningDF listener

        setFragmentResultListener("2131361804") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().CustomHeadDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {

                log("`fragmentResultListener().CustomHeadDF:` RESULT_CANCELED. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().CustomHeadDF:` RESULT_CANCELED. Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.actionMeasureToJobs()
                )
            } // processed RESULT_CANCELED
            else {
                log("`fragmentResultListener().CustomHeadDF`: Updating `_commsVM.fittedHeadLength.")
                // currentHeadLength (the fitted head) is set before transmitTarget() runs: the target's
                // custom head, or the default head for a target without one. The `!!`
                // throws if no target result is selected when the dialog answers.
                val headTarget = _commsVM.selectedTargetResult.value!!.target
                _commsVM.currentHeadLength = if (headTarget.usesCustomHead) headTarget.customHeadLength else _commsVM.defaultHeadLength

                // Transmit the Target
                log("`fragmentResultListener().CustomHeadDF`: Calling `transmitTarget()`.")
                TargetTransmitter.transmitTarget(_commsVM.selectedTargetResult.value!!.target, commsManager)
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().CustomHeadDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // CustomHeadDF listener

        setFragmentResultListener("2131361807") { _, bundle ->
            val result = bundle.getInt("resultCode")
            // This lookup runs before the result code is checked, so it throws on every result,
            // including RESULT_OK, when activeTargetID is null or outside targetResults.
            val activeTarget = _commsVM.targetResults[_peakMeasureVM.activeTargetID.value!!]
            log("`fragmentResultListener().JobSelectionDF:` Result $result received.")

            // A cancel opens the job-complete dialog only once every repetition has a visible
            // result. For example, with repetitions 5 and 5 visible components it opens; with 3 it
            // does not, and the cancel only pops the dialog.
            if ((result == Activity.RESULT_CANCELED) && (activeTarget.target.repetitions == _peakMeasureVM.visibleResultComponents.size)) {
                log("`fragmentResultListener().JobSelectionDF:` RESULT_CANCELED.")
                inflateJobCompleteDialog()

                // Pop the processed DialogFragment
                log("`fragmentResultListener().JobSelectionDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)

                // The dialog was already popped above, so returning here keeps this path to a
                // single pop.
                return@setFragmentResultListener
            } // completed falsey call

            // Any other result, such as a cancel with repetitions still outstanding, skips
            // straight to the final pop.
            if (result == Activity.RESULT_OK) {
                log("`fragmentResultListener().JobSelectionDF:` RESULT_OK. Extracting received arguments`.")

                // Extract `Job` or `Target` from extras
                var index = -1
                // getInt returns 0 when "entityID" is absent. 0 matches neither branch, so index
                // stays -1 and only the resets after the switch run.
                val selectedEntity = bundle.getInt("entityID")

                // Going by the log messages, 1 selects a Job and 2 selects a Target, each
                // identified by "entityUUID".
                when (selectedEntity) {
                    1 -> {
                        log("`fragmentResultListener().JobSelectionDF:` jobID. Extracting received UUID`.")
                        val jobUUID = bundle.getString("entityUUID")

                        // Return index of selected `Job`
                        for (jobTarget in _commsVM.jobTargets) {
                            // The loop does not break, so when several entries share a UUID the
                            // last match sets index. indexOf then returns the first element equal
                            // to that entry.
                            if (jobTarget.job.uuid == jobUUID) index = _commsVM.jobTargets.indexOf(jobTarget)
                        }

                        if (index >= 0) {
                            // The reset value is parsed from a string resource. toInt() throws
                            // NumberFormatException if that resource is not an integer.
                            _peakMeasureVM.batchSizeValue.value =
                                getString(R.string.FPM_repeatsBlankCount).toInt()
                            _peakMeasureVM.resultComponents = mutableListOf()
                            _peakMeasureVM.activeResultID.value = null
                            log("`fragmentResultListener().JobSelectionDF:` jobID. Job located at index $index.")

                            // Update `PeakMeasureVM` `activeJobID` to reflect the change made
                            _peakMeasureVM.activeJobID.value = index

                            log("`fragmentResultListener().JobSelectionDF`: Re-initializing `activeTargetID`.")
                            // After a job change the active target goes back to index 0, the first
                            // target.
                            _peakMeasureVM.activeTargetID.value = 0
                        }
                    } // jobID
                    2 -> {
                        log("`fragmentResultListener().JobSelectionDF:` targetID. Extracting received UUID`.")
                        val targetUUID = bundle.getString("entityUUID")

                        // Return index of selected `Target`
                        for (targetResult in _commsVM.targetResults) {
                            if (targetResult.target.targetUUID == targetUUID) index = _commsVM.targetResults.indexOf(targetResult)
                        }

                        if (index >= 0) {
                            _peakMeasureVM.batchSizeValue.value =
                                getString(R.string.FPM_repeatsBlankCount).toInt()
                            _peakMeasureVM.resultComponents = mutableListOf()
                            _peakMeasureVM.activeResultID.value = null
                            log("`fragmentResultListener().JobSelectionDF:` targetID. Target located at index $index.")

                            // Update `PeakMeasureVM` `activeTargetID` to reflect the change made
                            _peakMeasureVM.activeTargetID.value = index
                        }
                    } // targetID
                } // selected Entity switch

                // Reinitialise `PeakMeasureVM` properties
                log("`fragmentResultListener().JobSelectionDF()`: Re-initializing `PeakMeasureVM` variables.")
                // These resets run for every RESULT_OK, even when no UUID matched (index -1) and
                // the active job or target is unchanged.
                _peakMeasureVM.visibleResultComponents = mutableListOf()
                _peakMeasureVM.tags = mutableListOf()
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().JobSelectionDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // JobSelectionDF listener

        setFragmentResultListener("2131361817") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().ConfirmDeleteDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {
                log("`fragmentResultListener().ConfirmDeleteDF:` RESULT_CANCELED.")
            } // processed CANCELED
            else { // RESULT_OK
                log("`fragmentResultListener().ConfirmDeleteDF:` RESULT_OK. Updating application preferences.")

                // Branch for multiple selections
                if (jobAdapter.selectionMode.value!!) {
                    log("`fragmentResultListener().ConfirmDeleteDF:` 1+ item(s) selected in `JobAdapter`.")
                    // The selected items are copied out before clearSelection() below, because
                    // deletion works from this list and not from the adapter's selection.
                    val resultComponent = mutableListOf<ResultComponentOTM>()

                    // Extract the selected ResultComponents from jobAdapter.selectedPositions
                    jobAdapter.selectedPositions.forEach { position ->
                        resultComponent += (jobAdapter.getItem(position.toInt()) as ResultComponentOTM)
                    }

                    // Reset jobAdapter selection mode
                    log("`fragmentResultListener().ConfirmDeleteDF:` Clearing `jobAdapter` selection.")
                    jobAdapter.clearSelection()

                    // Process each SelectedEntity in turn
                    resultComponent.forEach {
                        log("`fragmentResultListener().ConfirmDeleteDF`: Deleting results with ID ${it.result.resultUUID}")
                        // Readings are deleted one result UUID at a time. The cast above throws
                        // ClassCastException if a selected position holds anything other than a
                        // ResultComponentOTM.
                        _renvaRelVM.deleteReadingsWithId(it.result.resultUUID)
                    } // iterate selectedEntities

                    log("`fragmentResultListener().ConfirmDeleteDF:` Click listener completed.")
                } // processed 1+ item(s) selected
                else {
                    log("`fragmentResultListener().ConfirmDeleteDF:` No items selected in `JobAdapter`.")
                    log("`fragmentResultListener().ConfirmDeleteDF:` Extracting UUID of selected Target.")
                    // With nothing selected, every reading under the selected target is deleted by
                    // parent ID. The `!!` throws if no target result is selected.
                    val targetId = _commsVM.selectedTargetResult.value!!.target.targetUUID

                    // Delete the readings of the selected Target
                    log("`fragmentResultListener().ConfirmDeleteDF:` Calling `deleteReadingsWithParentID($targetId).")
                    _renvaRelVM.deleteReadingsWithParentID(targetId)
                } // processed no selection
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().ConfirmDeleteDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // ConfirmDeleteDF listener

        setFragmentResultListener("2131361823") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().InvalidTargetDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {
                log("`fragmentResultListener().InvalidTargetDF:` RESULT_CANCELED.")
            } // processed CANCELED
            else { // RESULT_OK
                log("`fragmentResultListener().InvalidTargetDF:` Extracting reference to selected Target.")

                // The adapter item at selectedIndex must be a TargetResultOTM. The clamps below
                // change that object in place before it is transmitted.
                val target = (jobAdapter.getItem(jobAdapter.selectedIndex.value!!) as TargetResultOTM)
                // The target is capped at the tool's maximum capacity. For example, a gaugeTarget of
                // 350.0 with maxValue 300 becomes 300.0.
                if (target.target.gaugeTarget > _commsVM.maxValue.value!!) {
                    log("`fragmentResultListener().InvalidTargetDF:` Limiting `gaugeTarget` to ${_commsVM.maxValue.value!!.toDouble()}.")
                    target.target.gaugeTarget = _commsVM.maxValue.value!!.toDouble()
                }
                // The maximum tolerance is capped at 100.0. For example, 120.0 becomes 100.0.
                if (target.target.gaugeMaxPTolerance > 100.0) {
                    log("`fragmentResultListener().InvalidTargetDF:` Limiting `gaugeMaxPTolerance` to 100.0.")
                    target.target.gaugeMaxPTolerance = 100.0
                }

                // Transmit the Target
                log("`fragmentResultListener().InvalidTargetDF:` Calling `transmitTarget()`.")
                // The clamped values are what gets transmitted.
                TargetTransmitter.transmitTarget(target.target, commsManager)
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().InvalidTargetDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // InvalidTargetDF listener

        setFragmentResultListener("2131361809") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().TransmissionErrorDF:` Result $result received.")

            if (result == Activity.RESULT_CANCELED) {
                log("`fragmentResultListener().TransmissionErrorDF:` RESULT_CANCELED.")
            } // processed RESULT_CANCELED
            else { // RESULT_OK
                // For this dialog it is RESULT_OK, not cancel, that abandons measuring and returns
                // to the job browser.
                log("`fragmentResultListener().TransmissionErrorDF:` RESULT_OK. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().TransmissionErrorDF:` Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.actionMeasureToJobs()
                )
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().TransmissionErrorDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // TransmissionErrorDF listener

        // The bundle is ignored, so any result only pops the dialog.
        setFragmentResultListener("2131361806") { _, _ ->

            // Pop the processed DialogFragment
            log("`fragmentResultListener().RetryCycleDF:` Popping processed `DialogFragment` from `Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // RetryCycleDF listener

        setFragmentResultListener("2131361808") { _, bundle ->
            val result = bundle.getInt("resultCode")
            // As in the JobSelectionDF listener, this throws before the result is checked if
            // activeTargetID is null or out of range.
            val activeTarget = _commsVM.targetResults[_peakMeasureVM.activeTargetID.value!!]
            log("`fragmentResultListener().ReviewResultDF:` Result $result received.")

            if ((result == Activity.RESULT_CANCELED) && (activeTarget.target.repetitions == _peakMeasureVM.visibleResultComponents.size)) {
                log("`fragmentResultListener().ReviewResultDF:` RESULT_CANCELED.")

                // Process completed complete dialogue to repeat `Target` cycle or review cycle results
                inflateJobCompleteDialog()

                // Pop the processed DialogFragment
                log("`fragmentResultListener().ReviewResultDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)

                return@setFragmentResultListener
            } // completed falsey call

            if (result == Activity.RESULT_OK) {
                log("`fragmentResultListener().ReviewResultDF:` RESULT_OK. Extracting `results`.")

                // Extract the JSON-encoded Results passed via the 'results' key
                val results = bundle.getString("results")

                // A missing "results" string leaves the PeakMeasureVM state unchanged; the dialog
                // is still popped.
                if (results != null) {
                    log("`fragmentResultListener().ReviewResultDF:` Non-null `Intent` extras received.")
                    log("`fragmentResultListener().ReviewResultDF:` Decoding Results from JSON String to `MutableList<ResultComponentOTM>`.")
                    // decodeFromString throws a SerializationException on malformed JSON or on
                    // elements that don't match ResultComponentOTM.
                    val resultComponentsTemp = Json.decodeFromString<List<ResultComponentOTM>>(results)

                    log("`fragmentResultListener().ReviewResultDF:` Extract reference to `resultCycleCountASC` Comparator.")
                    val resultCycleCountASC = jobAdapter.resultByCycle
                    // Sort Results by cycle count and store them
                    log("`fragmentResultListener().PM_selectResult:` Sorting `Result` Entities.")
                    // Results are stored in ascending cycle order, so the tags collected next
                    // follow the same order. The tag list is replaced, not appended to.
                    _peakMeasureVM.resultComponents = resultComponentsTemp.sortedWith(resultCycleCountASC).toMutableList()

                    // Collect the UUIDs of the sorted Results
                    _peakMeasureVM.tags = mutableListOf()
                    _peakMeasureVM.resultComponents.forEach { resultComponent ->
                        _peakMeasureVM.tags.add(resultComponent.result.resultUUID)
                    }

                    // Initialise `activeResultID` with `0`
                    log("`fragmentResultListener().ReviewResultDF:` Re-initializing `PeakMeasureVM.activeResultID` with `0`.")
                    // Index 0 selects the result with the lowest cycle count after the sort.
                    _peakMeasureVM.activeResultID.value = 0
                } // processed valid extras
            } // processed RESULT_OK

            // Pop the processed DialogFragment
            log("`fragmentResultListener().ReviewResultDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // ReviewResultDF listener

        setFragmentResultListener("2131361805") { _, bundle ->
            val result = bundle.getInt("resultCode")
            log("`fragmentResultListener().JobCompleteDF:` Result $result received.")

            // Only RESULT_OK continues the cycle. Any other code resets the active entity, clears
            // activeResultID and returns to the job browser.
            if (result == Activity.RESULT_OK) {
                log("`fragmentResultListener().JobCompleteDF:` RESULT_OK.")

                // Branch between repeat Target or review results
                val repeatTest = bundle.getBoolean("repeat", false)
                // A missing "repeat" defaults to false, so a RESULT_OK without that key opens the
                // review dialog instead of repeating.
                if (repeatTest) repeatActiveEntity(false) // repeat cycle
                else {
                    log("`fragmentResultListener().JobCompleteDF:` Result review requested. Calling `inflateReviewResultDialog()`.")
                    inflateReviewResultDialog()
                }
            } // processed RESULT_OK
            else {
                // Re-initialise the active Target cycle
                repeatActiveEntity(true)

                // Remove all pushed DialogFragments from the Dialog Stack
                log("`fragmentResultListener().JobCompleteDF:` RESULT_CANCELED. Removing all pushed `DialogFragments` from the `Dialog Stack`.")
                (requireActivity() as LandingPageA).clearDialogStack()

                // Clear `activeResultID`
                _peakMeasureVM.activeResultID.value = null

                // Inflate the RenvaRelF FragmentContainerView
                log("`fragmentResultListener().JobCompleteDF:` RESULT_CANCELED. Inflating `RenvaRelF`.")
                (requireActivity() as LandingPageA).navController.navigate(
                    MeasureDirections.actionMeasureToJobs()
                )
            } // processed RESULT_CANCELED

            // Pop the processed DialogFragment
            log("`fragmentResultListener().JobCompleteDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        } // JobCompleteDF listener

        // Inflate the layout for this Fragment and bind its views (set binding property)
        val view = inflater.inflate(R.layout.f_peak_measure, container, false)

        // Looks up a view that the layout requires, failing with the missing view's resource name
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The layout root must be a ConstraintLayout, or the cast throws ClassCastException.
        // horz50, vert55 and targetNameVinculum are looked up optionally and may be null. Every
        // other view must exist, or requiredView throws with that view's resource name.
        binding = FragmentPeakMeasureBinding(
            view as ConstraintLayout,
            requiredView<ActionButton>(R.id.FPM_AB_delete),
            requiredView<ActionButton>(R.id.FPM_AB_select),
            requiredView<ColumnHeader>(R.id.FPM_CH_column1),
            requiredView<ColumnHeader>(R.id.FPM_CH_column2),
            requiredView<ColumnHeader>(R.id.FPM_CH_column3),
            requiredView<ColumnHeader>(R.id.FPM_CH_column4),
            requiredView<ConstraintLayout>(R.id.FPM_CL_batchSize),
            requiredView<ConstraintLayout>(R.id.FPM_CL_job),
            requiredView<ConstraintLayout>(R.id.FPM_CL_progressWrapper),
            requiredView<ConstraintLayout>(R.id.FPM_CL_resultsTableHeaders),
            requiredView<ConstraintLayout>(R.id.FPM_CL_targetName),
            requiredView<ConstraintLayout>(R.id.FPM_CL_targetValue),
            requiredView<FlangeGraphic>(R.id.FPM_FG_flange),
            requiredView<Guideline>(R.id.FPM_GL_column1ArrowEnd),
            requiredView<Guideline>(R.id.FPM_GL_column2ArrowEnd),
            requiredView<Guideline>(R.id.FPM_GL_column3ArrowEnd),
            ViewBindings.findChildViewById<Guideline>(view, R.id.FPM_GL_horz50),
            requiredView<Guideline>(R.id.FPM_GL_jobTitleEnd),
            requiredView<Guideline>(R.id.FPM_GL_targetMagnitudeTitleEnd),
            requiredView<Guideline>(R.id.FPM_GL_targetNameTitleEnd),
            ViewBindings.findChildViewById<Guideline>(view, R.id.FPM_GL_vert55),
            requiredView<ImageButton>(R.id.FPM_IB_cancelBTN),
            requiredView<NestedScrollView>(R.id.FPM_NSV_progress),
            requiredView<RecyclerView>(R.id.FPM_RV_resultsTableBody),
            requiredView<TextView>(R.id.FPM_TV_batchSizeTarget),
            requiredView<TextView>(R.id.FPM_TV_batchSizeTitle),
            requiredView<TextView>(R.id.FPM_TV_batchSizeValue),
            requiredView<TextView>(R.id.FPM_TV_jobNameTitle),
            requiredView<TextView>(R.id.FPM_TV_jobNameValue),
            requiredView<TextView>(R.id.FPM_TV_noEntities),
            requiredView<TextView>(R.id.FPM_TV_targetMagnitudeTitle),
            requiredView<TextView>(R.id.FPM_TV_targetMagnitudeValue),
            requiredView<TextView>(R.id.FPM_TV_targetNameTitle),
            requiredView<TextView>(R.id.FPM_TV_targetNameValue),
            requiredView<View>(R.id.FPM_V_jobNameVinculum),
            requiredView<View>(R.id.FPM_V_repeatsCountVinculum),
            ViewBindings.findChildViewById<View>(view, R.id.FPM_V_targetNameVinculum)
        )

        log("`onCreateView():` Completed.")
        // binding.root is the same view inflated above.
        return binding.root
    } // onCreateView method

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing.")

        // Clear the dialog stack.
        log("`onViewCreated():` Removing outstanding `DialogFragments` from `dialogFragmentStack`.")
        (requireActivity() as LandingPageA).dialogStack = arrayListOf()

        //
        // Retrieve references to View objects.
        //
        log("`onViewCreated():` Retrieving View references.")

        // columnHeaders belongs to the Fragment instance, which outlives its view. Without this,
        // each view recreation would append the four headers again.
        columnHeaders.clear()          // Wipe columnHeaders if the Fragment was recreated for some reason.

        with(binding) {
            columnHeaders.addAll(
                listOf(
                    FPMCHColumn1,
                    FPMCHColumn2,
                    FPMCHColumn3,
                    FPMCHColumn4
                )
            )
        }

        // Also create and initialize the instance of the LocationTracker class.
        locationReceiver = LocationTracker(requireActivity())

        log("`onViewCreated():` Instantiating JobAdapter instance.")
        jobAdapter = MixedEntityAdapter(requireContext())
        // Attach the adapter and a vertical layout manager to the job list.
        binding.entitiesList.also { thisRecView ->
            thisRecView.adapter = jobAdapter
            // The list reads top to bottom (reverseLayout is false).
            thisRecView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Re-create the command payload once the connected tool has its comms manager.
        _commsVM.apply {
            // isCommsManagerCreated must already hold a value. This `!!` is outside any try block,
            // so an empty value crashes view creation.
            if (isCommsManagerCreated.value!!) {
                log("`onViewCreated():` Re-Instantiating `commandPayload` property.")
                commandPayload = MutableLiveData()
            }
        }

        //
        // Bind Clicks and Touches.
        //
        log("`onViewCreated():` Binding onClick event handlers.")
        initializeOnClickListeners()
        // The second argument selects the action. Values 0 to 8 are each used once across the
        // buttons and column headers.
        binding.deleteButton.setOnClickListener(PeakMeasureClickListener(this, 0))
        binding.selectButton.setOnClickListener(PeakMeasureClickListener(this, 1))

        //
        //  Bind and Call Property Observers.
        //
        log("`onViewCreated():` Binding property Observers.")
        /*
        Here, we create standard observers.
        */
        PeakMeasureObservers.observe(this, 0, jobAdapter.selectionMode, viewLifecycleOwner)

        _commsVM.selectedJobTarget.observe(viewLifecycleOwner, PeakMeasureObserver(this, 1))

        /*
        When arguments were supplied to the Fragment, the ViewModel state is reset.
         */
        // Declare a Boolean variable and initialize it with whether the Fragment's arguments are
        // empty.
        var confirm = requireArguments().isEmpty
        // requireArguments() throws when the Fragment has no arguments Bundle, so it must always
        // be created with one, even an empty one. A non-empty Bundle resets the ViewModel state;
        // onDestroyView clears the Bundle, so a later view recreation of this same instance skips
        // the reset.
        if (!confirm) {
            log("`onViewCreated():` Re-initializing `PeakMeasureVM`.")
            _commsVM.jobTargets = ArrayList()
            _peakMeasureVM.activeJobID.value = null
            _commsVM.targetResults = ArrayList()
            _peakMeasureVM.activeTargetID.value = null
            _peakMeasureVM.activeResultID.value = null
            // The string resource must hold a decimal integer; otherwise toInt() throws a
            // NumberFormatException.
            _peakMeasureVM.batchSizeValue.value = getString(R.string.FPM_repeatsBlankCount).toInt()
            _peakMeasureVM.resultComponents = ArrayList()
        }
        log("`onViewCreated():` Initializing Observers.")
        // Runs after the reset above, so the observers bound here are attached only once the state
        // has been cleared.
        initializeObservers()
        log("`onViewCreated():` Completed.")
    }

    /**
     * Binds the click handlers of the buttons and column headers.
     */
    private fun initializeOnClickListeners() {
        log("`initializeOnClickListeners()`: Executing.")
        binding.FPMModeButton.setOnClickListener(PeakMeasureClickListener(this, 2))
        // The count button and its label share one handler.
        val countListener = PeakMeasureClickListener(this, 3)
        binding.FPMCountButton.setOnClickListener(countListener)
        binding.FPMCountLabel.setOnClickListener(countListener)
        binding.cancelButton.setOnClickListener(PeakMeasureClickListener(this, 4))
        binding.FPMCHColumn1.setOnClickListener(PeakMeasureClickListener(this, 5))
        binding.FPMCHColumn2.setOnClickListener(PeakMeasureClickListener(this, 6))
        binding.FPMCHColumn3.setOnClickListener(PeakMeasureClickListener(this, 7))
        binding.FPMCHColumn4.setOnClickListener(PeakMeasureClickListener(this, 8))
        log("`initializeOnClickListeners()`: Completed.")
    }

    /**
     * Binds the observers of the adapter's and ViewModels' observable properties.
     */
    private fun initializeObservers() {
        // With the calls in onViewCreated, codes 0 to 17 each appear once across
        // PeakMeasureObservers and PeakMeasureObserver.
        log("`initializeObservers()`: Executing.")
        PeakMeasureObservers.observe(this, 2, _commsVM.bleConnService, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 9, jobAdapter.hasItems, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 10, _peakMeasureVM.jobName, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 11, _peakMeasureVM.targetName, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 12, _peakMeasureVM.targetMagnitude, viewLifecycleOwner)
        _renvaRelVM.getJobRelations().observe(viewLifecycleOwner, PeakMeasureObserver(this, 13))
        PeakMeasureObservers.observe(this, 14, _peakMeasureVM.activeJobID, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 15, _peakMeasureVM.activeTargetID, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 16, _commsVM.selectedTargetResult, viewLifecycleOwner)
        _renvaRelVM.resultsMediator.observe(viewLifecycleOwner, PeakMeasureObserver(this, 17))
        PeakMeasureObservers.observe(this, 3, _peakMeasureVM.activeResultID, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 4, _peakMeasureVM.batchSizeValue, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 5, _peakMeasureVM.batchSizeTarget, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 6, _commsVM.commandPayload, viewLifecycleOwner)
        PeakMeasureObservers.observe(this, 7, _peakMeasureVM.sortColumnID, viewLifecycleOwner)
        _peakMeasureVM.flangeGraphicBolts.observe(viewLifecycleOwner, PeakMeasureObserver(this, 8))
        log("`initializeObservers()`: Completed.")
    }

    fun updateSortParameters(
        columnHeader:    ColumnHeader,
        sortAscending:   Boolean
    ) {
        log("`updateSortParameters()`: Executing.")
        // Clear the adapter's selection before the new sort is applied.
        jobAdapter.clearSelection()

        //
        // Store the user-defined sort criteria variables in their respective ViewModel property.
        //
        log("`updateSortParameters()`: Applying newly-selected sort direction of $sortAscending.")
        // The direction is stored before the key because sortKey is observed (code 7) and
        // sortAscending is not. When the key observer runs, the new direction is already in place.
        _peakMeasureVM.sortAscending.value = sortAscending

        log("`updateSortParameters()`: Applying newly-selected sort key of ${columnHeader.id}.")
        // The header's view id serves as the sort key.
        _peakMeasureVM.sortColumnID.value = columnHeader.id

        log("`updateSortParameters()`: Completed.")
    }

    /**
     * When the Fragment's view is destroyed, its arguments are cleared, location updates are
     * stopped, the result stream of an EBT tool is disabled and the parent Activity no longer
     * keeps the screen on.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        log("`onDestroyView():` Executing.")

        // Guarded because requireArguments() throws when arguments is null. Clearing here keeps
        // the reset in onViewCreated from running again when the view is recreated.
        if (arguments != null) {
            log("`onDestroyView():` Clearing all arguments previously supplied to this Fragment.")
            requireArguments().clear()
        }

        log("`onDestroyView():` Calling `stopLocationUpdates()` to prevent further location updates.")
        // onPause always runs before onDestroyView and has already stopped updates, so this second
        // call must be harmless.
        locationReceiver.stopUpdates()

        /*
        Disable the result stream with 'RE:0' when the Fragment's view is destroyed.
         */

        try {
            // If bleService holds no value, or evotorqueCM is null, the `!!` throws a
            // NullPointerException. It is logged below, so teardown still goes on to clear the
            // keep-screen-on flag.
            log("`onDestroyView():` Attempting to retrieve a previously-created BLEConnService instance.")
            // First, retrieve the instance of the BLEConnService.
            val renvaRelOP = _commsVM.bleConnService.value!! as BLEConnService
            // Verify that the CommsManager instance is not null.
            if (renvaRelOP.commsManager != null) {
                log("`onDestroyView():` Non-null BLEConnService instance and CommsManager instance retrieved.")
                // Check if the device is EBT.
                if (renvaRelOP.commsManager!!.getProductType() == 2) {
                    log("`onDestroyView():` ebtID. Pushing 'Disable Result Stream (RE:0)' to stack.")
                    // The stream is enabled in onResume but disabled only here, not in onPause, so
                    // it stays enabled while the Fragment is paused until its view is destroyed.
                    evotorqueCM!!.disableResultsStream()
                } else {
                    log("`onDestroyView():` Unsupported type branch condition triggered.")
                }
            }
        } catch (e: IllegalArgumentException) {
            log("`onDestroyView():` IllegalArgumentException $e.")
        } catch (e: NullPointerException) {
            log("`onDestroyView():` NullPointerException $e.")
        }
        // Stop keeping the screen on.
        log("`onDestroyView():` Removing `FLAG_KEEP_SCREEN_ON` from the parent Activity.")
        (requireActivity() as LandingPageA).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        log("`onDestroyView():` Completed.")
    }

    /**
     * Handles the Fragment's menu items. Selecting `R.id.action_bug_report` sends a bug report.
     *
     * @param [menuItem] the item the user had taken action toward.
     *
     * @return [Boolean] whether the click event was consumed.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        log("`onOptionsItemSelected():` Executing.")
        // When returning Boolean to the system, set it to false by default so the default state is
        // that the input event is not consumed.
        var returnValue = false
        // Use a WHEN branch to determine the click event.
        when(menuItem.itemId) {
            R.id.action_bug_report -> {
                log("`onOptionsItemSelected()`: action_bug_report branch condition triggered.")
                // Declare a BugReporter instance and initialize with the current Activity instance.
                val bugReporter = BugReporter(WeakReference(requireActivity()))
                // The reporter gets the Activity through a WeakReference, so it does not keep the
                // Activity from being collected.
                bugReporter.sendLogEmail()
                // Return true.
                returnValue = true
                log("`onOptionsItemSelected()`: action_bug_report branch condition completed.")
            }
            else -> {
                // The user triggered an unknown callback.
                log("`onOptionsItemSelected():` Unknown click event detected.")
            }
        }
        log("`onOptionsItemSelected():` Completed.")
        // False lets the event go on to other handlers.
        return returnValue
    }

    /**
     * When the user navigates away from the Fragment, location updates are paused.
     */
    override fun onPause() {
        super.onPause()

        log("`onPause():` Executing. Calling `stopLocationUpdates()` to prevent further location updates.")
        // Stop location updates.
        locationReceiver.stopUpdates()
        log("`onPause():` Completed.")
    }

    /**
     * When the Fragment is resumed, location updates are requested and the result stream of an
     * EBT tool is enabled.
     */
    override fun onResume() {
        super.onResume()

        log("`onResume():` Executing. Calling `startLocationUpdates()` to request location updates.")
        // Paired with stopUpdates() in onPause, so location updates run only while the Fragment is
        // resumed.
        locationReceiver.startUpdates()

        try {
            log("`onResume():` Attempting to retrieve a previously-created BLEConnService instance.")
            // First, retrieve the instance of the BLEConnService.
            val renvaRelService = _commsVM.bleConnService.value!! as BLEConnService
            // Verify that the CommsManager instance is not null.
            if (renvaRelService.commsManager != null) {
                log("`onResume():` Non-null BLEConnService instance and CommsManager instance retrieved.")
                // Check if the device is EBT.
                if (renvaRelService.commsManager!!.getProductType() == 2) {
                    log("`onResume():` ebtID. Pushing 'Enable Result Stream (RE:1)' to stack.")
                    evotorqueCM!!.enableResultsStream()
                } else {
                    log("`onResume():` Unsupported type branch condition triggered.")
                }
            }
        } catch (e: IllegalArgumentException) {
            log("`onResume():` IllegalArgumentException $e.")
        } catch (e: NullPointerException) {
            log("`onResume():` NullPointerException $e.")
        }
        log("`onResume():` Completed.")
    }

    companion object {
        /**
         * 0 matches none of the handled responseMode values, so it leads to the unknown-product
         * dialog.
         */
        const val NO_BRANCH = 0
    }
}
