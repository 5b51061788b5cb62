package app.evrevex

import androidx.lifecycle.ViewModel

/**
 * Holder for list data kept in a ViewModel.
 */
class ListStateHolder : ViewModel() {

    /**
     * Plain list, not LiveData; edits notify no observer, and the same id can be added twice.
     */
    var selectedJobIds      = mutableListOf<String>()
}
