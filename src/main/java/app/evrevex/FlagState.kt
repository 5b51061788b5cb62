package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlagState : ViewModel() {
    var emulateTool = MutableLiveData(false)
    /**
     * Plain field, so changes notify no observers, unlike emulateTool.
     */
    @JvmField var busy: Boolean = false
}
