package com.lordatec.torqapp.entity

import androidx.annotation.Keep
import java.util.UUID
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import model.Entity

/**
 * Represents a component, linked to its parent result through [resultUUID].
 */
@Keep
@Serializable
class Component : Entity {
    /**
     * Not marked Required, so deserialized input without this field gets a fresh random UUID
     * instead of failing.
     */
    var componentUUID    : String  = UUID.randomUUID().toString()
    /**
     * Required makes deserialization fail when the field is absent, even though a default exists.
     */
    @Required var resultUUID       : String  = ""
    @Required var type             : String  = "system"
    @Required var ident            : String  = ""
    @Required var calSupported     : Boolean = true
    @Required var serial           : String  = ""
    @Required var model            : String  = ""
    @Required var manufacturer     : String  = "lordatec"
    @Required var softwareVersion  : String  = ""
    @Required var calVector        : String  = ""
    @Required var calDateCW        : String  = ""
    @Required var calDateCCW       : String  = ""
    @Required var calDatePOS       : String  = ""
    @Required var calDateNEG       : String  = ""

    /**
     * Only the parent link is set here; every other field keeps its default.
     */
    constructor(parentUUID: String) {
        resultUUID = parentUUID
    }

    constructor()

    /**
     * Returns the current component as a string, with the fields separated by the backquote delimiter.
     * @returns String of the entity.
     */
    private fun stringifyComponent(): String {
        return "${componentUUID}`" +
                "${resultUUID}`" +
                "${type}`" +
                "${ident}`" +
                "${calSupported}`" +
                "${serial}`" +
                "${model}`" +
                "${manufacturer}`" +
                "${softwareVersion}`" +
                "${calVector}`" +
                "${calDateCW}`" +
                "${calDateCCW}`" +
                "${calDatePOS}`" +
                calDateNEG
    }



    /**
     * Equal components have identical fields, so their joined strings and hashes match, keeping
     * hashCode consistent with equals.
     */
    override fun hashCode() = stringifyComponent().hashCode()

    /**
     * Returns a boolean of whether the given object is equal to the current one, comparing every field.
     * @param other An object to compare.
     * @returns Whether the given object is equal to the current one.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Component) {
            return false
        }

        if (componentUUID != other.componentUUID) {
            return false
        }
        if (resultUUID !=  other.resultUUID) {
            return false
        }
        if (type !=  other.type) {
            return false
        }
        if (ident !=  other.ident) {
            return false
        }
        if (calSupported != other.calSupported) {
            return false
        }
        if (serial != other.serial) {
            return false
        }
        if (model != other.model) {
            return false
        }
        if (manufacturer != other.manufacturer) {
            return false
        }
        if (softwareVersion != other.softwareVersion) {
            return false
        }
        if (calVector != other.calVector) {
            return false
        }
        if (calDateCW != other.calDateCW) {
            return false
        }
        if (calDateCCW  != other.calDateCCW) {
            return false
        }
        if (calDatePOS != other.calDatePOS) {
            return false
        }
        if (calDateNEG != other.calDateNEG) {
            return false
        }
        return true
    }



    // Entity type code of a component
    override val entityType: Int
        get() = 4

    companion object {
        /**
         * Returns the [Component] represented by the given array of 14 field values, or null if the size differs.
         * @param strings The field values, in the order of [toStringArray].
         * @returns A [Component].
         */
        fun fromStringArray(strings: Array<String>) : Component? {
            val component = Component()

            // Any size other than 14, including an empty array, gives null, and the component
            // built above is discarded.
            if (strings.size != 14) return null

            component.componentUUID      = strings[0]
            component.resultUUID         = strings[1]
            component.type               = strings[2]
            component.ident              = strings[3]
            // Only "true", in any letter case, gives true; any other text, including an empty
            // string, gives false.
            component.calSupported       = strings[4].toBoolean()
            component.serial             = strings[5]
            component.model              = strings[6]
            component.manufacturer       = strings[7]
            component.softwareVersion    = strings[8]
            component.calVector          = strings[9]
            component.calDateCW          = strings[10]
            component.calDateCCW         = strings[11]
            component.calDatePOS         = strings[12]
            component.calDateNEG         = strings[13]

            return component
        }
    }

    /**
     * Returns an array of fields from the record
     *
     */
    fun toStringArray(): Array<String> {
        // The order must match the indices read in fromStringArray. For example, index 4 holds
        // "true" or "false", which reads back to the same flag.
        return arrayOf(
            componentUUID,
            resultUUID,
            type,
            ident,
            calSupported.toString(),
            serial,
            model,
            manufacturer,
            softwareVersion,
            calVector,
            calDateCW,
            calDateCCW,
            calDatePOS,
            calDateNEG
        )
    }
}
