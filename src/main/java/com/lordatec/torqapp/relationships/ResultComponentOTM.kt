/*
 * Pairs one Result with its ordered components and reports entity type 3. Instances match when the
 * results are equal and both lists hold equal elements in the same order.
 */
package com.lordatec.torqapp.relationships

import androidx.annotation.Keep
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Result
import kotlinx.serialization.Serializable
import model.Entity

/**
 * Data class that links a Result with its Components.
 */
@Keep
@Serializable
data class ResultComponentOTM(

    var result: Result,

    var components: List<Component>) : Entity {
    // Entity type code for result/component relations.
    override val entityType: Int
        get() = 3

    override fun equals(other: Any?): Boolean {
        if (other !is ResultComponentOTM) return false
        if (result != other.result) return false
        if (components.size != other.components.size) return false
        components.forEachIndexed { index, it ->
            if (it != other.components[index]) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Named result1 to avoid shadowing the result property; the order-dependent list hash is
        // folded in with factor 31.
        var result1 = result.hashCode()
        result1 = 31 * result1 + components.hashCode()
        return result1
    }
}
