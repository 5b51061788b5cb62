package app.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import app.dao.ComponentDao
import app.dao.JobDao
import app.dao.ReadingDao
import app.dao.TargetDao
import com.lordatec.torqapp.db.JobDatabase
import com.lordatec.torqapp.relationships.TargetResultOTM
import kotlinx.coroutines.runBlocking

/**
 * Hands out the DAOs of the app's single [JobDatabase].
 */
class JobRepository(application: Application) {

    private val database = JobDatabase.getDatabase(application)

    val jobDao: JobDao = database.jobDao()
    val targetDao: TargetDao = database.targetDao()
    val readingDao: ReadingDao = database.readingDao()
    val componentDao: ComponentDao = database.componentDao()

    /** The target with this UUID, with its readings and their components. */
    fun getTargetTorqueOTMForTargetId(uuid: String): LiveData<List<TargetResultOTM>> = targetDao.getTargetResults(uuid)

    /** Number of stored readings; the query runs on Room's executor while the caller waits. */
    fun getResultCount(): Int = runBlocking { readingDao.count() }

    /** Runs [block] in one database transaction, which is undone if [block] throws. */
    suspend fun <R> runInTransaction(block: suspend () -> R): R = database.withTransaction(block)

    /** Schema version of the open database file. */
    fun getDatabaseVersion(): Int = database.openHelper.readableDatabase.version
}
