/*
 * Drives a Bluetooth LE torque wrench through three GATT characteristics picked out at
 * construction. It builds ASCII commands, sends them, parses the replies and checks targets
 * against the tool's limits. Each setter or request method builds a command from a read or write
 * prefix, a two-character parameter code and, on writes, a value. It then passes the bytes to the
 * inherited pushTransmissionStack with a read/write flag. processToolResponse gathers incoming
 * packets in the inherited cachedResponseStack until expectedPacketCount is met, joins them and
 * cuts the text into fields at fixed offsets chosen by characteristic and parameter code.
 * validateTarget and its two helpers turn a Target and the tool's capacity into a localized
 * message, or null when the target passes.
 */
package app.tool

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.conversion.BugReporter
import app.conversion.DisplayFormat
import app.conversion.UnitConverter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.entity.Target
import org.slf4j.LoggerFactory
import kotlin.math.log10
import kotlin.math.roundToInt

/**
 * Members used through this but not declared here, such as connService, cachedResponseStack,
 * expectedPacketCount, awaitingMorePackets, pendingPayload, multiPacketPending, charset and
 * pushTransmissionStack, come from CommsManager; the gattTable groups are scanned once in init.
 */
open class ProtronicCM(gattTable : ArrayList<ArrayList<BluetoothGattCharacteristic>>, connService: BLEConnService) : CommsManager(gattTable, connService){

    /**
     * These three are assigned in init only when a six-characteristic group holds the matching
     * UUID; reading one before that throws UninitializedPropertyAccessException, and both the when
     * in processToolResponse and every write in transmitCommand read them.
     */
    lateinit var torqueReportChar: BluetoothGattCharacteristic
    lateinit var configDataChar: BluetoothGattCharacteristic
    lateinit var configCommandChar: BluetoothGattCharacteristic

    companion object {
        /**
         * Produces the same log output as log, but can be called from the companion without an
         * instance.
         */
        fun logMessage(message: String){
            BugReporter.writeLog(message, ProtronicCM::class.simpleName, LoggerFactory.getLogger(ProtronicCM::class.java))
        }
    }

    final override fun log(message: String){
        BugReporter.writeLog(message, ProtronicCM::class.simpleName, LoggerFactory.getLogger(ProtronicCM::class.java))
    }

    val firmwareVersion = "1.6"

    // Read and write prefixes of a command.
    val readPrefix = "98"
    /**
     * Every command builder starts with one of these, so "98" marks a read and "99" a write; the
     * same choice sets rwFlag to 1 for a read and 0 for a write.
     */
    val writePrefix = "99"

    // Commands
    val commandCode = "TR"

    /**
     * Two-character parameter codes go right after the prefix in a command; processToolResponse
     * matches the same text at characters 2 and 3 of a config reply to choose how to split its
     * value.
     */
    val vibeState = "00"
    val sleepTime = "01"
    val calInterval = "02"
    val language = "03"
    val configParam04 = "04"
        val keyBeep = "05"
        val toggleBacklight = "06"
        val configParam07 = "07"
        val measureMode = "08"
        /**
         * validateTarget reads this to decide whether "and" or "then" targets are allowed; its
         * starting value 0 refuses both, and setMeasureMode does not change it.
         */
        var measureModeState = 0
    val decimalMark = "09"
    val presetLock = "10"
    val wrenchIdent = "11"
        val configParam12 = "12"
        val targetBeep = "13"
        val presetHeadLength = "14"
        val wrenchOffset = "15"
        val menuLock = "16"
        val calCyclesOptions = "17"
        val presetName = "18"

        val presetTqLimits = "19"
        val presetAngleLimits = "20"
        val configParam23 = "23"
        val configParam24 = "24"
    val cycleRepeat = "26"
        val presetTargetTorque = "28"

    val disconnectLock = "29"
    val wrenchSerial = "30"
    val wrenchModelId = "31"
    val calDate = "32"
    val angleData = "33"
    val wrenchRange = "34"
    val configParam35 = "35"
    val modelNumber = "36"
    val configParam37 = "37"

    val validationStatus = "40"
    val protocolVersion = "41"
    val torquePrecision = "42"

    // Max Bytes per ATT packet.
    private val maxAttPacketSize: Int = 20

    /**
     * Scale factors in the same index order as unitNames and getUnitIndex; index 2 ("nm") is 1.0,
     * so validateTorqueTarget multiplies a native value by an entry to express it in that unit and
     * divides by an entry to go back to native.
     */
    override var torqueFactors = arrayOf(0.737562121169657, 8.85074545403589, 1.0, 10.1971621297793, 0.101971621297793, 141.611928935736, 100.0)
    /**
     * validateTorqueTarget treats an entry of 4 as an unsupported unit and produces a warning;
     * with every entry 0 here, no unit gets that warning unless the array is overridden.
     */
    override var unitSupport = arrayOf(0, 0, 0, 0, 0, 0, 0) // 4)Unsupported
    /**
     * Points at "nm" in unitNames; getNativeUnitIndex returns it and validateTorqueTarget compares
     * spin against it to skip the division step.
     */
    private var nativeUnitIndex = 2
    override var unitNames = arrayOf("ftlb", "inlb", "nm", "kgfcm", "kgfm", "inoz", "cnm")

    /**
     * Connection/Tool Init _
     */
    init {
        log("`ProtronicCM()`: Executing. Extracting GATT Characteristic references.")
        // Only groups of exactly six characteristics are scanned, and other sizes are skipped
        // whole. Only three UUIDs are kept; the rest are logged and dropped. If more than one
        // group matches, the last assignment wins.
        for(i in gattTable){
            if(i.size == 6){
                for(j in i){
                    // The comparison uses java.util.UUID.toString(), which yields lowercase hex,
                    // so these literals must stay lowercase to match.
                    when(j.uuid.toString()){
                        "af090331-c221-4081-bf4c-d525cf30efb9" ->{
                            logMessage("`init()`: `readDataUUID` found!")
                            configDataChar = j
                        }

                        "af090431-c221-4081-bf4c-d525cf30efb9" ->{
                            logMessage("`init()`: `serialNumberUUID` found!")
                        }

                        "af090531-c221-4081-bf4c-d525cf30efb9" ->{
                            logMessage("`init()`: `modelNumberUUID` found!")
                        }

                        "af090631-c221-4081-bf4c-d525cf30efb9" ->{
                            logMessage("`init()`: `calibrationDateUUID` found!")
                        }

                        "1077df3e-8e9a-4d8b-9eb4-e4afb27b95ca" ->{
                            logMessage("`init()`: `writeDataUUID` found!")
                            configCommandChar = j
                        }

                        "93e71011-5e9d-4804-8298-ee949daeada0" ->{
                            logMessage("`init()`: `torqueReportUUID` found!")
                            torqueReportChar = j
                        }

                        else ->{
                            logMessage("`init()`: Incorrect characteristic UUID extracted.")
                        }
                    }
                }
            }
        }

        // Keeps the service that transmitCommand writes through and starts with no multi-packet
        // reply outstanding.
        this.connService = connService
        this.awaitingMorePackets = false
        log("`ProtronicCM()`: Completed.")
    }

