/*
 * Emulates a torque tool over the inherited ProtronicCM protocol, with no radio traffic. Each
 * request or setter builds a message of prefix, parameter ID and payload, encodes it with charset
 * and passes it to pushTransmissionStack. On a write, a setter checks the new values and keeps
 * them in the preset fields; the matching read puts them back into its payload, so a read returns
 * what was last written. transmitCommand echoes the bytes it is given after a random delay and
 * hands reads to processToolResponse. That method splits the payload into fixed-width fields and
 * posts the list to commsVM.commandPayload, so commsVM has to be assigned before the first reply
 * arrives.
 */
package app.tool

import android.bluetooth.BluetoothGattCharacteristic
import com.lordatec.torqapp.comms.BLEConnService
import java.util.UUID
import kotlin.math.log10
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.evrevex.RenvaRelState

class EmuProtronicCM(characteristics: ArrayList<ArrayList<BluetoothGattCharacteristic>>,
                    bleService: BLEConnService)
                    : ProtronicCM(characteristics, bleService) {

    companion object

    /**
     * The preset fields hold the last values a setter accepted on a write. Reads only format them,
     * so until the first write a read returns the defaults of zero, false and empty shown here.
     */
    private var presetAngleLimit:     Int            = 0
    private var presetHeadLength2:    Int            = 0
    private var presetLock2:          Boolean        = false
    var presetNumber:                 Int            = 0
    var presetTqMode:                 Int            = 0
    var presetTqMin:                  Double         = 0.0
    var presetTqMax:                  Double         = 0.0
    var presetTqLimitMode:            Int            = 0
    var presetTqPrecision:            Int            = 0
    private var presetTqEnabled:      Boolean        = false
    var presetTqUnits:                Int            = 0
    var presetTargetTorque2:          Double         = 0.0
    private var presetAngleStart:     Int            = 0
    private var presetAngleEnd:       Int            = 0
    /**
     * Placeholder characteristic with a random UUID. processToolResponse branches on these two
     * instances.
     */
    var torqueReportChar2:            BluetoothGattCharacteristic = BluetoothGattCharacteristic(UUID.randomUUID(),
                                                                                        0, 0)
    /**
     * Private, so only this class can route a reply into the configuration branch of
     * processToolResponse.
     */
    private var configDataChar2:      BluetoothGattCharacteristic = BluetoothGattCharacteristic(UUID.randomUUID(),
                                                                                        0, 0)
    private var presetName2:          String        = ""
    /**
     * setPresetName sets this back to 1 on every call, read or write; nothing else in this class
     * changes it.
     */
    var presetNameState:              Int           = 1

    /**
     * Settings that have no override of their own, by parameter ID, as last written. A read of one
     * gets its stored payload appended, so it is answered like the overridden reads.
     */
    private val storedSettings = mutableMapOf(vibeState to "0", sleepTime to "002", language to "0",
        keyBeep to "0", toggleBacklight to "0", decimalMark to "0", targetBeep to "0", menuLock to "0",
        disconnectLock to "0", configParam04 to "0", configParam07 to "0")

    /**
     * Must be assigned before any reply is handled. Both branches of processToolResponse and the
     * non-read path of transmitCommand's coroutine write commsVM.commandPayload, and reading a
     * lateinit property before it is assigned throws.
     */
    lateinit var commsVM:             RenvaRelState

    /**
     * Sets the inherited connService to the given service and starts with no multi-packet reply
     * pending.
     */
    init {
        log("`EmuProtronicCM()`: Executing. Extracting GATT Characteristic references.")
        this.connService = bleService
        awaitingMorePackets = false
        log("`EmuProtronicCM()`: Completed.")
    }

    /**
     * A write sends isDynamic when it is 1 to 5, and "0" for anything else, null included. A read
     * always carries "5", whatever was written before, because measureMode is kept neither in a
     * field nor in storedSettings.
     */
    override fun setMeasureMode(writeCmd: Boolean, isDynamic: Int?) {
        log("`getMeasureMode()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = measureMode
        val payload: String = if (writeCmd) {
            when (isDynamic) {
                1, 2, 3, 4, 5 -> "$isDynamic"
                else          -> "0"
            }
        }
        else {
            "5"
        }
        var requestMessage: String = prefix + paramID + payload

        // charset is the inherited encoding used for every request here and for decoding in
        // transmitCommand; processToolResponse instead decodes with UTF-8.
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getMeasureMode()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        // The third argument is 0 for a write and 1 for a read in every setter here; the fixed
        // request methods always pass 1.
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    override fun requestModelNumber() {
        log("`getModelNumber()`: Executing.")
        // Fixed model-number reply, returned to the caller by the echo in transmitCommand.
        var requestMessage: String = readPrefix + modelNumber          // Command
        requestMessage += "NBR3MUTR0N1C"
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)

        log("`getModelNumber()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, modelNumber, 1)
    }

    /**
     * A write checks and stores start, end and limit. A read sends them as three-digit fields,
     * start then end then limit, and leaves the limit out when it is zero. Digit counts come from
     * log10(x) + 1 truncated to Int. For 0 that is negative infinity, which truncates to
     * Int.MIN_VALUE, and for a negative value it is NaN, which truncates to 0. Both counts fall
     * outside 1..3, so those values take the defaults.
     */
    override fun setPresetAngleLimits(writeCmd: Boolean, angleStart: Int?, angleEnd: Int?, angleLimit: Int?) {
        log("`getPresetAngleLimits()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = presetAngleLimits
        var requestMessage: String = prefix + paramID  // Command

        if (writeCmd) {
            // On a write, angleStart and angleEnd must be non-null. Example: log10(45) is about
            // 1.65; adding 1 gives 2.65, which truncates to 2 digits, so 45 is kept.
            val angleStartLen = ((log10(angleStart!!.toDouble()) + 1).toInt())
            // A start is kept only when it lies within 0..angleLimit and has one to three digits;
            // otherwise it becomes 0.
            presetAngleStart = if (angleStart >= 0 && angleStart <= angleLimit!!) {
                when (angleStartLen) {
                    1, 2, 3 -> angleStart
                    else    -> 0
                }
            } else {
                0
            }

            val angleEndLen = ((log10(angleEnd!!.toDouble()) + 1).toInt())
            // An end is kept only when it lies within angleLimit..360 and has one to three digits;
            // otherwise it becomes 360. An end of 0 fails the digit count, so it also becomes 360.
            presetAngleEnd = if (angleEnd <= 360 && angleEnd >= angleLimit!!) {
                when (angleEndLen) {
                    1, 2, 3 -> angleEnd
                    else    -> 360
                }
            } else {
                360
            }

            // When angleLimit is null the stored limit stays as it was. A zero limit, or one with
            // four or more digits, is stored as 0.
            if (angleLimit != null) {
                val angleLimitLen = ((log10(angleLimit.toDouble()) + 1).toInt())
                presetAngleLimit  = when (angleLimitLen) {
                    1, 2, 3 -> angleLimit
                    else    -> 0
                }
            }
        }
        else {
            // Example: after a write of start 45, end 180 and limit 90, the read payload is "045"
            // + "180" + "090", i.e. "045180090". processToolResponse splits this at 3 and 6.
            val presetAngleStartLen = ((log10(presetAngleStart.toDouble()) + 1).toInt())

            // The range check uses the stored limit, so with the default limit 0 any start above 0
            // is sent as "000". A start of 0 passes the check but has no valid digit count, so it
            // also gives "000".
            val pstAngleStartStr: String = if (presetAngleStart in 0..presetAngleLimit) {
                when (presetAngleStartLen) {
                    1 -> "00$presetAngleStart"
                    2 -> "0$presetAngleStart"
                    3 -> "$presetAngleStart"
                    else -> "000"
                }
            } else {
                "000"
            }
            requestMessage += pstAngleStartStr

            val presetAngleEndLen = ((log10(presetAngleEnd.toDouble()) + 1).toInt())

            // An end outside limit..360 is sent as "360". The default end of 0 is in range but has
            // no valid digit count, so it is sent as "000".
            val pstAngleEndStr: String = if (presetAngleEnd in presetAngleLimit..360) {
                when (presetAngleEndLen) {
                    1 -> "00$presetAngleEnd"
                    2 -> "0$presetAngleEnd"
                    3 -> "$presetAngleEnd"
                    else -> "000"
                }
            } else {
                "360"
            }
            requestMessage += pstAngleEndStr

            val presetAngleLimitLen = ((log10(presetAngleLimit.toDouble()) + 1).toInt())

            // With a zero limit no third field is added. The payload is then six characters long,
            // and the third field parsed by processToolResponse is empty.
            if (presetAngleLimit != 0) {
                val pstAngleLimitStr: String = when (presetAngleLimitLen) {
                    1 -> "00$presetAngleLimit"
                    2 -> "0$presetAngleLimit"
                    3 -> "$presetAngleLimit"
                    else -> "000"
                }
                requestMessage += pstAngleLimitStr
            }
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getPresetAngleLimits()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * The head length arrives in units and is kept in thousandths, clamped to -15000..15000. A
     * read appends the stored Int as unpadded text, so its width varies and it may begin with a
     * minus sign. headLength must be non-null on a write.
     */
    override fun setPresetHeadLength(writeCmd: Boolean, headLength: Float?) {
        log("`getPresetHeadLength()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = presetHeadLength
        var requestMessage: String = prefix + paramID  // Command

        if (writeCmd) {
            // Stored in thousandths, limited to +/-15000.
            var thousandsHeadLength: Int = ((headLength!!) * 1000F).roundToInt()
            // Example: 2.5 times 1000 gives 2500, which is kept; 20.0 gives 20000, which becomes
            // 15000; -0.0004 gives -0.4, which rounds to 0.
            presetHeadLength2 = if (thousandsHeadLength > 15000) {
                15000
            } else if (thousandsHeadLength < -15000) {
                -15000
            } else {
                thousandsHeadLength
            }
        }
        else {
            // presetHeadLength2 is already held in thousandths.
            val thousandsPresetHeadLength: Int = presetHeadLength2
            // The read clamps again and appends the number as text. Example: a stored 2500 gives
            // the payload "2500", and -15000 gives "-15000".
            requestMessage += if (thousandsPresetHeadLength > 15000) {
                15000
            } else if (thousandsPresetHeadLength < -15000) {
                -15000
            } else {
                thousandsPresetHeadLength
            }
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getPresetHeadLength()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * A write stores isLocked, which must be non-null, and sends no payload. A read sends "1" or
     * "0" from the stored flag, which is "0" until the first write.
     */
    override fun setPresetLock(writeCmd: Boolean, isLocked: Boolean?) {
        log("`getPresetLock()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = presetLock
        var requestMessage: String = prefix + paramID

        if (writeCmd) {
            presetLock2 = isLocked!!
        } else {
            requestMessage += if (presetLock2) {
                "1"
            } else {
                "0"
            }
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getPresetLock()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * A write keeps a one- or two-digit preset number, and anything else becomes 0. It also keeps
     * the name cut to 12 characters. A read sends the number as two digits, followed by the stored
     * name. presetNum and presetName must be non-null on a write.
     */
    override fun setPresetName(writeCmd: Boolean, presetNum: Int?, presetName: String?) {
        log("`getPresetName()`: Executing.")
        presetNameState = 1
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = this.presetName
        var requestMessage: String = prefix + paramID

        if (writeCmd) {
            // The digit count uses log10 + 1. Example: 7 gives 1 and 42 gives 2, and both are
            // kept. 100 gives 3, and 0 gives Int.MIN_VALUE; both are replaced by 0.
            presetNumber = if (((log10(presetNum!!.toDouble())) + 1).toInt() in 1..2) {
                presetNum
            } else {
                "00".toInt()
            }

            // Names are limited to 12 characters.
            presetName2 = if (presetName!!.length > 12) {
                presetName.substring(0, 12)
            } else {
                presetName
            }
        } else {
            val numberZero = "0"
            // Example: after a write of number 7 and name "ABCDEFGHIJKLMNO", the fields hold 7 and
            // "ABCDEFGHIJKL". The read payload is then "07ABCDEFGHIJKL". A stored 0 is sent as
            // "00".
            requestMessage += when (((log10(presetNumber.toDouble())) + 1).toInt()) {
                1 -> "$numberZero$presetNumber"
                2 -> "$presetNumber"
                else -> "00"
            }

            var presetName2Trimmed: String = if (presetName2.length > 12) {
                presetName2.substring(0, 12)
            } else {
                presetName2
            }
            requestMessage += presetName2Trimmed
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getPresetName()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * The target torque is kept only when its Double text is one to five characters long;
     * otherwise it becomes 0.0. A read left-pads that text with zeros to five characters.
     */
    override fun setPresetTargetTorque(writeCmd: Boolean, targetTorque: Double?) {
        log("`getPresetTargetTorque()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = presetTargetTorque
        var requestMessage: String = prefix + paramID // Command
        if (writeCmd) {
            // Example: 12.5 prints as "12.5", four characters, and is kept. 999.0 has five
            // characters and is kept. 123.45 and 1000.0 have six characters and become 0.0.
            presetTargetTorque2 = if (targetTorque.toString().length in 1..5) {
                targetTorque!!
            } else {
                0.0
            }
        } else {
            // Example: a stored 12.5 is sent as "012.5", and the default 0.0 is sent as "000.0".
            // Text longer than five characters is replaced by "00000".
            requestMessage += when (presetTargetTorque2.toString().length) {
                1 -> "0000$presetTargetTorque2"
                2 -> "000$presetTargetTorque2"
                3 -> "00$presetTargetTorque2"
                4 -> "0$presetTargetTorque2"
                5 -> "$presetTargetTorque2"
                else -> "00000"
            }
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getPresetTargetTorque()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * A write checks and stores seven torque-limit settings. A read sends them as one payload in
     * this order, with these widths: mode (1), min (5), max (5), limit mode (1), precision (2),
     * enabled (1), units (the rest). These are the same widths processToolResponse uses to split a
     * presetTqLimits reply.
     */
    override fun setPresetTqLimits(writeCmd: Boolean, tqMode: Int?, tqMin: Double?, tqMax: Double?, tqLimitMode: Int?, tqPrecision: Int?, tqEnabled: Boolean?, tqUnits: Int?) {
        log("`getPresetTqLimits()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = presetTqLimits
        var requestMessage: String = prefix + paramID // Command

        if (writeCmd) {
            // A mode that is out of range or null becomes 9. The limit mode falls back to 2 and
            // the units to 0. tqPrecision and tqEnabled must be non-null on a write.
            presetTqMode = when (tqMode) {
                in 0..3 -> tqMode!!
                else    -> 9
            }

            // Min and max follow the same five-character rule as the target torque, with 0.0 as
            // the fallback.
            presetTqMin = if (tqMin.toString().length in 1..5) {
                tqMin!!
            } else {
                "00000".toDouble()
            }

            presetTqMax = if (tqMax.toString().length in 1..5) {
                tqMax!!
            } else {
                "00000".toDouble()
            }

            presetTqLimitMode = when (tqLimitMode) {
                in 0..6 -> tqLimitMode!!
                else    -> 2
            }

            // A precision of 0, a negative precision and one of three or more digits all become 0.
            // This is the same log10 digit rule used for the preset number.
            val presetTqPrecisionLen = ((log10(tqPrecision!!.toDouble()) + 1).toInt())
            presetTqPrecision = when (presetTqPrecisionLen) {
                1, 2 -> tqPrecision
                else -> "00".toInt()
            }

            presetTqEnabled = tqEnabled!!

            presetTqUnits = when (tqUnits) {
                in 0..5 -> tqUnits!!
                else    -> 0
            }
        }
        else {
            // Example: mode 1, min 5.0, max 50.0, limit mode 2, precision 5, enabled true and
            // units 3 give "1", "005.0", "050.0", "2", "05", "1" and "3". Joined, these make
            // "1005.0050.020513", which processToolResponse splits back into the same seven
            // fields.
            requestMessage += when (presetTqMode) {
                in 0..3 -> "$presetTqMode"
                else    -> "9"
            }

            requestMessage += when (presetTqMin.toString().length) {
                1 -> "0000$presetTqMin"
                2 -> "000$presetTqMin"
                3 -> "00$presetTqMin"
                4 -> "0$presetTqMin"
                5 -> "$presetTqMin"
                else -> "00000"
            }

            requestMessage += when (presetTqMax.toString().length) {
                1 -> "0000$presetTqMax"
                2 -> "000$presetTqMax"
                3 -> "00$presetTqMax"
                4 -> "0$presetTqMax"
                5 -> "$presetTqMax"
                else -> "00000"
            }

            requestMessage += when (presetTqLimitMode) {
                in 0..6 -> "$presetTqLimitMode"
                else    -> "2"
            }

            // A stored precision of 0 has no valid digit count and is sent as "00"; a precision of
            // 5 is sent as "05".
            val presetTqPrecisionLen = ((log10(presetTqPrecision.toDouble()) + 1).toInt())
            requestMessage += when (presetTqPrecisionLen) {
                1 -> "0$presetTqPrecision"
                2 -> "$presetTqPrecision"
                else -> "00"
            }

            requestMessage += if (presetTqEnabled) {
                "1"
            } else {
                "0"
            }

            requestMessage += when (presetTqUnits) {
                in 0..5 -> "$presetTqUnits"
                else    -> "0"
            }
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getPresetTqLimits()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * The payload is the fixed version text "1.0". protocolVersion falls in the group whose
     * payload processToolResponse keeps as a single field.
     */
    override fun requestProtocolVersion() {
        log("`getProtocolVersion()`: Executing.")
        var requestMessage: String = readPrefix + protocolVersion               // Command
        requestMessage += "1.0"
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)

        log("`getProtocolVersion()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, protocolVersion, 1)
    }

    /**
     * The payload is a fixed eight-character string. processToolResponse splits a torquePrecision
     * reply into seven single characters plus the rest, which here gives 1, 0, 4, 1, 4, 2, 4 and
     * 4.
     */
    override fun requestTorquePrecision() {
        log("`getTorquePrecision()`: Executing.")
        var requestMessage: String = readPrefix + torquePrecision
        requestMessage += "10414244"
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)

        log("`getTorquePrecision()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, torquePrecision, 1)
    }

    /**
     * Only a write carries a payload, "1" or "0", and vibrateTool must then be non-null. A read is
     * just prefix and ID. transmitCommand appends the payload from storedSettings, which holds the
     * last written value or the initial "0".
     */
    override fun setVibeState(writeCmd: Boolean, vibrateTool: Boolean?) {
        log("`getVibeState()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = vibeState
        var requestMessage: String = prefix + paramID  // Command
        if (writeCmd) {
            requestMessage += if (vibrateTool!!) "1" else "0"
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getVibeState()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * A write sends the ident cut to 15 characters but keeps nothing. A read always sends the same
     * fixed ident, whatever was written.
     */
    override fun setWrenchIdent(writeCmd: Boolean, wrenchIdent: String?) {
        log("`getWrenchIdent()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = this.wrenchIdent
        var requestMessage: String = prefix + paramID  // Command
        requestMessage += if (writeCmd) {
            // Idents are limited to 15 characters.
            if (wrenchIdent!!.length > 15) wrenchIdent.substring(0, 15) else wrenchIdent
        } else {
            "(TEST)3MUTR0NIC"
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getWrenchIdent()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * The payload is the fixed two-character model ID "02".
     */
    override fun requestWrenchModelId() {
        log("`getWrenchModelID()`: Executing.")
        var requestMessage: String = readPrefix + wrenchModelId
        requestMessage += "02"
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)

        log("`getWrenchModelID()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, wrenchModelId, 1)
    }

    /**
     * Unlike the head length, the offset is not kept. A write sends the clamped thousandths
     * directly, and a read always sends "0". wrenchOffset must be non-null on a write.
     */
    override fun setWrenchOffset(writeCmd: Boolean, wrenchOffset: Float?) {
        log("`getWrenchOffset()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String = this.wrenchOffset
        var requestMessage: String = prefix + paramID  // Command

        if (writeCmd) {
            // Sent in thousandths, limited to +/-15000.
            var thousandsWrenchOffset: Int = ((wrenchOffset!!) * 1000F).roundToInt()
            // Example: 1.5 gives 1500, sent as "1500"; -20.0 gives -20000, which is clamped and
            // sent as "-15000".
            if (thousandsWrenchOffset > 15000) {
                thousandsWrenchOffset = 15000
            } else if (thousandsWrenchOffset < -15000) {
                thousandsWrenchOffset = -15000
            }

            // Convert the result to a String for transmission.
            requestMessage += "$thousandsWrenchOffset"
        }
        else {
            requestMessage += "0"
        }

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getWrenchOffset()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    override fun requestAngleData() {
        log("`getAngleData()`: Executing.")
        // Emulated angle reading: a random angle within the preset angle limits, reported as a
        // pass, in the 3, 3 and rest split of angleData.
        val angle = Random.nextInt(presetAngleStart, maxOf(presetAngleStart, presetAngleEnd) + 1)
        var requestMessage: String = readPrefix + angleData
        // Example: with start 45 and end 180, the angle is drawn from 45 to 180 inclusive, say 97,
        // giving the payload "097180P". maxOf keeps the upper bound above the start, so nextInt
        // never gets an empty range when the stored end lies below the start.
        requestMessage += angle.toString().padStart(3, '0') + presetAngleEnd.toString().padStart(3, '0') + "P"
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)

        log("`getAngleData()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, angleData, 1)
    }

    /**
     * The payload is "20.00" + "240" + "2", i.e. "20.002402". processToolResponse splits a
     * wrenchRange reply at 5 and 8 into "20.00", "240" and "2".
     */
    override fun requestWrenchRange() {
        log("`getWrenchRange()`: Executing.")
        var requestMessage: String = readPrefix + wrenchRange  // Command
        requestMessage += "20.00" + "240" + "2"

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getWrenchRange()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, wrenchRange, 1)
    }

    /**
     * Collects reply fragments and, once a reply is complete, turns it into a list of strings,
     * posts the list to commsVM.commandPayload and returns it. gattChar is compared with ==
     * against the two placeholder fields. A torque report yields readPrefix, commandCode and seven
     * payload fields. A configuration reply yields prefix, parameter ID and payload fields. Any
     * other characteristic returns an empty list and posts nothing.
     */
    override fun processToolResponse(responseBytes: ByteArray, gattChar: BluetoothGattCharacteristic): MutableList<String> {
        log("`processToolResponse()`: Executing.")
        val responseStr = String(responseBytes, Charsets.UTF_8)
        val response = StringBuilder()
        val responseList: MutableList<String> = mutableListOf()

        log("`processToolResponse()`: Appending $responseStr to `cachedResponseStack`.")
        // If more than one packet is expected and the cached count has not reached that number,
        // awaitingMorePackets is set and an empty list is returned. Otherwise all cached fragments
        // are joined in arrival order. Example: with expectedPacketCount 2, the first fragment
        // returns empty and the second joins both.
        cachedResponseStack.add(responseStr)

        // Determine whether a multiple `ATT` packet response is expected.
        if (expectedPacketCount > 1 && expectedPacketCount != cachedResponseStack.size) {
            log("`processToolResponse()`: Expecting a multiple `ATT` packet response.")
            awaitingMorePackets = true
            return responseList
        } else {
            log("`processToolResponse()`: Population of StringBuilder from composed 'response' String array.")
            awaitingMorePackets = false
            log("`processToolResponse()`: Population of StringBuilder from composed 'response' String array.")
            for (i in 0..(cachedResponseStack.size - 1)) {
                response.append(cachedResponseStack[i])
            }

            // Begin processing response based on GATT characteristic.
            val response2 = response.toString()
            when (gattChar) {
                // Torque readings are received on the 'torque report' GATT characteristic.
                torqueReportChar2 -> {
                    log("`processToolResponse()`: `torqueReportChar` contained a response.")
                    log("`processToolResponse()`: Populating `responseList` with parameter ID and command ID.")
                    responseList.add(readPrefix)
                    responseList.add(commandCode)

                    // Data payload, split into fixed-width fields.
                    log("`processToolResponse()`: Populating `responseList` with the data payload.")
                    // The torque report is split into fields of 6, 1, 5, 1, 2 and 3 characters,
                    // then the rest. A joined reply shorter than 18 characters makes substring
                    // throw.
                    responseList.add(response2.substring(0, 6))
                    responseList.add(response2.substring(6, 7))
                    responseList.add(response2.substring(7, 12))
                    responseList.add(response2.substring(12, 13))
                    responseList.add(response2.substring(13, 15))
                    responseList.add(response2.substring(15, 18))
                    responseList.add(response2.substring(18))

                    log("`processToolResponse()`: Storing response in ViewModel.")
                    commsVM.commandPayload.value = responseList
                    return responseList
                }

                // Configuration variables are received on the `configData` GATT characteristic.
                configDataChar2 -> {
                    log("`processToolResponse()`: `configDataChar` contained a response.")
                    log("`processToolResponse()`: Populating `responseList` with parameter ID and command ID.")
                    // The first two characters are kept as the prefix and the next two as the
                    // parameter ID. These are the same positions transmitCommand uses to look up
                    // storedSettings.
                    responseList.add(response2.substring(0, 2))
                    responseList.add(response2.substring(2, 4))

                    // Data payload.
                    log("`processToolResponse()`: Populating `responseList` with the data payload.")
                    val responseStr: String = response2.substring(4) // Get the data payload.
                    log("`processToolResponse()`: Response complete: $responseStr, parameter ID: ${Integer.parseInt(responseList[0])}")

                    // Parameters in the first group keep their whole payload as one field, so a
                    // preset name reply gives a single entry holding number and name together. The
                    // other parameters are split at fixed widths, which match the payloads built
                    // by this class's read methods where one exists.
                    when (responseList[1]) {
                        vibeState, sleepTime, calInterval, language, configParam04, keyBeep, toggleBacklight,
                        configParam07, measureMode, decimalMark, presetLock, wrenchIdent, configParam12,
                        targetBeep, presetHeadLength, wrenchOffset, menuLock, presetName, presetTargetTorque,
                        disconnectLock, wrenchSerial, wrenchModelId, calDate, configParam35, modelNumber,
                        configParam37, protocolVersion -> {
                            // Single-line response, insert as-is into `responseList`.
                            log("`processToolResponse()`: Single-line Response. Inserting $responseStr to `responseList`.")
                            responseList.add(responseStr)
                        }
                        calCyclesOptions -> {
                            log("`processToolResponse()`: calCyclesOptions response: $responseStr.")
                            log("`processToolResponse()`: Appending response substrings to `responseList`.")
                            // A calCyclesOptions payload is split after its first four characters.
                            responseList.add(responseStr.substring(0, 4))
                            responseList.add(responseStr.substring(4))
                        }
                        presetTqLimits -> {
                            log("`processToolResponse()`: presetTqLimits response: $responseStr.")
                            log("`processToolResponse()`: Appending response substrings to `responseList`.")
                            responseList.add(responseStr.substring(0, 1))
                            responseList.add(responseStr.substring(1, 6))
                            responseList.add(responseStr.substring(6, 11))
                            responseList.add(responseStr.substring(11, 12))
                            responseList.add(responseStr.substring(12, 14))
                            responseList.add(responseStr.substring(14, 15))
                            responseList.add(responseStr.substring(15))
                        }
                        presetAngleLimits -> {
                            log("`processToolResponse()`: presentAngleLimits response: $responseStr.")
                            log("`processToolResponse()`: Appending response substrings to `responseList`.")
                            // Example: "045180090" splits into "045", "180" and "090". With a zero
                            // limit the payload is six characters and the third field is empty.
                            responseList.add(responseStr.substring(0, 3))
                            responseList.add(responseStr.substring(3, 6))
                            responseList.add(responseStr.substring(6))
                        }
                        angleData -> {
                            log("`processToolResponse()`: angleData response: $responseStr.")
                            log("`processToolResponse()`: Appending response substrings to `responseList`.")
                            // Example: "097180P" splits into "097", "180" and "P".
                            responseList.add(responseStr.substring(0, 3))
                            responseList.add(responseStr.substring(3, 6))
                            responseList.add(responseStr.substring(6))
                        }
                        wrenchRange -> {
                            log("`processToolResponse()`: wrenchRange response: $responseStr.")
                            log("`processToolResponse()`: Appending response substrings to `responseList`.")
                            responseList.add(responseStr.substring(0, 5))
                            responseList.add(responseStr.substring(5, 8))
                            responseList.add(responseStr.substring(8))
                        }
                        validationStatus -> {
                            log("`processToolResponse()`: validationStatus response: $responseStr.")
                            log("`processToolResponse()`: Appending response substrings to `responseList`.")
                            // A validationStatus payload is split after its first two characters.
                            responseList.add(responseStr.substring(0, 2))
                            responseList.add(responseStr.substring(2))
                        }
                        torquePrecision -> {
                            log("`processToolResponse()`: torquePrecision response: $responseStr.")
                            log("`processToolResponse()`: Appending response substrings to `responseList`.")
                            responseList.add(responseStr.substring(0, 1))
                            responseList.add(responseStr.substring(1, 2))
                            responseList.add(responseStr.substring(2, 3))
                            responseList.add(responseStr.substring(3, 4))
                            responseList.add(responseStr.substring(4, 5))
                            responseList.add(responseStr.substring(5, 6))
                            responseList.add(responseStr.substring(6, 7))
                            responseList.add(responseStr.substring(7))
                        }
                        else -> {
                            // Unhandled response: output response to LogCat for debugging.
                            log("`processToolResponse()`: Unhandled response: `responseList[1]` = ${responseList[1]}, " +
                                    "`responseStr` = $responseStr.")
                        }
                    }

                    log("`processToolResponse()`: Storing response in ViewModel.")
                    // Unhandled parameter IDs are posted too, so observers can receive lists that
                    // hold only prefix and ID.
                    commsVM.commandPayload.value = responseList
                    log("`processToolResponse()`: Completed.")
                    return responseList
                }
                else -> {
                    // Unknown GATT characteristic.
                    log("`processToolResponse()`: Response received from unhandled Characteristic. Returning $responseList.")
                    return responseList
                }
            }
        }
    }

    /**
     * The payload is a fixed serial string. wrenchSerial falls in the group whose payload
     * processToolResponse keeps as a single field.
     */
    override fun requestWrenchSerial() {
        log("`getWrenchSerial()`: Executing.")
        var requestMessage: String = readPrefix + wrenchSerial  // Command
        requestMessage += "3MU-TR0N1C"
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)

        log("`getWrenchSerial()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, wrenchSerial, 1)
    }

    /**
     * Faked round trip: the request bytes themselves come back as the tool's reply, so a read
     * request already carries the stored value that its setter or request method appended after
     * the prefix and parameter ID. Reads of the storedSettings get the stored payload appended
     * here, and writes of them replace it.
     */
    override fun transmitCommand(dataBytes: ByteArray) {
        log("`transmitCommand()`: Executing.")

        // Each delay is 50 to 149 ms, since nextInt(0, 100) gives 0..99 and 50 is added. The two
        // delays run one after the other, so a reply is handled 100 to 298 ms after the call.
        val minRespDelay         = Random.nextInt(0, 100) + 50
        val minRespDelayLong     = minRespDelay.toLong()
        val shortResponseDelay   = Random.nextInt(0, 100) + 50
        val shortResponseDelayLong = shortResponseDelay.toLong()

        Job()

        log("`transmitCommand():` Launching faked transmit/receive coroutine.")
        // Runs on the main dispatcher, so processToolResponse and the view model update happen on
        // the main thread, after this method has already returned.
        val command = String(dataBytes, charset)
        // Characters 2 and 3 are taken as the parameter ID, after the two-character prefix. A
        // command shorter than four characters gets an empty ID.
        val storedID = if (command.length >= 4) command.substring(2, 4) else ""
        // Example: a write of sleepTime with payload "005" stores "005" and echoes the command. A
        // later four-character read of sleepTime alone comes back with "005" appended. A command
        // that already carries a payload, or whose ID is not stored, is echoed unchanged.
        val reply = if (storedSettings.containsKey(storedID) && command.startsWith(writePrefix)) {
            storedSettings[storedID] = command.substring(4)
            dataBytes
        } else if (storedSettings.containsKey(storedID) && command.length == 4) {
            (command + storedSettings[storedID]).toByteArray(charset)
        } else {
            dataBytes
        }

        CoroutineScope(Job() + Dispatchers.Main).launch {
            log("`transmitCommand():` Delaying during faked transmission")
            delay(minRespDelayLong)
            log("`transmitCommand():` Delaying during faked reception")
            delay(shortResponseDelayLong)

            //process response
            val responseTooShortMessage: String = ""
            val readPrefixBytes = readPrefix.toByteArray(charset)
            // Only commands that start with readPrefix are parsed. Anything else, writes included,
            // posts a list holding one empty string. The check looks at dataBytes, whose first two
            // bytes are the same as those of reply.
            if (dataBytes[0] != readPrefixBytes[0] || dataBytes[1] != readPrefixBytes[1]) {
                commsVM.commandPayload.value = listOf(responseTooShortMessage)
            } else {
                log("`transmitCommand():` Preparing to process faked response")
                // configDataChar2 is passed on purpose so the echoed bytes take the configData
                // branch of processToolResponse.
                processToolResponse(reply, configDataChar2)
            }
        }

        log("`transmitCommand()`: Completed.")
    }

    /**
     * The payload is a fixed calibration date string, which processToolResponse keeps as a single
     * field.
     */
    override fun requestCalDate() {
        log("`getCalDate()`: Executing.")
        var requestMessage: String = readPrefix + calDate
        requestMessage += "01/01/2021"
        val requestBytes: ByteArray = requestMessage.toByteArray(charset)

        log("`getCalDate()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, calDate, 1)
    }

    /**
     * The payload depends only on the direction: "00" on a write and "06" on a read.
     */
    override fun setCalInterval(writeCmd: Boolean, calInterval: Int?) {
        log("`getCalInterval()`: Executing.")
        val prefix: String = if (writeCmd) writePrefix else readPrefix
        val paramID: String =  this.calInterval
        var requestMessage: String = prefix + paramID
        requestMessage += if (writeCmd) "00" else "06"

        val requestBytes: ByteArray = requestMessage.toByteArray(charset)
        log("`getCalInterval()`: Completed. Calling `pushTransmissionStack($requestMessage)`.")
        pushTransmissionStack(requestBytes, paramID, if (writeCmd) 0 else 1)
    }

    /**
     * Returns -1 on every call.
     */
    override fun getProductType(): Int {
        return -1
    }
}
