package app.dao

import androidx.lifecycle.LiveData
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.TargetResultOTM

/**
 * Targets in targets_table, read back with their readings and components. Implemented by [TargetDao_Impl].
 */
interface TargetDao {
    suspend fun insert(target: Target)
    suspend fun update(target: Target)
    suspend fun deleteByParentUuid(uuid: String)
    suspend fun deleteByUuid(uuid: String)
    fun getTargetResults(uuid: String): LiveData<List<TargetResultOTM>>
}
