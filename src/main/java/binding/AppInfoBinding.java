package binding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatec.torqapp.views.LinkTextView;

/** View binding for fragment_app_info (AppInfoF). The root layout carries its own id, hence the second root. */
public final class AppInfoBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final LinkTextView license;
    @NonNull public final LinkTextView materialIcons;
    @NonNull public final LinkTextView privacy;
    @NonNull public final LinkTextView thirdParty;
    @NonNull public final SwitchCompat firebaseConsent;
    @NonNull public final TextView firebaseConsentMsg;

    public AppInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull LinkTextView license, @NonNull LinkTextView materialIcons, @NonNull LinkTextView privacy,
            @NonNull LinkTextView thirdParty, @NonNull SwitchCompat firebaseConsent,
            @NonNull ConstraintLayout scrollChild, @NonNull ScrollView scrollView, @NonNull TextView firebaseBodyMsg,
            @NonNull TextView firebaseConsentMsg, @NonNull TextView firebaseTitle, @NonNull TextView versionTitle,
            @NonNull TextView versionValue) {
        this.rootView = rootView;
        this.license = license;
        this.materialIcons = materialIcons;
        this.privacy = privacy;
        this.thirdParty = thirdParty;
        this.firebaseConsent = firebaseConsent;
        this.firebaseConsentMsg = firebaseConsentMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
