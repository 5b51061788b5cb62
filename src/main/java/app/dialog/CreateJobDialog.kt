package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import app.conversion.BugReporter
import app.conversion.DisplayFormat
import app.evrevex.JobFilterState
import com.lordatec.torqapp.R
import com.lordatec.torqapp.databinding.DfCreateJobBinding
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.ui.activity.LandingPageA
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.slf4j.LoggerFactory.getLogger
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

/**
 * This dialog edits a Job passed as JSON under "Job" in the arguments. It reports back under key
 * "2131361796" with a result code, the job as JSON and the "Editing?" flag.
 */
class CreateJobDialog : DialogFragment() {

    /**
     * This is assigned in onCreateView. Reading it earlier throws, which the result listeners
     * avoid because they only fire once the fragment is running.
     */
    lateinit var _createJobVM: JobFilterState
    lateinit var binding: DfCreateJobBinding


    // [FUNCTIONS] OnCreate, OnCancel, OnCreateDialog, OnCreateView, OnViewCreated.
    override fun onCancel(dialog: DialogInterface) {

        // --> LOGGING
        log("`onCancel():` Executing.")

        // --> DISMISS DIALOG FRAGMENT
        // Logging.
        log("`onCancel():` Dismissing the inflated `CreateJobDF` instance.")

        // Return a cancelled result to the caller.
        sendResult(Activity.RESULT_CANCELED, null, null)

        // --> LOGGING
        log("`onCancel():` Completed.")
    }

