package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.conversion.BugReporter
import app.evrevex.TargetResultsState
import app.ui.listeners.ResultComponentAdapter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfResultSelectorBinding
import com.lordatec.torqapp.relationships.ResultComponentOTM
import com.lordatec.torqapp.relationships.TargetResultOTM
import com.lordatec.torqapp.views.ActionButton
import com.lordatec.torqapp.views.ColumnHeader
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.slf4j.LoggerFactory

/**
 * This dialog shows a target with its results as a sortable four-column table. It reports back to
 * the parent fragment through a fragment result.
 */
class ReviewResultDialog : DialogFragment() {

    // Property reference to the inflated View hierarchy's <ViewBinding> instance.
    lateinit var binding: DfResultSelectorBinding

    // Property reference to this dialog's <ReviewResultVM> ViewModel.
    lateinit var _reviewResultVM: TargetResultsState

    // Property reference to the container of the <ColumnHeader>(s) displayed above the
    // inflated layout's <RecyclerView>
    @JvmField val columnHeaders  = mutableListOf<ColumnHeader>()

    // Property reference to the <ResultAdapter> instance bound to the <RecyclerView>
    // embedded in the inflated layout.
    lateinit var resultAdapter   : ResultComponentAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log(message = "`onCreateDialog():` Executing.")

        // Extract the superclass-specified <Dialog> instance, then set the listener
        // that handles its <KeyEvents>
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnKeyListener(DialogKeyListener(this))

