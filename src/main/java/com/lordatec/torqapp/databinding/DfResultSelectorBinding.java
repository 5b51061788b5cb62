/*
 * Holds the root ConstraintLayout of the result-selector layout and the nine child views kept from
 * it: cancel and retry ActionButtons, four ColumnHeaders, a RecyclerView, and the target name and
 * magnitude TextViews. All ten fields are final and set once by the constructor.
 */
package com.lordatec.torqapp.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatec.torqapp.views.ActionButton;
import com.lordatec.torqapp.views.ColumnHeader;

/** View binding for df_result_selector (ReviewResultDialog). */
public final class DfResultSelectorBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ActionButton cancelButton;
    @NonNull public final ActionButton retryButton;
    @NonNull public final ColumnHeader column1;
    @NonNull public final ColumnHeader column2;
    @NonNull public final ColumnHeader column3;
    @NonNull public final ColumnHeader column4;
    @NonNull public final RecyclerView resultTableBody;
    @NonNull public final TextView FRSTVTargetMagnitudeValue;
    @NonNull public final TextView FRSTVTargetNameValue;

    public DfResultSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton FRSABCancel,
            @NonNull ActionButton FRSABRetry, @NonNull ColumnHeader FRSCHColumn1, @NonNull ColumnHeader FRSCHColumn2,
            @NonNull ColumnHeader FRSCHColumn3, @NonNull ColumnHeader FRSCHColumn4,
            @NonNull ConstraintLayout FRSCLResultsTableHeaders, @NonNull ConstraintLayout FRSCLTargetInfo,
            @NonNull Guideline FRSGLResultsTableC1ArrowEnd, @NonNull Guideline FRSGLResultsTableC2ArrowEnd,
            @NonNull Guideline FRSGLResultsTableC3ArrowEnd, @Nullable Guideline FRSGLResultsTableEnd,
            @NonNull Guideline FRSGLTargetNameTitleEnd, @Nullable Guideline FRSGLTargetSnapshotBottom,
            @NonNull RecyclerView FRSRVResultTableBody, @Nullable ScrollView FRSSVButtons,
            @NonNull TextView FRSTVTargetMagnitudeTitle, @NonNull TextView FRSTVTargetMagnitudeValue,
            @NonNull TextView FRSTVTargetNameTitle, @NonNull TextView FRSTVTargetNameValue,
            @NonNull View FRSVTargetNameVinculum) {
        this.rootView = rootView;
        this.cancelButton = FRSABCancel;
        this.retryButton = FRSABRetry;
        this.column1 = FRSCHColumn1;
        this.column2 = FRSCHColumn2;
        this.column3 = FRSCHColumn3;
        this.column4 = FRSCHColumn4;
        this.resultTableBody = FRSRVResultTableBody;
        this.FRSTVTargetMagnitudeValue = FRSTVTargetMagnitudeValue;
        this.FRSTVTargetNameValue = FRSTVTargetNameValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
