/*
 * Turns a button click on the job complete dialog into a result sent back through the dialog. Mode
 * 0 cancels, mode 1 confirms with true, and any other mode confirms with false, each bracketed by
 * log lines.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ResultClickListener
        implements View.OnClickListener {

    public final JobCompleteDF owner;
    /**
     * 0 for the change button, 1 for next, and any other value for review.
     */
    public final int mode;

    //Sends the dialog's result for cancellation/positive action.
    public ResultClickListener(JobCompleteDF _owner, int mode) {
        this.owner = _owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View root) {
        switch(mode) {
            case 0:
                JobCompleteDF owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");

                owner.log("`changeButtonClickListener():` Executing. Calling `sendResult(CANCELED)`.");
                // No boolean goes with the cancel.
                owner.sendResult(Activity.RESULT_CANCELED, null);
                owner.log("`changeButtonClickListener():` Completed.");
                // Each break keeps one click from sending more than one result.
                break;
            case 1:
                JobCompleteDF owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");

                owner2.log("`nextButtonClickListener():` Executing. Calling `sendResult(OK)`.");
                // True marks the next button, and the review button sends false.
                owner2.sendResult(Activity.RESULT_OK, true);
                owner2.log("`nextButtonClickListener():` Completed.");
                break;
            default:
                JobCompleteDF owner3 = this.owner;
                Intrinsics.checkNotNullParameter(owner3, "this$0");

                owner3.log("`reviewButtonClickListener():` Executing. Calling `sendResult(OK)`.");
                // This branch is also the fallback, so any mode other than 0 or 1 sends OK with
                // false.
                owner3.sendResult(Activity.RESULT_OK, false);
                owner3.log("`reviewButtonClickListener():` Completed.");
                break;
        }
    }

}
