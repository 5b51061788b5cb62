/*
 * Holds an active cycle ID and a first-cycle-complete flag, both null until set.
 */
package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CountFlagState : ViewModel() {
    var activeCycleID = MutableLiveData<Int?>()
    var firstCycleComplete = MutableLiveData<Boolean?>()
}
