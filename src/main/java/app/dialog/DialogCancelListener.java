/*
 * Reacts to the cancelling of a dialog owned by either a date picker fragment or a DisconnectF.
 * Which constructor built the listener decides the owner type and so the branch that runs.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import com.lordatec.torqapp.ui.fragment.DisconnectF;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Set only by the constructors, to 0 for a DatePickerDialogFragment owner and 1 for a
     * DisconnectF owner, so each cast in onCancel matches the stored owner.
     */
    public final int selector;
    public final Object owner;

    public DialogCancelListener(DisconnectF _owner) {
        this.selector = 1;
        this.owner = _owner;
    }

    public DialogCancelListener(DatePickerDialogFragment _owner) {
        this.selector = 0;
        this.owner = _owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.selector) {
            case 0: {
                // Report a cancelled result under request key "1", then dismiss
                DatePickerDialogFragment fragment = (DatePickerDialogFragment) this.owner;
                FragmentManager manager = fragment.getParentFragmentManager();
                kotlin.Pair[] pairs = new kotlin.Pair[1];
                // 0 is the value of Activity.RESULT_CANCELED; the parent fragment manager delivers
                // the bundle to a listener registered for request key "1".
                Integer resultCode = 0;
                pairs[0] = new kotlin.Pair<>("resultCode", resultCode);
                manager.setFragmentResult("1", BundleKt.bundleOf(pairs));
                fragment.dismiss();
                return;
            }
            default: {
                DisconnectF fragment = (DisconnectF) this.owner;
                fragment.log("`onCancel():` Executing. Calling `cancel()`.");
                fragment.cancel();
                fragment.log("`onCancel():` Completed.");
                return;
            }
        }
    }
}
