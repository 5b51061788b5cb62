package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tool.CommsManager
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.TargetResultOTM

/**
 * ViewModel holding transient UI state for the job browser, and the connected tool's state
 * (its service, comms manager, replies and identity) shared by the activity's fragments.
 */
class RenvaRelState : ViewModel() {

    /**
     * Null until a service is assigned; observers must handle null.
     */
    var bleConnService = MutableLiveData<BLEConnService?>()

    // --- Set once the connected tool has its comms manager --------
    var isCommsManagerCreated = MutableLiveData(false)

    // --- Selected domain objects (live-data so observers update) --
    var selectedJobTarget    = MutableLiveData<JobTargetOTM?>()
    var selectedTargetResult = MutableLiveData<TargetResultOTM?>()

    // --- Tool replies and unit index ------------------------------
    var commandPayload = MutableLiveData<List<String>>()
    // Index of the tool's current torque unit.
    var unitIndex      = MutableLiveData<Int>()

    // --- Scalar UI values -----------------------------------------
    var maxValue     = MutableLiveData<Float?>()
    var minValue     = MutableLiveData<Float?>()
    var nativeUnitID = MutableLiveData<Int?>()
    var toolIdentifier = MutableLiveData<String?>()
    var serialNumber = MutableLiveData<String?>()
    var modelNumber  = MutableLiveData<String?>()
    var versionNumber = MutableLiveData<String?>()
    var calDate      = MutableLiveData<String?>()
    var notes        = MutableLiveData<String?>()
    var searchText   = MutableLiveData<String?>()

    // --- Plain (non-observed) mutable fields ----------------------
    var commsManager: CommsManager? = null
    /**
     * The fields below are not LiveData, so changing them notifies no observer.
     */
    var proServiceIndex = 0
    var pageNumber      = 0
    var productType     = 0
    // Protronic characteristic indices within service `proServiceIndex`.
    var proTorqueReportIndex = 0
    var proReadDataIndex     = 0
    var totalPages      = 0
    // EvoTorque tolerances from its configuration.
    var angleTolerance  = 0f
    var gaugeTolerance  = 0.0
    // Head lengths in mm: the one fitted now and the tool's own.
    var currentHeadLength = 0.0
    var defaultHeadLength = 0.0
    /**
     * Lists start empty rather than null.
     */
    var jobTargets: List<JobTargetOTM>       = ArrayList()
    var targetResults: List<TargetResultOTM> = ArrayList()


    /**
     * Clears the selected objects and cached lists for the given mode.
     * Mode 1 clears only the result selection, mode 2 also the job target selection.
     */
    fun resetForMode(mode: Int) {
        // Any mode other than 1 or 2 leaves every field unchanged.
        when (mode) {
            1 -> {
                selectedTargetResult.value = null
                // The list is replaced, not cleared, so a caller still holding the old list keeps
                // its contents.
                targetResults = ArrayList()
            }
            2 -> {
                selectedTargetResult.value = null
                // Mode 2 also drops the job target selection and list, resetting the browser to
                // its top level.
                selectedJobTarget   . value = null
                targetResults = ArrayList()
                jobTargets    = ArrayList()
            }
        }
    }
}
