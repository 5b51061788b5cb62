/*
 * Turns a stored Target into the command sequence for the connected torque tool, logging each step
 * through BugReporter. transmitTarget first maps the collection method and gauge units to numeric
 * ids, then branches on commsManager.getProductType(). Types -1 and 1 build a ProtronicCM preset
 * in a fixed order: name, torque limits, optional target torque, angle limits, optional head
 * length, then the lock. Type 2 drives an EvotorqueCM by sending idle, target, direction and
 * tolerances, then enabling the results stream. Any other type sends nothing.
 */
package app.conversion

import app.tool.CommsManager
import app.tool.EmuProtronicCM
import app.tool.EvotorqueCM
import app.tool.ProtronicCM
import com.lordatec.torqapp.entity.Target
import org.slf4j.LoggerFactory
import kotlin.math.round

/**
 * `class TargetTransmitter`: Responsible for transmitting the target data to the connected tool.
 */
class TargetTransmitter {
    companion object {

        /**
         * `fun log()`: Top level string parser and wrapper for the app.log file.
         */
        fun log(message: String) {
            // The tag and message reach Crashlytics joined with no separator, while the logger
            // receives only the message.
            BugReporter.writeLog(
                message,
                TargetTransmitter::class.simpleName,
                LoggerFactory.getLogger(TargetTransmitter::class.java)
            )
        }

        /**
         * transmitTarget(): The parent function to run the logic for updating a target.
         */
        fun transmitTarget(target: Target, commsManager: CommsManager) {

            log("`transmitTarget()`: Executing.")

            // Extract the gaugeUnitsID.
            log("`transmitTarget()`: Extracting `gaugeUnitsID` from `target`.")
            // indexOf gives the unit name's position in the manager's unitNames list, or -1 when
            // it is absent. Both tool branches send this position as the unit, not the enumerated
            // identifier built later.
            val gaugeUnitsID = commsManager.unitNames.indexOf(target.gaugeUnits)

            // Extract the collectionMethodID.
            log("`collectionMethodID()`: Extracting `gaugeUnitsID` from `target`.")
            // Only these three strings give non-zero ids, so the value is always 0 to 3. Any other
            // method falls to 0, and the later branches treat 1, 2 and 3 as carrying an angle.
            val collectionMethodID = when (target.collectionMethod) {
                "angle" -> 1
                "then" -> 2
                "and" -> 3
                else -> 0
            }

            // Branch logic for comms manager.
            when (commsManager.getProductType()) {

                -1, 1 -> {
                    val protronicManager: ProtronicCM

                    // Extract the protronic object instance.
                    when (commsManager) {
                        is EmuProtronicCM -> {
                            log("`toolIdentExtraction():` proID branch condition. Extracting `EmuProtronicCM` instance.")
                            // This assignment compiles only because EmuProtronicCM is a
                            // ProtronicCM, so the emulator and the tool share the preset calls
                            // below.
                            protronicManager = commsManager
                        }
                        else -> {
                            log("`toolIdentExtraction():` proID branch condition. Extracting `ProtronicCM` instance.")
                            protronicManager = commsManager as ProtronicCM
                        }
                    }

                    // Look up the enumerated index of the gauge units.
                    log("`transmitTarget()`: Extracting index of gauge units from enumeration table.")
                    // This identifier serves only as the index into unitSupport. An unlisted unit
                    // string uses index 0.
                    val commEnumeratedGaugeUnitsIdentifier = when(target.gaugeUnits) {
                        "inlb" -> 1
                        "nm" -> 2
                        "kgfcm" -> 3
                        "kgfm" -> 4
                        "inoz" -> 5
                        "cnm" -> 6
                        else -> 0
                    }

                    // Round the torque target depending on the units supported by the tool.
                    log("`transmitTarget()`: Rounding torque target to supported decimal places.")
                    val minimumTorque: Double
                    val targetTorque: Double
                    val maximumTorque: Double
                    // The unitSupport entry is used as a count of decimal places for all three
                    // bounds. With 2, a target of 12.3456 becomes round(1234.56)/100 = 12.35. Any
                    // other entry rounds to a whole number, with ties going to the even integer,
                    // so 2.5 gives 2.0.
                    when (protronicManager.unitSupport[commEnumeratedGaugeUnitsIdentifier]) {
                        1 -> {
                            minimumTorque = (round(target.gaugeMinTarget * 10)/10)
                            targetTorque = (round(target.gaugeTarget * 10)/10)
                            maximumTorque = (round(target.gaugeMaxTarget * 10)/10)
                        }
                        2 -> {
                            minimumTorque = (round(target.gaugeMinTarget * 100)/100)
                            targetTorque = (round(target.gaugeTarget * 100)/100)
                            maximumTorque = (round(target.gaugeMaxTarget * 100)/100)
                        }
                        3 -> {
                            minimumTorque = (round(target.gaugeMinTarget * 1000)/1000)
                            targetTorque = (round(target.gaugeTarget * 1000)/1000)
                            maximumTorque = (round(target.gaugeMaxTarget * 1000)/1000)
                        }
                        else -> {
                            minimumTorque = round(target.gaugeMinTarget)
                            targetTorque = round(target.gaugeTarget)
                            maximumTorque = round(target.gaugeMaxTarget)
                        }
                    }

                    // Pass the `Target.name` parameter to transmission.
                    log("`transmitTarget()`: Pushing `PRESET_NAME` to transmission stack.")
                    protronicManager.setPresetName(true, target.executionID, target.name)

                    // Direction gives 0 for cw, 1 for ccw and 2 for anything else, and a batch
                    // lock adds 3. The type therefore runs from 0 to 5; for example, ccw with
                    // batchLock gives 4.
                    val selectedPresetType = when (target.gaugeDirectionVector) {
                        "cw" -> 0
                        "ccw" -> 1
                        else -> 2
                    } + if (target.batchLock) {
                        3
                    } else {
                        0
                    }

                    // Pass a preset of preset limits.
                    log("`transmitTarget()`: Pushing `PRESET_TQ_LIMITS` to transmission stack.")
                    // Only the minimum and maximum go here. The rounded target torque is sent
                    // separately below, and only when the stored gaugeTarget is positive.
                    protronicManager.setPresetTqLimits(
                        true, collectionMethodID,
                        minimumTorque,
                        maximumTorque,
                        gaugeUnitsID,
                        target.repetitions,
                        target.usesCustomHead,
                        selectedPresetType
                    )

                    // Send torque target
                    if (target.gaugeTarget > 0.0) {
                        log("`transmitTarget()`: Gauge target detected. Pushing `PRESET_TARGET_TORQUE` to transmission stack.")
                        protronicManager.setPresetTargetTorque(true, targetTorque)
                    }

                    // Push angle target.
                    if (collectionMethodID >= 1) {
                        log("`transmitTarget()`: Angular target detected. Pushing `PRESET_ANGLE_LIMITS` to transmission stack.")
                        // The then and and methods also reach this branch. toInt truncates toward
                        // zero, so a limit of 45.9 is sent as 45.
                        protronicManager.setPresetAngleLimits(
                            true, target.angleMinTarget.toInt(),
                                target.angleMaxTarget.toInt(),
                                target.angleTarget.toInt())
                    } else {
                        log("`transmitTarget()`: Angular target not detected. Pushing `PRESET_ANGLE_LIMITS`  with blank payload to transmission stack.")
                        // Targets without an angle still send a zeroed angle limit entry, so every
                        // Protronic preset receives one.
                        protronicManager.setPresetAngleLimits(
                            true, 0, 0, 0)
                    }

                    // Custom head data.
                    if (target.usesCustomHead) {
                        log("`transmitTarget()`: Custom head detected. Converting from mm to inches.")
                        // A 100 mm head gives 100 / 25.4 = 3.937007..., which is rounded to 3.937
                        // before narrowing to Float.
                        val customHeadInInches = (UnitConverter.roundTo(target.customHeadLength / 25.4 , 3)).toFloat()
                        log("`transmitTarget()`: Pushing `PRESET_HEAD_LENGTH` to transmission stack.")
                        protronicManager.setPresetHeadLength(true, customHeadInInches)
                    }

                    // Lock the preset for use.
                    log("`transmitTarget()`: proID branch. Enabling `PRESET_LOCK`.")
                    // The lock is sent after every other preset field, so it follows the complete
                    // preset.
                    protronicManager.setPresetLock(true, true)
                } // END PROTRONIC BRANCH

                // Type 2 first sends idle to the tool. The results stream is enabled only after
                // target, direction and tolerances are set.
                2 -> {
                    log("`transmitTarget()`: ebtID branch condition. Instantiating `EvotorqueCM`.")

                    // Cast to the Evotorque manager.
                    val evotorqueManager = commsManager as EvotorqueCM

                    // Send idle command.
                    evotorqueManager.idle()

                    // Collection method branching logic.
                    when (collectionMethodID) {
                        1 -> {  // ANGLE ONLY
                            // This returns before enableResultsStream, so only the idle command
                            // reaches the tool.
                            log("`validateTarget()`: `Angle-only` collection method detected. Returning SILENTLY.")
                            return
                        }
                        // Here the torque goal goes in the fourth argument with 0.0 in the second.
                        // The THEN branch instead puts gaugeTarget second and gaugeFinalTarget
                        // fourth. Both branches truncate the angle target with toInt.
                        0, 3 -> {   // GAUGE ONLY or GAUGE AND ANGLE

                            log("`transmitTarget()`: Gauge-only/`AND` target detected.")

                            // Set target.
                            evotorqueManager.setTarget(
                                gaugeUnitsID,
                                0.0f,
                                target.angleTarget.toInt(),
                                target.gaugeTarget.toFloat(),
                                target.isAudit,
                                target.repetitions
                            )

                            // Set direction.
                            if (target.gaugeDirectionVector == "cw") {
                                // Only the exact string cw gives true; ccw, blank or any other
                                // value sets false.
                                evotorqueManager.setDirection(true)
                            } else {
                                evotorqueManager.setDirection(false)
                            }

                            // Torque and angle tolerance.
                            evotorqueManager.setTorqueTolerance(target.gaugeMinPTolerance.toInt())
                            // The angle tolerance is sent only for the and method, because
                            // gauge-only targets carry no angle. Both tolerances come from the
                            // minimum fields truncated to Int.
                            if (collectionMethodID == 3) {
                                evotorqueManager.setAngleTolerance(target.angleMinTolerance.toInt())
                            }
                        }
                        2 -> {  // GAUGE THEN ANGLE
                            log("`transmitTarget()`: Torque-THEN-Angle detected.")

                            // Set target.
                            evotorqueManager.setTarget(
                                gaugeUnitsID,
                                target.gaugeTarget.toFloat(),
                                target.angleTarget.toInt(),
                                target.gaugeFinalTarget.toFloat(),
                                target.isAudit,
                                target.repetitions
                            )

                            // Set direction.
                            if (target.gaugeDirectionVector == "cw") {
                                evotorqueManager.setDirection(true)
                            } else {
                                evotorqueManager.setDirection(false)
                            }

                            // Torque and angle tolerance.
                            evotorqueManager.setTorqueTolerance(target.gaugeMinPTolerance.toInt())
                            // Unlike the gauge-only branch, this method always sends the angle
                            // tolerance, since it finishes on an angle.
                            evotorqueManager.setAngleTolerance(target.angleMinTolerance.toInt())
                        }
                    }

                    // Once all other instructions have executed, enable the result stream.
                    evotorqueManager.enableResultsStream()
                } // END EVOTORQUE BRANCH
                else -> {
                    // Product types other than -1, 1 and 2 send nothing to the tool; only this log
                    // line records the call.
                    log("`transmitTarget()`: Unsupported product branch condition.")
                }
            }
            // Every path reaches this line except the Evotorque angle-only return, which ends the
            // call early.
            log("`transmitTarget()`: Completed.")
        }
    }
}
