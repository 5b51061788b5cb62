package app.renvarel;

import androidx.annotation.NonNull;

import app.viewmodel.ToolSettingsVM;

import com.lordatec.torqapp.ui.fragment.SettingsF;

public final class SettingsObservers {

    /**
     * Registers a SettingsStateObserver for the given index. Returns the fragment's ToolSettingsVM
     * so the caller can keep using it.
     */
    @NonNull
    public static ToolSettingsVM observeState(
            @NonNull SettingsF fragment,
            int index,
            @NonNull z0.o_2 liveData,
            @NonNull z0.j_2 owner
    ) {

        z0.p_2 observer = new SettingsStateObserver(fragment, index);
        liveData.f(owner, observer);

        return fragment.getToolSettingsVM();
    }
}
