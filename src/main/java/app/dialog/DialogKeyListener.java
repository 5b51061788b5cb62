/*
 * Turns a release of the Back key on any of twenty dialog fragments into that fragment's own close
 * action, so one listener class serves them all. Each constructor accepts one fragment type,
 * stores it as an untyped target and pairs it with a fixed kind code from 0 to 19. onKey switches
 * on that code and casts the target back to the matching type. On a Back key-up, every branch logs
 * through the fragment, closes it (most by sending RESULT_CANCELED) and reports the event
 * consumed; any other key or action returns false and leaves the event to the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordatec.torqapp.ui.fragment.DisconnectF;
import kotlin.jvm.internal.Intrinsics;

/** Listens for key presses from the user on a dialog. When the **`Back`** key is released, the targeted [DialogFragment] is dismissed with a
 * `RESULT_CANCELED` result (or, for a [DisconnectF], cancelled) and the key event is consumed.
 *
 * @param [target] The [DialogFragment] this listener is attached to.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    // Identifies the type of the targeted `DialogFragment`.
    public final int kind;
    /**
     * Held as Object so one field covers every fragment type. The casts in onKey hold because kind
     * and target are assigned together in a single constructor and both are final, so they cannot
     * drift apart.
     */
    public final Object target;
    /**
     * Kind 19 has no case label, so DisconnectF is handled by the default branch. No other
     * constructor assigns 19 or a value outside 0 to 18, so default is reached only for this type.
     * A new constructor whose code lacks a case would fall into the DisconnectF cast and throw
     * ClassCastException on its first key event.
     */
    public DialogKeyListener(final DisconnectF target){
        this.kind = 19;
        this.target = target;
    }

    /**
     * Runs for every key event delivered to the dialog, before the dialog's own key handling;
     * returning true marks the event handled, so that handling is skipped for it. A Back press
     * arrives twice, as ACTION_DOWN then ACTION_UP: the down returns false, while the up closes
     * the fragment and returns true.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent){
        // Kind 0 pairs with CalWarningDialogFragment; only that type's constructor sets 0, so this
        // cast matches the stored target.
        switch (kind){ case 0: { CalWarningDialogFragment dialog = (CalWarningDialogFragment)target;    boolean result;
                // The fragment is checked first because every later call in the branch goes
                // through it; a null target throws here, before anything is logged.
                final CalWarningDialogFragment.Companion Companion = CalWarningDialogFragment.Companion; Intrinsics.checkNotNullParameter(dialog, "this$0");
                // keyEvent is dereferenced by getAction() below, so a null event throws at this
                // check with the parameter name in its message instead of deeper in the condition.
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                     Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                // Testing keyCode alone would run the close action twice per press, once on
                // ACTION_DOWN and once on ACTION_UP; requiring ACTION_UP acts only once the key is
                // released.
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    // Ends this dialog with the same RESULT_CANCELED call that its Cancel button
                    // makes in DialogButtonClickListener, so Back and Cancel report identically to
                    // the receiver.
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    // Consuming only the key-up keeps the dialog from running its own Back
                    // handling on top of sendResult for the same press.
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 1: { CommsWarningDialog dialog = (CommsWarningDialog)target;                boolean result;
                // CommsWarningDialog takes only the result code; otherwise this branch matches
                // kind 0 line for line.
                final CommsWarningDialog.Companion Companion = CommsWarningDialog.Companion;            Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                     Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 2: { ConfirmDeleteDialog dialog = (ConfirmDeleteDialog)target;            boolean result;
                // ConfirmDeleteDialog gets the same single-argument RESULT_CANCELED as kinds 0 and
                // 1; no other outcome is reachable from this listener.
                final ConfirmDeleteDialog.Companion Companion = ConfirmDeleteDialog.Companion;        Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 3: { ConfirmIndexDialog dialog = (ConfirmIndexDialog)target;           boolean result;
                final ConfirmIndexDialog.Companion Companion = ConfirmIndexDialog.Companion;         Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    // Both extra arguments are null, so the cancelled result carries no payload;
                    // the same three-argument form is used for kinds 5, 6 and 12.
                    dialog.sendResult(Activity.RESULT_CANCELED, null, null);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 4: { ConnectionLostDialog dialog = (ConnectionLostDialog)target;         boolean result;
                // ConnectionLostDialog is closed with only the RESULT_CANCELED code, as in kinds
                // 0, 1, 2, 7, 9, 10 and 14.
                final ConnectionLostDialog.Companion Companion = ConnectionLostDialog.Companion;     Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 5: { CreateJobDialog dialog = (CreateJobDialog)target;                    boolean result;
                // CreateJobDialog is given null for both of its extra arguments on this cancel
                // path.
                final CreateJobDialog.Companion Companion = CreateJobDialog.Companion;              Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED, null,null);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 6: { CreateTargetDialog dialog = (CreateTargetDialog)target;              boolean result;                           // Initialize a `var` to return at the end of the function.
                final CreateTargetDialog.Companion Companion = CreateTargetDialog.Companion;        Intrinsics.checkNotNullParameter(dialog, "this$0");                       // Ensure the calling `DialogFragment` is not null.
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");              // Ensure the `keyEvent` is not null.
                // Check which key has been pressed.
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){ // Check if the `Back` key was pressed.
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`."); // Log the key press detection.
                    dialog.sendResult(Activity.RESULT_CANCELED, null, null);             // Dismiss the `DialogFragment` with a `RESULT_CANCELED` result.
                    // Set only after the close call returns, so an exception thrown while closing
                    // propagates instead of the event being reported consumed.
                    result = true;                                                                 }
                else{ result = false; }                                                           // Only the `Back` key press is consumed.
                return result;                                                                 } case 7: { CustomHeadDialog dialog = (CustomHeadDialog)target;                  boolean result;
                // CustomHeadDialog follows the single-argument RESULT_CANCELED form.
                final CustomHeadDialog.Companion Companion = CustomHeadDialog.Companion;            Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 8: { DatePickerDialogFragment dialog = (DatePickerDialogFragment)target;   boolean result;
                // DatePickerDialogFragment's sendResult takes one extra argument, passed as null,
                // so a Back release delivers no value with the cancelled result.
                final DatePickerDialogFragment.Companion Companion = DatePickerDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");                                        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
                Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED, null);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 9: { ExportDatabaseDF dialog = (ExportDatabaseDF)target;                  boolean result;
                // ExportDatabaseDF logs through logMessage rather than log, as do kinds 10, 13 and
                // 18. The message text matches the other branches except the default one.
                final ExportDatabaseDF.Companion Companion = ExportDatabaseDF.Companion;            Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ) {
                    dialog.logMessage("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 10: { ImportDatabaseDF dialog = (ImportDatabaseDF)target;                  boolean result;
                // ImportDatabaseDF mirrors kind 9: it logs through logMessage, then sends the
                // single-argument RESULT_CANCELED.
                final ImportDatabaseDF.Companion Companion = ImportDatabaseDF.Companion;            Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ) {
                    dialog.logMessage("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 11: { JobCompleteDF dialog = (JobCompleteDF)target;                boolean result;
                final JobCompleteDF.Companion Companion = JobCompleteDF.Companion;          Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    // JobCompleteDF's extra argument is a Boolean rather than a nullable
                    // object, and Back always reports it as FALSE together with RESULT_CANCELED.
                    dialog.sendResult(Activity.RESULT_CANCELED, Boolean.FALSE);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 12: { JobSelectionDialog dialog = (JobSelectionDialog)target;              boolean result;                           // Initialize a `var` to return at the end of the function.
                Intrinsics.checkNotNullParameter(dialog, "this$0");            // Ensure the calling `DialogFragment` is not null.
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");              // Ensure the `keyEvent` is not null.
                // Check which key has been pressed.
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){ // Check if the `Back` key was pressed.
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`."); // Log the key press detection.
                    dialog.sendResult(Activity.RESULT_CANCELED, null, null);             // Dismiss the `DialogFragment` with a `RESULT_CANCELED` result.
                    result = true;                                                                 }
                else{ result = false; }                                                           // Only the `Back` key press is consumed.
                return result;                                                                 } case 13: { PasteErrorDialog dialog = (PasteErrorDialog)target;                 boolean result;
                // PasteErrorDialog combines the logMessage logger with a sendResult that takes one
                // extra argument, passed as null as in kinds 8 and 15.
                final PasteErrorDialog.Companion Companion = PasteErrorDialog.Companion;            Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){
                    dialog.logMessage("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED, null);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 14: { RetryCycleDialogFragment dialog = (RetryCycleDialogFragment)target;     boolean result;
                // RetryCycleDialogFragment is closed with RESULT_CANCELED alone.
                final RetryCycleDialogFragment.Companion Companion = RetryCycleDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");                                        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
                Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 15: { ReviewResultDialog dialog = (ReviewResultDialog)target;               boolean result;
                // ReviewResultDialog receives the exact call its Cancel button makes through
                // ResultColumnClickListener kind 4, so Back and Cancel end it the same way.
                final ReviewResultDialog.Companion Companion = ReviewResultDialog.Companion;        Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult(Activity.RESULT_CANCELED, null);
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 16: { TransmissionErrorDialog dialog = (TransmissionErrorDialog)target;         boolean result;
                final TransmissionErrorDialog.Companion Companion = TransmissionErrorDialog.Companion;Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                      Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if (keyCode==KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    // TransmissionErrorDialog's sendResult takes no arguments, so this branch
                    // chooses no result code; whatever the dialog reports is decided inside that
                    // method.
                    dialog.sendResult();
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } case 17: { UnknownProductDialog dialog = (UnknownProductDialog)target;               boolean result;                           // Initialize a `var` to return at the end of the function.
                Intrinsics.checkNotNullParameter(dialog, "this$0");             // Ensure the calling `DialogFragment` is not null.
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                     Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");             // Ensure the `keyEvent` is not null.
                // Check which key has been pressed.
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){// Check if the `Back` key was pressed.
                    dialog.log("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`."); // Log the key press detection.
                    // Unlike every other branch, no result code is passed and no send or cancel
                    // method is called; Back runs acceptClicked(), so it takes the dialog's accept
                    // path.
                    dialog.acceptClicked();                                               // Dismiss the `DialogFragment`.
                    result = true;                                                                 }
                else{ result = false; }                                                           // Only the `Back` key press is consumed.
                return result;                                                                 } case 18: { ViewResultDialogFragment dialog = (ViewResultDialogFragment)target;     boolean result;
                // ViewResultDialogFragment, like kind 16, closes through a sendResult with no
                // arguments, and it logs through logMessage.
                final ViewResultDialogFragment.Companion Companion = ViewResultDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");                                        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
                Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){
                    dialog.logMessage("`onKeyListener():` `Back` key press detected. Dismissing this `DialogFragment`.");
                    dialog.sendResult();
                    result = true;                                                                 }
                else{ result = false; }                                                           return result;                                                                 } default: { DisconnectF dialog = (DisconnectF)target;                               boolean result;
                Intrinsics.checkNotNullParameter(dialog, "this$0");            // Ensure the calling `DialogFragment` is not null.
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");                                     Intrinsics.checkNotNullParameter(keyEvent, "keyEvent");             // Ensure the `keyEvent` is not null.
                // Check which key has been pressed.
                if ( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP ){// Check if the `Back` key was pressed.
                    // The log text differs from the other branches because DisconnectF is closed
                    // through cancel() instead of a sendResult call.
                    dialog.log("`onKeyListener():` `Back` key press detected. Calling `cancel()`."); // Log the key press detection.
                    // No result code is passed; the outcome seen by any receiver depends on what
                    // cancel() does for this fragment.
                    dialog.cancel();
                    result = true;                                                                 }
                else{ result = false; }                                                           return result; }     }    }

    /**
     * Codes are assigned in no particular order across the constructors; only their pairing with
     * the case labels matters, so each code must stay unique. Kind 14 selects the
     * RetryCycleDialogFragment branch.
     */
    public DialogKeyListener(final RetryCycleDialogFragment target){
        this.kind = 14;
        this.target = target;
    }

    /**
     * Kind 6 selects the branch that passes RESULT_CANCELED with two null extras to
     * CreateTargetDialog.
     */
    public DialogKeyListener(final CreateTargetDialog target){
        this.kind = 6;
        this.target = target;
    }

    /**
     * Kind 0 selects the CalWarningDialogFragment branch, which cancels just as its Cancel button
     * does.
     */
    public DialogKeyListener(final CalWarningDialogFragment target){
        this.kind = 0;
        this.target = target;
    }
    /**
     * Kind 15 selects the ReviewResultDialog branch, which sends RESULT_CANCELED with a null
     * extra.
     */
    public DialogKeyListener(final ReviewResultDialog target){
        this.kind = 15;
        this.target = target;
    }

    /**
     * Kind 1 selects the CommsWarningDialog branch, which sends RESULT_CANCELED alone.
     */
    public DialogKeyListener(final CommsWarningDialog target){
        this.kind = 1;
        this.target = target;
    }

    /**
     * Kind 16 selects the TransmissionErrorDialog branch, which calls the argument-free
     * sendResult.
     */
    public DialogKeyListener(final TransmissionErrorDialog target){
        this.kind = 16;
        this.target = target;
    }

    /**
     * Kind 17 selects the UnknownProductDialog branch, the only one that answers Back with
     * acceptClicked().
     */
    public DialogKeyListener(final UnknownProductDialog target){
        this.kind = 17;
        this.target = target;
    }

    /**
     * Kind 2 selects the ConfirmDeleteDialog branch, which sends RESULT_CANCELED alone.
     */
    public DialogKeyListener(final ConfirmDeleteDialog target){
        this.kind = 2;
        this.target = target;
    }

    /**
     * Kind 3 selects the ConfirmIndexDialog branch, which sends RESULT_CANCELED with two null
     * extras.
     */
    public DialogKeyListener(final ConfirmIndexDialog target){
        this.kind = 3;
        this.target = target;
    }

    /**
     * Kind 18 selects the ViewResultDialogFragment branch, which logs via logMessage and calls
     * sendResult with no arguments.
     */
    public DialogKeyListener(final ViewResultDialogFragment target){
        this.kind = 18;
        this.target = target;
    }

    /**
     * Kind 4 selects the ConnectionLostDialog branch, which sends RESULT_CANCELED alone.
     */
    public DialogKeyListener(final ConnectionLostDialog target){
        this.kind = 4;
        this.target = target;
    }

    /**
     * Kind 7 selects the CustomHeadDialog branch, which sends RESULT_CANCELED alone.
     */
    public DialogKeyListener(final CustomHeadDialog target){
        this.kind = 7;
        this.target = target;
    }

    /**
     * Kind 8 selects the DatePickerDialogFragment branch, which sends RESULT_CANCELED with one
     * null extra.
     */
    public DialogKeyListener(final DatePickerDialogFragment target){
        this.kind = 8;
        this.target = target;
    }

    /**
     * Kind 5 selects the CreateJobDialog branch, which sends RESULT_CANCELED with two null extras.
     */
    public DialogKeyListener(final CreateJobDialog target){
        this.kind = 5;
        this.target = target;
    }

    /**
     * Kind 9 selects the ExportDatabaseDF branch, which logs via logMessage and sends
     * RESULT_CANCELED alone.
     */
    public DialogKeyListener(final ExportDatabaseDF target){
        this.kind = 9;
        this.target = target;
    }

    /**
     * Kind 10 selects the ImportDatabaseDF branch, which is handled exactly like kind 9.
     */
    public DialogKeyListener(final ImportDatabaseDF target){
        this.kind = 10;
        this.target = target;
    }
    /**
     * Kind 11 selects the JobCompleteDF branch, which sends RESULT_CANCELED with Boolean.FALSE.
     */
    public DialogKeyListener(final JobCompleteDF target){
        this.kind = 11;
        this.target = target;
    }
    /**
     * Kind 12 selects the JobSelectionDialog branch, which sends RESULT_CANCELED with two null
     * extras.
     */
    public DialogKeyListener(final JobSelectionDialog target){
        this.kind = 12;
        this.target = target;
    }

    /**
     * Kind 13 selects the PasteErrorDialog branch, which logs via logMessage and sends
     * RESULT_CANCELED with a null extra.
     */
    public DialogKeyListener(final PasteErrorDialog target){
        this.kind = 13;
        this.target = target;
    }

}
