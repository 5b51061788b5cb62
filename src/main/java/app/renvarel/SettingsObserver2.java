/*
 * Copies tool settings into the settings screen's views, and routes replies from the tool into
 * LiveData. Each instance holds a fragment and an integer id, and onChanged switches on that id to
 * pick one handler. Most handlers read a single value and write it to a switch, spinner, text
 * view, number picker or collapsible section held by the fragment's bindingPro or bindingEvo. Id
 * 22 parses a reply list, matches its command entry against the tool object's getters, and stores
 * the parsed value in the fragment's LiveData, which then notifies whatever observers are
 * registered on that value. Id 18 takes a connection service and either adopts its comms manager
 * at once or waits on a creation flag. The handlers share no state except the fragment, so their
 * firing order matters only through the values they write.
 */
package app.renvarel;

import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordatec.torqapp.R;
import app.conversion.RibbonHelper;
import app.evrevex.RenvaRelState;
import app.tool.CommsManager;
import app.tool.ProtronicCM;
import com.lordatec.torqapp.comms.BLEConnService;
import com.lordatec.torqapp.databinding.SettingsEvoBinding;
import com.lordatec.torqapp.databinding.SettingsProBinding;
import com.lordatec.torqapp.ui.fragment.SettingsF;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Observer for the settings fragment; {@code observerId} selects which LiveData value it handles.
 */
public final class SettingsObserver2 implements Observer<Object> {

    /**
     * Chooses the branch of onChanged. Ids 0 to 28 each have their own case, and every other
     * value, negative ones included, falls to the default tolerance handler. A new id therefore
     * needs its own case, or it silently gets the tolerance behaviour and its value is cast to
     * Integer.
     */
    public final int observerId;
    /**
     * Fragment whose bindings, view models, logger and tool objects every branch reads and writes.
     * It is not checked in the constructor, so a null fragment only surfaces when the first value
     * arrives, through the checkNotNullParameter call that opens each branch.
     */
    public final SettingsF fragment;

    /**
     * Stores both arguments without validation. The caller must pair the id with a LiveData whose
     * value type matches the cast made by the chosen branch; nothing here detects a mismatch until
     * a value is delivered.
     */
    public SettingsObserver2(SettingsF settingsF, int observerId) {
        this.observerId = observerId;
        this.fragment = settingsF;
    }

