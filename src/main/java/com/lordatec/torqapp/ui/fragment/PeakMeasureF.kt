package com.lordatec.torqapp.ui.fragment

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.conversion.LocationTracker
import app.evrevex.RenvaRelState
import app.evrevex.RenvaRelViewModel
import app.evrevex.ResultComponentsState
import app.tool.CommsManager
import app.tool.EmuProtronicCM
import app.tool.EvotorqueCM
import app.tool.ProtronicCM
import app.ui.listeners.MixedEntityAdapter
import com.lordatec.torqapp.R
import databinding.FragmentPeakMeasureBinding
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ColumnHeader
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * This fragment turns tool responses delivered to commandPayload into stored settings or completed
 * results. It dispatches on the comms manager's responseMode and the command ID in the payload.
 */
class PeakMeasureF : Fragment() {
    /**
     * Lateinit property containing the outer layer view of the layout.
     */
    private lateinit var binding: FragmentPeakMeasureBinding

    /**
     * Property containing the peak measurement ViewModel.
     */
    lateinit var _peakMeasureVM: ResultComponentsState

    /**
     * Property containing the job browser ViewModel.
     */
    lateinit var renvaRelVM: RenvaRelViewModel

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
    private var columnHeaders: MutableList<ColumnHeader> = mutableListOf()

    /**
     * Lateinit property providing the most recently received location.
     */
    lateinit var locationReceiver: LocationTracker

    /**
     * Lateinit property containing the application's CommsManager.
     */
    private lateinit var commsManager: CommsManager

    /**
     * Property containing the comms manager of a connected Protronic tool.
     */
    private var protronicCM: ProtronicCM? = null

    /**
     * Property containing the comms manager of a connected EvoTorque tool.
     */
    private var evotorqueCM: EvotorqueCM? = null

