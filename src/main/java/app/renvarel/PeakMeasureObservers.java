package app.renvarel;

import androidx.annotation.NonNull;

import com.lordatec.torqapp.ui.fragment.PeakMeasureF;

public final class PeakMeasureObservers {

    /**
     * Each call creates a new PeakMeasureObserver. The index is passed to it unchanged.
     */
    public static void observe
            (
                    @NonNull PeakMeasureF fragment,
                    int index,
                    @NonNull z0.o_2 liveData,
                    @NonNull z0.j_2 owner
            ) {

        z0.p_2 observer = new PeakMeasureObserver(fragment, index);
        liveData.f(owner, observer);
    }
}