    /**
     * The listeners are registered here, once per fragment instance, rather than per view. They
     * stay tied to this fragment's lifecycle across view recreation. They listen on the child
     * fragment manager, which the date picker is shown on and posts its result to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // --> SAFE RETURN OF DUE/COMPLETE/INSPECT DATES --> UPDATE "DUE DATE" VALUE
        childFragmentManager.setFragmentResultListener(R.id.CJ_dueDate.toString(), this) { _, bundle ->

            // Logging.
            val resultCode = bundle.getInt("resultCode")
            // RESULT_CANCELED is a cancel, and any other code is taken as a chosen
            // date. Either way the picker is popped from the activity's dialog stack afterwards,
            // so a cancel also frees the slot that inflateDatePickerDF checks.
            this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.dueDate:` Result $resultCode received.")

            // RESULT_CANCELED means the DatePickerDF was cancelled.
            if (resultCode == Activity.RESULT_CANCELED) {

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.dueDate:` Cancelled.")

            // Otherwise RESULT_OK was returned and the chosen date is stored.
            } else {

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.dueDate:` RESULT_OK received.")

                // Extract the chosen date.
                val dueDate = bundle.getLong("date", Calendar.getInstance().timeInMillis)

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.dueDate:` Received date in ms of $dueDate.")

                // Parse back into a date instance.
                val cal = Calendar.getInstance()
                // If the bundle has no "date" entry, the current time is used instead of leaving
                // the field unchanged.
                cal.timeInMillis = dueDate

                // Update ViewModel instance.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.dueDate:` Populating `dueDate` with received `Date` of ${cal.time}.")
                // Setting the value triggers the dueDate observer, which refreshes the displayed
                // date.
                this@CreateJobDialog._createJobVM.dueDate.value = cal.time
            }

            // Logging.
            this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.dueDate:` Popping the processed `DialogFragment` from the `Dialog Stack`.")

            // Reset this as the currently focused dialog.
            (requireActivity() as LandingPageA).popChildDialogStack(childFragmentManager)
        }


        // --> SAFE RETURN OF DUE/COMPLETE/INSPECT DATES --> UPDATE "COMPLETION DATE" VALUE
        childFragmentManager.setFragmentResultListener(R.id.CJ_completionDate.toString(), this) { _, bundle ->

            // Logging.
            val resultCode = bundle.getInt("resultCode")
            // Same flow as the due date listener, writing completeDate.
            this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.completeDate:` Result $resultCode received.")

            // RESULT_CANCELED means the DatePickerDF was cancelled.
            if (resultCode == Activity.RESULT_CANCELED) {

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.completeDate:` Cancelled.")

            // Otherwise RESULT_OK was returned and the chosen date is stored.
            } else {

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.completeDate:` RESULT_OK received.")

                // Extract the completion date.
                val completeDate = bundle.getLong("date", Calendar.getInstance().timeInMillis)

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.completeDate:` Received date in ms of $completeDate.")

                // Parse back into a date instance.
                val cal = Calendar.getInstance()
                // A missing "date" entry falls back to the current time here as well.
                cal.timeInMillis = completeDate

                // Update ViewModel instance.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.completeDate:` Populating `completeDate` with received `Date` of ${cal.time}.")
                // Triggers the completeDate observer.
                this@CreateJobDialog._createJobVM.completeDate.value = cal.time
            }

            // Logging.
            this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.completeDate:` Popping the processed `DialogFragment` from the `Dialog Stack`.")

            // Reset this as the currently focused dialog.
            (requireActivity() as LandingPageA).popChildDialogStack(childFragmentManager)
        }


        // --> SAFE RETURN OF DUE/COMPLETE/INSPECT DATES --> UPDATE "INSPECT DATE" VALUE
        childFragmentManager.setFragmentResultListener(R.id.CJ_inspectionDate.toString(), this) { _, bundle ->

            // Logging.
            val resultCode = bundle.getInt("resultCode")
            // Same flow as the due date listener, writing inspectDate.
            this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.inspectDate:` Result $resultCode received.")

            // RESULT_CANCELED means the DatePickerDF was cancelled.
            if (resultCode == Activity.RESULT_CANCELED) {

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.inspectDate:` Cancelled.")

            // Otherwise RESULT_OK was returned and the chosen date is stored.
            } else {

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.inspectDate:` RESULT_OK received.")

                // Extract the chosen date.
                val inspectDate = bundle.getLong("date", Calendar.getInstance().timeInMillis)

                // Logging.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.inspectDate:` Received date in ms of $inspectDate.")

                // Parse back into a date instance.
                val cal = Calendar.getInstance()
                // A missing "date" entry falls back to the current time here as well.
                cal.timeInMillis = inspectDate

                // Update ViewModel instance.
                this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.inspectDate:` Populating `dueDate` with received `Date` of ${cal.time}.")
                // Triggers the inspectDate observer.
                this@CreateJobDialog._createJobVM.inspectDate.value = cal.time
            }

            // Logging.
            this@CreateJobDialog.log("`fragmentResultListener().DatePickerDF.inspectDate:` Popping the processed `DialogFragment` from the `Dialog Stack`.")

            // Reset this as the currently focused dialog.
            (requireActivity() as LandingPageA).popChildDialogStack(childFragmentManager)
        }
    }

    /**
     * Key events, such as back, reach DialogKeyListener before the dialog's default handling.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // --> LOGGING
        log("`onCreateDialog():` Executing.")

        // Instantiate built dialog.
        val mDialog = super.onCreateDialog(savedInstanceState)

        // Handle key presses (e.g. the back button) through a dedicated listener.
        mDialog.setOnKeyListener(DialogKeyListener(this))

        // Return Dialog instance.
        return mDialog
    }

    /**
     * ViewModelProvider(this) scopes the ViewModel to this fragment, so it outlives a recreated
     * view. Both binding and _createJobVM must be set here, before onViewCreated and the listeners
     * use them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // --> BIND REQUIRED COMPONENTS
        // Logging.
        log("`onCreateView():` Executing. Instantiating `binding`.")

        // Instantiate binding.
        binding = DfCreateJobBinding.inflate(inflater, container, false)

        // --> GET VIEWMODEL INSTANCE
        // Logging.
        log("`onCreateView():` Instantiating/Extracting `CreateJobVM` instance.")

        // Instantiate/extract ViewModel instance.
        _createJobVM = ViewModelProvider(this)[JobFilterState::class.java]

        // --> FINALIZATION
        // Logging.
        log("`onCreateView():` Completed.")

        // Return binding contents.
        return binding.root
    }

    /**
     * This runs on every resume, so the full-width layout is applied again each time the dialog
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // Logging.
        log("`onResume():` Executing. Configuring height and width of this dialog to ensure correct display.")

        // RECONFIGURE WIDTH: full width, content height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Logging.
        log("`onResume():` Completed.")
    }

    /**
     * With null arguments, the caller receives RESULT_CANCELED with the job serialized as JSON
     * null and no editing flag, and nothing below is bound. Non-null arguments still need a "Job"
     * string, or the !! throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // --> BIND REQUIRED COMPONENTS/DELEGATES
        // Logging.
        log("`onViewCreated():` Executing.")

        // Without arguments there is no Job to edit.
        if (arguments == null) {

            // Logging.
            log("`onViewCreated():` Null arguments received. Terminating the Dialog.")

            // Return a cancelled result to the caller.
            sendResult(Activity.RESULT_CANCELED, null, null)

            // Return from the function.
            return
        }

        // Logging.
        log("`onViewCreated():` Extracting arguments.")

        // Extract the Job argument.
        val job = Json.decodeFromString<Job>(requireArguments().getString("Job")!!)



        // --> SETUP OF ON-CLICK LISTENERS
        // Logging.
        log("`onViewCreated():` Binding onClick event handlers.")

        // Section ribbon buttons.
        binding.fCJIVIdentityRibbonButton.setOnClickListener(CreateJobClickListener(this, 0))
        // The second argument selects the action inside CreateJobClickListener, and the values are
        // not in layout order. 0 and 5 are the ribbons, 6 to 8 open the date pickers, 9, 1 and 2
        // clear the dates, 3 cancels and 4 accepts. A new button needs an index that the listener
        // handles.
        binding.fCJIVDateRibbonButton.setOnClickListener(CreateJobClickListener(this, 5))

        // TextField onFocus behaviour.
        binding.fCJETNameValue.setOnFocusChangeListener(InputFocusListener(this, 0))
        // Focus indices 0 to 2 correspond to name, description and location, in that order.
        binding.fCJETDescValue.setOnFocusChangeListener(InputFocusListener(this, 1))
        binding.fCJETLocationValue.setOnFocusChangeListener(InputFocusListener(this, 2))

        // Binding for the link toggle.
        binding.fCJSWLinkToggle.setOnCheckedChangeListener(CheckChangeListener(this))

        // Date text view onClick management.
        binding.fCJTVDueDateValue.setOnClickListener(CreateJobClickListener(this, 6))
        binding.fCJTVCompleteDateValue.setOnClickListener(CreateJobClickListener(this, 7))
        binding.fCJTVInspectDateValue.setOnClickListener(CreateJobClickListener(this, 8))

        // Listeners to remove the due, completion and inspection dates.
        binding.fCJTVClearDueDate.setOnClickListener(CreateJobClickListener(this, 9))
        // Clear-date buttons reuse the low indices 1 and 2 after 9. They must stay in step with
        // the handling in CreateJobClickListener.
        binding.fCJTVClearCompleteDate.setOnClickListener(CreateJobClickListener(this, 1))
        binding.fCJTVClearInspectDate.setOnClickListener(CreateJobClickListener(this, 2))

        // Dialog cancel and accept buttons.
        binding.fCJABCancel.setOnClickListener(CreateJobClickListener(this, 3))
        binding.fCJABAccept.setOnClickListener(CreateJobClickListener(this, 4))

        // --> START ViewModel PROPERTY Observers.
        // Logging.
        log("`onViewCreated():` Binding property Observers.")

        // Observers for the two section states.
        _createJobVM.identityExpanded.observe(
            viewLifecycleOwner,
            StateObserver(this, 0)
        )
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on recreation. The retained values are then delivered again,
        // which repopulates the new views without re-reading the Job. The second argument selects
        // which field StateObserver applies: 0 to 8 in the order registered here.
        _createJobVM.datesExpanded.observe(
            viewLifecycleOwner,
            StateObserver(this, 1)
        )
        // Listener for name property text changes.
        _createJobVM.name.observe(
            viewLifecycleOwner,
            StateObserver(this, 2)
        )
        // Listener for description property text changes.
        _createJobVM.description.observe(
            viewLifecycleOwner,
            StateObserver(this, 3)
        )
        // Listener for location property text changes.
        _createJobVM.location.observe(
            viewLifecycleOwner,
            StateObserver(this, 4)
        )
        // Listener for linkedState property changes.
        _createJobVM.linkedState.observe(
            viewLifecycleOwner,
            StateObserver(this, 5)
        )
        // Listener for dueDate property changes.
        _createJobVM.dueDate.observe(
            viewLifecycleOwner,
            StateObserver(this, 6)
        )
        // Listener for completeDate property changes.
        _createJobVM.completeDate.observe(
            viewLifecycleOwner,
            StateObserver(this, 7)
        )
        // Listener for inspectDate property changes.
        _createJobVM.inspectDate.observe(
            viewLifecycleOwner,
            StateObserver(this, 8)
        )



        // --> LOAD CONTENTS IF NOT PREVIOUSLY INITIALIZED
        // The ViewModel is only populated from the Job once; afterwards it retains the state.
        if (_createJobVM.fragmentInitialized.value!!.not()) {

            // Logging.
            log("`onViewCreated():` Initializing View contents through Observers.")

            // --> POPULATE STARTING VIEWMODEL FIELDS
            // Populate all ViewModel fields.
            _createJobVM.name.value = job.name
            // These ViewModel fields carry the name, description, location and link state,
            // matching the observers above. Blank date strings leave the matching date unset.
            _createJobVM.description.value = job.description
            _createJobVM.location.value = job.location
            _createJobVM.linkedState.value = job.isLinked

            // Derive from this timestamp.
            if (job.dueDate.isNotBlank()) {

                // Logging.
                log("`onViewCreated():` Non-null `dueDate` received; storing this in ViewModel.")

                // Store same in the ViewModel.
                _createJobVM.dueDate.value = parseDateString(job.dueDate)
            }

            // Derive from this timestamp.
            if (job.completionDate.isNotBlank()) {

                // Logging.
                log("`onViewCreated():` Non-null `completionDate` received; storing this in ViewModel.")

                // Store same in the ViewModel.
                _createJobVM.completeDate.value = parseDateString(job.completionDate)
            }

            // Derive from this timestamp.
            if (job.inspectionDate.isNotBlank()) {

                // Logging.
                log("`onViewCreated():` Non-null `inspectionDate` received; storing this in ViewModel.")

                // Store same in the ViewModel.
                _createJobVM.inspectDate.value = parseDateString(job.inspectionDate)
            }

            // Retain state in ViewModel.
            log("`onViewCreated():` Updating `fragmentInitialized`, preventing re-initialization.")
            // This is set last, after every field has been written. A recreated view with a
            // retained ViewModel skips the whole block, so the user's unsaved edits are not
            // overwritten by the original Job. fragmentInitialized must start with a non-null
            // value, or the !! check above throws.
            _createJobVM.fragmentInitialized.value = true
        }



        // --> CONCLUDING ROUTINE
        // Logging.
        log("`onViewCreated():` Completed.")
    }



    // [FUNCTIONS] inflateDatePickerDF, parseDateString, sendResult, attemptJobCreation, jobStringValidation & jobDateValidation.
    /**
     * This function instantiates a new [DatePickerDialogFragment] instance with the given request key and optional
     * preset date, and displays it if no other dialog is in the way.
     */
    fun inflateDatePickerDF(
        requestKey: Int,
        date: Date?,
    ) {

        // --> INSTANTIATE THE DIALOG
        // Logging.
        log("`inflateDatePickerDF():` Commenced.")

        // Logging.
        log("`inflateDatePickerDF():` Instantiating `DatePickerDF`.")

        // Initialize the `DatePickerDialogFragment` instance.
        val dialog = DatePickerDialogFragment()

        // Define and post arguments.
        val args = Bundle()
        // This request key is the value the three listeners in onCreate are registered under.
        args.putInt("requestKey", requestKey)
        // The preset date travels as epoch milliseconds under "Date". It is omitted when null, so
        // the picker receives no preset.
        date?.let { args.putLong("Date", date.time) }
        // Only one date picker may exist on the activity's dialog stack at a time, so a second tap
        // while one is pending adds nothing. When other dialogs besides this one are on the stack,
        // the picker is added but not shown by this method.
        dialog.arguments = args



        // --> PUSH DIALOG ONTO THE CHILD DIALOG STACK
        // Iff there is no such entry in the Dialog stack...
        if (!(requireActivity() as LandingPageA).containsDialogOfType(DatePickerDialogFragment::class)) {

            // Logging.
            log("`inflateDatePickerDF():` No `DatePickerDF` on dialog stack. Pushing new instance.")

            // Append the new `DatePickerDialogFragment` instance.
            (requireActivity() as LandingPageA).dialogStack.add(dialog)

            // > DISPLAY DIALOG
            // If there's only two elements in the Dialog stack (i.e. this CreateJobDF Dialog and `dialog`), display it.
            if ((requireActivity() as LandingPageA).dialogStack.size <= 2) {

                // Logging.
                log("`inflateDatePickerDF():` No `DialogFragment` except `CreateJobDF` displayed. Displaying new `DatePickerDF` instance.")

                // Display the DatePickerDF dialog.
                dialog.show(childFragmentManager, "datePicker")

            // Otherwise, there must be some other currently displayed dialog.
            } else {

                // Logging.
                log("`inflateDatePickerDF():` `DialogFragment` displayed on screen. Returning.")
            }
        }

        // Logging.
        log("`inflateDatePickerDF():` Completed.")
    }

