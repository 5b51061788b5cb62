/*
 * Runs the CSV export and import of DatabaseTransfer against the app's repository under
 * Robolectric and checks the database before and after. The helper transfer builds a
 * DatabaseTransfer, launches the given coroutine on its scope and waits for the job to finish.
 * allJobs observes the repository's LiveData until a predicate holds, so assertions read settled
 * data. One test exports, deletes everything and imports the file back, expecting equal jobs. The
 * other feeds files the import must refuse, expecting a cancelled job and untouched jobs.
 */
package app.conversion

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.repository.JobRepository
import com.lordatec.torqapp.R
import com.lordatec.torqapp.browser.BrowserFlow.waitFor
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Export to CSV and import back, as ExportDatabaseDF and ImportDatabaseDF run them. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTransferTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val repo = JobRepository(app)
    /**
     * Path the export is expected to write. The round-trip test imports from this file, so it
     * depends on ExportCoroutine using this location under filesDir.
     */
    private val exported = File(app.filesDir, "Room_csv/Results.csv")

    /**
     * Registers a forever observer so the LiveData emits without a lifecycle owner, and keeps only
     * the latest list. It waits until check passes on that list and removes the observer before
     * returning. last!! relies on waitFor returning only after the check held.
     */
    private fun allJobs(check: (List<JobTargetOTM>) -> Boolean): List<JobTargetOTM> {
        val data: LiveData<List<JobTargetOTM>> = repo.jobDao.observeAllJobTargets()
        var last: List<JobTargetOTM>? = null
        val observer = Observer<List<JobTargetOTM>> { last = it }
        data.observeForever(observer)
        waitFor { last?.let(check) == true }
        data.removeObserver(observer)
        return last!!
    }

    /** A transfer set up like the dialogs do, run on a main-thread scope until its job ends. */
    private fun transfer(jobs: List<JobTargetOTM> = emptyList(), uri: Uri? = null,
                         body: suspend (DatabaseTransfer) -> Unit): DatabaseTransfer {
        // SupervisorJob keeps one failed child from cancelling the whole scope, and Main.immediate
        // dispatches on the main thread that Robolectric drives in tests.
        val transfer = DatabaseTransfer(WeakReference(app), CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
        transfer.jobTargetLinks.addAll(jobs)
        transfer.jobRepo = repo
        // uri is set only when one is given, so the export run leaves it unassigned and an import
        // must pass one.
        uri?.let { transfer.uri = it }
        app.resources.apply {
            // Both runs load the column titles from the same string arrays, so export and import
            // use the same headings.
            transfer.jobColumnTitles = getStringArray(R.array.export_job_array)
            transfer.targetColumnTitles = getStringArray(R.array.export_target_array)
            transfer.readingColumnTitles = getStringArray(R.array.export_reading_array)
            transfer.componentColumnTitles = getStringArray(R.array.export_component_array)
        }
        // The Job is stored on the transfer so tests can read isCancelled afterwards. waitFor then
        // holds until the job has completed, whether it finished normally or was cancelled.
        transfer.job = transfer.scope.launch(Dispatchers.Main) { body(transfer) }
        waitFor { transfer.job.isCompleted }
        return transfer
    }

    @Test
    fun exportImportedBackGivesTheSameJobsTargetsResultsAndComponents() {
        // Description and location may hold commas and quotes (validateTagText allows them).
        val job = Job("Bridge").apply { description = "Deck 2, \"east\" side"; location = "Pier 4, Dock"; dueDate = "2027-01-31" }
        val other = Job("Annex", true)
        val target = Target(job.uuid, 3).apply { name = "Flange"; description = "M24, 8.8"; gaugeTarget = 120.5 }
        val second = Target(job.uuid, 4).apply { name = "Cover" }
        val result = Result().apply { targetUUID = target.targetUUID; targetDesc = "M24, 8.8"; peakGauge = 121.25; gaugeLimit = "HIGH" }
        val components = listOf(Component(result.resultUUID).apply { serial = "SN1" }, Component(result.resultUUID).apply { model = "P, 200" })
        runBlocking {
            repo.jobDao.insert(job); repo.jobDao.insert(other)
            repo.targetDao.insert(target); repo.targetDao.insert(second)
            repo.readingDao.insert(result)
            components.forEach { repo.componentDao.insert(it) }
        }
        // Waits until both jobs are visible along with the single result and its two components.
        // before then holds the whole tree the export must reproduce.
        val before = allJobs { it.size == 2 && it.flatMap { j -> j.targets }.flatMap { t -> t.results }.singleOrNull()?.components?.size == 2 }

        assertFalse(transfer(before) { ExportCoroutine(it) }.job.isCancelled)
        // The database is emptied, and allJobs waits for an empty list. The import thus starts
        // from no rows, and the equality check below can only pass through imported data.
        runBlocking { repo.jobDao.deleteAll() }
        allJobs { it.isEmpty() }
        val import = transfer(uri = Uri.fromFile(exported)) { ImportCoroutine(it) }

        assertFalse(import.job.isCancelled)
        // The whole list is compared with equals. Ids, quoted commas and doubles such as 121.25
        // and 120.5 must all survive the CSV round trip unchanged.
        assertEquals(before, allJobs { it.size == 2 && it.flatMap { j -> j.targets }.size == 2 &&
            it.flatMap { j -> j.targets }.flatMap { t -> t.results }.singleOrNull()?.components?.size == 2 })
    }

    @Test
    fun fileThatIsNotAnExportIsRefusedAndLeavesTheJobs() {
        val kept = Job("Kept")
        runBlocking { repo.jobDao.insert(kept) }
        val csv = File(app.filesDir, "other.csv")
        // One quoted job row of eight fields, reused by the second and third texts.
        val jobRow = "\"u\",\"A\",\"\",\"\",\"\",\"\",\"\",\"false\"\n"
        for (text in listOf("Shopping list\neggs, milk\n", "\"2\"\n\" \"\n$jobRow", "\"1\"\n\" \"\n$jobRow\"x\"\n")) {
            // not an export; an export of a newer database version; an export with a broken row
            csv.writeText(text)
            // Each text overwrites the same file before the import runs. The import reports
            // refusal by cancelling its job, and text is passed as the message to name the failing
            // case.
            val import = transfer(uri = Uri.fromFile(csv)) { ImportCoroutine(it) }
            assertTrue(text, import.job.isCancelled)
            // Only kept's uuid may remain after each attempt. A refused import must therefore
            // neither add rows nor remove existing ones.
            assertEquals(text, listOf(kept.uuid), allJobs { true }.map { it.job.uuid })
        }
    }
}
