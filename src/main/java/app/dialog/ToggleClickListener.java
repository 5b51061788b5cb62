/*
 * Handles clicks on the target creation dialog. Most modes flip one of the view model's
 * section-shown flags, and mode 2 sends a cancelled result. Flipping reads the current flag,
 * inverts it and writes it back, so observers of that flag open or close the section. Modes 3 and
 * 6 both flip the angle flag, and mode 4 and every unlisted mode flip the torque flag.
 */
package app.dialog;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

public final class ToggleClickListener
        implements View.OnClickListener {

    public final CreateTargetDialog owner;
    /**
     * Maps 0 to identity, 1 to sequence, 2 to cancel, 3 and 6 to angle, 5 to custom head, and 4 or
     * any other value to torque.
     */
    public final int mode;

    //Flips one of the view model's boolean states, or cancels the dialog.
    public ToggleClickListener(CreateTargetDialog _fragment, int mode) {
        this.owner = _fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View root) {
        switch(mode) {
            case 0: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                MutableLiveData<Boolean> firstToggle = owner.getCreateTargetVM().getIdentityWrapperShown();
                Object current = owner.getCreateTargetVM().getIdentityWrapperShown().getValue();
                // The flag must already hold a value. A null one throws here, so the view model
                // has to set every shown flag before a click can arrive.
                Intrinsics.checkNotNull(current);
                // Example: true becomes false, and a second click brings it back to true.
                firstToggle.setValue(!((Boolean) current));
                break;
            }
            case 1: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                MutableLiveData<Boolean> fifthToggle = owner.getCreateTargetVM().getSequenceWrapperShown();
                Object current = owner.getCreateTargetVM().getSequenceWrapperShown().getValue();
                Intrinsics.checkNotNull(current);
                // Same read, invert and write as mode 0, applied to the sequence flag.
                fifthToggle.setValue(!((Boolean) current));
                break;
            }
            case 2: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");

                // Unlike the other modes, this one leaves every flag untouched and only reports
                // cancellation.
                owner.log("`cancelButtonClickListener():` Executing.");
                // Nothing else is sent with the cancel.
                owner.sendResult(Activity.RESULT_CANCELED, null, null);
                owner.log("`cancelButtonClickListener():` Completed.");
                break;
            }
            case 3: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The angle flag is flipped here and again in mode 6, so either mode value gives
                // the same result.
                MutableLiveData<Boolean> thirdToggle = owner.getCreateTargetVM().getAngleWrapperShown();
                Object current = owner.getCreateTargetVM().getAngleWrapperShown().getValue();
                Intrinsics.checkNotNull(current);
                thirdToggle.setValue(!((Boolean) current));
                break;
            }
            case 4: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                MutableLiveData<Boolean> secondToggle = owner.getCreateTargetVM().getTorqueWrapperShown();
                Object current = owner.getCreateTargetVM().getTorqueWrapperShown().getValue();
                Intrinsics.checkNotNull(current);
                // The torque flag is inverted the same way; an unset flag throws at the check
                // above.
                secondToggle.setValue(!((Boolean) current));
                break;
            }
            case 5: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                MutableLiveData<Boolean> fourthToggle = owner.getCreateTargetVM().getCustomHeadWrapperShown();
                Object current = owner.getCreateTargetVM().getCustomHeadWrapperShown().getValue();
                Intrinsics.checkNotNull(current);
                // setValue notifies active observers right away, so the section reacts within this
                // click.
                fourthToggle.setValue(!((Boolean) current));
                break;
            }
            case 6: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                MutableLiveData<Boolean> thirdToggle = owner.getCreateTargetVM().getAngleWrapperShown();
                Object current = owner.getCreateTargetVM().getAngleWrapperShown().getValue();
                Intrinsics.checkNotNull(current);
                thirdToggle.setValue(!((Boolean) current));
                break;
            }
            default: {
                CreateTargetDialog owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Mode 4 and this fallback both flip the torque flag.
                MutableLiveData<Boolean> secondToggle = owner.getCreateTargetVM().getTorqueWrapperShown();
                Object current = owner.getCreateTargetVM().getTorqueWrapperShown().getValue();
                Intrinsics.checkNotNull(current);
                secondToggle.setValue(!((Boolean) current));
                break;
            }
        }
    }

}
