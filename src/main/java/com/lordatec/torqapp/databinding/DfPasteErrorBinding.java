/*
 * Gives typed access to the df_paste_error layout: cancel and retry ActionButtons, body and title
 * TextViews, and a plain View named vinculum. inflate creates the tree and passes its root to
 * bind, which resolves each child by ID and builds the binding. A caller with an existing tree can
 * call bind directly.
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

/** View binding of df_paste_error (PasteErrorDialog). */
public final class DfPasteErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActionButton cancelButton;

  @NonNull
  public final ActionButton retryButton;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vinculum;

  public DfPasteErrorBinding(@NonNull ConstraintLayout root, ActionButton cancelButton, ActionButton retryButton, TextView body, TextView title, View vinculum) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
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
  public static DfPasteErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the layout root itself. The manual addView below
    // attaches it only on request, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.df_paste_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfPasteErrorBinding bind(@NonNull View rootView) {
    // Each lookup throws NullPointerException naming the first absent ID. For example, a layout
    // without FPE_AB_retry stops on the second check.
    ActionButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.FPE_AB_cancel);
    if (cancelButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FPE_AB_cancel));
    }
    ActionButton retryButton = ViewBindings.findChildViewById(rootView, R.id.FPE_AB_retry);
    if (retryButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FPE_AB_retry));
    }
    TextView body = ViewBindings.findChildViewById(rootView, R.id.FPE_TV_body);
    if (body == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FPE_TV_body));
    }
    TextView title = ViewBindings.findChildViewById(rootView, R.id.FPE_TV_title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FPE_TV_title));
    }
    View vinculum = ViewBindings.findChildViewById(rootView, R.id.FPE_V_vinculum);
    if (vinculum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FPE_V_vinculum));
    }
    // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
    return new DfPasteErrorBinding((ConstraintLayout) rootView, cancelButton, retryButton, body, title, vinculum);
  }
}
