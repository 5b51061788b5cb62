/*
 * Holds the results screen's state: active job, target and result IDs, display names, sort
 * settings and the lists of result components. IDs, names and sort fields are LiveData, while the
 * lists are plain mutable fields, so changing a list notifies no observer.
 */
package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.relationships.ResultComponentOTM

import java.util.ArrayList

class ResultComponentsState : ViewModel() {

    @JvmField var activeJobID = MutableLiveData<Int?>()
    @JvmField var activeTargetID = MutableLiveData<Int?>()

    var resultComponents: MutableList<ResultComponentOTM> = ArrayList()
    var visibleResultComponents: MutableList<ResultComponentOTM> = ArrayList()
    var tags: MutableList<String> = ArrayList()
    var cycleResults: MutableList<ResultComponentOTM> = ArrayList()

    @JvmField var sortColumnID = MutableLiveData<Int?>()
    @JvmField var batchSizeTarget = MutableLiveData<Int?>()

    @JvmField var batchSizeValue = MutableLiveData<Int?>()
    @JvmField var activeResultID = MutableLiveData<Int?>()

    @JvmField var jobName = MutableLiveData<String?>()
    @JvmField var targetName = MutableLiveData<String?>()
    @JvmField var targetMagnitude = MutableLiveData<String?>()
    @JvmField var selectedResult = MutableLiveData<Any?>()
    @JvmField var currentReading = MutableLiveData<Any?>()

    /**
     * Reads null until first set.
     */
    @JvmField var flangeGraphicBolts = MutableLiveData<MutableList<Int>>()
    /**
     * Starts as a component wrapping a new Result and an empty list, so it is non-null from
     * creation.
     */
    var resultComponent = ResultComponentOTM(Result(), mutableListOf())

    @JvmField var sortAscending = MutableLiveData<Boolean?>()

}
