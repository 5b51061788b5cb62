/*
 * Shows the platform date picker, starting on a date passed in as milliseconds or on today, and
 * posts the picked date or a cancellation as a fragment result. The result key is read from the
 * arguments in onCreateDialog, so sendResult relies on that method having run first. Both
 * onDateSet and onCancel end in sendResult, which bundles a result code with a nullable
 * millisecond value and then dismisses.
 */
package app.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.conversion.BugReporter
import org.slf4j.LoggerFactory.getLogger
import java.util.Calendar
import java.util.Date

/**
 * __DialogFragment class__. Basic date picker that, when dismissed, sends its result as a
 * fragment result under [requestKey].
 *
 * @property requestKey `requestKey` read from the arguments, under which the result is sent.
 */
internal class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    fun log(message: String) = BugReporter.writeLog(
        message,
        DatePickerDialogFragment::class.simpleName,
        getLogger(DatePickerDialogFragment::class.java)
    )

    /**
     * Stays 0 until onCreateDialog reads "requestKey". getInt also returns 0 when that key is
     * missing, in which case the result goes out under "0".
     */
    private var requestKey = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")

        // Use current date as default date in the picker
        val calendar = Calendar.getInstance()

        if (arguments != null) {
            log("`onViewCreated():` Non-null arguments received. Attempting to extract these.")

            requestKey = requireArguments().getInt("requestKey")

            // Only a present "Date" entry replaces today. The Long is treated as epoch
            // milliseconds and set on the Calendar through a Date.
            if (requireArguments().containsKey("Date")) {
                requireArguments().getLong("Date").also {
                    log("`onViewCreated():` Converting `Date` Long to an equivalent `Calendar`.")

                    Date().also { time -> time.setTime(it) }.also { date -> calendar.setTime(date) }
                }
            }
        }

        log("`onCreateDialog():` Instantiating `DatePickerDialog`.")
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
        // adjustment is made.
        val dialog = DatePickerDialog(
            requireActivity(),
            this,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH])

        log("`onCreateDialog():` Instantiating & binding a custom `cancel listener` to `DatePickerDialog`.")
        // Cancellation goes to a DialogCancelListener and key events to a DialogKeyListener, each
        // handed this fragment.
        dialog.setOnCancelListener(DialogCancelListener(this))
        dialog.setOnKeyListener(DialogKeyListener(this))

        return dialog
    }

    fun sendResult(resultCode: Int, date: Long?) {
        log("`sendResult():` Executing. Result code = $resultCode")

        // On cancel "date" is null, so a receiver must check "resultCode" before reading it.
        setFragmentResult(requestKey.toString(), bundleOf("resultCode" to resultCode, "date" to date))
        log("`sendResult():` Completed.")
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")
        log("`onCancel():` Dismissing the inflated `DatePickerDF` instance.")
        sendResult(Activity.RESULT_CANCELED, null)
        log("`onCancel():` Completed.")
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        log("`onDateSet():` Executing.")
        log("`onDateSet():` Instantiating `Calendar` with the supplied date.")
        // A fresh Calendar keeps the current time of day and default time zone, and only year,
        // month and day are replaced. The millisecond value therefore includes the clock time of
        // the pick. For example, a pick made at 15:30 yields the chosen day at 15:30.
        Calendar.getInstance().also {
            it[Calendar.YEAR] = year
            it[Calendar.MONTH] = month
            it[Calendar.DAY_OF_MONTH] = dayOfMonth

            log("`onDateSet():` Completed. Transmitting ${it.timeInMillis} through `sendResult(OK)`.")
            sendResult(Activity.RESULT_OK, it.timeInMillis)
        }
    }

    companion object
}
