/*
 * Routes clicks from the scan activity's dialogs and consent prompts, choosing the action by the
 * kind given at construction. Dialog buttons dismiss alertDialog, clear the view model's busy flag
 * and stop the refresh spinner. The licence and crash-report buttons pass a boolean to the
 * activity's preference setters. The link and settings buttons start activities outside the app.
 */
package app.scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.ui.activity.ToolScanA;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds: 0 and 4 cancel a dialog, 1 and 2 reject and accept the licence, 3 opens the licence link,
 * 5 opens app settings, 6 declines crash reports. Any other value allows them.
 */
public final class ToolScanClickListener implements View.OnClickListener {

    public final ToolScanA activity;
    /**
     * Fixed at construction. Values of 7 or more and negative values reach the default branch, so
     * they all turn crash reports on.
     */
    public final int kind;


    public ToolScanClickListener(ToolScanA toolScanA, int kind) {
        super();
        this.kind = kind;
        this.activity = toolScanA;
    }


    @Override
    public final void onClick(View view) {
        /** The [ToolScanA] instance for the handling of this [OnClickListener]. */
        ToolScanA activity = this.activity;
        switch (this.kind) {
            /** Cancel button: dismisses the dialog and stops the refresh indicator. */
            case 0: {
                activity.log("`cancelButton.onClick():` Triggered! Dismissing displayed `AlertDialog`.");
                /** The reference to the [AlertDialog] instance. */
                AlertDialog alertDialog = activity.alertDialog;
                if (alertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
                alertDialog.dismiss();
                // busy is cleared only after the dismiss succeeds. If alertDialog is unset, the
                // throw above leaves busy and the spinner unchanged.
                activity.getToolScanVM().busy = false;
                /** The current [SwipeRefreshLayout] instance. */
                SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                activity.log("`cancelButton.onClick():` Completed!");
                return;
            }
            // The same setter serves both licence buttons: kind 1 passes false and kind 2 passes
            // true.
            case 1:
                activity.configureEulaPreference(false);
                return;
            case 2:
                activity.configureEulaPreference(true);
                return;
            /** Opens the app's EULA link in a viewer. */
            case 3: {
                String string = activity.getString(R.string.appEULA);
                activity.log("`licenseListener():` Executing. Creating web Intent to display on screen.");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uri.parse does not check the string. If no installed app can handle the VIEW
                // intent, startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse(string));
                activity.startActivity(intent);
                activity.log("`licenseListener.onClick():` Completed!");
                return;
            }
            /** Cancel button: dismisses the dialog and stops the refresh indicator. */
            case 4: {
                // Same steps and log text as kind 0, so the log alone cannot tell which of the two
                // buttons was pressed.
                activity.log("`cancelButton.onClick():` Triggered! Dismissing displayed `AlertDialog`.");
                AlertDialog alertDialog = activity.alertDialog;
                if (alertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
                alertDialog.dismiss();
                activity.getToolScanVM().busy = false;
                SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                activity.log("`cancelButton.onClick():` Completed!");
                return;
            }
            /** Accept button: dismisses the dialog and opens the app's settings page. */
            case 5: {
                activity.log("`acceptButton.onClick():` Triggered! Dismissing displayed `AlertDialog`.");
                AlertDialog alertDialog = activity.alertDialog;
                if (alertDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
                alertDialog.dismiss();
                activity.getToolScanVM().busy = false;
                SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                activity.log("`acceptButton.onClick():` Instantiating `ACTION_APPLICATION_DETAILS_SETTINGS` Intent.");
                /** The [ACTION_APPLICATION_DETAILS_SETTINGS] Intent instance. */
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A package URI with this app's own name makes the settings screen open the
                // details page of this app, where its permissions can be changed.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                activity.log("`acceptButton.onClick():` Completed!");
                return;
            }
            // Kind 6 passes false. Every other unmatched kind falls to default and passes true.
            case 6:
                activity.configureFirebasePreference(false);
                return;
            default:
                activity.configureFirebasePreference(true);
                return;
        }
    }
}
