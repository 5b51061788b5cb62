/*
 * Result is one measurement record: it holds target settings copied from a Target, the values
 * collected during a run and where and when the run took place. It is serializable with
 * kotlinx.serialization, and it can also be turned into a fixed 50-element string array and
 * rebuilt from one. The same 50-field order appears three times: in fromStringArray, in
 * toStringArray and in stringifyResult. Any field added, removed or moved must change all three
 * together. Equality and hashing both come from stringifyResult, so every field affects them.
 */
package com.lordatec.torqapp.entity

import android.location.Location
import androidx.annotation.Keep
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import model.Entity
import java.time.Instant
import java.util.UUID

// Every serialized field except resultUUID must be present when decoding.
@Keep
@Serializable
class Result() : Entity {
    // Identifier
    var resultUUID = UUID.randomUUID().toString()

    // Target
    @Required var targetUUID = ""
    @Required var targetName = ""
    @Required var targetDesc = ""
    @Required var gaugeType = "torque"
    @Required var collectionMethod = "gauge"

    // Target (Gauge)
    @Required var targetGaugeDirection = "cw"
    @Required var gaugeMinTarget = 0.0
    @Required var gaugeTarget = 0.0
    @Required var gaugeMaxTarget = 0.0
    @Required var gaugeFinalTarget = 0.0
    @Required var gaugeMinPTolerance = 0.0
    @Required var gaugeMaxPTolerance = 0.0
    @Required var targetUnits = "nm"

    // Target (Angle)
    @Required var targetAngleDirection = "cw"
    /**
     * The angle values are Floats and are parsed with toFloat. A Double-looking string such as
     * "1.5" parses fine, but more precision than a Float holds is lost.
     */
    @Required var angleMinTarget = 0f
    @Required var angleTarget = 0f
    @Required var angleMaxTarget = 0f
    @Required var angleMinTolerance = 0f
    @Required var angleMaxTolerance = 0f
    @Required var angleTriggerType = "none"
    @Required var angleTriggerThreshold = 0f
    @Required var angleUnits = "degrees"

    // Target (Cycles)
    @Required var targetRepetitions = 0

    // Target (Rate control)
    @Required var rateControlRequired = false
    @Required var rateMinTimeTolerance = 0f
    @Required var rateMaxTimeTolerance = 0f
    @Required var rateMeasureThreshold = 0f

    // Target (General)
    @Required var executionID: Int = 0
    @Required var isAudit: Boolean = false
    @Required var usesCustomHead: Boolean = false
    @Required var customHeadLength: Double = 0.0
    @Required var batchLock: Boolean = false

    // Collected Data
    @Required var peakGauge = 0.0
    @Required var gaugeUnits = "nm"
    @Required var peakAngle = 0f
    /**
     * Defaults to the creation moment in whole epoch seconds, stored as text. Any fraction of a
     * second is dropped, so an Instant 1.9 s past the epoch becomes "1".
     */
    @Required var time = Instant.now()
        .epochSecond
        .toString()
    /**
     * Both coordinates stay empty strings unless a Location constructor or fromStringArray fills
     * them.
     */
    @Required var latitude = ""
    @Required var longitude = ""
    @Required var cycleCount = 0
    @Required var rateTiming = 0
    @Required var vector = "cw"
    /**
     * All four limit fields start as "OK", and successState starts true, so a new Result reads as
     * passing until the caller overwrites them.
     */
    @Required var gaugeLimit = "OK"
    @Required var angleLimit = "OK"
    @Required var rateLimit = "OK"
    @Required var cycleLimit = "OK"

    // Collected Data (Other)
    @Required var successState = true
    @Required var isToolCalibrated = true
    @Required var toolCalibrationType = "system"
    @Required var deviceType = "tool"

