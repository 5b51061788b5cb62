/*
 * Handles a cancel click on the export dialog by stopping the running database transfer and then
 * reporting a cancelled result to the owning dialog, logging each step. The owner and the transfer
 * are captured at construction and kept for the listener's life.
 */
package app.dialog;

import android.view.View;

import app.conversion.DatabaseTransfer;
import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener
        implements View.OnClickListener {

    public final DatabaseTransfer export;
    public final ExportDatabaseDF owner;
    /**
     * Selects a branch in onClick; every value currently runs the same cancel sequence.
     */
    public final int mode;

    /**
     * Cancels the database export and sends a cancelled result.
     */
    public CancelClickListener(ExportDatabaseDF _owner, DatabaseTransfer export, int mode) {
        this.owner = _owner;
        this.export = export;
        this.mode = mode;
    }

    @Override
    public void onClick(View root) {
        switch (mode) {
            case 0: {
                ExportDatabaseDF owner = this.owner;
                DatabaseTransfer export = this.export;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(export, "$databaseExport");

                owner.logMessage("`cancelButtonClickListener():` Executing. Cancelling export.");
                // The transfer is cancelled before the result goes out, so whoever receives the
                // cancelled result can count on the export having been told to stop.
                export.cancel();
                owner.logMessage("`cancelButtonClickListener():` Calling `sendResult(CANCELED)`.");
                // 0 is the value of Activity.RESULT_CANCELED.
                owner.sendResult(0);
                owner.logMessage("`cancelButtonClickListener():` Completed.");

                break;
            }
            default: {
                ExportDatabaseDF owner = this.owner;
                DatabaseTransfer export = this.export;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(export, "$databaseExport");

                owner.logMessage("`cancelButtonClickListener():` Executing. Cancelling export.");
                export.cancel();
                owner.logMessage("`cancelButtonClickListener():` Calling `sendResult(CANCELED)`.");
                owner.sendResult(0);
                owner.logMessage("`cancelButtonClickListener():` Completed.");

                break;
            }
        }
    }

}
