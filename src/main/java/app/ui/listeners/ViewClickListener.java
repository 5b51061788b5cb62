package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.entity.Target;
import com.lordatec.torqapp.views.ActionButton;

import app.conversion.DatabaseTransfer;
import app.conversion.DisplayFormat;
import app.conversion.UnitConverter;
import app.dialog.CreateTargetDialog;
import app.dialog.ImportDatabaseDF;
import app.dialog.UnknownProductDialog;
import app.evrevex.RenvaRelState;
import model.Entity;
import app.tool.CommsManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

import java.util.List;

// The `ViewClickListener()` class listens for click events on connected view objects.
public final class ViewClickListener implements View.OnClickListener {

    // A field to contain the value of the passed in arguments.
    public final Object first;
    /**
     * The meaning and type of first and second depend on kind. Each constructor stores its
     * arguments in its own order, so first is the adapter for kind 0 but the view holder for kind
     * 1.
     */
    public final Object second;
    /**
     * Only the constructors set this, and onClick reads it to pick a branch. The casts there
     * assume the types that the matching constructor stored, so a mismatch throws
     * ClassCastException.
     */
    public final int kind;


    // CLASS CONSTRUCTOR
    // ****************************************************************************************************
    public ViewClickListener(MixedEntityAdapter fragment, RecyclerView.ViewHolder viewHolder) {
        first = fragment;
        second = viewHolder;
        kind = 0;
    }

    /**
     * The arguments are stored as given, so here first holds the view holder and second the
     * adapter, the reverse of kind 0.
     */
    public ViewClickListener(ResultComponentAdapter.ResultViewHolder r0, ResultComponentAdapter fragment) {
        first = r0;
        second = fragment;
        kind = 1;
    }

    public ViewClickListener(CreateTargetDialog fragment, TextView btn) {
        first = fragment;
        second = btn;
        kind = 3;
    }

    /**
     * Java picks between this and the TextView overload by the argument's static type. A reference
     * declared as ActionButton lands here as kind 2, and a TextView reference lands in the other
     * overload as kind 3.
     */
    public ViewClickListener(CreateTargetDialog fragment, ActionButton acceptButton) {
        first = fragment;
        second = acceptButton;
        kind = 2;
    }

    /**
     * kind 4 has no case of its own in onClick and is handled by the default branch.
     */
    public ViewClickListener(ImportDatabaseDF fragment, DatabaseTransfer databaseImport) {
        first = fragment;
        second = databaseImport;
        kind = 4;
    }
    // ****************************************************************************************************


