package com.lordatec.torqapp.stub

/*
 * STAND-IN TOOL, FOR TESTS ONLY. This is not the product's firmware and no device is rebuilt
 * here: it is a fake Bluetooth LE peer made of Robolectric's Bluetooth shadows (ShadowBluetoothDevice,
 * ShadowBluetoothGatt, ShadowBluetoothLeScanner). It advertises for the scan and plays either a
 * Pro-type tool (the protocol ProtronicCM speaks) or an Evo-type tool (the protocol EvotorqueCM
 * speaks) on the GATT layouts LandingPageA checks. Every command is answered from the stand-in's
 * own state, so a write changes what a later read returns. Torque reports and results are sent
 * only when a test calls sendTorqueReport / sendResult. Replies are posted to the main looper, as
 * a peer's notifications arrive after the write that prompted them.
 */

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.lordatec.torqapp.R
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

class StandInTool private constructor(val family: Family, val address: String, val name: String, val serviceUuid: UUID) {

    enum class Family { PRO, EVO }

    companion object {
        const val CCCD = "00002902-0000-1000-8000-00805f9b34fb"

        // Pro-type characteristics (the six UUIDs LandingPageA and ProtronicCM check).
        const val PRO_READ_DATA = "af090331-c221-4081-bf4c-d525cf30efb9"
        const val PRO_SERIAL = "af090431-c221-4081-bf4c-d525cf30efb9"
        const val PRO_MODEL = "af090531-c221-4081-bf4c-d525cf30efb9"
        const val PRO_CAL_DATE = "af090631-c221-4081-bf4c-d525cf30efb9"
        const val PRO_WRITE_DATA = "1077df3e-8e9a-4d8b-9eb4-e4afb27b95ca"
        const val PRO_TORQUE_REPORT = "93e71011-5e9d-4804-8298-ee949daeada0"

        // Evo-type characteristics: service 2 holds three, service 3 one; [2][1] carries the text.
        const val EVO_S2_C0 = "7fb03169-d527-4ca8-b9f0-c6f4a887c2fa"
        const val EVO_DATA = "af20fbac-2518-4998-9af7-af42540731b3"
        const val EVO_S2_C2 = "99db0f4b-b2ec-4cf8-ba6e-dd835743758c"
        const val EVO_S3_C0 = "590c4bd9-b5e2-4a1a-867e-9b033ed1eadb"

        fun pro(context: Context, address: String = "C0:FF:EE:00:00:01") =
            StandInTool(Family.PRO, address, "Protronic stand-in", advertisedUuid(context)).also { it.install(context) }

        fun evo(context: Context, address: String = "C0:FF:EE:00:00:02") =
            StandInTool(Family.EVO, address, "EvoTorque stand-in", advertisedUuid(context)).also { it.install(context) }

        /** The service UUID the app scans for. */
        fun advertisedUuid(context: Context): UUID = UUID.fromString(context.getString(R.string.protronicServiceUUID))

        private fun uuid16(short: Int): UUID =
            UUID.fromString(String.format(Locale.US, "%08x-0000-1000-8000-00805f9b34fb", short))
    }

    lateinit var device: BluetoothDevice
        private set
    var gatt: BluetoothGatt? = null
        private set
    private var appCallback: BluetoothGattCallback? = null
    private val handler = Handler(Looper.getMainLooper())

    /** Every command the stand-in received, in order. */
    val received = mutableListOf<String>()

    // --- GATT layout ------------------------------------------------------------------------

