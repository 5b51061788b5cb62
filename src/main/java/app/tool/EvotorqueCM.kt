/*
 * Drives one tool model over BLE for the shared CommsManager base. Command methods build
 * CRLF-ended ASCII lines and pass each to pushTransmissionStack with a two-digit reply tag and an
 * expected line count. transmitCommand writes them in chunks of at most 20 bytes through the
 * characteristic picked in init. Incoming packets pile up in cachedResponseStack until
 * processToolResponse sees enough line ends; the reply is then tagged with transmittedCommandID,
 * or with a 5x ID for an unprompted RE: result, and split according to that tag. Separate helpers
 * check targets against torque and angle limits and map unit codes to indexes and labels.
 */
package app.tool

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.entity.Target
import org.slf4j.LoggerFactory

/**
 * Relies on inherited state that it reads and sets but never declares here: cachedResponseStack,
 * responseCount, transmittedCommandID, pendingPayload, multiPacketPending, awaitingMorePackets,
 * connService and charset.
 */
class EvotorqueCM(
    gattCharacteristics: ArrayList<ArrayList<BluetoothGattCharacteristic>>,
    bleCommunicationService: BLEConnService
) : CommsManager(gattCharacteristics, bleCommunicationService) {
    /**
     * Constant product code 2; nothing in this class changes it.
     */
    override fun getProductType(): Int = 2

    /* Command IDs used to tag transmitted commands and their responses. */
    private val idAngleTarget = "01"
    /**
     * Shares the target parser with idTarget rather than the whole-line group.
     */
    private val idSingleLine = "02"
    private val idTorqueTarget = "03"
    val idDirection = "04"
    val idResultsEnable = "05"
    val idResultsDisable = "06"
    val idTorqueUnits = "07"
    private val idGearboxVariant = "08"
    val idToolSerial = "09"
    val idTarget = "10"
    val idConfig = "11"
    /* Tags of replies kept whole, for commands other classes build (CD, SC:ID, SC:TS, SC:AR, SC:TN). */
    val idCalDate = "12"
    val idInvertDisplay = "13"
    val idTwoStage = "14"
    val idTorqueTolerance = "15"
    val idAngleTolerance = "16"
    val idAutoReset = "17"
    val idToolName = "18"
    private val idResponse19 = "19"
    private val idResponse20 = "20"
    private val idResponse21 = "21"
    /**
     * Differs from idGearboxVariant (08): a reply tagged 22 gets the colon-split parse, while one
     * tagged 08 is stored whole.
     */
    val idGearboxQuery = "22"
    val idIdle = "23"
    val idToolLock = "24"
    private val idResponse25 = "25"
    /**
     * Tag 26 falls in the whole-line group, unlike idResultDataD (50), whose comma pieces are kept
     * one by one.
     */
    val idResultD = "26"

    /* Command IDs assigned to unprompted `RE:` result responses. */
    private val idResultDataD = "50"
    private val idResultDataE = "51"
    val idResultDataF = "52"
    private val idResultDataT = "53"

    /**
     * 20 bytes is the payload left in a default 23-byte ATT MTU after its 3-byte header;
     * transmitCommand splits any longer command at this size.
     */
    private val maxAttPayload = 20

    /** Multiply by this value to convert to another unit. */
    override var torqueFactors: Array<Double> = arrayOf(1.0, 0.737562121169657, 0.737562121169657, 0.101971621297793)

    /** Used to round to the correct # digits. */
    override var unitSupport: Array<Int> = arrayOf(3, 3, 3, 3)

    /** Torque capacities (Nm, ft-lb, lb-ft, kg-m). */
    val angleTable: Array<Array<Float>> = arrayOf(
        arrayOf(200.0f, 148.0f, 148.0f, 20.4f),
        arrayOf(338.0f, 249.0f, 249.0f, 34.5f),
        arrayOf(540.0f, 398.0f, 398.0f, 55.1f),
        arrayOf(676.0f, 499.0f, 499.0f, 68.9f),
        arrayOf(800.0f, 590.0f, 590.0f, 81.6f),
        arrayOf(1000.0f, 738.0f, 738.0f, 102.0f)
    )

    /** Highest torque ranges (Nm, ft-lb, lb-ft, kg-m). */
    val torqueTable: Array<Array<Float>> = arrayOf(
        arrayOf(1350.0f, 1000.0f, 1000.0f, 137.7f),
        arrayOf(1350.0f, 1000.0f, 1000.0f, 137.7f),
        arrayOf(2700.0f, 2000.0f, 2000.0f, 275.3f),
        arrayOf(2700.0f, 2000.0f, 2000.0f, 275.3f),
        arrayOf(4000.0f, 3000.0f, 3000.0f, 407.9f),
        arrayOf(4000.0f, 3000.0f, 3000.0f, 407.9f)
    )

    /** All accepted torque units. */
    override var unitNames: Array<String> = arrayOf("nm", "ftlb", "lbfft", "kgfm")

    /**
     * Set once in init and used by every write in transmitCommand.
     */
    private var dataCharacteristic: BluetoothGattCharacteristic

    init {
        log("`EvotorqueCM()`: Executing. Extracting GATT Characteristic references.")
        // Takes the second characteristic of the third group. With fewer than three groups, or
        // fewer than two entries in that group, this throws IndexOutOfBoundsException and
        // construction fails.
        dataCharacteristic = gattCharacteristics[2][1]
        // connService is the inherited handle that transmitCommand writes through.
        connService = bleCommunicationService
        // Starts with no partial reply pending.
        awaitingMorePackets = false
        log("`EvotorqueCM()`: Completed.")
    }

    /**
     * Returns null when the target passes, otherwise a localized message naming the broken limit.
     * Branches that use return leave at once and skip the closing log in run. Only gauge, a
     * passing or angle-failing "and", and a passing "then" reach it.
     */
    override fun validateTarget(
        target: Target, minCapacity: Double, maxCapacity: Double, index: Int,
        context: Context
    ): String? {
        log("`validateTarget()`: Executing.")
        // gauge checks torque only, and angle is always rejected. "and" checks snug torque then
        // angle. "then" checks snug torque, angle, then the final torque. Any other name gets the
        // unsupported-type message.
        return when (target.collectionMethod) {
            "gauge" -> {
                log("`validateTarget()`: `Gauge` collection method detected.")
                // forSnug false picks the plain torque messages rather than the snug wording.
                validateTorqueTarget(target, minCapacity, maxCapacity, context, false)
            }
            "angle" -> {
                log("`validateTarget()`: `Angle-only` collection method detected. Returning error.")
                return context.getString(R.string.ECM_angleOnlyWarning)
            }
            "and" -> {
                log("`validateTarget()`: `And` collection method detected.")
                // Validate torque first.
                val torqueCapacityError = validateTorqueTarget(
                    target, minCapacity, maxCapacity,
                    context, true
                )
                // Angle is checked only when the torque passes, so a target failing both reports
                // only the torque message. This branch never looks at gaugeFinalTarget.
                if (torqueCapacityError == null) {
                    log("`validateTarget()`: Calling `validateAngleTarget()`.")
                    validateAngleTarget(target, context)
                } else {
                    log("`validateTarget()`: Error received during `validateTorqueTarget()`. Returning.")
                    return torqueCapacityError
                }
            }
            "then" -> {
                log("`validateTarget()`: `Then` collection method detected.")
                // Validate torque first.
                val torqueCapacityError =
                    validateTorqueTarget(target, minCapacity, maxCapacity, context, true)
                if (torqueCapacityError == null) {
                    // Validate angle second.
                    log("`validateTarget()`: Calling `validateAngleTarget()`.")
                    // An angle of 5, for example, stops here with the angle minimum message before
                    // the final torque is examined.
                    val angleCapacityError = validateAngleTarget(target, context)
                    if (angleCapacityError != null) {
                        log("`validateTarget()`: Error received during `validateAngleTarget()`. Returning.")
                        return angleCapacityError
                    }
                    // Validate the final torque value.
                    log("`validateTarget()`: Validating `final torque target`.")
                    // With maxCapacity 1350.0 and a final target of 1400, this returns the
                    // final-torque-max text, then "1350.0", then the close_bracket string.
                    if (target.gaugeFinalTarget > maxCapacity) {
                        log("`validateTarget()`: Final Target (${target.gaugeFinalTarget}) exceeds max capacity ($maxCapacity). Returning.")
                        return context.getString(R.string.ECM_finalTorqueMaxWarning) + maxCapacity + context.getString(
                            R.string.close_bracket
                        )
                    } else if (target.gaugeFinalTarget < target.gaugeTarget) {
                        // Fails when the final target is below the snug target, e.g. gaugeTarget
                        // 200 and final 150; equal values pass. No separate minimum check is
                        // needed, since gaugeTarget already passed minCapacity and so final ≥
                        // gaugeTarget ≥ minCapacity.
                        log("`validateTarget()`: Gauge Target (${target.gaugeTarget}) exceeds final target (${target.gaugeFinalTarget}). Returning.")
                        return context.getString(R.string.ECM_finalTorqueMinWarning)
                    }
                    // null flows into run as the passing result.
                    null
                } else {
                    log("`validateTarget()`: Error received during `validateTorqueTarget()`. Returning.")
                    return torqueCapacityError
                }
            }
            else -> {
                log("`validateTarget()`: Unknown collection method detected (${target.collectionMethod}).")
                // Matching is exact and case-sensitive, so "Gauge" or "AND" also lands here.
                return context.getString(R.string.unsupportedType)
            }
        }.run {
            log("`validateTarget()`: Completed. Returning $this")
            return this
        }
    }

    /** Specific ranges of angle targets for this tool model. */
    fun validateAngleTarget(target: Target, context: Context): String? {
        // Limits are fixed for this model, 10 to 720 inclusive, independent of the capacities
        // passed to validateTarget. They are appended as literal text rather than formatted
        // numbers.
        log("`validateAngleTarget()`: Executing.")
        // 9 fails here and 10 passes.
        if (target.angleTarget < 10) {
            log("`validateAngleTarget()`: Min capacity (10.0) exceeds angle target (${target.angleTarget}). Returning.")
            return context.getString(R.string.ECM_angleMinWarning) + "10.0" + context.getString(R.string.close_bracket)
        }
        // 720 passes and 721 fails.
        if (target.angleTarget > 720) {
            log("`validateAngleTarget()`: Angle Target (${target.angleTarget}) exceeds max capacity (999.0). Returning.")
            return context.getString(R.string.ECM_angleMaxWarning) + "720.0" + context.getString(R.string.close_bracket)
        }
        log("`validateAngleTarget()`: Completed. Returning null")
        return null
    }

    fun validateTorqueTarget(
        target: Target, minCapacity: Double,
        maxCapacity: Double, context: Context, forSnug: Boolean
    ): String? {
        // Checks only gaugeTarget, inclusive at both ends. The maximum is tested first, so its
        // message wins if both would fail.
        log("`validateTorqueTarget()`: Executing.")
        if (target.gaugeTarget > maxCapacity) {
            log("`validateTorqueTarget()`: Gauge Target (${target.gaugeTarget}) exceeds max capacity ($maxCapacity). Returning.")
            // Message is the chosen warning text, then the limit, then close_bracket. For example,
            // maxCapacity 1350.0 with gaugeTarget 1400 and forSnug true gives the snug-max text
            // followed by "1350.0".
            return (if (forSnug) context.getString(R.string.ECM_snugTorqueMaxWarning) else context.getString(
                R.string.ECM_torqueMaxWarning
            )) + maxCapacity.toString() + context.getString(R.string.close_bracket)
        }
        if (target.gaugeTarget < minCapacity) {
            log("`validateTorqueTarget()`: Min capacity ($minCapacity) exceeds gauge target (${target.gaugeTarget}). Returning.")
            return (if (forSnug) context.getString(R.string.ECM_snugTorqueMinWarning) else context.getString(
                R.string.ECM_torqueMinWarning
            )) + minCapacity + context.getString(R.string.close_bracket)
        }
        log("`validateTorqueTarget()`: Completed. Returning null")
        return null
    }

    /** Get index in the `unitCodes` array for the provided `unitCode`. NOT THE ACTUAL UNIT INDEX */
    override fun getUnitIndex(unitCode: String): Int {
        // The index lines up with unitNames, torqueFactors, unitSupport and the column order of
        // angleTable and torqueTable. For example, 100 Nm × torqueFactors[1] (0.73756) ≈ 73.76 in
        // "ftlb". Likewise 200 × 0.10197 ≈ 20.4, the last column of angleTable's first row.
        // Unknown codes return -1, which is outside every one of those arrays.
        return when (unitCode) {
            "nm" -> 0
            "ftlb" -> 1
            "lbfft" -> 2
            "kgfm" -> 3
            else -> -1
        }
    }

    /** Get the supported `unitCode` based on `unitIndex`. */
    override fun getUnitName(unitIndex: Int): String {
        // Inverse of getUnitIndex for 0 to 3; any other index returns "" instead of throwing.
        return when (unitIndex) {
            0 -> "nm"
            1 -> "ftlb"
            2 -> "lbfft"
            3 -> "kgfm"
            else -> ""
        }
    }

    override fun getUnitLabel(unitCode: String, context: Context): String {
        // Unknown codes get the unsupported-gauge-units label rather than failing.
        return when (unitCode) {
            "nm" -> context.getString(R.string.CM_unitsNM)
            "ftlb" -> context.getString(R.string.CM_unitsFTLB)
            "lbfft" -> context.getString(R.string.CM_unitsLBFFT)
            "kgfm" -> context.getString(R.string.CM_unitsKGM)
            else -> context.getString(R.string.PCM_unsupportedGaugeUnits)
        }
    }

    override fun log(message: String) {
        // Sends each message to BugReporter with this class's simple name and an SLF4J logger for
        // the class; logMessage below does the same without an instance.
        BugReporter.writeLog(message, EvotorqueCM::class.simpleName, LoggerFactory.getLogger(EvotorqueCM::class.java))
    }

    /**
     * Called once per received packet. Returns an empty list while a reply is incomplete or
     * unrecognised. Otherwise it returns a list whose first element is the tag and whose remaining
     * elements are the parsed fields.
     */
    override fun processToolResponse(
        receivedBytes: ByteArray,
        characteristic: BluetoothGattCharacteristic
    ): List<String> {
        log("`processToolResponse()`: Executing.")
        // Each packet is decoded on its own and stored as text; the full reply is rebuilt from the
        // whole stack on every call.
        val receivedString = String(receivedBytes, Charsets.UTF_8)
        val responseStr = StringBuilder()
        val responseList = mutableListOf<String>()

        log("`processToolResponse()`: Appending $receivedString to `cachedResponseStack`.")
        // This method never clears the stack, so every packet received since the stack was last
        // emptied is joined again on each call.
        cachedResponseStack += receivedString

        /* Used to determine if we've received all expected ATT packets. */
        var packetStr = ""

        // A one-line reply counts as complete once the joined text holds a CRLF anywhere. For
        // example, "OK" arriving before "\r\n" returns an empty list on the first packet and
        // completes on the second.
        if (responseCount <= 1) {
            log("`processToolResponse()`: Expecting a single-line response. Compiling `cachedResponseStack` to a single `String`.")
            for (packet in cachedResponseStack) packetStr += packet

            if (!packetStr.contains("\r\n")) {
                log("`processToolResponse()`: Awaiting at least one more `ATT` packet before processing can occur.")
                awaitingMorePackets = true
                // An empty list means no reply is ready yet.
                return responseList
            }
        } else {
            log("`processToolResponse()`: Expecting a multiple `ATT` packet response.")
            var totalLinesReceived = 0
            // Counts '\n' characters across all cached packets. For example, "A\r\nB\r\n" is 6
            // characters long and 4 once newlines are removed, so it counts as 2 lines. This is
            // compared with responseCount, which is the line count passed to
            // pushTransmissionStack.
            if (cachedResponseStack.size > 0) for (i in 0..cachedResponseStack.size - 1)
                totalLinesReceived += cachedResponseStack[i].length - cachedResponseStack[i].replace(
                    "\n",
                    ""
                ).length

            // getToolSerial passes 5, for example: after packets holding 3 line feeds this returns
            // empty, and parsing continues once 5 have arrived.
            if (totalLinesReceived < responseCount) {
                log("`processToolResponse()`: Awaiting at least one  more `ATT` packet before processing can occur.")
                awaitingMorePackets = true
                return responseList
            }
        }

        // Cleared only after the reply counts as complete.
        awaitingMorePackets = false

        log("`processToolResponse()`: Population of StringBuilder from composed 'response' String array.")
        for (i in 0..cachedResponseStack.size - 1) responseStr.append(cachedResponseStack[i])
        var response = responseStr.toString()

        // A prompted reply takes the tag of the last command sent, whatever its text says.
        if (transmittedCommandID.isNotBlank()) {
            log("`processToolResponse()`: Command was transmitted to the tool, prompting a response.")
            responseList.add(transmittedCommandID)

            log("`processToolResponse()`: Response complete: $response, parameter ID: ${responseList[0]}")
        } else {
            log("`processToolResponse()`: Unprompted response received from the tool.")

            if (response.startsWith("RE:")) {
                log("`processToolResponse()`: Response started with `RE`. Performing command ID processing.")
                // Map the result type letter to its command ID.
                val parsedCommandId = when (response[3]) {
                    'T' -> idResultDataT
                    'D' -> idResultDataD
                    'E' -> idResultDataE
                    'F' -> idResultDataF
                    else -> idResultDataE
                }
                log("`processToolResponse()`: Appending $parsedCommandId to `responseList`.")
                // The tag goes first so the parser below can branch on responseList[0].
                responseList.add(parsedCommandId)

                log("`processToolResponse()`: Extracting data payload from $response.")
                // Removes the first five characters: "RE:", the type letter and the character
                // after it, and the line's CRLF. The response must therefore be at least five
                // characters long.
                response = response.substring(5).trimEnd()
            } else {
                log("`processToolResponse()`: Unhandled Response. Returning $responseList.")
                // Unprompted text not starting with RE: returns an empty list, the same result as
                // an incomplete reply.
                return responseList
            }
        }

        /* Parse based on command ID */
        if (responseList[0] == idAngleTarget ||
            responseList[0] == idTorqueTarget ||
            responseList[0] == idDirection ||
            responseList[0] == idResultsEnable ||
            responseList[0] == idResultsDisable ||
            responseList[0] == idGearboxVariant ||
            responseList[0] == idCalDate ||
            responseList[0] == idInvertDisplay ||
            responseList[0] == idTwoStage ||
            responseList[0] == idTorqueTolerance ||
            responseList[0] == idAngleTolerance ||
            responseList[0] == idAutoReset ||
            responseList[0] == idToolName ||
            responseList[0] == idResponse19 ||
            responseList[0] == idResponse20 ||
            responseList[0] == idResponse21 ||
            responseList[0] == idResultDataE ||
            responseList[0] == idIdle ||
            responseList[0] == idToolLock ||
            responseList[0] == idResponse25 ||
            responseList[0] == idResultD
        ) {
            // The whole reply is stored as one element. Prompted replies keep their trailing CRLF
            // here, while RE:E payloads were already trimmed above.
            log("`processToolResponse()`: Single-line Response. Inserting $response to `responseList`.")
            responseList.add(response)
        } else if (responseList[0] == idToolSerial || responseList[0] == idConfig) {
            log("`processToolResponse()`: Tool Serial/Config response: $response.")
            // lines() splits on CRLF, so each field is one element and the empty text after the
            // last break is skipped as blank. For example, "A: 12\r\nB: 34\r\n" adds "12" and "34"
            // after the tag. Text after a second colon on a line is dropped, and a non-blank line
            // with no colon throws IndexOutOfBoundsException.
            val parsedLines = response.lines()

            log("`processToolResponse()`: Appending each extracted Tool Serial/Config line to `responseList`")
            for (i in 0..parsedLines.size - 1) if (parsedLines[i].isNotBlank()) responseList.add(
                parsedLines[i].split(
                    ":"
                )[1].substring(1)
            )
        } else if (responseList[0] == idTorqueUnits) {
            log("`processToolResponse()`: Tool Units response: $response.")
            // For example, "K: nm\r\n" splits into "K" and " nm\r\n", which becomes "nm", one of
            // the unit codes getUnitIndex accepts.
            val parsedLine = response.split(":")

            log("`processToolResponse()`: Appending torque units String to `responseList`.")
            // Same rule as the serial/config lines, applied to one line. Only the text between the
            // first and second colon is kept, minus its first character and the line's CRLF.
            responseList.add(parsedLine[1].substring(1).trimEnd())
        } else if (responseList[0] == idGearboxQuery) {
            log("`processToolResponse()`: Gearbox Variant response: $response.")
            // Same form as the units reply; "K: 2\r\n" yields "2".
            val parsedLine = response.split(":")

            log("`processToolResponse()`: Appending gearbox String to `responseList`.")
            responseList.add(parsedLine[1].substring(1).trimEnd())
        } else if (responseList[0] == idSingleLine || responseList[0] == idTarget) {
            log("`processToolResponse()`: Get Target response: $response.")
            // Success is detected by "OK:" appearing anywhere in the text. Any other reply, such
            // as an error, is stored whole.
            if (response.contains("OK:")) {
                log("`processToolResponse()`: Response String contains `OK`.")
                // Each comma piece loses its first three characters, the field prefix, so "ANG90"
                // gives "90", matching the UNT/SNG/ANG/TRQ/ADT/NUM prefixes setTarget writes. The
                // last piece keeps its CRLF, since nothing trims this prompted reply.
                val parsedLines = response.split(",")
                // Stores the single character at index 6 as its own element, ahead of the fields.
                // A reply shorter than seven characters would throw here.
                responseList.add(response.substring(6, 7))

                log("`processToolResponse()`: Appending each extracted Target response line to `responseList`")
                for (i in 0..parsedLines.size - 1) if (parsedLines[i].isNotBlank()) responseList.add(
                    parsedLines[i].substring(3)
                )
            } else {
                log("`processToolResponse()`: Response String contains `ERR`. Appending to `responseList`.")
                responseList.add(response)
            }
        } else if (responseList[0] == idResultDataT) {
            log("`processToolResponse()`: RE:T response: $response.")
            // The RE:T payload was trimmed above, so the pieces carry no line break; each still
            // drops its three-character prefix.
            val parsedLines = response.split(",")

            log("`processToolResponse()`: Appending each extracted Target response line to `responseList`")
            for (i in 0..parsedLines.size - 1) if (parsedLines[i].isNotBlank()) responseList.add(
                parsedLines[i].substring(3)
            )
        } else if (responseList[0] == idResultDataD || responseList[0] == idResultDataF) {
            log("`processToolResponse()`: RE:D/F response: $response.")
            // D and F pieces are kept whole, prefixes included. Blank pieces, such as those from
            // ",," or a trailing comma, are skipped.
            val parsedLines = response.split(",")

            log("`processToolResponse()`: Appending each extracted Result response line to `responseList`")
            for (i in 0..parsedLines.size - 1) if (parsedLines[i].isNotBlank()) responseList.add(
                parsedLines[i]
            )
        } else log("`processToolResponse()`: Unhandled response: `responseList[0]` = ${responseList[0]}, `responseStr` = $response.")

        log("`processToolResponse()`: Completed.")
        return responseList
    }

    /**
     * Writes only the first chunk itself. A command of up to 20 bytes goes out in one write;
     * pendingPayload is then reset to an 80-byte zero buffer and multiPacketPending is cleared. A
     * longer command writes its first 20 bytes and keeps the rest.
     */
    override fun transmitCommand(dataBytes: ByteArray) {
        log("`transmitCommand()`: Executing.")
        // Exactly 20 bytes still goes in one packet.
        if (dataBytes.size <= maxAttPayload) {
            log("`transmitCommand()`: Single ATT packet transmission.")
            dataCharacteristic.value = dataBytes
            log("`transmitCommand()`: Writing $dataBytes to the `sppBLEDataChar`.")
            connService.writeCharacteristic(dataCharacteristic)
            pendingPayload = ByteArray(80)
            multiPacketPending = false
        } else {
            log("`transmitCommand()`: Multiple ATT packet transmission.")
            // A 41-byte setTarget line, for example, sends bytes 0 to 19 now, and copyOfRange(20,
            // 41) keeps the remaining 21.
            val intermediateString = dataBytes.copyOfRange(0, maxAttPayload)

            dataCharacteristic.value = intermediateString
            log("`transmitCommand()`: Writing $intermediateString to the `sppBLEDataChar`.")
            connService.writeCharacteristic(dataCharacteristic)

            // Copy over any remaining bytes as to not lose any part of the transmission.
            pendingPayload = dataBytes.copyOfRange(maxAttPayload, dataBytes.size)
            // Set here for whatever sends pendingPayload next; nothing in this class reads it.
            multiPacketPending = true
        }
        log("`transmitCommand()`: Completed.")
    }

    fun disableResultsStream() {
        log("`disableResultsStream()`: Executing.")
        // The 1 becomes responseCount, so processToolResponse completes on the first CRLF. The
        // reply is stored whole under idResultsDisable.
        val bytes = "RE:0\r\n".toByteArray(charset)
        log("`disableResultsStream()`: Completed. Calling `pushTransmissionStack(RE:0\r\n)`.")
        pushTransmissionStack(bytes, idResultsDisable, 1)
    }

    fun enableResultsStream() {
        log("`enableResultsStream()`: Executing.")
        val bytes = "RE:1\r\n".toByteArray(charset)
        log("`enableResultsStream()`: Completed. Calling `pushTransmissionStack(RE:1\r\n)`.")
        // Same single-line handling as disableResultsStream, under idResultsEnable.
        pushTransmissionStack(bytes, idResultsEnable, 1)
    }

    fun getConfig() {
        log("`getConfig()`: Executing.")
        val bytes = "RC\r\n".toByteArray(charset)
        log("`getConfig()`: Completed. Calling `pushTransmissionStack(RC\r\n)`.")
        // processToolResponse waits for 21 line feeds, and each non-blank "key: value" line then
        // adds one value after the tag.
        pushTransmissionStack(bytes, idConfig, 21)
    }

    fun getTorqueUnits() {
        log("`getTorqueUnits()`: Executing.")
        val bytes = "RC:UN\r\n".toByteArray(charset)
        log("`getTorqueUnits()`: Completed. Calling `pushTransmissionStack(RC:UN\r\n)`.")
        // A one-line reply, parsed by the colon rule into a bare unit code.
        pushTransmissionStack(bytes, idTorqueUnits, 1)
    }

    /**
     * Reads the gearbox variant, which with the capacity from RS gives the tool's range. The code
     * names no text for this query, so it takes the family's single-line read form, as RC:UN does.
     */
    fun getGearboxVariant() {
        log("`getGearboxVariant()`: Executing.")
        val bytes = "RC:GB\r\n".toByteArray(charset)
        log("`getGearboxVariant()`: Completed. Calling `pushTransmissionStack(RC:GB\r\n)`.")
        // Tagged with idGearboxQuery, so the reply gets the colon parse rather than the whole-line
        // storage of idGearboxVariant.
        pushTransmissionStack(bytes, idGearboxQuery, 1)
    }

    fun getToolSerial() {
        log("`getToolSerial()`: Executing.")
        val bytes = "RS\r\n".toByteArray(charset)
        log("`getToolSerial()`: Completed. Calling `pushTransmissionStack(RS\r\n)`.")
        // Waits for five lines, parsed by the same colon rule as getConfig.
        pushTransmissionStack(bytes, idToolSerial, 5)
    }

    fun idle() {
        log("`idle()`: Executing.")
        val idleString = "IDLE\r\n"
        val bytes = idleString.toByteArray(charset)

        log("`idle()`: Completed. Calling `pushTransmissionStack($idleString)`.")
        // The reply is stored whole under idIdle.
        pushTransmissionStack(bytes, idIdle, 1)
    }

    fun setAngleTolerance(tolerance: Int) {
        log("`setAngleTolerance()`: Executing.")
        // The tolerance is written as plain decimal, e.g. 5 gives "SC:AT:5\r\n"; no range check is
        // applied here.
        val command = "SC:AT:$tolerance\r\n"
        val bytes = command.toByteArray(charset)
        log("`setAngleTolerance()`: Completed. Calling `pushTransmissionStack($command)`.")
        pushTransmissionStack(bytes, idAngleTolerance, 1)
    }

    fun setDirection(direction: Boolean) {
        log("`setDirection()`: Executing.")
        // true sends "DI:1\r\n" and false sends "DI:0\r\n".
        val command = "DI:" + if (direction) "1\r\n" else "0\r\n"
        val bytes = command.toByteArray(charset)
        log("`setDirection()`: Completed. Calling `pushTransmissionStack($command)`.")
        pushTransmissionStack(bytes, idDirection, 1)
    }

    fun setTarget(unit: Int, snugTorque: Float, angle: Int, torque: Float, adt: Boolean, number: Int) {
        log("`setTarget()`: Executing.")
        // toInt truncates the floats toward zero, so a snug torque of 99.9 becomes "SNG99". For
        // example, unit 0, snug 100, angle 90, torque 500, adt true and number 1 give
        // "TR:L:UNT0,SNG100,ANG90,TRQ500,ADT1,NUM1\r\n", 41 bytes, which transmitCommand sends as
        // 20 bytes plus a remainder.
        val command = "TR:L:UNT$unit,SNG${snugTorque.toInt()},ANG$angle,TRQ${torque.toInt()},ADT" +
            (if (adt) "1" else "0") + ",NUM" + number + "\r\n"
        val bytes = command.toByteArray(charset)
        log("`setTarget()`: Completed. Calling `pushTransmissionStack($command)`.")
        // The reply goes through the target parser, which strips the same field prefixes written
        // here.
        pushTransmissionStack(bytes, idTarget, 1)
    }

    fun setToolLock(lock: Int) {
        log("`setToolLock()`: Executing.")
        // The lock value is sent exactly as given, with no range check.
        val command = "SC:TL:$lock\r\n"
        val bytes = command.toByteArray(charset)
        log("`setToolLock()`: Completed. Calling `pushTransmissionStack($command)`.")
        pushTransmissionStack(bytes, idToolLock, 1)
    }

    fun setTorqueTolerance(tolerance: Int) {
        log("`setTorqueTolerance()`: Executing.")
        // Same form as setAngleTolerance, e.g. 10 gives "SC:TT:10\r\n".
        val command = "SC:TT:$tolerance\r\n"
        val bytes = command.toByteArray(charset)
        log("`setTorqueTolerance()`: Completed. Calling `pushTransmissionStack($command)`.")
        pushTransmissionStack(bytes, idTorqueTolerance, 1)
    }

    companion object {
        /**
         * Static twin of log, for callers without an instance.
         */
        fun logMessage(message: String) {
            BugReporter.writeLog(message, EvotorqueCM::class.simpleName, LoggerFactory.getLogger(EvotorqueCM::class.java))
        }
    }
}
