package app.renvarel

import android.view.View
import android.view.ViewStub
import android.widget.AdapterView
import android.widget.NumberPicker
import androidx.lifecycle.MutableLiveData
import com.lordatec.torqapp.databinding.SettingsEvoBinding
import com.lordatec.torqapp.databinding.SettingsProBinding
import com.lordatec.torqapp.ui.fragment.SettingsF

/**
 * Binds the settings layout that the `ViewStub` inflated: code 1 for the Protronic layout, any
 * other code for the EvoTorque layout.
 */
class InflateListener(val settingsFragment: SettingsF, val code: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        if (code == 1) settingsFragment.bindingPro = SettingsProBinding.bind(inflated)
        else settingsFragment.bindingEvo = SettingsEvoBinding.bind(inflated)
    }
}

/**
 * The EvoTorque number pickers: 0 target count, 1 cycle count, 2 torque tolerance, 3 batch size.
 * Only the torque tolerance has a tool command; the others are kept in `ToolSettingsVM`.
 */
class ValueChangedListener(val settingsFragment: SettingsF, val code: Int) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        val vm = settingsFragment.toolSettingsVM
        val value = when (code) { 0 -> vm.targetCount; 1 -> vm.cycleCount; 2 -> vm.tolerance; else -> vm.batchSize }
        if (value.value == newVal) return
        settingsFragment.log("`ValueChangedListener($code).onValueChange():` Populating with $newVal.")
        value.value = newVal
        if (code == 2) settingsFragment.evotorqueCM!!.setTorqueTolerance(newVal)
    }
}

/**
 * Base of the settings spinners: a selection that `ToolSettingsVM` already holds (as when an
 * observer calls `setSelection`) sends nothing; any other is stored, then sent to the tool.
 */
abstract class SettingsSpinnerListener(val settingsFragment: SettingsF) : AdapterView.OnItemSelectedListener {
    abstract val value: MutableLiveData<Int>
    abstract fun send(position: Int)

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (value.value == position) return
        settingsFragment.log("`${javaClass.simpleName}.onItemSelected():` Populating with $position.")
        value.value = position
        send(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/** Spinner positions 0 to 3 are the folded measure-mode IDs; the tool takes modes 0, 1, 3 and 5. */
class ProMeasureModeSpinnerListener(f: SettingsF) : SettingsSpinnerListener(f) {
    override val value get() = settingsFragment.toolSettingsVM.measureModeID
    override fun send(position: Int) = settingsFragment.protronicCM!!.setMeasureMode(true, intArrayOf(0, 1, 3, 5)[position])
}

class ProLanguageSpinnerListener(f: SettingsF) : SettingsSpinnerListener(f) {
    override val value get() = settingsFragment.toolSettingsVM.languageID
    override fun send(position: Int) = settingsFragment.protronicCM!!.setLanguage(true, position)
}

class ProDecimalMarkSpinnerListener(f: SettingsF) : SettingsSpinnerListener(f) {
    override val value get() = settingsFragment.toolSettingsVM.decimalMarkID
    override fun send(position: Int) = settingsFragment.protronicCM!!.setDecimalMark(true, position)
}

class ProDisconnectLockSpinnerListener(f: SettingsF) : SettingsSpinnerListener(f) {
    override val value get() = settingsFragment.toolSettingsVM.disconnectLockID
    override fun send(position: Int) = settingsFragment.protronicCM!!.setDisconnectLock(true, position)
}

/** Spinner positions follow R.array.VPS_sleepTimes: 2, 5, 10, 30, 60, 120 and 480 minutes. */
class ProSleepTimeSpinnerListener(f: SettingsF) : SettingsSpinnerListener(f) {
    override val value get() = settingsFragment.toolSettingsVM.sleepTimeID
    override fun send(position: Int) = settingsFragment.protronicCM!!.setSleepTime(true, intArrayOf(2, 5, 10, 30, 60, 120, 480)[position])
}

/** R.array.directions: position 0 is clockwise. */
class EvoDirectionSpinnerListener(f: SettingsF) : SettingsSpinnerListener(f) {
    override val value get() = settingsFragment.toolSettingsVM.direction
    override fun send(position: Int) = settingsFragment.evotorqueCM!!.setDirection(position == 0)
}

/** The tool has no date-format command, so the choice is only kept. */
class EvoDateFormatSpinnerListener(f: SettingsF) : SettingsSpinnerListener(f) {
    override val value get() = settingsFragment.toolSettingsVM.dateFormat
    override fun send(position: Int) {}
}
