/*
 * Binds a PeakMeasureObserver to the fragment and index, then registers it on the LiveData under
 * the given owner, so changes are delivered only while that owner is active.
 */
package app.renvarel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.lordatec.torqapp.ui.fragment.PeakMeasureF;

public final class PeakMeasureObservers {

    public static void observe
            (
                    @NonNull PeakMeasureF fragment,
                    int index,
                    @NonNull LiveData liveData,
                    @NonNull LifecycleOwner owner
            ) {

        Observer observer = new PeakMeasureObserver(fragment, index);
        liveData.observe(owner, observer);
    }
}
