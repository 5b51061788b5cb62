/*
 * Continuation that logs "Error fetching settings." with the task's throwable when task.m() is
 * false, and always returns null.
 */
package crashlytics;

import android.util.Log;

import j4.i_2;

public class SettingsErrorLogger implements j4.a_2<Void, Object> {
    @Override
    public Object f(i_2<Void> task) {
        if (!task.m()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.h());
        }
        return null;
    }
}
