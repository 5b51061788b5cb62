/*
 * Writes a dialog's body text or title from an observed value, with the branch chosen by the kind
 * given to the constructor. Kind 0 casts the value to an Integer cycle ID and places it between
 * two string resources to form the body text. Any other kind casts the value to a Boolean and
 * picks one of two title strings. Both paths read the owner's binding, so the binding must exist
 * before a value arrives.
 */
package app.dialog;

import com.lordatec.torqapp.R;

import androidx.lifecycle.Observer;

import com.lordatec.torqapp.databinding.DfRetryCycleBinding;

/**
 * Observes the active cycle ID and the completion state of a [RetryCycleDialogFragment],
 * updating its body text and title.
 */
public final class CycleTextObserver implements Observer<Object> {

    /**
     * Only 0 is handled on its own; every other value takes the title branch, and the LiveData's
     * value type must match or the cast throws.
     */
    private final int kind;
    private final RetryCycleDialogFragment owner;

    public CycleTextObserver(RetryCycleDialogFragment rcDialogF, int kind) {
        this.kind = kind;
        owner = rcDialogF;
    }

    @Override
    public void onChanged(Object value) {
        switch(kind){
            case 0 ->{
                RetryCycleDialogFragment fragment = owner;
                // A null cycle ID does not throw here; string concatenation renders it as "null"
                // inside the body text.
                Integer cycleID = (Integer) value;


                fragment.log("`activeCycleID().onChanged():` Executing.");

                // Prepare the body text:
                String bodyText = fragment.getString(R.string.DFRC_bodyStart) + cycleID + fragment.getString(R.string.DFRC_bodyEnd);
                fragment.log("`activeCycleID().onChanged():` Populating `binding.FRCTVBody.text` with " + bodyText + ".");

                DfRetryCycleBinding binding = fragment.binding;
                binding.body.setText(bodyText);

                fragment.log("`activeCycleID().onChanged():` Completed.");
            }
            default -> {
                RetryCycleDialogFragment fragment = owner;
                Boolean firstCycleComplete = (Boolean) value;


                DfRetryCycleBinding binding = fragment.binding;
                // True selects DFRC_title and false selects DFRC_altTitle; a null Boolean throws
                // on unboxing in the ternary.
                binding.title.setText(firstCycleComplete ? fragment.getString(R.string.DFRC_title) : fragment.getString(R.string.DFRC_altTitle));
            }
        }
    }
}