    /**
     * Observer created to execute logic directly after changes to `commandPayload`.
     *
     * `String` members of `payload` contain name of executed tool command (`payload[0]`/`payload[1]`) and the tool's response payload.
     */
    private val commandPayload = Observer<List<String>> { payload ->
        log("`commandPayload.onChanged()`: Executing.")

        // Instantiate some variables for use in decision-making tree.
        val commsActive = _commsVM.busy.value!!

        // busy.value!! throws if busy was never given a value. When comms are idle the whole
        // response is ignored and the stack is not popped.
        if (!commsActive) {
            log("`commandPayload.onChanged()`: `CommsManager` not instantiated, returning.")
            return@Observer
        }

        // responseMode selects the payload layout: -1 and 1 read the command ID from payload[1]
        // and require protronicCM to be set, while 2 reads it from payload[0] and requires
        // evotorqueCM.
        val branch = getCommsManager().responseMode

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
                            (_commsVM.toolIdentifier as MutableLiveData<String>).value = payload[2]
                        }
                        // Extract Wrench Serial Number. Store in `_commsVM.serialNumber`.
                        protronicCM!!.wrenchSerial -> {
                            log("`commandPayload.onChanged()`: wrenchSN: Storing ${(payload[2])}.")
                            (_commsVM.serialNumber as MutableLiveData<String>).value = payload[2]
                        }
                        // Extract Wrench Model Number. Store in `_commsVM.modelNumber`.
                        protronicCM!!.modelNumber -> {
                            log("`commandPayload.onChanged()`: modelNumber: Storing ${(payload[2])}.")
                            (_commsVM.modelNumber as MutableLiveData<String>).value = payload[2]
                        }
                        // Extract Wrench Calibration Date. Store in `_commsVM.calDate`.
                        protronicCM!!.calDate -> {
                            log("`commandPayload.onChanged()`: calDate: Storing ${(payload[2])}.")
                            (_commsVM.calDate as MutableLiveData<String>).value = payload[2]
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
                                inflateCalWarningDialog2()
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
                            else locationReceiver.location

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
                            // above the target is also reported as "LO".
                            result.cycleLimit = if (result.cycleCount == target.repetitions) "OK" else "LO"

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
                                _peakMeasureVM.resultComponent.result.toolCalibrated = true
                                _peakMeasureVM.resultComponent.result.toolCalibrationType = "system"
                            } else {
                                log("`torqueReport()`: Blank CW Cal date extracted.")
                                // Update stashed (in-progress) reading to reflect the connected tool's configurations.
                                _peakMeasureVM.resultComponent.result.toolCalibrated = false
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
                                processReceivedResult2(_peakMeasureVM.resultComponent)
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
                            processReceivedResult2(_peakMeasureVM.resultComponent)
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
                if (getCommsManager() is EmuProtronicCM) {
                    // Pop the transmission stack.
                    log("`onReceive()`: Popping transmission stack.")
                    protronicCM!!.popStack(true)

                    // requireActivity() throws if the fragment is detached, and the cast fails
                    // unless the host is LandingPageA.
                    val loader = (requireActivity() as LandingPageA).loadingScreen

                    // Hide the loading screen once the stack is empty, otherwise reset its watchdog.
                    if (protronicCM!!.isStackEmpty() && loader.isActive) {
                        log("`onReceive()`: Stack empty, hiding `LoadingScreen`.")
                        loader.stop()
                    }
                    else if (loader.isActive) {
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
                        evotorqueCM!!.config -> {
                            log("`commandPayload.onChanged()`: getConfig branch condition reached.")
                            try {
                                log("`commandPayload.onChanged()`: Storing ${(payload[1])} in `_commsVM.toolIdentifier`.")
                                (_commsVM.toolIdentifier as MutableLiveData<String>).value = payload[1]
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Extract tool serial number, model number and version number. Stored in `_commsVM.serialNumber`,
                        // `_commsVM.modelNumber`, and `_commsVM.versionNumber`, respectively.
                        evotorqueCM!!.toolSerial -> {
                            log("`commandPayload.onChanged()`: getToolSerial branch condition reached.")
                            try {
                                log("`commandPayload.onChanged()`: Storing ${(payload[1])} in `_commsVM.serialNumber`.")
                                (_commsVM.serialNumber as MutableLiveData<String>).value = payload[1]
                                log("`commandPayload.onChanged()`: Storing ${(payload[2])} in `_commsVM.modelNumber`.")
                                (_commsVM.modelNumber as MutableLiveData<String>).value = payload[2]
                                log("`commandPayload.onChanged()`: Storing ${(payload[3])} in `_commsVM.versionNumber`.")
                                (_commsVM.versionNumber as MutableLiveData<String>).value = payload[3]
                            } catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Enable Result Stream. Upon reception, execute `enableResultsStream`.
                        evotorqueCM!!.enableResults -> {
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
                        evotorqueCM!!.disableResults -> {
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
                        evotorqueCM!!.idle -> {
                            log("`commandPayload.onChanged()`: idle branch condition reached.")
                            try {
                                if (payload[1].contains("OK")) {
                                    log("`commandPayload.onChanged()`: Command processed successfully.")
                                }
                                else {
                                    log("`commandPayload.onChanged()`: Pushing 'Idle (IDLE)' command to stack.")
                                    evotorqueCM!!.sendIdle()
                                }
                            }
                            catch (e: IndexOutOfBoundsException) {
                                log("`commandPayload.onChanged()`: Caught IndexOutOfBoundsException $e.")
                            }
                        }
                        // Transmit desired Torque Tolerance. Upon response, log response.
                        evotorqueCM!!.torqueTolerance -> {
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
                        evotorqueCM!!.angleTolerance -> {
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
                        evotorqueCM!!.target -> {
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
                                    val units = getCommsManager().unitNames.indexOf(target.gaugeUnits)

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
                        evotorqueCM!!.direction -> {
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
                        evotorqueCM!!.resultDataF -> {
                            log("`prefixREF`: Extracting previously-selected Target from `CommsVM`.")
                            val target = _commsVM.selectedTargetResult.value!!.target

                            log("`prefixREF()`: Instantiating a Result.")
                            // Grab the location data available at the time of script execution.
                            val location = locationReceiver.location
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
                                _peakMeasureVM.resultComponent.result.toolCalibrated = true
                                _peakMeasureVM.resultComponent.result.toolCalibrationType = "system"
                            } else {
                                log("`prefixREF()`: Blank CW Cal date extracted.")
                                // Update stashed (in-progress) reading to reflect the connected tool's configurations.
                                _peakMeasureVM.resultComponent.result.toolCalibrated = false
                                _peakMeasureVM.resultComponent.result.toolCalibrationType = "-"
                            }

                            val storedResult = _peakMeasureVM.resultComponent.result

                            log("`prefixREF()`: Populating `successState` based on `Limit` properties.")
                            // The tool supplies the limits here, and both must be "OK". Unlike the
                            // angleData branch, an "angle"-only target still needs gaugeLimit to
                            // be "OK" on this path.
                            _peakMeasureVM.resultComponent.result.successState = storedResult.gaugeLimit == "OK" && storedResult.angleLimit == "OK"

                            log("`prefixREF()`: Calling `processReceivedResult()`.")
                            processReceivedResult2(_peakMeasureVM.resultComponent)
                        }
                        // Transmit `Calibration Date`. Upon response, store in `_commsVM.calDate`.
                        evotorqueCM!!.calDate -> {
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
                inflateUnknownProductDialog3()
            }
        }

        // This line is not reached when comms are idle, because that case returns early.
        log("`commandPayload.onChanged()`: Completed.")
    }

    companion object {
        /**
         * 0 matches none of the handled responseMode values, so it leads to the unknown-product
         * dialog.
         */
        const val NO_BRANCH = 0
    }
}
