package app.conversion

import android.content.Context
import android.net.Uri
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.relationships.JobTargetOTM
import dialog.BaseDialogFragment
import app.repository.JobRepository
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.slf4j.LoggerFactory.getLogger

/**
 * Manages database import.
 *
 * @param activityRef Reference to [Activity] for [ContentResolver] acquisition.
 */
class DatabaseTransfer(
	val activityRef: WeakReference<Context>,
	val scope: CoroutineScope
) {

	/**
	 * [kotlinx.coroutines.Job] cancelled by [cancel] and upon an import failure.
	 */
	var job: kotlinx.coroutines.Job = kotlinx.coroutines.Job()
	val jobTargetLinks = mutableListOf<JobTargetOTM>()
	lateinit var uri: Uri
	lateinit var jobRepo: JobRepository
	var database: BaseDialogFragment? = null
	var processedRows = 0

	fun cancel() {

		log("`cancel()`: Executing.")
		job.cancel()
		log("`cancel()`: Completed.")
	}

	//Writes `message` to the logger of this class.
	fun log(message: String) {
		BugReporter.writeLog(message, DatabaseTransfer::class.simpleName, getLogger(DatabaseTransfer::class.java))
	}

	lateinit var jobColumnTitles: Array<String>
	lateinit var targetColumnTitles: Array<String>
	lateinit var readingColumnTitles: Array<String>
	lateinit var componentColumnTitles: Array<String>

	suspend fun launchImportCoroutine() {

		log("`launchImportCoroutine()`: Executing.")

		log("`launchImportCoroutine()`: Extracting parent `Activity` `ContentResolver`")
		// A collected context gives null here, and the import then reads nothing.
		val contentResolver = activityRef.get()?.contentResolver
		log("`launchImportCoroutine()`: Opening `InputStream` on $uri")
		contentResolver?.let {_contentResolver ->

			@Suppress("SpellCheckingInspection")
			_contentResolver.openInputStream(uri)?.use {_input ->

				log("`launchImportCoroutine()`: Initializing `BufferedReader` in preparation for file reading.")
				@Suppress("SpellCheckingInspection", "UNUSED_EXPRESSION")
				BufferedReader(InputStreamReader(_input)).use {
					// Closing the reader also closes the stream it wraps. A refused row (which cancels
					// the job) or an unreadable one ends the transaction with an exception, and that
					// undoes the emptying and every row already inserted.
					jobRepo.runInTransaction {
						importRows(it)
						if(job.isCancelled) throw CancellationException()
					}
				}
				log("`launchImportCoroutine()`: Returned from `BufferedReader` instance.")
			}
		}

		log("`launchImportCoroutine()`: Completed.")
	}

	private suspend fun importRows(bufferedReader: BufferedReader) {
		// Matches only after quotes are stripped, so a row of exactly " " or a quoted single space
		// counts as blank. An empty line does not match and is parsed as an object row.
		val blankRegex = " " //Content of a blank row.
		var previousInstantiation: String?

		//Number of blank rows read, specifies type of object being parsed. 1: `Job`; 2: `Target`; 3: `Reading`; 4: `Component`.
		var counter = 0

		try {previousInstantiation = bufferedReader.readLine()} catch(e: IOException) {
			log("`launchImportCoroutine()`: An I/O error has occurred, throwing `IOException` $e. Cancelling.")
			job.cancel(null)
			return
		}

		if(previousInstantiation == null) {
			log("`launchImportCoroutine()`: Incompatible file detected (null first line). Cancelling.")
			job.cancel(null)
			return
		}

		// Removes the first and last characters before parsing, so a first line of "12" gives 12.
		// A line of one character or none throws IndexOutOfBoundsException, and a line of exactly
		// two characters leaves an empty string that throws NumberFormatException.
		val dbVersion = try {previousInstantiation.substring(1, previousInstantiation.length - 1).toInt()}
		catch(e: IndexOutOfBoundsException) {log("`launchImportCoroutine()`: Insufficient length db version String, throwing `IndexOutOfBoundsException` $e. Cancelling."); job.cancel(null); return}
		catch(e: NumberFormatException) {log("`launchImportCoroutine()`: Non-numeric db version extracted, throwing `NumberFormatException` $e. Cancelling."); job.cancel(null); return}
		if(dbVersion > jobRepo.getDatabaseVersion()) {log("`launchImportCoroutine()`: File db version $dbVersion is newer than this application's. Cancelling."); job.cancel(null); return}

		log("`launchImportCoroutine()`: Version accepted. Emptying application database.")
		// Only a file whose version line is accepted empties the database; a row rejected later
		// cancels the import, and the caller's transaction then restores the earlier contents.
		jobRepo.jobDao.deleteAll()

		var line = try {bufferedReader.readLine()} catch(e: IOException) {
			log("`launchImportCoroutine()`: An I/O error has occurred, throwing `IOException` $e. Cancelling.")
			job.cancel(null)
			return
		}

		//`DatabaseTransfer.launchImportCoroutine()`: Parse all provided rows.
		while(line != null) {

			//Eliminate quotation marks.
			val parsedLine = line.replace("\"", "")

			// Fields are split at the commas outside quotes (see splitRow), so a field may contain a
			// comma or a doubled quote.
			when(parsedLine) {

				//Blank row proximity.
				blankRegex -> counter++

				//Object row proximity.
				else -> {val lineItems = splitRow(line)

					//System object row proximity.
					when(counter) {

						//Proximity to `Job` instance.
						1 -> {

							// A title row is skipped only if it matches in field count and text
							// exactly. The title arrays must be assigned before import, because
							// reading an unassigned lateinit throws.
							if(lineItems.contentEquals(jobColumnTitles)) {log("`launchImportCoroutine()`: `Job` column titles detected.")}

							else {

								val parsedJob = Job.fromStringArray(lineItems)
								// Returning here is what stops the loop. Rows already inserted
								// are undone with the rest of the transaction.
								if(parsedJob == null) {log("`launchImportCoroutine()`: Cannot parse $lineItems to `Job`. Cancelling."); job.cancel(null); return}
								jobRepo.jobDao.insert(parsedJob)
							}
						}

						//Proximity to `Target` instance.
						2 -> {

							if(lineItems.contentEquals(targetColumnTitles)) {log("`launchImportCoroutine()`: `Target` column titles detected.")}

							else{

								val parsedTarget = Target.fromStringArray(lineItems)
								if(parsedTarget == null) {log("`launchImportCoroutine()`: Cannot parse $lineItems to `Target`. Cancelling."); job.cancel(null); return}
								jobRepo.targetDao.insert(parsedTarget)
							}
						}

						//Proximity to `Reading` instance.
						3 -> {

							if(lineItems.contentEquals(readingColumnTitles)) {log("`launchImportCoroutine()`: `Result` column titles detected.")}

							else{

								val parsedResult = Result.fromStringArray(lineItems)
								if(parsedResult == null) {log("`launchImportCoroutine()`: Cannot parse $lineItems to `Result`. Cancelling."); job.cancel(null); return}
								jobRepo.readingDao.insert(parsedResult)
							}
						}

						//Proximity to `Component` instance.
						4 -> {

							if(lineItems.contentEquals(componentColumnTitles)) {log("`launchImportCoroutine()`: `Component` column titles detected.")}

							else{

								val parsedComponent = Component.fromStringArray(lineItems)
								if(parsedComponent == null) {log("`launchImportCoroutine()`: Cannot parse $lineItems to `Component`. Cancelling."); job.cancel(null); return}
								jobRepo.componentDao.insert(parsedComponent)
							}
						}

						//Row before the first blank row or after too many blank rows.
						else -> {log("`launchImportCoroutine()`: Incompatible file detected (excessive blank spacing). Cancelling."); job.cancel(null); return}
					}
				}
			}

			line = try {bufferedReader.readLine()} catch(e: IOException) {
				log("`launchImportCoroutine()`: An I/O error has occurred, throwing `IOException` $e. Cancelling.")
				job.cancel(null)
				return
			}
		}
	}

	// Splits a CSV row at the commas outside quotes, drops the enclosing quotes and reads a doubled
	// quote inside a quoted field as one quote.
	private fun splitRow(line: String): Array<String> {
		val items = mutableListOf<String>()
		val item = StringBuilder()
		var quoted = false
		var i = 0
		while(i < line.length) {
			val c = line[i]
			when {
				c == '"' && quoted && i + 1 < line.length && line[i + 1] == '"' -> {item.append('"'); i++}
				c == '"' -> quoted = !quoted
				c == ',' && !quoted -> {items.add(item.toString()); item.setLength(0)}
				else -> item.append(c)
			}
			i++
		}
		items.add(item.toString())
		return items.toTypedArray()
	}

}
