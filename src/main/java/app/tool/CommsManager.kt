package app.tool

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.conversion.BugReporter
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.entity.Target
import org.slf4j.LoggerFactory
import java.nio.charset.Charset

/**
 * Base of the tool managers (ProtronicCM, EvotorqueCM). It holds the transmission stack: each
 * command is pushed with its ID and the number of replies it waits for (Pro-type: rwFlag, 0 = write
 * and no reply, 1 = read; Evo-type: reply lines). Only the head of the stack is on the air; popping
 * it sends the next one.
 */
abstract class CommsManager(gattTable: ArrayList<ArrayList<BluetoothGattCharacteristic>>, connService: BLEConnService) {

    private class Transmission(val bytes: ByteArray, val id: String, val responseCount: Int)

    private val transmissionStack = mutableListOf<Transmission>()

    var connService: BLEConnService = connService

    /** Commands are encoded in this charset. */
    val charset: Charset = Charsets.US_ASCII

    /** Packets of the reply being assembled; cleared when the head is popped. */
    val cachedResponseStack: MutableList<String> = mutableListOf()

    /** ATT packets a Pro-type reply spans. */
    var expectedPacketCount = 1

    /** True while a reply is incomplete and more packets are awaited. */
    var awaitingMorePackets = false

    /** The part of a command longer than one ATT packet that is still to be written. */
    var pendingPayload = ByteArray(80)
    var multiPacketPending = false

    /** ID of the command on the air, blank when idle. */
    var transmittedCommandID = ""
        private set

    /** Replies the command on the air waits for (0 = none). */
    val responseCount: Int
        get() = transmissionStack.firstOrNull()?.responseCount ?: 0

    /** Tool family: -1 emulated Pro-type, 1 Pro-type, 2 Evo-type. */
    open fun getProductType(): Int = 0

    abstract var unitNames: Array<String>

    /** How many of each unit make one native unit, indexed as unitNames. */
    abstract var torqueFactors: Array<Double>

    /** Decimal places per unit (4 = unsupported), indexed as unitNames. */
    abstract var unitSupport: Array<Int>

    open fun log(message: String) {
        BugReporter.writeLog(message, CommsManager::class.simpleName, LoggerFactory.getLogger(CommsManager::class.java))
    }

    abstract fun processToolResponse(response: ByteArray, characteristic: BluetoothGattCharacteristic): List<String>

    abstract fun transmitCommand(dataBytes: ByteArray)

    abstract fun validateTarget(target: Target, torqueMin: Double, torqueMax: Double, spin: Int, context: Context): String?

    abstract fun getUnitIndex(unit: String): Int

    abstract fun getUnitLabel(unit: String, context: Context): String

    abstract fun getUnitName(num: Int): String

    open fun getNativeUnitIndex(): Int = 0

    /**
     * Queues a command. When nothing is on the air it is sent at once.
     */
    fun pushTransmissionStack(bytes: ByteArray, id: String, responseCount: Int) {
        log("`pushTransmissionStack()`: Pushing ${String(bytes, charset).trim()} (ID $id), ${transmissionStack.size} queued.")
        transmissionStack.add(Transmission(bytes, id, responseCount))
        if (transmissionStack.size == 1) {
            transmitHead()
        }
    }

    /**
     * Ends the command on the air. When [successful], it is dropped and the next one is sent;
     * otherwise the same command is sent again.
     */
    fun clearTransmission(successful: Boolean) {
        log("`clearTransmission()`: successful = $successful, ID = $transmittedCommandID.")
        if (successful && transmissionStack.isNotEmpty()) {
            transmissionStack.removeAt(0)
        }
        cachedResponseStack.clear()
        awaitingMorePackets = false
        transmittedCommandID = ""
        if (transmissionStack.isNotEmpty()) {
            transmitHead()
        }
    }

    fun isStackEmpty(): Boolean = transmissionStack.isEmpty()

    fun emptyStack() {
        log("`emptyStack()`: Dropping ${transmissionStack.size} transmissions.")
        transmissionStack.clear()
        cachedResponseStack.clear()
        awaitingMorePackets = false
        multiPacketPending = false
        transmittedCommandID = ""
    }

    private fun transmitHead() {
        val head = transmissionStack[0]
        cachedResponseStack.clear()
        transmittedCommandID = head.id
        transmitCommand(head.bytes)
    }
}
