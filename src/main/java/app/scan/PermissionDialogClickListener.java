/*
 * Click handler for the accept button of a permission dialog on the scan screen. It dismisses the
 * activity's alertDialog, clears the scan view model's busy flag and stops the refresh spinner.
 * Then it asks the system for the one permission it was built with, under the request code it was
 * built with.
 */
package app.scan;

import android.app.AlertDialog;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lordatec.torqapp.ui.activity.ToolScanA;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final String permission;
    /**
     * The system returns this code with its answer in the activity's permission-result callback,
     * so it must match the value that callback checks.
     */
    public final int requestCode;
    public final ToolScanA activity;

    public PermissionDialogClickListener(ToolScanA activity, String permission, int requestCode) {
        super();
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }


    @Override
    public final void onClick(View view) {
        ToolScanA this$0 = activity;
        String permission = this.permission;
        int requestCode = this.requestCode;
        this$0.log("`acceptButton.onClick():` Triggered! Dismissing displayed `AlertDialog`.");
        /** The reference to the [AlertDialog] instance. */
        AlertDialog alertDialog = activity.alertDialog;
        // An unset alertDialog makes the click throw before any state changes, so busy and the
        // spinner stay as they were.
        if (alertDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
            throw null;
        }
        alertDialog.dismiss();
        activity.getToolScanVM().busy = false;
        /** The current [SwipeRefreshLayout] instance. */
        SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            activity.log("`acceptButton.onClick():` Requesting permission.");
            // The single permission is wrapped in a one-element array, so each listener instance
            // asks for exactly one permission.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            activity.log("`acceptButton.onClick():` Completed!");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
        throw null;
    }
}
