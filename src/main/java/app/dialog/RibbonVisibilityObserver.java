package app.dialog;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.conversion.RibbonHelper;
import androidx.lifecycle.Observer;

/** [Observer] updating the UI state of one of the [ImageView]s acting as the "ribbon" indicator of the child [View] it is associated
 * with, whenever the display state of that [View]'s wrapper changes.
 *
 * @param [owner] The [CreateTargetDialog] from which the **Observer** was spawned.
 * @param [ribbon] The [ImageView] "ribbon" of the [View] being observed.
 * @param [wrapper] The [ConstraintLayout] houses the [View] being observed.
 * @param [kind] `0` for the `Sequence Index` ribbon, any other value for the `Custom Head` ribbon.
 */
public final class RibbonVisibilityObserver implements Observer<Object> {
    /**
     * Only kind 0 selects the `Sequence Index` log text and any other value selects the `Custom
     * Head` one. Both branches make the same ribbon update.
     */
    public final int kind;
    public final CreateTargetDialog owner;
    public final ImageView ribbon;
    public final ConstraintLayout wrapper;

    public RibbonVisibilityObserver(CreateTargetDialog owner, ImageView ribbon, ConstraintLayout wrapper, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ribbon = ribbon;
        this.wrapper = wrapper;
    }

    /**
     * The owner's context is read on every change, so the ribbon icon is always taken from the
     * dialog's current context.
     */
    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                // A value that is not a Boolean throws ClassCastException here. A null value
                // passes the cast and is handed to `setSectionShown`, which rejects it.
                final Boolean value = (Boolean) o;
                // Log the function call.
                owner.log("`sequenceWrapperShown.onChanged():` Received display state of " +value+". Updating `Sequence Index` ribbon.");
                // Apply the new state to the ribbon UI.
                RibbonHelper.Companion.setSectionShown(ribbon,wrapper, value, owner.requireContext());
                return;
            }
            default: {
                final Boolean value = (Boolean) o;
                // Log the function call.
                owner.log("`customHeadWrapperShown.onChanged():` Received display state of " +value+". Updating `Custom Head` ribbon.");
                // Apply the new state to the ribbon UI.
                RibbonHelper.Companion.setSectionShown(ribbon,wrapper, value, owner.requireContext());
                return;
            }
        }
    }
}