    /**
     * Reads/Writes _
     */
    override fun processToolResponse(response: ByteArray, characteristic: BluetoothGattCharacteristic) : List<String>{

        // Returns an empty list while a multi-packet reply is incomplete; otherwise it joins every
        // cached packet and splits the text at fixed offsets. A torque report yields readPrefix,
        // commandCode and seven fields, while a config reply yields its first two characters, its
        // parameter code and one or more value fields.
        log("`processToolResponse()`: Executing.")

        // Cast response array to String object.
        var responseStr = String(response, Charsets.US_ASCII)
        // Shadows the ByteArray parameter with a builder used for joining packets; from here on,
        // response means the builder, not the raw bytes.
        var response = StringBuilder()
        var responseList: ArrayList<String> = ArrayList()

        // Update String array with new String.
        log("`processToolResponse()`: Appending $responseStr to `cachedResponseStack`.")
        // Each call adds its packet before the completeness check, so the stack already holds
        // every part when the last one arrives.
        this.cachedResponseStack.add(responseStr)

        // Check if multiple `ATT` packets are expected
        if(this.expectedPacketCount > 1 && this.expectedPacketCount != this.cachedResponseStack.size){

            // With expectedPacketCount 3, the first and second packets return an empty list here,
            // and the third makes the size equal 3 and falls through. A count of 0 or 1 never
            // waits and joins whatever the stack holds.
            log("`processToolResponse()`: Expecting a multiple `ATT` packet response.")
            this.awaitingMorePackets = true
            return responseList

        }

        // Reconstruct String array into single response.
        log("`processToolResponse()`: Population of StringBuilder from composed \'response\' String array.")
        // Cleared before parsing, so awaitingMorePackets is false whenever the method gets past
        // the wait check, even if a substring below throws.
        this.awaitingMorePackets = false

        log("`processToolResponse()`: Population of StringBuilder from composed \'response\' String array.")
        // Packets are joined in the order they were added, with no separator.
        for(i in this.cachedResponseStack){
            response.append(i)
        }
        responseStr = response.toString()

        // when compares the characteristic against each property with equals, in order; a reply
        // from any other characteristic matches neither branch and returns the still-empty list.
        when(characteristic){
            torqueReportChar ->{

                // Parsing response and extracting relevant data.
                log("`processToolResponse()`: `torqueReportChar` contained a response.")

                log("`processToolResponse()`: Populating `responseList` with parameter ID and command ID.")
                // Gives a torque report the fixed leading entries "98" and "TR" ahead of its
                // fields, so it has two leading entries like a config reply.
                responseList.add(readPrefix)
                responseList.add(commandCode)

                log("`processToolResponse()`: Populating `responseList` with the data payload.")
                // Field widths are 6, 1, 5, 1, 2, 3 and a remainder, so the joined text needs at
                // least 18 characters or substring throws. For a 20-character reply, characters
                // 0–5, 6, 7–11, 12, 13–14, 15–17 and 18–19 become the seven fields.
                responseList.add(responseStr.substring(0,6))

                responseList.add(responseStr.substring(6,7))

                responseList.add(responseStr.substring(7,12))

                responseList.add(responseStr.substring(12,13))

                responseList.add(responseStr.substring(13,15))

                responseList.add(responseStr.substring(15,18))

                responseList.add(responseStr.substring(18))
                return responseList

            }
            configDataChar ->{

                // Parsing response and extracting relevant data.
                log("`processToolResponse()`: `configDataChar` contained a response.")

                log("`processToolResponse()`: Populating `responseList` with parameter ID and command ID.")
                // Characters 0–1 and 2–3 become entries 0 and 1, and entry 1 is matched against
                // the parameter codes. A reply "980801" gives "98", "08" and then, through the
                // single-value branch, "01".
                responseList.add(responseStr.substring(0,2))
                responseList.add(responseStr.substring(2,4))

                log("`processToolResponse()`: Populating `responseList` with the data payload.")
                // Drops the four leading characters so the offsets below count from the start of
                // the value.
                responseStr = responseStr.substring(4)
                // Entry 0 must be digits here, because toInt() throws NumberFormatException
                // otherwise, and it runs before any value field is added.
                log("`processToolResponse()`: Response complete: $responseStr, parameter ID: ${responseList[0].toInt()}")
                // Matching is on the code text, so the reply must carry the same zero-padded
                // two-character form, such as "08", not "8".
                when(responseList[1]){

                    // These codes carry a single value that is added whole, whatever its length,
                    // including an empty string when the reply is only four characters long.
                    vibeState, sleepTime, calInterval, language, configParam04, keyBeep, toggleBacklight, configParam07, measureMode,
                    decimalMark, presetLock, wrenchIdent, configParam12, targetBeep, presetHeadLength,
                    wrenchOffset, menuLock, presetName, presetTargetTorque, disconnectLock, wrenchSerial, wrenchModelId,
                    calDate, configParam35, modelNumber, configParam37, protocolVersion ->{

                        log("`processToolResponse()`: Single-line Response. Inserting $responseStr to `responseList`.")
                        responseList.add(responseStr)

                    }

                    calCyclesOptions ->{

                        log("`processToolResponse()`: calCyclesOptions response: $responseStr.")
                        log("`processToolResponse()`: Appending response substrings to `responseList`.")

                        // Split into a four-character field and the remainder, so the value needs
                        // at least four characters.
                        responseList.add(responseStr.substring(0,4))

                        responseList.add(responseStr.substring(4))

                    }
                    presetTqLimits ->{

                        log("`processToolResponse()`: presetTqLimits response: $responseStr.")
                        log("`processToolResponse()`: Appending response substrings to `responseList`.")

                        // Seven fields of widths 1, 5, 5, 1, 2, 1 and a remainder, in the order
                        // setPresetTqLimits writes them: CCW limit, min, max, units, capacity,
                        // resolution and timeout. The value needs at least 15 characters.
                        responseList.add(responseStr.substring(0,1))

                        responseList.add(responseStr.substring(1,6))

                        responseList.add(responseStr.substring(6,11))

                        responseList.add(responseStr.substring(11,12))

                        responseList.add(responseStr.substring(12,14))

                        responseList.add(responseStr.substring(14,15))

                        responseList.add(responseStr.substring(15))

                    }
                    presetAngleLimits ->{

                        log("`processToolResponse()`: presentAngleLimits response: $responseStr.")
                        log("`processToolResponse()`: Appending response substrings to `responseList`.")

                        // Three-character fields and a remainder, matching the zero-padded
                        // three-digit angles setPresetAngleLimits writes; fewer than six
                        // characters throws.
                        responseList.add(responseStr.substring(0,3))

                        responseList.add(responseStr.substring(3,6))

                        responseList.add(responseStr.substring(6))

                    }
                    angleData ->{

                        log("`processToolResponse()`: angleData response: $responseStr.")
                        log("`processToolResponse()`: Appending response substrings to `responseList`.")

                        // Same 3, 3 and remainder split as presetAngleLimits; the value needs at
                        // least six characters.
                        responseList.add(responseStr.substring(0,3))

                        responseList.add(responseStr.substring(3,6))

                        responseList.add(responseStr.substring(6))

                    }
                    wrenchRange ->{

                        log("`processToolResponse()`: wrenchRange response: $responseStr.")
                        log("`processToolResponse()`: Appending response substrings to `responseList`.")

                        // Widths 5 and 3 and a remainder; a value shorter than eight characters
                        // throws.
                        responseList.add(responseStr.substring(0,5))

                        responseList.add(responseStr.substring(5,8))

                        responseList.add(responseStr.substring(8))

                    }
                    validationStatus ->{

                        log("`processToolResponse()`: validationStatus response: $responseStr.")
                        log("`processToolResponse()`: Appending response substrings to `responseList`.")

                        // Two characters and the rest; a value shorter than two characters throws.
                        responseList.add(responseStr.substring(0,2))

                        responseList.add(responseStr.substring(2))

                    }
                    torquePrecision ->{

                        log("`processToolResponse()`: torquePrecision response: $responseStr.")
                        log("`processToolResponse()`: Appending response substrings to `responseList`.")

                        // Seven single characters and a remainder, so at least seven characters
                        // are needed; "12345678" gives "1" through "7" and then "8".
                        responseList.add(responseStr.substring(0,1))

                        responseList.add(responseStr.substring(1,2))

                        responseList.add(responseStr.substring(2,3))

                        responseList.add(responseStr.substring(3,4))

                        responseList.add(responseStr.substring(4,5))

                        responseList.add(responseStr.substring(5,6))

                        responseList.add(responseStr.substring(6,7))

                        responseList.add(responseStr.substring(7))

                    }
                    else ->{

                        // An unknown code leaves only the two leading entries in the returned
                        // list.
                        log("`processToolResponse()`: Unhandled response: `responseList[1]` = ${responseList[1]}, `responseStr` = $responseStr.")

                    }

                }

                log("`processToolResponse()`: Completed.")
                return responseList

            }
        }

        log("`processToolResponse()`: Response received from unhandled Characteristic. Returning $responseList.")
        return responseList

    }

