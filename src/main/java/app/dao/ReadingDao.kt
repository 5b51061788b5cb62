package app.dao

import androidx.lifecycle.LiveData
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.relationships.ResultComponentOTM

/**
 * Readings (results) in readings_table, read back with their components. Implemented by [ReadingDaoImpl].
 */
interface ReadingDao {
    suspend fun insert(result: Result)
    suspend fun deleteByUuid(uuid: String)
    suspend fun deleteByParent(parentUUID: String)
    fun getByParent(parentUUID: String): LiveData<List<ResultComponentOTM>>
    suspend fun count(): Int
}
