/*
 * Watches a Boolean LiveData on the settings screen. When it turns true, it copies the
 * CommsManager from the BLEConnService given at construction into the SettingsF fragment, then
 * asks the fragment to request its initial configuration. Both switch branches call the same
 * handler, so index does not change behaviour.
 */
package app.renvarel;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.lordatec.torqapp.comms.BLEConnService;
import com.lordatec.torqapp.ui.fragment.SettingsF;

import java.util.Objects;

public final class SettingsBleObserver implements Observer<Object> {

    public final int index;
    public final @NonNull SettingsF fragment;
    public final @NonNull BLEConnService service;

    public SettingsBleObserver(
            @NonNull SettingsF fragment,
            @NonNull BLEConnService service,
            int index
    ) {

        this.index = index;
        this.fragment = fragment;
        this.service = service;
    }

    @Override
    public final void onChanged(Object o) {
        switch (index) {
            case 0: {
                // The raw value is cast to Boolean, so a value of any other type throws
                // ClassCastException.
                onServiceCreatedChanged((Boolean) o);
                break;
            }
            default: {
                onServiceCreatedChanged((Boolean) o);
                break;
            }
        }
    }

    private void onServiceCreatedChanged(Boolean isCreated) {
        fragment.log("`bleConnService.onChanged():` Extracting the created `BLEConnService` instance.");
        BLEConnService createdService = fragment.commsVM.getBleConnService().getValue();
        if (isCreated) {
            fragment.log("`bleConnService.onChanged():` Extracting the created `CommsManager` instance.");
            // commsManager is set before requestInitialConfiguration() runs. requireNonNull throws
            // if the service has no CommsManager yet.
            fragment.commsManager = Objects.requireNonNull(service.getCommsManager());
            fragment.log("`bleConnService.onChanged():` Calling `requestInitialConfiguration()`.");
            fragment.requestInitialConfiguration();
        }
    }
}
