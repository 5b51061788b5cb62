package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.relationships.ResultComponentOTM

import java.util.ArrayList

class ResultComponentsState : ViewModel() {

    var componentCount = MutableLiveData<Int?>()
    var resultCount = MutableLiveData<Int?>()

    /**
     * These lists start empty, so reads before loading see no items.
     */
    var resultComponents: List<ResultComponentOTM> = ArrayList()
    var visibleResultComponents: List<ResultComponentOTM> = ArrayList()
    var tags: List<String> = ArrayList()

    var total = MutableLiveData<Int?>()
    var index = MutableLiveData<Int?>()

    var position = MutableLiveData<Int?>()
    var progress = MutableLiveData<Int?>()

    var label = MutableLiveData<String?>()
    var serial = MutableLiveData<String?>()
    var notes = MutableLiveData<String?>()

    /**
     * Reads null until first set, and list elements may be null.
     */
    var selectedIds = MutableLiveData<List<Int?>>()
    /**
     * Starts as an empty Result with no components, so it is non-null before assignment.
     */
    var resultComponent = ResultComponentOTM(Result(), mutableListOf())

    var editable = MutableLiveData<Boolean?>()

}
