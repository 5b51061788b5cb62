package app.evrevex

import androidx.lifecycle.ViewModel
import app.conversion.DatabaseTransfer

/**
 * ViewModel of ExportDatabaseDF. Its viewModelScope runs the export, and [transfer] keeps that
 * export for the dialog that is rebuilt after a rotation.
 */
class ExportDatabaseVM : ViewModel() {
    var transfer: DatabaseTransfer? = null
}
