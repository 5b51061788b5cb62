/*
 * Reacts to a switch flip on one of two screens, chosen by which constructor built it. For the job
 * dialog it copies the checked state into the view model's linked state. For the app info screen
 * it turns crash and performance data collection on or off and updates the consent text. The
 * target is stored as Object and cast back on each callback.
 */
package app.dialog;

import android.widget.CompoundButton;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.ui.fragment.AppInfoF;
import binding.AppInfoBinding;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import kotlin.jvm.internal.Intrinsics;
import app.evrevex.JobFilterState;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    /**
     * 0 for a CreateJobDialog target and 1 for an AppInfoF target; only the constructors set it,
     * so the cast in onCheckedChanged always matches the stored target.
     */
    public final int mode;

    //Allow or prevent reporting from the `AppInfoF` switch.
    public CheckChangeListener(AppInfoF _fragment) {
        this.target = _fragment;
        this.mode = 1;
    }

    //Un/check `linkedInput` and update `linkedState`.
    public CheckChangeListener(CreateJobDialog _dialog) {
        this.target = _dialog;
        this.mode = 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton root, boolean _isChecked) {
        switch(mode) {
            case 0:
                CreateJobDialog dialog = (CreateJobDialog)target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                dialog.log("`linkedInput.checkedChanged():` Populating `_createJobVM.linkedState` with " + _isChecked + ".");
                JobFilterState createJobVM = dialog._createJobVM;
                // The helper always throws, so the throw null after it is never reached.
                if (createJobVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_createJobVM");
                    throw null;
                }
                createJobVM.getLinkedState().setValue(_isChecked);
                break;
            default:
                AppInfoF fragment = (AppInfoF)target;
                int defaultState1 = AppInfoF.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Both collection settings follow the same flag, so crash and performance
                // reporting are always enabled or disabled together.
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(_isChecked);
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(_isChecked);
                AppInfoBinding binding1 = fragment.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding1.firebaseConsentMsg.setText(fragment.getString(_isChecked ? R.string.FCR_allow : R.string.FCR_prevent));
                break;
        }
    }

}
