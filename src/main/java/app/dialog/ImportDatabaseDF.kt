package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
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
import app.conversion.ImportCoroutine
import app.conversion.BugReporter
import app.evrevex.RenvaRelVM
import app.repository.JobRepository
import app.ui.listeners.ViewClickListener
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfImportDatabaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory.getLogger
import java.lang.ref.WeakReference

/**
 * Progress dialog that runs ImportCoroutine on `uri` through `jobRepo` and reports the outcome as
 * a fragment result. Both lateinit properties must be set before the view is first created; a
 * dialog rebuilt without them takes over its ViewModel's import or reports a cancel.
 */
@SuppressLint("LogConditional")
class ImportDatabaseDF: BaseDialogFragment() {
    private lateinit var binding: DfImportDatabaseBinding                                        // for ViewBinding
    private lateinit var _renvaRelVM: RenvaRelVM                                                // The RenvaRelVM in our ViewModelStore (supplies the coroutine scope for the import)
    lateinit var uri: Uri                                                               // the file to import from
    lateinit var jobRepo: JobRepository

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
        BugReporter.writeLog(message, ImportDatabaseDF::class.simpleName, getLogger(ImportDatabaseDF::class.java))
    }
// ---------------------------------------------- FUNCTION DESCRIPTION ------------------------------------------------------------------------------------------------------------------
// sendResult() sends the result code to the fragment result listener and dismisses this dialog
// ----------------------------------------------------------------------------------------------------------------------------------
    override fun sendResult(resultCode: Int) {
        logMessage("`sendResult():` Executing. Result code = $resultCode")
        // This key differs from the export dialog's, so each caller's listener receives only its
        // own dialog's result, read from the "resultCode" entry.
        setFragmentResult("2131361799", bundleOf( "resultCode" to resultCode ))
        logMessage("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")
        dismiss() // Removes the dialog from the user's screen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logMessage("`onCreateView():` Executing. Extracting `RenvaRelVM` instance (instantiating one if necessary).")
        // Used for its viewModelScope and to keep the import. Because it is scoped to this
        // fragment, the import survives rotation and is cancelled when the dismissed dialog is
        // destroyed.
        _renvaRelVM = ViewModelProvider(this)[RenvaRelVM::class.java]                 // RenvaRelVM instance
        binding = DfImportDatabaseBinding.inflate(inflater, container, false)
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
        // Applied in onResume because the dialog window exists only once the dialog is shown.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)

        logMessage("`onResume():` Completed.")
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // A dialog rebuilt after a rotation reports the import that its ViewModel still runs
        // instead of starting another; one rebuilt after the process was lost has no file.
        _renvaRelVM.transfer?.let { it.database = this; binding.fIDABCancel.setOnClickListener(ViewClickListener(this, it)); return }
        if (!::uri.isInitialized) { sendResult(Activity.RESULT_CANCELED); return }
        logMessage("`onViewCreated():` Executing. Instantiating the 'DatabaseTransfer' class.")
        // The activity is held weakly because the coroutine may outlive the view in the ViewModel
        // scope.
        val databaseTransfer = DatabaseTransfer(WeakReference(requireActivity()), _renvaRelVM.viewModelScope)
        databaseTransfer.apply {
            jobRepo = this@ImportDatabaseDF.jobRepo
            uri = this@ImportDatabaseDF.uri
            database = this@ImportDatabaseDF
            // get() cannot be null here, because requireActivity() has just returned the activity.
            activityRef.get()!!.resources.apply {
                // These are the arrays ExportDatabaseDF uses, so imported columns are matched
                // against the layout that export writes.
                jobColumnTitles = getStringArray(R.array.export_job_array)
                targetColumnTitles = getStringArray(R.array.export_target_array)
                readingColumnTitles = getStringArray(R.array.export_reading_array)
                componentColumnTitles = getStringArray(R.array.export_component_array)
            }
        }
        logMessage("`onViewCreated():` Binding onClick event handlers.")
        // The job is cancelled before the result is sent, so the import stops before the dialog is
        // dismissed.
        binding.fIDABCancel.setOnClickListener(ViewClickListener(this, databaseTransfer))
        logMessage("`onViewCreated():` Commencing execution of the `DatabaseTransfer.import` coroutine.")
        databaseTransfer.log("`import()`: Executing.")
        // launch returns immediately. The "Completed" log below only means the import has been
        // started. It starts on a later main-loop turn, once `job` holds it: a file refused at
        // once would otherwise cancel the Job held before.
        databaseTransfer.job = databaseTransfer.scope.launch(Dispatchers.Main) { ImportCoroutine(databaseTransfer) }
        _renvaRelVM.transfer = databaseTransfer
        databaseTransfer.log("`import()`: Completed.")
        logMessage("`onViewCreated():` Completed.")
    }

    /**
     * Back press or a touch outside the dialog reports RESULT_CANCELED, the same as the Cancel
     * button.
     */
    override fun onCancel(dialog: DialogInterface) {
        logMessage("`onCancel():` Executing. Dismissing the inflated `ImportDatabaseDF` instance.")
        sendResult(Activity.RESULT_CANCELED)
        logMessage("`onCancel():` Completed.")
    }

    companion object { }
}
