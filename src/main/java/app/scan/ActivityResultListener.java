package app.scan;

import android.app.Activity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lordatec.torqapp.ui.activity.ToolScanA;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 handles the Bluetooth enable result. Any other kind handles the location result. Both
 * retry the scan on success through prepareBLEScan, so Bluetooth is checked again before it starts.
 */
public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final ToolScanA activity;

    public ActivityResultListener(ToolScanA toolScanA, int kind) {
        super();
        this.kind = kind;
        this.activity = toolScanA;
    }


    @Override
    public final void onActivityResult(ActivityResult result) {
        ToolScanA toolScanA = this.activity;
        switch (this.kind) {
            case 0:
                ToolScanA activity = toolScanA;
                ActivityResult result1 = result;
                activity.log("`bleRequestLauncher`: Response received.");
                // Any code but RESULT_CANCELED counts as enabled, not only RESULT_OK.
                if (result1.getResultCode() != Activity.RESULT_CANCELED) {
                    activity.log("`bleRequestLauncher`: Calling `prepareBLEScan()`.");
                    // busy is cleared before prepareBLEScan is called, which checks location and
                    // Bluetooth again and sets busy and the menu for the scan it starts.
                    activity.getToolScanVM().busy = false;
                    activity.prepareBLEScan();
                    return;
                }
                activity.log("`bleRequestLauncher`: Bluetooth Disabled, hiding SwipeRefreshLayout.");
                /** The current [SwipeRefreshLayout] instance. */
                SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    // On refusal busy is set to true, while the success path clears it for
                    // prepareBLEScan. The spinner stops either way.
                    activity.getToolScanVM().busy = true;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                throw null;
            default:
                ToolScanA activity1 = toolScanA;
                ActivityResult result2 = result;
                activity1.log("`locationRequestLauncher:` Response received.");

                // Same rule as kind 0: any code but RESULT_CANCELED counts as location enabled.
                if (result2.getResultCode() != Activity.RESULT_CANCELED) {
                    activity1.log("`locationRequestLauncher:` Calling `prepareBLEScan()`.");
                    activity1.getToolScanVM().busy = false;
                    activity1.prepareBLEScan();
                } else {
                    activity1.log("`locationRequestLauncher:` Location Disabled, hiding SwipeRefreshLayout.");
                    /** The current [SwipeRefreshLayout] instance. */
                    SwipeRefreshLayout swipeRefreshLayout2 = activity1.swipeRefreshLayout;
                    if (swipeRefreshLayout2 != null) {
                        swipeRefreshLayout2.setRefreshing(false);
                        // Mirrors the Bluetooth branch: busy becomes true after the user refuses.
                        activity1.getToolScanVM().busy = true;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                        throw null;
                    }
                }
        }
    }
}
