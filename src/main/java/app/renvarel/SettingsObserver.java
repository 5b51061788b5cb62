/*
 * Pushes one changed LiveData value into the EvoTorque settings page or into the connection state.
 * observerId is fixed at construction and picks the target, and onChanged casts the untyped value
 * to whatever that target needs. fragment.bindingEvo must already be set, since most cases write
 * straight into it.
 */
package app.renvarel;

import androidx.lifecycle.Observer;

import com.lordatec.torqapp.databinding.SettingsEvoBinding;
import com.lordatec.torqapp.ui.fragment.SettingsF;

import java.util.List;

import app.conversion.RibbonHelper;
import app.evrevex.RenvaRelState;
import app.tool.EvotorqueCM;

/**
 * The EvoTorque twin of {@link SettingsObserver2}: {@code observerId} picks which value of the
 * EvoTorque settings page it shows.
 */
public final class SettingsObserver implements Observer<Object> {

    /**
     * Ids 0 to 17 each have a case. Any other value, including a negative one, falls to default
     * and sets the maximum-torque text.
     */
    public final int observerId;
    public final SettingsF fragment;

    public SettingsObserver(SettingsF settingsF, int observerId) {
        this.observerId = observerId;
        this.fragment = settingsF;
    }

    @Override
    public final void onChanged(Object obj) {
        SettingsEvoBinding binding = fragment.bindingEvo;
        RenvaRelState commsVM = fragment.commsVM;
        switch (observerId) {
            // Selects without animation. A spinner listener whose stored value already equals this
            // position sends nothing back to the tool.
            case 0: binding.VESSPDirectionValue.setSelection((Integer) obj, false); return;
            // The casts assume Integers here and Booleans in cases 5 to 9, 11 and 12; any other
            // type throws ClassCastException.
            case 1: binding.VESNPCycleCountValue.setValue((Integer) obj); return;
            case 2: binding.VESNPBatchSizeValue.setValue((Integer) obj); return;
            case 3: binding.VESNPTargetCountValue.setValue((Integer) obj); return;
            case 4: binding.VESSPDateFormatValue.setSelection((Integer) obj, false); return;
            case 5: binding.VESSWAutoResetValue.setChecked((Boolean) obj); return;
            case 6: binding.VESSWTwoStageValue.setChecked((Boolean) obj); return;
            case 7: binding.VESSWInvertDisplayValue.setChecked((Boolean) obj); return;
            case 8:
                RibbonHelper.setSectionShown(binding.VESIVBatchRibbonButton, binding.VESCLBatch, (Boolean) obj, fragment.requireContext());
                return;
            case 9: binding.VESCBToolLockValue.setChecked((Boolean) obj); return;
            case 10:
                // The service hand-off is the same for both tool families.
                new SettingsObserver2(fragment, 18).onChanged(obj);
                return;
            case 11:
                RibbonHelper.setSectionShown(binding.VESIVTargetRibbonButton, binding.VESCLTarget, (Boolean) obj, fragment.requireContext());
                return;
            case 12:
                RibbonHelper.setSectionShown(binding.VESIVPreferencesRibbonButton, binding.VESCLPreferences, (Boolean) obj, fragment.requireContext());
                return;
            case 13: {
                // RS replies: [id, serial, model, version, capacity]; RC replies: [id, name,
                // ..., torque tolerance at 8, angle tolerance at 9].
                List<?> payload = (List<?>) obj;
                EvotorqueCM evotorqueCM = fragment.getEvotorqueCM();
                // A null or empty payload, or no EvotorqueCM, leaves every value unchanged.
                if (payload == null || payload.isEmpty() || evotorqueCM == null) return;
                try {
                    // The first element identifies the reply. A reply that matches neither ID is
                    // ignored, and a null first element simply matches nothing.
                    if (evotorqueCM.getIdToolSerial().equals(payload.get(0))) {
                        commsVM.getSerialNumber().setValue((String) payload.get(1));
                        commsVM.getModelNumber().setValue((String) payload.get(2));
                        commsVM.getVersionNumber().setValue((String) payload.get(3));
                        // The range read at connect stands; the units are the unit index read then.
                        commsVM.getNativeUnitID().setValue(commsVM.getUnitIndex().getValue());
                    } else if (evotorqueCM.getIdConfig().equals(payload.get(0))) {
                        commsVM.getToolIdentifier().setValue((String) payload.get(1));
                        // The tolerance text is parsed as a float and truncated toward zero, so
                        // "7.9" becomes 7.
                        fragment.getToolSettingsVM().getTolerance().setValue((int) Float.parseFloat((String) payload.get(8)));
                    }
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    fragment.log("`commandPayload.onChanged():` " + e + ".");
                }
                return;
            }
            case 14: binding.VESETToolNameValue.setText((String) obj); return;
            case 15: binding.VESTVToolSerialValue.setText((String) obj); return;
            case 16: binding.VESTVToolVersionValue.setText((String) obj); return;
            // String.valueOf accepts any object here, so a numeric limit shows as its text and a
            // null shows as the word null.
            case 17: binding.VESTVTorqueMinValue.setText(String.valueOf(obj)); return;
            default: binding.VESTVTorqueMaxValue.setText(String.valueOf(obj));
        }
    }
}
