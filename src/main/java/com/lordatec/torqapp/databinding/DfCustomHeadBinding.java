/*
 * Holds the root ConstraintLayout, the accept and cancel ActionButtons, and the body and title
 * TextViews of the custom-head layout, for the dialog that shows it.
 */
package com.lordatec.torqapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatec.torqapp.views.ActionButton;

/** View binding for df_custom_head (CustomHeadDialog). */
public final class DfCustomHeadBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ActionButton accept;
    @NonNull public final ActionButton cancel;
    @NonNull public final TextView body;
    @NonNull public final TextView title;

    /**
     * Stores five of the six views it receives. vinculum is taken but not kept, so it cannot be
     * reached through this binding.
     */
    public DfCustomHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton accept,
            @NonNull ActionButton cancel, @NonNull TextView body, @NonNull TextView title, @NonNull View vinculum) {
        this.rootView = rootView;
        this.accept = accept;
        this.cancel = cancel;
        this.body = body;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
