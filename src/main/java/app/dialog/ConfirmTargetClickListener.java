/*
 * On a click, passes a Target and a retry flag to ConfirmIndexDialog.sendResult, logging before
 * and after; both values are captured when the listener is built.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.lordatec.torqapp.entity.Target;

public final class ConfirmTargetClickListener implements View.OnClickListener {

    public final ConfirmIndexDialog owner;
    public final Target target;
    public final boolean showRetry;

    public ConfirmTargetClickListener(
            ConfirmIndexDialog _owner, Target _target, boolean _showRetry) {
        this.owner = _owner;
        this.target = _target;
        this.showRetry = _showRetry;
    }

    @Override
    public final void onClick(View v) {
        // The target and flag are final fields set by the constructor, so each click of the same
        // listener sends the same pair.
        onConfirmClicked(this.owner, this.target, this.showRetry);
    }

    private static void onConfirmClicked(ConfirmIndexDialog dialog, Target target, boolean showRetry) {
        dialog.log("`confirmButtonClickListener():` Executing.");
        // This listener never reports a cancel.
        dialog.sendResult(Activity.RESULT_OK, target, showRetry);
        dialog.log("`confirmButtonClickListener():` Completed.");
    }
}
