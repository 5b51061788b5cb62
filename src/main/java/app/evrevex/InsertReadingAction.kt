package app.evrevex

import com.lordatec.torqapp.entity.Result

/**
 * A Result entity is stored through readingDao; call from a coroutine.
 */
suspend fun RenvaRelVM.insertReading(result: Result) {
    repository.readingDao.insert(result)
}
