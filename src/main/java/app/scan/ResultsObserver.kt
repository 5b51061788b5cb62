package app.scan

import androidx.lifecycle.Observer
import app.evrevex.RenvaRelVM
import com.lordatec.torqapp.relationships.ResultComponentOTM

/**
 * Forwards the readings of the selected target into [RenvaRelVM.resultsMediator].
 */
class ResultsObserver(private val vm: RenvaRelVM) : Observer<List<ResultComponentOTM>> {
    override fun onChanged(value: List<ResultComponentOTM>?) {
        vm.resultsMediator.value = value
    }
}
