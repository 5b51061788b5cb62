package com.lordatec.torqapp.entity

import androidx.annotation.Keep
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
@Keep
class Job() {

    var uuid = UUID.randomUUID().toString()

    @Required
    var name = ""
    @Required
    var description = ""
    @Required
    var location = ""
    @Required
    var dueDate = ""
    @Required
    var completionDate = ""
    @Required
    var inspectionDate = ""
    @Required
    var isLinked = false

    /**
     * Custom constructor that only takes in name.
     *
     * @param name String.
     */
    constructor(name: String) : this() {
        this.name = name
    }

    constructor(name: String, isLinked: Boolean) : this() {
        this.name = name
        this.isLinked = isLinked
    }

    /**
     * Function that merges fields into a String.
     *
     * @return String.
     */
    private fun stringifyJob(): String {
        // Backtick separates the fields; e.g. uuid "u", name "A", other strings empty and isLinked
        // false give "u`A``````false".
        val delim = '`'
        val job = this
        return job.uuid + "$delim" +
                job.name + "$delim" +
                job.description + "$delim" +
                job.location + "$delim" +
                job.dueDate + "$delim" +
                job.completionDate + "$delim" +
                job.inspectionDate + "$delim" +
                job.isLinked.toString()
    }

    /**
     * Equals method equating uuid, name, description, location, dueDate,
     * completionDate, inspectionDate and isLinked.
     *
     * @param other Any?.
     * @return Boolean.
     */
    override fun equals(other: Any?): Boolean {
        // Every field must match, including uuid, so two jobs with the same uuid but a different
        // name are unequal.
        if (other !is Job) {
            return false
        }

        if (this.uuid != other.uuid) return false
        if (this.name != other.name) return false
        if (this.description != other.description) return false
        if (this.location != other.location) return false
        if (this.dueDate != other.dueDate) return false
        if (this.completionDate != other.completionDate) return false
        if (this.inspectionDate != other.inspectionDate) return false
        if (this.isLinked != other.isLinked) return false

        return true
    }

    /**
     * Hash code of the job.
     *
     * @return Int.
     */
    override fun hashCode(): Int {
        // Built from the same fields equals compares, so equal jobs hash alike; all fields are
        // mutable, so changing one after the job is put in a hash set or map makes it unfindable
        // there.
        return stringifyJob().hashCode()
    }

    /**
     * Function that distills the job uuid, name, description, location,
     * dueDate, completionDate, inspectionDate and isLinked into a String array.
     *
     * @return String array.
     */
    fun toStringArray(): Array<String> {
        // Order must stay in step with the indices read by fromStringArray.
        val stringArray = ArrayList<String>()
        val job = this
        stringArray.add(job.uuid)
        stringArray.add(job.name)
        stringArray.add(job.description)
        stringArray.add(job.location)
        stringArray.add(job.dueDate)
        stringArray.add(job.completionDate)
        stringArray.add(job.inspectionDate)
        stringArray.add(job.isLinked.toString())
        return stringArray.toTypedArray()
    }

    companion object {
        /**
         * Function that creates a Job object from an 8 string element array.
         *
         * @param input String array [uuid, name, desc, loc, dueDate, completionDate, inspectionDate, isLinked].
         * @return Job?.
         */
        fun fromStringArray(input: Array<String>): Job? {
            val job = Job()
            // Any length other than 8 yields null rather than a partial job.
            if (input.size != 8)
                return null

            // Overwrites the random uuid so a round trip keeps the job's identity.
            job.uuid = input[0]
            job.name = input[1]
            job.description = input[2]
            job.location = input[3]
            job.dueDate = input[4]
            job.completionDate = input[5]
            job.inspectionDate = input[6]
            // Only "true", in any letter case, gives true; any other text gives false.
            job.isLinked = input[7].toBoolean()

            return job
        }
    }
}
