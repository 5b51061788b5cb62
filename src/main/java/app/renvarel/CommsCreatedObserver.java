/*
 * Watches a Boolean LiveData and, once it reports true, calls transmitReceivedEntity on the
 * PeakMeasureF fragment. It passes the BLE connection service currently held by the fragment's
 * comms ViewModel and the index fixed at construction.
 */
package app.renvarel;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.lordatec.torqapp.ui.fragment.PeakMeasureF;

public final class CommsCreatedObserver implements Observer<Boolean> {

    public final int index;
    public final @NonNull PeakMeasureF fragment;

    public CommsCreatedObserver(@NonNull PeakMeasureF fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onChanged(Boolean isCreated) {
        fragment.log("`isCommsManagerCreated.onChanged()`: Executing.");
        // The value is unboxed, so a null emission throws NullPointerException; on false the
        // observer only logs.
        if (isCreated) {
            fragment.log("`isCommsManagerCreated.onChanged()`: Created! Calling `transmitReceivedEntity()`.");
            fragment.transmitReceivedEntity(fragment._commsVM.getBleConnService().getValue(), index);
        }
        fragment.log("`isCommsManagerCreated.onChanged()`: Completed.");
    }
}
