/*
 * One click handler serves eight screens. The constructor used fixes a kind and keeps its owner as
 * target, and onClick casts target back to that owner's type and runs its action. The onboarding
 * kind marks onboarding as done in preferences, opens the scan activity and closes itself. Every
 * dialog kind except the unknown-product dialog logs, reports a result through sendResult and logs
 * again. The unknown-product kind calls acceptClicked instead.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lordatec.torqapp.ui.activity.OnboardingA;
import com.lordatec.torqapp.ui.activity.ToolScanA;

import app.dialog.ConfirmIndexDialog;
import app.dialog.CommsWarningDialog;
import app.dialog.ConnectionLostDialog;
import app.dialog.PasteErrorDialog;
import app.dialog.RetryCycleDialogFragment;
import app.dialog.TransmissionErrorDialog;
import app.dialog.UnknownProductDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 onboarding, 1 comms warning, 2 confirm index, 3 connection
     * lost, 4 paste error, 5 retry cycle, 6 transmission error and 7 unknown product. Kind 7 is
     * handled by the default branch.
     */
    public final int kind;
    /**
     * Declared as Object so one field can hold any owner. The casts in onClick are correct only
     * because each constructor sets kind and target together.
     */
    public final Object target;

    public ButtonClickListener(OnboardingA onboardingA) {
        this.kind = 0;
        this.target = onboardingA;
    }

    public ButtonClickListener(RetryCycleDialogFragment retryCycleDialogFragment) {
        this.kind = 5;
        this.target = retryCycleDialogFragment;
    }

    public ButtonClickListener(CommsWarningDialog commsWarningDialog) {
        this.kind = 1;
        this.target = commsWarningDialog;
    }

    public ButtonClickListener(TransmissionErrorDialog transmissionErrorDialog) {
        this.kind = 6;
        this.target = transmissionErrorDialog;
    }

    public ButtonClickListener(UnknownProductDialog unknownProductDialog) {
        this.kind = 7;
        this.target = unknownProductDialog;
    }

    public ButtonClickListener(ConfirmIndexDialog confirmIndexDialog) {
        this.kind = 2;
        this.target = confirmIndexDialog;
    }

    public ButtonClickListener(ConnectionLostDialog connectionLostDialog) {
        this.kind = 3;
        this.target = connectionLostDialog;
    }

    public ButtonClickListener(PasteErrorDialog pasteErrorDialog) {
        this.kind = 4;
        this.target = pasteErrorDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OnboardingA onboardingA = (OnboardingA) this.target;
                // A null owner given to the constructor is not caught there; it fails here, at the
                // first click, with a NullPointerException.
                Intrinsics.checkNotNullParameter(onboardingA, "this$0");
                SharedPreferences.Editor edit = onboardingA.getPreferences().edit();
                // The flag is stored before leaving so later launches can tell onboarding is done.
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so starting the next activity does not wait.
                edit.putBoolean("APP_ON_BOARDING", true);
                edit.apply();
                Intent intent = new Intent(onboardingA, ToolScanA.class);
                onboardingA.startActivity(intent);
                // Finishing removes onboarding from the back stack, so Back from the scan screen
                // does not return to it.
                onboardingA.finish();
                return;
            case 1:
                CommsWarningDialog commsWarningDialog = (CommsWarningDialog) this.target;
                Intrinsics.checkNotNullParameter(commsWarningDialog, "this$0");
                commsWarningDialog.log("`acceptButtonClickListener():` Executing.");
                // The accept button of this dialog reports RESULT_OK to whoever listens for its
                // result.
                commsWarningDialog.sendResult(Activity.RESULT_OK);
                commsWarningDialog.log("`acceptButtonClickListener():` Completed.");
                return;
            case 2:
                ConfirmIndexDialog confirmIndexDialog = (ConfirmIndexDialog) this.target;
                Intrinsics.checkNotNullParameter(confirmIndexDialog, "this$0");
                confirmIndexDialog.log("`cancelButtonClickListener():` Executing.");
                // Cancel passes null for both extra arguments.
                confirmIndexDialog.sendResult(Activity.RESULT_CANCELED, null, null);
                confirmIndexDialog.log("`cancelButtonClickListener():` Completed.");
                return;
            case 3:
                ConnectionLostDialog connectionLostDialog = (ConnectionLostDialog) this.target;
                Intrinsics.checkNotNullParameter(connectionLostDialog, "this$0");
                connectionLostDialog.log("`acceptButtonClickListener():` Executing.");
                // The accept button here sends RESULT_CANCELED. A receiver that branches on the
                // code treats this as its cancel case.
                connectionLostDialog.sendResult(Activity.RESULT_CANCELED);
                connectionLostDialog.log("`acceptButtonClickListener():` Completed.");
                return;
            case 4:
                PasteErrorDialog pasteErrorDialog = (PasteErrorDialog) this.target;
                Intrinsics.checkNotNullParameter(pasteErrorDialog, "this$0");
                pasteErrorDialog.logMessage("`cancelButtonClickListener():` Executing. Calling `sendResult(CANCELED)`.");
                // The second argument is null on cancel.
                pasteErrorDialog.sendResult(Activity.RESULT_CANCELED, null);
                pasteErrorDialog.logMessage("`cancelButtonClickListener():` Completed.");
                return;
            case 5:
                RetryCycleDialogFragment retryCycleDialogFragment = (RetryCycleDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(retryCycleDialogFragment, "this$0");
                retryCycleDialogFragment.log("`acceptClickListener.onClick():` Executing. Calling `sendResult(OK)`.");
                // Accepting reports success to the caller.
                retryCycleDialogFragment.sendResult(Activity.RESULT_OK);
                retryCycleDialogFragment.log("`acceptClickListener.onClick():` Completed.");
                return;
            case 6:
                TransmissionErrorDialog transmissionErrorDialog = (TransmissionErrorDialog) this.target;
                Intrinsics.checkNotNullParameter(transmissionErrorDialog, "this$0");
                transmissionErrorDialog.log("`acceptClickListener.onClick():` Executing.");
                // No result code is passed here; the dialog's own sendResult decides what to
                // report.
                transmissionErrorDialog.sendResult();
                transmissionErrorDialog.log("`acceptClickListener.onClick():` Completed.");
                return;
            default:
                UnknownProductDialog unknownProductDialog = (UnknownProductDialog) this.target;
                Intrinsics.checkNotNullParameter(unknownProductDialog, "this$0");
                // Unlike the other dialog kinds, this branch logs nothing itself and leaves the
                // whole accept action to the dialog.
                unknownProductDialog.acceptClicked();
                return;
        }
    }
}
