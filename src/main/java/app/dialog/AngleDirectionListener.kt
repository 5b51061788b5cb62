package app.dialog

import android.view.View
import android.widget.AdapterView

/**
 * The selected position is stored as the angle direction ID (angleDirectionID). Clearing the
 * selection changes nothing.
 */
class AngleDirectionListener(
    private val fragment: CreateTargetDialog
): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>,
        view: View?,
        position: Int,
        l: Long
    ) {
        fragment.log("`angleDirectionValue.onChanged():` Executing, storing $position in ViewModel.")
        fragment.createTargetVM.angleDirectionID.value = position
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
