package app.dao

import com.lordatec.torqapp.entity.Component

/**
 * Components in components_table. Implemented by [ComponentDaoImpl].
 */
interface ComponentDao {
    suspend fun insert(components: List<Component>)
    suspend fun insert(component: Component)
}
