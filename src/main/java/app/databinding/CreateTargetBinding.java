/*
 * Holds the root and three Views of the create-target dialog: the name and description inputs and
 * the identity ribbon button. The constructor receives every View of the layout but stores only
 * these four. Because it matches arguments purely by position, callers must pass them in exactly
 * the declared order.
 */
package app.databinding;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lordatec.torqapp.views.ActionButton;

/**
 * View binding of "R.layout.df_create_target" (CreateTargetDialog). The constructor takes the Views in the order
 * CreateTargetDialog.onCreateView looks them up; only the Views read through the binding are kept.
 */
public final class CreateTargetBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the first constructor argument, not the later parameter named
     * root, even though both are ConstraintLayouts.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** FCT_ET_nameValue. */
    @NonNull
    public final TextInputEditText nameInput;

    /** FCT_ET_descValue. */
    @NonNull
    public final TextInputEditText descInput;

    /** FCT_IV_identityRibbonButton. */
    @NonNull
    public final ImageView identityRibbonButton;

    /**
     * descValue comes before nameValue, and both are TextInputEditText. A caller that swaps them
     * still compiles but silently swaps the name and description inputs.
     */
    public CreateTargetBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton acceptButton,
            @NonNull ActionButton cancelButton, @NonNull ConstraintLayout sequenceRepeatsLayout,
            @NonNull ConstraintLayout targetIdentityLayout, @NonNull Guideline vert10, @NonNull Guideline vert90,
            @NonNull TextInputEditText descValue, @NonNull TextInputEditText nameValue, @NonNull Guideline buttonsHorz,
            @NonNull Guideline cancelTextEnd, @NonNull ImageView identityRibbonButton,
            @NonNull ImageView sequenceRepeatsButton, @NonNull NumberPicker presetIDValue,
            @NonNull NumberPicker repeatsValue, @NonNull Spinner targetType, @NonNull TextInputLayout nameTitle,
            @NonNull TextInputLayout descTitle, @NonNull TextView presetIDTitle, @NonNull TextView repeatsTitle,
            @NonNull TextView sequenceRepeatsTitle, @NonNull TextView targetIdentityTitle,
            @NonNull TextView targetTypeTitle, @NonNull ViewStub angleTarget, @NonNull ViewStub customHead,
            @NonNull ViewStub targetTorqueMagnitude, @NonNull ViewStub torqueUnits, @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout scrollChild, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        // nameInput and descInput come from the parameters named for the value fields, not from
        // the TextInputLayout titles.
        this.nameInput = nameValue;
        this.descInput = descValue;
        this.identityRibbonButton = identityRibbonButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
