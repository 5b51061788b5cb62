package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.widget.NumberPicker;

import androidx.lifecycle.Observer;

/** [Observer] populating a [NumberPicker] with the new value of one of the observed values of a [CreateTargetDialog].
 *
 * @param [owner] The [CreateTargetDialog] from which the **Observer** was spawned.
 * @param [picker] The [NumberPicker] being populated.
 * @param [kind] The identifier of the observed value supplying the [NumberPicker]'s value.
 */
public final class NumberPickerObserver implements Observer<Object> {
    /**
     * Kind selects the observed value and the picker: 0 is repetitions into `batchSizeNP`, 1 is
     * executionID into `presetIDNP`, 2 and 3 are gauge tolerances into `gaugeToleranceNP`, and 4
     * and any other value are angle tolerances into `angleToleranceNP`.
     */
    public final int kind;
    public final CreateTargetDialog owner;
    public final NumberPicker picker;

    public NumberPickerObserver(final CreateTargetDialog owner, final NumberPicker picker, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public final void onChanged(Object o){
        switch (kind){
            case 0: { CreateTargetDialog owner = this.owner;        //  `repetitions`
                NumberPicker picker = this.picker;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(picker, "$batchSizeNP");
                owner.log("`repetitions.onChanged():` Populating `batchSizeNP` with " +o+".");
                // The checks name the value after what it holds; the following cast still unboxes
                // it.
                Intrinsics.checkNotNullExpressionValue(o, "repeats");              //  Ensure the new value is not null.
                // Unboxing a null Integer throws NullPointerException, so a null value cannot
                // reach the picker.
                picker.setValue((Integer) o);                                         //  Update the picker.
                return; }

            case 1: { CreateTargetDialog owner = this.owner;        //  `executionID`
                NumberPicker picker = this.picker;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(picker, "$presetIDNP");
                owner.log("`executionID.onChanged():` Populating `presetIDNP` with "
                        +o+".");
                Intrinsics.checkNotNullExpressionValue(o, "id");                   //  Ensure the new value is not null.
                picker.setValue((Integer) o);                                         //  Update the picker.
                return; }

            // Cases 2 and 3 write the same picker, so it shows whichever of the minimum and
            // maximum gauge tolerance changed last.
            case 2: { CreateTargetDialog owner = this.owner;        //  `gaugeMinPTolerance`
                NumberPicker picker = this.picker;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(picker, "$gaugeToleranceNP");
                owner.log("`gaugeMinPTolerance.onChanged():` Populating `gaugeToleranceNP` "
                        +"with "+o+".");
                // `intValue()` truncates toward zero: 2.9 shows as 2 and -2.9 as -2. A null value
                // throws NullPointerException on unboxing.
                picker.setValue(Double.valueOf((Double) o).intValue());               //  Update the picker with the truncated value.
                return; }

            case 3: { CreateTargetDialog owner = this.owner;        //  `gaugeMaxPTolerance`
                NumberPicker picker = this.picker;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(picker, "$gaugeToleranceNP");
                owner.log("`gaugeMaxPTolerance.onChanged():` Populating `gaugeToleranceNP` "+
                        "with "+o+".");
                picker.setValue(Double.valueOf((Double) o).intValue());               //  Update the picker with the truncated value.
                return; }

            // Cases 4 and default share `angleToleranceNP` in the same way cases 2 and 3 share the
            // gauge picker.
            case 4: { CreateTargetDialog owner = this.owner;        //  `angleMinTolerance`
                NumberPicker picker = this.picker;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(picker, "$angleToleranceNP");
                owner.log("`angleMinTolerance.onChanged():` Populating `angleToleranceNP`"+
                        " with "+o+".");
                // Float truncation follows the same rule: 7.99f shows as 7.
                picker.setValue(Float.valueOf((Float) o).intValue());                 //  Update the picker with the truncated value.
                return; }

            // Every kind not matched above lands here, including negative values and anything
            // above 4.
            default: { CreateTargetDialog owner = this.owner;       //  `angleMaxTolerance`
                NumberPicker picker = this.picker;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(picker, "$angleToleranceNP");
                owner.log("`angleMaxTolerance.onChanged():` Populating `angleToleranceNP` "+
                        "with "+o+".");
                picker.setValue(Float.valueOf((Float) o).intValue());                 //  Update the picker with the truncated value.
                return; }
        }
    }
}
