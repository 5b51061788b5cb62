package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlagState : ViewModel() {
    var dirty = MutableLiveData(false)
    /**
     * Plain field, so changes notify no observers, unlike dirty.
     */
    @JvmField var busy: Boolean = false
}
