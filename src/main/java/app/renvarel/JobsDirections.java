/*
 * Builds the navigation action from the jobs screen to the measure screen, which carries two
 * optional String arrays. A caller gets an ActionJobsToMeasure from create(), puts values into its
 * public arguments map and passes it to a NavController, which reads getActionId() and
 * getArguments(). equals and hashCode let two actions be compared by their arguments.
 */
package app.renvarel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lordatec.torqapp.R;

import java.util.HashMap;

public class JobsDirections {
    public static @NonNull ActionJobsToMeasure create()
    {
        return new ActionJobsToMeasure();
    }

    /**
     * Argument values must be String arrays. Any other type fails with ClassCastException when getArguments()
     * or a getter casts it.
     */
    public static class ActionJobsToMeasure implements NavDirections
    {
        /**
         * Raw map shared by the getters, getArguments, equals and hashCode. Its keys are
         * "targetArray" and "jobArray", and each key may be absent or mapped to null.
         */
        public final HashMap arguments = new HashMap();

        public ActionJobsToMeasure() { }

        @Override
        @SuppressWarnings("unchecked")
        public @NonNull Bundle getArguments()
        {
            // Both keys are always written to the bundle, so a key the caller never set arrives on
            // the other side as a present key holding a null array.
            Bundle __outBundle = new Bundle();
            if(arguments.containsKey("targetArray")) {
                String[] targetArray = (String[])arguments.get("targetArray");
                __outBundle.putStringArray("targetArray", targetArray);
            } else {
                __outBundle.putStringArray("targetArray", null);
            }
            if(arguments.containsKey("jobArray")) {
                String[] jobArray = (String[])arguments.get("jobArray");
                __outBundle.putStringArray("jobArray", jobArray);
            } else {
                __outBundle.putStringArray("jobArray", null);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_jobs_to_measure;
        }

        @SuppressWarnings("unchecked")
        public String[] getJobArray() {
            return (String[]) arguments.get("jobArray");
        }

        @SuppressWarnings("unchecked")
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
            ActionJobsToMeasure that = (ActionJobsToMeasure) object;
            // Key presence is checked before the values because getTargetArray() returns null both
            // for an absent key and for a key mapped to null; this check keeps those two cases
            // unequal.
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
            // Example with both arrays absent: Arrays.hashCode(null) is 0, so result goes from 1
            // to 31, then to 961, and ends as 31 * 961 = 29791 plus the action id.
            int result = 1;
            result = 31 * result + java.util.Arrays.hashCode(getTargetArray());
            result = 31 * result + java.util.Arrays.hashCode(getJobArray());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionJobsToMeasure(actionId=" + getActionId() + "){"
                    + "targetArray=" + getTargetArray()
                    + ", jobArray=" + getJobArray()
                    + "}";
        }
    }
}
