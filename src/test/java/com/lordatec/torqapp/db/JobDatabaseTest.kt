/*
 * Runs RenvaRelVM and JobRepository against the app's Room database under Robolectric. Writes go
 * through the view model or the DAOs, and results are checked through LiveData relations. Room
 * fills LiveData on its own threads, so await observes a relation and drains the main looper until
 * a check accepts the latest value. After each test, closeDatabase removes the observers that
 * await kept, closes the database and sets JobDatabase's static INSTANCE back to null.
 */
package com.lordatec.torqapp.db

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import org.robolectric.RuntimeEnvironment
import app.evrevex.RenvaRelVM
import app.repository.JobRepository
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobDatabaseTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every observer that await adds, with its LiveData, so that closeDatabase can remove them
     * all.
     */
    private val observed = mutableListOf<Pair<LiveData<*>, Observer<Any?>>>()

    /** Observes [data] until it holds a value that [check] accepts; Room computes on its own threads. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> await(data: LiveData<T>, check: (T) -> Boolean): T {
        var last: T? = null
        val observer = Observer<Any?> { last = it as T }
        (data as LiveData<Any?>).observeForever(observer)
        observed.add(data to observer)
        // Waits up to 30 s, draining the main looper, where LiveData delivers, then sleeping 5 ms
        // on each pass.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first observed value the check accepts; a value that fails the check
            // keeps the loop going.
            last?.let { if (check(it)) return it }
            Thread.sleep(5)
        }
        fail("LiveData never reached the expected value; last: $last")
        // fail returns no value of type T, so the throw gives the function its result type.
        throw AssertionError()
    }

    private fun count(table: String): Int =
        JobDatabase.getDatabase(app).openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use {
            it.moveToFirst(); it.getInt(0)
        }

    @After
    fun closeDatabase() {
        observed.forEach { (data, observer) -> data.removeObserver(observer) }
        JobDatabase.getDatabase(app).close()
        // Clears the static INSTANCE field by reflection; secondOpenFindsWhatTheFirstWrote calls
        // this mid-test before opening the database again.
        JobDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun insertUpdateAndReadBackThroughViewModel() {
        val vm = RenvaRelVM(app)
        val jobs = vm.getJobRelations()
        // Waits for the empty start, so each write below shows up as a change in an observed
        // relation.
        await(jobs) { it.isEmpty() }

        val job = Job("Bridge")
        vm.insertJob(job)
        // Each write is confirmed by waiting for the relation to show it, not by a single read.
        await(jobs) { it.singleOrNull()?.job == job }
        job.location = "Pier 4"
        vm.updateJob(job)
        await(jobs) { it.single().job.location == "Pier 4" }

        val target = Target(job.uuid, 7).apply { name = "Flange" }
        vm.insertTarget(target)
        await(jobs) { it.single().targets.singleOrNull()?.target == target }
        target.gaugeTarget = 120.0
        vm.updateTarget(target)
        await(jobs) { it.single().targets.single().target.gaugeTarget == 120.0 }

        // As PeakMeasureF stores a received result: the reading, then its components.
        val result = Result().apply { targetUUID = target.targetUUID; peakGauge = 121.5 }
        val component = Component(result.resultUUID).apply { serial = "SN1" }
        // The two inserts run as separate coroutines; the wait below holds until the Result
        // appears with its one Component.
        vm.viewModelScope.launch { vm.insertReading(result) }
        vm.viewModelScope.launch { vm.insertComponents(listOf(component)) }
        val reading = await(jobs) { it.single().targets.single().results.singleOrNull()?.components?.size == 1 }
            .single().targets.single().results.single()
        assertEquals(result, reading.result)
        assertEquals(component, reading.components.single())

        // The same reading must come back through the Target lookup, the Job's observed targets
        // and the results mediator.
        val byTarget = await(vm.repository.getTargetTorqueOTMForTargetId(target.targetUUID)) { it.isNotEmpty() }
        assertEquals(reading, byTarget.single().results.single())
        vm.observeTargetsFor(job.uuid)
        assertEquals(job, await(vm.jobFetchState) { it.isNotEmpty() }.single().job)
        vm.getReadingRelationsWithParentID(target.targetUUID)
        assertEquals(reading, await(vm.resultsMediator) { it.isNotEmpty() }.single())
        // One Result is stored, and the schema version the repository reports is 1.
        assertEquals(1, vm.repository.getResultCount())
        assertEquals(1, vm.repository.getDatabaseVersion())
    }

    @Test
    fun deletesCascadeAndRemoveReadingsByIdAndParent() {
        val vm = RenvaRelVM(app)
        val dao = vm.repository
        val job = Job("Plant")
        val target = Target(job.uuid, 1)
        // Three Results under one Target, each given one Component just below.
        val results = List(3) { Result().apply { targetUUID = target.targetUUID } }
        runBlocking {
            dao.jobDao.insert(job)
            dao.targetDao.insert(target)
            results.forEach { dao.readingDao.insert(it); dao.componentDao.insert(Component(it.resultUUID)) }
        }
        val jobs = vm.getJobRelations()
        fun readings(list: List<JobTargetOTM>) = list.single().targets.single().results.map { it.result.resultUUID }
        await(jobs) { it.isNotEmpty() && readings(it).size == 3 }

        vm.deleteReadingsWithId(results[0].resultUUID)
        // Deleting results[0] by id leaves the other two UUIDs and takes its Component too: 3 − 1
        // = 2 rows.
        assertEquals(results.drop(1).map { it.resultUUID }.toSet(), await(jobs) { readings(it).size == 2 }.let { readings(it).toSet() })
        assertEquals(2, count("components_table"))
        vm.deleteReadingsWithParentID(target.targetUUID)
        await(jobs) { readings(it).isEmpty() }
        // Deleting by parent removes every Result of the Target and all their Components.
        assertEquals(0, count("components_table"))

        // One Result and one Component are written back, so the Job delete has something to
        // cascade through.
        runBlocking { dao.readingDao.insert(results[0]); dao.componentDao.insert(Component(results[0].resultUUID)) }
        vm.deleteJobsWithId(job.uuid)
        await(jobs) { it.isEmpty() }
        // The Job delete leaves all three child tables empty; each table name serves as the
        // assertion message.
        listOf("targets_table", "readings_table", "components_table").forEach { assertEquals(it, 0, count(it)) }
    }

    @Test
    fun secondOpenFindsWhatTheFirstWrote() {
        val job = Job("Kept", true)
        // Written through one repository, and then the database is closed and its instance
        // cleared.
        runBlocking { JobRepository(app).jobDao.insert(job) }
        closeDatabase()
        // The job_database file exists on disk, so the second repository reads from it.
        assertTrue(app.getDatabasePath("job_database").isFile)

        val again = JobRepository(app).jobDao.observeAllJobTargets()
        assertEquals(job, await(again) { it.isNotEmpty() }.single().job)
    }

    @Test
    fun insertingAStoredUuidAgainIsIgnored() {
        val repository = JobRepository(app)
        val job = Job("First")
        // Same UUID, different name: the second insert must not replace the first.
        val copy = Job("Second").apply { uuid = job.uuid }
        runBlocking {
            repository.jobDao.insert(job)
            repository.jobDao.insert(copy)
        }
        // The stored name stays First.
        assertEquals("First", await(repository.jobDao.observeAllJobTargets()) { it.isNotEmpty() }.single().job.name)
    }
}
