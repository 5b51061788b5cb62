/*
 * Turns a direction ID from the view model into display text and a spinner selection for one of
 * two direction fields. The observer writes the text back into the view model's gauge or angle
 * direction vector, so anything observing that vector sees the change, and then moves the spinner
 * to the same position. Modes 0 and 2 drive the gauge field, while mode 1 and every other value
 * drive the angle field. The branches differ only in which vector they write and what they log.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.widget.Spinner;

import com.lordatec.torqapp.R;

import androidx.lifecycle.Observer;

public final class DirectionObserver
        implements Observer<Object> {

    public final CreateTargetDialog owner;
    public final Spinner spinner;
    /**
     * Picks the field: 0 or 2 for the gauge direction, anything else for the angle direction.
     */
    public final int mode;

    // Shows a gauge or angle direction as text and selects it in its spinner.
    public DirectionObserver(CreateTargetDialog _owner, Spinner spinner, int mode) {
        this.owner = _owner;
        this.spinner = spinner;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object obj) {
        switch (mode) {
            // Gauge direction. The ID maps 0 to clockwise text, 1 to counterclockwise text, and
            // any other value, null included, to the text for both directions.
            case 0:
                CreateTargetDialog owner = this.owner;
                Spinner directionValue = this.spinner;
                // The cast assumes the observed LiveData holds Integer values; any other type
                // throws ClassCastException here.
                Integer directionID = (Integer)obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(directionValue, "$gaugeDirectionValue");

                owner.log("`gaugeDirectionID.onChanged():` Retrieved " + directionID + ".");
                // The null check comes first because unboxing a null Integer in the comparison
                // would throw.
                if (directionID != null && directionID == 0) {
                    owner.log("`gaugeDirectionID.onChanged():` CW Detected.");
                    owner.getCreateTargetVM().getGaugeDirectionVector().setValue(owner.getString(R.string.CW));
                } else if (directionID != null && directionID == 1) {
                    owner.log("`gaugeDirectionID.onChanged():` CCW Detected.");
                    owner.getCreateTargetVM().getGaugeDirectionVector().setValue(owner.getString(R.string.CCW));
                } else {
                    // Example: ID 2 is neither 0 nor 1, so the vector gets the both-directions
                    // text and the spinner is then moved to position 2.
                    owner.log("`gaugeDirectionID.onChanged():` Both Detected.");
                    owner.getCreateTargetVM().getGaugeDirectionVector().setValue(owner.getString(R.string.bothDirs));
                }
                //Ignore IDs that the spinner doesn't hold.
                try {
                    // A null ID throws here after the both-directions text is written; only
                    // IndexOutOfBoundsException is caught, so this failure reaches the caller.
                    Intrinsics.checkNotNullExpressionValue(directionID, "i");
                    // The ID is used directly as the spinner position, so the items must run CW,
                    // CCW, both for the selection to match the text. The text is set first, so it
                    // still updates when the selection fails. The two-argument form notifies the
                    // spinner's listener only when the position changes, also under Robolectric
                    // (whose one-argument form notifies on every call and loops with the listener).
                    directionValue.setSelection(directionID, false);
                } catch (IndexOutOfBoundsException ignored) {}
                // Without this break, control would fall into the angle branch and overwrite the
                // angle vector too.
                break;

            // Angle direction, with the same mapping as the gauge branch but written to the angle
            // direction vector.
            case 1:
                CreateTargetDialog owner1 = this.owner;
                Spinner directionValue1 = this.spinner;
                Integer directionID1 = (Integer)obj;
                Intrinsics.checkNotNullParameter(owner1, "this$0");
                Intrinsics.checkNotNullParameter(directionValue1, "$angleDirectionValue");

                owner1.log("`angleDirectionID.onChanged():` Retrieved " + directionID1 + ".");
                // Unboxing waits for the null check, so a null ID falls through to the
                // both-directions text.
                if (directionID1 != null && directionID1 == 0) {
                    owner1.log("`angleDirectionID.onChanged():` CW Detected.");
                    owner1.getCreateTargetVM().getAngleDirectionVector().setValue(owner1.getString(R.string.CW));
                } else if (directionID1 != null && directionID1 == 1) {
                    owner1.log("`angleDirectionID.onChanged():` CCW Detected.");
                    owner1.getCreateTargetVM().getAngleDirectionVector().setValue(owner1.getString(R.string.CCW));
                } else {
                    owner1.log("`angleDirectionID.onChanged():` Both Detected.");
                    owner1.getCreateTargetVM().getAngleDirectionVector().setValue(owner1.getString(R.string.bothDirs));
                }
                //Ignore IDs that the spinner doesn't hold.
                try {
                    Intrinsics.checkNotNullExpressionValue(directionID1, "i");
                    // The spinner position is the raw ID, so the angle spinner needs the same CW,
                    // CCW, both item order as the gauge one.
                    directionValue1.setSelection(directionID1, false);
                } catch (IndexOutOfBoundsException ignored) {}
                break;

            // Second gauge mode; it runs the same steps as mode 0.
            case 2:
                CreateTargetDialog owner2 = this.owner;
                Spinner directionValue2 = this.spinner;
                Integer directionID2 = (Integer)obj;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(directionValue2, "$gaugeDirectionValue");

                owner2.log("`gaugeDirectionID.onChanged():` Retrieved " + directionID2 + ".");
                if (directionID2 != null && directionID2 == 0) {
                    owner2.log("`gaugeDirectionID.onChanged():` CW Detected.");
                    owner2.getCreateTargetVM().getGaugeDirectionVector().setValue(owner2.getString(R.string.CW));
                } else if (directionID2 != null && directionID2 == 1) {
                    owner2.log("`gaugeDirectionID.onChanged():` CCW Detected.");
                    owner2.getCreateTargetVM().getGaugeDirectionVector().setValue(owner2.getString(R.string.CCW));
                } else {
                    owner2.log("`gaugeDirectionID.onChanged():` Both Detected.");
                    owner2.getCreateTargetVM().getGaugeDirectionVector().setValue(owner2.getString(R.string.bothDirs));
                }
                //Ignore IDs that the spinner doesn't hold.
                try {
                    Intrinsics.checkNotNullExpressionValue(directionID2, "i");
                    directionValue2.setSelection(directionID2, false);
                } catch (IndexOutOfBoundsException ignored) {}
                break;

            // Mode 1 and every unlisted mode land here and update the angle field.
            default:
                CreateTargetDialog owner3 = this.owner;
                Spinner directionValue3 = this.spinner;
                Integer directionID3 = (Integer)obj;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                Intrinsics.checkNotNullParameter(directionValue3, "$angleDirectionValue");

                owner3.log("`angleDirectionID.onChanged():` Retrieved " + directionID3 + ".");
                if (directionID3 != null && directionID3 == 0) {
                    owner3.log("`angleDirectionID.onChanged():` CW Detected.");
                    owner3.getCreateTargetVM().getAngleDirectionVector().setValue(owner3.getString(R.string.CW));
                } else if (directionID3 != null && directionID3 == 1) {
                    owner3.log("`angleDirectionID.onChanged():` CCW Detected.");
                    owner3.getCreateTargetVM().getAngleDirectionVector().setValue(owner3.getString(R.string.CCW));
                } else {
                    owner3.log("`angleDirectionID.onChanged():` Both Detected.");
                    owner3.getCreateTargetVM().getAngleDirectionVector().setValue(owner3.getString(R.string.bothDirs));
                }
                //Ignore IDs that the spinner doesn't hold.
                try {
                    // As in the other branches, a null ID fails here rather than being swallowed
                    // by the catch below.
                    Intrinsics.checkNotNullExpressionValue(directionID3, "i");
                    directionValue3.setSelection(directionID3, false);
                } catch (IndexOutOfBoundsException ignored) {}
                break;
        }
    }

}
