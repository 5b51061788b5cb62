/*
 * Holds the root ConstraintLayout, the accept ActionButton, and the body and title TextViews of
 * the retry-cycle layout, for the dialog that shows it.
 */
package com.lordatec.torqapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lordatec.torqapp.views.ActionButton;

/** View binding for df_retry_cycle (RetryCycleDialogFragment). */
public final class DfRetryCycleBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ActionButton acceptButton;
    @NonNull public final TextView body;
    @NonNull public final TextView title;

    /**
     * Seven views come in and four are kept. The two Guideline arguments and vinculum are not
     * stored, so callers cannot reach them through this binding.
     */
    public DfRetryCycleBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton acceptButton,
            @NonNull Guideline acceptEnd, @NonNull Guideline acceptStart, @NonNull TextView body,
            @NonNull TextView title, @NonNull View vinculum) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.body = body;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
