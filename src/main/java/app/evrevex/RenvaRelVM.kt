/*
 * Exposes LiveData queries from JobRepository's DAOs and writes to them, for the job browser. Most
 * writes are launched on viewModelScope and return at once; insertReading and insertComponents
 * instead suspend in the caller's coroutine. observeTargetsFor replaces the jobFetchState object,
 * so observers must subscribe again after calling it. getReadingRelationsWithParentID swaps which
 * parent's readings query feeds resultsMediator, and ResultsObserver handles that query's
 * emissions.
 */
package app.evrevex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.conversion.DatabaseTransfer
import app.repository.JobRepository
import app.scan.ResultsObserver
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import kotlinx.coroutines.launch

/**
 * ViewModel that exposes the job browser's data sources and runs
 * repository writes on [viewModelScope].
 */
class RenvaRelVM(application: Application) : AndroidViewModel(application) {

    var repository :JobRepository       = JobRepository(application)
    /**
     * Assigned in the init block, so getJobRelations is safe to call once construction finishes.
     */
    private lateinit var jobRelations : LiveData<List<JobTargetOTM>>
    fun getJobRelations(): LiveData<List<JobTargetOTM>> = jobRelations
    /**
     * Starts as an empty list; observers attached to this first object never see the lists from
     * later observeTargetsFor calls.
     */
    @JvmField var jobFetchState    : LiveData<List<JobTargetOTM>>       = MutableLiveData(emptyList())
    var targetFetchState : LiveData<List<TargetResultOTM>>    = MutableLiveData(emptyList())
    private lateinit var retrievedResults: LiveData<List<ResultComponentOTM>>

    val resultsMediator = MediatorLiveData<List<ResultComponentOTM>>()

    /**
     * Each of these writes returns before the DAO call finishes, and the work is cancelled with
     * viewModelScope when the ViewModel is cleared.
     */
    fun insertJob(job: Job)               { viewModelScope.launch { repository.jobDao.insert(job) } }
    fun insertTarget(target: Target)      { viewModelScope.launch { repository.targetDao.insert(target) } }
    fun updateTarget(target: Target)      { viewModelScope.launch { repository.targetDao.update(target) } }
    fun deleteAllJobs    ()               { viewModelScope.launch { repository.jobDao.deleteAll() } }
    fun deleteJobsWithId (jobId: String)  { viewModelScope.launch { repository.jobDao.deleteJobByUuid(jobId) } }
    fun deleteTargetsWithId(targetId: String) { viewModelScope.launch { repository.targetDao.deleteByUuid(targetId) } }
    fun deleteReadingsWithParentID(uuid: String) {
        viewModelScope.launch {
            repository.readingDao.deleteByParent(uuid)
        }
    }
    fun deleteReadingsWithId(uuid: String){ viewModelScope.launch { repository.readingDao.deleteByUuid(uuid) } }

    /**
     * Launched on viewModelScope; hands the job straight to jobDao.updateJob, nothing else changes.
     */
    fun updateJob(job: Job) {
        viewModelScope.launch { repository.jobDao.updateJob(job) }
    }

    /**
     * Launched on viewModelScope; deletes every target of the job [parentId] through targetDao.
     */
    fun deleteTargetsWithParentId(parentId: String) {
        viewModelScope.launch { repository.targetDao.deleteByParentUuid(parentId) }
    }

    /**
     * Suspending here, unlike the launched writes, lets the caller wait for the insert before its
     * next step.
     */
    suspend fun insertReading(result: Result) {
        repository.readingDao.insert(result)
    }

    suspend fun insertComponents(components: List<Component>) {
        repository.componentDao.insert(components)
    }

    fun observeTargetsFor(uuid: String) {
        // Reassigns the field instead of setting a value, so existing observers keep the old
        // query.
        jobFetchState = repository.jobDao.observeJobTargets(uuid)
    }

    fun getReadingRelationsWithParentID(uuid: String) {
        // On the first call retrievedResults is uninitialized and reading it throws, which the
        // catch absorbs; later calls detach the previous parent's query so only one feeds the
        // mediator.
        try {
            resultsMediator.removeSource(retrievedResults)
        }
        catch (e: UninitializedPropertyAccessException){
            // first call: no previous source to detach
        }

        retrievedResults = repository.readingDao.getByParent(uuid)

        // ResultsObserver is given this ViewModel and handles each list the new query emits.
        resultsMediator.addSource(retrievedResults, ResultsObserver(this))


    }

    /* ── Selection ───────────────────────────────────────────────────── */
    @JvmField var selectedIds  : MutableList<String> = mutableListOf()
    @JvmField var loadingState : MutableLiveData<Boolean> = MutableLiveData()
    var sortMode     : MutableLiveData<Int>     = MutableLiveData()

    /**
     * Runs after the property initializers above, so repository is already set.
     */
    init {
        jobRelations = repository.jobDao.observeAllJobTargets()
    }

    @JvmField var pendingCount: Int = 0
    /** The import that an ImportDatabaseDF runs in this scope, kept for its dialog after a rotation. */
    var transfer: DatabaseTransfer? = null
    @JvmField var currentUuid = ""
}