    /**
     * This function parses a provided ISO local date [dateStr] into a [Date] at the start of that day in the
     * system default timezone.
     */
    fun parseDateString(
        dateStr: String,
    ): Date {
        // Logging.
        log("`parseDateString():` Executing. Received `dateStr` of $dateStr.")

        // Current device date (not used further).
        val cal = Calendar.getInstance().time

        // Logging.
        log("`parseDateString():` Constructing `LocalDate` from `dateStr`.")

        // Parse into a LocalDate object.
        val ld = LocalDate.parse(dateStr)

        // Derive the Date from this.
        log("`parseDateString():` Forming `Date` from system default timezone and `LocalDate`.")
        // LocalDate.parse accepts only ISO yyyy-MM-dd text and throws DateTimeParseException for
        // anything else, including a blank string, which is why callers check isNotBlank first.
        // The result is midnight in the device zone. On a device at UTC+2 that instant is 22:00
        // UTC on the previous day. Converting it back with the same zone restores the same
        // LocalDate.
        val returnDate = Date.from(ld.atStartOfDay(ZoneId.systemDefault()).toInstant())

        // Logging.
        log("`parseDateString():` Completed. Extracted a Date of $returnDate.")

        // Return the final Date data.
        return returnDate
    }

    /**
     * This function sends the result code, the serialized [job] and the [editing] flag as a fragment result, then
     * dismisses this dialog.
     */
    fun sendResult(
        resultCode: Int,
        job: Job?,
        editing: Boolean?,
    ) {

        // Logging.
        log("`sendResult():` Executing. Result code = $resultCode")

        // Serialize `job` to a string.
        val jobString = Json.encodeToString<Job?>(job)

        // Construct the result bundle.
        val result = bundleOf(
            "resultCode" to resultCode,
            "job" to jobString,
            "editing" to editing
        )

        // Post the result.
        setFragmentResult("2131361796", result)

        // Logging.
        log("`sendResult():` Completed. Dismissing this `DialogFragment` instance.")

        // Dismiss this fragment instance.
        dismiss()
    }

