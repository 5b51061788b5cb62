package app.renvarel;

import android.view.View;

import androidx.annotation.NonNull;

import com.lordatec.torqapp.ui.fragment.SettingsF;

/**
 * Each button index maps to one ToolSettingsVM Boolean field. The case sets that field to the
 * negation of the value it reads from it.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final int index;
    public final @NonNull SettingsF fragment;

    public SettingsClickListener(@NonNull SettingsF fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                // The current value is unboxed, so it must be non-null or the click throws
                // NullPointerException.
                z0.o_2<Boolean> visible = fragment.getToolSettingsVM().visible;
                visible.m(!(Boolean) fragment.getToolSettingsVM().visible.d());
                break;
            }
            case 1: {
                z0.o_2<Boolean> editing = fragment.getToolSettingsVM().editing;
                editing.m(!(Boolean) fragment.getToolSettingsVM().editing.d());
                break;
            }
            case 2: {
                z0.o_2<Boolean> saving = fragment.getToolSettingsVM().saving;
                saving.m(!(Boolean) fragment.getToolSettingsVM().saving.d());
                break;
            }
            case 3: {
                z0.o_2<Boolean> deleting = fragment.getToolSettingsVM().deleting;
                deleting.m(!(Boolean) fragment.getToolSettingsVM().deleting.d());
                break;
            }
            case 4: {
                z0.o_2<Boolean> refreshing = fragment.getToolSettingsVM().refreshing;
                refreshing.m(!(Boolean) fragment.getToolSettingsVM().refreshing.d());
                break;
            }
            // Cases 5, 6 and 7 act exactly like cases 0, 1 and 2.
            case 5: {
                z0.o_2<Boolean> visible = fragment.getToolSettingsVM().visible;
                visible.m(!(Boolean) fragment.getToolSettingsVM().visible.d());
                break;
            }
            case 6: {
                z0.o_2<Boolean> editing = fragment.getToolSettingsVM().editing;
                editing.m(!(Boolean) fragment.getToolSettingsVM().editing.d());
                break;
            }
            case 7: {
                z0.o_2<Boolean> saving = fragment.getToolSettingsVM().saving;
                saving.m(!(Boolean) fragment.getToolSettingsVM().saving.d());
                break;
            }
            // Any index other than 0 to 7 acts exactly like case 4 and negates refreshing.
            default: {
                z0.o_2<Boolean> refreshing = fragment.getToolSettingsVM().refreshing;
                refreshing.m(!(Boolean) fragment.getToolSettingsVM().refreshing.d());
                break;
            }
        }
    }
}
