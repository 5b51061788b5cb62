package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import dialog.BaseDialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.conversion.DatabaseTransfer
import app.conversion.ExportCoroutine
import app.conversion.BugReporter
import app.evrevex.ExportDatabaseVM
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfExportDatabaseBinding
import com.lordatec.torqapp.relationships.JobTargetOTM
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory.getLogger
import java.lang.ref.WeakReference

/**
 * Progress dialog that runs ExportCoroutine over `jobs` and reports the outcome as a fragment
 * result. `jobs` and `targetIndex` must be assigned before the view is first created, because
 * onViewCreated reads them straight away; a dialog rebuilt without them takes over its
 * ViewModel's export or reports a cancel.
 */
@SuppressLint("LogConditional")
class ExportDatabaseDF: BaseDialogFragment() {
    private lateinit var binding               : DfExportDatabaseBinding                                        // for ViewBinding
    private lateinit var _exportDatabaseVM     : ExportDatabaseVM                                               // The ExportDatabaseVM in our ViewModelStore (supplies the coroutine scope for the export)
    lateinit var jobs                          : List<JobTargetOTM>                                             // the jobs to export
    /**
     * Copied into processedRows just before the export is launched, so any change made after
     * onViewCreated is not seen.
     */
    var targetIndex = 0
// -------------------------------------------- FUNCTION DESCRIPTION -----------------------------------------------------------------------------------------------------------------
// onCreateDialog() creates the dialog for this DialogFragment and sets its key listener.
// -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        logMessage("`onCreateDialog():` Executing.")
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(DialogKeyListener(this))
        return dialog
    }
// --------------------------------------- FUNCTION DESCRIPTION --------------------------------------------------------------------------------------------------------------------------------------
// logMessage() provides a convenient wrapper around the logging operation.
// ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun logMessage(message: String) {
        BugReporter.writeLog(message, ExportDatabaseDF::class.simpleName, getLogger(ExportDatabaseDF::class.java))
    }
// ---------------------------------------------- FUNCTION DESCRIPTION ------------------------------------------------------------------------------------------------------------------
// sendResult() sends the result code to the fragment result listener and dismisses this dialog
// ----------------------------------------------------------------------------------------------------------------------------------
    override fun sendResult(resultCode: Int) {
        logMessage("`sendResult():` Executing. Result code = $resultCode")
        // The listener must be registered under this same request key and read the "resultCode"
        // entry. The result is set before dismiss() so that it is delivered while this fragment is
        // still attached.
        setFragmentResult("2131361798", bundleOf( "resultCode" to resultCode ))
        logMessage("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        dismiss() // Removes the dialog from the user's screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logMessage("`onCreateView():` Executing. Extracting `ExportDatabaseVM` instance (instantiating one if necessary).")
        // Scoped to this fragment, so its viewModelScope survives configuration changes and is
        // cancelled once the dismissed dialog is destroyed. This must run here, before
        // onViewCreated reads it.
        _exportDatabaseVM = ViewModelProvider(this)[ExportDatabaseVM::class.java]
        binding = DfExportDatabaseBinding.inflate(inflater, container, false)
        logMessage("`onCreateView():` Completed.")
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        logMessage("`onResume():` Executing.")

        // Let the dialog span the full width and wrap its content vertically.
        logMessage("`onResume():` Extracting reference to displayed `Dialog`.")
        val dialog = this.dialog!!
        logMessage("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        // Done in onResume because the dialog window only exists once the dialog is showing.
        // Without this, the window's default dialog sizing overrides the layout's own dimensions.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)

        logMessage("`onResume():` Completed.")
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // A dialog rebuilt after a rotation reports the export that its ViewModel still runs
        // instead of starting another; one rebuilt after the process was lost has no jobs.
        _exportDatabaseVM.transfer?.let { it.database = this; binding.fEDABCancel.setOnClickListener(CancelClickListener(this, it, 0)); return }
        if (!::jobs.isInitialized) { sendResult(Activity.RESULT_CANCELED); return }
        logMessage("`onViewCreated():` Executing. Instantiating the 'DatabaseTransfer' class.")
        // The WeakReference stops the transfer, which lives on in the ViewModel scope, from
        // keeping the activity alive.
        val databaseTransfer = DatabaseTransfer(WeakReference(requireActivity()), _exportDatabaseVM.viewModelScope)
        databaseTransfer.apply {
            jobTargetLinks.addAll(this@ExportDatabaseDF.jobs)                   // copy the jobs to export
            database = this@ExportDatabaseDF                                     // set ourself as the 'DatabaseTransfer.database' property.
            processedRows = targetIndex
            // Non-null here, because the activity was just obtained through requireActivity() and
            // this fragment still holds it.
            val context = activityRef.get()!!
            // ImportDatabaseDF loads the same four arrays, so both directions share one column
            // layout.
            jobColumnTitles = context.resources.getStringArray(R.array.export_job_array)
            targetColumnTitles = context.resources.getStringArray(R.array.export_target_array)
            readingColumnTitles = context.resources.getStringArray(R.array.export_reading_array)
            componentColumnTitles = context.resources.getStringArray(R.array.export_component_array)
        }
        logMessage("`onViewCreated():` Binding onClick event handlers.")
        // The export is cancelled first so that no work continues after the dialog goes away.
        binding.fEDABCancel.setOnClickListener(CancelClickListener(this, databaseTransfer, 0))
        logMessage("`onViewCreated():` Commencing execution of the `DatabaseTransfer.export` coroutine.")
        databaseTransfer.log("`export()`: Executing.")
        // The job is kept so that Cancel can stop it. launch returns at once, so the following
        // "Completed" log marks the start of the export, not its end.
        databaseTransfer.job = databaseTransfer.scope.launch { ExportCoroutine(databaseTransfer) }
        _exportDatabaseVM.transfer = databaseTransfer
        databaseTransfer.log("`export()`: Completed.")
        logMessage("`onViewCreated():` Completed.")
    }

    /**
     * Runs on back press or a touch outside the dialog, and reports RESULT_CANCELED just as the
     * Cancel button does.
     */
    override fun onCancel(dialog: DialogInterface) {
        logMessage("`onCancel():` Executing. Dismissing the inflated `ExportDatabaseDF` instance.")
        sendResult(Activity.RESULT_CANCELED)
        logMessage("`onCancel():` Completed.")
    }

    companion object { }
}
