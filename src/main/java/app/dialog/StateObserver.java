/*
 * Copies one of nine view model values into the job creation dialog's bound views, with the value
 * picked by the mode given at construction. Modes 0 and 1 open or close the identity and date
 * sections through RibbonHelper, and modes 2 to 4 fill the name, description and location fields.
 * Mode 5 sets the link switch and its locked or unlocked label, and modes 6, 7 and any other value
 * show the due, complete and inspect dates. Every branch reads the dialog's binding at callback
 * time and throws if it has not been set.
 */
package app.dialog;

import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordatec.torqapp.R;

import com.lordatec.torqapp.databinding.DfCreateJobBinding;
import app.conversion.RibbonHelper;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Date;

public final class StateObserver
        implements Observer {

    public final CreateJobDialog fragment;
    /**
     * Fixed at construction; it picks both the cast and the target views in onChanged.
     */
    public final int mode;

    //Add the desired interface listeners and handlers to each registered element.
    public StateObserver(CreateJobDialog _fragment, int mode) {
        this.fragment = _fragment;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object obj) {
        switch(mode) {
            case 0:
                CreateJobDialog dialog = fragment;
                Boolean isShown = (Boolean)obj;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                dialog.log("`identityWrapperShown.onChanged():` Received display state of " + isShown + ". Updating `Job Identity` ribbon.");
                                // The binding is read from the dialog on every change rather than
                                // captured, so the observer uses whatever binding the dialog holds
                                // at that moment. A null binding throws through the helper, and
                                // throw null is never reached.
                                DfCreateJobBinding binding = dialog.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView ivButton1 = binding.fCJIVIdentityRibbonButton;
                Intrinsics.checkNotNullExpressionValue(ivButton1, "binding.FCJIVIdentityRibbonButton");
                // The binding is fetched and checked a second time for the section layout, with
                // the same failure if it is null.
                DfCreateJobBinding binding1 = dialog.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout layout1 = binding1.fCJCLJobIdentity;
                Intrinsics.checkNotNullExpressionValue(layout1, "binding.FCJCLJobIdentity");
                // A null shown state throws here, before RibbonHelper runs, so the button and
                // section are never changed from a null.
                Intrinsics.checkNotNullExpressionValue(isShown, "isShown");
                // The ribbon button and its section are updated together from the same shown state.
                RibbonHelper.setSectionShown(ivButton1, layout1, isShown, dialog.requireContext());
                break;

            case 1:
                CreateJobDialog dialog1 = fragment;
                Boolean isShown1 = (Boolean)obj;
                Intrinsics.checkNotNullParameter(dialog1, "this$0");

                dialog1.log("`dateWrapperShown.onChanged():` Received display state of " + isShown1 + ". Updating `Job Dates` ribbon.");
                                DfCreateJobBinding binding2 = dialog1.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView ivButton2 = binding2.fCJIVDateRibbonButton;
                Intrinsics.checkNotNullExpressionValue(ivButton2, "binding.FCJIVDateRibbonButton");
                DfCreateJobBinding binding3 = dialog1.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout layout2 = binding3.fCJCLJobDates;
                Intrinsics.checkNotNullExpressionValue(layout2, "binding.FCJCLJobDates");
                Intrinsics.checkNotNullExpressionValue(isShown1, "isShown");
                // Same ribbon update as mode 0, applied to the date ribbon button and the job
                // dates section.
                RibbonHelper.setSectionShown(ivButton2, layout2, isShown1, dialog1.requireContext());
                break;

            case 2:
                CreateJobDialog dialog2 = fragment;
                // The name, description and location branches do no null check, so a null string
                // is passed straight to setText.
                String name = (String)obj;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");

                dialog2.log("`name.onChanged():` Populating `nameInput` with " + name + ".");
                DfCreateJobBinding binding4 = dialog2.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The name goes into the field exactly as received, with no trimming.
                binding4.fCJETNameValue.setText((CharSequence)(name));
                break;

            case 3:
                CreateJobDialog dialog3 = fragment;
                String desc = (String)obj;
                Intrinsics.checkNotNullParameter(dialog3, "this$0");

                dialog3.log("`description.onChanged():` Populating `descInput` with " + desc + ".");
                DfCreateJobBinding binding5 = dialog3.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding5.fCJETDescValue.setText((CharSequence)(desc));
                break;

            case 4:
                CreateJobDialog dialog4 = fragment;
                String location = (String)obj;
                Intrinsics.checkNotNullParameter(dialog4, "this$0");

                dialog4.log("`location.onChanged():` Populating `locationInput` with " + location + ".");
                DfCreateJobBinding binding6 = dialog4.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Location is handled like name and description, with one field per mode.
                binding6.fCJETLocationValue.setText((CharSequence)(location));
                break;

            case 5:
                CreateJobDialog dialog5 = fragment;
                Boolean linkedState = (Boolean)obj;
                Intrinsics.checkNotNullParameter(dialog5, "this$0");

                dialog5.log("`linkedState.onChanged():` Populating `linkedInput` with " + linkedState + ".");
                DfCreateJobBinding binding7 = dialog5.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SwitchCompat switchCompat1 = binding7.fCJSWLinkToggle;
                // A null linked state throws before either view changes.
                Intrinsics.checkNotNullExpressionValue(linkedState, "linkedState");
                // When the user flips the switch, CheckChangeListener writes linkedState, which
                // calls back here. setChecked with the value the switch already holds does not
                // call its listener again, so the round trip ends.
                switchCompat1.setChecked(linkedState);
                DfCreateJobBinding binding8 = dialog5.binding;
                if (binding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Example: true shows the locked string and false shows the unlocked string.
                binding8.fCJTVLinkState.setText(dialog5.getString(linkedState ? R.string.FCJ_locked : R.string.FCJ_unlocked));
                break;

            case 6:
                CreateJobDialog dialog6 = fragment;
                // A Date is expected here. Unlike in the boolean modes, null is allowed and
                // selects the prompt below.
                Date dueDate = (Date)obj;
                Intrinsics.checkNotNullParameter(dialog6, "this$0");

                dialog6.log("`dueDate.onChanged():` Received new value of " + dueDate + ".");
                DfCreateJobBinding binding9 = dialog6.binding;
                if (binding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A null date shows the select-date prompt; any other date is formatted with the
                // default date style and locale.
                binding9.fCJTVDueDateValue.setText((CharSequence)(dueDate != null ? DateFormat.getDateInstance().format(dueDate) : dialog6.getString(R.string.FCJ_selectDate)));
                break;

            case 7:
                CreateJobDialog dialog7 = fragment;
                Date completeDate = (Date)obj;
                Intrinsics.checkNotNullParameter(dialog7, "this$0");

                dialog7.log("`completeDate.onChanged():` Received new value of " + completeDate + ".");
                DfCreateJobBinding binding10 = dialog7.binding;
                if (binding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same rule as the due date: null shows the prompt instead of a formatted date.
                binding10.fCJTVCompleteDateValue.setText((CharSequence)(completeDate != null ? DateFormat.getDateInstance().format(completeDate) : dialog7.getString(R.string.FCJ_selectDate)));
                break;

            // Mode 8 and any other unlisted mode show the inspect date.
            default:
                CreateJobDialog dialog8 = fragment;
                Date inspectDate = (Date)obj;
                Intrinsics.checkNotNullParameter(dialog8, "this$0");

                dialog8.log("`inspectDate.onChanged():` Received new value of " + inspectDate + ".");
                DfCreateJobBinding binding11 = dialog8.binding;
                if (binding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each date field is written on its own, so clearing one date does not touch the
                // other two.
                binding11.fCJTVInspectDateValue.setText((CharSequence)(inspectDate != null ? DateFormat.getDateInstance().format(inspectDate) : dialog8.getString(R.string.FCJ_selectDate)));
                break;
        }
    }

}
