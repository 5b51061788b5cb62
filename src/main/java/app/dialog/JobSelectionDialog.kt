package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import app.databinding.JobSelectionBinding
import app.evrevex.RenvaRelState
import app.evrevex.RenvaRelVM
import app.evrevex.JobTargetsState
import app.evrevex.ResultComponentsState
import app.ui.listeners.MixedEntityAdapter
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ActionButton
import com.lordatec.torqapp.views.ColumnHeader
import org.slf4j.LoggerFactory.getLogger
import java.util.Collections

/**
 * Fragment containing the view logic associated with the `df_job_selector` file.
 *
 */
class JobSelectionDialog : DialogFragment() {

    /** Companion object that serves as a container for the constants associated with
     * the [JobSelectionDialog] class. This object bears similarity to Java's concept of static members,
     * which allow the specified constants to remain the same across separate instances. **/
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** - - - - - - - - - - - - - - - - - - -  Instance Variables  - - - - - - - - - - - - - - - - - - - **/

    lateinit var binding: JobSelectionBinding

    lateinit var jobAdapter: MixedEntityAdapter

    lateinit var jobSelectionVM: JobTargetsState

    lateinit var renvaRelVM: RenvaRelVM

    lateinit var commsVM: RenvaRelState


    /** List of breadcrumbs present on this view. **/
    var breadcrumbs: MutableList<TextView> = mutableListOf()

    /** List of column headers present on this view. **/
    @JvmField var columnHeaders: MutableList<ColumnHeader> = mutableListOf()

    /** Helper function, logging the message obtained as input. **/
    fun log(message: String) {
        BugReporter.writeLog(message, JobSelectionDialog::class.simpleName, getLogger(JobSelectionDialog::class.java))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")

        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnKeyListener(DialogKeyListener(this))

        return dialog
    }

    /**
     * The steps below run in a set order. The adapter must exist before the observers,
     * extractArguments and updateSortParameters use it. The observers are bound before
     * extractArguments and the sort key are set, so they receive those values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing.")

        log("`onViewCreated():` Executing. Populating `breadcrumbs`.")
        // Both lists are fields that outlive the view, so they are cleared first. Otherwise a
        // recreated view would add its views next to those of the previous binding.
        breadcrumbs.clear()
        breadcrumbs.add(binding.FJSTVCrumb1)
        breadcrumbs.add(binding.FJSTVCrumb2)

        log("`onViewCreated():` Populating `columnHeaders`.")
        columnHeaders.clear()
        columnHeaders.add(binding.FJSCHColumn1)
        columnHeaders.add(binding.FJSCHColumn2)
        columnHeaders.add(binding.FJSCHColumn3)
        columnHeaders.add(binding.FJSCHColumn4)

        log("`onViewCreated():` Initializing JobAdapter instance.")
        jobAdapter = MixedEntityAdapter(requireContext())
        binding.FJSRVJobTableBody.adapter = jobAdapter
        binding.FJSRVJobTableBody.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        log("`onViewCreated():` Binding onClick event handlers.")
        // Action codes passed to JobSelectionClickListener: 0 to 3 are the column headers, 4 is
        // cancel, 5 is transmit, 6 is a visible breadcrumb and 7 is the fourth column once shown.
        columnHeaders[0].setOnClickListener(JobSelectionClickListener(this, 0))
        columnHeaders[1].setOnClickListener(JobSelectionClickListener(this, 1))
        columnHeaders[2].setOnClickListener(JobSelectionClickListener(this, 2))
        columnHeaders[3].setOnClickListener(JobSelectionClickListener(this, 3))
        binding.FJSABCancel      .setOnClickListener(JobSelectionClickListener(this, 4))
        binding.FJSABTransmit    .setOnClickListener(JobSelectionClickListener(this, 5))

        log("`onViewCreated():` Binding property Observers.")
        initializeObservers()

        /* Observe the adapter's selection mode. */
        jobAdapter.selectionMode.observe(viewLifecycleOwner, RenvaRelObserver(this, 0))

        log("`onViewCreated():` Extracting arguments.")
        extractArguments()

        log("`onViewCreated():` Re-initializing `isSortAscending`.")
        // `sortAscending` must be non-null before updateSortParameters
        // reads it with `!!`. With false here, the first call ends ascending either way: a fresh
        // key gives true, and a repeated key gives !false.
        jobSelectionVM.sortAscending.value = false

