/*
 * Handles the two buttons of the disconnect dialog: action 0 calls the fragment's cancel, and any
 * other value dismisses the fragment's alert dialog, starts ToolScanA and finishes the host
 * activity.
 */
package app.renvarel;

import android.content.Intent;
import android.view.View;

import com.lordatec.torqapp.ui.activity.ToolScanA;
import com.lordatec.torqapp.ui.fragment.DisconnectF;

public final class DisconnectDialogClickListener implements View.OnClickListener {
    public final int action;
    public final DisconnectF fragment;

    public DisconnectDialogClickListener(DisconnectF fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                fragment.log("`cancelButtonClickListener():` Executing. Calling `cancel()`.");
                fragment.cancel();
                fragment.log("`cancelButtonClickListener():` Completed.");
                return;
            }
            default: {
                fragment.log("`acceptButtonClickListener():` Executing. Dismissing displayed `AlertDialog`.");
                // alertDialog must already be set at this point, or dismiss throws
                // NullPointerException.
                fragment.alertDialog.dismiss();
                fragment.log("`acceptButtonClickListener():` Instantiating & inflating `ToolScanA`.");
                // The new activity is started before finish so that it launches from a live
                // activity; requireActivity throws IllegalStateException if the fragment is no
                // longer attached.
                fragment.startActivity(new Intent(fragment.requireActivity(), ToolScanA.class));
                fragment.log("`acceptButtonClickListener():` Completed. Disposing of `LandingPAgeActivity` instance.");
                fragment.requireActivity().finish();
                return;
            }
        }
    }
}
