/*
 * Gives typed access to the df_export_database layout's root and its single cancel ActionButton.
 * inflate creates the tree, and bind resolves the button by ID before constructing the binding.
 */
package com.lordatec.torqapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatec.torqapp.R;
import com.lordatec.torqapp.views.ActionButton;

/** View binding of df_export_database (ExportDatabaseDF). */
public final class DfExportDatabaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActionButton fEDABCancel;

  public DfExportDatabaseBinding(@NonNull ConstraintLayout root, ActionButton fEDABCancel) {
    this.root = root;
    this.fEDABCancel = fEDABCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DfExportDatabaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root, not parent. parent must
    // be non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.df_export_database, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfExportDatabaseBinding bind(@NonNull View rootView) {
    // A missing FED_AB_cancel stops binding with a NullPointerException that names the resource. A
    // root that is not a ConstraintLayout fails at the cast below with ClassCastException.
    ActionButton fEDABCancel = ViewBindings.findChildViewById(rootView, R.id.FED_AB_cancel);
    if (fEDABCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FED_AB_cancel));
    }
    // This cast is the only check of the root's type, and fEDABCancel is the only child this
    // binding requires.
    return new DfExportDatabaseBinding((ConstraintLayout) rootView, fEDABCancel);
  }
}
