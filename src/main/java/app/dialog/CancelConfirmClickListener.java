/*
 * Routes a click from one of two buttons of a CustomHeadDialog to that dialog, with the selector
 * fixed at construction choosing the button. Each path logs, calls sendResult with an Android
 * result code and then logs again.
 */
package app.dialog;

import android.view.View;

public final class CancelConfirmClickListener implements View.OnClickListener {

    public final int selector;
    public final CustomHeadDialog owner;

    public CancelConfirmClickListener(CustomHeadDialog _owner, int selector) {
        this.selector = selector;
        this.owner = _owner;
    }

    @Override
    public final void onClick(View v) {
        // 0: cancel button, otherwise: confirm button
        switch (this.selector) {
            case 0: {
                onCancelClicked(this.owner);
                return;
            }
            default:
                onConfirmClicked(this.owner);
                return;
        }
    }

    private static void onConfirmClicked(CustomHeadDialog dialog) {
        dialog.log("`confirmButtonClickListener():` Executing.");
        // -1 is the value of Activity.RESULT_OK, the confirmed result.
        dialog.sendResult(-1);
        dialog.log("`confirmButtonClickListener():` Completed.");
    }

    private static void onCancelClicked(CustomHeadDialog dialog) {
        dialog.log("`cancelButtonClickListener():` Executing.");
        // 0 is the value of Activity.RESULT_CANCELED.
        dialog.sendResult(0);
        dialog.log("`cancelButtonClickListener():` Completed.");
    }
}
