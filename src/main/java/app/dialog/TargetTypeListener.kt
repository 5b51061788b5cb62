/*
 * Spinner listener for CreateTargetDialog that turns the selected position into a collection
 * method string in its view model.
 */
package app.dialog

import android.view.View
import android.widget.AdapterView

class TargetTypeListener(
    private val fragment: CreateTargetDialog
): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long
    ) {
        fragment.log("`targetType.itemSelected():` Item Selected, updating `_createTargetVM.collectionMethod` with String dependent on $position.")
        // Positions 0 to 3 map to "gauge", "angle", "then" and "and"; any other position, such as
        // 7, falls back to "gauge".
        fragment.createTargetVM.collectionMethod.value = when (position) {
            0 -> "gauge"
            1 -> "angle"
            2 -> "then"
            3 -> "and"
            else -> {
                "gauge"
            }
        }
    }

    /**
     * Clearing the selection leaves collectionMethod as it was.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

}
