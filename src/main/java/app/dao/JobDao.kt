package app.dao

import androidx.lifecycle.LiveData
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.relationships.JobTargetOTM

/**
 * Jobs in job_table, read back with their targets, readings and components. Implemented by [JobDaoImpl].
 */
interface JobDao {
    suspend fun insert(job: Job)
    suspend fun updateJob(job: Job)
    suspend fun deleteAll()
    suspend fun deleteJobByUuid(uuid: String)
    fun observeJobTargets(uuid: String): LiveData<List<JobTargetOTM>>
    fun observeAllJobTargets(): LiveData<List<JobTargetOTM>>
}
