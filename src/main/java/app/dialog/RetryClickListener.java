package app.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Handles clicks on the retry button of a [PasteErrorDialog].
 *
 * A click sends `RESULT_OK` together with the stored result code through the dialog.
 */
public final class RetryClickListener implements View.OnClickListener{

    private final PasteErrorDialog fragment;
    private final int resultCode;

    public RetryClickListener(PasteErrorDialog fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    /**
     * Every click sends again. The resultCode is fixed at construction and is always paired with
     * RESULT_OK, whichever view was clicked.
     */
    @Override
    public void onClick(View view) {
        final PasteErrorDialog dfragment = fragment;
        final int fresultCode = resultCode;


        dfragment.logMessage("`retryButtonClickListener():` Executing. Calling `sendResult(OK)`.");
        dfragment.sendResult(Activity.RESULT_OK, fresultCode);

        dfragment.logMessage("`retryButtonClickListener():` Completed.");
    }
}
