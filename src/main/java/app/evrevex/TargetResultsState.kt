/*
 * Holds one target result with its components and sort settings; only the result and sort fields
 * notify observers.
 */
package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM

import java.util.ArrayList

class TargetResultsState : ViewModel() {

    var targetResult = MutableLiveData<TargetResultOTM?>()

    /**
     * Read-only List type, so the whole list must be replaced to change it.
     */
    var resultComponents: List<ResultComponentOTM> = ArrayList()
    var sortAscending = MutableLiveData<Boolean?>()
    var sortColumnID = MutableLiveData<Int?>()
}
