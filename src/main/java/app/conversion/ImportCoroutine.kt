package app.conversion

import android.app.Activity
import android.database.SQLException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Runs [DatabaseTransfer.launchImportCoroutine] and reports RESULT_OK to
 * [DatabaseTransfer.database], or RESULT_CANCELED when the import was cancelled or a row could not
 * be read or stored. A dialog that is no longer shown (its Cancel button already reported) gets
 * nothing.
 */
suspend fun ImportCoroutine(transfer: DatabaseTransfer) {
	transfer.log("`ImportCoroutine()`: Executing.")
	var resultCode = Activity.RESULT_OK
	try {
		withContext(Dispatchers.IO) { transfer.launchImportCoroutine() }
	} catch(e: CancellationException) {
		resultCode = Activity.RESULT_CANCELED
	} catch(e: NumberFormatException) {
		transfer.log("`ImportCoroutine()`: Non-numeric field, throwing `NumberFormatException` $e. Cancelling.")
		resultCode = Activity.RESULT_CANCELED
	} catch(e: SQLException) {
		transfer.log("`ImportCoroutine()`: Row rejected by the database, throwing `SQLException` $e. Cancelling.")
		resultCode = Activity.RESULT_CANCELED
	}
	if(transfer.job.isCancelled) resultCode = Activity.RESULT_CANCELED
	transfer.log("`ImportCoroutine()`: Completed with result code $resultCode.")
	withContext(NonCancellable + Dispatchers.Main) {
		transfer.database?.takeIf { it.isAdded }?.sendResult(resultCode)
	}
}