    private fun characteristic(uuid: String, properties: Int, cccd: Boolean): BluetoothGattCharacteristic {
        val c = BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)
        if (cccd) {
            c.addDescriptor(BluetoothGattDescriptor(UUID.fromString(CCCD),
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        }
        return c
    }

    private fun service(uuid: UUID, vararg chars: BluetoothGattCharacteristic): BluetoothGattService {
        val s = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        chars.forEach { s.addCharacteristic(it) }
        return s
    }

    private val read = BluetoothGattCharacteristic.PROPERTY_READ
    private val write = BluetoothGattCharacteristic.PROPERTY_WRITE
    private val notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY
    private val indicate = BluetoothGattCharacteristic.PROPERTY_INDICATE

    /** Services in the order the tool reports them. */
    val services: List<BluetoothGattService> = when (family) {
        Family.PRO -> listOf(
            service(uuid16(0x1800), characteristic("00002a00-0000-1000-8000-00805f9b34fb", read, false),
                characteristic("00002a01-0000-1000-8000-00805f9b34fb", read, false)),
            service(serviceUuid,
                characteristic(PRO_READ_DATA, read or notify, true),
                characteristic(PRO_SERIAL, read, false),
                characteristic(PRO_MODEL, read, false),
                characteristic(PRO_CAL_DATE, read, false),
                characteristic(PRO_WRITE_DATA, write, false),
                characteristic(PRO_TORQUE_REPORT, notify, true)))
        Family.EVO -> listOf(
            service(uuid16(0x1800), characteristic("00002a00-0000-1000-8000-00805f9b34fb", read, false),
                characteristic("00002a01-0000-1000-8000-00805f9b34fb", read, false)),
            service(uuid16(0x1801), characteristic("00002a05-0000-1000-8000-00805f9b34fb", indicate, true),
                characteristic("00002b29-0000-1000-8000-00805f9b34fb", read or write, false)),
            service(UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455"),
                characteristic(EVO_S2_C0, read, false),
                characteristic(EVO_DATA, write or indicate, true),
                characteristic(EVO_S2_C2, write, false)),
            service(UUID.fromString("49535343-5d82-6099-9348-7aac4d5fbc51"),
                characteristic(EVO_S3_C0, write, false)))
    }

    fun char(uuid: String): BluetoothGattCharacteristic =
        services.flatMap { it.characteristics }.first { it.uuid.toString() == uuid }

    private val subscribed = mutableSetOf<UUID>()

    // --- Radio ------------------------------------------------------------------------------

    private fun install(context: Context) {
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        val shadowDevice = shadowOf(device)
        shadowDevice.setName(name)
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE)
        shadowDevice.setUuids(arrayOf(ParcelUuid(serviceUuid)))
        shadowDevice.setGattConnectionInterceptor { attach(it) }
    }

