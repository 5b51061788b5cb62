/*
 * Uses the same lookup pattern as the other settings binding, for a layout with more groups. bind
 * passes the root to the private constructor, which casts it to LinearLayout and fills each final
 * field with findViewById under that root. Groups open with an ImageView and a ConstraintLayout.
 * Within them, each SwitchCompat field is followed by a TextView field. Lookups run once at bind
 * time, and nothing is cached beyond this object.
 */
package com.lordatec.torqapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.SwitchCompat;

import com.lordatec.torqapp.R;

/** View binding of `vs_pro_settings`. */
public final class SettingsProBinding {
    /**
     * Top view, held as LinearLayout because of the cast in the constructor; a root of another
     * class makes bind throw ClassCastException.
     */
    public final LinearLayout root;
    public final ImageView VPSIVToolInfoRibbonButton;
    public final ConstraintLayout VPSCLToolInformation;
    /**
     * Declared as EditText, so the view found at this id must be an EditText or a subclass, or the
     * assignment in the constructor throws ClassCastException.
     */
    public final EditText VPSTVWrenchIdentValue;
    public final TextView VPSTVWrenchSerialValue;
    public final TextView VPSTVWrenchModelValue;
    public final TextView VPSTVProtocolVersionValue;
    public final ImageView VPSIVOpRangeRibbonButton;
    public final ConstraintLayout VPSCLOperationalRange;
    public final TextView VPSTVTorqueMinValue;
    public final TextView VPSTVTorqueMaxValue;
    public final TextView VPSTVNativeUnitsValue;
    public final ImageView VPSIVMeasureRibbonButton;
    public final ConstraintLayout VPSCLMeasurementFunction;
    public final Spinner VPSSPMeasureModeValue;
    /**
     * Each SwitchCompat here is paired with the TextView declared right after it, which is looked
     * up from a separate id. The two are distinct views, and nothing in this class keeps them in
     * step.
     */
    public final SwitchCompat VPSSWWrenchLockValue;
    public final TextView VPSTVWrenchLockState;
    public final SwitchCompat VPSSWMenuLockValue;
    public final TextView VPSTVMenuLockState;
    public final SwitchCompat VPSSWPresetLockValue;
    public final TextView VPSTVPresetLockState;
    /**
     * A Spinner rather than a switch. Like the measure-mode Spinner in this group, it has no
     * paired TextView.
     */
    public final Spinner VPSSPDisconnectLockValue;
    public final ImageView VPSIVNotificationsRibbonButton;
    public final ConstraintLayout VPSCLUserNotifications;
    public final SwitchCompat VPSSWVibrationStateValue;
    public final TextView VPSTVVibrationState;
    public final SwitchCompat VPSSWKeyBeepValue;
    public final TextView VPSTVKeyBeepState;
    public final SwitchCompat VPSSWTargetBeepValue;
    public final TextView VPSTVTargetBeepState;
    public final ImageView VPSIVDisplayRibbonButton;
    public final ConstraintLayout VPSCLToolDisplay;
    public final SwitchCompat VPSSWScreenBacklightValue;
    public final TextView VPSTVScreenBacklightState;
    public final SwitchCompat VPSSWToolLEDsValue;
    public final TextView VPSTVToolLEDsState;
    /**
     * The last three fields are Spinners with no paired TextView, and they end the display group
     * and the lookups in the constructor.
     */
    public final Spinner VPSSPLanguageValue;
    public final Spinner VPSSPDecimalMarkValue;
    public final Spinner VPSSPSleepTimeValue;

