/*
 * Drives the job browser's Create button through the real dialog under Robolectric and checks the
 * jobs that reach the browser's view model. Each test opens the browser with BrowserFlow, which
 * also accepts the protocol warning. It then opens the dialog with openCreateJob and submits it
 * with type, which both fills the name field and presses Accept. Saved jobs are read back from the
 * view model's job relations. Room writes on its own threads, so every check on those jobs goes
 * through waitFor.
 */
package app.dialog

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import com.lordatec.torqapp.R
import com.lordatec.torqapp.browser.BrowserFlow
import com.lordatec.torqapp.browser.BrowserFlow.row
import com.lordatec.torqapp.browser.BrowserFlow.tap
import com.lordatec.torqapp.browser.BrowserFlow.waitFor
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.relationships.JobTargetOTM
import com.lordatec.torqapp.ui.fragment.RenvaRelF
import java.text.DateFormat
import java.time.LocalDate
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Creating a Job from the job browser's Create button, as a user does. */
@RunWith(RobolectricTestRunner::class)
class CreateJobDialogTest {

    private fun RenvaRelF.openCreateJob(): CreateJobDialog {
        tap(binding.FJBABCreate)
        // The fragment manager adds the dialog asynchronously, so the lookup waits until a
        // fragment of the right type exists under "df_create_job" before the cast below.
        waitFor { parentFragmentManager.findFragmentByTag("df_create_job") is CreateJobDialog }
        return parentFragmentManager.findFragmentByTag("df_create_job") as CreateJobDialog
    }

    /** Types [text] into [field] and moves the focus away, as InputFocusListener expects. */
    private fun CreateJobDialog.type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        tap(binding.fCJABAccept)
    }

    /**
     * orEmpty turns a not-yet-loaded relations list into an empty one, so checks inside waitFor
     * see no jobs rather than failing on null.
     */
    private fun RenvaRelF.jobs() = _renvaRelVM.getJobRelations().value.orEmpty().map { it.job }

    @Test
    fun blankJobNameIsRefusedWithItsMessage() {
        val (_, browser) = BrowserFlow.open()
        val dialog = browser.openCreateJob()

        dialog.type(dialog.binding.fCJETNameValue, "")

        assertEquals(browser.getString(R.string.FCJ_blankNameWarning), ShadowToast.getTextOfLatestToast())
        // The refused submit leaves the same dialog instance registered, so the second type call
        // below reuses it, and its valid name produces the job.
        assertSame(dialog, browser.parentFragmentManager.findFragmentByTag("df_create_job"))
        dialog.type(dialog.binding.fCJETNameValue, "Bridge")
        waitFor { browser.jobs().any { it.name == "Bridge" } }
    }

    @Test
    fun pickedDueDateReachesTheFormAndTheJob() {
        val (_, browser) = BrowserFlow.open()
        val dialog = browser.openCreateJob()

        tap(dialog.binding.fCJTVDueDateValue)
        val picker = dialog.childFragmentManager.findFragmentByTag("datePicker") as DatePickerDialogFragment
        (picker.requireDialog() as DatePickerDialog).apply {
            // Calendar months count from zero, so JANUARY here and the ISO "2030-01-15" expected
            // below describe the same day.
            updateDate(2030, Calendar.JANUARY, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        BrowserFlow.idle()

        val picked = Calendar.getInstance().apply { set(2030, Calendar.JANUARY, 15) }.time
        // The form shows the date in the default locale's DateFormat; the time of day that
        // getInstance leaves in the Calendar does not matter, because only the date is formatted.
        assertEquals(DateFormat.getDateInstance().format(picked), dialog.binding.fCJTVDueDateValue.text.toString())
        dialog.type(dialog.binding.fCJETNameValue, "Dated")
        waitFor { browser.jobs().any { it.name == "Dated" } }
        assertEquals("2030-01-15", browser.jobs().single { it.name == "Dated" }.dueDate)
    }

    @Test
    fun editingAJobDueForInspectionTodaySavesItsNewName() {
        val (_, browser) = BrowserFlow.open()
        val today = LocalDate.now().toString()
        browser._renvaRelVM.insertJob(Job("Bridge").apply { inspectionDate = today })
        waitFor { browser.jobs().any { it.name == "Bridge" } }
        // Tapping the row selects Bridge before Create is pressed; the index is looked up by name
        // rather than assumed.
        tap(row(browser, browser.jobAdapter.items!!.indexOfFirst { (it as JobTargetOTM).job.name == "Bridge" }))
        val dialog = browser.openCreateJob()

        dialog.type(dialog.binding.fCJETNameValue, "Bridge 2")
        // The wait only ends on a job named Bridge 2 that still carries today's inspection date,
        // so a save that dropped that date would time out.
        waitFor { browser.jobs().any { it.name == "Bridge 2" && it.inspectionDate == today } }
    }
}
