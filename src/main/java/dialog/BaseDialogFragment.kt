package dialog

import androidx.fragment.app.DialogFragment

/**
 * Dialog that a [app.conversion.DatabaseTransfer] reports its outcome to (ExportDatabaseDF and
 * ImportDatabaseDF).
 */
abstract class BaseDialogFragment : DialogFragment() {
    abstract fun sendResult(resultCode: Int)
}
