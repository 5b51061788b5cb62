/*
 * Pairs one Job with an ordered list of target results and reports entity type 1. Equality and
 * hashing both depend on the job's fields and on the targets in order.
 */
package com.lordatec.torqapp.relationships

import androidx.annotation.Keep
import com.lordatec.torqapp.entity.Job
import kotlinx.serialization.Serializable
import model.Entity

/**
 * Data class linking Job instance with a List of [TargetResultOTM].
 */
@Keep
@Serializable
data class JobTargetOTM(
    var job: Job,

    var targets: List<TargetResultOTM>
) : Entity {
    // Entity type code for job/target relations.
    override val entityType: Int
        get() = 1

    override fun equals(other: Any?): Boolean {
        if (other !is JobTargetOTM) return false
        if (job != other.job) return false
        // Checking size first keeps the indexed lookup below from going out of bounds.
        if (targets.size != other.targets.size) return false
        targets.forEachIndexed { index, it ->
            if (it != other.targets[index]) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = job.hashCode()
        result = 31 * result + targets.hashCode()
        return result
    }
}
