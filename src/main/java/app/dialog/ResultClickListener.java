package app.dialog;

import android.view.View;

/**
 * Mode 0 cancels, 1 sends OK with true, and any other value sends OK with false.
 */
public final class ResultClickListener
        implements View.OnClickListener {

    public final JobCompleteDialog owner;
    public final int mode;

    //Sends the dialog's result for cancellation/positive action.
    public ResultClickListener(JobCompleteDialog _owner, int mode) {
        this.owner = _owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View root) {
        switch(mode) {
            case 0:
                JobCompleteDialog owner = this.owner;
                JobCompleteDialog.Companion companion = JobCompleteDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");

                owner.log("`changeButtonClickListener():` Executing. Calling `sendResult(CANCELED)`.");
                // 0 matches Android's RESULT_CANCELED, and no boolean goes with it.
                owner.sendResult(0, null);
                owner.log("`changeButtonClickListener():` Completed.");
                break;
            case 1:
                JobCompleteDialog owner2 = this.owner;
                JobCompleteDialog.Companion companion2 = JobCompleteDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner2, "this$0");

                owner2.log("`nextButtonClickListener():` Executing. Calling `sendResult(OK)`.");
                // -1 matches Android's RESULT_OK. True marks the next button, and the review
                // button sends false.
                owner2.sendResult(-1, true);
                owner2.log("`nextButtonClickListener():` Completed.");
                break;
            default:
                JobCompleteDialog owner3 = this.owner;
                JobCompleteDialog.Companion companion3 = JobCompleteDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner3, "this$0");

                owner3.log("`reviewButtonClickListener():` Executing. Calling `sendResult(OK)`.");
                owner3.sendResult(-1, false);
                owner3.log("`reviewButtonClickListener():` Completed.");
                break;
        }
    }

}