    /**
     * Sends one command to configCommandChar. Up to 20 bytes go in a single write, and
     * pendingPayload is reset to a zeroed 80-byte array with multiPacketPending false. A longer
     * command sends bytes 0–19 now and stores the rest: for 45 bytes, 20 are written and the
     * remaining 25 are kept with multiPacketPending true.
     */
    override fun transmitCommand(dataBytes: ByteArray){

        log("`transmitCommand()`: Executing.")
        // 20 bytes is the payload left in the default 23-byte BLE ATT MTU after the 3-byte write
        // header; a command of exactly 20 bytes still goes as one packet.
        if(dataBytes.size <= this.maxAttPacketSize){

            log("`transmitCommand()`: Single ATT packet transmission.")
            // The value is set on the characteristic first, because writeCharacteristic receives
            // the characteristic object rather than the bytes.
            configCommandChar.value = dataBytes
            log("`transmitCommand()`: Writing ${String(dataBytes, Charsets.US_ASCII)} to the `configCommandChar`.")
            this.connService.writeCharacteristic(configCommandChar)

            // Clear pending payload.
            this.pendingPayload = ByteArray(80)
            this.multiPacketPending = false

        }else{

            log("`transmitCommand()`: Multiple ATT packet transmission.")
            // First packet.
            var payload = dataBytes.copyOfRange(0, maxAttPacketSize)
            configCommandChar.value = payload
            log("`transmitCommand()`: Writing $payload to the `sppBLEDataChar`.")
            this.connService.writeCharacteristic(configCommandChar)

            // Store the remaining payload.
            this.pendingPayload = dataBytes.copyOfRange(maxAttPacketSize, dataBytes.size)
            this.multiPacketPending = true

        }
        log("`transmitCommand()`: Completed.")

    }

    /**
     * Parameter #0 _
     */

