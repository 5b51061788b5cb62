package app.evrevex

import com.lordatec.torqapp.entity.Component

/**
 * Suspending; the whole list goes to componentDao in one insert call.
 */
suspend fun RenvaRelVM.insertComponents(components: List<Component>) {
    repository.componentDao.insert(components)
}