    // This method is called when one of the registered views is clicked.
    @Override
    public final void onClick(View view) {
        int selectedIndex;

        switch (kind) {
            case 0:
                MixedEntityAdapter fragment = (MixedEntityAdapter) first;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) second;

                // GestureTouchListener sets this flag when its detector consumes a touch. The
                // click that follows only clears it, so the gesture that selected the item does
                // not also toggle it.
                if (fragment.selectionActive) {
                    fragment.selectionActive = false;
                } else {
                    // The position is read from the row's holder at click time.
                    int i = viewHolder.getAdapterPosition();
                    List<Entity> list = fragment.items;
                    Intrinsics.checkNotNull(list);
                    // A position is added only if it lies inside the list and is not yet selected.
                    // Any other click takes the removal path, which leaves the set unchanged if
                    // the position was never in it.
                    if (list.size() > i && !fragment.selectedPositions.contains(i)) {
                        fragment.selectedPositions.add(Integer.valueOf(i));
                        selectedIndex = i;
                    } else {
                        // Boxing makes this remove the value i. List.remove(int) would instead
                        // remove the element at index i.
                        fragment.selectedPositions.remove(Integer.valueOf(i));
                        int size = fragment.selectedPositions.size();
                        // After a deselection the pending index falls back to the first remaining
                        // selection, or to -1 if none remain. Example: with selections [2, 5], a
                        // click on 2 leaves [5] and a pending index of 5.
                        selectedIndex = -1;
                        if (size >= 1) {
                            selectedIndex = ((Number) fragment.selectedPositions.get(0)).intValue();
                        }
                    }

                    fragment.pendingIndex = selectedIndex;
                    fragment.refreshItem(i);
                    MutableLiveData<Boolean> selectionModeLiveData = fragment.selectionMode;
                    // Selection mode stays on while at least one position is selected.
                    selectionModeLiveData.setValue(fragment.selectedPositions.size() != 0);
                }

                return;
            case 1:
                ResultComponentAdapter fragment2 = (ResultComponentAdapter) second;
                RecyclerView.ViewHolder viewHolder2 = (ResultComponentAdapter.ResultViewHolder) first;
                int selectedIndex2 = viewHolder2.getAdapterPosition();
                // Toggles the clicked position: a selected position is removed and any other is
                // added.
                if (fragment2.selectedPositions.contains(selectedIndex2)) {
                    // Boxed so that the value is removed, not the element at that index.
                    fragment2.selectedPositions.remove(Integer.valueOf(selectedIndex2));
                    fragment2.refreshItem(selectedIndex2);

                    // selectionMode is written only on transitions, not on every click: off when
                    // the last position is removed and on when the first is added.
                    if (fragment2.selectedPositions.size() == 0) {
                        fragment2.selectionMode.setValue(false);
                    }
                } else {
                    fragment2.selectedPositions.add(Integer.valueOf(selectedIndex2));
                    fragment2.refreshItem(selectedIndex2);

                    if (fragment2.selectedPositions.size() == 1) {
                        fragment2.selectionMode.setValue(true);
                    }
                }

                return;
            case 2:
                CreateTargetDialog fragment3 = (CreateTargetDialog) first;
                ActionButton acceptButton = (ActionButton) second;

                // This method is the callback method for the listener of the Accept button.

                // The very first thing that is done by this Method is to force the application
                // to focus on the Accept button. This ensures that the `onFocusChange()`
                // events fire for any `EditView` that may still have focus.
                String param;
                // The focus request must come before any ViewModel value is read, or an edit still
                // in progress would be missing from the Target.
                fragment3.log("`acceptButtonClickListener():` Executing. Requesting application focus (ensuring storage of EditText values).");
                acceptButton.requestFocusFromTouch();

                // The next task is to validate the proposed Target.
                fragment3.log("`acceptButtonClickListener():` Calling `validateProposedTarget()`.");
                fragment3.log("`validateProposedTarget():` Commencing.");

                // If the dialog arguments are null, the dialog was not set up properly.
                // Cancel the dialog.
                if (fragment3.getArguments() == null) {
                    fragment3.log("`validateProposedTarget():` Null arguments received. Terminating the Dialog.");

                    fragment3.sendResult(Activity.RESULT_CANCELED, null, null);
                } else {
                    // However, if there are dialog arguments, attempt to extract and save them.
                    fragment3.log("`validateProposedTarget():` Attempting to extract class arguments.");
                    // Intrinsics.checkNotNull throws if its value is null. A missing "Target"
                    // argument here, or any unset ViewModel value below, therefore ends the click
                    // with an exception.
                    String serialisedBundle = fragment3.requireArguments().getString("Target");
                    Intrinsics.checkNotNull(serialisedBundle);

                    // The Target is passed in as JSON.
                    Json json = Json.Default;
                    Target target = (Target) json.decodeFromString(
                            SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(Target.class)),
                            serialisedBundle);
                    fragment3.requireArguments().getInt("Model ID");
                    // isEditing is passed back unchanged with an accepted Target.
                    boolean isEditing = fragment3.requireArguments().getBoolean("Editing?");
                    fragment3.log("`validateProposedTarget():` Calling `validateObjectNameWithBrackets(" + fragment3.getCreateTargetVM().getName().getValue() + ")`.");
                    String proposedName = fragment3.getCreateTargetVM().getName().getValue();
                    Intrinsics.checkNotNull(proposedName);
                    // Zero or a negative result means the name is acceptable. 1 is blank, 2 too
                    // long, 3 illegal, and any other positive value invalid.
                    int result = DisplayFormat.Companion.validateName(proposedName);

                    // The result variable is used to determine if there was a problem with the
                    // validation of the Target name. If there was, return a useful message to
                    // inform the user.
                    if (result > 0) {
                        if (result != 1) {
                            if (result != 2) {
                                if (result != 3) {
                                    fragment3.log("`validateProposedTarget():` Invalid Target name.");
                                    param = fragment3.getString(R.string.FCT_invalidName);
                                } else {
                                    fragment3.log("`validateProposedTarget():` Illegal Target name.");
                                    param = fragment3.getString(R.string.FCT_illegalName);
                                }
                            } else {
                                fragment3.log("`validateProposedTarget():` Long Target name.");
                                param = fragment3.getString(R.string.FCT_longName);
                            }
                        } else {
                            fragment3.log("`validateProposedTarget():` Blank Target name.");
                            param = fragment3.getString(R.string.FCT_blankName);
                        }

                        // The value of the param variable is populated above regardless of which
                        // condition was detected. Display it when necessary.
                        fragment3.log("`validateProposedTarget():` Displaying failure condition to user before returning.");
                        // No result is sent after a name failure, so the dialog stays open for
                        // correction.
                        Toast.makeText(fragment3.getContext(), param, Toast.LENGTH_LONG).show();
                    } else {

                        // If the Target name passes the validation test, the user-provided
                        // parameters are ostensibly reasonable. The only thing left is to make
                        // sure that the implied torque target is valid.
                        RenvaRelState sharedVM = fragment3.commsVM;
                        CommsManager locationCalibration = sharedVM.getCommsManager();
                        Intrinsics.checkNotNull(locationCalibration);
                        int tagVM = locationCalibration.getProductType();
                        // Tool types -1 and 1 take the branch that derives the tolerance values.
                        // Type 2 keeps the ViewModel values as they are, and any other type
                        // cancels the dialog.
                        if (tagVM != -1 && tagVM != 1) {
                            if (tagVM != 2) {
                                fragment3.log("`validateProposedTarget():` Unsupported tool type detected.");

                                // If the tool type is not supported, the Target cannot be
                                // validated. Show the Unknown Product dialog and cancel.
                                fragment3.log("`validateProposedTarget():` Instantiating & inflating `UnknownProductDF`.");
                                // This path returns early and logs its own completion, so it skips
                                // the shared log line at the end of the handler.
                                new UnknownProductDialog().show(fragment3.getParentFragmentManager(), "df_unknown_product");
                                fragment3.log("`validateProposedTarget():` Calling `sendResult(CANCELED)` before returning.");
                                fragment3.sendResult(Activity.RESULT_CANCELED, null, null);
                                fragment3.log("`acceptButtonClickListener():` Completed.");
                                return;
                            }
                            fragment3.log("`validateProposedTarget():` ebtID branch condition.");
                        } else {
                            fragment3.log("`validateProposedTarget():` proID branch condition.");

                            // If the user has specified an angular component, set the new Target's
                            // angle tolerances to be equal to the angle bounds.
                            // There is no need to do this if the Collection Method is "gauge".
                            Object value = fragment3.getCreateTargetVM().getCollectionMethod().getValue();
                            Intrinsics.checkNotNull(value);
                            if (!Intrinsics.areEqual(value, "gauge")) {
                                fragment3.log("`validateProposedTarget():` Target with an angular component detected.");
                                fragment3.log("`validateProposedTarget():` Storing percentage min. angle tolerance in `angleMinTolerance`.");
                                MutableLiveData<Float> angleMinTolerance = fragment3.getCreateTargetVM().getAngleMinTolerance();
                                Float floatValue = fragment3.getCreateTargetVM().getAngleMinTarget().getValue();
                                Intrinsics.checkNotNull(floatValue);
                                angleMinTolerance.setValue(floatValue);
                                fragment3.log("`validateProposedTarget():` Storing percentage max. angle tolerance in `angleMaxTolerance`.");
                                MutableLiveData<Float> angleMaxTolerance = fragment3.getCreateTargetVM().getAngleMaxTolerance();
                                Float floatValue2 = fragment3.getCreateTargetVM().getAngleMaxTarget().getValue();
                                Intrinsics.checkNotNull(floatValue2);
                                angleMaxTolerance.setValue(floatValue2);
                            }

                            // If the Target has a torque component, the percentages should be
                            // calculated and stored in the ViewModel.
                            // However, if the Collection Method is "angle," there is no need to set
                            // percentage torque targets.
                            Object value2 = fragment3.getCreateTargetVM().getCollectionMethod().getValue();
                            Intrinsics.checkNotNull(value2);
                            // A "gauge" method runs only the torque step and "angle" only the
                            // angle step; any other method runs both.
                            if (!Intrinsics.areEqual(value2, "angle")) {
                                fragment3.log("`validateProposedTarget():` Target with a torque component detected.");

                                RenvaRelState sharedVM2 = fragment3.commsVM;
                                // maxValue, which holds the tool's maximum capacity, is widened to
                                // double before any conversion.
                                Number floatValue3 = sharedVM2.getMaxValue().getValue();
                                Intrinsics.checkNotNull(floatValue3);
                                double convTorque = floatValue3.floatValue();
                                RenvaRelState sharedVM3 = fragment3.commsVM;
                                CommsManager disposable2 = sharedVM3.getCommsManager();
                                Intrinsics.checkNotNull(disposable2);
                                int factorIndex = sharedVM3.getNativeUnitID().getValue();
                                int selectedIndex3 = fragment3.getCreateTargetVM().getActiveUnitID();
                                RenvaRelState sharedVM4 = fragment3.commsVM;
                                Integer intValue = sharedVM4.getNativeUnitID().getValue();
                                Intrinsics.checkNotNull(intValue);

                                // If the selected & native units are not the same, the torque value
                                // needs to be converted.
                                if (selectedIndex3 != intValue) {
                                    fragment3.log("`validateTorqueTarget()`: Converting to N.m.");
                                    RenvaRelState renvaRelState = fragment3.commsVM;
                                    CommsManager passValidationTests = renvaRelState.getCommsManager();
                                    Intrinsics.checkNotNull(passValidationTests);
                                    // The capacity is divided by the factor at the tool's unit
                                    // index, then multiplied by the factor at the selected index.
                                    // Example: factors of 2.0 and 10.0 turn a capacity of 5 into 5
                                    // / 2 * 10 = 25.
                                    double conversionFactor = 1.0d / passValidationTests.getTorqueFactors()[factorIndex];
                                    convTorque = conversionFactor * convTorque;
                                    // The final step is to convert the N.m value to the selected units.
                                    fragment3.log("`validateTorqueTarget()`: Converting to selected units.");
                                    RenvaRelState renvaRelState2 = fragment3.commsVM;
                                    CommsManager passValidationTests2 = renvaRelState2.getCommsManager();
                                    Intrinsics.checkNotNull(passValidationTests2);
                                    double selectedConversionFactor = passValidationTests2.getTorqueFactors()[fragment3.getCreateTargetVM().getActiveUnitID()];
                                    convTorque *= selectedConversionFactor;
                                }

                                // The calculated torque value can now be used to determine the
                                // percentage tolerance.
                                fragment3.log("`validateProposedTarget():` Calculating percentage min. torque tolerance & storing in `gaugeMinPTolerance`.");
                                Number floatValue4 = fragment3.getCreateTargetVM().getGaugeMinTarget().getValue();
                                Intrinsics.checkNotNull(floatValue4);
                                // Both percentages are relative to the converted capacity. Example:
                                // against 25, a minimum target of 20 gives 80.0 and a maximum
                                // target of 30 gives 120.0. A converted capacity of 0 yields
                                // Infinity or NaN from the double division rather than an
                                // exception.
                                double percentTolerance = floatValue4.doubleValue() / convTorque;
                                fragment3.getCreateTargetVM().getGaugeMinPTolerance().setValue(100.0d * percentTolerance);
                                fragment3.log("`validateProposedTarget():` Calculating percentage max. torque tolerance & storing in `gaugeMaxPTolerance`.");
                                Number floatValue5 = fragment3.getCreateTargetVM().getGaugeMaxTarget().getValue();
                                Intrinsics.checkNotNull(floatValue5);
                                double percentTolerance2 = floatValue5.doubleValue() / convTorque;
                                fragment3.getCreateTargetVM().getGaugeMaxPTolerance().setValue(100.0d * percentTolerance2);
                            }
                        }

                        // If everything has gone according to plan, the new Target is ready to be
                        // populated and sent back.
                        fragment3.log("`validateProposedTarget():` Valid Target name. Populating `target`.");
                        String value3 = fragment3.getCreateTargetVM().getName().getValue();
                        Intrinsics.checkNotNull(value3);
                        // Fields not set below keep the values decoded from the "Target" argument.
                        target.setName(value3);
                        String value4 = fragment3.getCreateTargetVM().getDescription().getValue();
                        Intrinsics.checkNotNull(value4);
                        target.setDescription(value4);
                        String value5 = fragment3.getCreateTargetVM().getCollectionMethod().getValue();
                        Intrinsics.checkNotNull(value5);
                        target.setCollectionMethod(value5);
                        Boolean value6 = fragment3.getCreateTargetVM().isAudit().getValue();
                        Intrinsics.checkNotNull(value6);
                        target.setAudit(value6.booleanValue());
                        String value7 = fragment3.getCreateTargetVM().getGaugeDirectionVector().getValue();
                        Intrinsics.checkNotNull(value7);
                        target.setGaugeDirectionVector(value7);

                        Number floatValue7 = fragment3.getCreateTargetVM().getGaugeMinTarget().getValue();
                        Intrinsics.checkNotNull(floatValue7);
                        double convertedMinimum = floatValue7.doubleValue();
                        double d2;

                        RenvaRelState sharedVM5 = fragment3.commsVM;
                        CommsManager convFactors = sharedVM5.getCommsManager();
                        Intrinsics.checkNotNull(convFactors);
                        int displayFactor = convFactors.getUnitSupport()[fragment3.getCreateTargetVM().getActiveUnitID()];

                        // Each torque setpoint is passed through the unit converter together with
                        // the display factor of the currently selected units.
                        UnitConverter.Companion conversionMethods2 = UnitConverter.Companion;
                        // Only the three gauge setpoints are rounded with the selected unit's
                        // display factor. The percentages, the final target and the angle values
                        // are stored exactly as held in the ViewModel.
                        d2 = conversionMethods2.roundTo(convertedMinimum, displayFactor);
                        target.setGaugeMinTarget(d2);

                        Number floatValue8 = fragment3.getCreateTargetVM().getGaugeTarget().getValue();
                        Intrinsics.checkNotNull(floatValue8);
                        double d3 = floatValue8.doubleValue();

                        RenvaRelState sharedVM6 = fragment3.commsVM;
                        CommsManager convFactors2 = sharedVM6.getCommsManager();
                        Intrinsics.checkNotNull(convFactors2);
                        displayFactor = convFactors2.getUnitSupport()[fragment3.getCreateTargetVM().getActiveUnitID()];
                        d2 = conversionMethods2.roundTo(d3, displayFactor);
                        target.setGaugeTarget(d2);

                        Number floatValue9 = fragment3.getCreateTargetVM().getGaugeMaxTarget().getValue();
                        Intrinsics.checkNotNull(floatValue9);
                        double d12 = floatValue9.doubleValue();

                        RenvaRelState sharedVM7 = fragment3.commsVM;
                        CommsManager convFactors3 = sharedVM7.getCommsManager();
                        Intrinsics.checkNotNull(convFactors3);
                        displayFactor = convFactors3.getUnitSupport()[fragment3.getCreateTargetVM().getActiveUnitID()];
                        d2 = conversionMethods2.roundTo(d12, displayFactor);
                        target.setGaugeMaxTarget(d2);

                        Number floatValue10 = fragment3.getCreateTargetVM().getGaugeMinPTolerance().getValue();
                        Intrinsics.checkNotNull(floatValue10);
                        target.setGaugeMinPTolerance(floatValue10.doubleValue());
                        Number floatValue11 = fragment3.getCreateTargetVM().getGaugeMaxPTolerance().getValue();
                        Intrinsics.checkNotNull(floatValue11);
                        target.setGaugeMaxPTolerance(floatValue11.doubleValue());

                        Number floatValue12 = fragment3.getCreateTargetVM().getGaugeFinalTarget().getValue();
                        Intrinsics.checkNotNull(floatValue12);
                        target.setGaugeFinalTarget(floatValue12.doubleValue());

                        // The units used to defined the torque target are transferred from the
                        // viewModel at this point.
                        String value8 = fragment3.getCreateTargetVM().getGaugeUnits().getValue();
                        Intrinsics.checkNotNull(value8);
                        target.setGaugeUnits(value8);
                        String value9 = fragment3.getCreateTargetVM().getAngleDirectionVector().getValue();
                        Intrinsics.checkNotNull(value9);
                        target.setAngleDirectionVector(value9);
                        Float floatValue13 = fragment3.getCreateTargetVM().getAngleMinTarget().getValue();
                        Intrinsics.checkNotNull(floatValue13);
                        target.setAngleMinTarget(floatValue13.floatValue());
                        Float floatValue14 = fragment3.getCreateTargetVM().getAngleTarget().getValue();
                        Intrinsics.checkNotNull(floatValue14);
                        target.setAngleTarget(floatValue14.floatValue());
                        Float floatValue15 = fragment3.getCreateTargetVM().getAngleMaxTarget().getValue();
                        Intrinsics.checkNotNull(floatValue15);
                        target.setAngleMaxTarget(floatValue15.floatValue());
                        Float floatValue16 = fragment3.getCreateTargetVM().getAngleMinTolerance().getValue();
                        Intrinsics.checkNotNull(floatValue16);
                        target.setAngleMinTolerance(floatValue16.floatValue());
                        Float floatValue17 = fragment3.getCreateTargetVM().getAngleMaxTolerance().getValue();
                        Intrinsics.checkNotNull(floatValue17);
                        target.setAngleMaxTolerance(floatValue17.floatValue());
                        String value10 = fragment3.getCreateTargetVM().getAngleUnits().getValue();
                        Intrinsics.checkNotNull(value10);
                        target.setAngleUnits(value10);
                        Integer intValue2 = fragment3.getCreateTargetVM().getRepetitions().getValue();
                        Intrinsics.checkNotNull(intValue2);
                        target.setRepetitions(intValue2.intValue());


                        Boolean value11 = fragment3.getCreateTargetVM().getUsesCustomHead().getValue();
                        Intrinsics.checkNotNull(value11);
                        target.setUsesCustomHead(value11.booleanValue());
                        Double value12 = fragment3.getCreateTargetVM().getCustomHeadLength().getValue();
                        Intrinsics.checkNotNull(value12);
                        target.setCustomHeadLength(value12.doubleValue());

                        Boolean value13 = fragment3.getCreateTargetVM().getBatchLock().getValue();
                        Intrinsics.checkNotNull(value13);
                        target.setBatchLock(
                                value13.booleanValue()
                        );
                        Integer value14 = fragment3.getCreateTargetVM().getExecutionID().getValue();
                        Intrinsics.checkNotNull(value14);
                        // The stored ID is one below the ViewModel value, so 1 is stored as 0.
                        final int executionID = value14 - 1;
                        target.setExecutionID(
                                executionID
                        );

                        // Holds the reason the Target was rejected, if any.
                        String str = null;
                        // Without a Context, validateTarget is not called, str stays null and the
                        // Target is sent back.
                        Context ctx3 = fragment3.getContext();
                        if (ctx3 != null) {
                            fragment3.log("`validateProposedTarget():` Calling `validateTarget()`.");
                            CommsManager validateTarget2 = fragment3.commsVM.getCommsManager();
                            Intrinsics.checkNotNull(validateTarget2);
                            RenvaRelState renvaRelState3 = fragment3.commsVM;
                            Number floatValue18 = renvaRelState3.getMinValue().getValue();
                            Intrinsics.checkNotNull(floatValue18);
                            double minimum = floatValue18.floatValue();

                            RenvaRelState renvaRelState4 = fragment3.commsVM;
                            Number floatValue19 = renvaRelState4.getMaxValue().getValue();
                            Intrinsics.checkNotNull(floatValue19);
                            double maximum = floatValue19.floatValue();

                            RenvaRelState renvaRelState5 = fragment3.commsVM;
                            Integer intValue3 = renvaRelState5.getNativeUnitID().getValue();
                            Intrinsics.checkNotNull(intValue3);
                            // minValue holds the tool's minimum capacity and maxValue its
                            // maximum (as RenvaRelObserver fills them from the wrench range or
                            // the capacity tables), so they go in as torqueMin, torqueMax in
                            // this order. nativeUnitID, the unit they are given in, is passed as is.
                            str = validateTarget2.validateTarget(target, minimum, maximum, intValue3.intValue(), ctx3);
                        }

                        // A rejected Target only shows a message and sends no result, so the
                        // dialog stays open. An accepted one is returned with result code -1, the
                        // value of Activity.RESULT_OK.
                        if (str != null) {
                            fragment3.log("`validateProposedTarget():` The Target was considered invalid (" + str + "). Informing the user.");
                            Toast.makeText(fragment3.getContext(), str, Toast.LENGTH_LONG).show();
                            fragment3.log("`validateProposedTarget():` Returning.");
                        } else {
                            // If the new Target is valid, send it back.
                            fragment3.sendResult(Activity.RESULT_OK, target, isEditing);
                            fragment3.log("`validateProposedTarget():` Completed.");
                        }

                    }
                }

