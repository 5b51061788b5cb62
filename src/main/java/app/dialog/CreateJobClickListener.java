/*
 * Handles the clicks of a CreateJobDialog through one listener class, with the constructor's
 * selector picking the action. Some actions flip the expanded state of a section, held as Boolean
 * LiveData in the dialog's _createJobVM. Some set one of its dates to null, and the date value
 * buttons open a date picker seeded with the current date. Cancel and accept end the flow through
 * sendResult or attemptJobCreation.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.lordatec.torqapp.R;

public final class CreateJobClickListener implements View.OnClickListener {

    public final int selector;

    public final CreateJobDialog owner;

    public CreateJobClickListener(CreateJobDialog _owner, int selector) {
        this.selector = selector;
        this.owner = _owner;
    }

    @Override
    public final void onClick(View v) {
        // Selectors 0 to 8 each map to their own action; any other value, such as 9 or -1, falls
        // through to clearing the due date.
        switch (this.selector) {
            case 0:
                toggleDetailsShown();
                break;
            case 1:
                clearCompletionDate();
                break;
            case 2:
                clearInspectionDate();
                break;
            case 3:
                onCancelClicked();
                break;
            case 4:
                onAcceptClicked();
                break;
            case 5:
                toggleDatesShown();
                break;
            case 6:
                onDueDateClicked();
                break;
            case 7:
                onCompletionDateClicked();
                break;
            case 8:
                onInspectionDateClicked();
                break;
            default:
                clearDueDate();
                break;
        }
    }

    private void toggleDetailsShown() {
        // The LiveData must already hold a non-null value, because unboxing a null Boolean on the
        // next line throws NullPointerException. Setting the negation notifies active observers of
        // the new expanded state.
        MutableLiveData<Boolean> toggle = this.owner._createJobVM.getIdentityExpanded();
        Object value = toggle.getValue();
        toggle.setValue(!(Boolean) value);
    }

    private void clearCompletionDate() {
        this.owner.log("`clearCompleteDate.onClick():` Populating `_createJobVM.dueDate` with null.");
        this.owner._createJobVM.getCompleteDate().setValue(null);
    }

    private void clearInspectionDate() {
        this.owner.log("`clearInspectDate.onClick():` Populating `_createJobVM.dueDate` with null.");
        this.owner._createJobVM.getInspectDate().setValue(null);
    }

    private void onCancelClicked() {
        this.owner.log("`cancelButtonClickListener():` Executing.");
        // Both arguments after the result code are null when cancelling.
        this.owner.sendResult(Activity.RESULT_CANCELED, null, null);
        this.owner.log("`cancelButtonClickListener():` Completed.");
    }

    private void onAcceptClicked() {
        this.owner.log("`acceptButtonClickListener():` Executing. Requesting application focus (ensuring storage of EditText values).");
        // Focus moves onto the accept button, and off whichever field held it, before
        // attemptJobCreation runs; the log ties this step to storing the EditText values.
        this.owner.binding.fCJABAccept.requestFocusFromTouch();
        this.owner.log("`acceptButtonClickListener():` Calling `attemptJobCreation()`.");
        this.owner.attemptJobCreation();
        this.owner.log("`acceptButtonClickListener():` Completed.");
    }

    private void toggleDatesShown() {
        MutableLiveData<Boolean> toggle = this.owner._createJobVM.getDatesExpanded();
        // Same precondition as toggleDetailsShown: a null value would throw when unboxed.
        Object value = toggle.getValue();
        toggle.setValue(!(Boolean) value);
    }

    private void onDueDateClicked() {
        this.owner.log("`dueDateValue.onClick():` Requesting application focus (ensuring storage of EditText values).");
        this.owner.binding.fCJTVDueDateValue.requestFocusFromTouch();
        this.owner.log("`dueDateValue.onClick():` Requesting inflation of `DatePickerDF`.");
        // The layout id tells the picker which date is being chosen. The current due date is
        // passed as the starting value and may be null after clearDueDate.
        this.owner.inflateDatePickerDF(R.id.CJ_dueDate, this.owner._createJobVM.getDueDate().getValue());
    }

    private void onCompletionDateClicked() {
        this.owner.log("`completeDateValue.onClick():` Requesting application focus (ensuring storage of EditText values).");
        this.owner.binding.fCJTVCompleteDateValue.requestFocusFromTouch();
        this.owner.log("`completeDateValue.onClick():` Requesting inflation of `DatePickerDF`.");
        // Same pattern as the due date, keyed by the completion date id and seeded with the
        // current completion date.
        this.owner.inflateDatePickerDF(R.id.CJ_completionDate, this.owner._createJobVM.getCompleteDate().getValue());
    }

    private void onInspectionDateClicked() {
        this.owner.log("`inspectDateValue.onClick():` Requesting application focus (ensuring storage of EditText values).");
        this.owner.binding.fCJTVInspectDateValue.requestFocusFromTouch();
        this.owner.log("`inspectDateValue.onClick():` Requesting inflation of `DatePickerDF`.");
        // Keyed by the inspection date id and seeded with the current inspection date.
        this.owner.inflateDatePickerDF(R.id.CJ_inspectionDate, this.owner._createJobVM.getInspectDate().getValue());
    }

    private void clearDueDate() {
        this.owner.log("`clearDueDate.onClick():` Populating `_createJobVM.dueDate` with null.");
        // Null is the cleared state; a later tap on the due date value then passes null to the
        // picker.
        this.owner._createJobVM.getDueDate().setValue(null);
    }
}