    /**
     * Hands one advertisement to every running LE scan whose filters it matches; scans started
     * later find it too, as a tool still in range would be.
     */
    fun advertise(context: Context, rssi: Int = -60) {
        val uuid = serviceUuid
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        val uuidBytes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        val bytes = byteArrayOf(2, 0x01, 0x06) + byteArrayOf(17, 0x07) + uuidBytes +
            byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes
        val scanner = context.getSystemService(BluetoothManager::class.java).adapter.bluetoothLeScanner
        val result = ScanResult(device, ScanRecord.parseFromBytes(bytes), rssi, SystemClock.elapsedRealtimeNanos())
        val shadowScanner = shadowOf(scanner)
        shadowScanner.addScanResult(result)
        shadowScanner.activeScans
            .filter { it.scanCallback() != null && (it.scanFilters().isEmpty() || it.scanFilters().any { f -> f.matches(result) }) }
            .forEach { scan -> handler.post { scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) } }
    }

    private fun attach(newGatt: BluetoothGatt) {
        gatt = newGatt
        val shadow = shadowOf(newGatt)
        services.forEach { shadow.addDiscoverableService(it) }
        services.flatMap { it.characteristics }.filter { it.getDescriptor(UUID.fromString(CCCD)) != null }
            .forEach { shadow.allowCharacteristicNotification(it) }
        appCallback = shadow.gattCallback
        shadow.gattCallback = peerCallback
        handler.post { shadow.notifyConnection(address) }
    }

    private val peerCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            appCallback?.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // The shadow keeps discoverable services in a HashSet; a tool reports them in its own order.
            val list: java.util.ArrayList<BluetoothGattService> = ReflectionHelpers.getField(shadowOf(gatt), "services")
            list.sortBy { services.indexOf(it) }
            appCallback?.onServicesDiscovered(gatt, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val value = descriptor.value
            if (value != null && (value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) ||
                    value.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE))) {
                subscribed.add(descriptor.characteristic.uuid)
            } else {
                subscribed.remove(descriptor.characteristic.uuid)
            }
            handler.post { appCallback?.onDescriptorWrite(gatt, descriptor, status) }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // The shadow calls back inside writeCharacteristic; a radio acknowledges later, and
            // before the reply the command prompts.
            val bytes = characteristic.value.copyOf()
            handler.post { appCallback?.onCharacteristicWrite(gatt, characteristic, status) }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                receive(characteristic, bytes)
            }
        }
    }

    /** Sends [payload] on [uuid] in ATT-sized packets, if the app subscribed to it. */
    private fun send(uuid: String, payload: String) {
        val c = char(uuid)
        if (c.uuid !in subscribed) return
        payload.toByteArray(Charsets.UTF_8).toList().chunked(20).forEach { chunk ->
            handler.post {
                val bytes = chunk.toByteArray()
                @Suppress("DEPRECATION")
                c.value = bytes
                gatt?.let { appCallback?.onCharacteristicChanged(it, c, bytes) }
            }
        }
    }

    private fun receive(c: BluetoothGattCharacteristic, bytes: ByteArray) {
        when (family) {
            Family.PRO -> if (c.uuid.toString() == PRO_WRITE_DATA) {
                // A Pro-type command is one write: "98"/"99", a two-digit ID, a payload on writes.
                proCommand(String(bytes, Charsets.US_ASCII))
            }
            Family.EVO -> if (c.uuid.toString() == EVO_DATA) {
                // Evo-type commands are CRLF-terminated lines, split over as many writes as needed.
                evoBuffer.append(String(bytes, Charsets.UTF_8))
                while (evoBuffer.contains("\r\n")) {
                    val end = evoBuffer.indexOf("\r\n")
                    val line = evoBuffer.substring(0, end)
                    evoBuffer.delete(0, end + 2)
                    evoCommand(line)
                }
            }
        }
    }

    // --- Pro-type tool ----------------------------------------------------------------------

    /** Parameters by two-digit ID, as the tool holds them (payload text). */
    val proParams = mutableMapOf(
        "00" to "1", "01" to "010", "02" to "12", "03" to "0", "04" to "0", "05" to "1", "06" to "1", "07" to "1",
        "08" to "1", "09" to "0", "10" to "0", "11" to "STANDIN-PRO", "13" to "1",
        "14" to "0", "15" to "0", "16" to "0", "18" to "01PRESET ONE",
        "19" to "0020.0100.020110", "20" to "000360000", "26" to "001", "28" to "050.0",
        "29" to "0", "30" to "SIP-000001", "31" to "02", "32" to "01/06/2026",
        "33" to "000000P", "34" to "20.00" + "240" + "2", "36" to "PRO-240-STANDIN",
        "41" to "1.6", "42" to "22222222")

    private var proCycle = 0

    private fun proCommand(command: String) {
        received.add(command)
        if (command.length < 4) return
        val id = command.substring(2, 4)
        when (command.substring(0, 2)) {
            // Reads are answered on READ_DATA with the prefix, the ID and the held value.
            "98" -> send(PRO_READ_DATA, "98" + id + (proParams[id] ?: ""))
            // Writes change the held value and get no reply. A preset written (18) counts its
            // cycles afresh; the cycle-repeat parameter (26) sets the cycle the next report carries.
            "99" -> {
                proParams[id] = command.substring(4)
                if (id == "18") proCycle = 0
                if (id == "26") proCycle = command.substring(4).toInt() - 1
            }
        }
    }

    /**
     * Sends a TORQUE_REPORT for a pull reaching [peak] (in the preset's units) and, when [angle]
     * is given, stores the angle reading that a later "9833" read returns.
     */
    fun sendTorqueReport(peak: Double, angle: Int? = null) {
        val limits = proParams.getValue("19")
        val min = limits.substring(1, 6).toDouble()
        val max = limits.substring(6, 11).toDouble()
        val units = limits.substring(11, 12)
        val pass = peak in min..max
        proCycle = (proCycle + 1) % 1000
        val peakText = String.format(Locale.US, "%.1f", abs(peak)).padStart(if (peak < 0) 5 else 6, '0')
        val report = (if (peak < 0) "-" else "") + peakText + units + proParams.getValue("28") +
            (if (pass) "P" else "F") + proParams.getValue("18").take(2) +
            proCycle.toString().padStart(3, '0') + proParams.getValue("08")
        if (angle != null) {
            val angles = proParams.getValue("20")
            val angleMax = angles.substring(3, 6)
            val anglePass = angle >= angles.substring(0, 3).toInt() && angle <= angleMax.toInt()
            proParams["33"] = angle.toString().padStart(3, '0') + angleMax + (if (anglePass) "P" else "F")
        }
        send(PRO_TORQUE_REPORT, report)
    }

    // --- Evo-type tool ----------------------------------------------------------------------

    private val evoBuffer = StringBuilder()

    /** Settings by their SC key, plus name, direction and units, as the tool holds them. */
    val evoSettings = mutableMapOf(
        "TN" to "EVO STANDIN", "DI" to "1", "UN" to "N.m", "ID" to "0", "TS" to "0", "AR" to "0",
        "TL" to "0", "TT" to "5", "AT" to "3", "CD" to "06.03.25")
    var resultsStreaming = false
        private set
    /** The gearbox variant fitted ("1" or "0"); with the 2700 capacity it sets the tool's range. */
    val evoGearbox = "1"

    /** The last target accepted (fields of TR:L), empty before one is set. */
    val evoTarget = mutableMapOf<String, Int>()
    private var evoCycle = 0

    private fun evoCommand(line: String) {
        received.add(line)
        val reply = when {
            line == "RS" -> listOf("Serial: EVO-000002", "Model: EVO-2700", "Version: 2.4.1",
                "Capacity: 2700", "Build: 17").joinToString("") { "$it\r\n" }
            line == "RC" -> evoConfig().joinToString("") { "$it\r\n" }
            line == "RC:UN" -> "UN: ${evoSettings["UN"]}\r\n"
            line == "RC:GB" -> "GB: $evoGearbox\r\n"
            line == "CD" -> "OK:${evoSettings["CD"]}\r\n"
            line == "IDLE" -> "OK\r\n"
            line == "RE:1" || line == "RE:0" -> { resultsStreaming = line == "RE:1"; "OK\r\n" }
            line.startsWith("DI:") && line.substring(3) in setOf("0", "1") -> { evoSettings["DI"] = line.substring(3); "OK\r\n" }
            line.startsWith("SC:") && line.length > 6 && line.substring(3, 5) in evoSettings.keys -> {
                val value = line.substring(6)
                if (line.substring(3, 5) == "TN" || value.toIntOrNull() != null) {
                    evoSettings[line.substring(3, 5)] = value
                    "OK\r\n"
                } else "ERR:SC\r\n"
            }
            line.startsWith("TR:L:") -> evoSetTarget(line)
            else -> "ERR\r\n"
        }
        send(EVO_DATA, reply)
    }

    private fun evoConfig(): List<String> {
        val s = evoSettings
        val t = evoTarget
        return listOf("Name: ${s["TN"]}", "Direction: ${s["DI"]}", "Units: ${s["UN"]}", "InvertDisplay: ${s["ID"]}",
            "TwoStage: ${s["TS"]}", "AutoReset: ${s["AR"]}", "ToolLock: ${s["TL"]}", "TorqueTolerance: ${s["TT"]}",
            "AngleTolerance: ${s["AT"]}", "TargetUnits: ${t["UNT"] ?: 0}", "SnugTorque: ${t["SNG"] ?: 0}",
            "TargetAngle: ${t["ANG"] ?: 0}", "TargetTorque: ${t["TRQ"] ?: 0}", "Audit: ${t["ADT"] ?: 0}",
            "TargetCount: ${t["NUM"] ?: 0}", "CycleCount: $evoCycle", "Results: ${if (resultsStreaming) 1 else 0}",
            "Gearbox: $evoGearbox", "Language: 0", "DateFormat: 0", "Calibrated: ${s["CD"]}")
    }

    private fun evoSetTarget(line: String): String {
        // TR:L:UNT<u>,SNG<int>,ANG<int>,TRQ<int>,ADT<0|1>,NUM<n>
        val fields = line.substring(5).split(",")
        val parsed = fields.associate { it.take(3) to it.drop(3).toIntOrNull() }
        val keys = listOf("UNT", "SNG", "ANG", "TRQ", "ADT", "NUM")
        if (fields.size != keys.size || keys.any { parsed[it] == null } || parsed.getValue("UNT") !in 0..3) {
            return "ERR:TR\r\n"
        }
        keys.forEach { evoTarget[it] = parsed.getValue(it)!! }
        evoCycle = 0
        return "OK:$line\r\n"
    }

    /**
     * Sends an RE:F result for a pull reaching [peak] (target units) and [angle] degrees, judged
     * against the current target and tolerances. Nothing is sent while results are off.
     */
    fun sendResult(peak: Double, angle: Int = 0) {
        if (!resultsStreaming) return
        val torque = (evoTarget["TRQ"] ?: 0).toDouble()
        val tolerance = (evoSettings.getValue("TT").toInt() / 100.0) * torque
        val gaugeLimit = when {
            peak > torque + tolerance -> "HI"
            peak < torque - tolerance -> "LO"
            else -> "OK"
        }
        val targetAngle = evoTarget["ANG"] ?: 0
        val angleTolerance = evoSettings.getValue("AT").toInt()
        val angleLimit = when {
            targetAngle == 0 -> "OK"
            angle > targetAngle + angleTolerance -> "HI"
            angle < targetAngle - angleTolerance -> "LO"
            else -> "OK"
        }
        evoCycle++
        // The last field judges the cycle count against the count the target was given.
        val count = evoTarget["NUM"] ?: 0
        val cycleLimit = if (evoCycle == count) "OK" else if (evoCycle > count) "HI" else "LO"
        send(EVO_DATA, "RE:F:" + String.format(Locale.US, "%.1f", peak) + ",$gaugeLimit,$angle,$angleLimit,$evoCycle,$cycleLimit\r\n")
    }
}
