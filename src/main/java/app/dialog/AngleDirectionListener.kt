package app.dialog

import android.view.View
import android.widget.AdapterView

/**
 * The same selected position goes to both directionValue and direction. Clearing the selection
 * changes neither.
 */
class AngleDirectionListener(
    private val fragment: CreateTargetDialog
): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        l: Long
    ) {
        fragment.log("`angleDirectionValue.onChanged():` Executing, storing $position in ViewModel.")
        fragment.getCreateTargetViewModel().directionValue.m(position)
        fragment.getCreateTargetViewModel().direction.m(position)
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
