/*
 * Holds job-target list state with observable sort and selection fields, while the target and
 * result lists are plain fields whose changes notify no observers.
 */
package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.TargetResultOTM

class JobTargetsState : ViewModel() {
    var sortAscending: MutableLiveData<Boolean> = MutableLiveData()
    var sortColumnID: MutableLiveData<Int> = MutableLiveData()
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jobTargets: List<JobTargetOTM>
    var selectedJobTarget: MutableLiveData<JobTargetOTM?> = MutableLiveData()

    var targetResults: MutableList<TargetResultOTM> = mutableListOf()
}
