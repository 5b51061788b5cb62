/*
 * Gives typed access to the df_job_complete layout: a title TextView, a body TextView, and three
 * ActionButtons named change, next and review. inflate builds the tree and hands its root to bind,
 * which resolves all five children by ID. bind then passes them to the constructor in the order
 * the fields are declared, and all fields are final.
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

/** View binding of df_job_complete (JobCompleteDF). */
public final class DfJobCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView FJCTVTitle;

  @NonNull
  public final TextView FJCTVBody;

  @NonNull
  public final ActionButton FJCABChange;

  @NonNull
  public final ActionButton FJCABNext;

  @NonNull
  public final ActionButton FJCABReview;

  /**
   * The three ActionButton parameters are adjacent and share a type, so their order here must
   * match bind's final call. A swap would compile and bind, for example, FJCABNext to the review
   * button.
   */
  public DfJobCompleteBinding(@NonNull ConstraintLayout root, TextView FJCTVTitle, TextView FJCTVBody, ActionButton FJCABChange, ActionButton FJCABNext, ActionButton FJCABReview) {
    this.root = root;
    this.FJCTVTitle = FJCTVTitle;
    this.FJCTVBody = FJCTVBody;
    this.FJCABChange = FJCABChange;
    this.FJCABNext = FJCABNext;
    this.FJCABReview = FJCABReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DfJobCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root for bind to cast. parent must be
    // non-null when attachToParent is true, as addView is then called on it.
    View root = inflater.inflate(R.layout.df_job_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfJobCompleteBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing ID and throw NullPointerException with its resource name.
    // So a layout lacking FJC_TV_title fails before any button is searched.
    TextView FJCTVTitle = ViewBindings.findChildViewById(rootView, R.id.FJC_TV_title);
    if (FJCTVTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJC_TV_title));
    }
    TextView FJCTVBody = ViewBindings.findChildViewById(rootView, R.id.FJC_TV_body);
    if (FJCTVBody == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJC_TV_body));
    }
    ActionButton FJCABChange = ViewBindings.findChildViewById(rootView, R.id.FJC_AB_change);
    if (FJCABChange == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJC_AB_change));
    }
    ActionButton FJCABNext = ViewBindings.findChildViewById(rootView, R.id.FJC_AB_next);
    if (FJCABNext == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJC_AB_next));
    }
    ActionButton FJCABReview = ViewBindings.findChildViewById(rootView, R.id.FJC_AB_review);
    if (FJCABReview == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJC_AB_review));
    }
    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new DfJobCompleteBinding((ConstraintLayout) rootView, FJCTVTitle, FJCTVBody, FJCABChange, FJCABNext, FJCABReview);
  }
}
