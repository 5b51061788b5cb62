/*
 * Gives typed access to the root and seventeen child views of the df_create_job layout. inflate
 * builds the tree and passes its root to bind, which resolves every child by ID and feeds them, in
 * declaration order, to the constructor. A failed lookup throws before any binding exists, so a
 * caller never sees a partly filled one. The children are two ConstraintLayouts, two ImageViews,
 * three EditTexts, one SwitchCompat, seven TextViews and two ActionButtons. All of them are
 * required, and every field is final.
 */
package com.lordatec.torqapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatec.torqapp.R;
import com.lordatec.torqapp.views.ActionButton;

/** View binding of df_create_job (CreateJobDialog). */
public final class DfCreateJobBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * fCJIVIdentityRibbonButton and fCJCLJobIdentity, like the date pair further down, are separate
   * fields. Nothing in this class ties an ImageView to its ConstraintLayout.
   */
  @NonNull
  public final ImageView fCJIVIdentityRibbonButton;

  @NonNull
  public final ConstraintLayout fCJCLJobIdentity;

  /**
   * The three EditText fields are references, not copies, so reading their text always gives the
   * widget's current content.
   */
  @NonNull
  public final EditText fCJETNameValue;

  @NonNull
  public final EditText fCJETDescValue;

  @NonNull
  public final EditText fCJETLocationValue;

  /**
   * fCJSWLinkToggle and fCJTVLinkState are independent views. This class keeps no switch state and
   * writes nothing to the TextView.
   */
  @NonNull
  public final SwitchCompat fCJSWLinkToggle;

  @NonNull
  public final TextView fCJTVLinkState;

  @NonNull
  public final ImageView fCJIVDateRibbonButton;

  @NonNull
  public final ConstraintLayout fCJCLJobDates;

  /**
   * The due, complete and inspect dates each have a value TextView followed by a clear TextView.
   * This order holds in the fields, the constructor and bind.
   */
  @NonNull
  public final TextView fCJTVDueDateValue;

  @NonNull
  public final TextView fCJTVClearDueDate;

  @NonNull
  public final TextView fCJTVCompleteDateValue;

  @NonNull
  public final TextView fCJTVClearCompleteDate;

  @NonNull
  public final TextView fCJTVInspectDateValue;

  @NonNull
  public final TextView fCJTVClearInspectDate;

  /**
   * The cancel and accept ActionButtons are declared last, matching the final two constructor
   * arguments.
   */
  @NonNull
  public final ActionButton fCJABCancel;

  @NonNull
  public final ActionButton fCJABAccept;

  public DfCreateJobBinding(@NonNull ConstraintLayout root, ImageView fCJIVIdentityRibbonButton, ConstraintLayout fCJCLJobIdentity, EditText fCJETNameValue, EditText fCJETDescValue, EditText fCJETLocationValue, SwitchCompat fCJSWLinkToggle, TextView fCJTVLinkState, ImageView fCJIVDateRibbonButton, ConstraintLayout fCJCLJobDates, TextView fCJTVDueDateValue, TextView fCJTVClearDueDate, TextView fCJTVCompleteDateValue, TextView fCJTVClearCompleteDate, TextView fCJTVInspectDateValue, TextView fCJTVClearInspectDate, ActionButton fCJABCancel, ActionButton fCJABAccept) {
    this.root = root;
    this.fCJIVIdentityRibbonButton = fCJIVIdentityRibbonButton;
    this.fCJCLJobIdentity = fCJCLJobIdentity;
    this.fCJETNameValue = fCJETNameValue;
    this.fCJETDescValue = fCJETDescValue;
    this.fCJETLocationValue = fCJETLocationValue;
    this.fCJSWLinkToggle = fCJSWLinkToggle;
    this.fCJTVLinkState = fCJTVLinkState;
    this.fCJIVDateRibbonButton = fCJIVDateRibbonButton;
    this.fCJCLJobDates = fCJCLJobDates;
    this.fCJTVDueDateValue = fCJTVDueDateValue;
    this.fCJTVClearDueDate = fCJTVClearDueDate;
    this.fCJTVCompleteDateValue = fCJTVCompleteDateValue;
    this.fCJTVClearCompleteDate = fCJTVClearCompleteDate;
    this.fCJTVInspectDateValue = fCJTVInspectDateValue;
    this.fCJTVClearInspectDate = fCJTVClearInspectDate;
    this.fCJABCancel = fCJABCancel;
    this.fCJABAccept = fCJABAccept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DfCreateJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root, which bind casts to ConstraintLayout.
    // With true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.df_create_job, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfCreateJobBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the first absent ID throws NullPointerException naming that
    // resource. For example, a layout missing FCJ_SW_linkToggle fails on the sixth check, after
    // five successful lookups.
    ImageView fCJIVIdentityRibbonButton = ViewBindings.findChildViewById(rootView, R.id.FCJ_IV_identityRibbonButton);
    if (fCJIVIdentityRibbonButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_IV_identityRibbonButton));
    }
    // A view found under this ID that is not a ConstraintLayout fails with ClassCastException at
    // this assignment, before the null check runs.
    ConstraintLayout fCJCLJobIdentity = ViewBindings.findChildViewById(rootView, R.id.FCJ_CL_jobIdentity);
    if (fCJCLJobIdentity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_CL_jobIdentity));
    }
    EditText fCJETNameValue = ViewBindings.findChildViewById(rootView, R.id.FCJ_ET_nameValue);
    if (fCJETNameValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_ET_nameValue));
    }
    EditText fCJETDescValue = ViewBindings.findChildViewById(rootView, R.id.FCJ_ET_descValue);
    if (fCJETDescValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_ET_descValue));
    }
    EditText fCJETLocationValue = ViewBindings.findChildViewById(rootView, R.id.FCJ_ET_locationValue);
    if (fCJETLocationValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_ET_locationValue));
    }
    SwitchCompat fCJSWLinkToggle = ViewBindings.findChildViewById(rootView, R.id.FCJ_SW_linkToggle);
    if (fCJSWLinkToggle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_SW_linkToggle));
    }
    TextView fCJTVLinkState = ViewBindings.findChildViewById(rootView, R.id.FCJ_TV_linkState);
    if (fCJTVLinkState == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_TV_linkState));
    }
    ImageView fCJIVDateRibbonButton = ViewBindings.findChildViewById(rootView, R.id.FCJ_IV_dateRibbonButton);
    if (fCJIVDateRibbonButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_IV_dateRibbonButton));
    }
    ConstraintLayout fCJCLJobDates = ViewBindings.findChildViewById(rootView, R.id.FCJ_CL_jobDates);
    if (fCJCLJobDates == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_CL_jobDates));
    }
    // bind only locates views. The date TextViews keep whatever text the layout gives them until a
    // caller sets it.
    TextView fCJTVDueDateValue = ViewBindings.findChildViewById(rootView, R.id.FCJ_TV_dueDateValue);
    if (fCJTVDueDateValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_TV_dueDateValue));
    }
    TextView fCJTVClearDueDate = ViewBindings.findChildViewById(rootView, R.id.FCJ_TV_clearDueDate);
    if (fCJTVClearDueDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_TV_clearDueDate));
    }
    TextView fCJTVCompleteDateValue = ViewBindings.findChildViewById(rootView, R.id.FCJ_TV_completeDateValue);
    if (fCJTVCompleteDateValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_TV_completeDateValue));
    }
    TextView fCJTVClearCompleteDate = ViewBindings.findChildViewById(rootView, R.id.FCJ_TV_clearCompleteDate);
    if (fCJTVClearCompleteDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_TV_clearCompleteDate));
    }
    TextView fCJTVInspectDateValue = ViewBindings.findChildViewById(rootView, R.id.FCJ_TV_inspectDateValue);
    if (fCJTVInspectDateValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_TV_inspectDateValue));
    }
    TextView fCJTVClearInspectDate = ViewBindings.findChildViewById(rootView, R.id.FCJ_TV_clearInspectDate);
    if (fCJTVClearInspectDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_TV_clearInspectDate));
    }
    ActionButton fCJABCancel = ViewBindings.findChildViewById(rootView, R.id.FCJ_AB_cancel);
    if (fCJABCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_AB_cancel));
    }
    ActionButton fCJABAccept = ViewBindings.findChildViewById(rootView, R.id.FCJ_AB_accept);
    if (fCJABAccept == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FCJ_AB_accept));
    }
    // Casting rootView to ConstraintLayout throws ClassCastException for any other root type. The
    // arguments must keep exactly the constructor's parameter order.
    return new DfCreateJobBinding((ConstraintLayout) rootView, fCJIVIdentityRibbonButton, fCJCLJobIdentity, fCJETNameValue, fCJETDescValue, fCJETLocationValue, fCJSWLinkToggle, fCJTVLinkState, fCJIVDateRibbonButton, fCJCLJobDates, fCJTVDueDateValue, fCJTVClearDueDate, fCJTVCompleteDateValue, fCJTVClearCompleteDate, fCJTVInspectDateValue, fCJTVClearInspectDate, fCJABCancel, fCJABAccept);
  }
}
