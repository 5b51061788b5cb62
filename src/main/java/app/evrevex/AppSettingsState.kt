package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel of CreateTargetDialog: the Target being created or edited and the open/closed state of
 * the dialog's ribbons. CreateTargetDialog.onViewCreated fills each field from the Target field it
 * stands for, mostly one of the same name (e.g. name, collectionMethod, gaugeMinTarget).
 */
class AppSettingsState : ViewModel() {
    /**
     * These initial values act as defaults until the user changes them.
     */
    val fragmentInitialized    = MutableLiveData(false)

    val identityWrapperShown   = MutableLiveData(true)

    val torqueWrapperShown     = MutableLiveData(true)

    val angleWrapperShown      = MutableLiveData(false)

    val customHeadWrapperShown = MutableLiveData(true)

    val sequenceWrapperShown   = MutableLiveData(true)

    /**
     * String settings start as empty strings rather than null.
     */
    val name                   = MutableLiveData("")

    val description            = MutableLiveData("")

    val type                   = MutableLiveData("")

    val collectionMethod       = MutableLiveData("")

    val gaugeDirectionID       = MutableLiveData(0)

    val gaugeDirectionVector   = MutableLiveData("")

    /**
     * All four start at 0.0; nothing here keeps gaugeMinTarget below gaugeTarget or gaugeTarget
     * below gaugeMaxTarget.
     */
    val gaugeTarget            = MutableLiveData(0.0)

    val gaugeMinTarget         = MutableLiveData(0.0)

    val gaugeMinPTolerance     = MutableLiveData(0.0)

    val gaugeMaxTarget         = MutableLiveData(0.0)

    val gaugeMaxPTolerance     = MutableLiveData(0.0)

    val gaugeFinalTarget       = MutableLiveData(0.0)

    val gaugeUnits             = MutableLiveData("")

    val angleDirectionID       = MutableLiveData(0)

    val angleDirectionVector   = MutableLiveData("")

    val angleMinTarget         = MutableLiveData(0f)

    val angleTarget            = MutableLiveData(0f)

    val angleMaxTarget         = MutableLiveData(0f)

    val angleMinTolerance      = MutableLiveData(0f)

    val angleMaxTolerance      = MutableLiveData(0f)

    val angleTriggerType       = MutableLiveData("")

    val angleTriggerThreshold  = MutableLiveData(0f)

    val angleUnits             = MutableLiveData("")

    val repetitions            = MutableLiveData(0)

    val rateControlRequired    = MutableLiveData(false)

    val rateMinTimeTolerance   = MutableLiveData(0f)

    val rateMaxTimeTolerance   = MutableLiveData(0f)

    val rateMeasureThreshold   = MutableLiveData(0f)

    val executionID            = MutableLiveData(0)

    val isAudit                = MutableLiveData(false)

    val usesCustomHead         = MutableLiveData(false)

    val customHeadLength       = MutableLiveData(0.0)

    val batchLock              = MutableLiveData(false)

    /**
     * Plain field, not LiveData; changes reach no observer.
     */
    var activeUnitID           = 2
}
