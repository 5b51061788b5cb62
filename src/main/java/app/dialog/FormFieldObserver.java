package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatec.torqapp.R;

import app.databinding.CreateTargetBinding;
import androidx.lifecycle.Observer;

/**
 * Observes the target's name, description, gauge units and collection method, updating the
 * form of a [CreateTargetDialog].
 *
 */
public final class FormFieldObserver implements Observer<Object> {

    /**
     * 0 is name, 1 is description, 2 is gauge units and 3 is collection method with four spinner
     * positions. Any other value handles collection method with three positions.
     */
    private final int kind;
    private final CreateTargetDialog owner;

    public FormFieldObserver(CreateTargetDialog ctDialogFrag, int kind) {
        this.kind = kind;
        this.owner = ctDialogFrag;
    }

    @Override
    public void onChanged(Object value) {
        switch(kind){
            case 0 ->{
                CreateTargetDialog dialog = owner;
                String name = (String) value;

                dialog.log("`name.onChanged():` Populating `nameInput` with " + name + ".");
                // Populate the `nameInput` field with the freshly-retrieved name.
                CreateTargetBinding dialogBinding = dialog.getBinding();
                dialogBinding.nameInput.setText(name);
            }
            case 1 ->{
                CreateTargetDialog dialog = owner;
                String description = (String) value;

                dialog.log("`description.onChanged():` Populating `descInput` with " + description + ".");
                // Populate the `descInput` field with the freshly-retrieved description.
                CreateTargetBinding dialogBinding = dialog.getBinding();
                dialogBinding.descInput.setText(description);
            }
            case 2 -> {
                CreateTargetDialog dialog = owner;
                String units = (String) value;


                dialog.log("`gaugeUnits.onChanged():` Units = " + units + ".");

                //......................VALIDATION: prevent using unsupported tools......................
                int toolUnits = dialog.commsVM.getCommsManager().getProductType();
                // Only gauge types -1, 1 and 2 are accepted. Any other type shows
                // UnknownProductDialog and cancels the dialog's result.
                if(toolUnits == -1 || toolUnits == 1 || toolUnits == 2){
                    dialog.log("`gaugeUnits.onChanged():` Supported tool! Extracting gauge unit button index.");

                    // Get the gauge units button index.
                    int btnIndex = dialog.commsVM.getCommsManager().getUnitIndex(units);
                    // With no matching button, nothing is converted and the button alphas stay as
                    // they were.
                    if (btnIndex < 0) { // Units don't match unit button.
                        dialog.log("`gaugeUnits.onChanged():` Unsupported torque units selected. Index = " + btnIndex + ".");
                    } else {
                        // Unit type 4 marks units refused for target gauging. After the warning,
                        // the units text is reset to the active button's units instead of adopting
                        // the new ones.
                        if (dialog.commsVM.getCommsManager().getUnitSupport()[btnIndex] == 4) {
                            // Display a message explaining that these units are not supported for target gauging.
                            dialog.log("`gaugeUnits.onChanged()`: Target contains unsupported torque units (" + units + ").");

                            // Retrieve the name of the units for the current mode.
                            String unitNameString = dialog.commsVM.getCommsManager().getUnitLabel(units, dialog.requireContext());

                            // Display a Toast message signalling that the following units are not supported:
                            dialog.log("`gaugeUnits.onChanged():` Error String resource in a Toast.");
                            Toast.makeText(dialog.requireContext(), dialog.getString(R.string.PCM_gaugeUnitsWarning, unitNameString), Toast.LENGTH_LONG).show();

                            int currTorqueUnits = -1; // No active unit button found yet.
                            // Find the active torque unit button.
                            for (TextView button : dialog.getTorqueUnitButtons()) {
                                if (button.getAlpha() == 1.0F) { // Unit is active.
                                    currTorqueUnits = dialog.getTorqueUnitButtons().indexOf(button);
                                }
                            }

                            if (currTorqueUnits == -1) { // No active button!
                                // Fall back to the units index held by the comms view model.
                                dialog.getCreateTargetVM().getGaugeUnits().setValue(dialog.commsVM.getCommsManager().getUnitName(dialog.commsVM.getNativeUnitID().getValue()));
                            } else
                                dialog.getCreateTargetVM().getGaugeUnits().setValue(dialog.commsVM.getCommsManager().getUnitName(currTorqueUnits));
                        } else { // Supported units!
                            dialog.log("`gaugeUnits.onChanged():` Processing unit button selection.");

                            final View btn = dialog.getTorqueUnitButtons().get(btnIndex);

                            // Process the unit selection:
                            dialog.log("`processUnitSelection():` Executing.");

                            // Here, we're performing two tasks simultaneously:
                            //   1. Setting the alpha of said button to indicate that it is the only active one.
                            //   2. Converting the displayed torque value to the selected unit.

                            for (TextView button : dialog.getTorqueUnitButtons()) {
                                if (button.equals(btn)) {
                                    // Set the alpha to the active button value.
                                    button.setAlpha(1.0F);
                                    // Reselecting the unit that is already selected converts
                                    // nothing; only the alphas are refreshed.
                                    if (dialog.getCreateTargetVM().getActiveUnitID() != dialog.getTorqueUnitButtons().indexOf(button)) {
                                        // Button has been changed.
                                        int btnNumber = -1;
                                        // btnNumber is the button index the torque is first
                                        // converted back to: 2 for gauge types -1 and 1, and 0 for
                                        // type 2.
                                        switch (dialog.commsVM.getCommsManager().getProductType()) {
                                            case -1, 1 -> {
                                                btnNumber = 2;
                                            }
                                            case 2 -> {
                                                btnNumber = 0;
                                            }
                                            default -> {
                                            }
                                        }

                                        if (btnNumber < 0)
                                            dialog.log("`processUnitSelection():` Unsupported gauge units selected.");

                                        // Conversion takes two steps, to the base index and then
                                        // to the target. For example, gauge type 2 with unit 1
                                        // selected and button 3 pressed calls
                                        // convertDisplayedTorque(0) and then
                                        // convertDisplayedTorque(3). If the base is already
                                        // selected, only the second call runs.
                                        if (dialog.getCreateTargetVM().getActiveUnitID() != btnNumber) {
                                            // Convert back to Nm first.
                                            dialog.log("`processUnitSelection():` Calling `convertDisplayedTorque(" + btnNumber + ")`, converting back to N.m..");
                                            dialog.convertDisplayedTorque(btnNumber);
                                        }

                                        // Now, convert from this to the newly-selected units.
                                        dialog.log("`processUnitSelection():` Calling `convertDisplayedTorque(" + dialog.getTorqueUnitButtons().indexOf(button) + ")`, converting to the newly-selected units.");
                                        dialog.convertDisplayedTorque(dialog.getTorqueUnitButtons().indexOf(button));
                                    }
                                } else {
                                    // Set alpha value to the inactive button value.
                                    button.setAlpha(0.3F);
                                }
                            }
                            // Done!
                            dialog.log("`processUnitSelection():` Completed.");
                        }
                    }
                } else {
                    dialog.log("`gaugeUnits.onChanged():` Unknown branch condition.");
                    dialog.log("`gaugeUnits.onChanged():` Instantiating & inflating `UnknownProductDF`.");

                    // The replacement dialog is shown before the cancel result is sent, and both
                    // remaining result arguments are null.
                    UnknownProductDialog df = new UnknownProductDialog();
                    df.show(dialog.getParentFragmentManager(), "df_unknown_product");

                    dialog.log("`gaugeUnits.onChanged():` Calling `sendResult(RESULT_CANCELED)`.");
                    dialog.sendResult(Activity.RESULT_CANCELED, null, null);
                }
            }
            case 3 -> {
                CreateTargetDialog dialog = owner;
                String collectionMethod = (String) value;

                dialog.log("`collectionMethod.onChanged():` Method = " + collectionMethod + ".");
                // Null or unrecognised methods fall back to type 0. In this variant "angle" is 1,
                // "then" is 2 and "and" is 3.
                int typeInt = 0;
                if(collectionMethod != null){
                    switch(collectionMethod){
                        case "angle" ->{
                            typeInt = 1;
                        }
                        case "then" ->{
                            typeInt = 2;
                        }
                        case "and" ->{
                            typeInt = 3;
                        }
                    }
                }
                dialog.log("`collectionMethod.onChanged():` TypeID contains " + typeInt + ".");

                // Change UI in accordance with the new preset type.
                dialog.processPresetTypeSelection(typeInt);
                // Set the selection of the `targetType` spinner to the new index (the listener hears
                // of it only when the index changes, as in DirectionObserver).
                dialog.targetType.setSelection(typeInt, false);
            }
            default -> {
                CreateTargetDialog dialog = owner;
                String collectionMethod = (String) value;

                dialog.log("`collectionMethod.onChanged():` Method = " + collectionMethod + ".");
                // This variant has one position fewer: "angle" and "then" both map to 1 and "and"
                // maps to 2. Null or anything else maps to 0.
                int typeInt = 0;
                if(collectionMethod != null){
                    switch(collectionMethod){
                        case "angle", "then" ->{
                            typeInt = 1;
                        }
                        case "and" ->{
                            typeInt = 2;
                        }
                    }
                }
                dialog.log("`collectionMethod.onChanged():` TypeID contains " + typeInt + ".");

                // Change UI in accordance with the new preset type.
                dialog.processPresetTypeSelection(typeInt);
                // Set the selection of the `targetType` spinner to the new index (the listener hears
                // of it only when the index changes, as in DirectionObserver).
                dialog.targetType.setSelection(typeInt, false);
            }
        }
    }
}
