package app.dialog;

import android.view.View;

/**
 * `mode` picks the action: 0 first toggle, 1 fifth, 2 cancel, 3 and 6 third, 4 and any value above
 * 6 second, 5 fourth. The third and second toggles each have two modes, so two views can flip the
 * same state.
 */
public final class ToggleClickListener
        implements View.OnClickListener {

    public final CreateTargetDialog owner;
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
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");
                z0.MutableLiveData<Boolean> firstToggle = owner.getCreateTargetViewModel().firstToggle;
                // The stored value is read fresh on every click, so each click flips whatever
                // value is current rather than a copy held earlier.
                Object current = owner.getCreateTargetViewModel().firstToggle.d();
                i5.Intrinsics.checkNotNull(current);
                // Unboxing needs a non-null Boolean. A toggle that holds no value yet fails here
                // with NullPointerException.
                firstToggle.m(!((Boolean) current));
                break;
            }
            case 1: {
                CreateTargetDialog owner = this.owner;
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");
                z0.MutableLiveData<Boolean> fifthToggle = owner.getCreateTargetViewModel().fifthToggle;
                Object current = owner.getCreateTargetViewModel().fifthToggle.d();
                i5.Intrinsics.checkNotNull(current);
                fifthToggle.m(!((Boolean) current));
                break;
            }
            case 2: {
                CreateTargetDialog owner = this.owner;
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");

                owner.log("`cancelButtonClickListener():` Executing.");
                // 0 matches Android's RESULT_CANCELED, and nothing else is sent with the cancel.
                owner.sendResult(0, null, null);
                owner.log("`cancelButtonClickListener():` Completed.");
                break;
            }
            case 3: {
                CreateTargetDialog owner = this.owner;
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");
                z0.MutableLiveData<Boolean> thirdToggle = owner.getCreateTargetViewModel().thirdToggle;
                Object current = owner.getCreateTargetViewModel().thirdToggle.d();
                i5.Intrinsics.checkNotNull(current);
                thirdToggle.m(!((Boolean) current));
                break;
            }
            case 4: {
                CreateTargetDialog owner = this.owner;
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");
                z0.MutableLiveData<Boolean> secondToggle = owner.getCreateTargetViewModel().secondToggle;
                Object current = owner.getCreateTargetViewModel().secondToggle.d();
                i5.Intrinsics.checkNotNull(current);
                secondToggle.m(!((Boolean) current));
                break;
            }
            case 5: {
                CreateTargetDialog owner = this.owner;
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");
                z0.MutableLiveData<Boolean> fourthToggle = owner.getCreateTargetViewModel().fourthToggle;
                Object current = owner.getCreateTargetViewModel().fourthToggle.d();
                i5.Intrinsics.checkNotNull(current);
                fourthToggle.m(!((Boolean) current));
                break;
            }
            case 6: {
                CreateTargetDialog owner = this.owner;
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");
                z0.MutableLiveData<Boolean> thirdToggle = owner.getCreateTargetViewModel().thirdToggle;
                Object current = owner.getCreateTargetViewModel().thirdToggle.d();
                i5.Intrinsics.checkNotNull(current);
                // Identical to mode 3.
                thirdToggle.m(!((Boolean) current));
                break;
            }
            default: {
                CreateTargetDialog owner = this.owner;
                CreateTargetDialog.Companion companion = CreateTargetDialog.Companion;
                i5.Intrinsics.checkNotNullParameter(owner, "this$0");
                z0.MutableLiveData<Boolean> secondToggle = owner.getCreateTargetViewModel().secondToggle;
                Object current = owner.getCreateTargetViewModel().secondToggle.d();
                i5.Intrinsics.checkNotNull(current);
                // Identical to mode 4.
                secondToggle.m(!((Boolean) current));
                break;
            }
        }
    }

}
