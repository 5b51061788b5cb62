/*
 * Fills one EditText with a rounded copy of an observed value, with the kind given to the
 * constructor choosing the cast and the rounding argument. Kinds 0 to 2 cast to Double and round
 * with the dialog's unitSupport entry for the active unit ID, so the precision shown follows the
 * selected torque units. Kinds 3 and 7 cast to Double and round with a fixed argument of 3. Kinds
 * 4 to 6, and any kind not listed, cast to Float and use roundToFloat with 3. The owner is used
 * only for logging and for the unit lookup.
 */
package app.dialog;

import android.widget.EditText;

import app.conversion.UnitConverter;
import androidx.lifecycle.Observer;

/**
 * Observes torque, angle and length values of a [CreateTargetDialog] and populates the matching
 * `EditText` with the value rounded for display.
 */
public final class GaugeTextObserver implements Observer<Object> {

    /**
     * Values 0 to 7 have their own branches and anything else goes to the default, which expects a
     * Float; pairing a kind with a LiveData of another type throws ClassCastException.
     */
    private final int kind;
    private final CreateTargetDialog owner;
    /**
     * Every branch writes only to this field, so the caller must pair each kind with the matching
     * input field.
     */
    private final EditText editText;

    public GaugeTextObserver(CreateTargetDialog ctDialogFrag, EditText editText,int kind) {
        this.kind = kind;
        owner = ctDialogFrag;
        this.editText = editText;
    }

    @Override
    public void onChanged(Object value) {
        switch(kind){
            case 0->{
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Double torqueValue = (Double) value;


                dialog.log("`gaugeMinTarget.onChanged():` Populating `minGaugeET` with " + torqueValue + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                // Unboxing into a primitive throws NullPointerException if the LiveData holds
                // null, so the value must be set before it is emitted.
                double unrounded = torqueValue;
                // The active unit ID indexes getUnitSupport(), and that entry becomes the rounding
                // argument; for example, active unit 2 with entry 4 calls roundTo(value, 4). An ID
                // outside the array throws ArrayIndexOutOfBoundsException.
                int units = dialog.commsVM.getCommsManager().getUnitSupport()[dialog.getCreateTargetVM().getActiveUnitID()];
                double rounded = converter.roundTo(unrounded, units);

                et.setText(String.valueOf(rounded));
            }
            case 1 ->{
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Double torqueValue = (Double) value;


                dialog.log("`gaugeTarget.onChanged():` Populating `targetGaugeET` with " + torqueValue + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                double unrounded = torqueValue;
                // Uses the same lookup as kind 0, so the target and maximum fields always match
                // the minimum's precision.
                int units = dialog.commsVM.getCommsManager().getUnitSupport()[dialog.getCreateTargetVM().getActiveUnitID()];
                double rounded = converter.roundTo(unrounded, units);

                et.setText(String.valueOf(rounded));
            }
            case 2 -> {
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Double torqueValue = (Double) value;


                dialog.log("`gaugeMaxTarget.onChanged():` Populating `maxGaugeET` with " + torqueValue + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                double unrounded = torqueValue;
                int units = dialog.commsVM.getCommsManager().getUnitSupport()[dialog.getCreateTargetVM().getActiveUnitID()];
                double rounded = converter.roundTo(unrounded, units);

                et.setText(String.valueOf(rounded));
            }
            case 3 ->{
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Double torqueValue = (Double) value;


                dialog.log("`customHeadLength.onChanged():` Populating `headLengthET` with " + torqueValue + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                double unrounded = torqueValue;
                // Head length ignores the active unit and always rounds with 3.
                double rounded = converter.roundTo(unrounded, 3);

                et.setText(String.valueOf(rounded));
            }
            case 4 ->{
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Float angle = (Float) value;


                dialog.log("`angleMinTarget.onChanged():` Populating `minAngleET` with " + angle + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                float unrounded = angle;
                // The angle stays a float throughout, so String.valueOf prints float formatting
                // rather than double formatting.
                float rounded = converter.roundToFloat(unrounded, 3);

                et.setText(String.valueOf(rounded));
            }
            case 5 -> {
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Float angle = (Float) value;


                dialog.log("`angleTarget.onChanged():` Populating `targetAngleET` with " + angle + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                float unrounded = angle;
                float rounded = converter.roundToFloat(unrounded, 3);

                et.setText(String.valueOf(rounded));
            }
            case 6 ->{
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Float angle = (Float) value;


                dialog.log("`angleMaxTarget.onChanged():` Populating `maxAngleET` with " + angle + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                float unrounded = angle;
                float rounded = converter.roundToFloat(unrounded, 3);

                et.setText(String.valueOf(rounded));
            }
            case 7 ->{
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Double torque = (Double) value;


                dialog.log("`gaugeFinalTarget.onChanged():` Populating `finalTargetET` with " + torque + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                double unrounded = torque;
                // Unlike kinds 0 to 2, the final target uses a fixed argument of 3, so its
                // precision does not change when the torque units change.
                double rounded = converter.roundTo(unrounded, 3);

                et.setText(String.valueOf(rounded));
            }
            // Any kind outside 0 to 7 ends up here and is treated as an angle; the log names
            // targetAngleValue, but the text goes to whatever EditText was supplied.
            default -> {
                CreateTargetDialog dialog = owner;
                EditText et = editText;
                Float angle = (Float) value;


                dialog.log("`angleTarget.onChanged():` Populating `targetAngleValue` with " + angle + ".");

                UnitConverter.Companion converter = UnitConverter.Companion;
                float unrounded = angle;
                float rounded = converter.roundToFloat(unrounded, 3);

                // String.valueOf uses Java's float formatting, so very small results appear in
                // exponent form; for example, 0.0001F prints as "1.0E-4".
                et.setText(String.valueOf(rounded));
            }
        }
    }
}