    /**
     * This function validates the entered name, description, location and dates. If all are valid, the Job passed
     * in the arguments is populated with them and returned through [sendResult].
     */
    fun attemptJobCreation() {

        // Logging.
        log("`attemptJobCreation():` Executing.")

        // Ensure that a non-null argument was provided. Otherwise, terminate the function.
        if (arguments == null) {

            // Logging.
            log("`attemptJobCreation():` Null arguments received. Terminating the Dialog.")

            // Return a cancelled result to the caller.
            sendResult(Activity.RESULT_CANCELED, null, null)

            // Return from the function.
            return
        }

        // Logging.
        log("`attemptJobCreation():` Attempting argument extraction.")

        // Pull down the pre-existent Job instance.
        val jobInstance = Json.decodeFromString<Job>(requireArguments().getString("Job")!!)

        // Retrieve as a boolean whether the user intends to switch to editing mode.
        val editingBool = requireArguments().getBoolean("Editing?")



        // --> VALIDATE EACH STRING
        // Logging.
        log("`attemptJobCreation():` Calling `jobStringValidation()`.")

        // Validate the name, description and location.
        val returnValue = jobStringValidation(
            _createJobVM.name.value!!,
            _createJobVM.description.value!!,
            _createJobVM.location.value!!,
        )



        // --> VALIDATE THE MEANINGFULNESS OF THE INSPECT, DUE, AND COMPLETE DATES
        // Logging.
        log("`attemptJobCreation():` Calling `jobDateValidation()`.")

        // Any of these may be null.
        val dueDate = _createJobVM.dueDate.value
        // Both validations always run, because the date check does not depend on the string
        // result. A name error and a date error can therefore each raise their own Toast in one
        // attempt.
        val completeDate = _createJobVM.completeDate.value
        val inspectDate = _createJobVM.inspectDate.value

        // Compare the dates.
        val dateBool = jobDateValidation(dueDate, completeDate, inspectDate)



        // --> POPULATE THE Job INSTANCE IFF BOTH THE STRINGS AND DATES ARE VALID
        if (returnValue && dateBool) {

            // Logging.
            log("`attemptJobCreation():` Valid Job name and dates. Populating new Job instance.")

            // Parse name, description, location and link state into the Job.
            jobInstance.name = _createJobVM.name.value!!
            // This runs only after both validations pass. These !! reads rely on the fields having
            // been filled during initialization.
            jobInstance.description = _createJobVM.description.value!!
            jobInstance.location = _createJobVM.location.value!!
            // linkedState must be non-null here, as it is set from job.isLinked when the dialog is
            // first initialized.
            jobInstance.isLinked = _createJobVM.linkedState.value!!

            // --> EXTRACT AND INSERT DATE STRINGS
            // If the due date is non-null...
            if (_createJobVM.dueDate.value != null) {

                // Logging.
                log("`attemptJobCreation():` Non-null `dueDate` received (${_createJobVM.dueDate.value}).")

                // Convert the Date to a LocalDate via an Instant.
                log("`attemptJobCreation():` Converting `dueDate` from a `Date` to an `Instant`.")
                // This is the inverse of parseDateString. Any time of day carried by the picked
                // Date is dropped, and only the local calendar date is stored. The round trip
                // gives the same string only while the system default zone is unchanged between
                // load and save.
                val ld = _createJobVM.dueDate.value!!.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

                // Logging.
                log("`attemptJobCreation():` Populating `job.dueDate` with $ld in ISO_LOCAL_DATE format.")

                // Store to the timestamp String object in ISO_8601.
                jobInstance.dueDate = ld.format(DateTimeFormatter.ISO_LOCAL_DATE)

            // Otherwise, clear the stored date.
            } else {

                // Logging.
                log("`attemptJobCreation():` Null `dueDate` received.")

                // Enter a blank timestamp.
                jobInstance.dueDate = ""
            }

            // If the completion date is non-null...
            if (_createJobVM.completeDate.value != null) {

                // Logging.
                log("`attemptJobCreation():` Non-null `completeDate` received (${_createJobVM.completeDate.value}).")

                // Convert the Date to a LocalDate via an Instant.
                log("`attemptJobCreation():` Converting `completeDate` from a `Date` to an `Instant`.")
                // Same conversion as the due date. A null completion date is stored as an empty
                // string instead.
                val ld = _createJobVM.completeDate.value!!.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

                // Logging.
                log("`attemptJobCreation():` Populating `job.completionDate` with $ld in ISO_LOCAL_DATE format.")

                // Store to the timestamp String object in ISO_8601.
                jobInstance.completionDate = ld.format(DateTimeFormatter.ISO_LOCAL_DATE)

            // Otherwise, clear the stored date.
            } else {

                // Logging.
                log("`attemptJobCreation():` Null `completionDate` received.")

                // Enter a blank timestamp.
                jobInstance.completionDate = ""
            }

            // If the inspect date is non-null...
            if (_createJobVM.inspectDate.value != null) {

                // Logging.
                log("`attemptJobCreation():` Non-null `inspectDate` received (${_createJobVM.inspectDate.value}).")

                // Convert the Date to a LocalDate via an Instant.
                log("`attemptJobCreation():` Converting `inspectDate` from a `Date` to an `Instant`.")
                // Same conversion for the inspection date, and a null value is likewise stored as
                // an empty string.
                val inspectLd = _createJobVM.inspectDate.value!!.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

                // Logging.
                log("`attemptJobCreation():` Populating `job.inspectionDate` with $inspectLd in ISO_LOCAL_DATE format.")

                // Store to the timestamp String object in ISO_8601.
                jobInstance.inspectionDate = inspectLd.format(DateTimeFormatter.ISO_LOCAL_DATE)

            // Otherwise, clear the stored date.
            } else {

                // Logging.
                log("`attemptJobCreation():` Null `inspectionDate` received.")

                // Enter a blank timestamp.
                jobInstance.inspectionDate = ""
            }

            // Logging.
            log("`attemptJobCreation():` Calling `sendResult()`.")

            // Return the Job to the caller.
            sendResult(Activity.RESULT_OK, jobInstance, editingBool)

        // Otherwise do not close the dialog, allowing for further user edits.
        } else {

            // Logging.
            log("`attemptJobCreation():` Invalid Job name/dates. Returning from the function.")
        }

        // Logging.
        log("`attemptJobCreation():` Completed.")
    }

