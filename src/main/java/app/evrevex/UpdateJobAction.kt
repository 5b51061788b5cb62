package app.evrevex

import com.lordatec.torqapp.entity.Job

/**
 * Suspending; hands the job straight to jobDao.update, nothing else changes.
 */
suspend fun RenvaRelVM.updateJob(job: Job) {
    repository.jobDao.update(job)
}
