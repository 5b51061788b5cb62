package app.dialog

import android.view.View
import android.widget.AdapterView

/**
 * The selected position is stored as the gauge direction ID (gaugeDirectionID). Clearing the
 * selection changes nothing.
 */
class GaugeDirectionValueListener(
    private val fragment: CreateTargetDialog
): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>,
        view: View?,
        position: Int,
        l: Long
    ) {
        fragment.log("`gaugeDirectionValue.onChanged():` Executing, storing $position in ViewModel.")
        fragment.createTargetVM.gaugeDirectionID.value = position
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