    /**
     * This function validates the [name], [description] and [location] strings in turn, showing a Toast with the
     * first error found. Returns whether all three are valid.
     */
    private fun jobStringValidation(
        name: String,
        description: String,
        location: String,
    ): Boolean {

        // Logging.
        log("`jobStringValidation():` Commenced.")

        // --> VALIDATE THE NAME
        log("`jobStringValidation():` Calling `validateObjectNameWithBrackets($name)`.")
        // Name codes follow the logged meanings: 0 valid, 1 blank, 2 too long, 3 illegal
        // characters, and anything else invalid. The first failing field stops validation, so only
        // one Toast is shown.
        var errorMessage = when (DisplayFormat.validateName(name)) {
            0 -> {
                log("`jobStringValidation():` Valid Name.")
                ""
            }
            1 -> {
                log("`jobStringValidation():` Blank Name.")
                getString(R.string.FCJ_blankNameWarning)
            }
            2 -> {
                log("`jobStringValidation():` Long Name.")
                getString(R.string.FCJ_longNameWarning)
            }
            3 -> {
                log("`jobStringValidation():` Illegal Name.")
                getString(R.string.FCJ_illegalNameWarning)
            }
            else -> {
                log("`jobStringValidation():` Invalid Name.")
                getString(R.string.FCJ_invalidNameWarning)
            }
        }
        if (errorMessage.isNotBlank()) {
            log("`jobStringValidation():` Displaying returned error message to the user.")
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            log("`jobStringValidation():` Returning false.")
            return false
        }

        // --> VALIDATE THE DESCRIPTION
        log("`jobStringValidation():` Calling `validateStandardCharset($description)))`.")
        // Only code 3 gets its own message, and every other non-zero code gets the generic one.
        // errorMessage is still empty here, because a name error would have returned already.
        when (DisplayFormat.validateTagText(description)) {
            0 -> log("`jobStringValidation():` Valid Description.")
            3 -> {
                log("`jobStringValidation():` Illegal Description.")
                errorMessage = getString(R.string.FCJ_illegalDescWarning)
            }
            else -> {
                log("`jobStringValidation():` Invalid Description.")
                errorMessage = getString(R.string.FCJ_invalidDescWarning)
            }
        }
        if (errorMessage.isNotBlank()) {
            log("`jobStringValidation():` Displaying returned error message to the user.")
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            log("`jobStringValidation():` Returning false.")
            return false
        }

        // --> VALIDATE THE LOCATION
        log("`jobStringValidation():` Calling `validateStandardCharset($location)`.")
        // Same code handling as the description. The final result depends only on whether this
        // step set a message.
        when (DisplayFormat.validateTagText(location)) {
            0 -> log("`jobStringValidation():` Valid Location.")
            3 -> {
                log("`jobStringValidation():` Illegal Location.")
                errorMessage = getString(R.string.FCJ_illegalLocWarning)
            }
            else -> {
                log("`jobStringValidation():` Invalid Location.")
                errorMessage = getString(R.string.FCJ_invalidLocWarning)
            }
        }
        // True only when all three fields passed. Every false path has already shown exactly one
        // Toast.
        return if (errorMessage.isBlank()) {
            log("`jobStringValidation():` Returning true.")
            true
        } else {
            log("`jobStringValidation():` Displaying returned error message to the user.")
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            log("`jobStringValidation():` Returning false.")
            false
        }
    }