    companion object {
        fun fromStringArray(ss: Array<out String>): Result? {
            // The instance is built before the size check, and its random resultUUID is always
            // replaced by ss[0] when the size is right.
            val result = Result()
            if (ss.size != 50)
                return null

            result.resultUUID = ss[0]

            result.targetUUID = ss[1]
            result.targetName = ss[2]
            result.targetDesc = ss[3]
            result.gaugeType = ss[4]
            result.collectionMethod = ss[5]

            result.targetGaugeDirection = ss[6]
            result.gaugeMinTarget = ss[7].toDouble()
            result.gaugeTarget = ss[8].toDouble()
            result.gaugeMaxTarget = ss[9].toDouble()
            result.gaugeFinalTarget = ss[10].toDouble()
            result.gaugeMinPTolerance = ss[11].toDouble()
            result.gaugeMaxPTolerance = ss[12].toDouble()
            result.targetUnits = ss[13]
            // peakGauge sits at index 14, inside the gauge target group and not with the collected
            // data. toStringArray uses the same position, so the two stay in step.
            result.peakGauge = ss[14].toDouble()

            result.targetAngleDirection = ss[15]
            result.angleMinTarget = ss[16].toFloat()
            result.angleTarget = ss[17].toFloat()
            result.angleMaxTarget = ss[18].toFloat()
            result.angleMinTolerance = ss[19].toFloat()
            result.angleMaxTolerance = ss[20].toFloat()
            result.angleTriggerType = ss[21]
            result.angleTriggerThreshold = ss[22].toFloat()
            result.angleUnits = ss[23]
            // peakAngle likewise sits at index 24, at the end of the angle group.
            result.peakAngle = ss[24].toFloat()

            result.targetRepetitions = ss[25].toInt()

            // String.toBoolean returns true only for "true", ignoring case, so "TRUE" gives true
            // while "1" or "yes" give false without any error. The same holds for every boolean
            // field below.
            result.rateControlRequired = ss[26].toBoolean()
            result.rateMinTimeTolerance = ss[27].toFloat()
            result.rateMaxTimeTolerance = ss[28].toFloat()
            result.rateMeasureThreshold = ss[29].toFloat()

            result.executionID = ss[30].toInt()
            result.isAudit = ss[31].toBoolean()
            result.usesCustomHead = ss[32].toBoolean()
            result.customHeadLength = ss[33].toDouble()
            result.batchLock = ss[34].toBoolean()
            // gaugeUnits, the unit of the collected reading, sits at index 35 after batchLock. It
            // is separate from targetUnits at index 13.
            result.gaugeUnits = ss[35]

            // time is copied as text and never parsed, so any string is accepted here.
            result.time = ss[36]
            result.latitude = ss[37]
            result.longitude = ss[38]
            result.cycleCount = ss[39].toInt()
            result.rateTiming = ss[40].toInt()
            result.vector = ss[41]

            result.gaugeLimit = ss[42]
            result.angleLimit = ss[43]
            result.rateLimit = ss[44]
            result.cycleLimit = ss[45]
            result.successState = ss[46].toBoolean()

            result.isToolCalibrated = ss[47].toBoolean()
            result.toolCalibrationType = ss[48]
            result.deviceType = ss[49]

            return result
        }
    }

    // Constructors
    constructor(l: Location) : this() {
        // Only the coordinates are set here. Every target and collected field keeps its default,
        // and resultUUID stays random.
        latitude = l.latitude.toString()
        longitude = l.longitude.toString()
    }

    constructor(l: Location, target: Target) : this() {
        // populateFromTarget never touches latitude or longitude, so the order of these steps
        // makes no difference to the result.
        populateFromTarget(target)
        latitude = l.latitude.toString()
        longitude = l.longitude.toString()
    }

    /**
     * Copies only target configuration. Some names differ between the two classes: name goes to
     * targetName, type to gaugeType, gaugeUnits to targetUnits and repetitions to
     * targetRepetitions. Collected data, resultUUID and time keep their defaults, including this
     * class's own gaugeUnits.
     */
    private fun populateFromTarget(target: Target) {
        targetUUID = target.targetUUID
        targetName = target.name
        targetDesc = target.description
        gaugeType = target.type
        collectionMethod = target.collectionMethod

        targetGaugeDirection = target.gaugeDirectionVector
        gaugeMinTarget = target.gaugeMinTarget
        gaugeTarget = target.gaugeTarget
        gaugeMaxTarget = target.gaugeMaxTarget
        gaugeFinalTarget = target.gaugeFinalTarget
        gaugeMinPTolerance = target.gaugeMinPTolerance
        gaugeMaxPTolerance = target.gaugeMaxPTolerance
        targetUnits = target.gaugeUnits

        targetAngleDirection = target.angleDirectionVector
        angleMinTarget = target.angleMinTarget
        angleTarget = target.angleTarget
        angleMaxTarget = target.angleMaxTarget
        angleMinTolerance = target.angleMinTolerance
        angleMaxTolerance = target.angleMaxTolerance

        angleTriggerType = target.angleTriggerType
        angleTriggerThreshold = target.angleTriggerThreshold
        angleUnits = target.angleUnits

        targetRepetitions = target.repetitions

        rateControlRequired = target.rateControlRequired
        rateMinTimeTolerance = target.rateMinTimeTolerance
        rateMaxTimeTolerance = target.rateMaxTimeTolerance
        rateMeasureThreshold = target.rateMeasureThreshold

        executionID = target.executionID
        isAudit = target.isAudit
        usesCustomHead = target.usesCustomHead
        customHeadLength = target.customHeadLength
        batchLock = target.batchLock
    }

