/*
 * Mirrors a boolean custom head setting from the view model onto the target dialog's views. On
 * each change it sets the switch and its state label. It then makes the head length field and its
 * layout fully visible and editable when true, or faded and disabled when false. The views are
 * captured once at construction.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.lordatec.torqapp.R;

import androidx.lifecycle.Observer;

public final class CustomHeadObserver
        implements Observer<Object> {

    public final CreateTargetDialog owner;
    public final SwitchCompat switchView;
    public final TextView stateText;
    public final TextInputLayout lengthLayout;
    public final EditText lengthInput;

    //Show the `Custom Head` state and fade/disable `Head Length` while it's off.
    public CustomHeadObserver(CreateTargetDialog _owner, SwitchCompat _headSwitch, TextView _headState, TextInputLayout _headLengthTV, EditText _headLengthET) {
        this.owner = _owner;
        this.switchView = _headSwitch;
        this.stateText = _headState;
        this.lengthLayout = _headLengthTV;
        this.lengthInput = _headLengthET;
    }

    @Override
    public void onChanged(Object obj) {
        CreateTargetDialog owner = this.owner;
        SwitchCompat switchView = this.switchView;
        TextView stateText = this.stateText;
        // The TextInputLayout is held through its LinearLayout supertype, and only setAlpha is
        // used on it.
        LinearLayout lengthLayout = this.lengthLayout;
        EditText lengthInput = this.lengthInput;
        Boolean enabled = (Boolean)obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(switchView, "$headSwitch");
        Intrinsics.checkNotNullParameter(stateText, "$headState");
        Intrinsics.checkNotNullParameter(lengthLayout, "$headLengthTV");
        Intrinsics.checkNotNullParameter(lengthInput, "$headLengthET");

        owner.log("`usesCustomHead.onChanged():` Populating `headSwitch` with " + enabled + ".");
        // A null value throws here, before any view changes, so the views never show a
        // half-applied state.
        Intrinsics.checkNotNullExpressionValue(enabled, "b");
        switchView.setChecked(enabled);
        stateText.setText(owner.getString(enabled ? R.string.VCHL_customHeadEnabled : R.string.VCHL_customHeadDisabled));
        owner.log("`autoResetEnabled.onChanged():` Hiding/Showing `headLengthTV` dependent on `b`.");
        // Example: false gives alpha 0.3 on both the layout and the field, and true gives 1.0.
        lengthLayout.setAlpha(enabled ? 1.0f : 0.3f);
        owner.log("`autoResetEnabled.onChanged():` Hiding/Showing `headLengthET` dependent on `b`.");
        lengthInput.setAlpha(enabled ? 1.0f : 0.3f);
        owner.log("`autoResetEnabled.onChanged():` Enabling/Disabling `headLengthET` dependent on `b`.");
        // Fading alone would still let the field take input; disabling it blocks typing while the
        // head is off.
        lengthInput.setEnabled(enabled);
    }

}
