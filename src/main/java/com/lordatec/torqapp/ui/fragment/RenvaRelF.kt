/*
 * Runs a three-level browser over jobs, their targets and the targets' results, all shown in one
 * RecyclerView through a `MixedEntityAdapter` whose `entityLevel` tells which level is on screen.
 * `onCreateView` creates the view models, registers the fragment result listeners and builds
 * `binding` by hand. `onViewCreated` then fills the header, breadcrumb and button lists, creates
 * the adapter and attaches numbered `RenvaRelObserver` and `RenvaRelClickListener` instances that
 * call back into the public methods here, so those methods need both steps to have run. Dialogs go
 * through the activity's shared `dialogStack`: a new dialog is shown only when it is the sole
 * entry, and each result listener pops the stack after acting on the answer. The activity-scoped
 * `commsVM` carries the selected job and target, the tool's range and the connection, which
 * `interrogateTool`, `validateTargets` and the back handler read.
 */
package com.lordatec.torqapp.ui.fragment

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.listeners.MixedEntityAdapter
import app.conversion.BugReporter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ActionButton
import com.lordatec.torqapp.views.ColumnHeader
import app.tool.CommsManager
import app.tool.EmuProtronicCM
import app.tool.EvotorqueCM
import app.tool.ProtronicCM
import databinding.JobBrowserBinding
import app.dialog.CommsWarningDialog
import app.dialog.ConfirmIndexDialog
import app.dialog.ExportDatabaseDF
import app.dialog.ImportDatabaseDF
import app.dialog.PasteErrorDialog
import app.dialog.UnknownProductDialog
import app.renvarel.RenvaRelClickListener
import app.renvarel.JobsDirections
import app.renvarel.RenvaRelFragmentArgs
import app.renvarel.RenvaRelObserver
import app.renvarel.RenvaRelObserver2
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.evrevex.RenvaRelState
import app.evrevex.JobFilterState
import app.evrevex.RenvaRelVM
import java.io.File
import java.lang.ref.WeakReference

/**
 * Keeps its state in public fields, and the observer and click-listener classes are each handed
 * `this`. Most fields are `lateinit` and throw `UninitializedPropertyAccessException` if touched
 * before the lifecycle step that sets them.
 */
class RenvaRelF : Fragment() {
    /**
     * Built by hand in `onCreateView` from `ViewBindings` lookups rather than by inflating through
     * the binding class, and replaced each time `onCreateView` runs; reading it before then
     * throws.
     */
    lateinit var binding: JobBrowserBinding
    // View models
    lateinit var _renvaRelVM: RenvaRelVM
    /**
     * Obtained from a provider keyed on the activity, so this instance is shared with anything
     * else that asks the same activity for `RenvaRelState`, and it outlives this fragment's view;
     * `commsVM` is a read-only property that returns the same object.
     */
    lateinit var _commsVM: RenvaRelState
    val commsVM: RenvaRelState
        get() = _commsVM

