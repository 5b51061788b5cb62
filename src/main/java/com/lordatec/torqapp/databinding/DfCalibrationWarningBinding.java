/*
 * Holds the root ConstraintLayout and the continue and return ActionButtons of the
 * calibration-warning layout, so a dialog can use them without looking them up by ID.
 */
package com.lordatec.torqapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatec.torqapp.views.ActionButton;

/** View binding for df_calibration_warning (CalWarningDialogFragment). */
public final class DfCalibrationWarningBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ActionButton continueButton;
    @NonNull public final ActionButton returnButton;

    /**
     * Takes six views but stores only the root and the two buttons. Body, title and vinculum are
     * received and not kept, so they cannot be read back from this object.
     */
    public DfCalibrationWarningBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton continueButton,
            @NonNull ActionButton returnButton, @NonNull TextView body, @NonNull TextView title, @NonNull View vinculum) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.returnButton = returnButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