    /**
     * Joins all 50 fields with a backtick between each pair, giving 49 separators and none at the
     * end, in the same order as toStringArray.
     */
    private fun stringifyResult(): String {
        return "$resultUUID`" +
                "$targetUUID`" +
                "$targetName`" +
                "$targetDesc`" +
                "$gaugeType`" +
                "$collectionMethod`" +

                "$targetGaugeDirection`" +
                "$gaugeMinTarget`" +
                "$gaugeTarget`" +
                "$gaugeMaxTarget`" +
                "$gaugeFinalTarget`" +
                "$gaugeMinPTolerance`" +
                "$gaugeMaxPTolerance`" +
                "$targetUnits`" +
                "$peakGauge`" +

                "$targetAngleDirection`" +
                "$angleMinTarget`" +
                "$angleTarget`" +
                "$angleMaxTarget`" +
                "$angleMinTolerance`" +
                "$angleMaxTolerance`" +
                "$angleTriggerType`" +
                "$angleTriggerThreshold`" +
                "$angleUnits`" +
                "$peakAngle`" +

                "$targetRepetitions`" +

                "$rateControlRequired`" +
                "$rateMinTimeTolerance`" +
                "$rateMaxTimeTolerance`" +
                "$rateMeasureThreshold`" +

                "$executionID`" +
                "$isAudit`" +
                "$usesCustomHead`" +
                "$customHeadLength`" +
                "$batchLock`" +
                "$gaugeUnits`" +

                "$time`" +
                "$latitude`" +
                "$longitude`" +
                "$cycleCount`" +
                "$rateTiming`" +
                "$vector`" +

                "$gaugeLimit`" +
                "$angleLimit`" +
                "$rateLimit`" +
                "$cycleLimit`" +
                "$successState`" +

                "$isToolCalibrated`" +
                "$toolCalibrationType`" +
                deviceType
    }

    /**
     * Every field takes part, including resultUUID and time. Two separately created Results are
     * therefore unequal unless those fields are set to match. Numbers are compared through their
     * text, so 0.0 and -0.0 count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Result) return false
        return other.stringifyResult() == stringifyResult()
    }

    /**
     * This stays consistent with equals because both are computed from the same stringifyResult
     * text.
     */
    override fun hashCode(): Int {
        return stringifyResult().hashCode()
    }

    /**
     * This value is the same for every Result instance.
     */
    override val entityType: Int
        get() = 3

    /**
     * The output is the exact input that fromStringArray expects. For example, gaugeTarget 12.5
     * becomes "12.5" at index 8 and parses back to 12.5, and a false isAudit becomes "false" at
     * index 31.
     */
    fun toStringArray(): Array<String> {
        return arrayOf(resultUUID,
            targetUUID,
            targetName,
            targetDesc,
            gaugeType,
            collectionMethod,

            targetGaugeDirection,
            gaugeMinTarget.toString(),
            gaugeTarget.toString(),
            gaugeMaxTarget.toString(),
            gaugeFinalTarget.toString(),
            gaugeMinPTolerance.toString(),
            gaugeMaxPTolerance.toString(),
            targetUnits,
            peakGauge.toString(),

            targetAngleDirection,
            angleMinTarget.toString(),
            angleTarget.toString(),
            angleMaxTarget.toString(),
            angleMinTolerance.toString(),
            angleMaxTolerance.toString(),
            angleTriggerType,
            angleTriggerThreshold.toString(),
            angleUnits,
            peakAngle.toString(),

            targetRepetitions.toString(),

            rateControlRequired.toString(),
            rateMinTimeTolerance.toString(),
            rateMaxTimeTolerance.toString(),
            rateMeasureThreshold.toString(),

            executionID.toString(),
            isAudit.toString(),
            usesCustomHead.toString(),
            customHeadLength.toString(),
            batchLock.toString(),
            gaugeUnits,

            time,
            latitude,
            longitude,
            cycleCount.toString(),
            rateTiming.toString(),
            vector,

            gaugeLimit,
            angleLimit,
            rateLimit,
            cycleLimit,
            successState.toString(),

            isToolCalibrated.toString(),
            toolCalibrationType,
            deviceType
        )
    }
}
