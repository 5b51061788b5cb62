/*
 * Pushes one of two view model values into a pair of views on the target dialog: a gauge torque
 * value into two text fields, or a batch lock flag into a switch and its label. The constructor
 * chosen fixes both the mode and the view types, and onChanged casts the two stored views back
 * according to that mode.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lordatec.torqapp.R;

import app.conversion.UnitConverter;
import androidx.lifecycle.Observer;

public final class GaugeTargetObserver
        implements Observer<Object> {

    public final CreateTargetDialog owner;
    public final Object firstView;
    public final Object secondView;
    /**
     * 1 for the gauge target fields and 0 for the batch lock views. It is final and set only by
     * the constructors, so it always agrees with the stored view types and the casts cannot fail.
     */
    public final int mode;

    //Populate `targetGaugeET` and `snugTargetET` with the gauge target.
    public GaugeTargetObserver(CreateTargetDialog _owner, EditText targetGaugeET, EditText snugTargetET) {
        this.owner = _owner;
        this.firstView = targetGaugeET;
        this.secondView = snugTargetET;
        this.mode = 1;
    }

    //Show the `batchLock` state on its switch and text.
    public GaugeTargetObserver(CreateTargetDialog _owner, SwitchCompat _batchLockSwitch, TextView batchLockState) {
        this.owner = _owner;
        this.firstView = _batchLockSwitch;
        this.secondView = batchLockState;
        this.mode = 0;
    }

    @Override
    public void onChanged(Object obj) {
        switch (mode) {
            case 0:
                CreateTargetDialog owner = this.owner;
                SwitchCompat batchLockSwitch = (SwitchCompat)this.firstView;
                TextView batchLockState = (TextView)this.secondView;
                Boolean enabled = (Boolean)obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(batchLockSwitch, "$batchLockSwitch");
                Intrinsics.checkNotNullParameter(batchLockState, "$batchLockState");

                owner.log("`batchLock.onChanged():` Populating `headSwitch` with " + enabled + ".");
                // Throws on a null flag before the switch or label is touched.
                Intrinsics.checkNotNullExpressionValue(enabled, "b");
                batchLockSwitch.setChecked(enabled);
                batchLockState.setText(owner.getString(enabled ? R.string.VCHL_batchLockEnabled : R.string.VCHL_batchLockDisabled));
                break;

            default:
                CreateTargetDialog owner1 = this.owner;
                EditText targetGaugeET = (EditText)this.firstView;
                EditText snugTargetET = (EditText)this.secondView;
                Double gaugeTarget = (Double)obj;
                Intrinsics.checkNotNullParameter(owner1, "this$0");
                Intrinsics.checkNotNullParameter(targetGaugeET, "$targetGaugeET");
                Intrinsics.checkNotNullParameter(snugTargetET, "$snugTargetET");

                owner1.log("`gaugeTarget.onChanged():` Populating `targetGaugeET` with " + gaugeTarget + ".");
                // A null torque throws here, leaving both fields unchanged.
                Intrinsics.checkNotNullExpressionValue(gaugeTarget, "torque");
                // Both fields get the same text, String.valueOf of roundTo applied to the value
                // with 3 as its second argument, so each update leaves the snug target text equal
                // to the gauge target text.
                targetGaugeET.setText((CharSequence)String.valueOf(UnitConverter.Companion.roundTo(gaugeTarget.doubleValue(), 3)));
                owner1.log("`gaugeTarget.onChanged():` Populating `snugTargetET` with " + gaugeTarget + ".");
                snugTargetET.setText((CharSequence)String.valueOf(UnitConverter.Companion.roundTo(gaugeTarget.doubleValue(), 3)));
                break;
        }
    }
}
