/*
 * Keeps two expandable ribbons of a ViewResultDialogFragment in step with Boolean LiveData. Each
 * change is logged and then handed to RibbonHelper.setSectionShown, together with the ribbon's
 * button image and section layout. The selector from the constructor fixes which ribbon an
 * instance drives.
 */
package app.dialog;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.conversion.RibbonHelper;

public final class RibbonVisibilityObserver2 implements Observer<Boolean> {

    public final int selector;
    public final ViewResultDialogFragment owner;

    public RibbonVisibilityObserver2(ViewResultDialogFragment _owner, int selector) {
        this.selector = selector;
        this.owner = _owner;
    }

    @Override
    public final void onChanged(Boolean value) {
        // 0: target information ribbon, otherwise: tool information ribbon
        switch (this.selector) {
            case 0:
                onIdentityWrapperShownChanged(this.owner, value);
                break;
            default:
                onDateWrapperShownChanged(this.owner, value);
                break;
        }
    }

    private static void onDateWrapperShownChanged(ViewResultDialogFragment dialog, Boolean it) {
        dialog.logMessage(
                "`dateWrapperShown.onChanged():` Received display state of " + it + ". Updating `Tool Information` ribbon.");
        ImageView imageView = dialog.binding.FVRIVToolInfoRibbonButton;
        ConstraintLayout line = dialog.binding.FVRCLToolInformation;
        // booleanValue requires a non-null value, so a LiveData that emits null would throw
        // NullPointerException here.
        RibbonHelper.setSectionShown(imageView, line, it.booleanValue(), dialog.requireContext());
    }

    private static void onIdentityWrapperShownChanged(ViewResultDialogFragment dialog, Boolean it) {
        dialog.logMessage(
                "`identityWrapperShown.onChanged():` Received display state of "
                        + it
                        + ". Updating `Target Information` ribbon.");
        ImageView imageView = dialog.binding.FVRIVTargetRibbonButton;
        ConstraintLayout line = dialog.binding.FVRCLTargetInformation;
        // Same call as for the tool ribbon, using the target information button and layout; the
        // dialog must be attached for requireContext to return a context.
        RibbonHelper.setSectionShown(imageView, line, it.booleanValue(), dialog.requireContext());
    }
}
