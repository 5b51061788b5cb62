/*
 * Handles the result that a dialog fragment sends to the landing activity. It reads resultCode
 * from the bundle, and on RESULT_CANCELED it starts the scan activity and finishes the landing
 * one. In every case it then pops the handled dialog from the activity's dialog stack. requestKey
 * is not read.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lordatec.torqapp.ui.activity.LandingPageA;
import com.lordatec.torqapp.ui.activity.ToolScanA;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentResultListener;

public final class LandingResultListener implements FragmentResultListener {

    public final LandingPageA activity;


    public LandingResultListener(LandingPageA activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        /** The activity behind this [FragmentResultListener]. */
        LandingPageA activity = this.activity;
        /** The result code returned from the [ConnectionLostDF]. */
        int resultCode = bundle.getInt("resultCode");
        activity.logMessage("`fragmentResultListener().ConnectionLostDF:` Result " + resultCode + " received.");
        // getInt returns 0 for a missing key, and RESULT_CANCELED is 0, so a bundle without
        // resultCode also leads to the scan screen. RESULT_OK is -1 and skips this block.
        if (resultCode == Activity.RESULT_CANCELED) {
            activity.logMessage("`fragmentResultListener().ConnectionLostDF:` Cancelled. Instantiating & " +
                    "inflating `ToolScanA`.");
            activity.startActivity(new Intent(activity, ToolScanA.class));
            activity.logMessage("`fragmentResultListener().ConnectionLostDF:` Completed. Disposing of `LandingPAgeActivity` instance.");
            activity.finish();
        }
        // This step runs even after finish, because finish only schedules the activity's end, so
        // the dialog is still popped.
        activity.logMessage("`fragmentResultListener().ConnectionLostDF:` Popping the processed `DialogFragment` from the `Dialog Stack`.");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "this.supportFragmentManager");
        activity.popDialogStack(fragmentManager);
    }
}
