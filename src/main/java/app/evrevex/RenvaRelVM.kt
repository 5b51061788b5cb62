package app.evrevex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.JobRepository
import app.scan.ResultsObserver
import com.lordatec.torqapp.entity.Job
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
    lateinit var jobRelations : LiveData<List<JobTargetOTM>>
    /**
     * Starts with an empty list so observers get a value before observeTargetsFor is called.
     */
    var jobFetchState    : LiveData<List<JobTargetOTM>>       = MutableLiveData(emptyList())
    var targetFetchState : LiveData<List<TargetResultOTM>>    = MutableLiveData(emptyList())
    private lateinit var retrievedResults: LiveData<List<ResultComponentOTM>>

    private val resultsMediator = MediatorLiveData<List<ResultComponentOTM>>()

    /**
     * Writes run on viewModelScope: each call returns before the write completes, and pending
     * writes are cancelled when the ViewModel is cleared.
     */
    fun insertJob(job: Job?)              { viewModelScope.launch { repository.jobDao.insert(job) } }
    fun insertTarget(target: Target)      { viewModelScope.launch { repository.targetDao.insert(target) } }
    fun updateTarget(target: Target)      { viewModelScope.launch { repository.targetDao.update(target) } }
    fun deleteAllJobs    ()               { viewModelScope.launch { repository.jobDao.deleteAll() } }
    fun deleteJobsWithID (jobId: String)  { viewModelScope.launch { repository.jobDao.deleteWithID(jobId) } }
    fun deleteTargetsWithID(targetId: String) { viewModelScope.launch { repository.targetDao.deleteWithID(targetId) } }
    fun deleteReadingsWithParentID(uuid: String) {
        viewModelScope.launch {
            repository.readingDao.deleteWithParentID(uuid)
        }
    }
    fun deleteReadingsWithID(uuid: String){ viewModelScope.launch { repository.readingDao.deleteWithID(uuid) } }

    /**
     * This swaps the reference; observers of the previous LiveData keep watching it and must
     * observe again.
     */
    fun observeTargetsFor(uuid: String) {
        jobFetchState = repository.jobDao.getJobTargets(uuid)
    }

    /**
     * The previous source is detached first, so only the newest uuid's results reach the mediator.
     */
    fun switchRetrievedResults(uuid: String) {
        try {
            // On the first call retrievedResults is not yet set and this throws, which the catch
            // below ignores.
            resultsMediator.removeSource(retrievedResults)
        }
        catch (e: UninitializedPropertyAccessException){
            // first call: no previous source to detach
        }

        retrievedResults = repository.readingDao.getResultComponents(uuid)

        // The mediator passes source changes on only while it has an active observer itself.
        resultsMediator.addSource(retrievedResults, ResultsObserver(this))


    }

    /* ── Selection ───────────────────────────────────────────────────── */
    var selectedIds  : MutableList<String> = mutableListOf()
    var loadingState : MutableLiveData<Boolean> = MutableLiveData()
    var sortMode     : MutableLiveData<Int>     = MutableLiveData()

    /**
     * This runs after repository is set above; jobRelations is always set once construction
     * finishes.
     */
    init {
        jobRelations = repository.jobDao.getAllJobTargets()
    }

    var pendingCount: Int = 0
    var currentUuid = ""
}
