package app.renvarel;

import androidx.annotation.NonNull;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.evrevex.RenvaRelState2;

import com.lordatec.torqapp.ui.fragment.SettingsF;

public final class SettingsObservers {

    /**
     * Registers a SettingsObserver2 for the given index. Returns the fragment's ToolSettingsVM
     * so the caller can keep using it.
     */
    @NonNull
    public static RenvaRelState2 observe(
            @NonNull SettingsF fragment,
            int index,
            @NonNull MutableLiveData liveData,
            @NonNull LifecycleOwner owner
    ) {

        Observer observer = new SettingsObserver2(fragment, index);
        liveData.observe(owner, observer);

        return fragment.getToolSettingsVM();
    }
}