                fragment3.log("`acceptButtonClickListener():` Completed.");
                return;
            case 3:
                CreateTargetDialog fragment4 = (CreateTargetDialog) first;
                TextView btn = (TextView) second;
                fragment4.log("`btn.onClick():` Executing.");

                // Extract the type of the connected tool.
                RenvaRelState job = fragment4.commsVM;
                CommsManager locationCalibration3 = job.getCommsManager();
                Intrinsics.checkNotNull(locationCalibration3);
                // Every branch of this switch returns, so control never falls into the
                // import-cancel case below.
                switch (locationCalibration3.getProductType()) {
                    case -1:
                    case 1:
                    case 2:
                        fragment4.log("`btn.onClick():` Extracting torque unit button index.");
                        RenvaRelState sharedVM8 = fragment4.commsVM;
                        CommsManager locationCalibration4 = sharedVM8.getCommsManager();
                        Intrinsics.checkNotNull(locationCalibration4);
                        // indexOf returns -1 when btn is not in torqueUnitButtons, and that index
                        // is passed to getUnitName as is.
                        String torqueUnits = locationCalibration4.getUnitName(fragment4.getTorqueUnitButtons().indexOf(btn));

                        // Try decoding the torque units currently selected by the user.
                        // If the retrieval was unsuccessful, torqueUnits will be an empty string.
                        if (Intrinsics.areEqual(torqueUnits, "")) {
                            // The previously chosen units stay in the ViewModel.
                            fragment4.log("`btn.onClick():` Unsupported torque units selected. Index = " + fragment4.getTorqueUnitButtons().indexOf(btn) + ".");
                        } else {
                            fragment4.log("`btn.onClick():` Torque units of " + torqueUnits + " selected.");

                            // Store the detected torque units in the backing field.
                            fragment4.getCreateTargetVM().getGaugeUnits().setValue(torqueUnits);
                        }

                        fragment4.log("`btn.onClick():` Completed.");
                        return;
                    // Any other tool type cancels the dialog, in the same way as the accept
                    // handler.
                    default:
                        fragment4.log("`btn.onClick():` Unknown branch condition.");

                        // Inform the user via the DF as to what the problem is, then exit the DF.
                        fragment4.log("`btn.onClick():` Instantiating & inflating `UnknownProductDF`.");
                        new UnknownProductDialog().show(fragment4.getParentFragmentManager(), "df_unknown_product");
                        fragment4.log("`btn.onClick():` Calling `sendResult(RESULT_CANCELED)`.");
                        fragment4.sendResult(Activity.RESULT_CANCELED, null, null);
                        return;
                }
            // Reached for kind 4 and for any kind not matched above.
            default:
                // The click listener for the cancel button.
                ImportDatabaseDF fragment5 = (ImportDatabaseDF) first;
                DatabaseTransfer databaseImport = (DatabaseTransfer) second;
                fragment5.logMessage("`cancelButtonClickListener():` Executing. Cancelling import.");
                // The transfer is cancelled before the cancel result is sent.
                databaseImport.cancel();
                fragment5.logMessage("`cancelButtonClickListener():` Calling `sendResult(CANCELED)`.");
                fragment5.sendResult(Activity.RESULT_CANCELED);
                fragment5.logMessage("`cancelButtonClickListener():` Completed.");
                return;
        }
    }
}
