package com.lordatec.torqapp.relationships

import androidx.annotation.Keep
import com.lordatec.torqapp.entity.Target
import kotlinx.serialization.Serializable
import model.Entity

/**
 * Data class linking a Target with a List of [ResultComponentOTM].
 */
@Keep
@Serializable
data class TargetResultOTM(
    var target: Target,

    var results: List<ResultComponentOTM>
) : Entity {
    // Entity type code for target/result relations.
    override val entityType: Int
        get() = 2

}
