package app.dialog;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.conversion.RibbonHelper;
import app.databinding.CreateTargetBinding;

import com.lordatec.torqapp.comms.BLEConnService;
import com.lordatec.torqapp.ui.fragment.RenvaRelF;
import com.lordatec.torqapp.ui.fragment.PeakMeasureF;

import java.util.Objects;

/**
 * Observes a boolean state on behalf of a [RenvaRelF], a [PeakMeasureF] or a [CreateTargetDialog].
 *
 * The constructor used decides which owner is updated when the value changes.
 */
public final class ScreenUpdateObserver implements Observer<Object> {

    /**
     * Set only by the constructors: 0 for a CreateTargetDialog, 1 for a RenvaRelF, 2 for a
     * PeakMeasureF. The casts in a() rely on this pairing of kind, owner and source.
     */
    private final int kind;
    private final Object owner;
    private final Object source;

    public ScreenUpdateObserver(RenvaRelF jbF, BLEConnService bleConnService) {
        this.kind = 1;

        this.owner = jbF;
        this.source = bleConnService;
    }

    public ScreenUpdateObserver(PeakMeasureF pmF, BLEConnService bleConnService){
        this.kind = 2;

        this.owner = pmF;
        this.source = bleConnService;
    }

    public ScreenUpdateObserver(CreateTargetDialog ctDialogFrag, ConstraintLayout identityWrapper){
        this.kind = 0;

        this.owner = ctDialogFrag;
        this.source = identityWrapper;
    }

    /**
     * In kinds 1 and 2 a null value throws on unboxing, and false leaves the owner untouched.
     */
    @Override
    public void onChanged(Object value) {
        switch(kind) {
            case 1 -> {
                final RenvaRelF jbF = ((RenvaRelF) owner);
                BLEConnService bleConnService = (BLEConnService) source;
                Boolean isCreated = (Boolean) value;
                // Only act once the service has been created.
                if (isCreated) {
                    jbF.logMessage("`bleConnService.onChanged():` Attempting to extract created `ProtronicCM` instance.");
                    // Retrieve the commsManager instance.
                    jbF.getCommsVM().setCommsManager(Objects.requireNonNull(bleConnService.getCommsManager()));
                    jbF.commsManager = Objects.requireNonNull(jbF.getCommsVM().getCommsManager());

                    // Attempt to interrogate the tool.
                    jbF.interrogateTool();
                }
            }
            case 2 -> {
                final PeakMeasureF pmF = (PeakMeasureF) owner;
                BLEConnService bleConnService = (BLEConnService) source;
                Boolean isCreated = (Boolean) value;

                // Unlike kind 1, this logs on every value, including false.
                pmF.log("`bleConnService.onChanged():` Triggered.");

                if (isCreated) {
                    pmF.log("`bleConnService.onChanged():` Extracting the created `CommsManager` instance.");
                    // Extract the relevant properties.
                    pmF.commsManager = Objects.requireNonNull(bleConnService.getCommsManager());

                    pmF.log("`bleConnService.onChanged():` Calling `extractArguments()`, before returning.");
                    pmF.extractArguments();
                }
            }
            case 0 -> {
                CreateTargetDialog dialog = (CreateTargetDialog) owner;
                ConstraintLayout identityWrapper = (ConstraintLayout) source;
                Boolean isShown = (Boolean) value;

                dialog.log("`identityWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Target Identity` ribbon.");

                CreateTargetBinding dialogBinding = dialog.getBinding();
                ImageView ribbonButton = dialogBinding.identityRibbonButton;

                // Update the ribbon button image.
                RibbonHelper.setSectionShown(ribbonButton, identityWrapper, isShown, dialog.requireContext());
            }
            default -> {
            }
        }
    }
}
