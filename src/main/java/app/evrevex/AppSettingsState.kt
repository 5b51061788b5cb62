package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel of CreateTargetDialog: the Target being created or edited and the open/closed state of
 * the dialog's ribbons. CreateTargetDialog.onViewCreated fills each field from the Target field it
 * stands for (e.g. deviceName = name, unitLabel = collectionMethod, highLimit = gaugeMinTarget).
 */
class AppSettingsState : ViewModel() {
    /**
     * These initial values act as defaults until the user changes them.
     */
    val autoSave            = MutableLiveData(false)

    val enableGps           = MutableLiveData(true)

    val enableBluetooth     = MutableLiveData(true)

    val showUnits           = MutableLiveData(false)

    val useMetric           = MutableLiveData(true)

    val keepScreenOn        = MutableLiveData(true)

    /**
     * String settings start as empty strings rather than null.
     */
    val deviceName          = MutableLiveData("")

    val deviceAddress       = MutableLiveData("")

    val profileName         = MutableLiveData("")

    val unitLabel           = MutableLiveData("")

    val sampleCount         = MutableLiveData(0)

    val exportPath          = MutableLiveData("")

    /**
     * All four limits start at 0.0; nothing here keeps low below high or warn below crit.
     */
    val lowLimit            = MutableLiveData(0.0)

    val highLimit           = MutableLiveData(0.0)

    val warnLimit           = MutableLiveData(0.0)

    val critLimit           = MutableLiveData(0.0)

    val zeroOffset          = MutableLiveData(0.0)

    val scaleFactor         = MutableLiveData(0.0)

    val serialNumber        = MutableLiveData("")

    val retryCount          = MutableLiveData(0)

    val firmwareVersion     = MutableLiveData("")

    val gainX               = MutableLiveData(0f)

    val gainY               = MutableLiveData(0f)

    val gainZ               = MutableLiveData(0f)

    val biasX               = MutableLiveData(0f)

    val biasY               = MutableLiveData(0f)

    val operatorName        = MutableLiveData("")

    val tolerance           = MutableLiveData(0f)

    val comment             = MutableLiveData("")

    val timeoutSeconds      = MutableLiveData(0)

    val calibrated          = MutableLiveData(false)

    val pressureMin         = MutableLiveData(0f)

    val pressureMax         = MutableLiveData(0f)

    val pressureStep        = MutableLiveData(0f)

    val bufferSize          = MutableLiveData(0)

    val logEnabled          = MutableLiveData(false)

    val alarmEnabled        = MutableLiveData(false)

    val samplingRate        = MutableLiveData(0.0)

    val sensorEnabled       = MutableLiveData(false)

    /**
     * Plain field, not LiveData; changes reach no observer.
     */
    var mode                = 2
}
