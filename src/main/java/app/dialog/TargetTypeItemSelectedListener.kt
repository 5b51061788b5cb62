/*
 * Turns the selected position of a spinner into the collection method and audit flag held by the
 * CreateTargetDialog's view model.
 */
package app.dialog

import android.view.View
import android.widget.AdapterView

class TargetTypeItemSelectedListener(val target: CreateTargetDialog): AdapterView.OnItemSelectedListener
{
   override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long)
   {
      target.log("`targetType.itemSelected():`" +
         " Item Selected, updating `_createTargetVM.collectionMethod` with String dependent on $pos.")

      // Positions 0, 1 and 2 map to "gauge", "then" and "and". isAudit is true only for "and",
      // and any other position falls back to "gauge".
      when(pos)
      {
         // Both fields are written on every branch, so moving from position 2 back to 0 also
         // resets isAudit to false.
         0    ->
         {
            target.createTargetVM.collectionMethod.value = "gauge"
            target.createTargetVM.isAudit.value          = false
         }
         1    ->
         {
            target.createTargetVM.collectionMethod.value = "then"
            target.createTargetVM.isAudit.value          = false
         }
         2    ->
         {
            target.createTargetVM.collectionMethod.value = "and"
            target.createTargetVM.isAudit.value          = true
         }
         else ->
         {
            // An out-of-range position, such as 5, gets the same values as position 0.
            target.createTargetVM.collectionMethod.value = "gauge"
            target.createTargetVM.isAudit.value          = false
         }
      }
   }

   // With nothing selected, both view-model values keep whatever the last selection wrote.
   override fun onNothingSelected(parent: AdapterView<*>?)
   {

   }
}
