/*
 * Builds the navigation action from the measure screen back to the jobs screen. Its one optional
 * boolean, clearTarget, is kept in a raw arguments map and written into the Bundle the
 * NavController receives.
 */
package app.renvarel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lordatec.torqapp.R;

import java.util.HashMap;

public class MeasureDirections {

    @NonNull
    public static ActionMeasureToJobs actionMeasureToJobs() {
        return new ActionMeasureToJobs();
    }

    @SuppressWarnings({"ConstantConditions", "CanBeFinal"})
    public static class ActionMeasureToJobs implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionMeasureToJobs() {
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // When clearTarget was never put, the bundle still gets false, so the receiving screen
            // always finds the key.
            if (arguments.containsKey("clearTarget")) {
                boolean clearTarget = (Boolean) arguments.get("clearTarget");
                __outBundle.putBoolean("clearTarget", clearTarget);
            } else {
                __outBundle.putBoolean("clearTarget", false);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_measure_to_jobs;
        }

        // Unboxes the stored Boolean, so clearTarget must have been put first; with no entry this
        // throws NullPointerException.
        public boolean getClearTarget() {
            return (Boolean) arguments.get("clearTarget");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMeasureToJobs that = (ActionMeasureToJobs) object;
            if ((arguments.containsKey("clearTarget") != that.arguments.containsKey("clearTarget"))
                    || getClearTarget() != that.getClearTarget()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example with clearTarget true: result goes from 1 to 31 + 1 = 32, then to 32 * 31 =
            // 992 plus the action id; with false it is 31, then 961 plus the action id.
            int result = 1;
            result = 31 * result + (getClearTarget() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "ActionMeasureToJobs(actionId=" + getActionId() + "){"
                    + "clearTarget=" + getClearTarget()
                    + "}";
        }
    }
}