    open fun setVibeState(write: Boolean, message: Boolean?){

        // Command shape shared by every setter: prefix, two-character code, then the value on
        // writes only. Writing true gives "99001" with flag 0, and a read gives "9800" with flag
        // 1.
        log("`getVibeState()`: Executing.")

        var command = if(write){this.writePrefix}else{this.readPrefix}
        var rwFlag = if(write){0}else{1}
        command += this.vibeState
        if(write){
            // message must be non-null on a write, or !! throws NullPointerException; a read
            // ignores it.
            command += if(message!!){"1"}else{"0"}
        }
        log("`getVibeState()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.vibeState, rwFlag)

    }

    /**
     * Parameter #1 _
     */

    open fun setSleepTime(write: Boolean, num: Int?){

        log("`getSleepTime()`: Executing.")

        var command = if(write){this.writePrefix}else{this.readPrefix}
        var rwFlag = if(write){0}else{1}
        command += this.sleepTime
        if( write ){
            // Only 2, 5, 10, 30, 60, 120 and 480 are sent as given, zero-padded to three digits;
            // any other value, null included, becomes "002". For 30 the command is "9901030", for
            // 480 "9901480".
            command += when( num ){
                2, 5 ->{
                    "00$num"
                }
                10, 30, 60 ->{
                    "0$num"
                }
                120, 480 ->{
                    num.toString()
                }
                else->{
                    "002"
                }
            }
        }
        log("`getSleepTime()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.sleepTime, rwFlag)

    }

    /**
     * Parameter #2 _
     */

    open fun setCalInterval( write: Boolean, num: Int? ){

        log("`getCalInterval()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.calInterval
        if( write ){

            // A write always carries the fixed value "00", so the full command is "990200".
            command += "00"

        }
        log("`getCalInterval()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.calInterval, rwFlag)

    }

    /**
     * Parameter #3 _
     */

    open fun setLanguage( write: Boolean, num: Int? ){

        log("`getLanguage()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.language
        if( write ){

            // 1 to 6 are sent as one digit; anything else, null included, sends "0", so 7 gives
            // "99030".
            command += when( num ){
                1,2,3,4,5,6 ->{

                    num.toString()

                }
                else ->{
                    "0"
                }
            }

        }
        log("`getLanguage()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.language, rwFlag)

    }

    /**
     * Parameter #5 _
     */

    open fun setKeyBeep( write: Boolean, message: Boolean? ){

        log("`getKeyBeep()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.keyBeep
        if( write ){

            // Same encoding as setVibeState: true gives "99051" and false "99050", and null throws
            // on a write.
            command += if(message!!){"1"}else{"0"}

        }
        log("`getKeyBeep()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.keyBeep, rwFlag)

    }

    /**
     * Parameter #6 _
     */

    open fun setToggleBacklight( write: Boolean, message: Boolean? ){

        log("`getToggleBacklight()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.toggleBacklight
        if( write ){

            // true gives "99061" and false "99060"; null throws on a write.
            command += if(message!!){"1"}else{"0"}

        }
        log("`getToggleBacklight()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.toggleBacklight, rwFlag)

    }

    /**
     * Parameter #8 _
     */

    open fun setMeasureMode( write: Boolean, num: Int? ){

        log("`getMeasureMode()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.measureMode
        if( write ){

            // 1 to 5 are sent as one digit; anything else, null included, sends "0". Only the
            // command is queued here, and measureModeState keeps its value.
            command += when( num ){
                1, 2, 3, 4, 5 ->{

                    num.toString()

                }
                else ->{

                    "0"

                }
            }

        }
        log("`getMeasureMode()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.measureMode, rwFlag)

    }

    /**
     * Parameter #9 _
     */

    open fun setDecimalMark( write: Boolean, num: Int? ){

        log("`getDecimalMark()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.decimalMark
        if( write ){

            // Only 1 is sent as "1"; every other value, null included, sends "0".
            command += if (num == 1){num.toString()}else{"0"}

        }
        log("`getDecimalMark()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.decimalMark, rwFlag)

    }

    /**
     * Parameter #10 _
     */

    open fun setPresetLock( write: Boolean, message: Boolean? ){

        log("`getPresetLock()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.presetLock
        if( write ){

            // true gives "99101" and false "99100"; null throws on a write.
            command += if (message!!){"1"}else{"0"}

        }
        log("`getPresetLock()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.presetLock, rwFlag)

    }

    /**
     * Parameter #11 _ Max 15 characters.
     */

    open fun setWrenchIdent( write: Boolean,  message: String? ){

        log("`getWrenchIdent()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.wrenchIdent
        if( write ){

            var message = message!!
            // Names over 15 characters are cut to their first 15; shorter ones are sent without
            // padding, so the command length varies with the name.
            if(message.length > 15){

                message = message.substring(0,15)

            }
            command += message

        }
        log("`getWrenchIdent()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.wrenchIdent, rwFlag)

    }

    /**
     * Parameter #13 _
     */

    open fun setTargetBeep( write: Boolean, message: Boolean? ){

        log("`getTargetBeep()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.targetBeep
        if( write ){

            // true gives "99131" and false "99130"; null throws on a write.
            command += if (message!!){"1"}else{"0"}

        }
        log("`getTargetBeep()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.targetBeep, rwFlag)

    }

    /**
     * Parameter #14 _ Min: -15, Max: 15
     */
    open fun setPresetHeadLength( write: Boolean,  float: Float?){

        log("`getPresetHeadLength()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.presetHeadLength
        if( write ){

            // Scales to thousandths, clamps to ±15000, then appends the integer as signed decimal
            // text with no padding: 2.5 gives 2500 and "99142500", −20 gives −15000 and
            // "9914-15000", and 0.01 gives "991410".
            var int = (float!! * 1000f).roundToInt()
            if(int > 15000){

                int = 15000

            }

            if(int < -15000){

                int = -15000

            }
            command += int

        }
        log("`getPresetHeadLength()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.presetHeadLength, rwFlag)

    }

    /**
     * Parameter #15 _ Min: -15, Max: 15
     */
    open fun setWrenchOffset( write: Boolean, float: Float? ){

        log("`getWrenchOffset()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.wrenchOffset
        if( write ){

            // Same scaling and clamp as setPresetHeadLength: 7.5 gives "99157500", and 16 is
            // clamped to 15000, giving "991515000".
            var int = (float!! * 1000f).roundToInt()
            if(int > 15000){

                int = 15000

            }

            if(int < -15000){

                int = -15000

            }
            command += int

        }
        log("`getWrenchOffset()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.wrenchOffset, rwFlag)

    }

    /**
     * Parameter #16 _
     */

    open fun setMenuLock( write: Boolean, message: Boolean? ){

        log("`getMenuLock()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.menuLock
        if( write ){

            // true gives "99161" and false "99160"; null throws on a write.
            command += if (message!!){"1"}else{"0"}

        }
        log("`getMenuLock()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.menuLock, rwFlag)

    }

    /**
     * Parameter #18 _ Max 12 chars.
     */
    open fun setPresetName( write: Boolean,  num: Int?, message: String? ){

        log("`getPresetName()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.presetName
        if( write ){

            // The digit count is 1 + log10(num), truncated: 7 gives 1.85 → 1 → "07", 23 gives 2.36
            // → 2 → "23", and 75 is capped to "49". Zero (log10 gives −Infinity), negatives (NaN,
            // which toInt turns into 0) and values of 100 or more all fall to "00".
            command += when((1 + log10(num!!.toDouble())).toInt()){
                1 -> {
                    "0$num"
                }
                2 ->{
                    if(num > 49){
                        "49"
                    }else{
                        "$num"
                    }
                }
                else ->{
                    "00"
                }

            }
            var x = message!!
            // The slot is followed by up to 12 name characters with no padding: slot 7 and "Bolt
            // A" give "991807Bolt A". A null message throws on a write.
            if(x.length > 12){
                x = x.substring(0,12)
            }
            command += x

        }
        log("`getPresetName()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.presetName, rwFlag)

    }

    /**
     * Parameter #19 _
     */
    open fun setPresetTqLimits( write: Boolean, CCWLimit: Int?, minTarget: Double?, maxTarget: Double?, units: Int?, capacity: Int?, resolution: Boolean?, timeout: Int? ){

        log("`getPresetTqLimits()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.presetTqLimits
        // Fields are appended in a fixed order. The CCW limit is a digit 0 to 3, else "9". Min and
        // max are formatted by DisplayFormat.formatNumber. Units are 0 to 6, else "2". Capacity is
        // two digits, resolution is "1" or "0", and timeout is 0 to 5, else "0". minTarget,
        // maxTarget, capacity and resolution must be non-null, while the other three fall back to
        // their defaults on null.
        if( write ){

            // --CCW Limit--
            command += if (CCWLimit!= null && CCWLimit in 0..3){
                CCWLimit.toString()
            }else{
                "9"
            }

            // --Min Target--
            command += DisplayFormat.formatNumber(minTarget!!)

            // --Max Target--
            command += DisplayFormat.formatNumber(maxTarget!!)

            // --Units--
            command += if (units!= null && units in 0..6){
                    units.toString()
                }
                    else{
                        "2"
                    }

            // --Capacity-- Format string depending on the number of digits.
            command += when((1 + log10(capacity!!.toDouble())).toInt()){
                // Same digit-count rule as setPresetName: 5 gives "05", 12 and 99 are kept as they
                // are, and 0, negatives or 100 and above give "00". Unlike the preset slot, there
                // is no cap below 100.
                1 ->{
                    "0$capacity"
                }
                2 ->{
                    capacity.toString()
                }
                else->{
                    "00"
                }
            }


            // --Resolution--
            command += if (resolution!!){
                "1"
            }else{
                "0"
            }

            // --Timeout--
            command += if (timeout!= null && timeout in 0..5){
                timeout.toString()
            }else{
                "0"
            }

        }
        log("`getPresetTqLimits()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.presetTqLimits, rwFlag)

    }

    /**
     * Parameter #20 _
     */
    open fun setPresetAngleLimits( write: Boolean,  minTarget: Int?, maxTarget: Int?, CWLimit: Int? ){

        log("`getPresetAngleLimits()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.presetAngleLimits
        if( write ){

            // --Min Angle Target--
            command += if(minTarget!! >= 0 && minTarget <= CWLimit!!){

                    // A min angle from 0 up to CWLimit is padded to three digits (15 → "015");
                    // outside that range, or 0 itself since log10(0) is −Infinity, it becomes
                    // "000". CWLimit must be non-null on a write here.
                    when((1 + log10(minTarget.toDouble())).toInt()){
                        1 ->{

                            "00$minTarget"

                        }
                        2 ->{

                            "0$minTarget"

                        }
                        3 ->{

                            "$minTarget"

                        }
                        else ->{
                            "000"
                        }
                    }

            }else{"000"}

            // --Max Angle Target--
            command += if(maxTarget!! <= 360 && maxTarget >= CWLimit!!){

                // A max angle from CWLimit up to 360 is padded the same way (90 → "090"); out of
                // range gives "360", and so does 0 through the else branch.
                when((1 + log10(maxTarget.toDouble())).toInt()){
                    1 ->{

                        "00$maxTarget"

                    }
                    2 ->{

                        "0$maxTarget"

                    }
                    3 ->{

                        "$maxTarget"

                    }
                    else ->{
                        "360"
                    }
                }

            }else{"360"}

            // --CW Limit--
            if(CWLimit != null){
                // CWLimit is padded to three digits, and 0 or anything of four or more digits
                // gives "000". Min 15, max 90 and CW 45 give the command "9920015090045".
                command += when((1 + log10(CWLimit.toDouble())).toInt()){

                    1 ->{

                        "00$CWLimit"

                    }
                    2 ->{

                        "0$CWLimit"

                    }
                    3 ->{

                        "$CWLimit"

                    }

                    else -> {
                        "000"
                    }

                }
            }

        }
        log("`getPresetAngleLimits()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.presetAngleLimits, rwFlag)

    }

    /**
     * Parameter #26 _ Min: 0, Max: 999.
     */
    open fun setCycleRepeat(num: Int){

        log("`setCycleRepeat()`: Executing.")

        var command = writePrefix
        command += this.cycleRepeat
        // Always a write with flag 0. 5 gives "005", 42 gives "042" and 999 gives "999"; 0,
        // negatives and 1000 or more give "000", so the command is always "9926" plus three
        // digits.
        command += when((1 + log10(num.toDouble())).toInt()){
            1 ->{"00$num"}
            2 ->{"0$num"}
            3 ->{"$num"}
            else -> {"000"}
        }
        log("`setCycleRepeat()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.cycleRepeat, 0)

    }

    /**
     * Parameter #28 _
     */
    open fun setPresetTargetTorque( write: Boolean,  num: Double?){

        log("`getPresetTargetTorque()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.presetTargetTorque
        if( write ){

            // The target is appended exactly as DisplayFormat.formatNumber renders it, with no
            // width or range handling here; null throws on a write.
            command += DisplayFormat.formatNumber(num!!)

        }
        log("`getPresetTargetTorque()`: Completed. Calling `pushTransmissionStack(${command})`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.presetTargetTorque, rwFlag)

    }

    /**
     * Parameter #29 _
     */

    open fun setDisconnectLock( write: Boolean, state: Int? ){

        log("`getDisconnectLock()`: Executing.")

        var command = if( write ){this.writePrefix}else{this.readPrefix}
        var rwFlag = if( write ){0}else{1}
        command += this.disconnectLock
        if( write ){

            // 0, 1 and 2 are sent as given; anything else, null included, sends "0".
            command += when( state ){
                0,1,2->{
                    state.toString()
                }
                else ->{
                    "0"
                }
            }

        }
        log("`getDisconnectLock()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.disconnectLock, rwFlag)

    }

    /**
     * Parameter #30 _
     */

    open fun requestWrenchSerial(){

        log("`getWrenchSerial()`: Executing.")

        // A read-only request is just the prefix and code, here "9830", queued with flag 1 and no
        // value.
        var command = this.readPrefix
        command += this.wrenchSerial
        log("`getWrenchSerial()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.wrenchSerial, 1)

    }

    /**
     * Parameter #31 _
     */
    open fun requestWrenchModelId(){

        log("`getWrenchModelID()`: Executing.")

        // Sends "9831"; the reply is taken as a single value, and processModelId maps a
        // two-character id to its pair of numbers.
        var command = this.readPrefix
        command += this.wrenchModelId
        log("`getWrenchModelID()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.wrenchModelId, 1)

    }

    /**
     * Maps a two-character model id to a fixed pair of floats, returned as a two-element list;
     * some ids share a pair, such as "00" and "50". An unknown id is logged and gives an empty
     * list, not null, so indexing the result without a size check throws.
     */
    fun processModelId(id: String) : List<Float>{
        log("`processModelID()`: Commenced. id = $id")
        var output: ArrayList<Float> = arrayListOf()
        var components = when(id){
            "00", "50" ->{
                arrayOf( 240f, 1f)
            }
            "02", "54" ->{
                arrayOf( 100f, 0f)
            }
            "03" ->{
                arrayOf( 250f, 0f)
            }
            "04" ->{
                arrayOf( 300f, 0f)
            }
            "05" ->{
                arrayOf( 600f, 0f)
            }
            "08", "55" ->{
                arrayOf( 135f, 2f)
            }
            "09", "15" ->{
                arrayOf( 340f, 2f)
            }
            "10" ->{
                arrayOf( 400f, 2f)
            }
            "11" ->{
                arrayOf( 650f, 2f)
            }
            "12" ->{
                arrayOf( 800f, 2f)
            }
            "13" ->{
                arrayOf( 100f, 2f)
            }
            "14" ->{
                arrayOf( 200f, 2f)
            }
            "30" ->{
                arrayOf( 80f, 1f)
            }
            "31" ->{
                arrayOf( 100f, 5f)
            }
            "32" ->{
                arrayOf( 9f, 2f)
            }
            "33" ->{
                arrayOf( 70f, 6f)
            }
            "51" ->{
                arrayOf( 100f, 1f)
            }
            "52" ->{
                arrayOf( 30f, 2f)
            }
            "53" ->{
                arrayOf( 12f, 2f)
            }
            "56" ->{
                arrayOf( 300f, 1f)
            }
            "57" ->{
                arrayOf( 33f, 2f)
            }
            "58" ->{
                arrayOf( 10f, 2f)
            }
            else ->{
                null
            }
        }
        if(components == null){
            log("`processModelID()`: Unknown id branch condition. id = $id")
        }else{
            output.addAll(components.asList())
        }
        log("`processModelID()`: Completed.")
        return output

    }

    /**
     * Parameter #32 _
     */

    open fun requestCalDate(){

        log("`getCalDate()`: Executing.")

        // Sends "9832"; the reply is kept as one value field.
        var command = this.readPrefix
        command += this.calDate
        log("`getCalDate()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.calDate, 1)

    }

    /**
     * Parameter #33 _
     */

    open fun requestAngleData(){

        log("`getAngleData()`: Executing.")

        // Sends "9833"; processToolResponse splits the reply into 3, 3 and remainder fields.
        var command = this.readPrefix
        command += this.angleData
        log("`getAngleData()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.angleData, 1)

    }

    /**
     * Parameter #34 _
     */

    open fun requestWrenchRange(){

        log("`getWrenchRange()`: Executing.")

        // Sends "9834"; the reply is split into 5, 3 and remainder fields.
        var command = this.readPrefix
        command += this.wrenchRange
        log("`getWrenchRange()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.wrenchRange, 1)

    }

    /**
     * Parameter #36 _
     */

    open fun requestModelNumber(){

        log("`getModelNumber()`: Executing.")

        // Sends "9836"; the reply is kept as one value field.
        var command = this.readPrefix
        command += this.modelNumber
        log("`getModelNumber()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.modelNumber, 1)

    }

    /**
     * Parameter #41 _
     */

    open fun requestProtocolVersion(){

        log("`getProtocolVersion()`: Executing.")

        // Sends "9841"; the reply is kept as one value field.
        var command = this.readPrefix
        command += this.protocolVersion
        log("`getProtocolVersion()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.protocolVersion, 1)

    }

    /**
     * Parameter #42 _
     */
    open fun requestTorquePrecision(){

        log("`getTorquePrecision()`: Executing.")

        // Sends "9842"; the reply is split into seven single characters and a remainder.
        var command = this.readPrefix
        command += this.torquePrecision
        log("`getTorquePrecision()`: Completed. Calling `pushTransmissionStack($command)`.")
        this.pushTransmissionStack(command.toByteArray(this.charset), this.torquePrecision, 1)

    }

    /**
     * Accessors _
     */


    /**
     * Pro-type tool family.
     */
    override fun getProductType(): Int{
        // Returns the constant 1 whatever the connection state.
        return 1
    }

    /**
     * Validators _
     */

    override fun validateTarget(target: Target, torqueMin: Double, torqueMax: Double, spin: Int, context: Context): String? {

        // Returns null when the target passes, otherwise a localized message. Audit targets are
        // refused first. "angle" and "gauge" run one check each and return its result. "and" and
        // "then" pass a measure-mode gate, then run the torque check and the angle check in turn,
        // stopping at the first message. Any other collectionMethod is refused.
        log("`validateTarget()`: Executing.")

        if(target.isAudit){

            log("`validateTarget()`: Audit target received! Returning as Protronics don't support these.")
            return context.getString(R.string.PCM_auditTargetWarning)

        }
        // Matching is exact and case-sensitive, so "Angle" falls to the unsupported branch.
        when(target.collectionMethod){
            "angle" ->{

                log("`validateTarget()`: `Angle` collection method detected. Calling `validateAngleTarget()`.")
                val result = validateAngleTarget(target, context)
                log("`validateTarget()`: Completed. Returning $result")
                return result

            }
            "gauge" ->{

                log("`validateTarget()`: `Gauge` collection method detected. Calling `validateTorqueTarget()`.")
                val result = validateTorqueTarget(target, torqueMin, torqueMax, spin, context)
                log("`validateTarget()`: Completed. Returning $result")
                return result

            }
            "and", "then" ->{

                log("`validateTarget()`: `Then/And` collection method detected. Validating measure mode.")
                // Refuses "then" when measureModeState is 0 or 2 and "and" when it is 0 or 1, so
                // the starting 0 refuses both. A state of 1 allows "then", 2 allows "and", and any
                // other value allows both.
                if(when(target.collectionMethod){"then" -> {this.measureModeState == 2 || this.measureModeState == 0} else -> {this.measureModeState == 1 || this.measureModeState == 0}}){

                    //Measure mode does not support the ensuing `collectionMethod`.
                    return if(target.collectionMethod == "then"){context.getString(R.string.PCM_thenUnsupported)}else{context.getString(R.string.PCM_andUnsupported)}

                }

            }
            else ->{

                log("`validateTarget()`: Unknown collection method detected (${target.collectionMethod}).")
                return context.getString(R.string.unsupportedType)

            }
        }

        log("`validateTarget()`:  Calling `validateTorqueTarget()`.")
        // Torque runs first, and any non-null result, including the unsupported-unit warning,
        // returns here without running the angle check.
        var result = validateTorqueTarget(target, torqueMin, torqueMax, spin, context)
        if(result != null){

            log("`validateTarget()`: Error received during `validateTorqueTarget()`. Returning.")
            return result

        }

        log("`validateTarget()`: Calling `validateAngleTarget()`.")
        result = validateAngleTarget(target, context)
        log("`validateTarget()`: Completed. Returning $result")
        return result

    }

    /**
     * Converts the tool's capacity range into the target's gauge units and rounds every value to
     * three places. It then checks, in order: min target above 110% of capacity, min target below
     * min capacity, max target above 110%, max target below min capacity, either limit zero, and a
     * non-zero target outside [min, max). The first failure returns its message; if all pass, the
     * unit warning or null is returned.
     */
    fun validateTorqueTarget(target: Target, torqueMin: Double, torqueMax: Double, spin: Int, context: Context): String? {

        log("`validateTorqueTarget()`: Executing.")
        var maxTarg = target.gaugeMaxTarget
        var minTarg = target.gaugeMinTarget
        var targ = target.gaugeTarget
        var minCap: Double
        var maxCap: Double
        var unitWarning: String? = null

        log("`validateTorqueTarget()`: Extracting String representation of gauge units from enumeration table.")
        var gaugeUnits = this.getUnitLabel(target.gaugeUnits, context)
        // Both unit mappings accept the same seven strings, so an unknown unit returns here before
        // getUnitIndex could give −1 and index unitSupport out of range.
        if(gaugeUnits == context.getString(R.string.PCM_unsupportedGaugeUnits)){
            return gaugeUnits
        }

        log("`validateTorqueTarget()`: Extracting index of gauge units from enumeration table.")
        val gaugeUnitIndex = this.getUnitIndex(target.gaugeUnits)
        // An unsupported-unit flag only sets a warning; the range checks still run, and any
        // failure returns its own message instead.
        if(this.unitSupport[gaugeUnitIndex] == 4){

            log("`validateTorqueTarget()`: Target contains unsupported torque units (${target.gaugeUnits}).")
            unitWarning = context.getString(R.string.PCM_gaugeUnitsWarning, gaugeUnits)

        }

        // spin is the unit index that torqueMin and torqueMax are expressed in; when it is already
        // the native index, one multiplication into the gauge unit is enough.
        if(spin == this.nativeUnitIndex){

            log("`validateTorqueTarget()`: Converting to native torque units (N.m).")
            val factor = this.torqueFactors[gaugeUnitIndex]
            minCap = torqueMin * factor
            maxCap = torqueMax * factor

        }else{

            log("`validateTorqueTarget()`: Converting to N.m.")
            // Divides out the spin unit's factor to reach nm, then multiplies into the gauge unit.
            // With spin 0 (ftlb) and gauge "nm", factorA is 1/0.737562… ≈ 1.3558, so a 10 ftlb
            // minimum becomes about 13.558.
            val factorA = 1.00 / this.torqueFactors[spin]

            log("`validateTorqueTarget()`: Converting to native torque units.")
            val factorB = this.torqueFactors[gaugeUnitIndex]
            minCap = torqueMin * factorA * factorB
            maxCap = torqueMax * factorA * factorB

        }

        log("`validateTorqueTarget()`: Rounding target values to 3 decimal places.")
        // Rounding both sides to three places lets a target entered at the converted edge pass.
        // 13.55817… becomes 13.558, so a min target of 13.558 is not below minCap.
        minCap = UnitConverter.roundTo(minCap, 3)
        maxCap = UnitConverter.roundTo(maxCap, 3)
        maxTarg = UnitConverter.roundTo(maxTarg, 3)
        minTarg = UnitConverter.roundTo(minTarg, 3)
        targ = UnitConverter.roundTo(targ, 3)

        // Targets may reach 10% above the converted maximum capacity, so a maximum of 100 allows
        // limits up to about 110. The lower bound has no such margin.
        val maxTorque = maxCap * 1.1
        if(minTarg > maxTorque){

            log("`validateTorqueTarget()`: Min Gauge Target ($minTarg) exceeds max capacity ($maxTorque). Returning.")
            return context.getString(R.string.PCM_minTorqueMaxWarning) + maxTorque + context.getString(R.string.close_bracket)

        }
        if(minTarg < minCap){

            log("`validateTorqueTarget()`: Min capacity ($minCap) exceeds min gauge target ($minTarg). Returning.")
            return context.getString(R.string.PCM_minTorqueMinWarning) + minCap + context.getString(R.string.close_bracket)

        }
        if(maxTarg > maxTorque){

            log("`validateTorqueTarget()`: Max Gauge Target ($maxTarg) exceeds max capacity ($maxTorque). Returning.")
            return context.getString(R.string.PCM_maxTorqueMaxWarning) + maxTorque + context.getString(R.string.close_bracket)

        }
        if(maxTarg < minCap){

            log("`validateTorqueTarget()`: Min capacity ($minCap) exceeds max gauge target ($maxTarg). Returning.")
            return context.getString(R.string.PCM_maxTorqueMinWarning) + minCap + context.getString(R.string.close_bracket)

        }

        // Zero means unset. This check comes after the range checks, so when minCap is above 0, a
        // zero min target is reported by the min-capacity message instead.
        if(minTarg == 0.0 || maxTarg == 0.0){

            log("`validateTorqueTarget()`: Min/Max Gauge Target ($minTarg/$maxTarg) is unpopulated. Returning.")
            return context.getString(R.string.PCM_torqueNoLimitsWarning)

        }

        if(targ != 0.0){

            // A set target must satisfy minTarg ≤ targ < maxTarg, so a target equal to the maximum
            // is refused; a zero target skips both checks.
            if(targ >= maxTarg){

                log("`validateTorqueTarget()`: Gauge Target ($targ) exceeds max gauge target ($maxTarg). Returning.")
                return context.getString(R.string.PCM_torqueMaxWarning)

            }
            if(targ < minTarg){

                log("`validateTorqueTarget()`: Min Gauge Target ($minTarg) exceeds gauge target ($targ). Returning.")
                return context.getString(R.string.PCM_torqueMinWarning)

            }

        }

        log("`validateTorqueTarget()`: Completed. Returning $unitWarning")
        return unitWarning

    }

    /**
     * Angles use a fixed range of 0 to 360 instead of a tool capacity. Both limits must lie in it,
     * and the maximum must be non-zero, while a zero minimum is allowed. A non-zero target must
     * satisfy min ≤ target ≤ max, so unlike the torque check, a target equal to the maximum
     * passes.
     */
    fun validateAngleTarget(target: Target, context: Context): String? {

        log("`validateAngleTarget()`: Executing.")

        if(target.angleMinTarget > 360.0f){

            log("`validateAngleTarget()`: Min Angle Target (${target.angleMinTarget}) exceeds max capacity (360.0). Returning.")
            return context.getString(R.string.PCM_minAngleMaxWarning) + "360.0" + context.getString(R.string.close_bracket)

        }
        if(target.angleMinTarget < 0.0f){

            log("`validateAngleTarget()`: Min capacity (0.0) exceeds min angle target (${target.angleMinTarget}). Returning.")
            return context.getString(R.string.PCM_minAngleMinWarning) + "0.0" + context.getString(R.string.close_bracket)

        }
        if(target.angleMaxTarget > 360.0f){

            log("`validateAngleTarget()`: Max Angle Target (${target.angleMaxTarget}) exceeds max capacity (360.0). Returning.")
            return context.getString(R.string.PCM_maxAngleMaxWarning) + "360.0" + context.getString(R.string.close_bracket)

        }
        if(target.angleMaxTarget < 0.0f){

            log("`validateAngleTarget()`: Min capacity (0.0) exceeds max angle target (${target.angleMaxTarget}). Returning.")
            return context.getString(R.string.PCM_maxAngleMinWarning) + "0.0" + context.getString(R.string.close_bracket)

        }

        if(target.angleMaxTarget == 0f){

            log("`validateTorqueTarget()`: Max Angle Target ${target.angleMaxTarget}) is unpopulated. Returning.")
            return context.getString(R.string.PCM_angleNoLimitsWarning)

        }

        if(target.angleTarget != 0f){

            if(target.angleTarget > target.angleMaxTarget){

                log("`validateAngleTarget()`: Angle Target (${target.angleMinTarget}) exceeds max angle target (${target.angleMaxTarget}). Returning.")
                return context.getString(R.string.PCM_angleMaxWarning)

            }
            if(target.angleTarget < target.angleMinTarget){

                log("`validateAngleTarget()`: Min Angle Target (${target.angleMinTarget}) exceeds angle target (${target.angleTarget}). Returning.")
                return context.getString(R.string.PCM_angleMinWarning)

            }

        }

        log("`validateAngleTarget()`: Completed. Returning ${null}")
        return null

    }

    /**
     * Returns 2, the "nm" slot, the same value validateTorqueTarget compares spin against.
     */
    override fun getNativeUnitIndex(): Int{
        return this.nativeUnitIndex
    }

    /**
     * Inverse of getUnitName over the seven names, in the same order as unitNames and
     * torqueFactors; an unknown name gives −1.
     */
    override fun getUnitIndex(unit: String): Int {
        return when(unit){

            "ftlb" -> 0
            "inlb" -> 1
            "nm" -> 2
            "kgfcm" -> 3
            "kgfm" -> 4
            "inoz" -> 5
            "cnm" -> 6
            else ->{
                -1
            }
        }
    }

    /**
     * An unknown name returns the PCM_unsupportedGaugeUnits text, and validateTorqueTarget
     * compares against that text to detect the failure.
     */
    override fun getUnitLabel(unit: String, context: Context): String {

        return when(unit){

            "ftlb" -> context.getString(R.string.CM_unitsFTLB)
            "inlb" -> context.getString(R.string.CM_unitsINLB)
            "nm" -> context.getString(R.string.CM_unitsNM)
            "kgfcm" -> context.getString(R.string.CM_unitsKGCM)
            "kgfm" -> context.getString(R.string.CM_unitsKGM)
            "inoz" -> context.getString(R.string.CM_unitsINOZ)
            "cnm" -> context.getString(R.string.CM_unitsCNM)
            else ->{
                context.getString(R.string.PCM_unsupportedGaugeUnits)
            }
        }
    }

    /**
     * Indexes outside 0 to 6 give an empty string rather than throwing.
     */
    override fun getUnitName(num: Int): String{
        return when(num){
            0 ->{
                "ftlb"
            }
            1 ->{
                "inlb"
            }
            2 ->{
                "nm"
            }
            3 ->{
                "kgfcm"
            }
            4 ->{
                "kgfm"
            }
            5 ->{
                "inoz"
            }
            6 ->{
                "cnm"
            }
            else ->{
                ""
            }
        }
    }

}