    /**
     * Casts obj to the type its branch expects: Boolean, Float, Integer, String, List or
     * BLEConnService. Registering an id on a LiveData of another type therefore throws
     * ClassCastException on the first change. Each case returns right after its work, so cases
     * never fall through into one another. LiveData delivers observer callbacks on the main
     * thread, so the view updates and setValue calls below also run there, which setValue
     * requires.
     */
    @Override
    public final void onChanged(Object obj) {

        // Every branch reads the binding or view-model field again before each use instead of
        // keeping one local copy. When the field is null,
        // throwUninitializedPropertyAccessException raises UninitializedPropertyAccessException
        // and never returns, so the throw null after it is never reached and only ends the block
        // for the compiler.
        switch (this.observerId) {

            // Section toggle for the Tool Information ribbon on bindingPro. The ribbon button and
            // the section layout are fetched and checked non-null, then passed with the Boolean
            // and the fragment's context to RibbonHelper.setSectionShown. Cases 11, 19, 20 and 21
            // repeat this with other pairs on bindingPro, and case 27 repeats it on bindingEvo.
            case 0: {
                SettingsF settingsF = this.fragment;
                Boolean isShown = (Boolean) obj;
                // Rejects a null fragment before any view is touched; every branch opens with this
                // same check.
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`identityWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Tool Information` ribbon.");
                RibbonHelper.Companion companion = RibbonHelper.Companion;
                SettingsProBinding bindingPro = settingsF.bindingPro;
                // A null bindingPro means the pro layout's binding was never set, for example
                // while only the Evo layout is in use, and the branch stops here with an
                // exception.
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ImageView imageView = bindingPro.VPSIVToolInfoRibbonButton;
                Intrinsics.checkNotNullExpressionValue(imageView, "bindingPro.VPSIVToolInfoRibbonButton");
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ConstraintLayout constraintLayout = bindingPro.VPSCLToolInformation;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingPro.VPSCLToolInformation");
                // A null display state fails this check before setSectionShown runs, so the
                // section keeps its previous look.
                Intrinsics.checkNotNullExpressionValue(isShown, "isShown");
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the value arrives.
                companion.setSectionShown(imageView, constraintLayout, isShown.booleanValue(), settingsF.requireContext());
                return;
            }

            // Writes the minimum torque as plain text, with no rounding and no unit label.
            case 1: {
                SettingsF settingsF = this.fragment;
                Float minimumTorque = (Float) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`minimumTorque.onChanged():` Executing. Populating `torqueMinValue` with " + minimumTorque + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                // String.valueOf resolves to the Object overload for a Float, so 5.0f shows as
                // "5.0" and a null value shows the text "null" instead of throwing.
                bindingPro.VPSTVTorqueMinValue.setText(String.valueOf(minimumTorque));
                settingsF.log("`minimumTorque.onChanged():` Completed.");
                return;
            }

            // Same as the minimum-torque branch but for the maximum view. For example, 50.0f
            // appears as "50.0", and null appears as "null".
            case 2: {
                SettingsF settingsF = this.fragment;
                Float maximumTorque = (Float) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`maximumTorque.onChanged():` Executing. Populating `torqueMaxValue` with " + maximumTorque + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVTorqueMaxValue.setText(String.valueOf(maximumTorque));
                settingsF.log("`maximumTorque.onChanged():` Completed.");
                return;
            }

            // Turns a numeric unit id into a unit label on the pro layout.
            case 3: {
                SettingsF settingsF = this.fragment;
                Integer id = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`nativeUnitID.onChanged():` Executing. Populating `nativeUnitsValue` dependent on " + id + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                // The nested conditionals map the id as follows: 0 gives CM_unitsFTLB, 1 gives
                // CM_unitsINLB, 2 gives CM_unitsNM, 3 gives CM_unitsKGCM, 4 gives CM_unitsKGM, 5
                // gives CM_unitsINOZ and 6 gives CM_unitsCNM. Each test begins with id == null, so
                // a null id takes the not-equal path at every level and ends on CM_unitsNM, as do
                // unknown ids such as 7 or -1. Inserting a new unit means adding a level before
                // the final fallback.
                bindingPro.VPSTVNativeUnitsValue.setText((id == null || id.intValue() != 0) ? ((id == null || id.intValue() != 1) ? ((id == null || id.intValue() != 2) ? ((id == null || id.intValue() != 3) ? ((id == null || id.intValue() != 4) ? ((id == null || id.intValue() != 5) ? ((id == null || id.intValue() != 6) ? settingsF.getString(R.string.CM_unitsNM) : settingsF.getString(R.string.CM_unitsCNM)) : settingsF.getString(R.string.CM_unitsINOZ)) : settingsF.getString(R.string.CM_unitsKGM)) : settingsF.getString(R.string.CM_unitsKGCM)) : settingsF.getString(R.string.CM_unitsNM)) : settingsF.getString(R.string.CM_unitsINLB)) : settingsF.getString(R.string.CM_unitsFTLB));
                settingsF.log("`nativeUnitID.onChanged():` Completed.");
                return;
            }

            // The id serves both as the tool object's measure mode state and as the spinner
            // position, so its numbering must match the order of the spinner's adapter entries.
            // The measureMode reply parsing in case 22 maps tool codes into 0 to 3.
            case 4: {
                SettingsF settingsF = this.fragment;
                Integer id = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                // Any NullPointerException raised inside this block is logged and swallowed, and
                // never rethrown. measureModeState is written before the spinner is touched, so a
                // failure after that point leaves the tool object updated while the spinner keeps
                // its old position.
                try {
                    // A missing tool object fails checkNotNull with a NullPointerException before
                    // anything is written. The catch below logs it, and both the tool state and
                    // the spinner stay unchanged.
                    ProtronicCM protronicCM = settingsF.getProtronicCM();
                    Intrinsics.checkNotNull(protronicCM);
                    // A null id also fails here, before setMeasureModeState, so nothing is written
                    // for it.
                    Intrinsics.checkNotNullExpressionValue(id, "id");
                    protronicCM.setMeasureModeState(id);
                    settingsF.log("`measureModeID.onChanged():` Executing. Populating `measureModeValue` with " + id + ".");
                    // An unset bindingPro raises UninitializedPropertyAccessException, which is
                    // not a NullPointerException. It therefore passes through the catch after
                    // setMeasureModeState has already run.
                    SettingsProBinding bindingPro = settingsF.bindingPro;
                    if (bindingPro == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                        throw null;
                    }
                    // Passing false as the second argument selects the position without the
                    // selection animation.
                    bindingPro.VPSSPMeasureModeValue.setSelection(id.intValue(), false);
                    settingsF.log("`measureModeID.onChanged():` Completed.");
                } catch (NullPointerException e) {
                    settingsF.log("`measureModeID.onChanged():` NullPointerException thrown. " + e + ".");
                }
                return;
            }

            // Shows the wrench-lock state twice: on the switch, then as an enabled or disabled
            // label, both taken from the same Boolean.
            case 5: {
                SettingsF settingsF = this.fragment;
                Boolean isLocked = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`isWrenchLocked.onChanged():` Executing. Populating `wrenchLockValue` with " + isLocked + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat lockSwitch = bindingPro.VPSSWWrenchLockValue;
                // A null value fails here before the switch moves, so the switch and its label
                // never disagree because of a null.
                Intrinsics.checkNotNullExpressionValue(isLocked, "locked");
                // CompoundButton.setChecked notifies any OnCheckedChangeListener attached to the
                // switch when the state actually changes. A listener there must accept updates
                // that come from the tool as well as from the user.
                lockSwitch.setChecked(isLocked.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                // The label is chosen from the VPS_wrenchLock string pair. For example, true
                // selects VPS_wrenchLockEnabled.
                bindingPro.VPSTVWrenchLockState.setText(isLocked.booleanValue() ? settingsF.getString(R.string.VPS_wrenchLockEnabled) : settingsF.getString(R.string.VPS_wrenchLockDisabled));
                settingsF.log("`isWrenchLocked.onChanged():` Completed.");
                return;
            }

            // Menu-lock counterpart of the wrench-lock branch: the VPSSWMenuLockValue switch, then
            // the VPS_menuLock label pair.
            case 6: {
                SettingsF settingsF = this.fragment;
                Boolean isLocked = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`isMenuLocked.onChanged():` Executing. Populating `menuLockValue` with " + isLocked + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat lockSwitch = bindingPro.VPSSWMenuLockValue;
                Intrinsics.checkNotNullExpressionValue(isLocked, "locked");
                // As in the wrench-lock branch, setting the switch can call its change listener
                // whenever the checked state actually changes.
                lockSwitch.setChecked(isLocked.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVMenuLockState.setText(isLocked.booleanValue() ? settingsF.getString(R.string.VPS_menuLockEnabled) : settingsF.getString(R.string.VPS_menuLockDisabled));
                settingsF.log("`isMenuLocked.onChanged():` Completed.");
                return;
            }

            // Preset-lock counterpart: the switch is set first, then the label from the
            // VPS_presetLock string pair.
            case 7: {
                SettingsF settingsF = this.fragment;
                Boolean isLocked = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`isPresetLocked.onChanged():` Executing. Populating `presetLockValue` with " + isLocked + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat lockSwitch = bindingPro.VPSSWPresetLockValue;
                Intrinsics.checkNotNullExpressionValue(isLocked, "locked");
                lockSwitch.setChecked(isLocked.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                // Both the switch and this label are written on every delivery, even when the
                // value has not changed.
                bindingPro.VPSTVPresetLockState.setText(isLocked.booleanValue() ? settingsF.getString(R.string.VPS_presetLockEnabled) : settingsF.getString(R.string.VPS_presetLockDisabled));
                settingsF.log("`isPresetLocked.onChanged():` Completed.");
                return;
            }

            // Uses the disconnect-lock id directly as the spinner position, with no mapping. For
            // example, 2 selects the third entry, so the adapter order must follow the id
            // numbering the tool reports.
            case 8: {
                SettingsF settingsF = this.fragment;
                Integer id = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`disconnectLockID.onChanged():` Executing. Populating `disconnectLockValue` with " + id + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                Spinner spinner = bindingPro.VPSSPDisconnectLockValue;
                // A null id fails this check, and the spinner keeps its previous position.
                Intrinsics.checkNotNullExpressionValue(id, "id");
                spinner.setSelection(id.intValue(), false);
                settingsF.log("`disconnectLockID.onChanged():` Completed.");
                return;
            }

            // Vibration setting: the switch is set first, then its label from the VPS_vibeState
            // string pair.
            case 9: {
                SettingsF settingsF = this.fragment;
                Boolean isVibrationEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`isVibrationEnabled.onChanged():` Executing. Populating `vibrationStateValue` with " + isVibrationEnabled + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat vibrationSwitch = bindingPro.VPSSWVibrationStateValue;
                Intrinsics.checkNotNullExpressionValue(isVibrationEnabled, "enabled");
                vibrationSwitch.setChecked(isVibrationEnabled.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                // For example, false selects VPS_vibeStateDisabled.
                bindingPro.VPSTVVibrationState.setText(isVibrationEnabled.booleanValue() ? settingsF.getString(R.string.VPS_vibeStateEnabled) : settingsF.getString(R.string.VPS_vibeStateDisabled));
                settingsF.log("`isVibrationEnabled.onChanged():` Completed.");
                return;
            }

            // Key-beep setting, with the same switch-then-label order and null check as the other
            // Boolean branches.
            case 10: {
                SettingsF settingsF = this.fragment;
                Boolean isKeyBeepEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`keyBeepEnabled.onChanged():` Executing. Populating `keyBeepValue` with " + isKeyBeepEnabled + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat keyBeepSwitch = bindingPro.VPSSWKeyBeepValue;
                Intrinsics.checkNotNullExpressionValue(isKeyBeepEnabled, "enabled");
                keyBeepSwitch.setChecked(isKeyBeepEnabled.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                // For example, true selects VPS_keyBeepEnabled.
                bindingPro.VPSTVKeyBeepState.setText(isKeyBeepEnabled.booleanValue() ? settingsF.getString(R.string.VPS_keyBeepEnabled) : settingsF.getString(R.string.VPS_keyBeepDisabled));
                settingsF.log("`keyBeepEnabled.onChanged():` Completed.");
                return;
            }

            // Toggles the Operational Range section on bindingPro through RibbonHelper, in the
            // same way as the Tool Information branch.
            case 11: {
                SettingsF settingsF = this.fragment;
                Boolean isShown = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`dateWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Operational Range` ribbon.");
                RibbonHelper.Companion companion = RibbonHelper.Companion;
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ImageView imageView = bindingPro.VPSIVOpRangeRibbonButton;
                Intrinsics.checkNotNullExpressionValue(imageView, "bindingPro.VPSIVOpRangeRibbonButton");
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ConstraintLayout constraintLayout = bindingPro.VPSCLOperationalRange;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingPro.VPSCLOperationalRange");
                Intrinsics.checkNotNullExpressionValue(isShown, "isShown");
                // A detached fragment makes requireContext throw after the button and layout have
                // been fetched but before the section changes.
                companion.setSectionShown(imageView, constraintLayout, isShown.booleanValue(), settingsF.requireContext());
                return;
            }

            // Target-beep setting: the switch is set first, then its label from the VPS_targetBeep
            // string pair.
            case 12: {
                SettingsF settingsF = this.fragment;
                Boolean isTargetBeepEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`targetBeepEnabled.onChanged():` Executing. Populating `targetBeepValue` with " + isTargetBeepEnabled + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat targetBeepSwitch = bindingPro.VPSSWTargetBeepValue;
                Intrinsics.checkNotNullExpressionValue(isTargetBeepEnabled, "enabled");
                targetBeepSwitch.setChecked(isTargetBeepEnabled.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVTargetBeepState.setText(isTargetBeepEnabled.booleanValue() ? settingsF.getString(R.string.VPS_targetBeepEnabled) : settingsF.getString(R.string.VPS_targetBeepDisabled));
                settingsF.log("`targetBeepEnabled.onChanged():` Completed.");
                return;
            }

            // Language id used directly as the spinner position, so the language list in the
            // adapter must follow the id order.
            case 13: {
                SettingsF settingsF = this.fragment;
                Integer id = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`languageID.onChanged():` Executing. Populating `languageValue` with " + id + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                Spinner spinner = bindingPro.VPSSPLanguageValue;
                Intrinsics.checkNotNullExpressionValue(id, "id");
                spinner.setSelection(id.intValue(), false);
                settingsF.log("`languageID.onChanged():` Completed.");
                return;
            }

            // Backlight setting: the switch is set first, then its label from the
            // VPS_toolBacklight string pair.
            case 14: {
                SettingsF settingsF = this.fragment;
                Boolean isScreenBacklit = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`isScreenBacklit.onChanged():` Executing. Populating `screenBacklightValue` with " + isScreenBacklit + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat backlightSwitch = bindingPro.VPSSWScreenBacklightValue;
                Intrinsics.checkNotNullExpressionValue(isScreenBacklit, "backlit");
                backlightSwitch.setChecked(isScreenBacklit.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVScreenBacklightState.setText(isScreenBacklit.booleanValue() ? settingsF.getString(R.string.VPS_toolBacklightEnabled) : settingsF.getString(R.string.VPS_toolBacklightDisabled));
                settingsF.log("`isScreenBacklit.onChanged():` Completed.");
                return;
            }

            // Decimal-mark id used directly as the spinner position. A null id fails the check and
            // leaves the selection unchanged.
            case 15: {
                SettingsF settingsF = this.fragment;
                Integer id = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`decimalMarkID.onChanged():` Executing. Populating `decimalMarkValue` with " + id + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                Spinner spinner = bindingPro.VPSSPDecimalMarkValue;
                Intrinsics.checkNotNullExpressionValue(id, "id");
                spinner.setSelection(id.intValue(), false);
                settingsF.log("`decimalMarkID.onChanged():` Completed.");
                return;
            }

            // Tool LEDs setting: the switch is set first, then its label from the VPS_toolLEDs
            // string pair.
            case 16: {
                SettingsF settingsF = this.fragment;
                Boolean isLEDsEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`toolLEDsEnabled.onChanged():` Executing. Populating `toolLEDsValue` with " + isLEDsEnabled + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                SwitchCompat ledsSwitch = bindingPro.VPSSWToolLEDsValue;
                Intrinsics.checkNotNullExpressionValue(isLEDsEnabled, "enabled");
                ledsSwitch.setChecked(isLEDsEnabled.booleanValue());
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVToolLEDsState.setText(isLEDsEnabled.booleanValue() ? settingsF.getString(R.string.VPS_toolLEDsEnabled) : settingsF.getString(R.string.VPS_toolLEDsDisabled));
                settingsF.log("`toolLEDsEnabled.onChanged():` Completed.");
                return;
            }

            // Sleep-time id used directly as the spinner position. The reply parsing in case 22
            // stores 0 to 6 here; for example, a reply of "030" becomes 3 and selects the fourth
            // entry.
            case 17: {
                SettingsF settingsF = this.fragment;
                Integer id = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`sleepTimeID.onChanged():` Executing. Populating `sleepTimeValue` with " + id + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                Spinner spinner = bindingPro.VPSSPSleepTimeValue;
                Intrinsics.checkNotNullExpressionValue(id, "id");
                spinner.setSelection(id.intValue(), false);
                settingsF.log("`sleepTimeID.onChanged():` Completed.");
                return;
            }

            // Receives the connection service, which may be null. It either takes the comms
            // manager the service already holds and requests the initial configuration, or resets
            // the creation flag and waits for it through a separate observer.
            case 18: {
                SettingsF settingsF = this.fragment;
                BLEConnService bleConnService = (BLEConnService) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`bleConnService.onChanged():` Executing.");
                RenvaRelState commsVM = settingsF.commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                    throw null;
                }
                // checkNotNull throws if the creation flag has no value yet, so the flag must be
                // given an initial value before any service is delivered.
                Object isCreated = commsVM.isCommsManagerCreated().getValue();
                Intrinsics.checkNotNull(isCreated);
                // The shortcut needs three conditions: the flag is true, the service is present,
                // and the service already holds a comms manager. If any one is missing, the code
                // drops to the waiting path below.
                if (((Boolean) isCreated).booleanValue() && bleConnService != null) {
                    settingsF.log("`bleConnService.onChanged():` `BLEConnService` previously instantiated.");
                    if (bleConnService.getCommsManager() != null) {
                        settingsF.log("`bleConnService.onChanged():` Extracting a pre-extant `ProtronicCM` instance.");
                        CommsManager commsManager = bleConnService.getCommsManager();
                        Intrinsics.checkNotNull(commsManager);
                        // The manager is stored on the fragment before requestInitialConfiguration
                        // is called, and the branch then returns without touching the flag.
                        settingsF.commsManager = commsManager;
                        settingsF.log("`bleConnService.onChanged():` Calling `requestInitialConfiguration()`, before returning.");
                        settingsF.requestInitialConfiguration();
                        return;
                    }
                }
                // Reached when the flag is false, the service is null, or the service has no comms
                // manager yet.
                settingsF.log("`bleConnService.onChanged():` Awaiting `ProtronicCM` instantiation.");
                settingsF.log("`bleConnService.onChanged():` Re-initializing `CommsVM.isCommsManagerCreated`.");
                commsVM = settingsF.commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                    throw null;
                }
                // LiveData hands its current value to a newly attached observer once the lifecycle
                // is active. Writing false first means the observer added below starts from false
                // rather than a stale true.
                commsVM.isCommsManagerCreated().setValue(Boolean.FALSE);
                settingsF.log("`bleConnService.onChanged():` Binding observer to `CommsVM.isCommsManagerCreated`.");
                commsVM = settingsF.commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                    throw null;
                }
                // SettingsBleObserver with id 1 receives the same service reference, which may be
                // null. Each pass through this path adds another observer, tied to the view
                // lifecycle and removed when that view is destroyed. getViewLifecycleOwner throws
                // IllegalStateException if the fragment has no view at that moment.
                commsVM.isCommsManagerCreated().observe(settingsF.getViewLifecycleOwner(), new SettingsBleObserver(settingsF, bleConnService, 1));
                settingsF.log("`bleConnService.onChanged():` Completed.");
                return;
            }

            // Toggles the Measure Functionality section on bindingPro with the same
            // button-and-layout pattern as case 0.
            case 19: {
                SettingsF settingsF = this.fragment;
                Boolean isShown = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`identityWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Measure Functionality` ribbon.");
                RibbonHelper.Companion companion = RibbonHelper.Companion;
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ImageView imageView = bindingPro.VPSIVMeasureRibbonButton;
                Intrinsics.checkNotNullExpressionValue(imageView, "bindingPro.VPSIVMeasureRibbonButton");
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ConstraintLayout constraintLayout = bindingPro.VPSCLMeasurementFunction;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingPro.VPSCLMeasurementFunction");
                Intrinsics.checkNotNullExpressionValue(isShown, "isShown");
                companion.setSectionShown(imageView, constraintLayout, isShown.booleanValue(), settingsF.requireContext());
                return;
            }

            // Toggles the User Notifications section on bindingPro; a null display state fails
            // before RibbonHelper is called.
            case 20: {
                SettingsF settingsF = this.fragment;
                Boolean isShown = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`dateWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Notifications` ribbon.");
                RibbonHelper.Companion companion = RibbonHelper.Companion;
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ImageView imageView = bindingPro.VPSIVNotificationsRibbonButton;
                Intrinsics.checkNotNullExpressionValue(imageView, "bindingPro.VPSIVNotificationsRibbonButton");
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ConstraintLayout constraintLayout = bindingPro.VPSCLUserNotifications;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingPro.VPSCLUserNotifications");
                Intrinsics.checkNotNullExpressionValue(isShown, "isShown");
                companion.setSectionShown(imageView, constraintLayout, isShown.booleanValue(), settingsF.requireContext());
                return;
            }

            // Toggles the Tool Display section on bindingPro, using the VPSIVDisplayRibbonButton
            // and VPSCLToolDisplay pair.
            case 21: {
                SettingsF settingsF = this.fragment;
                Boolean isShown = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`dateWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Tool Display` ribbon.");
                RibbonHelper.Companion companion = RibbonHelper.Companion;
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ImageView imageView = bindingPro.VPSIVDisplayRibbonButton;
                Intrinsics.checkNotNullExpressionValue(imageView, "bindingPro.VPSIVDisplayRibbonButton");
                bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                ConstraintLayout constraintLayout = bindingPro.VPSCLToolDisplay;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingPro.VPSCLToolDisplay");
                Intrinsics.checkNotNullExpressionValue(isShown, "isShown");
                companion.setSectionShown(imageView, constraintLayout, isShown.booleanValue(), settingsF.requireContext());
                return;
            }

            // Parses one reply from the tool. Entry 0 is never read, entry 1 is the command, and
            // entries from 2 onward are values. Only IndexOutOfBoundsException is caught. A
            // non-String entry (ClassCastException), a non-numeric entry (NumberFormatException)
            // or a null tool object (NullPointerException from checkNotNull) leaves onChanged
            // without the final Completed log.
            case 22: {
                SettingsF settingsF = this.fragment;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`commandPayload.onChanged():` Commenced.");
                try {
                    // payload[1] names the command, the following entries carry its values
                    String command = (String) list.get(1);
                    // The tool object is fetched and checked again before each comparison, so it
                    // must stay non-null throughout the chain.
                    ProtronicCM protronicCM = settingsF.getProtronicCM();
                    Intrinsics.checkNotNull(protronicCM);
                    // Branches are tried from top to bottom, and the first getter equal to the
                    // command wins. If two getters returned the same string, only the earlier
                    // branch would ever run. areEqual accepts null on either side, so a null
                    // command matches only a null getter.
                    if (Intrinsics.areEqual(command, protronicCM.getWrenchIdent())) {
                        settingsF.log("`commandPayload.onChanged():` wrenchIdent branch. Populating `toolIdentifier` with " + (String) list.get(2) + ".");
                        RenvaRelState commsVM = settingsF.commsVM;
                        if (commsVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                            throw null;
                        }
                        // setValue notifies active observers of that LiveData immediately, before
                        // the next statement here runs, so their view updates happen inside this
                        // call.
                        commsVM.getToolIdentifier().setValue((String) list.get(2));
                    } else {
                        protronicCM = settingsF.getProtronicCM();
                        Intrinsics.checkNotNull(protronicCM);
                        if (Intrinsics.areEqual(command, protronicCM.getWrenchSerial())) {
                            settingsF.log("`commandPayload.onChanged():` wrenchSN branch. Populating `serialNumber` with " + (String) list.get(2) + ".");
                            RenvaRelState commsVM = settingsF.commsVM;
                            if (commsVM == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                                throw null;
                            }
                            // The serial number is stored as the raw string, with no trimming or
                            // parsing.
                            commsVM.getSerialNumber().setValue((String) list.get(2));
                        } else {
                            protronicCM = settingsF.getProtronicCM();
                            Intrinsics.checkNotNull(protronicCM);
                            if (Intrinsics.areEqual(command, protronicCM.getModelNumber())) {
                                settingsF.log("`commandPayload.onChanged():` modelNumber branch. Populating `modelNumber` with " + (String) list.get(2) + ".");
                                RenvaRelState commsVM = settingsF.commsVM;
                                if (commsVM == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                                    throw null;
                                }
                                // The model number is likewise stored unchanged.
                                commsVM.getModelNumber().setValue((String) list.get(2));
                            } else {
                                protronicCM = settingsF.getProtronicCM();
                                Intrinsics.checkNotNull(protronicCM);
                                if (Intrinsics.areEqual(command, protronicCM.getProtocolVersion())) {
                                    settingsF.log("`commandPayload.onChanged():` protocolVersion branch. Populating `communicationsProtocol` with " + (String) list.get(2) + ".");
                                    // Unlike the three identity replies above, the protocol
                                    // version goes to the tool settings model rather than commsVM.
                                    settingsF.getToolSettingsVM().getCommunicationsProtocol().setValue((String) list.get(2));
                                } else {
                                    protronicCM = settingsF.getProtronicCM();
                                    Intrinsics.checkNotNull(protronicCM);
                                    if (Intrinsics.areEqual(command, protronicCM.getWrenchRange())) {
                                        settingsF.log("`commandPayload.onChanged():` wrenchRange branch. Populating `capacityMin` with " + (String) list.get(2) + ".");
                                        RenvaRelState commsVM = settingsF.commsVM;
                                        if (commsVM == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                                            throw null;
                                        }
                                        // wrenchRange reads entries 2, 3 and 4 in that order and
                                        // stores each one before reading the next. A truncated
                                        // payload keeps what was already written. For example, [x,
                                        // cmd, "5.0", "50.0"] stores 5.0 through getMinValue() and
                                        // 50.0 through getMaxValue(), then throws while logging
                                        // entry 4.
                                        commsVM.getMinValue().setValue(Float.valueOf(Float.parseFloat((String) list.get(2))));
                                        settingsF.log("`commandPayload.onChanged():` wrenchRange branch. Populating `capacityMax` with " + (String) list.get(3) + ".");
                                        commsVM = settingsF.commsVM;
                                        if (commsVM == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                                            throw null;
                                        }
                                        // Float.parseFloat accepts forms such as "50" or "50.0",
                                        // both stored as 50.0f.
                                        commsVM.getMaxValue().setValue(Float.valueOf(Float.parseFloat((String) list.get(3))));
                                        settingsF.log("`commandPayload.onChanged():` wrenchRange branch. Populating `nativeUnitID` with " + (String) list.get(4) + ".");
                                        commsVM = settingsF.commsVM;
                                        if (commsVM == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commsVM");
                                            throw null;
                                        }
                                        // The unit id must be an integer string. For example, "2"
                                        // stores 2, while "2.0" throws NumberFormatException,
                                        // which the IndexOutOfBoundsException catch does not
                                        // handle.
                                        commsVM.getNativeUnitID().setValue(Integer.valueOf(Integer.parseInt((String) list.get(4))));
                                    } else {
                                        protronicCM = settingsF.getProtronicCM();
                                        Intrinsics.checkNotNull(protronicCM);
                                        if (Intrinsics.areEqual(command, protronicCM.getMeasureMode())) {
                                            settingsF.log("`commandPayload.onChanged():` measureMode branch. Populating `measureModeID` dependent upon " + (String) list.get(2) + ".");
                                            // Turns the tool's measure code into a spinner id: 0
                                            // gives 0, 1 and 2 give 1, 3 gives 2, 4 gives 0, and 5
                                            // gives 3.
                                            MutableLiveData<Integer> measureModeID = settingsF.getToolSettingsVM().getMeasureModeID();
                                            int parseInt = Integer.parseInt((String) list.get(2));
                                            // Starting at 0 means any code not listed, such as 7
                                            // or -1, also yields 0, the same as codes 0 and 4.
                                            Integer modeId = 0;
                                            if (parseInt != 0) {
                                                if (parseInt == 1 || parseInt == 2) {
                                                    modeId = 1;
                                                } else if (parseInt == 3) {
                                                    modeId = 2;
                                                } else if (parseInt == 4) {
                                                    modeId = 0;
                                                } else if (parseInt == 5) {
                                                    modeId = 3;
                                                }
                                            }
                                            // The value is written even when the mapped id equals
                                            // the current one, so observers run on every
                                            // measureMode reply.
                                            measureModeID.setValue(modeId);
                                        } else {
                                            protronicCM = settingsF.getProtronicCM();
                                            Intrinsics.checkNotNull(protronicCM);
                                            if (Intrinsics.areEqual(command, protronicCM.getMenuLock())) {
                                                settingsF.log("`commandPayload.onChanged():` menuLock branch. Populating `isMenuLocked` with " + (String) list.get(2) + ".");
                                                // Only a value that parses to 1 counts as locked.
                                                // "1" and "001" give true, while "0" and "2" give
                                                // false.
                                                settingsF.getToolSettingsVM().isMenuLocked().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                            } else {
                                                protronicCM = settingsF.getProtronicCM();
                                                Intrinsics.checkNotNull(protronicCM);
                                                if (Intrinsics.areEqual(command, protronicCM.getPresetLock())) {
                                                    settingsF.log("`commandPayload.onChanged():` presetLock branch. Populating `isPresetLocked` with " + (String) list.get(2) + ".");
                                                    // The preset lock uses the same parse-equals-1 rule.
                                                    // For example, "1" gives true and "0" gives false.
                                                    settingsF.getToolSettingsVM().isPresetLocked().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                                } else {
                                                    protronicCM = settingsF.getProtronicCM();
                                                    Intrinsics.checkNotNull(protronicCM);
                                                    if (Intrinsics.areEqual(command, protronicCM.getDisconnectLock())) {
                                                        settingsF.log("`commandPayload.onChanged():` disconnectLock branch. Populating `disconnectLockID` with " + (String) list.get(2) + ".");
                                                        // The disconnect-lock id is stored as parsed, with
                                                        // no mapping. For example, "2" stores 2, which
                                                        // becomes the spinner position.
                                                        settingsF.getToolSettingsVM().getDisconnectLockID().setValue(Integer.valueOf(Integer.parseInt((String) list.get(2))));
                                                    } else {
                                                        protronicCM = settingsF.getProtronicCM();
                                                        Intrinsics.checkNotNull(protronicCM);
                                                        if (Intrinsics.areEqual(command, protronicCM.getVibeState())) {
                                                            settingsF.log("`commandPayload.onChanged():` vibeState branch. Populating `isVibrationEnabled` with " + (String) list.get(2) + ".");
                                                            // Vibration is enabled only when the value parses to
                                                            // 1.
                                                            settingsF.getToolSettingsVM().isVibrationEnabled().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                                        } else {
                                                            protronicCM = settingsF.getProtronicCM();
                                                            Intrinsics.checkNotNull(protronicCM);
                                                            if (Intrinsics.areEqual(command, protronicCM.getKeyBeep())) {
                                                                settingsF.log("`commandPayload.onChanged():` keyBeep branch. Populating `keyBeepEnabled` with " + (String) list.get(2) + ".");
                                                                // Key beep is enabled only when the value parses to
                                                                // 1.
                                                                settingsF.getToolSettingsVM().getKeyBeepEnabled().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                                            } else {
                                                                protronicCM = settingsF.getProtronicCM();
                                                                Intrinsics.checkNotNull(protronicCM);
                                                                if (Intrinsics.areEqual(command, protronicCM.getTargetBeep())) {
                                                                    settingsF.log("`commandPayload.onChanged():` targetBeep branch. Populating `targetBeepEnabled` with " + (String) list.get(2) + ".");
                                                                    // Target beep is enabled only when the value parses
                                                                    // to 1.
                                                                    settingsF.getToolSettingsVM().getTargetBeepEnabled().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                                                } else {
                                                                    protronicCM = settingsF.getProtronicCM();
                                                                    Intrinsics.checkNotNull(protronicCM);
                                                                    if (Intrinsics.areEqual(command, protronicCM.getLanguage())) {
                                                                        settingsF.log("`commandPayload.onChanged():` language branch. Populating `languageID` with " + (String) list.get(2) + ".");
                                                                        // The language id is stored as parsed. For example,
                                                                        // "3" stores 3.
                                                                        settingsF.getToolSettingsVM().getLanguageID().setValue(Integer.valueOf(Integer.parseInt((String) list.get(2))));
                                                                    } else {
                                                                        protronicCM = settingsF.getProtronicCM();
                                                                        Intrinsics.checkNotNull(protronicCM);
                                                                        if (Intrinsics.areEqual(command, protronicCM.getToggleBacklight())) {
                                                                            settingsF.log("`commandPayload.onChanged():` toggleBacklight branch. Populating `isScreenBacklit` with " + (String) list.get(2) + ".");
                                                                            // The backlight is on only when the value parses to
                                                                            // 1.
                                                                            settingsF.getToolSettingsVM().isScreenBacklit().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                                                        } else {
                                                                            protronicCM = settingsF.getProtronicCM();
                                                                            Intrinsics.checkNotNull(protronicCM);
                                                                            if (Intrinsics.areEqual(command, protronicCM.getDecimalMark())) {
                                                                                settingsF.log("`commandPayload.onChanged():` decimalMark branch. Populating `decimalMarkID` with " + (String) list.get(2) + ".");
                                                                                // The decimal-mark id is stored as parsed, with no
                                                                                // mapping.
                                                                                settingsF.getToolSettingsVM().getDecimalMarkID().setValue(Integer.valueOf(Integer.parseInt((String) list.get(2))));
                                                                            } else {
                                                                                protronicCM = settingsF.getProtronicCM();
                                                                                Intrinsics.checkNotNull(protronicCM);
                                                                                if (Intrinsics.areEqual(command, protronicCM.getSleepTime())) {
                                                                                    settingsF.log("`commandPayload.onChanged():` sleepTime branch. Populating `sleepTimeID` with a String equivalent of " + (String) list.get(2) + ".");
                                                                                    // The switch matches whole strings exactly. For
                                                                                    // example, "030" stores 3, but "30" or "2" match no
                                                                                    // case and fall to the default. A null entry makes
                                                                                    // the String switch throw NullPointerException,
                                                                                    // which is not caught.
                                                                                    switch ((String) list.get(2)) {
                                                                                        case "002":
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(0);
                                                                                            break;
                                                                                        case "005":
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(1);
                                                                                            break;
                                                                                        case "010":
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(2);
                                                                                            break;
                                                                                        case "030":
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(3);
                                                                                            break;
                                                                                        case "060":
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(4);
                                                                                            break;
                                                                                        case "120":
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(5);
                                                                                            break;
                                                                                        case "480":
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(6);
                                                                                            break;
                                                                                        // The fallback stores the same id as "002", so an
                                                                                        // unrecognised sleep time cannot be told apart from
                                                                                        // "002" once stored.
                                                                                        default:
                                                                                            settingsF.getToolSettingsVM().getSleepTimeID().setValue(0);
                                                                                            break;
                                                                                    }
                                                                                } else if (Intrinsics.areEqual(command, protronicCM.getConfigParam04())) {
                                                                                    settingsF.log("`commandPayload.onChanged():` wrenchLock branch. Populating `isWrenchLocked` with " + (String) list.get(2) + ".");
                                                                                    // The wrench lock uses the parse-equals-1 rule, like
                                                                                    // the other lock replies.
                                                                                    settingsF.getToolSettingsVM().isWrenchLocked().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                                                                } else if (Intrinsics.areEqual(command, protronicCM.getConfigParam07())) {
                                                                                    settingsF.log("`commandPayload.onChanged():` toolLEDs branch. Populating `toolLEDsEnabled` with " + (String) list.get(2) + ".");
                                                                                    // The tool LEDs are enabled only when the value
                                                                                    // parses to 1.
                                                                                    settingsF.getToolSettingsVM().getToolLEDsEnabled().setValue(Boolean.valueOf(Integer.parseInt((String) list.get(2)) == 1));
                                                                                } else {
                                                                                    // An unrecognised command is only logged; no
                                                                                    // LiveData changes.
                                                                                    settingsF.log("`commandPayload.onChanged():` Unhandled branch condition. payload[1] = " + (String) list.get(1) + ".");
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // A payload shorter than its branch needs ends here. Most branches read entry
                    // 2 while building their log text, before any setValue, so a list with only
                    // two entries writes nothing. A list with fewer than two entries fails when
                    // the command is read.
                    settingsF.log("`commandPayload.onChanged():` IndexOutOfBoundsException " + e + ".");
                }
                // Logged after a normal run and after a caught index error, but not after any
                // other exception.
                settingsF.log("`commandPayload.onChanged():` Completed.");
                return;
            }

            // Shows the tool identifier as given. TextView treats null text as empty, so a null
            // value clears the view.
            case 23: {
                SettingsF settingsF = this.fragment;
                String toolIdentifier = (String) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`toolIdentifier.onChanged():` Executing. Populating `wrenchIdentValue` with " + toolIdentifier + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVWrenchIdentValue.setText(toolIdentifier);
                settingsF.log("`toolIdentifier.onChanged():` Completed.");
                return;
            }

            // Shows the serial number as given; a null value leaves the view empty.
            case 24: {
                SettingsF settingsF = this.fragment;
                String serialNumber = (String) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`serialNumber.onChanged():` Executing. Populating `wrenchSerialValue` with " + serialNumber + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVWrenchSerialValue.setText(serialNumber);
                settingsF.log("`serialNumber.onChanged():` Completed.");
                return;
            }

            // Shows the model number as given; a null value leaves the view empty.
            case 25: {
                SettingsF settingsF = this.fragment;
                String modelNumber = (String) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`modelNumber.onChanged():` Executing. Populating `wrenchModelValue` with " + modelNumber + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVWrenchModelValue.setText(modelNumber);
                settingsF.log("`modelNumber.onChanged():` Completed.");
                return;
            }

            // Shows the communications protocol string as given; a null value leaves the view
            // empty.
            case 26: {
                SettingsF settingsF = this.fragment;
                String protocol = (String) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`communicationsProtocol.onChanged():` Executing. Populating `protocolVersionValue` with " + protocol + ".");
                SettingsProBinding bindingPro = settingsF.bindingPro;
                if (bindingPro == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingPro");
                    throw null;
                }
                bindingPro.VPSTVProtocolVersionValue.setText(protocol);
                settingsF.log("`communicationsProtocol.onChanged():` Completed.");
                return;
            }

            // Toggles the Tool Information section on the Evo layout, using bindingEvo instead of
            // bindingPro.
            case 27: {
                SettingsF settingsF = this.fragment;
                Boolean isShown = (Boolean) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`identityWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Tool Information` ribbon.");
                RibbonHelper.Companion companion = RibbonHelper.Companion;
                SettingsEvoBinding bindingEvo = settingsF.bindingEvo;
                // A null bindingEvo stops this branch, which is what happens when only the pro
                // layout has been bound.
                if (bindingEvo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingEvo");
                    throw null;
                }
                ImageView imageView = bindingEvo.VESIVToolInfoRibbonButton;
                Intrinsics.checkNotNullExpressionValue(imageView, "bindingEvo.VESIVToolInfoRibbonButton");
                bindingEvo = settingsF.bindingEvo;
                if (bindingEvo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingEvo");
                    throw null;
                }
                ConstraintLayout constraintLayout = bindingEvo.VESCLToolInformation;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingEvo.VESCLToolInformation");
                Intrinsics.checkNotNullExpressionValue(isShown, "isShown");
                companion.setSectionShown(imageView, constraintLayout, isShown.booleanValue(), settingsF.requireContext());
                return;
            }

            // Unit label for the Evo layout, which uses its own numbering, different from the pro
            // branch.
            case 28: {
                SettingsF settingsF = this.fragment;
                Integer id = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`nativeUnitID.onChanged():` Executing. Populating `torqueUnitsView` with a String dependent upon " + id + ".");
                SettingsEvoBinding bindingEvo = settingsF.bindingEvo;
                if (bindingEvo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingEvo");
                    throw null;
                }
                // The mapping is 0 to CM_unitsNM, 1 to CM_unitsFTLB, 2 to CM_unitsLBFFT and 3 to
                // CM_unitsKGM. A null id or any other value, such as 4, falls through every test
                // to CM_unitsNM.
                bindingEvo.VESTVTorqueUnitsValue.setText((id == null || id.intValue() != 0) ? ((id == null || id.intValue() != 1) ? ((id == null || id.intValue() != 2) ? ((id == null || id.intValue() != 3) ? settingsF.getString(R.string.CM_unitsNM) : settingsF.getString(R.string.CM_unitsKGM)) : settingsF.getString(R.string.CM_unitsLBFFT)) : settingsF.getString(R.string.CM_unitsFTLB)) : settingsF.getString(R.string.CM_unitsNM));
                settingsF.log("`nativeUnitID.onChanged():` Completed.");
                return;
            }

            // Handles every id not listed above. It reads an Integer tolerance and puts it on the
            // Evo layout's number picker.
            default: {
                SettingsF settingsF = this.fragment;
                Integer tolerance = (Integer) obj;
                Intrinsics.checkNotNullParameter(settingsF, "this$0");
                settingsF.log("`torqueTolerance.onChanged():` Executing. Populating `torqueToleranceView` with " + tolerance + ".");
                SettingsEvoBinding bindingEvo = settingsF.bindingEvo;
                if (bindingEvo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingEvo");
                    throw null;
                }
                NumberPicker numberPicker = bindingEvo.VESNPTorqueToleranceValue;
                // A null tolerance fails here, and the picker keeps its previous value.
                Intrinsics.checkNotNullExpressionValue(tolerance, "tolerance");
                // Values outside the picker's minimum and maximum are handled by the picker's own
                // range and wrap settings, not checked here.
                numberPicker.setValue(tolerance.intValue());
                settingsF.log("`torqueTolerance.onChanged():` Completed.");
                return;
            }
        }
    }
}
