/*
 * Handles clicks on the two buttons of a CalWarningDialogFragment: kind 0 closes the dialog with
 * RESULT_CANCELED, and any other kind closes it with RESULT_OK. Each close is logged before and
 * after the owner's sendResult call.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final CalWarningDialogFragment owner;

    public DialogButtonClickListener(final CalWarningDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested explicitly, so a kind of 1, 7 or -1 all behave as Accept.
        switch (kind){
            case 0: { CalWarningDialogFragment owner = this.owner;       // `Cancel` button.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.log("`cancelButtonClickListener():` Executing. Calling "+
                        "`sendResult(CANCELED)`.");                          //  Cancel the dialog.
                // This is the same RESULT_CANCELED call that DialogKeyListener makes when Back is
                // released on this dialog.
                owner.sendResult(Activity.RESULT_CANCELED);
                owner.log("`cancelButtonClickListener():` Completed."); return; }
            default: { CalWarningDialogFragment owner = this.owner;      // `Accept` button.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.log("`acceptButtonClickListener():` Executing. Calling "+
                        "`sendResult(OK)`.");
                owner.sendResult(Activity.RESULT_OK);
                owner.log("`acceptButtonClickListener():` Completed."); return; }
        }
    }

}
