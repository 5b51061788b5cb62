package app.scan;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lordatec.torqapp.ui.activity.ToolScanA;

import e.ActivityResult;
import e.ActivityResultCallback;
import i5.KotlinIntrinsics;

/**
 * Kind 0 handles the Bluetooth enable result. Any other kind handles the location result. Both
 * retry the scan on success.
 */
public final class ActivityResultListener implements ActivityResultCallback {
    public final int kind;
    public final ToolScanA activity;

    public ActivityResultListener(ToolScanA toolScanA, int kind) {
        super();
        this.kind = kind;
        this.activity = toolScanA;
    }


    @Override
    public final void onActivityResult(Object result) {
        ToolScanA toolScanA = this.activity;
        switch (this.kind) {
            case 0:
                ToolScanA activity = toolScanA;
                ActivityResult result1 = (ActivityResult) result;
                activity.log("`bleRequestLauncher`: Response received.");
                // Any non-zero code counts as enabled, not only RESULT_OK. Only 0,
                // RESULT_CANCELED, counts as refused.
                if (result1.resultCode != 0) {
                    activity.log("`bleRequestLauncher`: Calling `performBLEScan()`.");
                    // busy is cleared before performBleScan is called, so the scan starts with the
                    // flag already false.
                    activity.getFlagState().busy = false;
                    activity.performBleScan();
                    return;
                }
                activity.log("`bleRequestLauncher`: Bluetooth Disabled, hiding SwipeRefreshLayout.");
                /** The current [SwipeRefreshLayout] instance. */
                SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    // On refusal busy is set to true, while the success path leaves it false. The
                    // spinner stops either way.
                    activity.getFlagState().busy = true;
                    return;
                }
                KotlinIntrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                throw null;
            default:
                ToolScanA activity1 = toolScanA;
                ActivityResult result2 = (ActivityResult) result;
                activity1.log("`locationRequestLauncher:` Response received.");

                // Same rule as kind 0: any non-zero code counts as location enabled.
                if (result2.resultCode != 0) {
                    activity1.log("`locationRequestLauncher:` Calling `performBLEScan()`.");
                    activity1.getFlagState().busy = false;
                    activity1.performBleScan();
                } else {
                    activity1.log("`locationRequestLauncher:` Location Disabled, hiding SwipeRefreshLayout.");
                    /** The current [SwipeRefreshLayout] instance. */
                    SwipeRefreshLayout swipeRefreshLayout2 = activity1.swipeRefreshLayout;
                    if (swipeRefreshLayout2 != null) {
                        swipeRefreshLayout2.setRefreshing(false);
                        // Mirrors the Bluetooth branch: busy becomes true after the user refuses.
                        activity1.getFlagState().busy = true;
                    } else {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                        throw null;
                    }
                }
        }
    }
}