    /**
     * This function checks that the inspection date is not before the due date, the completion date or the current
     * device date, showing a Toast on the first failure. Returns whether the dates are valid.
     */
    private fun jobDateValidation(
        dueDate: Date?,
        completeDate: Date?,
        inspectDate: Date?,
    ): Boolean {

        // Logging.
        log("`jobDateValidation():` Commenced.")

        // Inspection must not precede the due date.
        if (dueDate != null && inspectDate != null) {
            log("`jobStringValidation():` `inspect` ($inspectDate) and `due` ($dueDate) non null. Comparing these.")
            // after() is strict, so an inspection date equal to the due date is accepted. With two
            // midnight-based dates, the same calendar day passes and the previous day fails.
            if (dueDate.after(inspectDate)) {
                log("`jobDateValidation():` Error; inspection date was before due date.")
                Toast.makeText(context, getString(R.string.FCJ_inspectBeforeDueWarning), Toast.LENGTH_SHORT).show()
                log("`jobDateValidation():` Returning false.")
                return false
            }
        }

        // Inspection must not precede the completion date.
        if (completeDate != null && inspectDate != null) {
            log("`jobStringValidation():` `inspect` ($inspectDate) and `complete` ($completeDate) non null. Comparing these.")
            // Same strict rule against the completion date. A null completion or inspection date
            // skips this check entirely.
            if (completeDate.after(inspectDate)) {
                log("`jobDateValidation():` Error; inspection date was before completion date.")
                Toast.makeText(context, getString(R.string.FCJ_inspectBeforeCompleteWarning), Toast.LENGTH_SHORT).show()
                log("`jobDateValidation():` Returning false.")
                return false
            }
        }

        // Inspection must not precede the current device date.
        if (inspectDate != null) {
            log("`jobStringValidation():` `inspect` ($inspectDate) non null. Comparing this to current device date..")
            // This compares against midnight of today in the device zone, as parseDateString gives
            // it, so an inspection date of today passes whatever its time of day, and only an
            // earlier day is rejected.
            if (inspectDate.before(parseDateString(LocalDate.now().toString()))) {
                log("`jobDateValidation():` Error; inspection date was before current device date.")
                Toast.makeText(context, getString(R.string.FCJ_inspectBeforeCurrentDate), Toast.LENGTH_SHORT).show()
                log("`jobDateValidation():` Returning false.")
                return false
            }
            // With an inspection date present, all three checks have passed by this point.
            log("`jobDateValidation():` Returning true.")
            return true
        }

        // Without an inspection date there is nothing to compare, so any due and completion dates
        // are accepted.
        log("`jobDateValidation():` Returning true.")
        return true
    }



    // [FUNCTIONS] Enclosed logging function & companion object.
    fun log(message: String) {
        // Each call looks up the logger for this class and tags the message with its simple name.
        BugReporter.writeLog(message, CreateJobDialog::class.simpleName, getLogger(CreateJobDialog::class.java))
    }

    companion object
}