    /**
     * Created anew in each `onViewCreated`. Its `entityLevel`, `selectionMode`,
     * `selectedPositions` and `pendingIndex` drive the delete, paste-retry and invalid-target
     * result listeners in `onCreateView`.
     */
    lateinit var jobAdapter: MixedEntityAdapter
    lateinit var alertDialog: AlertDialog
    /**
     * Filled in `onViewCreated` in on-screen order, column 1 to column 4. `showFourthColumn`,
     * `showThirdColumn` and the click bindings index 0 to 3 directly, so the list must hold at
     * least these four headers before any of them run.
     */
    @JvmField var columnHeaders: MutableList<ColumnHeader> = mutableListOf()
    /**
     * Holds the two crumb text views in order; `updateBreadcrumbs` maps hierarchy level n to index
     * n - 1 and hides every index from n upward.
     */
    @JvmField var breadcrumbs: MutableList<TextView> = mutableListOf()
    /**
     * Filled in `onViewCreated` in the order create, copy, delete, transmit.
     */
    @JvmField var actionButtons: MutableList<ActionButton> = mutableListOf()
    /**
     * Each of the three label lists holds seven strings in the same slot order, built in
     * `onCreateView`: create, paste, delete all, edit, copy, delete selected, transmit, for jobs,
     * targets and results respectively.
     */
    lateinit var jobButtonLabels: List<String>
    lateinit var targetButtonLabels: List<String>
    lateinit var resultButtonLabels: List<String>
    /**
     * Read by `interrogateTool` without a null check. It must be assigned before that call, and
     * its runtime type must match the product branch taken there, or the cast in that branch
     * throws `ClassCastException`.
     */
    lateinit var commsManager: CommsManager
    /**
     * Both stay null until `interrogateTool` takes the matching product branch; each call sets at
     * most one of them and never clears the other.
     */
    @JvmField var protronicManager: ProtronicCM? = null
    @JvmField var evotorqueManager: EvotorqueCM? = null
    /**
     * Created in each `onCreateView`, registered against the view lifecycle and removed in
     * `onDestroyView`.
     */
    lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Registered as a field initializer because `registerForActivityResult` must be called before
     * the fragment reaches the created state; registering later, for example from a menu click,
     * throws `IllegalStateException`. `onOptionsItemSelected` launches it with the file-picker
     * intent.
     */
    var importDatabaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The picked file is imported by an `ImportDatabaseDF`, queued on the dialog stack.
        val uri = result.data?.data
        // A cancelled pick, or an OK result whose intent carries no URI, does nothing: no dialog
        // is made or queued.
        if (result.resultCode == RESULT_OK && uri != null) {
            logMessage("`importDatabaseLauncher`: File picked. Instantiating `ImportDatabaseDF`.")
            val frag = ImportDatabaseDF()
            frag.uri = uri
            // The URI and this view model's repository are handed to the dialog as plain
            // properties, not as arguments, before it is queued.
            frag.jobRepo = _renvaRelVM.repository
            (requireActivity() as LandingPageA).dialogStack.add(frag)
            // Shown only when it is the sole stack entry; if another dialog is already showing, it
            // stays queued behind it. Unlike the `inflate...Dialog` helpers there is no check for
            // an existing import dialog, so each accepted pick queues one.
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                frag.show(parentFragmentManager, "df_import_database")
            }
        }
    }

    /**
     * Instantiates a [CommsWarningDialog] dialog and displays it.
     */
    fun inflateOutdatedCommsDialog() {
        logMessage("`inflateOutdatedCommsDialog():` Commenced. Instantiating `CommsWarningDF`.")
        // The instance is created before the duplicate check and is simply dropped if a dialog of
        // this type is already on the stack; in that case nothing is queued or shown and only the
        // log lines run.
        val frag: DialogFragment = CommsWarningDialog() // new instance of the CommsWarningDF
        if (!(requireActivity() as LandingPageA).containsDialogOfType(CommsWarningDialog::class)) {
            logMessage("`inflateOutdatedCommsDialog():` No `CommsWarningDF` on dialog stack. Pushing new instance" + ".")
            (requireActivity() as LandingPageA).dialogStack.add(frag) // push the dialog
            // Size 1 means the dialog just pushed is the only entry, so no other dialog is on
            // screen and this one can be shown now; a larger size leaves it queued.
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                logMessage("`inflateOutdatedCommsDialog():` No `DialogFragment` displayed. Displaying new instance" + ".")
                frag.show(parentFragmentManager, "df_comms_warning")
            } else {
                logMessage("`inflateOutdatedCommsDialog():` `DialogFragment` displayed on screen. Returning.")
            }
        }
        logMessage("`inflateOutdatedCommsDialog():` Completed.")
    }

    /**
     * Instantiates a [PasteErrorDialog] dialog and displays it.
     *
     * @param typeID The type of entity the user is attempting to paste (Job, Target or Result).
     */
    fun inflatePasteErrorDialog(typeID: Int) {
        logMessage("`inflatePasteErrorDialog():` Commenced. Instantiating `PasteErrorDF`.")
        val frag = PasteErrorDialog() // new instance of the PasteErrorDF
        val args = Bundle()
        // The result listener later reads a `typeID` from the dialog's result bundle and retries
        // `pasteEntity` with it, defaulting to the adapter's current `entityLevel` when that key
        // is absent.
        args.putInt("typeID", typeID) // add arguments
        frag.arguments = args
        // Same de-duplication as the other dialog helpers: a second paste error while one is
        // queued or showing is dropped, its `typeID` with it.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(PasteErrorDialog::class)) {
            logMessage("`inflatePasteErrorDialog():` No `PasteErrorDF` on dialog stack. Pushing new instance.")
            (requireActivity() as LandingPageA).dialogStack.add(frag) // push the dialog
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                logMessage("`inflatePasteErrorDialog():` No `DialogFragment` displayed. Displaying new instance" + ".")
                frag.show(parentFragmentManager, "df_paste_error")
            } else {
                logMessage("`inflatePasteErrorDialog():` `DialogFragment` displayed on screen. Returning.")
            }
        }
        logMessage("`inflatePasteErrorDialog():` Completed.")
    }

    /**
     * Instantiates a [UnknownProductDialog] dialog and displays it.
     */
    fun inflateUnknownProductDialog() {
        logMessage("`inflateUnknownProductDialog():` Commenced. Instantiating `UnknownProductDF`.")
        val frag: DialogFragment = UnknownProductDialog() // new instance of the UnknownProductDF
        // Reached from `interrogateTool` for every product type it does not handle, so repeated
        // unknown detections collapse into one queued dialog.
        if (!(requireActivity() as LandingPageA).containsDialogOfType(UnknownProductDialog::class)) {
            logMessage("`inflateUnknownProductDialog():` No `UnknownProductDF` on dialog stack. Pushing new instance"
                    + ".")
            (requireActivity() as LandingPageA).dialogStack.add(frag) // push the dialog
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                logMessage("`inflateUnknownProductDialog():` No `DialogFragment` displayed. Displaying new instance" +
                        ".")
                frag.show(parentFragmentManager, "df_unknown_product")
            } else {
                logMessage("`inflateUnknownProductDialog():` `DialogFragment` displayed on screen. Returning.")
            }
        }
        logMessage("`inflateUnknownProductDialog():` Completed.")
    }

    /**
     * Performs the necessary actions to gather information from a torqueCPC when it transitions to the
     * `TOOL_DETECTED` state.
     */
    fun interrogateTool() {
        // Only queues requests on the comms manager, as its log lines say; restarting the loading
        // screen's watchdog first gives the queued exchange a fresh timeout window.
        logMessage("`interrogateTool():` Commenced.")
        // Restart the loading screen's timeout watchdog.
        logMessage("`interrogateTool():` Restarting the active `TimeoutWatchdog` class instance.")
        (requireActivity() as LandingPageA).loadingScreen.restart()
        // Extract torqueCPC product ID.
        when (commsManager.getProductType()) {
            -1, 1 -> {
                // Product types -1 and 1 share this branch. `protronicManager` is typed
                // `ProtronicCM?`, so `EmuProtronicCM` must be a subtype of it; both paths store
                // the same object and differ only in the log line.
                if (commsManager is EmuProtronicCM) {
                    logMessage("`interrogateTool():` proID branch condition. Extracting `EmuProtronicCM` instance.")
                    protronicManager = commsManager as EmuProtronicCM
                } else {
                    logMessage("`interrogateTool():` proID branch condition. Extracting `ProtronicCM` instance.")
                    protronicManager = commsManager as ProtronicCM
                }
                logMessage("`interrogateTool():` Pushing 'WRENCH_MODEL_ID' command to stack.")
                // Six requests are queued in this order: model ID, range, measure mode, offset,
                // torque precision and protocol version. The `!!` cannot fail here because the
                // property was assigned just above.
                protronicManager!!.requestWrenchModelId() // get wrench model ID
                logMessage("`interrogateTool():` Pushing 'WRENCH_RANGE' command to stack.")
                protronicManager!!.requestWrenchRange() // get wrench range
                logMessage("`interrogateTool():` Pushing 'MEASURE_MODE' command to stack.")
                protronicManager!!.setMeasureMode(false, null)
                logMessage("`interrogateTool():` Pushing 'WRENCH_OFFSET' command to stack.")
                protronicManager!!.setWrenchOffset(false, null)
                logMessage("`interrogateTool():` Pushing 'TORQUE_PRECISION' command to stack.")
                protronicManager!!.requestTorquePrecision() // get torque precision
                logMessage("`interrogateTool():` Pushing 'PROTOCOL_VERSION' command to stack.")
                protronicManager!!.requestProtocolVersion() // get protocol version
            }
            // The cast throws `ClassCastException` if product type 2 is reported by a manager of
            // another class. Four requests are queued in order: units, serial, gearbox variant,
            // then config.
            2 -> {
                logMessage("`interrogateTool():` ebtID branch condition. Extracting `EvotorqueCM` instance.")
                evotorqueManager = commsManager as EvotorqueCM
                logMessage("`interrogateTool():` Pushing 'RC:UN' command to stack.")
                evotorqueManager!!.getTorqueUnits()
                logMessage("`interrogateTool():` Pushing 'RS' command to stack.")
                evotorqueManager!!.getToolSerial()
                // The range lookup reads the unit index RC:UN stored and the capacity RS stored.
                logMessage("`interrogateTool():` Pushing 'RC:GB' command to stack.")
                evotorqueManager!!.getGearboxVariant()
                logMessage("`toolIdentExtraction()`: Pushing 'RC' command to stack.")
                evotorqueManager!!.getConfig()
            }
            else -> {
                // Any other product type, 0 included, queues no request and only raises the
                // unknown-product dialog.
                logMessage("`interrogateTool():` Unknown branch condition. Inflating `UnknownProductDF`.")
                inflateUnknownProductDialog()
            }
        }
        logMessage("`interrogateTool():` Completed.")
    }

    /**
     * Logs the received message against this class's logger.
     *
     * @param message A [String] message to be logged
     */
    fun logMessage(message: String) {
        // The logger is looked up on every call rather than cached; it is passed to
        // `BugReporter.writeLog` together with the message and this class's simple name.
        val logger: Logger = LoggerFactory.getLogger(RenvaRelF::class.java)
        BugReporter.writeLog(message, RenvaRelF::class.simpleName, logger)
    }

    /**
     * Attempts to paste the copied entities of the given type into the current location.
     *
     * @param typeID The type of entity (if any) that the user is attempting to paste
     */
    fun pasteEntity(typeID: Int) {
        logMessage("`pasteEntity():` Executing.")
        // Pasting goes ahead only when the view model's `pendingCount` equals `typeID`. A
        // mismatch, for example a stored 2 against a requested 1, shows a toast and returns before
        // the watchdog is restarted.
        if (_renvaRelVM.pendingCount != typeID) {
            logMessage("`pasteEntity():` Cannot paste object to this location. Returning.")
            // Inform user of invalid paste location.
            Toast.makeText(
                requireContext(),
                R.string.invalidPasteLocation,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Restart the LoadingScreen's TimeoutWatchdog instance.
        logMessage("`pasteEntity():` Restarting the active `TimeoutWatchdog` class instance.")
        (requireActivity() as LandingPageA).loadingScreen.restart()
        // For each copied UUID, data for that entity is requested and a `RenvaRelObserver2` is
        // attached to the resulting LiveData. The observer receives this fragment, that LiveData,
        // the type, the UUID and a final 0 for jobs or 1 for targets. With an empty `selectedIds`
        // nothing is attached and the restarted watchdog is left running.
        when (_renvaRelVM.pendingCount) {
            1 -> {
                logMessage("`pasteEntity().jobID:` Branch condition detected.")
                for (uuid in _renvaRelVM.selectedIds) {
                    logMessage("`pasteEntity():` Extracting Job with UUID $uuid.")
                    _renvaRelVM.observeTargetsFor(uuid)
                    logMessage("`pasteEntity():` Attaching an observer to `retrievedJobRelation`.")
                    // `jobFetchState` is read again after `observeTargetsFor(uuid)` on each pass
                    // and held in a local, so the observer is given the very object it is attached
                    // to.
                    val jobFetchState = _renvaRelVM.jobFetchState
                    jobFetchState.observe(viewLifecycleOwner, RenvaRelObserver2(this, jobFetchState, typeID, uuid, 0))
                }
                logMessage("`pasteEntity().jobID:` All copied `Jobs` pasted.")
            }
            2 -> {
                for (uuid in _renvaRelVM.selectedIds) {
                    logMessage("`pasteEntity():` Extracting Target with UUID $uuid.")
                    // A new LiveData from the repository is stored in the view model on every
                    // pass; the local copy below keeps each observer tied to the query for its own
                    // UUID even after the next pass overwrites the property.
                    _renvaRelVM.targetFetchState =
                        _renvaRelVM.repository.getTargetTorqueOTMForTargetId(uuid)
                    logMessage("`pasteEntity():` Attaching an observer to `retrievedTargetRelation`.")
                    val targetFetchState = _renvaRelVM.targetFetchState
                    targetFetchState.observe(viewLifecycleOwner, RenvaRelObserver2(this, targetFetchState, typeID, uuid, 1))
                }
            }
            else -> logMessage("`pasteEntity():` Attempting to paste an unhandled entity type.")
        }
        logMessage("`pasteEntity():` Completed.")
    }

    /**
     * Updates views to display a fourth column in the main UI.
     *
     * @param columnOneHeading   A [String] containing the desired heading for column one
     * @param columnTwoHeading   A [String] containing the desired heading for column two
     */
    fun showFourthColumn(columnOneHeading: String?, columnTwoHeading: String?) {
        logMessage("`showFourthColumn():` Executing.")
        logMessage("`showFourthColumn():` Populating column headers with received String arguments.")
        // Columns one and four get blank titles and columns two and three take the two headings,
        // with a null heading shown as an empty string.
        columnHeaders[0].setTitle("")
        columnHeaders[1].setTitle(columnOneHeading ?: "")
        columnHeaders[2].setTitle(columnTwoHeading ?: "")
        columnHeaders[3].setTitle("")
        // Modify Guideline percentages to change column widths.
        logMessage("`showFourthColumn():` Modifying Guideline percentages (changing column widths).")
        // Split values are fractions handed to each header. Guideline percents are fractions of
        // the parent along the guideline's axis: 0.5 and 0.85 place the column-two and
        // column-three arrow ends at half and at 85 percent, where `showThirdColumn` uses 0.575
        // and 1.0.
        columnHeaders[1].setColumnSplit(0.75f)
        columnHeaders[2].setColumnSplit(0.71f)
        columnHeaders[3].setColumnSplit(0.33f)
        binding.FJBGLResultsTableC2ArrowEnd.setGuidelinePercent(0.5f)
        binding.FJBGLResultsTableC3ArrowEnd.setGuidelinePercent(0.85f)
        // Bind click event handler to formerly-hidden fourth column.
        logMessage("`showFourthColumn():` Attaching click event handlers to the displayed fourth column.")
        // Column four has a working click handler only while it is shown; `showThirdColumn` swaps
        // it for an empty lambda.
        columnHeaders[3].setOnClickListener(RenvaRelClickListener(this, 9))
        logMessage("`showFourthColumn():` Clearing `jobAdapter` item selection status.")
        // Clearing the selection keeps positions selected under the old column set from carrying
        // over into the new one.
        jobAdapter.clearSelection()
        logMessage("`showFourthColumn():` Completed.")
    }

    /**
     * Updates views to hide the fourth column in the main UI.
     */
    fun showThirdColumn(columnOneHeading: String?, columnTwoHeading: String?) {
        logMessage("`showThirdColumn():` Executing.")
        logMessage("`showThirdColumn():` Populating column headers with received String arguments.")
        columnHeaders[0].setTitle("")
        columnHeaders[1].setTitle(columnOneHeading ?: "")
        columnHeaders[2].setTitle(columnTwoHeading ?: "")
        // Modify Guideline percentages to change column widths.
        logMessage("`showThirdColumn():` Modifying Guideline percentages (changing column widths).")
        // Same headers and guidelines as `showFourthColumn` with three-column values; column
        // four's title is not reset here, so it keeps whatever it last held.
        columnHeaders[1].setColumnSplit(0.78f)
        columnHeaders[2].setColumnSplit(0.76f)
        columnHeaders[3].setColumnSplit(0.78f)
        binding.FJBGLResultsTableC2ArrowEnd.setGuidelinePercent(0.575f)
        binding.FJBGLResultsTableC3ArrowEnd.setGuidelinePercent(1.0f)
        // Replace the listener of the formerly-visible fourth column.
        logMessage("`showThirdColumn():` Removing click event handlers from the hidden fourth column.")
        // An empty lambda rather than null, so the header stays clickable and taps on it are
        // swallowed.
        columnHeaders[3].setOnClickListener { }
        logMessage("`showThirdColumn():` Clearing `jobAdapter` item selection status.")
        jobAdapter.clearSelection()
        logMessage("`showThirdColumn():` Completed.")
    }

    /**
     * Updates the view to display the current state of progression (descending levels of hierarchy).
     *
     * @param selectionIndex The current level of progression (how deep into the hierarchy are we?)
     * @param name  A [String] containing the name to be shown as a breadcrumb
     */
    fun updateBreadcrumbs(selectionIndex: Int, name: String?) {
        // Example: `(1, name)` with a non-empty name fills and shows crumb 0, then the loop hides
        // crumb 1; `(2, name)` shows crumb 1 and the loop starts at 2, equal to the size, so
        // nothing is hidden; `(0, "")` skips the fill and hides both. A non-empty name with level
        // 0 indexes -1 and throws `IndexOutOfBoundsException`, and a level above 2 overruns the
        // list in the same way.
        logMessage("`updateBreadcrumbs():` Commenced.")
        // Display breadcrumb at index.
        if (name != "") {
            // Only an empty string skips this block; a null name passes the test and sets the
            // crumb's text to null while still making it visible and clickable.
            logMessage("`updateBreadcrumbs():` Non-null `name` received. Enabling breadcrumb ${selectionIndex - 1}.")
            breadcrumbs[selectionIndex - 1].apply {
                // Populate breadcrumb with logical name.
                logMessage("`updateBreadcrumbs():` Populating `breadcrumb` with `name`, before displaying it.")
                text = name
                visibility = View.VISIBLE
                logMessage("`updateBreadcrumbs():` Binding click listener to breadcrumb ${selectionIndex - 1}.")
                // All shown crumbs share click code 8.
                setOnClickListener(RenvaRelClickListener(this@RenvaRelF, 8))
            }
        }

        // Hide all breadcrumbs from the current level onwards.
        var iterator = selectionIndex
        // Starts at `selectionIndex`, so the crumb for the current level (index `selectionIndex -
        // 1`) is kept and every deeper one is blanked, made INVISIBLE so that it keeps its layout
        // space, and given an empty click handler.
        while (iterator < breadcrumbs.size) {
            logMessage("`updateBreadcrumbs():` Extracting reference to breadcrumb $iterator.")
            // Extract view instance.
            val breadcrumb = breadcrumbs[iterator]
            // Hide Breadcrumb to conserve screen real estate.
            logMessage("`updateBreadcrumbs():` Hiding breadcrumb $iterator.")
            breadcrumb.text = ""
            breadcrumb.visibility = View.INVISIBLE
            logMessage("`updateBreadcrumbs():` Removing click listener of breadcrumb $iterator.")
            breadcrumb.setOnClickListener { }
            iterator++
        }
        logMessage("`updateBreadcrumbs():` Completed.")
    }

    /**
     * Updates the currently-applied sort parameters to match those selected via the UI.
     *
     * @param columnHeader A [ColumnHeader] that has just been clicked and must therefore be selected as the new
     * sorting mode
     */
    fun updateSortParameters(columnHeader: ColumnHeader) {
        logMessage("`updateSortParameters():` Executing.")
        // update sort parameters
        logMessage("`updateSortParameters():` Clearing `jobAdapter` selection status.")
        // Cleared first so that no positions selected under the old order are kept after the
        // re-sort.
        jobAdapter.clearSelection()
        var sortAscending = true
        // Re-clicking the active sort column flips the direction; clicking any other column, or
        // the first click when no sort mode is set, sorts ascending. Example: sorted ascending by
        // column A, clicking A again stores false, then clicking B stores true. The ascending flag
        // is kept in `loadingState`, whose `!!` throws if it is null while a sort mode is set.
        if (_renvaRelVM.sortMode.value != null && _renvaRelVM.sortMode.value!! == columnHeader.id) {
            logMessage("`updateSortParameters():` Active sort column re-selected. Inverting `isSortAscending`.")
            sortAscending = !_renvaRelVM.loadingState.value!!
        }
        logMessage("`updateSortParameters():` Applying newly-selected sort key.")
        // The direction is written before the sort key, so when the `sortMode` observer (code 7)
        // fires on the next assignment, `loadingState` already holds the new direction.
        _renvaRelVM.loadingState.value = sortAscending
        _renvaRelVM.sortMode.value = columnHeader.id
        logMessage("`updateSortParameters():` Completed.")
    }

    /**
     * Determines whether the given [TargetResultOTM] instances hold valid targets, informing the user of the first
     * invalid one.
     *
     * @param targets  A [List] of [TargetResultOTM] instances to be validated
     * @return `true` if all targets are valid, `false` otherwise
     */
    fun validateTargets(targets: List<TargetResultOTM>): Boolean {
        logMessage("`validateTargets():` Restarting the active `TimeoutWatchdog` class instance.")
        (requireActivity() as LandingPageA).loadingScreen.restart()
        // Each target is checked against the tool's range and native unit from `commsVM`, and the
        // first invalid one ends the loop. The watchdog is restarted before the loop and after
        // each target that passes, so a long list does not time out mid-check. An empty list hides
        // the loading screen and returns true.
        for (targetRel in targets) {
            val currentContext = context
            // If `context` is null the target is counted as valid without `validateTarget` being
            // called.
            val reason: String? = if (currentContext == null) {
                null
            } else {
                logMessage("`validateTargets()`: Calling `validateTarget()`.")
                // commsManager and the three range values must all be non-null here; otherwise `!!`
                // throws.
                commsVM.commsManager!!.validateTarget(
                    targetRel.target,
                    commsVM.minValue.value!!.toDouble(),
                    commsVM.maxValue.value!!.toDouble(),
                    commsVM.nativeUnitID.value!!.toInt(),
                    currentContext
                )
            }
            // A non-null reason is appended to the title in the toast, after the loading screen is
            // stopped. Names longer than 10 characters are cut to 10 and use the ellipsis variant:
            // "FlangeBolt12" (12 characters) is shown as "FlangeBolt" in that form.
            if (reason != null) {
                // Target has been detected as invalid, extract an error message.
                logMessage("`validateTargets()`: Target invalid ($reason). Informing user.")
                (requireActivity() as LandingPageA).loadingScreen.stop()
                // Determine whether the name needs to be truncated.
                val errorTitle =
                    getString(
                        if (targetRel.target.name.length > 10) R.string.FJB_invalidTargetLocationEllipsis else R.string.FJB_invalidTargetLocation,
                        targetRel.target.name.take(10)
                    )
                // Inform user of invalid target.
                Toast.makeText(context, errorTitle + reason, Toast.LENGTH_LONG).show()
                logMessage("`attemptTransmission():` Returning.")
                return false
            }
            logMessage("`validateTargets():` Restarting the active `TimeoutWatchdog` class instance.")
            (requireActivity() as LandingPageA).loadingScreen.restart()
        }
        // No Targets left to validate.
        logMessage("`validateTargets():` No `Targets` remaining to validate. Hiding `LoadingScreen`")
        (requireActivity() as LandingPageA).loadingScreen.stop()
        return true
    }

    /**
     * Called only because `onCreateView` calls `setHasOptionsMenu(true)`; chosen items are handled
     * in `onOptionsItemSelected`.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        logMessage("`onCreateOptionsMenu():` Executing.")
        menuInflater.inflate(R.menu.job_browser_options, menu)
        logMessage("`onCreateOptionsMenu():` Completed.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logMessage("`onCreateView():` Executing. Instantiating/Extracting `JobBrowserVM`.")
        // Keyed on the fragment, so this view model is kept across configuration changes but
        // cleared when the fragment is destroyed, unlike `commsVM`, which is keyed on the
        // activity.
        _renvaRelVM = ViewModelProvider(this)[RenvaRelVM::class.java]

        logMessage("`onCreateView():` Instantiating/Extracting `CreateJobVM`.")
        val createJobVM: JobFilterState = ViewModelProvider(this)[JobFilterState::class.java]

        logMessage("`onCreateView():` Instantiating/Extracting `CommsVM`.")
        _commsVM = ViewModelProvider(requireActivity() as LandingPageA)[RenvaRelState::class.java]

        logMessage("`onCreateView():` Populating `jobButtonLabels`.")
        jobButtonLabels = listOf(
            getString(R.string.FJB_createJOBBTN),
            getString(R.string.FJB_pasteJOBBTN),
            getString(R.string.FAC_deleteAllJobsTitle),
            getString(R.string.FJB_editJOBBTN),
            getString(R.string.FJB_copyJOBBTN),
            getString(R.string.FAC_deleteSelectedJobsTitle),
            getString(R.string.transmitJob)
        )
        logMessage("`onCreateView():` Populating `targetButtonLabels`.")
        targetButtonLabels = listOf(
            getString(R.string.FJB_createTARBTN),
            getString(R.string.FJB_pasteTARBTN),
            getString(R.string.FAC_deleteAllTarTitle),
            getString(R.string.FJB_editTARBTN),
            getString(R.string.FJB_copyTARBTN),
            getString(R.string.FAC_deleteSelectedTarTitle),
            getString(R.string.transmitTarget)
        )
        logMessage("`onCreateView():` Populating `resultButtonLabels`.")
        resultButtonLabels = listOf(
            getString(R.string.FJB_createRESBTN),
            getString(R.string.FJB_pasteRESBTN),
            getString(R.string.FAC_deleteAllResTitle),
            getString(R.string.FJB_editRESBTN),
            getString(R.string.FJB_copyRESBTN),
            getString(R.string.FAC_deleteSelectedResTitle),
            getString(R.string.FJB_transmitRESBTN)
        )
        setHasOptionsMenu(true)
        // Register all `FragmentResultListeners` required by this class.
        logMessage("`onCreateView():` Instantiating `FragmentResultListeners`.")

        /* [LISTENER]-------------------------------------------------------------------------------------------------*/
        // Create `Job` listener.
        setFragmentResultListener("2131361796") { _, bundle: Bundle ->
            val resultCode = bundle.getInt("resultCode")
            // Registered through the fragment-ktx extension on the parent fragment manager with
            // this fragment as lifecycle owner, so a result is delivered once this fragment is
            // started; each new view re-registers and replaces the listener for the same key.
            // `getInt` defaults to 0, which equals `RESULT_CANCELED`, so a bundle without a code
            // is handled as a cancel, and any code besides OK (-1) and CANCELED (0) falls through
            // both branches. In every case the stack is popped at the end.
            logMessage("`fragmentResultListener().CreateJobDF:` Result " + resultCode + " received.")
            when (resultCode) {
                RESULT_OK -> {
                    logMessage("`fragmentResultListener().CreateJobDF:` RESULT_OK. Extracting arguments.")
                    // Extract and transform received `Job` instance.
                    val selectedJob = Json.decodeFromString<Job>(bundle.getString("job")!!)
                    // Extract the `Job`'s status (editing/inserting).
                    val editing = bundle.getBoolean("editing", false)
                    // On OK the `job` key must hold the serialized `Job` or the `!!` above throws;
                    // a missing `editing` flag means insert.
                    if (editing) {
                        logMessage("`fragmentResultListener().CreateJobDF:` Updating a valid `Job`.")
                        // Modify the selected `Job`.
                        _renvaRelVM.updateJob(selectedJob)
                    } else {
                        logMessage("`fragmentResultListener().CreateJobDF:` Inserting a valid `Job`.")
                        // Add the new `Job` to the database.
                        _renvaRelVM.apply {
                            // `currentUuid` is assigned before `insertJob` is called, so it names
                            // the new job from the moment the insert starts; an update leaves it
                            // unchanged.
                            currentUuid = selectedJob.uuid
                            insertJob(selectedJob)
                        }
                    }
                }
                RESULT_CANCELED -> logMessage("`fragmentResultListener().CreateJobDF:` RESULT_CANCELED.")
            }
            logMessage("`fragmentResultListener().CreateJobDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // Create `Target` listener.
        setFragmentResultListener("2131361797") { _, bundle: Bundle ->
            val resultCode = bundle.getInt("resultCode")
            logMessage("`fragmentResultListener().CreateTargetDF:` Result " + resultCode + " received.")
            when (resultCode) {
                RESULT_OK -> {
                    logMessage("`fragmentResultListener().CreateTargetDF:` RESULT_OK. Extracting arguments.")
                    // Extract `Target` instance and editing status.
                    val target = Json.decodeFromString<Target>(bundle.getString("target")!!)
                    // Accepting needs a selected job: `selectedJobTarget.value!!` below throws if
                    // none is set when an OK arrives.
                    val editing = bundle.getBoolean("editing", false)
                    logMessage("`fragmentResultListener().CreateTargetDF:` Verifying Preset ID.")
                    // A preset ID is invalid if another Target of the selected Job already uses it.
                    logMessage("`verifyPresetID():` Executing.")
                    var presetIDValid = true
                    for (targetRel in commsVM.selectedJobTarget.value!!.targets) {
                        // A clash needs the same `executionID` on a different `targetUUID`, so
                        // editing a target without changing its own ID never clashes with itself.
                        // Example: the job holds A with ID 3 and B with ID 5; saving B with ID 3
                        // clashes with A, saving B with ID 5 does not.
                        if (targetRel.target.executionID == target.executionID &&
                            targetRel.target.targetUUID != target.targetUUID
                        ) {
                            logMessage("`verifyPresetID():` Matching preset ID located. Terminating prematurely.")
                            presetIDValid = false
                            break
                        }
                    }
                    // A free ID goes straight to update or insert; a clash instead defers the
                    // write to the confirm-index dialog, whose result listener below performs the
                    // same update or insert without checking the ID again.
                    if (presetIDValid) {
                        logMessage("`verifyPresetID():` Completed.")
                        logMessage("`fragmentResultListener().CreateTargetDF:` Valid preset ID!")
                        if (editing) {
                            logMessage("`fragmentResultListener().CreateTargetDF:` Updating valid `Target`.")
                            // Modify the selected `Target`.
                            _renvaRelVM.updateTarget(target)
                        } else {
                            logMessage("`fragmentResultListener().CreateTargetDF:` Inserting valid `Target`.")
                            // Add the new `Target`.
                            _renvaRelVM.insertTarget(target)
                        }
                    } else {
                        logMessage("`fragmentResultListener().CreateTargetDF:` Invalid preset ID!")
                        logMessage("`inflateConfirmIndexDialog():` Commenced. Instantiating `ConfirmIndexDF`.")
                        val frag = ConfirmIndexDialog()
                        val args = Bundle()
                        // The target travels as JSON under "Target" and the editing flag under
                        // "Editing?" in the dialog's arguments.
                        args.putString("Target", Json.encodeToString(target))
                        args.putBoolean("Editing?", editing)
                        frag.arguments = args
                        // This push happens before the pop at the end of this listener, so if the
                        // dialog being answered is still an entry the size is above 1 and the new
                        // dialog is left queued.
                        if (!(requireActivity() as LandingPageA).containsDialogOfType(ConfirmIndexDialog::class)) {
                            logMessage("`inflateConfirmIndexDialog():` No `ConfirmIndexDF` on dialog stack. Pushing new instance.")
                            (requireActivity() as LandingPageA).dialogStack.add(frag)
                            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                                logMessage("`inflateConfirmIndexDialog():` No `DialogFragment` displayed. Displaying new instance.")
                                frag.show(parentFragmentManager, "df_confirm_index")
                            } else {
                                logMessage("`inflateConfirmIndexDialog():` `DialogFragment` displayed on screen. Returning.")
                            }
                        }
                        logMessage("`inflateConfirmIndexDialog():` Completed.")
                    }
                }
                RESULT_CANCELED ->
                    logMessage("`fragmentResultListener().CreateTargetDF:` RESULT_CANCELED.")
            }
            logMessage("`fragmentResultListener().CreateTargetDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // Confirm `Target` index listener.
        setFragmentResultListener("2131361795") { _, bundle: Bundle ->
            val resultCode = bundle.getInt("resultCode")
            logMessage("`fragmentResultListener().ConfirmIndexDF:` Result " + resultCode + " received.")
            when (resultCode) {
                RESULT_OK -> {
                    // Extract the stored Target.
                    val target = Json.decodeFromString<Target>(bundle.getString("target")!!)

                    // On OK the result bundle must carry the target JSON under "target". Every
                    // code other than `RESULT_OK`, 0 included, is treated as a cancel.
                    if (bundle.getBoolean("editing", false)) {
                        logMessage("`fragmentResultListener().ConfirmIndexDF:` Calling `updateTarget()`.")
                        // Modify the selected `Target`.
                        _renvaRelVM.updateTarget(target)
                    } else {
                        logMessage("`fragmentResultListener().ConfirmIndexDF:` Calling `insertTarget()`.")
                        // Add the new `Target`.
                        _renvaRelVM.insertTarget(target)
                    }
                }
                else -> logMessage("`fragmentResultListener().ConfirmIndexDF:` Cancelled.")
            }
            logMessage("`fragmentResultListener().ConfirmIndexDF:` Popping the processed `DialogFragment` from " + "the" + " `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // Confirm delete listener.
        setFragmentResultListener("2131361817") { _, bundle: Bundle ->
            val resultCode = bundle.getInt("resultCode")
            // Here only `RESULT_CANCELED` is a refusal; any other code, -1 or otherwise, goes on
            // to delete.
            logMessage("`fragmentResultListener().ConfirmDeleteDF:` Result " + resultCode + " received.")
            when (resultCode) {
                RESULT_CANCELED ->
                    // User does not wish to delete entities from the database.
                    logMessage("`fragmentResultListener().ConfirmDeleteDF:` Cancelled.")
                else -> {
                    logMessage("`fragmentResultListener().ConfirmDeleteDF:` Accepted.")
                    // entityLevel is the hierarchy level shown: 1 is Jobs, 2 is Targets
                    // and 3 is Results. Any other value deletes nothing, but the dialog is still
                    // popped.
                    when (jobAdapter.entityLevel.value) {
                        // Result instance requires evaluation.
                        3 -> {
                            logMessage("`fragmentResultListener().ConfirmDeleteDF:` readingID branch condition.")
                            // Extract selection state.
                            if (jobAdapter.selectionMode.value!!) {
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` One (or more) Result(s) " +
                                        "selected. Extracting selected Results.")
                                // Extract selected positions.
                                val selectedItems = jobAdapter.selectedPositions.map { index -> jobAdapter.getItem(index.toInt()) as ResultComponentOTM }
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Clearing " +
                                        "`jobAdapter` selection.")
                                // Clear selection.
                                jobAdapter.clearSelection()
                                // Delete each selected Result.
                                for (r in selectedItems) {
                                    logMessage("`fragmentResultListener().ConfirmDeleteDF:` Deleting results " +
                                            "with ID ${r.result.resultUUID}.")
                                    // Deletion goes one UUID at a time, one view-model call per
                                    // selected result.
                                    _renvaRelVM.deleteReadingsWithId(r.result.resultUUID)
                                }
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Click Listener complete.")
                            } else {
                                // Without a selection every result under the selected target is
                                // deleted; this reads `selectedTargetResult.value!!`, so a target
                                // must be selected.
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` No Result(s) selected." +
                                        " Extracting selected Target UUID.")
                                // Extract parent target UUID.
                                val targetId = commsVM.selectedTargetResult.value!!.target.targetUUID
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Clearing " +
                                        "`jobAdapter` selection.")
                                // Clear selection if none were made from the adapter.
                                jobAdapter.clearSelection()
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Deleting results" +
                                        " with parent ID $targetId.")
                                // Delete all results with the matching parent ID.
                                _renvaRelVM.deleteReadingsWithParentID(targetId)
                            }
                        }
                        // Target instance requires evaluation.
                        2 -> {
                            logMessage("`fragmentResultListener().ConfirmDeleteDF:` targetID branch condition.")
                            // Extract selection state.
                            if (jobAdapter.selectionMode.value!!) {
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` One (or more) Target(s) " +
                                        "selected. Extracting selected Targets.")
                                // Extract selected positions.
                                val selectedItems = jobAdapter.selectedPositions.map { index -> jobAdapter.getItem(index.toInt()) as TargetResultOTM }
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Clearing " +
                                        "`jobAdapter` selection.")
                                // Clear selection.
                                jobAdapter.clearSelection()
                                // Delete each selected Target.
                                for (t in selectedItems) {
                                    logMessage("`fragmentResultListener().ConfirmDeleteDF:` Deleting targets " +
                                            "with ID ${t.target.targetUUID}.")
                                    _renvaRelVM.deleteTargetsWithId(t.target.targetUUID)
                                }
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Click Listener" +
                                        " complete.")
                            } else {
                                // Without a selection all targets of the currently selected job
                                // are deleted, which needs `selectedJobTarget` to be set.
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` No Target(s) selected" +
                                        ". Extracting selected Job UUID.")
                                // Extract parent job UUID.
                                val jobId = commsVM.selectedJobTarget.value!!.job.uuid
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Clearing " +
                                        "`jobAdapter` selection.")
                                // Clear selection if none were made from the adapter.
                                jobAdapter.clearSelection()
                                // Remove all target instances of the Job from the database.
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Deleting targets" +
                                        " with parent ID $jobId.")
                                _renvaRelVM.deleteTargetsWithParentId(jobId)
                            }
                        }
                        // Job instance requires evaluation.
                        1 -> {
                            logMessage("`fragmentResultListener().ConfirmDeleteDF:` jobID branch condition.")
                            // Extract selection state.
                            if (jobAdapter.selectionMode.value!!) {
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` One (or more) Job(s) " +
                                        "selected. Extracting selected Jobs.")
                                val selectedItems = jobAdapter.selectedPositions.map { index -> jobAdapter.getItem(index.toInt()) as JobTargetOTM }
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Clearing `jobAdapter`" +
                                        " selection.")
                                // Clear selection.
                                jobAdapter.clearSelection()
                                // Remove the selected job instances from the database.
                                for (j in selectedItems) {
                                    logMessage("`fragmentResultListener().ConfirmDeleteDF:` Deleting jobs with" +
                                            " ID ${j.job.uuid}.")
                                    _renvaRelVM.deleteJobsWithId(j.job.uuid)
                                }
                            } else {
                                // The job level has no parent to scope the delete to, so an
                                // accepted dialog with no selection removes every job.
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` No Job(s) selected." +
                                        " Clearing `jobAdapter` selection.")
                                // Clear selection.
                                jobAdapter.clearSelection()
                                logMessage("`fragmentResultListener().ConfirmDeleteDF:` Deleting all jobs.")
                                _renvaRelVM.deleteAllJobs()
                            }
                        }
                        // This branch condition should never be met!
                        else -> logMessage("`fragmentResultListener().ConfirmDeleteDF:` Unknown branch" +
                                " condition.")
                    }
                }
            }
            logMessage("`fragmentResultListener().ConfirmDeleteDF:` Popping the processed `DialogFragment` from" +
                    " the " + "`Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // Paste error handling.
        setFragmentResultListener("2131361801") { _, bundle: Bundle ->
            val resultCode = bundle.getInt("resultCode")
            logMessage("`fragmentResultListener().PasteErrorDF:` Result " + resultCode + " received.")
            when (resultCode) {
                // A cancel only stops the loading screen, which `pasteEntity` had restarted;
                // nothing is retried.
                RESULT_CANCELED -> {
                    logMessage("`fragmentResultListener().PasteErrorDF:` Cancelled.")
                    logMessage("`fragmentResultListener().PasteErrorDF:` No `Targets` remaining. Hiding " +
                            "`LoadingScreen`")
                    (requireActivity() as LandingPageA).loadingScreen.stop()
                }
                else -> {
                    logMessage("`fragmentResultListener().PasteErrorDF:` RESULT_OK. Extracting arguments.")
                    // Extract provided typeID.
                    val typeID = bundle.getInt("typeID", jobAdapter.entityLevel.value!!.toInt())
                    logMessage("`fragmentResultListener().PasteErrorDF:` Calling `pasteEntity()`.")
                    // Pass same type ID as user is attempting to paste again.
                    pasteEntity(typeID)
                }
            }
            logMessage("`fragmentResultListener().PasteErrorDF:` Popping the processed `DialogFragment` from" +
                    " the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // InvalidTarget listener.
        setFragmentResultListener("2131361823") { _, bundle: Bundle ->
            val resultCode = bundle.getInt("resultCode")
            logMessage("`fragmentResultListener().InvalidTargetDF:` Result " + resultCode + " received.")
            when (resultCode) {
                RESULT_CANCELED -> logMessage("`fragmentResultListener().InvalidTargetDF:` Cancelled.")
                else -> {
                    logMessage("`fragmentResultListener().InvalidTargetDF:` RESULT_OK.")
                    // Extract the pending Target relation.
                    val targetTorqueOTM = jobAdapter.getItem(jobAdapter.pendingIndex) as TargetResultOTM
                    logMessage("`fragmentResultListener().InvalidTargetDF:` Extracting `NavController` instance.")
                    // Extract a `NavController` instance for this `NavHostFragment`.
                    val navController: NavController = (requireActivity() as LandingPageA).navController
                    // Clamp the gauge target and the maximum percentage tolerance.
                    logMessage("`fragmentResultListener().InvalidTargetDF:` Performing " +
                            "`gaugeTarget` validation.")
                    // The gauge target is clamped down to the tool's maximum value. For example,
                    // with a maximum of 50 a target of 60 becomes 50. The tolerance is capped at
                    // 100 percent. Both changes are made in place on the adapter's item before it
                    // is serialized.
                    if (targetTorqueOTM.target.gaugeTarget > commsVM.maxValue.value!!) {
                        targetTorqueOTM.target.gaugeTarget = commsVM.maxValue.value!!.toDouble()
                    }
                    logMessage("`fragmentResultListener().InvalidTargetDF:` Performing " +
                            "`gaugeMaxPTolerance` validation.")
                    if (targetTorqueOTM.target.gaugeMaxPTolerance > 100.0) {
                        targetTorqueOTM.target.gaugeMaxPTolerance = 100.0
                    }
                    logMessage("`fragmentResultListener().InvalidTargetDF:` One (or more) Target(s) selected." +
                            " Extracting selected Targets.")
                    // The measure destination receives a one-element array holding the
                    // JSON-encoded relation, clamped values included, under `targetArray`.
                    val targetList = ArrayList<String>()
                    targetList.add(Json.encodeToString(targetTorqueOTM))
                    logMessage("`fragmentResultListener().InvalidTargetDF:` Declaring new `actionJobsToMeasure` instance.")
                    // A fresh action is created each time and its arguments are filled in place
                    // before `navigate` is called; the dialog stack is popped only after
                    // navigation.
                    val actionJobsToMeasure = JobsDirections.create()
                    logMessage("`fragmentResultListener().InvalidTargetDF:` Populating `targetArray` argument of nav action.")
                    actionJobsToMeasure.arguments.put("targetArray", targetList.toTypedArray())

                    logMessage("`fragmentResultListener().InvalidTargetDF:` Navigating to the " +
                            "`PeakMeasureF` instance.")
                    // Navigate to the `PeakMeasureF` with the serialized Target attached.
                    navController.navigate(actionJobsToMeasure)
                }
            }
            logMessage("`fragmentResultListener().InvalidTargetDF:` Popping the processed `DialogFragment` from " +
                    "the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // Export listener.
        setFragmentResultListener("2131361798") { _, bundle: Bundle ->
            val resultCode = bundle.getInt("resultCode")
            logMessage("`fragmentResultListener().ExportDatabaseDF:` Result " + resultCode + " received.")
            when (resultCode) {
                RESULT_CANCELED -> logMessage("`fragmentResultListener().ExportDatabaseDF:` Cancelled.")
                else -> {
                    // Share the exported file via an email client.
                    logMessage("`fragmentResultListener().ExportDatabaseDF:` Completed.  Extracting reference to " +
                            "instantiated database file.")
                    // Extract reference to saved file.
                    val exportFolder = File(
                        requireActivity().filesDir,
                        "/Room_csv/"
                    )
                    // The path is the app's files directory plus `Room_csv/Results.csv`;
                    // `File(parent, child)` appends the child even with its leading slash.
                    // `FileProvider.getUriForFile` throws `IllegalArgumentException` if that
                    // folder is not covered by the provider's configured paths.
                    val filename = File(exportFolder, "Results.csv")
                    // Extract a content URI for the file.
                    val contentUri: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        "com.lordatec.fileprovider", filename
                    )
                    // Instantiate and initialize email selection dialog.
                    logMessage("`fragmentResultListener().ExportDatabaseDF()`: Instantiating & initializing email " +
                            "selection dialog.")
                    // `ACTION_SEND` with a `text/csv` type and the URI as `EXTRA_STREAM` is
                    // offered to every app that accepts a shared CSV, and the chooser lets the
                    // user pick one.
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    val mimeType = "text/csv"
                    emailIntent.type = mimeType
                    emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        requireActivity().getString(R.string.dbExportTitle)
                    )
                    emailIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        requireActivity().getString(R.string.dbExportBody)
                    )
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The file lies in private app storage, so the receiving app can open the
                    // content URI only through this read grant.
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Display the email selection dialog.
                    logMessage("`export()`: Inflating email selection dialog.")
                    requireActivity().startActivity(
                        Intent.createChooser(
                            emailIntent,
                            requireActivity().getString(R.string.emailSelectionTitle)
                        )
                    )
                }
            }
            // Pop `dialogFragment` from `dialogStack`.
            logMessage("`fragmentResultListener().ExportDatabaseDF:` Popping the processed `DialogFragment` from " +
                    "the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // Import listener.
        setFragmentResultListener("2131361799") { _, _ ->
            // Pop `dialogFragment` from `dialogStack`.
            logMessage("`fragmentResultListener().ImportDatabaseDF:` Popping processed `DialogFragment` from the " +
                    "`Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // CommsWarning listener.
        setFragmentResultListener("2131361800") { _, _ ->
            logMessage("`fragmentResultListener().CommsWarningDF:` Popping the processed `DialogFragment` from " +
                    "the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }

        // ViewReading listener.
        setFragmentResultListener("2131361802") { _, _ ->
            logMessage("`fragmentResultListener().ViewResultDF:` Popping the processed `DialogFragment` from " +
                    "the `Dialog Stack`.")
            (requireActivity() as LandingPageA).popDialogStack(parentFragmentManager)
        }
        // Inflate the layout for this fragment.
        val view: View = inflater.inflate(R.layout.f_job_browser, container, false)
        // Bind the inflated layout, failing on any missing required view.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each required view is looked up, and a missing one throws a `NullPointerException`
        // naming its resource. `createBTNBottom`, `crumbsBottom`, the delete and home guidelines,
        // `resultsTableBottom`, `resultsTableEnd` and `buttonsScrollView` may be absent and are
        // passed on as null.
        val copyButton = ViewBindings.findChildViewById<ActionButton>(view, R.id.FJB_AB_copy)
            ?: throw missingView(R.id.FJB_AB_copy)
        val createButton = ViewBindings.findChildViewById<ActionButton>(view, R.id.FJB_AB_create)
            ?: throw missingView(R.id.FJB_AB_create)
        val deleteButton = ViewBindings.findChildViewById<ActionButton>(view, R.id.FJB_AB_delete)
            ?: throw missingView(R.id.FJB_AB_delete)
        val transmitButton = ViewBindings.findChildViewById<ActionButton>(view, R.id.FJB_AB_transmit)
            ?: throw missingView(R.id.FJB_AB_transmit)
        val column1 = ViewBindings.findChildViewById<ColumnHeader>(view, R.id.FJB_CH_column1)
            ?: throw missingView(R.id.FJB_CH_column1)
        val column2 = ViewBindings.findChildViewById<ColumnHeader>(view, R.id.FJB_CH_column2)
            ?: throw missingView(R.id.FJB_CH_column2)
        val column3 = ViewBindings.findChildViewById<ColumnHeader>(view, R.id.FJB_CH_column3)
            ?: throw missingView(R.id.FJB_CH_column3)
        val column4 = ViewBindings.findChildViewById<ColumnHeader>(view, R.id.FJB_CH_column4)
            ?: throw missingView(R.id.FJB_CH_column4)
        val resultsTableHeaders = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.FJB_CL_resultsTableHeaders)
            ?: throw missingView(R.id.FJB_CL_resultsTableHeaders)
        // The inflated root must be a `ConstraintLayout` or this cast throws; it is passed to the
        // binding twice, as its root and again as a later layout argument.
        val rootLayout = view as ConstraintLayout
        val createBTNBottom = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_createBTNBottom)
        val crumb1End = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_crumb1End)
            ?: throw missingView(R.id.FJB_GL_crumb1End)
        val crumb2End = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_crumb2End)
            ?: throw missingView(R.id.FJB_GL_crumb2End)
        val crumbsBottom = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_crumbsBottom)
        val deleteIconEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_deleteIconEnd)
        val deleteTextEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_deleteTextEnd)
        val homeCrumbEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_homeCrumbEnd)
        val resultsTableBottom = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_resultsTableBottom)
        val c1ArrowEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_resultsTableC1ArrowEnd)
            ?: throw missingView(R.id.FJB_GL_resultsTableC1ArrowEnd)
        val c2ArrowEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_resultsTableC2ArrowEnd)
            ?: throw missingView(R.id.FJB_GL_resultsTableC2ArrowEnd)
        val c3ArrowEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_resultsTableC3ArrowEnd)
            ?: throw missingView(R.id.FJB_GL_resultsTableC3ArrowEnd)
        val resultsTableEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJB_GL_resultsTableEnd)
        val homeCrumb = ViewBindings.findChildViewById<ImageView>(view, R.id.FJB_IV_homeCrumb)
            ?: throw missingView(R.id.FJB_IV_homeCrumb)
        val jobTableBody = ViewBindings.findChildViewById<RecyclerView>(view, R.id.FJB_RV_jobTableBody)
            ?: throw missingView(R.id.FJB_RV_jobTableBody)
        val buttonsScrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.FJB_SV_buttons)
        val crumb1 = ViewBindings.findChildViewById<TextView>(view, R.id.FJB_TV_crumb1)
            ?: throw missingView(R.id.FJB_TV_crumb1)
        val crumb2 = ViewBindings.findChildViewById<TextView>(view, R.id.FJB_TV_crumb2)
            ?: throw missingView(R.id.FJB_TV_crumb2)
        val noEntities = ViewBindings.findChildViewById<TextView>(view, R.id.FJB_TV_noEntities)
            ?: throw missingView(R.id.FJB_TV_noEntities)
        // The arguments are positional and must follow the binding constructor's order; swapping
        // two views of the same type would still compile and bind the wrong view.
        binding = JobBrowserBinding(
            rootLayout, copyButton, createButton, deleteButton, transmitButton,
            column1, column2, column3, column4, resultsTableHeaders, rootLayout,
            createBTNBottom, crumb1End, crumb2End, crumbsBottom, deleteIconEnd, deleteTextEnd,
            homeCrumbEnd, resultsTableBottom, c1ArrowEnd, c2ArrowEnd, c3ArrowEnd, resultsTableEnd,
            homeCrumb, jobTableBody, buttonsScrollView, crumb1, crumb2, noEntities
        )
        // Instantiate and initialize the back pressed callback interface.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            // A selected target is cleared first; a selected job is cleared only when no target is
            // selected. With nothing selected, an enabled callback still takes the press and does
            // nothing.
            override fun handleOnBackPressed() {
                logMessage("`handleOnBackPressed():` `Back` key press detected.")
                if (commsVM.selectedTargetResult.value != null) {
                    // Clear selected Target.
                    logMessage("`handleOnBackPressed():` Clearing selected Target.")
                    commsVM.resetForMode(1)
                } else {
                    if (commsVM.selectedJobTarget.value != null) {
                        // Clear selected Job.
                        logMessage("`handleOnBackPressed():` Clearing selected Job.")
                        commsVM.resetForMode(2)
                    }
                }
            }
        }
        // Attach previously-declared callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Registered with the view lifecycle owner and then disabled, so back presses pass to
        // other callbacks or the activity's default handling until `isEnabled` is set to true.
        onBackPressedCallback.isEnabled = false
        logMessage("`onCreateView():` Completed.")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logMessage("`onDestroyView():` Executing. Removing the manually-applied `Back Pressed Callback`.")
        // Removed explicitly when the view goes, so a later `onCreateView` starts from its own
        // fresh callback.
        onBackPressedCallback.remove()
        logMessage("`onDestroyView():` Completed.")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        logMessage("`onOptionsItemSelected():` Executing.")
        // Returns true for the three handled items and false otherwise, which lets other menu
        // handlers see the item; the `.also` logs completion after every branch.
        return when (item.itemId) {
            R.id.action_bug_report -> {
                logMessage("`onOptionsItemSelected()`: action_bug_report branch condition triggered.")
                // Generate a bug report.
                BugReporter(WeakReference(requireActivity())).sendLogEmail()
                logMessage("`onOptionsItemSelected()`: action_bug_report branch condition completed.")
                true
            }
            R.id.exportDatabase -> {
                logMessage("`onOptionsItemSelected()`: exportDatabase branch condition triggered.")
                // The loading screen is stopped before the export dialog is queued.
                logMessage("`onOptionsItemSelected():` Hiding `LoadingScreen` instance.")
                (requireActivity() as LandingPageA).loadingScreen.stop()
                // Instantiate and display a Dialog Fragment.
                logMessage("`onOptionsItemSelected():` Instantiating `ExportDatabaseDF`.")
                logMessage("`inflateExportDatabaseDialog()`: Commenced. Instantiating `ExportDatabaseDF`.")
                // `getJobRelations().value!!` throws if the job list has not loaded yet; the
                // result count is read directly from the repository and handed to the dialog as
                // `targetIndex`.
                val data = _renvaRelVM.getJobRelations().value!!
                val resultCount = _renvaRelVM.repository.getResultCount()
                val frag = ExportDatabaseDF()
                frag.jobs = data
                frag.targetIndex = resultCount
                // A second export request while one is queued or showing is dropped, with the job
                // data fetched for it.
                if (!(requireActivity() as LandingPageA).containsDialogOfType(ExportDatabaseDF::class)) {
                    logMessage("`inflateExportDatabaseDialog()`: No `ExportDatabaseDF` on dialog stack. Pushing new instance.")
                    (requireActivity() as LandingPageA).dialogStack.add(frag)
                    if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                        logMessage("`inflateExportDatabaseDialog()`: No `DialogFragment` displayed. Displaying new instance.")
                        frag.show(parentFragmentManager, "df_export_database")
                    } else {
                        logMessage("`inflateExportDatabaseDialog()`: `DialogFragment` displayed on screen. Returning.")
                    }
                }
                logMessage("`inflateExportDatabaseDialog()`: Completed.")
                logMessage("`onOptionsItemSelected()`: exportDatabase branch condition completed.")
                true
            }
            R.id.importDatabase -> {
                logMessage("`onOptionsItemSelected()`: importDatabase branch condition triggered.")
                // Initialize user file browser.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                // Only show openable files.
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Restrict allowable file types to CSVs where the API level allows several MIME types.
                if (Build.VERSION.SDK_INT >= 19) {
                    // `EXTRA_MIME_TYPES` exists from API 19: with it the main type is the wildcard
                    // and the extra narrows the picker to the two CSV MIME names, while older
                    // versions can pass only the single type.
                    logMessage("`onOptionsItemSelected():` API Level =>19.")
                    intent.type = "*/*"
                    val mimeTypes = arrayOf(
                        "text/csv",  // .csv
                        "text/comma-separated-values",  // .csv
                    )
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                } else {
                    logMessage("`onOptionsItemSelected():` API Level =< 18.")
                    intent.type = "text/csv"
                }
                // Launch the user file browser.
                importDatabaseLauncher.launch(intent)

                logMessage("`onOptionsItemSelected()`: importDatabase branch condition completed.")
                true
            }
            else -> {
                logMessage("`onOptionsItemSelected():` Unknown click event detected.")
                false
            }
        }.also {
            logMessage("`onOptionsItemSelected():` Completed.")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Replacing the activity's `dialogStack` with a new empty list drops every queued entry
        // from the stack; no dialog is dismissed here.
        logMessage("`onViewCreated():` Executing.")
        // Clear any pending/received DialogFragments from the activity's stack.
        logMessage("`onViewCreated():` Removing outstanding `DialogFragments` from `dialogFragmentStack`.")
        (requireActivity() as LandingPageA).dialogStack = ArrayList()
        // Retrieve view references.
        logMessage("`onViewCreated():` Retrieving View references")
        // The lists are recreated because the view, and so every view reference they hold, is new
        // each time this runs.
        breadcrumbs = mutableListOf()
        breadcrumbs.add(binding.FJBTVCrumb1)
        breadcrumbs.add(binding.FJBTVCrumb2)
        columnHeaders = mutableListOf()
        columnHeaders.add(binding.FJBCHColumn1)
        columnHeaders.add(binding.FJBCHColumn2)
        columnHeaders.add(binding.FJBCHColumn3)
        columnHeaders.add(binding.FJBCHColumn4)
        actionButtons = mutableListOf()
        actionButtons.add(binding.FJBABCreate)
        actionButtons.add(binding.FJBABCopy)
        actionButtons.add(binding.FJBABDelete)
        actionButtons.add(binding.FJBABTransmit)
        // Instantiate an adapter with its respective view.
        logMessage("`onViewCreated():` Instantiating `JobAdapter` instance.")
        // One adapter per view; its LiveData fields are observed below with the view lifecycle, so
        // the observers of an earlier view stop with that view.
        jobAdapter = MixedEntityAdapter(requireContext())
        binding.FJBRVJobTableBody.apply {
            adapter = jobAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Initialize an alert dialog.
        logMessage("`onViewCreated():` Instantiating `AlertDialog` instance.")
        alertDialog = AlertDialog.Builder(requireContext()).create()
        // Reset the command payload if a comms manager is present.
        if (commsVM.commsManager != null) {
            // Replaced before observer code 1 is attached, so that observer starts on an empty
            // LiveData and receives no payload left over from before this view was created.
            logMessage("`onViewCreated():` Re-Instantiating `commandPayload` property.")
            commsVM.commandPayload = MutableLiveData()
        }
        // Bind all required `Observers`.
        logMessage("`onViewCreated():` Binding property Observers.")
        // Each `RenvaRelObserver` carries a code from 0 to 9 for the source it watches. Being
        // bound to `viewLifecycleOwner`, each is removed when the view is destroyed, and a source
        // that already holds a value delivers it once the view is started.
        commsVM.bleConnService.observe(viewLifecycleOwner, RenvaRelObserver(this, 0))
        commsVM.commandPayload.observe(viewLifecycleOwner, RenvaRelObserver(this, 1))
        jobAdapter.hasItems.observe(viewLifecycleOwner, RenvaRelObserver(this, 2))
        jobAdapter.selectedIndex.observe(viewLifecycleOwner, RenvaRelObserver(this, 3))
        jobAdapter.selectionMode.observe(viewLifecycleOwner, RenvaRelObserver(this, 4))
        _renvaRelVM.getJobRelations().observe(viewLifecycleOwner, RenvaRelObserver(this, 5))
        jobAdapter.entityLevel.observe(viewLifecycleOwner, RenvaRelObserver(this, 6))
        _renvaRelVM.sortMode.observe(viewLifecycleOwner, RenvaRelObserver(this, 7))
        commsVM.selectedJobTarget.observe(viewLifecycleOwner, RenvaRelObserver(this, 8))
        commsVM.selectedTargetResult.observe(viewLifecycleOwner, RenvaRelObserver(this, 9))

        // Bind all required `onClickListeners`.
        logMessage("`onViewCreated():` Binding onClick event handlers.")
        // Click codes 0 to 7 are bound here; code 8 goes to breadcrumbs in `updateBreadcrumbs` and
        // code 9 to the fourth column in `showFourthColumn`. Only the first three headers get
        // handlers here.
        binding.FJBIVHomeCrumb.setOnClickListener(RenvaRelClickListener(this, 0))
        columnHeaders[0].setOnClickListener(RenvaRelClickListener(this, 1))
        columnHeaders[1].setOnClickListener(RenvaRelClickListener(this, 2))
        columnHeaders[2].setOnClickListener(RenvaRelClickListener(this, 3))
        binding.FJBABCreate.setOnClickListener(RenvaRelClickListener(this, 4))
        binding.FJBABDelete.setOnClickListener(RenvaRelClickListener(this, 5))
        binding.FJBABCopy.setOnClickListener(RenvaRelClickListener(this, 6))
        binding.FJBABTransmit.setOnClickListener(RenvaRelClickListener(this, 7))
        // Assess received arguments.
        logMessage("`onViewCreated():` Assessing arguments.")
        // `requireArguments()` throws `IllegalStateException` when no arguments bundle was set at
        // all; the emptiness check covers only a bundle without keys.
        if (!requireArguments().isEmpty) {
            logMessage("`onViewCreated():` One (or more) arguments received. Commencing extraction.")
            val args = RenvaRelFragmentArgs.fromBundle(requireArguments())
            // `clearTarget` triggers `resetForMode(1)`, the same reset the back handler uses when
            // a target is selected.
            if (args.clearTarget) {
                // Call function to remove the Target<-->Job relation.
                logMessage("`onViewCreated()`: Calling function to clear selected Target.")
                commsVM.resetForMode(1)
            }
        }
        logMessage("`onViewCreated():` Completed.")
    }

    companion object {
        const val NO_SELECTION = 0
    }
}
