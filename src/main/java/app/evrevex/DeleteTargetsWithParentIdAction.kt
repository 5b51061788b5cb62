package app.evrevex

/**
 * Suspending wrapper over targetDao.deleteByParentId; must be called from a coroutine.
 */
suspend fun RenvaRelVM.deleteTargetsWithParentID(parentId: String) {
    repository.targetDao.deleteByParentId(parentId)
}
