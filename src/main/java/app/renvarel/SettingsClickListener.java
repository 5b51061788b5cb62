/*
 * Turns a click into a flip of one boolean visibility flag held in the settings fragment's
 * ToolSettingsVM, and the index fixed at construction picks the flag. Indices 0 and 5 both flip
 * toolInfoShown, 1 and 6 flip secondSectionShown, and 2 and 7 flip thirdSectionShown, so two views
 * can share one flag. Index 3 flips notificationsShown and 4 flips lastSectionShown.
 */
package app.renvarel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lordatec.torqapp.ui.fragment.SettingsF;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Selects which flag onClick flips and never changes after construction.
     */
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
                MutableLiveData<Boolean> toolInfoShown = fragment.getToolSettingsVM().getToolInfoShown();
                // Reads the current value, negates it and writes it back, so false becomes true
                // and a second click restores false. The value is unboxed, so the flag must hold a
                // non-null Boolean before the first click. setValue needs the main thread, which
                // click callbacks run on.
                toolInfoShown.setValue(!(Boolean) fragment.getToolSettingsVM().getToolInfoShown().getValue());
                break;
            }
            case 1: {
                MutableLiveData<Boolean> secondSectionShown = fragment.getToolSettingsVM().getSecondSectionShown();
                secondSectionShown.setValue(!(Boolean) fragment.getToolSettingsVM().getSecondSectionShown().getValue());
                break;
            }
            case 2: {
                MutableLiveData<Boolean> thirdSectionShown = fragment.getToolSettingsVM().getThirdSectionShown();
                thirdSectionShown.setValue(!(Boolean) fragment.getToolSettingsVM().getThirdSectionShown().getValue());
                break;
            }
            case 3: {
                // notificationsShown has no second index; only 3 reaches it.
                MutableLiveData<Boolean> notificationsShown = fragment.getToolSettingsVM().getNotificationsShown();
                notificationsShown.setValue(!(Boolean) fragment.getToolSettingsVM().getNotificationsShown().getValue());
                break;
            }
            case 4: {
                MutableLiveData<Boolean> lastSectionShown = fragment.getToolSettingsVM().getLastSectionShown();
                lastSectionShown.setValue(!(Boolean) fragment.getToolSettingsVM().getLastSectionShown().getValue());
                break;
            }
            case 5: {
                MutableLiveData<Boolean> toolInfoShown = fragment.getToolSettingsVM().getToolInfoShown();
                toolInfoShown.setValue(!(Boolean) fragment.getToolSettingsVM().getToolInfoShown().getValue());
                break;
            }
            case 6: {
                MutableLiveData<Boolean> secondSectionShown = fragment.getToolSettingsVM().getSecondSectionShown();
                secondSectionShown.setValue(!(Boolean) fragment.getToolSettingsVM().getSecondSectionShown().getValue());
                break;
            }
            case 7: {
                MutableLiveData<Boolean> thirdSectionShown = fragment.getToolSettingsVM().getThirdSectionShown();
                thirdSectionShown.setValue(!(Boolean) fragment.getToolSettingsVM().getThirdSectionShown().getValue());
                break;
            }
            // Any index other than 0 to 7 acts exactly like case 4 and negates lastSectionShown.
            default: {
                MutableLiveData<Boolean> lastSectionShown = fragment.getToolSettingsVM().getLastSectionShown();
                lastSectionShown.setValue(!(Boolean) fragment.getToolSettingsVM().getLastSectionShown().getValue());
                break;
            }
        }
    }
}
