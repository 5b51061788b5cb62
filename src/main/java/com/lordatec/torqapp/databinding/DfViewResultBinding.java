/*
 * Gives typed access to the df_view_result layout: its root plus twenty-two child views. inflate
 * builds the tree and passes its root to bind, which resolves each child by ID and hands them, in
 * declaration order, to the constructor. A failure at any lookup means no binding is produced. The
 * children are five ImageViews, two ConstraintLayouts and fifteen TextViews. Every one is
 * required, and the fields are final, so a binding always refers to the single tree it was built
 * from.
 */
package com.lordatec.torqapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordatec.torqapp.R;

/** View binding of df_view_result (ViewResultDialogFragment). */
public final class DfViewResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * FVRIVTargetRibbonButton and FVRCLTargetInformation are bound as separate views, as are the
   * tool pair below. Nothing in this class links an ImageView to its ConstraintLayout.
   */
  @NonNull
  public final ImageView FVRIVTargetRibbonButton;

  @NonNull
  public final ConstraintLayout FVRCLTargetInformation;

  @NonNull
  public final ImageView FVRIVToolInfoRibbonButton;

  @NonNull
  public final ConstraintLayout FVRCLToolInformation;

  /**
   * The target, tool and location value TextViews come next, in the same order as the constructor
   * parameters and the lookups in bind.
   */
  @NonNull
  public final TextView FVRTVTargetNameValue;

  @NonNull
  public final TextView FVRTVTargetMagnitudeValue;

  @NonNull
  public final TextView FVRTVWrenchIdentValue;

  @NonNull
  public final TextView FVRTVToolSerialValue;

  @NonNull
  public final TextView FVRTVToolModelValue;

  @NonNull
  public final TextView FVRTVCalDateValue;

  @NonNull
  public final TextView FVRTVLatitudeValue;

  @NonNull
  public final TextView FVRTVLongitudeValue;

  /**
   * Torque, angle and repeats each have a target TextView followed by a result TextView, and later
   * a matching success ImageView. The three groups keep this order in the fields, the constructor
   * and bind.
   */
  @NonNull
  public final TextView FVRTVTorqueTarget;

  @NonNull
  public final TextView FVRTVTorqueResult;

  @NonNull
  public final TextView FVRTVAngleTarget;

  @NonNull
  public final TextView FVRTVAngleResult;

  @NonNull
  public final TextView FVRTVRepeatsTarget;

  @NonNull
  public final TextView FVRTVRepeatsResult;

  @NonNull
  public final TextView FVRTVRecordingDateValue;

  /**
   * The three success ImageViews are declared last, after FVRTVRecordingDateValue, matching the
   * tail of the constructor call in bind.
   */
  @NonNull
  public final ImageView FVRIVTorqueSuccess;

  @NonNull
  public final ImageView FVRIVAngleSuccess;

  @NonNull
  public final ImageView FVRIVRepeatsSuccess;

  public DfViewResultBinding(@NonNull ConstraintLayout root, ImageView FVRIVTargetRibbonButton, ConstraintLayout FVRCLTargetInformation, ImageView FVRIVToolInfoRibbonButton, ConstraintLayout FVRCLToolInformation, TextView FVRTVTargetNameValue, TextView FVRTVTargetMagnitudeValue, TextView FVRTVWrenchIdentValue, TextView FVRTVToolSerialValue, TextView FVRTVToolModelValue, TextView FVRTVCalDateValue, TextView FVRTVLatitudeValue, TextView FVRTVLongitudeValue, TextView FVRTVTorqueTarget, TextView FVRTVTorqueResult, TextView FVRTVAngleTarget, TextView FVRTVAngleResult, TextView FVRTVRepeatsTarget, TextView FVRTVRepeatsResult, TextView FVRTVRecordingDateValue, ImageView FVRIVTorqueSuccess, ImageView FVRIVAngleSuccess, ImageView FVRIVRepeatsSuccess) {
    this.root = root;
    this.FVRIVTargetRibbonButton = FVRIVTargetRibbonButton;
    this.FVRCLTargetInformation = FVRCLTargetInformation;
    this.FVRIVToolInfoRibbonButton = FVRIVToolInfoRibbonButton;
    this.FVRCLToolInformation = FVRCLToolInformation;
    this.FVRTVTargetNameValue = FVRTVTargetNameValue;
    this.FVRTVTargetMagnitudeValue = FVRTVTargetMagnitudeValue;
    this.FVRTVWrenchIdentValue = FVRTVWrenchIdentValue;
    this.FVRTVToolSerialValue = FVRTVToolSerialValue;
    this.FVRTVToolModelValue = FVRTVToolModelValue;
    this.FVRTVCalDateValue = FVRTVCalDateValue;
    this.FVRTVLatitudeValue = FVRTVLatitudeValue;
    this.FVRTVLongitudeValue = FVRTVLongitudeValue;
    this.FVRTVTorqueTarget = FVRTVTorqueTarget;
    this.FVRTVTorqueResult = FVRTVTorqueResult;
    this.FVRTVAngleTarget = FVRTVAngleTarget;
    this.FVRTVAngleResult = FVRTVAngleResult;
    this.FVRTVRepeatsTarget = FVRTVRepeatsTarget;
    this.FVRTVRepeatsResult = FVRTVRepeatsResult;
    this.FVRTVRecordingDateValue = FVRTVRecordingDateValue;
    this.FVRIVTorqueSuccess = FVRIVTorqueSuccess;
    this.FVRIVAngleSuccess = FVRIVAngleSuccess;
    this.FVRIVRepeatsSuccess = FVRIVRepeatsSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DfViewResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root itself, which bind casts to
    // ConstraintLayout. With true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.df_view_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfViewResultBinding bind(@NonNull View rootView) {
    // Children are resolved one at a time in field order. The first absent ID throws
    // NullPointerException carrying its resource name, of the form
    // package:id/FVR_IV_targetRibbonButton, and later lookups are not attempted.
    ImageView FVRIVTargetRibbonButton = ViewBindings.findChildViewById(rootView, R.id.FVR_IV_targetRibbonButton);
    if (FVRIVTargetRibbonButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_IV_targetRibbonButton));
    }
    // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment. A
    // view with this ID but of another type throws ClassCastException here rather than reaching
    // the null check.
    ConstraintLayout FVRCLTargetInformation = ViewBindings.findChildViewById(rootView, R.id.FVR_CL_targetInformation);
    if (FVRCLTargetInformation == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_CL_targetInformation));
    }
    ImageView FVRIVToolInfoRibbonButton = ViewBindings.findChildViewById(rootView, R.id.FVR_IV_toolInfoRibbonButton);
    if (FVRIVToolInfoRibbonButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_IV_toolInfoRibbonButton));
    }
    ConstraintLayout FVRCLToolInformation = ViewBindings.findChildViewById(rootView, R.id.FVR_CL_toolInformation);
    if (FVRCLToolInformation == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_CL_toolInformation));
    }
    TextView FVRTVTargetNameValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_targetNameValue);
    if (FVRTVTargetNameValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_targetNameValue));
    }
    TextView FVRTVTargetMagnitudeValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_targetMagnitudeValue);
    if (FVRTVTargetMagnitudeValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_targetMagnitudeValue));
    }
    TextView FVRTVWrenchIdentValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_wrenchIdentValue);
    if (FVRTVWrenchIdentValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_wrenchIdentValue));
    }
    TextView FVRTVToolSerialValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_toolSerialValue);
    if (FVRTVToolSerialValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_toolSerialValue));
    }
    TextView FVRTVToolModelValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_toolModelValue);
    if (FVRTVToolModelValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_toolModelValue));
    }
    TextView FVRTVCalDateValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_calDateValue);
    if (FVRTVCalDateValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_calDateValue));
    }
    // bind only locates views and sets no text, image or visibility on any of them. Every TextView
    // therefore starts with whatever the layout declares.
    TextView FVRTVLatitudeValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_latitudeValue);
    if (FVRTVLatitudeValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_latitudeValue));
    }
    TextView FVRTVLongitudeValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_longitudeValue);
    if (FVRTVLongitudeValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_longitudeValue));
    }
    // The target and result lookups alternate for torque, angle and repeats. These blocks may run
    // in any order, provided the constructor call keeps its argument order, since each local is
    // named.
    TextView FVRTVTorqueTarget = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_torqueTarget);
    if (FVRTVTorqueTarget == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_torqueTarget));
    }
    TextView FVRTVTorqueResult = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_torqueResult);
    if (FVRTVTorqueResult == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_torqueResult));
    }
    TextView FVRTVAngleTarget = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_angleTarget);
    if (FVRTVAngleTarget == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_angleTarget));
    }
    TextView FVRTVAngleResult = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_angleResult);
    if (FVRTVAngleResult == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_angleResult));
    }
    TextView FVRTVRepeatsTarget = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_repeatsTarget);
    if (FVRTVRepeatsTarget == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_repeatsTarget));
    }
    TextView FVRTVRepeatsResult = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_repeatsResult);
    if (FVRTVRepeatsResult == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_repeatsResult));
    }
    TextView FVRTVRecordingDateValue = ViewBindings.findChildViewById(rootView, R.id.FVR_TV_recordingDateValue);
    if (FVRTVRecordingDateValue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_TV_recordingDateValue));
    }
    // The success ImageViews are resolved last. A layout missing only FVR_IV_repeatsSuccess still
    // runs all twenty-one earlier lookups before failing.
    ImageView FVRIVTorqueSuccess = ViewBindings.findChildViewById(rootView, R.id.FVR_IV_torqueSuccess);
    if (FVRIVTorqueSuccess == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_IV_torqueSuccess));
    }
    ImageView FVRIVAngleSuccess = ViewBindings.findChildViewById(rootView, R.id.FVR_IV_angleSuccess);
    if (FVRIVAngleSuccess == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_IV_angleSuccess));
    }
    ImageView FVRIVRepeatsSuccess = ViewBindings.findChildViewById(rootView, R.id.FVR_IV_repeatsSuccess);
    if (FVRIVRepeatsSuccess == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.FVR_IV_repeatsSuccess));
    }
    // Throws ClassCastException if rootView is not a ConstraintLayout. This cast is the only point
    // where root's type is checked.
    return new DfViewResultBinding((ConstraintLayout) rootView, FVRIVTargetRibbonButton, FVRCLTargetInformation, FVRIVToolInfoRibbonButton, FVRCLToolInformation, FVRTVTargetNameValue, FVRTVTargetMagnitudeValue, FVRTVWrenchIdentValue, FVRTVToolSerialValue, FVRTVToolModelValue, FVRTVCalDateValue, FVRTVLatitudeValue, FVRTVLongitudeValue, FVRTVTorqueTarget, FVRTVTorqueResult, FVRTVAngleTarget, FVRTVAngleResult, FVRTVRepeatsTarget, FVRTVRepeatsResult, FVRTVRecordingDateValue, FVRIVTorqueSuccess, FVRIVAngleSuccess, FVRIVRepeatsSuccess);
  }
}
