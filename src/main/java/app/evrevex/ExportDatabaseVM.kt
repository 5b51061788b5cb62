package app.evrevex

import androidx.lifecycle.ViewModel

/** ViewModel of ExportDatabaseDF; only its viewModelScope is used (to run the export). */
class ExportDatabaseVM : ViewModel()
