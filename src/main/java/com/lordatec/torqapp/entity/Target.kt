/*
 * Holds the settings for one tightening target: torque or angle goals, tolerances, units,
 * repetitions, rate limits and custom-head data, tied to a parent job by jobUUID. A target can be
 * built with defaults, turned into a fixed 33-entry string array and rebuilt from one, and is
 * serialisable through kotlinx.serialization. Equality and hashing both come from one
 * backtick-joined string of every field. formatTargetText builds a short display label from
 * collectionMethod, the target or minimum values and localised unit strings taken from the given
 * Context.
 */
package com.lordatec.torqapp.entity

import android.content.Context
import androidx.annotation.Keep
import com.lordatec.torqapp.R
import app.conversion.UnitConverter
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
@Keep
class Target(
    var targetUUID: String = UUID.randomUUID().toString(),
    var jobUUID: String,
    var name: String,
    var description: String,
    var type: String,
    var collectionMethod: String,
    var gaugeDirectionVector: String,
    var gaugeMinTarget: Double,
    var gaugeTarget: Double,
    var gaugeMaxTarget: Double,
    var gaugeMinPTolerance: Double,
    var gaugeMaxPTolerance: Double,
    var gaugeFinalTarget: Double,
    var gaugeUnits: String,
    var angleDirectionVector: String,
    var angleMinTarget: Float,
    var angleTarget: Float,
    var angleMaxTarget: Float,
    var angleMinTolerance: Float,
    var angleMaxTolerance: Float,
    var angleTriggerType: String,
    var angleTriggerThreshold: Float,
    var angleUnits: String,
    var repetitions: Int,
    var rateControlRequired: Boolean,
    var rateMinTimeTolerance: Float,
    var rateMaxTimeTolerance: Float,
    var rateMeasureThreshold: Float,
    var executionID: Int,
    var isAudit: Boolean,
    var usesCustomHead: Boolean,
    var customHeadLength: Double,
    var batchLock: Boolean
) {
    /**
     * Supplies every constructor argument, giving a torque target measured by gauge, clockwise, in
     * "nm" and degrees, with all limits at zero. Each call draws a new random targetUUID, so two
     * default targets are never equal.
     */
    constructor() : this(
        targetUUID = UUID.randomUUID().toString(),
        jobUUID = "",
        name = "",
        description = "",
        type = "torque",
        collectionMethod = "gauge",
        gaugeDirectionVector = "cw",
        gaugeMinTarget = 0.0,
        gaugeTarget = 0.0,
        gaugeMaxTarget = 0.0,
        gaugeMinPTolerance = 0.0,
        gaugeMaxPTolerance = 0.0,
        gaugeFinalTarget = 0.0,
        gaugeUnits = "nm",
        angleDirectionVector = "cw",
        angleMinTarget = 0f,
        angleTarget = 0f,
        angleMaxTarget = 0f,
        angleMinTolerance = 0f,
        angleMaxTolerance = 0f,
        angleTriggerType = "none",
        angleTriggerThreshold = 0f,
        angleUnits = "degrees",
        repetitions = 0,
        rateControlRequired = false,
        rateMinTimeTolerance = 0f,
        rateMaxTimeTolerance = 0f,
        rateMeasureThreshold = 0f,
        executionID = 0,
        isAudit = false,
        usesCustomHead = false,
        customHeadLength = 0.0,
        batchLock = false
    )

    /**
     * Runs the default constructor first and then sets only the owning job, so every other field
     * keeps its default.
     */
    constructor(parentUUID: String) : this() {
        this.jobUUID = parentUUID
    }

    /**
     * Sets both the owning job and executionID on top of the defaults.
     */
    constructor(parentUUID: String, executionID: Int) : this() {
        this.jobUUID = parentUUID
        this.executionID = executionID
    }

    // Should convert all the fields to a single string
    private fun stringifyTarget(): String {
        // Fields are joined with a backtick in the same order toStringArray uses, which differs
        // from the constructor order: gaugeFinalTarget comes before the two gauge tolerances.
        // Numbers and booleans go in through their toString forms.
        return targetUUID + "`" + jobUUID + "`" + name + "`" + description + "`" + type + "`" + collectionMethod + "`" + gaugeDirectionVector + "`" + gaugeMinTarget + "`" + gaugeTarget + "`" + gaugeMaxTarget + "`" + gaugeFinalTarget + "`" + gaugeMinPTolerance + "`" + gaugeMaxPTolerance + "`" + gaugeUnits + "`" + angleDirectionVector + "`" + angleMinTarget + "`" + angleTarget + "`" + angleMaxTarget + "`" + angleMinTolerance + "`" + angleMaxTolerance + "`" + angleTriggerType + "`" + angleTriggerThreshold + "`" + angleUnits + "`" + repetitions + "`" + rateControlRequired + "`" + rateMinTimeTolerance + "`" + rateMaxTimeTolerance + "`" + rateMeasureThreshold + "`" + executionID + "`" + isAudit + "`" + usesCustomHead + "`" + customHeadLength + "`" + batchLock
    }

    // Two targets are equal when all of their fields are equal
    override fun equals(other: Any?): Boolean {
        // Any object that is not a Target, null included, is unequal.
        if (other !is Target) return false
        // Compares all fields, targetUUID included, so two targets with the same settings but
        // different UUIDs are not equal.
        return stringifyTarget() == other.stringifyTarget()
    }

    // Consistent with equals: based on all fields
    override fun hashCode(): Int {
        // Hashes the same string that equals compares, so equal targets hash alike. Because every
        // field is mutable, changing a target that is already a key in a hash-based collection
        // changes its hash.
        return stringifyTarget().hashCode()
    }

    // Provide a string array representation of the class
    fun toStringArray(): Array<String> {
        // Produces exactly 33 entries, and fromStringArray reads them back by index. Adding,
        // removing or reordering a field here needs the same change there, along with the size
        // check.
        return arrayOf(
            targetUUID,
            jobUUID,
            name,
            description,
            type,
            collectionMethod,
            gaugeDirectionVector,
            gaugeMinTarget.toString(),
            gaugeTarget.toString(),
            gaugeMaxTarget.toString(),
            gaugeFinalTarget.toString(),
            gaugeMinPTolerance.toString(),
            gaugeMaxPTolerance.toString(),
            gaugeUnits,
            angleDirectionVector,
            angleMinTarget.toString(),
            angleTarget.toString(),
            angleMaxTarget.toString(),
            angleMinTolerance.toString(),
            angleMaxTolerance.toString(),
            angleTriggerType,
            angleTriggerThreshold.toString(),
            angleUnits,
            repetitions.toString(),
            rateControlRequired.toString(),
            rateMinTimeTolerance.toString(),
            rateMaxTimeTolerance.toString(),
            rateMeasureThreshold.toString(),
            executionID.toString(),
            isAudit.toString(),
            usesCustomHead.toString(),
            customHeadLength.toString(),
            batchLock.toString(),
        )
    }

    companion object {
        fun fromStringArray(array: Array<String>): Target? {
            // The target is built before the size check, so its random UUID is thrown away on a
            // bad size and replaced by array[0] on success.
            val t = Target()
            if (array.size != 33) return null

            t.targetUUID = array[0]
            t.jobUUID = array[1]
            t.name = array[2]
            t.description = array[3]
            t.type = array[4]
            t.collectionMethod = array[5]
            t.gaugeDirectionVector = array[6]
            // Index 10 is read into gaugeFinalTarget, ahead of the tolerances at 11 and 12,
            // matching the order toStringArray writes.
            t.gaugeMinTarget = array[7].toDouble()
            t.gaugeTarget = array[8].toDouble()
            t.gaugeMaxTarget = array[9].toDouble()
            t.gaugeFinalTarget = array[10].toDouble()
            t.gaugeMinPTolerance = array[11].toDouble()
            t.gaugeMaxPTolerance = array[12].toDouble()
            t.gaugeUnits = array[13]
            t.angleDirectionVector = array[14]
            t.angleMinTarget = array[15].toFloat()
            t.angleTarget = array[16].toFloat()
            t.angleMaxTarget = array[17].toFloat()
            t.angleMinTolerance = array[18].toFloat()
            t.angleMaxTolerance = array[19].toFloat()
            t.angleTriggerType = array[20]
            t.angleTriggerThreshold = array[21].toFloat()
            t.angleUnits = array[22]
            t.repetitions = array[23].toInt()
            // String.toBoolean gives true only for "true" in any letter case. Any other text, such
            // as "1" or "", becomes false without an error.
            t.rateControlRequired = array[24].toBoolean()
            t.rateMinTimeTolerance = array[25].toFloat()
            t.rateMaxTimeTolerance = array[26].toFloat()
            t.rateMeasureThreshold = array[27].toFloat()
            t.executionID = array[28].toInt()
            t.isAudit = array[29].toBoolean()
            t.usesCustomHead = array[30].toBoolean()
            t.customHeadLength = array[31].toDouble()
            t.batchLock = array[32].toBoolean()

            return t
        }

        /**
         * Builds the label in three parts: an optional repetition prefix, then a body chosen by
         * collectionMethod, then units. For example, repetitions 3, collectionMethod "gauge",
         * gaugeTarget 0.0, gaugeMinTarget 40.0 and gaugeUnits "ftlb" give "3 ", the multiplication
         * symbol, a space, UnitConverter.roundTo(40.0, 3) and the CM_unitsFTLB string.
         */
        fun formatTargetText(target: Target, context: Context): String {
            var displayString = ""

            // Add the repetition info if present
            if (target.repetitions != 0) displayString += "${target.repetitions} ${context.getString(R.string.FVR_multiplicationSymbol)} "

            // Only "gauge" and "angle" get single-line bodies. Any other value, including "" and
            // other collection methods, falls to the else branch, which shows the gauge part and
            // then the angle part.
            when (target.collectionMethod) {
                "gauge" -> {
                    // When gaugeTarget is zero or negative, gaugeMinTarget is shown instead, so a
                    // target set only by its lower limit still shows a value.
                    displayString += if (target.gaugeTarget > 0) {
                        UnitConverter.roundTo(target.gaugeTarget, 3)
                    } else {
                        UnitConverter.roundTo(target.gaugeMinTarget, 3)
                    }
                    // Unknown or empty unit codes fall back to the newton-metre string, so the
                    // label always ends with some unit.
                    displayString += when (target.gaugeUnits) {
                        "nm" -> context.getString(R.string.CM_unitsNM)
                        "cnm" -> context.getString(R.string.CM_unitsCNM)
                        "ftlb" -> context.getString(R.string.CM_unitsFTLB)
                        "inlb" -> context.getString(R.string.CM_unitsINLB)
                        "inoz" -> context.getString(R.string.CM_unitsINOZ)
                        "kgfm" -> context.getString(R.string.CM_unitsKGM)
                        "kgfcm" -> context.getString(R.string.CM_unitsKGCM)
                        else -> context.getString(R.string.CM_unitsNM)
                    }
                }

                "angle" -> {
                    // Works like the gauge choice: angleTarget is shown when it is above zero,
                    // otherwise angleMinTarget is shown.
                    displayString += if (target.angleTarget > 0) {
                        UnitConverter.roundToFloat(target.angleTarget, 3)
                    } else {
                        UnitConverter.roundToFloat(target.angleMinTarget, 3)
                    }
                    // Both branches add the same FVR_degreesSymbol string.
                    displayString += if (target.angleUnits == "degrees") {
                        context.getString(R.string.FVR_degreesSymbol)
                    } else {
                        context.getString(R.string.FVR_degreesSymbol)
                    }
                }

                // Gauge text followed by angle text
                else -> {
                    // Repeats the gauge value and unit choice from the "gauge" branch, so a change
                    // there must also be made here.
                    displayString += if (target.gaugeTarget > 0) {
                        UnitConverter.roundTo(target.gaugeTarget, 3)
                    } else {
                        UnitConverter.roundTo(target.gaugeMinTarget, 3)
                    }
                    displayString += when (target.gaugeUnits) {
                        "nm" -> context.getString(R.string.CM_unitsNM)
                        "cnm" -> context.getString(R.string.CM_unitsCNM)
                        "ftlb" -> context.getString(R.string.CM_unitsFTLB)
                        "inlb" -> context.getString(R.string.CM_unitsINLB)
                        "inoz" -> context.getString(R.string.CM_unitsINOZ)
                        "kgfm" -> context.getString(R.string.CM_unitsKGM)
                        "kgfcm" -> context.getString(R.string.CM_unitsKGCM)
                        else -> context.getString(R.string.CM_unitsNM)
                    }

                    // Add the final gauge target in brackets if one is set
                    if (target.gaugeFinalTarget != 0.0) {
                        // Any non-zero gaugeFinalTarget is shown, negative values included. It
                        // comes after a space and the opening bracket string and uses the same
                        // three-place rounding call.
                        displayString += " ${context.getString(R.string.open_bracket)}${UnitConverter.roundTo(target.gaugeFinalTarget, 3)}"
                        displayString += when (target.gaugeUnits) {
                            "nm" -> context.getString(R.string.CM_unitsNM)
                            "cnm" -> context.getString(R.string.CM_unitsCNM)
                            "ftlb" -> context.getString(R.string.CM_unitsFTLB)
                            "inlb" -> context.getString(R.string.CM_unitsINLB)
                            "inoz" -> context.getString(R.string.CM_unitsINOZ)
                            "kgfm" -> context.getString(R.string.CM_unitsKGM)
                            "kgfcm" -> context.getString(R.string.CM_unitsKGCM)
                            else -> context.getString(R.string.CM_unitsNM)
                        }
                        // The closing bracket is only added inside this block, so the brackets
                        // always come as a pair.
                        displayString += context.getString(R.string.close_bracket)
                    }

                    // Add a newline & display the angle info
                    displayString += "\n"
                    // The angle part goes on a second line after the newline, using the same
                    // above-zero check as the "angle" branch.
                    displayString += if (target.angleTarget > 0) {
                        UnitConverter.roundToFloat(target.angleTarget, 3)
                    } else {
                        UnitConverter.roundToFloat(target.angleMinTarget, 3)
                    }
                    displayString += if (target.angleUnits == "degrees") {
                        context.getString(R.string.FVR_degreesSymbol)
                    } else {
                        context.getString(R.string.FVR_degreesSymbol)
                    }
                }
            }

            // If repetitions is 0, the label starts straight with the value and has no prefix.
            return displayString
        }
    }
}
