/*
 * Gathers the views of one settings layout into final fields by looking each up by id under a
 * given root. Callers hand the root to bind, which runs the private constructor, and every lookup
 * happens once there. The fields therefore reflect the tree as it was at bind time. The fields run
 * in groups, each opening with an ImageView and a ConstraintLayout and followed by the value views
 * of that group. Unlike the ViewBinding classes, there is no getRoot; the root is a public field.
 */
package com.lordatec.torqapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.SwitchCompat;

import com.lordatec.torqapp.R;

/** View binding of `vs_evo_settings`. */
public final class SettingsEvoBinding {
    /**
     * Public handle to the top view, typed LinearLayout because the constructor casts to it; the
     * class does not implement ViewBinding.
     */
    public final LinearLayout root;
    public final ImageView VESIVToolInfoRibbonButton;
    public final ConstraintLayout VESCLToolInformation;
    public final EditText VESETToolNameValue;
    public final TextView VESTVToolSerialValue;
    public final TextView VESTVToolVersionValue;
    public final TextView VESTVTorqueMinValue;
    public final TextView VESTVTorqueMaxValue;
    public final TextView VESTVTorqueUnitsValue;
    public final ImageView VESIVBatchRibbonButton;
    public final ConstraintLayout VESCLBatch;
    public final NumberPicker VESNPTargetCountValue;
    public final NumberPicker VESNPCycleCountValue;
    public final NumberPicker VESNPBatchSizeValue;
    public final ImageView VESIVTargetRibbonButton;
    public final ConstraintLayout VESCLTarget;
    public final Spinner VESSPDirectionValue;
    public final NumberPicker VESNPTorqueToleranceValue;
    public final ImageView VESIVPreferencesRibbonButton;
    public final ConstraintLayout VESCLPreferences;
    public final Spinner VESSPDateFormatValue;
    public final SwitchCompat VESSWAutoResetValue;
    public final SwitchCompat VESSWTwoStageValue;
    public final SwitchCompat VESSWInvertDisplayValue;
    public final CheckBox VESCBToolLockValue;

    /**
     * The cast makes bind fail with ClassCastException unless root is a LinearLayout. findViewById
     * searches root and its descendants and returns null for an id not present, so any field can
     * be null if the inflated layout lacks that id. A view whose class differs from the field's
     * type fails the implicit cast at assignment with ClassCastException.
     */
    private SettingsEvoBinding(View root) {
        this.root = (LinearLayout) root;
        this.VESIVToolInfoRibbonButton = root.findViewById(R.id.VES_IV_toolInfoRibbonButton);
        this.VESCLToolInformation = root.findViewById(R.id.VES_CL_toolInformation);
        this.VESETToolNameValue = root.findViewById(R.id.VES_ET_toolNameValue);
        this.VESTVToolSerialValue = root.findViewById(R.id.VES_TV_toolSerialValue);
        this.VESTVToolVersionValue = root.findViewById(R.id.VES_TV_toolVersionValue);
        this.VESTVTorqueMinValue = root.findViewById(R.id.VES_TV_torqueMinValue);
        this.VESTVTorqueMaxValue = root.findViewById(R.id.VES_TV_torqueMaxValue);
        this.VESTVTorqueUnitsValue = root.findViewById(R.id.VES_TV_torqueUnitsValue);
        this.VESIVBatchRibbonButton = root.findViewById(R.id.VES_IV_batchRibbonButton);
        this.VESCLBatch = root.findViewById(R.id.VES_CL_batch);
        this.VESNPTargetCountValue = root.findViewById(R.id.VES_NP_targetCountValue);
        this.VESNPCycleCountValue = root.findViewById(R.id.VES_NP_cycleCountValue);
        this.VESNPBatchSizeValue = root.findViewById(R.id.VES_NP_batchSizeValue);
        this.VESIVTargetRibbonButton = root.findViewById(R.id.VES_IV_targetRibbonButton);
        this.VESCLTarget = root.findViewById(R.id.VES_CL_target);
        this.VESSPDirectionValue = root.findViewById(R.id.VES_SP_directionValue);
        this.VESNPTorqueToleranceValue = root.findViewById(R.id.VES_NP_torqueToleranceValue);
        this.VESIVPreferencesRibbonButton = root.findViewById(R.id.VES_IV_preferencesRibbonButton);
        this.VESCLPreferences = root.findViewById(R.id.VES_CL_preferences);
        this.VESSPDateFormatValue = root.findViewById(R.id.VES_SP_dateFormatValue);
        this.VESSWAutoResetValue = root.findViewById(R.id.VES_SW_autoResetValue);
        this.VESSWTwoStageValue = root.findViewById(R.id.VES_SW_twoStageValue);
        this.VESSWInvertDisplayValue = root.findViewById(R.id.VES_SW_invertDisplayValue);
        this.VESCBToolLockValue = root.findViewById(R.id.VES_CB_toolLockValue);
    }

    /**
     * The only way to build an instance. Each call makes a fresh object and repeats all lookups,
     * so binding the same root twice gives two objects holding the same views.
     */
    public static SettingsEvoBinding bind(View root) {
        return new SettingsEvoBinding(root);
    }
}
