/*
 * Copies a number picker's new value into the create-target view model, choosing the fields to set
 * by kind. Kind 0 sets repetitions and kind 1 sets the execution ID as integers. Kind 2 writes the
 * value as a double to both gauge tolerances, and any other kind writes it as a float to both
 * angle tolerances. The old value is ignored, and each change overwrites the stored fields.
 */
package app.dialog;

import android.widget.NumberPicker;

public final class TolerancePickerListener implements NumberPicker.OnValueChangeListener {

    public final CreateTargetDialog owner;
    public final int kind;

    public TolerancePickerListener( CreateTargetDialog owner, int kind ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onValueChange( NumberPicker numberPicker, int oldVal, int newVal ) {
        switch( kind ) {

            // `angleToleranceNP`
            default: {
                // Default is written first, but Java still checks cases 2, 1 and 0 before it, so
                // only other kinds land here; min and max get the same value, for example newVal 5
                // sets both to 5.0f.
                owner.log( "`angleToleranceNP.valueChanged():` Populating `_createJobVM.angleMinTolerance` with " + newVal + "." );
                owner.getCreateTargetVM().getAngleMinTolerance().setValue( ( ( float ) newVal ) );
                owner.log( "`angleToleranceNP.valueChanged():` Populating `_createJobVM.angleMaxTolerance` with " + newVal + "." );
                owner.getCreateTargetVM().getAngleMaxTolerance().setValue( ( ( float ) newVal ) );

                return;
            }

            // `gaugeToleranceNP`
            case 2: {
                owner.log( "`gaugeToleranceNP.valueChanged():` Populating `_createJobVM.gaugeMinPTolerance` with " + newVal + "." );
                owner.getCreateTargetVM().getGaugeMinPTolerance().setValue( ( ( double ) newVal ) );
                owner.log( "`gaugeToleranceNP.valueChanged():` Populating `_createJobVM.gaugeMaxPTolerance` with " + newVal + "." );
                owner.getCreateTargetVM().getGaugeMaxPTolerance().setValue( ( ( double ) newVal ) );
                return;
            }

            // `presetIDNP`
            case 1: {
                owner.log( "`presetIDNP.valueChanged():` Updating `_createTargetVM.executionID` with " + newVal + "." );
                owner.getCreateTargetVM().getExecutionID().setValue( newVal );
                return;
            }

            // `batchSizeNP`
            case 0: {
                // No return is needed here because this is the last case, and control leaves the
                // switch after it.
                owner.log( "`batchSizeNP.valueChanged():` Updating `_createTargetVM.repetitions` with " + newVal + "." );
                owner.getCreateTargetVM().getRepetitions().setValue( newVal );
            }
        }

    }
}
