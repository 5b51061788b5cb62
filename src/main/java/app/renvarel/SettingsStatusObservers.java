/*
 * Builds a SettingsObserver from the fragment and index, registers it on the given LiveData under
 * the owner's lifecycle, and returns the fragment's ToolSettingsVM typed as RenvaRelState2.
 */
package app.renvarel;

import androidx.annotation.NonNull;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.evrevex.RenvaRelState2;

import com.lordatec.torqapp.ui.fragment.SettingsF;

public final class SettingsStatusObservers {

    /**
     * Same shape as SettingsObservers.observe, but it registers a SettingsObserver instead of
     * a SettingsObserver2.
     */
    @NonNull
    public static RenvaRelState2 observe(
            @NonNull SettingsF fragment,
            int index,
            @NonNull MutableLiveData liveData,
            @NonNull LifecycleOwner owner
    ) {
        // Registration happens before the return, so the ViewModel is handed back with the
        // observer already attached.
        Observer observer = new SettingsObserver(fragment, index);
        liveData.observe(owner, observer);

        return fragment.getToolSettingsVM();
    }
}
