/*
 * Gives typed access to the df_import_database layout's root and its single cancel ActionButton.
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

/** View binding of df_import_database (ImportDatabaseDF). */
public final class DfImportDatabaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActionButton fIDABCancel;

  public DfImportDatabaseBinding(@NonNull ConstraintLayout root, ActionButton fIDABCancel) {
    this.root = root;
    this.fIDABCancel = fIDABCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DfImportDatabaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root itself, not parent. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.df_import_database, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfImportDatabaseBinding bind(@NonNull View rootView) {
    // A layout without FID_AB_cancel makes binding fail with a NullPointerException carrying that
    // ID's resource name.
    ActionButton fIDABCancel = ViewBindings.findChildViewById(rootView, R.id.FID_AB_cancel);
    if (fIDABCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FID_AB_cancel));
    }
    // Throws ClassCastException if rootView is not a ConstraintLayout. fIDABCancel is the only
    // child this binding requires.
    return new DfImportDatabaseBinding((ConstraintLayout) rootView, fIDABCancel);
  }
}
