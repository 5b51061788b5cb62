/*
 * On a click, flips one show flag in a ViewResultDialogFragment's _viewResultVM by reading the
 * current Boolean and setting its negation.
 */
package app.dialog;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.evrevex.ToggleState;

/**
 * Flips one Boolean in the view-result state per click. Selector 0 toggles targetInfoShown, and
 * any other value toggles toolInfoShown.
 */
public final class VisibilityToggleClickListener implements View.OnClickListener {

    public final int selector;

    public final ViewResultDialogFragment owner;

    public VisibilityToggleClickListener(ViewResultDialogFragment _owner, int selector) {
        this.selector = selector;
        this.owner = _owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.selector) {
            case 0:
                toggleTargetInfoShown(this.owner);
                break;
            default:
                toggleToolInfoShown(this.owner);
                break;
        }
    }

    private static void toggleTargetInfoShown(ViewResultDialogFragment dialog) {
        ToggleState toggleState = dialog._viewResultVM;
        MutableLiveData<Boolean> mutableLiveData = toggleState.getTargetInfoShown();
        // The flag must hold a non-null value, because unboxing null on the next line throws
        // NullPointerException. True becomes false and false becomes true, so two clicks restore
        // the original state.
        Object value = mutableLiveData.getValue();
        mutableLiveData.setValue(!(Boolean) value);
    }

    private static void toggleToolInfoShown(ViewResultDialogFragment dialog) {
        ToggleState toggleState = dialog._viewResultVM;
        MutableLiveData<Boolean> mutableLiveData = toggleState.getToolInfoShown();
        // Same read-then-negate step for the tool flag; setValue must run on the main thread,
        // which is where click callbacks arrive.
        Object value = mutableLiveData.getValue();
        mutableLiveData.setValue(!(Boolean) value);
    }
}
