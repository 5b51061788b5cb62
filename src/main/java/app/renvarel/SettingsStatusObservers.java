package app.renvarel;

import androidx.annotation.NonNull;

import app.viewmodel.ToolSettingsVM;

import com.lordatec.torqapp.ui.fragment.SettingsF;

public final class SettingsStatusObservers {

    /**
     * Same shape as SettingsObservers.observeState, but it registers a SettingsObserver instead of
     * a SettingsStateObserver.
     */
    @NonNull
    public static ToolSettingsVM observeStatus(
            @NonNull SettingsF fragment,
            int index,
            @NonNull z0.o_2 liveData,
            @NonNull z0.j_2 owner
    ) {
        z0.p_2 observer = new SettingsObserver(fragment, index);
        liveData.f(owner, observer);

        return fragment.getToolSettingsVM();
    }
}
