/*
 * Copies a switch's new checked state into the create-target view model. Kind 0 writes the custom
 * head flag, and every other kind writes the batch lock flag. The view model comes from the owning
 * dialog through getCreateTargetVM(), so the listener holds nothing but its owner and kind.
 */
package app.dialog;

import android.widget.CompoundButton;

/**
 * switches
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CreateTargetDialog owner;
    public final int kind;

    public SwitchCheckedListener( CreateTargetDialog owner, int kind ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged( CompoundButton compoundButton, boolean isChecked ) {
        switch( kind ) {

            // `headSwitch`
            case 0: {
                owner.log( "`headSwitch.checkedChanged():` Populating `_createJobVM.usesCustomHead` with " + isChecked + "." );
                owner.getCreateTargetVM().getUsesCustomHead().setValue( isChecked );
                return;
            }

            // `batchLockSwitch`
            default: {
                owner.log( "`batchLockSwitch.checkedChanged():` Populating `_createJobVM.batchLock` with " + isChecked + "." );
                owner.getCreateTargetVM().getBatchLock().setValue( isChecked );
                return;
            }
        }
    }
}
