package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date

/** Holds the form state of CreateJobDialog (the Job being created or edited) */
class JobFilterState : ViewModel() {
    val fragmentInitialized = MutableLiveData(false)
    /**
     * Both start true, so the identity and dates sections are shown until collapsed.
     */
    val identityExpanded = MutableLiveData(true)
    val datesExpanded  = MutableLiveData(true)
    /**
     * No initial value, so value reads null until first set.
     */
    val name           = MutableLiveData<String>()
    val description    = MutableLiveData<String>()
    val location       = MutableLiveData<String>()
    val dueDate        = MutableLiveData<Date?>()
    val completeDate   = MutableLiveData<Date?>()
    val inspectDate    = MutableLiveData<Date?>()
    val linkedState    = MutableLiveData<Boolean>()
}
