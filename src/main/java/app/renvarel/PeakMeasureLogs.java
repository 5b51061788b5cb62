/*
 * Joins two message parts with the index between them, so "a", 2 and "b" give "a2b", and logs that
 * string through the fragment.
 */
package app.renvarel;

import androidx.annotation.NonNull;

import com.lordatec.torqapp.ui.fragment.PeakMeasureF;

public final class PeakMeasureLogs {

    public static void logFormatted(
            @NonNull final String message1,
            int index,
            @NonNull final String message2,
            @NonNull PeakMeasureF fragment) {

        fragment.log(message1 + index + message2);
    }
}