        log("`onViewCreated():` Calling `updateSortParameters(binding.FJSTVResultsTableC2Title)`.")
        updateSortParameters(binding.FJSCHColumn2)

        log("`onViewCreated():` Completed.")
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")

        log("`onCancel():` Dismissing the inflated `CreateTargetDF` instance.")
        // Code 0 is sent for a cancel, such as back or an outside touch, with no entity ID or
        // UUID.
        sendResult(0)

        log("`onCancel():` Completed.")
    }

    override fun onResume() {
        super.onResume()
        log("`onResume():` Executing.")

        /* Obtain a reference to the current Dialog (this DF). */
        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // Non-null while the dialog is showing in onResume. The window is sized here, after it
        // exists, so the dialog fills the screen instead of wrapping its content.
        val shownDialog = dialog!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        shownDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        log("`onResume():` Completed.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        log("`onCreateView():` Executing.")

        log("`onCreateView():` Extracting `JobSelectionVM` instance (instantiating one if necessary).")
        // Scoped to this fragment, unlike the two activity-scoped models below.
        jobSelectionVM = ViewModelProvider(this).get(JobTargetsState::class.java)

        log("`onCreateView():` Extracting `RenvaRelVM` instance (instantiating one if necessary).")
        renvaRelVM = ViewModelProvider(this).get(RenvaRelVM::class.java)

        log("`onCreateView():` Extracting `CommsVM` instance (instantiating one if necessary).")
        // Scoped to the activity, so this instance is shared beyond this dialog. The cast throws
        // ClassCastException if the host is not LandingPageA.
        commsVM = ViewModelProvider(requireActivity() as LandingPageA).get(RenvaRelState::class.java)

        log("`onCreateView():` Extracting `PeakMeasureVM` instance (instantiating one if necessary).")
        // The result is discarded; the call only obtains or creates the activity-scoped instance.
        ViewModelProvider(requireActivity() as LandingPageA).get(ResultComponentsState::class.java)

        /* Inflate the layout and bind its views; a missing required view throws. */
        val view = inflater.inflate(R.layout.df_job_selector, container, false)

        /* Looks up a view that the layout must contain. */
        fun <T : View> findRequiredView(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cancelButton = findRequiredView<ActionButton>(R.id.FJS_AB_cancel)
        val transmitButton = findRequiredView<ActionButton>(R.id.FJS_AB_transmit)
        val column1 = findRequiredView<ColumnHeader>(R.id.FJS_CH_column1)
        val column2 = findRequiredView<ColumnHeader>(R.id.FJS_CH_column2)
        val column3 = findRequiredView<ColumnHeader>(R.id.FJS_CH_column3)
        val column4 = findRequiredView<ColumnHeader>(R.id.FJS_CH_column4)
        val tableHeaders = findRequiredView<ConstraintLayout>(R.id.FJS_CL_resultsTableHeaders)
        val crumb1End = findRequiredView<Guideline>(R.id.FJS_GL_crumb1End)
        val crumb2End = findRequiredView<Guideline>(R.id.FJS_GL_crumb2End)
        // Unlike the other lookups, this one and those for resultsTableEnd and buttons do not
        // throw, so they may be null.
        val crumbsBottom = ViewBindings.findChildViewById<Guideline>(view, R.id.FJS_GL_crumbsBottom)
        val homeCrumbEnd = findRequiredView<Guideline>(R.id.FJS_GL_homeCrumbEnd)
        val column1ArrowEnd = findRequiredView<Guideline>(R.id.FJS_GL_resultsTableC1ArrowEnd)
        val column2ArrowEnd = findRequiredView<Guideline>(R.id.FJS_GL_resultsTableC2ArrowEnd)
        val column3ArrowEnd = findRequiredView<Guideline>(R.id.FJS_GL_resultsTableC3ArrowEnd)
        val resultsTableEnd = ViewBindings.findChildViewById<Guideline>(view, R.id.FJS_GL_resultsTableEnd)
        val homeCrumb = findRequiredView<ImageView>(R.id.FJS_IV_homeCrumb)
        val jobTableBody = findRequiredView<RecyclerView>(R.id.FJS_RV_jobTableBody)
        val buttons = ViewBindings.findChildViewById<ScrollView>(view, R.id.FJS_SV_buttons)
        val crumb1 = findRequiredView<TextView>(R.id.FJS_TV_crumb1)
        val crumb2 = findRequiredView<TextView>(R.id.FJS_TV_crumb2)
        val noEntities = findRequiredView<TextView>(R.id.FJS_TV_noEntities)

        // The arguments follow the binding constructor's parameter order, so reordering them swaps
        // views of the same type.
        binding = JobSelectionBinding(view as ConstraintLayout, cancelButton, transmitButton, column1, column2,
                column3, column4, tableHeaders, crumb1End, crumb2End, crumbsBottom, homeCrumbEnd,
                column1ArrowEnd, column2ArrowEnd, column3ArrowEnd, resultsTableEnd, homeCrumb, jobTableBody,
                buttons, crumb1, crumb2, noEntities)

        log("`onCreateView():` Completed.")
        return binding.root
    }

    /**
     * Helper function, called from [onViewCreated], binding Observers to the `LiveData`
     *  objects of [jobAdapter] and [jobSelectionVM].
     *
     */
    private fun initializeObservers() {
        log("`initializeObservers():` Executing.")

        jobAdapter.hasItems.observe(viewLifecycleOwner, RenvaRelObserver(this, 1))
        jobSelectionVM.selectedJobTarget.observe(viewLifecycleOwner, RenvaRelObserver(this, 2))
        jobAdapter.entityLevel.observe(viewLifecycleOwner, RenvaRelObserver(this, 3))

        /* Observe the sort key held by the JobSelectionVM instance. */
        jobSelectionVM.sortColumnID.observe(viewLifecycleOwner, RenvaRelObserver(this, 4))

        log("`initializeObservers():` Completed.")
    }

    /**
     * Helper function, extracting any arguments supplied when this Dialog was created.
     *
     */
    private fun extractArguments() {
        // Both lists are sorted and stored back, so commsVM's own lists are reordered too.
        if(commsVM.jobTargets.isNotEmpty()) {

            // Both branches sort with the same comparator; only the call used depends on the API
            // level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                log("`assessArguments():` API Level 24+. Calling `List.sortWith(Comparator)`.")
                commsVM.jobTargets = commsVM.jobTargets.sortedWith(jobAdapter.jobByDate)
            } else {
                log("`assessArguments():` API Level 23-. Calling `Collections.sort(List, Comparator)`.")
                Collections.sort(commsVM.jobTargets, jobAdapter.jobByDate)
            }

            jobSelectionVM.jobTargets = commsVM.jobTargets

            log("`onViewCreated():` Triggering `displayedJobRelation` observer with `null`.")
            jobSelectionVM.selectedJobTarget.value = null
        }
        if(commsVM.targetResults.isNotEmpty()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                log("`assessArguments():` API Level 24+. Calling `List.sortWith(Comparator)`.")
                commsVM.targetResults = commsVM.targetResults.sortedWith(jobAdapter.targetByIndex)
            } else {
                log("`assessArguments():` API Level 23-. Calling `Collections.sort(List, Comparator)`.")
                Collections.sort(commsVM.targetResults, jobAdapter.targetByIndex)
            }

            /* Seed the `targetResults` property with the sorted list held by `commsVM`. */
            jobSelectionVM.targetResults = commsVM.targetResults.toMutableList()

            log("`onViewCreated():` Triggering `displayedJobRelation` observer with the selected Job.")
            // When both lists are non-empty, this value replaces the null set above.
            jobSelectionVM.selectedJobTarget.value = commsVM.selectedJobTarget.value
        }
    }

    /**
     * Helper function that applies the selected column as the sort key held by [jobSelectionVM],
     * inverting the sort order if the already-active column is selected again.
     *
     *
     * @param columnHeader [ColumnHeader] key used for sorting.
     */
    fun updateSortParameters(columnHeader: ColumnHeader) {
        log("`updateSortParameters():` Executing.")

        log("`updateSortParameters():` Clearing `jobAdapter` item selection status.")
        // Item selection is cleared on every sort change.
        jobAdapter.clearSelection()

        val sortParameter = jobSelectionVM.sortColumnID.value
        val ordering: Boolean

        /* If same column selected, invert ordering. */
        if(sortParameter != null && sortParameter == columnHeader.id){
            log("`updateSortParameters():` Inverting `isSortAscending` as active column re-selected.")
            ordering = !(jobSelectionVM.sortAscending.value!!)
        } else {
            ordering = true
        }

        log("`updateSortParameters():` Applying newly-selected sort key.")
        // The direction is set before the key, so the `totalCount` observer already sees the new
        // direction when it runs.
        jobSelectionVM.sortAscending.value = ordering
        jobSelectionVM.sortColumnID.value = columnHeader.id

        log("`updateSortParameters():` Completed.")
    }

    fun sendResult(resultCode: Int, entityID: Int? = null, entityUUID: String? = null) {
        log("`sendResult():` Executing, `resultCode` = $resultCode.")

        /* The receiving Fragment will need this result code to identify this Fragment instance. */
        val arguments = bundleOf("resultCode" to resultCode, "entityID" to entityID, "entityUUID" to entityUUID)

        /* Use the Bundle instance to provide the above data to the receiving DF on the backstack. */
        setFragmentResult("2131361807", arguments)

        log("`sendResult():` Completed.")

        // Dismissed after the result is set, so every call to sendResult closes the dialog.
        dismiss()
    }

    /**
     * Populates the column headers with the given titles, changes the column widths
     * and attaches the click event handler of the fourth column.
     *
     */
    fun showFourthColumn(leftColumn: String, rightColumn: String) {
        log("`showFourthColumn():` Executing.")

        log("`showFourthColumn():` Populating column headers with received String arguments.")
        // The outer columns keep blank titles; only the two middle ones take the given labels.
        columnHeaders[0].setTitle("")
        columnHeaders[1].setTitle(leftColumn)
        columnHeaders[2].setTitle(rightColumn)
        columnHeaders[3].setTitle("")

        log("`showFourthColumn():` Modifying Guideline percentages (changing column widths).")
        columnHeaders[1].setColumnSplit(0.75f)
        columnHeaders[2].setColumnSplit(0.71f)
        columnHeaders[3].setColumnSplit(0.33f)

        // The column-2 and column-3 arrow guidelines move left to make room for column four, as
        // showThirdColumn (RenvaRelObserver) moves them back.
        binding.FJSGLResultsTableC2ArrowEnd.setGuidelinePercent(0.5f)
        binding.FJSGLResultsTableC3ArrowEnd.setGuidelinePercent(0.85f)

        log("`showFourthColumn():` Attaching click event handlers to the displayed fourth column.")
        // This replaces the column's action 3 listener with action 7.
        columnHeaders[3].setOnClickListener(JobSelectionClickListener(this, 7))

        log("`showFourthColumn():` Clearing `jobAdapter` item selection status.")
        jobAdapter.clearSelection()

        log("`showFourthColumn():` Completed.")
    }

    /**
     * Helper function, hiding any breadcrumbs in [breadcrumbs] from position [index] onwards,
     * and, unless [crumbLabel] is empty, setting its value as the textual value of the
     * breadcrumb TextView positioned at index `index - 1`.
     *
     */
    fun updateBreadcrumbs(index: Int, crumbLabel: String) {
        log("`updateBreadcrumbs():` Commenced.")

        /* Re-assign the required the breadcrumb's textual label. */
        if(crumbLabel != ""){

            log("`updateBreadcrumbs():` Enabling breadcrumb ${index - 1} with name $crumbLabel.")
            // A non-empty label needs index of at least 1 and at most breadcrumbs.size (2);
            // otherwise this throws. For example, (1, "A") shows crumb 0 as "A" and hides crumb 1.
            // (0, "") hides both crumbs, and an index of 2 or more hides none.
            breadcrumbs[index - 1].apply {

                text = crumbLabel
                visibility  = View.VISIBLE
                isClickable = true
                setOnClickListener(JobSelectionClickListener(this@JobSelectionDialog, 6))
            }
        }

        /* Disable all currently-enabled breadcrumbs whose position in the trail is greater than the given index. */
        for(crumb in index until breadcrumbs.size) {
            log("`updateBreadcrumbs():` Hiding breadcrumb $crumb.")
            breadcrumbs[crumb].apply {
                text = ""
                visibility = View.INVISIBLE
                isClickable = false
                // Hidden crumbs are made non-clickable and lose their action 6 listener.
                setOnClickListener(RenvaRelTapListener.PRIMARY)
            }
        }

        log("`updateBreadcrumbs():` Completed.")
    }
}
