package app.dialog;

import android.view.View;

import app.evrevex.ToggleState;

/**
 * Flips one Boolean in the view-result state per click. Selector 0 toggles expanded, and any other
 * value toggles enabled.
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
                toggleExpanded(this.owner);
                break;
            default:
                toggleEnabled(this.owner);
                break;
        }
    }

    private static void toggleExpanded(ViewResultDialogFragment dialog) {
        ToggleState toggleState = dialog._viewResultVM;
        z0.o_2<Boolean> mutableLiveData = toggleState.expanded;
        Object value = mutableLiveData.d();
        // Unboxing throws if the held value is null, so the value has to be set before the first
        // click.
        mutableLiveData.m(!(Boolean) value);
    }

    private static void toggleEnabled(ViewResultDialogFragment dialog) {
        ToggleState toggleState = dialog._viewResultVM;
        z0.o_2<Boolean> mutableLiveData = toggleState.enabled;
        Object value = mutableLiveData.d();
        mutableLiveData.m(!(Boolean) value);
    }
}
