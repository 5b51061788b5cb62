/*
 * Binds a switch to a SettingsCheckListener that carries the fragment and the switch's list
 * position.
 */
package app.renvarel;

import androidx.appcompat.widget.SwitchCompat;

import com.lordatec.torqapp.ui.fragment.SettingsF;

public final class SettingsSwitchBinder {
    public static void bind(SettingsF fragment, int position, SwitchCompat switchView) {
        switchView.setOnCheckedChangeListener(new SettingsCheckListener(fragment, position));
    }
}
