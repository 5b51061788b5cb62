/*
 * Gives the job-selector dialog typed fields for its buttons, column headers, guidelines,
 * breadcrumbs, job list and empty-list label, so the dialog needs no lookups of its own. inflate
 * builds the layout and passes it to bind. bind finds each child by ID and stops with a
 * NullPointerException at the first required View it cannot find; otherwise it hands every View to
 * the constructor in field order. Three Views may be missing from the inflated layout and are then
 * stored as null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatec.torqapp.R;
import com.lordatec.torqapp.views.ActionButton;
import com.lordatec.torqapp.views.ColumnHeader;

/** View binding of df_job_selector (JobSelectionDialog). */
public final class JobSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated view to ConstraintLayout, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ActionButton FJSABCancel;

  @NonNull
  public final ActionButton FJSABTransmit;

  @NonNull
  public final ColumnHeader FJSCHColumn1;

  @NonNull
  public final ColumnHeader FJSCHColumn2;

  @NonNull
  public final ColumnHeader FJSCHColumn3;

  @NonNull
  public final ColumnHeader FJSCHColumn4;

  @NonNull
  public final ConstraintLayout FJSCLResultsTableHeaders;

  @NonNull
  public final Guideline FJSGLCrumb1End;

  @NonNull
  public final Guideline FJSGLCrumb2End;

  /**
   * May be null, because bind does not require it; code that reads this field has to check for
   * null first.
   */
  @Nullable
  public final Guideline FJSGLCrumbsBottom;

  @NonNull
  public final Guideline FJSGLHomeCrumbEnd;

  @NonNull
  public final Guideline FJSGLResultsTableC1ArrowEnd;

  @NonNull
  public final Guideline FJSGLResultsTableC2ArrowEnd;

  @NonNull
  public final Guideline FJSGLResultsTableC3ArrowEnd;

  /**
   * Nullable like FJSGLCrumbsBottom; bind stores null when the layout has no view with this ID.
   */
  @Nullable
  public final Guideline FJSGLResultsTableEnd;

  @NonNull
  public final ImageView FJSIVHomeCrumb;

  @NonNull
  public final RecyclerView FJSRVJobTableBody;

  /**
   * Nullable as well, since bind looks it up without a check.
   */
  @Nullable
  public final ScrollView FJSSVButtons;

  @NonNull
  public final TextView FJSTVCrumb1;

  @NonNull
  public final TextView FJSTVCrumb2;

  @NonNull
  public final TextView FJSTVNoEntities;

  /**
   * Does no checking of its own and takes the Views by position. bind is the path that validates
   * them, so a direct caller could store null even in fields marked NonNull.
   */
  public JobSelectionBinding(@NonNull ConstraintLayout root, ActionButton FJSABCancel, ActionButton FJSABTransmit, ColumnHeader FJSCHColumn1, ColumnHeader FJSCHColumn2, ColumnHeader FJSCHColumn3, ColumnHeader FJSCHColumn4, ConstraintLayout FJSCLResultsTableHeaders, Guideline FJSGLCrumb1End, Guideline FJSGLCrumb2End, Guideline FJSGLCrumbsBottom, Guideline FJSGLHomeCrumbEnd, Guideline FJSGLResultsTableC1ArrowEnd, Guideline FJSGLResultsTableC2ArrowEnd, Guideline FJSGLResultsTableC3ArrowEnd, Guideline FJSGLResultsTableEnd, ImageView FJSIVHomeCrumb, RecyclerView FJSRVJobTableBody, ScrollView FJSSVButtons, TextView FJSTVCrumb1, TextView FJSTVCrumb2, TextView FJSTVNoEntities) {
    this.root = root;
    this.FJSABCancel = FJSABCancel;
    this.FJSABTransmit = FJSABTransmit;
    this.FJSCHColumn1 = FJSCHColumn1;
    this.FJSCHColumn2 = FJSCHColumn2;
    this.FJSCHColumn3 = FJSCHColumn3;
    this.FJSCHColumn4 = FJSCHColumn4;
    this.FJSCLResultsTableHeaders = FJSCLResultsTableHeaders;
    this.FJSGLCrumb1End = FJSGLCrumb1End;
    this.FJSGLCrumb2End = FJSGLCrumb2End;
    this.FJSGLCrumbsBottom = FJSGLCrumbsBottom;
    this.FJSGLHomeCrumbEnd = FJSGLHomeCrumbEnd;
    this.FJSGLResultsTableC1ArrowEnd = FJSGLResultsTableC1ArrowEnd;
    this.FJSGLResultsTableC2ArrowEnd = FJSGLResultsTableC2ArrowEnd;
    this.FJSGLResultsTableC3ArrowEnd = FJSGLResultsTableC3ArrowEnd;
    this.FJSGLResultsTableEnd = FJSGLResultsTableEnd;
    this.FJSIVHomeCrumb = FJSIVHomeCrumb;
    this.FJSRVJobTableBody = FJSRVJobTableBody;
    this.FJSSVButtons = FJSSVButtons;
    this.FJSTVCrumb1 = FJSTVCrumb1;
    this.FJSTVCrumb2 = FJSTVCrumb2;
    this.FJSTVNoEntities = FJSTVNoEntities;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static JobSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; the root is then
    // added by hand only when asked.
    View root = inflater.inflate(R.layout.df_job_selector, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required View is missing the exception is thrown
    // while the root stays added to the parent.
    return bind(root);
  }

  /**
   * Looks up the Views in declaration order and throws on the first required one that is absent.
   * The message uses getResourceName, so it names the layout ID rather than the Java field.
   */
  @NonNull
  public static JobSelectionBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView for the ID. The generic result is cast on
    // assignment, so a view of another class under this ID fails with a ClassCastException rather
    // than a null.
    ActionButton FJSABCancel = ViewBindings.findChildViewById(rootView, R.id.FJS_AB_cancel);
    if (FJSABCancel == null) {
      // The resource name is looked up only on this failure path; a successful bind never touches
      // it.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_AB_cancel));
    }
    ActionButton FJSABTransmit = ViewBindings.findChildViewById(rootView, R.id.FJS_AB_transmit);
    if (FJSABTransmit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_AB_transmit));
    }
    ColumnHeader FJSCHColumn1 = ViewBindings.findChildViewById(rootView, R.id.FJS_CH_column1);
    if (FJSCHColumn1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_CH_column1));
    }
    ColumnHeader FJSCHColumn2 = ViewBindings.findChildViewById(rootView, R.id.FJS_CH_column2);
    if (FJSCHColumn2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_CH_column2));
    }
    ColumnHeader FJSCHColumn3 = ViewBindings.findChildViewById(rootView, R.id.FJS_CH_column3);
    if (FJSCHColumn3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_CH_column3));
    }
    ColumnHeader FJSCHColumn4 = ViewBindings.findChildViewById(rootView, R.id.FJS_CH_column4);
    if (FJSCHColumn4 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_CH_column4));
    }
    ConstraintLayout FJSCLResultsTableHeaders = ViewBindings.findChildViewById(rootView, R.id.FJS_CL_resultsTableHeaders);
    if (FJSCLResultsTableHeaders == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_CL_resultsTableHeaders));
    }
    Guideline FJSGLCrumb1End = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_crumb1End);
    if (FJSGLCrumb1End == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_GL_crumb1End));
    }
    Guideline FJSGLCrumb2End = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_crumb2End);
    if (FJSGLCrumb2End == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_GL_crumb2End));
    }
    // No null check here: a missing crumbs-bottom guideline is passed on as null, while the
    // home-crumb guideline that follows is required again.
    Guideline FJSGLCrumbsBottom = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_crumbsBottom);
    Guideline FJSGLHomeCrumbEnd = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_homeCrumbEnd);
    if (FJSGLHomeCrumbEnd == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_GL_homeCrumbEnd));
    }
    Guideline FJSGLResultsTableC1ArrowEnd = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_resultsTableC1ArrowEnd);
    if (FJSGLResultsTableC1ArrowEnd == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_GL_resultsTableC1ArrowEnd));
    }
    Guideline FJSGLResultsTableC2ArrowEnd = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_resultsTableC2ArrowEnd);
    if (FJSGLResultsTableC2ArrowEnd == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_GL_resultsTableC2ArrowEnd));
    }
    Guideline FJSGLResultsTableC3ArrowEnd = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_resultsTableC3ArrowEnd);
    if (FJSGLResultsTableC3ArrowEnd == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_GL_resultsTableC3ArrowEnd));
    }
    // Optional like the crumbs-bottom guideline; a null here does not stop the binding. The
    // home-crumb image after it is required.
    Guideline FJSGLResultsTableEnd = ViewBindings.findChildViewById(rootView, R.id.FJS_GL_resultsTableEnd);
    ImageView FJSIVHomeCrumb = ViewBindings.findChildViewById(rootView, R.id.FJS_IV_homeCrumb);
    if (FJSIVHomeCrumb == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_IV_homeCrumb));
    }
    RecyclerView FJSRVJobTableBody = ViewBindings.findChildViewById(rootView, R.id.FJS_RV_jobTableBody);
    if (FJSRVJobTableBody == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_RV_jobTableBody));
    }
    // Optional as well. The three TextViews that follow, including the empty-list label, are
    // required.
    ScrollView FJSSVButtons = ViewBindings.findChildViewById(rootView, R.id.FJS_SV_buttons);
    TextView FJSTVCrumb1 = ViewBindings.findChildViewById(rootView, R.id.FJS_TV_crumb1);
    if (FJSTVCrumb1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_TV_crumb1));
    }
    TextView FJSTVCrumb2 = ViewBindings.findChildViewById(rootView, R.id.FJS_TV_crumb2);
    if (FJSTVCrumb2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_TV_crumb2));
    }
    TextView FJSTVNoEntities = ViewBindings.findChildViewById(rootView, R.id.FJS_TV_noEntities);
    if (FJSTVNoEntities == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FJS_TV_noEntities));
    }
    // The argument order must match the constructor exactly. Several neighbours share a type (four
    // ColumnHeaders and eight Guidelines), so a swap would still compile but bind the wrong View.
    return new JobSelectionBinding((ConstraintLayout) rootView, FJSABCancel, FJSABTransmit, FJSCHColumn1, FJSCHColumn2, FJSCHColumn3, FJSCHColumn4, FJSCLResultsTableHeaders, FJSGLCrumb1End, FJSGLCrumb2End, FJSGLCrumbsBottom, FJSGLHomeCrumbEnd, FJSGLResultsTableC1ArrowEnd, FJSGLResultsTableC2ArrowEnd, FJSGLResultsTableC3ArrowEnd, FJSGLResultsTableEnd, FJSIVHomeCrumb, FJSRVJobTableBody, FJSSVButtons, FJSTVCrumb1, FJSTVCrumb2, FJSTVNoEntities);
  }
}
