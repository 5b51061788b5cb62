/*
 * Sends a ConfirmDeleteDialog its answer when one of its buttons is clicked. The selector given at
 * construction decides whether the click reports a cancel or an accept, and each is wrapped in log
 * calls.
 */
package app.dialog;

import android.view.View;

public final class ResultDialogClickListener implements View.OnClickListener {

    public final int selector;
    public final ConfirmDeleteDialog owner;

    public ResultDialogClickListener(ConfirmDeleteDialog _owner, int selector) {
        this.selector = selector;
        this.owner = _owner;
    }

    @Override
    public final void onClick(View v) {
        // 0: cancel button, otherwise: accept button
        switch (this.selector) {
            case 0: {
                onCancelClicked(this.owner);
                return;
            }
            default:
                onAcceptClicked(this.owner);
                return;
        }
    }

    private static void onCancelClicked(ConfirmDeleteDialog dialog) {
        dialog.log("`cancelButtonClickListener():` Executing. Calling `sendResult(CANCELED)`.");
        // 0 equals Activity.RESULT_CANCELED, matching the CANCELED named in the log.
        dialog.sendResult(0);
        dialog.log("`cancelButtonClickListener():` Completed.");
    }

    private static void onAcceptClicked(ConfirmDeleteDialog dialog) {
        dialog.log("`acceptButtonClickListener():` Executing. Calling `sendResult(OK)`.");
        // -1 equals Activity.RESULT_OK, matching the OK named in the log.
        dialog.sendResult(-1);
        dialog.log("`acceptButtonClickListener():` Completed.");
    }
}