        return dialog
    }

    fun log(message:String) {
        BugReporter.writeLog(
                message,
                ReviewResultDialog::class.simpleName,
                LoggerFactory.getLogger(ReviewResultDialog::class.java))
    }

    /**
     * The parent must listen on this exact request key. The list is sent as a JSON string under
     * "results", and a null list is sent as the JSON text "null". The result is set before
     * dismiss() so that it is registered while this fragment is still attached.
     */
    fun sendResult(resultCode:Int, results:List<ResultComponentOTM>?) {
        log(message = "`sendResult():` Executing. Result code = ${resultCode}")

        // Transmit to the hosting parent <Fragment> the result code, coupled with the
        // serialized results
        setFragmentResult(
                requestKey = "2131361808",
                result     = bundleOf(
                        "resultCode" to resultCode,
                        "results"    to Json.encodeToString(results)))

        log(message = "`sendResult():` Completed. Dismissing this `DialogFragment` instance.")

        dismiss()
    }

    /**
     * Picking a new column sorts it with direction true; picking the current column again flips
     * the direction. Any selection in the adapter is cleared first.
     */
    fun updateSortParameters(columnHeader:ColumnHeader) {
        log(message = "`updateSortParameters():` Executing.")

        log(message = "`updateSortParameters():` Clearing `resultAdapter` selection status.")

        resultAdapter.selectionMode.value = false

        var sortDirection = true

        // Check whether the value of the ViewModel's sort key is equal to the <id>
        // associated with the selected <ColumnHeader>
        if (_reviewResultVM.sortColumnID.value == columnHeader.id) {
            log(message = "`updateSortParameters():` Inverting sort direction.")

            // The `!!` means sortAscending must be non-null whenever sortColumnID equals a
            // header id; onViewCreated writes sortAscending just before it first sets sortColumnID.
            sortDirection = !(_reviewResultVM.sortAscending.value!!)
        }

        log(message = "`updateSortParameters():` Applying newly-selected sort key.")

        // sortAscending is written before sortColumnID, so anything that reacts to the new sort key
        // already sees the new direction.
        _reviewResultVM.sortAscending.value = sortDirection

        _reviewResultVM.sortColumnID.value = columnHeader.id

        log(message = "`updateSortParameters():` Completed.")
    }

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?,
                              savedInstanceState:Bundle?): View {
        log(message = "`onCreateView():`  Executing.")

        log(message = "`onCreateView():` Extracting `ReviewResultVM` instance (instantiating one if necessary).")

        // The ViewModel is scoped to this fragment, so the same instance is returned while the
        // fragment stays alive.
        _reviewResultVM = ViewModelProvider(this).get(TargetResultsState::class.java)

        // Inflate the View hierarchy defined by the layout <df_result_selector.xml>
        val view = inflater.inflate(R.layout.df_result_selector, container, false)

        // Look up a View the layout must contain, failing when it is absent
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Retrieve View references
        val FRSAB_cancel                    = requireChild<ActionButton>(R.id.FRS_AB_cancel)
        val FRSAB_retry                     = requireChild<ActionButton>(R.id.FRS_AB_retry)
        val FRSCH_column1                   = requireChild<ColumnHeader>(R.id.FRS_CH_column1)
        val FRSCH_column2                   = requireChild<ColumnHeader>(R.id.FRS_CH_column2)
        val FRSCH_column3                   = requireChild<ColumnHeader>(R.id.FRS_CH_column3)
        val FRSCH_column4                   = requireChild<ColumnHeader>(R.id.FRS_CH_column4)
        val FRSCL_resultsTableHeaders       = requireChild<ConstraintLayout>(R.id.FRS_CL_resultsTableHeaders)
        val FRSCL_targetInfo                = requireChild<ConstraintLayout>(R.id.FRS_CL_targetInfo)
        val FRSGL_resultsTableC1ArrowEnd    = requireChild<Guideline>(R.id.FRS_GL_resultsTableC1ArrowEnd)
        val FRSGL_resultsTableC2ArrowEnd    = requireChild<Guideline>(R.id.FRS_GL_resultsTableC2ArrowEnd)
        val FRSGL_resultsTableC3ArrowEnd    = requireChild<Guideline>(R.id.FRS_GL_resultsTableC3ArrowEnd)
        // Unlike the other lookups, this one tolerates the view being absent and passes null to
        // the binding. The same holds for the targetSnapshotBottom and buttons lookups.
        val FRSGL_resultsTableEnd           = ViewBindings.findChildViewById<Guideline>(view, R.id.FRS_GL_resultsTableEnd)
        val FRSGL_targetNameTitleEnd        = requireChild<Guideline>(R.id.FRS_GL_targetNameTitleEnd)
        val FRSGL_targetSnapshotBottom      = ViewBindings.findChildViewById<Guideline>(view, R.id.FRS_GL_targetSnapshotBottom)
        val FRSRV_resultTableBody           = requireChild<RecyclerView>(R.id.FRS_RV_resultTableBody)
        val FRSSV_buttons                   = ViewBindings.findChildViewById<ScrollView>(view, R.id.FRS_SV_buttons)
        val FRSTV_targetMagnitudeTitle      = requireChild<TextView>(R.id.FRS_TV_targetMagnitudeTitle)
        val FRSTV_targetMagnitudeValue      = requireChild<TextView>(R.id.FRS_TV_targetMagnitudeValue)
        val FRSTV_targetNameTitle           = requireChild<TextView>(R.id.FRS_TV_targetNameTitle)
        val FRSTV_targetNameValue           = requireChild<TextView>(R.id.FRS_TV_targetNameValue)
        val FRSV_targetNameVinculum         = requireChild<View>(R.id.FRS_V_targetNameVinculum)

        // Initialize the ViewBinding instance
        binding = DfResultSelectorBinding(
                view as ConstraintLayout,
                FRSAB_cancel,
                FRSAB_retry,
                FRSCH_column1,
                FRSCH_column2,
                FRSCH_column3,
                FRSCH_column4,
                FRSCL_resultsTableHeaders,
                FRSCL_targetInfo,
                FRSGL_resultsTableC1ArrowEnd,
                FRSGL_resultsTableC2ArrowEnd,
                FRSGL_resultsTableC3ArrowEnd,
                FRSGL_resultsTableEnd,
                FRSGL_targetNameTitleEnd,
                FRSGL_targetSnapshotBottom,
                FRSRV_resultTableBody,
                FRSSV_buttons,
                FRSTV_targetMagnitudeTitle,
                FRSTV_targetMagnitudeValue,
                FRSTV_targetNameTitle,
                FRSTV_targetNameValue,
                FRSV_targetNameVinculum)

        log(message = "`onCreateView():` Completed.")

        // The root is the inflated layout itself. The layout's root element must be a
        // ConstraintLayout, or the cast above throws a ClassCastException.
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        log(message = "`onResume():` Executing.")

        log(message = "`onResume():` Extracting reference to displayed `Dialog`.")
        // A DialogFragment shown as a dialog has a Dialog by onResume. The `!!` throws otherwise.
        val extractDialog = dialog!!

        log(message = "`onResume():` Configuring height and width of this dialog to ensure correct display.")

        // The dialog window fills the screen in both dimensions. This is reapplied on every
        // resume.
        extractDialog.window!!.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)

        log(message = "`onResume():` Completed.")
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        log(message = "`onViewCreated():` Executing.")

        // The target and its results are both passed in as arguments
        if (this.arguments == null) {
            // Nothing below runs on this path, so resultAdapter, the column listeners and the
            // observers are never set up.
            log(message = "`onViewCreated():` Null arguments received. Terminating the Dialog.")

            // Dismiss the inflated <ReviewResultDF> instance, reporting a cancelled result
            sendResult(
                    resultCode = Activity.RESULT_CANCELED,
                    results = null)
        } else {
            log(message = "`onViewCreated():` Retrieving View references.")

            // Collect the <ColumnHeader> Views of the results table
            this.columnHeaders.clear()

            // The order of this list matters: index 0–3 is the column whose header is passed to
            // the listener designators 0–3 below.
            this.columnHeaders.add(binding.column1)

            this.columnHeaders.add(binding.column2)

            this.columnHeaders.add(binding.column3)

            this.columnHeaders.add(binding.column4)

            log(message = "`onViewCreated():` Initializing JobAdapter instance.")

            // Create the adapter that displays the results in the embedded <RecyclerView>
            resultAdapter = ResultComponentAdapter(context = requireContext())

            // Assign the created adapter to the <RecyclerView> embedded within the
            // inflated <ViewHierarchy>
            binding.resultTableBody.adapter = resultAdapter

            // Explicitly set the Layout of the embedded <RecyclerView> instance
            binding.resultTableBody.layoutManager = LinearLayoutManager(requireContext())

            log(message = "`onViewCreated():` Binding onClick event handlers.")

            // Report clicks on each of the <ColumnHeader>s of the results table
            columnHeaders[0].setOnClickListener(
                    ResultColumnClickListener(this, 0))

            columnHeaders[1].setOnClickListener(
                    ResultColumnClickListener(this, 1))

            columnHeaders[2].setOnClickListener(
                    ResultColumnClickListener(this, 2))

            columnHeaders[3].setOnClickListener(
                    ResultColumnClickListener(this, 3))

            // Report clicks on the <CANCEL> button
            binding.cancelButton.setOnClickListener(
                    ResultColumnClickListener(this, 4))

            // Report clicks on the <RETRY> button
            binding.retryButton.setOnClickListener(
                    ResultColumnClickListener(this, 5))

            log(message = "`onViewCreated():` Binding property Observers.")
            // This must come after resultAdapter is created, because it observes
            // resultAdapter.selectionMode. It also runs before the target is published, so
            // observer 0 receives that value.
            initializeObservers()

            // Both "Target" and "Results" must hold JSON strings. A missing key throws a
            // NullPointerException, and text that does not decode throws from
            // Json.decodeFromString.
            log(message = "`onViewCreated():` Extracting arguments.")

            // Extract the arguments passed to this <ReviewResultDF> instance, specifically the
            // target information and the corresponding result information
            val target = Json.decodeFromString<TargetResultOTM>(
                    requireArguments().getString("Target")!!)

            val resultSet = Json.decodeFromString<List<ResultComponentOTM>>(
                    requireArguments().getString("Results")!!)

            // Publish the target to the <ReviewResultVM> instance bound to this <ReviewResultDF>
            _reviewResultVM.targetResult.  value = target

            log(message = "`onViewCreated():` Extracting `results` sorted by `Date` in a descending order.")

            // Sort the results with the comparator provided by the adapter
            _reviewResultVM.resultComponents = resultSet.sortedWith(
                    comparator = resultAdapter.resultByTimeDesc).toMutableList()

            log(message = "`onViewCreated():` Applying `_reviewResultVM.results` as the dataset of `resultAdapter`.")

            // Apply the sorted results as the dataset of the embedded <RecyclerView>'s adapter
            resultAdapter.setResults(results = _reviewResultVM.resultComponents)

            log(message = "`onViewCreated():` Re-Initializing the `sort` ViewModel properties.")

            // Reset the sort parameters of the <ReviewResultVM>. Since <updateSortParameters>
            // inverts the direction when the sort key is unchanged, preselecting the third
            // column as the key turns the direction from false to true
            _reviewResultVM.sortAscending.           value = false
            _reviewResultVM.sortColumnID.value = binding.column3.id

            log(message = "`onViewCreated():` Calling `updateSortParameters(binding." +
                          "FRSTVResultsTableC3Title)`.")

            // Worked through: sortAscending is false and sortColumnID is column3.id, so this call
            // sets sortAscending to true and leaves sortColumnID at column3.id.
            updateSortParameters(columnHeader = binding.column3)

            log(message = "`onViewCreated():` Completed.")
        }
    }

    private fun initializeObservers() {
        log(message = "`initializeObservers():` Executing.")

        // These observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed rather than when the fragment is. The second argument tells the observed
        // properties apart.
        _reviewResultVM.targetResult.observe(viewLifecycleOwner, ReviewObserver(this, 0))

        resultAdapter.selectionMode.observe(viewLifecycleOwner, ReviewObserver(this, 1))

        _reviewResultVM.sortColumnID.observe(viewLifecycleOwner, ReviewObserver(this, 2))

        log(message = "`initializeObservers():` Completed.")
    }

    /**
     * Back-press or an outside touch arrives here and reports a cancellation with no results,
     * which the parent receives as "null".
     */
    override fun onCancel(dialog: DialogInterface) {
        log(message = "`onCancel():` Executing.")

        log(message = "`onCancel():` Dismissing the inflated `ReviewResultDF` instance.")

        // Dismiss the inflated <ReviewResultDF> instance, reporting a cancelled result
        sendResult(
                resultCode = Activity.RESULT_CANCELED,
                results = null)

        log(message = "`onCancel():` Completed.")
    }

    companion object
}
