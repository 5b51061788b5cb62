/*
 * Reads the measure screen's two optional String array arguments out of a Bundle under the same
 * keys JobsDirections.ActionJobsToMeasure writes, and exposes them through typed getters. equals
 * and hashCode compare instances by those values.
 */
package app.renvarel;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings({"ConstantConditions", "CanBeFinal", "NonFinalUtilityClass"})
public class PeakMeasureFArgs {

    public final HashMap arguments = new HashMap();

    public PeakMeasureFArgs() { }

    @NonNull
    public static PeakMeasureFArgs fromBundle(@NonNull Bundle bundle) {
        PeakMeasureFArgs result = new PeakMeasureFArgs();
        // Set before the first read so the bundle unparcels its contents with this class's loader.
        bundle.setClassLoader(PeakMeasureFArgs.class.getClassLoader());
        if (bundle.containsKey("targetArray")) {
            String[] targetArray;
            targetArray = bundle.getStringArray("targetArray");
            result.arguments.put("targetArray", targetArray);
        } else {
            // A missing key is stored as an explicit null, so after fromBundle both keys are
            // always present in the map.
            result.arguments.put("targetArray", null);
        }
        if (bundle.containsKey("jobArray")) {
            String[] jobArray;
            jobArray = bundle.getStringArray("jobArray");
            result.arguments.put("jobArray", jobArray);
        } else {
            result.arguments.put("jobArray", null);
        }
        return result;
    }

    public String[] getJobArray() {
        return (String[]) arguments.get("jobArray");
    }

    public String[] getTargetArray() {
        return (String[]) arguments.get("targetArray");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PeakMeasureFArgs that = (PeakMeasureFArgs) object;
        // Key presence counts here. A new PeakMeasureFArgs() has an empty map, while fromBundle on
        // an empty Bundle maps both keys to null, so the two compare unequal even though every
        // getter returns null on both.
        if (arguments.containsKey("targetArray") != that.arguments.containsKey("targetArray")) {
            return false;
        }
        if (getTargetArray() != null ? !getTargetArray().equals(that.getTargetArray()) : that.getTargetArray() != null) {
            return false;
        }
        if (arguments.containsKey("jobArray") != that.arguments.containsKey("jobArray")) {
            return false;
        }
        if (getJobArray() != null ? !getJobArray().equals(that.getJobArray()) : that.getJobArray() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike the navigation actions, no action id is mixed in; with both arrays null the
        // result is 31 * 31 = 961.
        int result = 1;
        result = 31 * result + Arrays.hashCode(getTargetArray());
        result = 31 * result + Arrays.hashCode(getJobArray());
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "PeakMeasureFArgs{"
                + "targetArray=" + getTargetArray()
                + ", jobArray=" + getJobArray()
                + "}";
    }
}
