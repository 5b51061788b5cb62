package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date

/** Holds the job filter UI state */
class JobFilterState : ViewModel() {
    val dirty          = MutableLiveData(false)
    /**
     * Both start true, so archived and completed jobs are shown until turned off.
     */
    val showArchived   = MutableLiveData(true)
    val showCompleted  = MutableLiveData(true)
    /**
     * No initial value, so value reads null until first set.
     */
    val searchQuery    = MutableLiveData<String>()
    val sortOrder      = MutableLiveData<String>()
    val filterName     = MutableLiveData<String>()
    val startDate      = MutableLiveData<Date?>()
    val endDate        = MutableLiveData<Date?>()
    val reportDate     = MutableLiveData<Date?>()
    val isFiltering    = MutableLiveData<Boolean>()
}
