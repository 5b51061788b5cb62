/*
 * Gives typed access to the views of the df_confirm_index layout. inflate builds the view tree and
 * passes its root to bind, which finds each required child by ID and hands them to the
 * constructor. A caller that already holds a tree can call bind directly. All fields are final, so
 * one binding always points at one tree, and getRoot returns the view a dialog should display.
 */
package com.lordatec.torqapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatec.torqapp.R;
import com.lordatec.torqapp.views.ActionButton;

/** View binding of df_confirm_index (ConfirmIndexDialog). */
public final class DfConfirmIndexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActionButton CIFCancel;

  @NonNull
  public final ActionButton CIFConfirm;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vinculum;

  public DfConfirmIndexBinding(@NonNull ConstraintLayout root, ActionButton CIFCancel, ActionButton CIFConfirm, TextView body, TextView title, View vinculum) {
    this.root = root;
    this.CIFCancel = CIFCancel;
    this.CIFConfirm = CIFConfirm;
    this.body = body;
    this.title = title;
    this.vinculum = vinculum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DfConfirmIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself rather than
    // parent, which bind needs for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.df_confirm_index, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfConfirmIndexBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first absent ID, whose resource name goes into
    // the NullPointerException message. For example, a layout lacking FCI_AB_cancel fails here
    // before any other view is searched.
    ActionButton CIFCancel = ViewBindings.findChildViewById(rootView, R.id.FCI_AB_cancel);
    if (CIFCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCI_AB_cancel));
    }
    ActionButton CIFConfirm = ViewBindings.findChildViewById(rootView, R.id.FCI_AB_confirm);
    if (CIFConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCI_AB_confirm));
    }
    TextView body = ViewBindings.findChildViewById(rootView, R.id.FCI_TV_body);
    if (body == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCI_TV_body));
    }
    TextView title = ViewBindings.findChildViewById(rootView, R.id.FCI_TV_title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCI_TV_title));
    }
    View vinculum = ViewBindings.findChildViewById(rootView, R.id.FCI_V_vinculum);
    if (vinculum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCI_V_vinculum));
    }
    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new DfConfirmIndexBinding((ConstraintLayout) rootView, CIFCancel, CIFConfirm, body, title, vinculum);
  }
}
