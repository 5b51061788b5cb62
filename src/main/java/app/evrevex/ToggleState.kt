/*
 * Holds two section toggles for tool and target info, both initially shown.
 */
package app.evrevex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToggleState : ViewModel() {
    val toolInfoShown = MutableLiveData(true)
    val targetInfoShown = MutableLiveData(true)
}
