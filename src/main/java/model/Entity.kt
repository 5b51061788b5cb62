package model

/**
 * A row kind shown by the adapters: 1 = job relation, 2 = target relation, 3 = result, 4 = component.
 */
interface Entity {
    val entityType: Int

    companion object {
        const val jobID = 1
        const val target = 2
    }
}
