/*
 * Holds direct references to the views of one peak-measure screen so callers reach them as fields
 * instead of looking each up by id. The caller finds the views and passes them all to the
 * constructor, which stores the ones declared as fields under its own field names. The layout root
 * is exposed only through getRoot, as the ViewBinding interface asks. Nothing is looked up or
 * inflated here, so the binding is only as correct as the arguments it is given.
 */
package com.lordatec.torqapp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatec.torqapp.util.FlangeGraphic;
import com.lordatec.torqapp.views.ActionButton;
import com.lordatec.torqapp.views.ColumnHeader;

/** View binding for f_peak_measure (PeakMeasureF). */
public final class FragmentPeakMeasureBinding implements ViewBinding {
    /**
     * Top view of the layout, kept private and reached only through getRoot, so callers attach or
     * inspect the hierarchy via the ViewBinding interface.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ActionButton deleteButton;
    @NonNull public final ActionButton selectButton;
    @NonNull public final ColumnHeader FPMCHColumn1;
    @NonNull public final ColumnHeader FPMCHColumn2;
    @NonNull public final ColumnHeader FPMCHColumn3;
    @NonNull public final ColumnHeader FPMCHColumn4;
    @NonNull public final ConstraintLayout FPMModeButton;
    @NonNull public final ConstraintLayout FPMCountButton;
    @NonNull public final ConstraintLayout FPMCountLabel;
    @NonNull public final FlangeGraphic flangeGraphic;
    @NonNull public final ImageButton cancelButton;
    @NonNull public final RecyclerView entitiesList;
    @NonNull public final TextView batchSizeTarget;
    @NonNull public final TextView batchSizeValue;
    @NonNull public final TextView jobNameValue;
    @NonNull public final TextView noEntities;
    @NonNull public final TextView targetMagnitudeValue;
    @NonNull public final TextView targetNameValue;

    public FragmentPeakMeasureBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton FPMABDelete,
            @NonNull ActionButton FPMABSelect, @NonNull ColumnHeader FPMCHColumn1, @NonNull ColumnHeader FPMCHColumn2,
            @NonNull ColumnHeader FPMCHColumn3, @NonNull ColumnHeader FPMCHColumn4, @NonNull ConstraintLayout FPMCLBatchSize,
            @NonNull ConstraintLayout FPMCLJob, @NonNull ConstraintLayout FPMCLProgressWrapper,
            @NonNull ConstraintLayout FPMCLResultsTableHeaders, @NonNull ConstraintLayout FPMCLTargetName,
            @NonNull ConstraintLayout FPMCLTargetValue, @NonNull FlangeGraphic FPMFGFlange,
            @NonNull Guideline FPMGLColumn1ArrowEnd, @NonNull Guideline FPMGLColumn2ArrowEnd,
            @NonNull Guideline FPMGLColumn3ArrowEnd, @Nullable Guideline FPMGLHorz50, @NonNull Guideline FPMGLJobTitleEnd,
            @NonNull Guideline FPMGLTargetMagnitudeTitleEnd, @NonNull Guideline FPMGLTargetNameTitleEnd,
            @Nullable Guideline FPMGLVert55, @NonNull ImageButton FPMIBCancelBTN, @NonNull NestedScrollView FPMNSVProgress,
            @NonNull RecyclerView FPMRVResultsTableBody, @NonNull TextView FPMTVBatchSizeTarget,
            @NonNull TextView FPMTVBatchSizeTitle, @NonNull TextView FPMTVBatchSizeValue, @NonNull TextView FPMTVJobNameTitle,
            @NonNull TextView FPMTVJobNameValue, @NonNull TextView FPMTVNoEntities, @NonNull TextView FPMTVTargetMagnitudeTitle,
            @NonNull TextView FPMTVTargetMagnitudeValue, @NonNull TextView FPMTVTargetNameTitle,
            @NonNull TextView FPMTVTargetNameValue, @NonNull View FPMVJobNameVinculum, @NonNull View FPMVRepeatsCountVinculum,
            @Nullable View FPMVTargetNameVinculum) {
        this.rootView = rootView;
        this.deleteButton = FPMABDelete;
        this.selectButton = FPMABSelect;
        this.FPMCHColumn1 = FPMCHColumn1;
        this.FPMCHColumn2 = FPMCHColumn2;
        this.FPMCHColumn3 = FPMCHColumn3;
        this.FPMCHColumn4 = FPMCHColumn4;
        // Field names differ from argument names here. FPMModeButton holds the view passed as
        // FPMCLJob, FPMCountButton the one passed as FPMCLTargetName, and FPMCountLabel the one
        // passed as FPMCLTargetValue. Code reaching these containers must go by the argument each
        // view was passed as.
        this.FPMModeButton = FPMCLJob;
        this.FPMCountButton = FPMCLTargetName;
        this.FPMCountLabel = FPMCLTargetValue;
        // flangeGraphic, cancelButton and entitiesList keep the views passed as FPMFGFlange,
        // FPMIBCancelBTN and FPMRVResultsTableBody, again under names unlike their arguments.
        this.flangeGraphic = FPMFGFlange;
        this.cancelButton = FPMIBCancelBTN;
        this.entitiesList = FPMRVResultsTableBody;
        this.batchSizeTarget = FPMTVBatchSizeTarget;
        this.batchSizeValue = FPMTVBatchSizeValue;
        this.jobNameValue = FPMTVJobNameValue;
        this.noEntities = FPMTVNoEntities;
        this.targetMagnitudeValue = FPMTVTargetMagnitudeValue;
        this.targetNameValue = FPMTVTargetNameValue;
    }

    /**
     * Returns the same ConstraintLayout passed to the constructor, never a new view, so repeated
     * calls give one instance.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
