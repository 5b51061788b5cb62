package app.conversion

import android.app.Activity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the jobs of [transfer], with their targets, results and components, to
 * filesDir/Room_csv/Results.csv in the layout that [DatabaseTransfer.launchImportCoroutine] reads:
 * the database version, then for each of the four sections a blank row, the column titles and one
 * row per entity. Every field is quoted, with a quote inside a field doubled. Reports RESULT_OK
 * to [DatabaseTransfer.database] once the file is written.
 */
suspend fun ExportCoroutine(transfer: DatabaseTransfer) {
	transfer.log("`ExportCoroutine()`: Executing.")
	withContext(Dispatchers.IO) {
		val directory = File(transfer.activityRef.get()!!.filesDir, "Room_csv")
		directory.mkdirs()
		File(directory, "Results.csv").bufferedWriter().use { writer ->
			fun writeRow(fields: Array<String>) =
				writer.write(fields.joinToString(",") { "\"" + it.replace("\"", "\"\"") + "\"" } + "\n")
			val targets = transfer.jobTargetLinks.flatMap { it.targets }
			val results = targets.flatMap { it.results }

			writeRow(arrayOf("1")) // Database version (JobDatabase version 1).
			writeRow(arrayOf(" "))
			writeRow(transfer.jobColumnTitles)
			transfer.jobTargetLinks.forEach { writeRow(it.job.toStringArray()) }
			writeRow(arrayOf(" "))
			writeRow(transfer.targetColumnTitles)
			targets.forEach { writeRow(it.target.toStringArray()) }
			writeRow(arrayOf(" "))
			writeRow(transfer.readingColumnTitles)
			results.forEach { writeRow(it.result.toStringArray()) }
			writeRow(arrayOf(" "))
			writeRow(transfer.componentColumnTitles)
			results.forEach { it.components.forEach { component -> writeRow(component.toStringArray()) } }
		}
	}
	transfer.log("`ExportCoroutine()`: File written. Calling `sendResult(OK)`.")
	withContext(Dispatchers.Main) { transfer.database?.sendResult(Activity.RESULT_OK) }
}