    /**
     * Each findViewById searches root and its descendants and returns null when the id is missing.
     * A layout without one of these ids therefore leaves that field null rather than failing here.
     * Only the cast of root, or a view of the wrong class, throws.
     */
    private SettingsProBinding(View root) {
        this.root = (LinearLayout) root;
        this.VPSIVToolInfoRibbonButton = root.findViewById(R.id.VPS_IV_toolInfoRibbonButton);
        this.VPSCLToolInformation = root.findViewById(R.id.VPS_CL_toolInformation);
        this.VPSTVWrenchIdentValue = root.findViewById(R.id.VPS_TV_wrenchIdentValue);
        this.VPSTVWrenchSerialValue = root.findViewById(R.id.VPS_TV_wrenchSerialValue);
        this.VPSTVWrenchModelValue = root.findViewById(R.id.VPS_TV_wrenchModelValue);
        this.VPSTVProtocolVersionValue = root.findViewById(R.id.VPS_TV_protocolVersionValue);
        this.VPSIVOpRangeRibbonButton = root.findViewById(R.id.VPS_IV_opRangeRibbonButton);
        this.VPSCLOperationalRange = root.findViewById(R.id.VPS_CL_operationalRange);
        this.VPSTVTorqueMinValue = root.findViewById(R.id.VPS_TV_torqueMinValue);
        this.VPSTVTorqueMaxValue = root.findViewById(R.id.VPS_TV_torqueMaxValue);
        this.VPSTVNativeUnitsValue = root.findViewById(R.id.VPS_TV_nativeUnitsValue);
        this.VPSIVMeasureRibbonButton = root.findViewById(R.id.VPS_IV_measureRibbonButton);
        this.VPSCLMeasurementFunction = root.findViewById(R.id.VPS_CL_measurementFunction);
        this.VPSSPMeasureModeValue = root.findViewById(R.id.VPS_SP_measureModeValue);
        this.VPSSWWrenchLockValue = root.findViewById(R.id.VPS_SW_wrenchLockValue);
        this.VPSTVWrenchLockState = root.findViewById(R.id.VPS_TV_wrenchLockState);
        this.VPSSWMenuLockValue = root.findViewById(R.id.VPS_SW_menuLockValue);
        this.VPSTVMenuLockState = root.findViewById(R.id.VPS_TV_menuLockState);
        this.VPSSWPresetLockValue = root.findViewById(R.id.VPS_SW_presetLockValue);
        this.VPSTVPresetLockState = root.findViewById(R.id.VPS_TV_presetLockState);
        this.VPSSPDisconnectLockValue = root.findViewById(R.id.VPS_SP_disconnectLockValue);
        this.VPSIVNotificationsRibbonButton = root.findViewById(R.id.VPS_IV_notificationsRibbonButton);
        this.VPSCLUserNotifications = root.findViewById(R.id.VPS_CL_userNotifications);
        this.VPSSWVibrationStateValue = root.findViewById(R.id.VPS_SW_vibrationStateValue);
        this.VPSTVVibrationState = root.findViewById(R.id.VPS_TV_vibrationState);
        this.VPSSWKeyBeepValue = root.findViewById(R.id.VPS_SW_keyBeepValue);
        this.VPSTVKeyBeepState = root.findViewById(R.id.VPS_TV_keyBeepState);
        this.VPSSWTargetBeepValue = root.findViewById(R.id.VPS_SW_targetBeepValue);
        this.VPSTVTargetBeepState = root.findViewById(R.id.VPS_TV_targetBeepState);
        this.VPSIVDisplayRibbonButton = root.findViewById(R.id.VPS_IV_displayRibbonButton);
        this.VPSCLToolDisplay = root.findViewById(R.id.VPS_CL_toolDisplay);
        this.VPSSWScreenBacklightValue = root.findViewById(R.id.VPS_SW_screenBacklightValue);
        this.VPSTVScreenBacklightState = root.findViewById(R.id.VPS_TV_screenBacklightState);
        this.VPSSWToolLEDsValue = root.findViewById(R.id.VPS_SW_toolLEDsValue);
        this.VPSTVToolLEDsState = root.findViewById(R.id.VPS_TV_toolLEDsState);
        this.VPSSPLanguageValue = root.findViewById(R.id.VPS_SP_languageValue);
        this.VPSSPDecimalMarkValue = root.findViewById(R.id.VPS_SP_decimalMarkValue);
        this.VPSSPSleepTimeValue = root.findViewById(R.id.VPS_SP_sleepTimeValue);
    }

    /**
     * Static factory around the private constructor; each call builds a new object and repeats
     * every lookup.
     */
    public static SettingsProBinding bind(View root) {
        return new SettingsProBinding(root);
    }
}
