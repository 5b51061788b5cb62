package app.renvarel;

import androidx.annotation.NonNull;

import com.lordatec.torqapp.ui.fragment.PeakMeasureF;

public final class CommsCreatedObserver implements z0.p_2 {

    public final int index;
    public final @NonNull PeakMeasureF fragment;

    public CommsCreatedObserver(@NonNull PeakMeasureF fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void a(Object o) {
        // A null value would throw when unboxed in the test below. False only logs.
        Boolean isCreated = (Boolean) o;
        fragment.log("`isCommsManagerCreated.onChanged()`: Executing.");
        if (isCreated) {
            fragment.log("`isCommsManagerCreated.onChanged()`: Created! Calling `transmitReceivedEntity()`.");
            // The index given at construction is passed on unchanged to transmitReceivedEntity().
            fragment.transmitReceivedEntity(fragment._commsVM.bleConnService.d(), index);
        }
        fragment.log("`isCommsManagerCreated.onChanged()`: Completed.");
    }
}
