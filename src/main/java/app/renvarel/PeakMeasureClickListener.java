/*
 * Acts as the click handler for the peak measure screen. Each instance is bound to a PeakMeasureF
 * and an index, and onClick switches on that index to pick one action. Most branches delegate
 * straight to a fragment method. The delete branch queues a confirmation dialog on the hosting
 * LandingPageA's dialog stack, two branches navigate to the jobs screen through MeasureDirections,
 * and four request a column sort. Any other index launches a coroutine in the measure ViewModel's
 * scope. Branches log their progress through fragment.log.
 */
package app.renvarel;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.dialog.ConfirmDeleteDialog;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

import com.lordatec.torqapp.ui.activity.LandingPageA;
import com.lordatec.torqapp.ui.fragment.PeakMeasureF;

@SuppressWarnings("FieldCanBeLocal")
public final class PeakMeasureClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, it alone decides which branch onClick runs, so one class can serve
     * several views.
     */
    public final int index;
    public final @NonNull PeakMeasureF fragment;

    public PeakMeasureClickListener(@NonNull PeakMeasureF fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                final String m = "`deleteClickListener.onClick()`: ";
                fragment.log(m + "Executing. Calling `inflateConfirmDeleteDialog()`.");
                // getValue() is cast to Boolean and unboxed, so a null selection mode here throws
                // NullPointerException.
                boolean selectionMode =
                        (Boolean) fragment.jobAdapter.selectionMode.getValue();
                fragment.log("`inflateConfirmDeleteDialog()`: Commenced.");
                fragment.log("`inflateConfirmDeleteDialog()`: Instantiating `ConfirmDeleteDF`.");
                ConfirmDeleteDialog dialog = new ConfirmDeleteDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the current selection mode and a constant entity id of 3 as
                // its arguments.
                bundle.putBoolean("Selected?", selectionMode);
                bundle.putInt("Entity ID", 3);
                dialog.setArguments(bundle);
                // A ConfirmDeleteDialog is pushed only when none is already on the activity's
                // dialog stack, so repeated taps do not queue duplicates; when one is present, the
                // newly built dialog is dropped.
                if (!((LandingPageA) fragment.requireActivity()).containsDialogOfType(Reflection.getOrCreateKotlinClass(ConfirmDeleteDialog.class))) {
                    fragment.log("`inflateConfirmDeleteDialog()`: No `ConfirmDeleteDF` on dialog stack. Pushing new instance.");
                    ((LandingPageA) fragment.requireActivity()).dialogStack.add(dialog);
                    // The new dialog is shown right away only if it is the sole entry on the
                    // stack. Otherwise another dialog is on screen, and this one stays queued
                    // without being shown here.
                    if (((LandingPageA) fragment.requireActivity()).dialogStack.size() == 1) {
                        fragment.log("`inflateConfirmDeleteDialog()`: No `DialogFragment` displayed. Displaying new instance.");
                        dialog.show(fragment.getParentFragmentManager(), "df_confirm_delete");
                    } else {
                        fragment.log("`inflateConfirmDeleteDialog()`: `DialogFragment` displayed on screen. Returning.");
                    }
                }
                fragment.log("`inflateConfirmDeleteDialog()`: Completed.");
                fragment.log(m + "Completed.");
                break;
            }
            case 1: {
                final String m = "`selectClickListener.onClick()`: ";
                fragment.log(m + "Executing. Calling `inflateJobSelectionDialog()`.");
                fragment.inflateJobSelectionDialog();
                fragment.log(m + "Completed.");
                break;
            }
            case 2: {
                final String m = "`binding.FPMCLJob.onClick()`: ";
                fragment.log(m + "Navigating to `RenvaRelF` via the Navigation graph, requesting clearing of selected Target.");
                MeasureDirections.ActionMeasureToJobs action = MeasureDirections.actionMeasureToJobs();
                // Unlike case 3, this branch sets clearTarget to true before navigating.
                action.arguments.put("clearTarget", Boolean.TRUE);
                ((LandingPageA) fragment.requireActivity()).getNavController().navigate(action);
                fragment.log(m + "Completed.");
                break;
            }
            case 3: {
                final String m = "`targetClickListener.onClick()`: ";
                fragment.log(m + "Executing.");
                fragment.log(m + "Navigating to `RenvaRelF` via the Navigation graph.");
                ((LandingPageA) fragment.requireActivity()).getNavController().navigate(MeasureDirections.actionMeasureToJobs());
                fragment.log(m + "Completed.");
                break;
            }
            case 4: {
                final String m = "`binding.FPMIBCancelBTN.onClick()`: ";
                fragment.log(m + "Executing. Calling `inflateReviewResultDialog()`.");
                fragment.inflateReviewResultDialog();
                fragment.log(m + "Completed.");
                break;
            }
            case 5: {
                final String m = "`column1ClickListener.onClick()`: ";
                fragment.log(m + "Executing. Requesting column 1 sort`.");
                // Cases 5 to 8 differ only in which column header view they pass to
                // updateSortParameters.
                fragment.updateSortParameters(fragment.binding.FPMCHColumn1);
                fragment.log(m + "Completed.");
                break;
            }
            case 6: {
                final String m = "`column2ClickListener.onClick()`: ";
                fragment.log(m + "Executing. Requesting column 2 sort`.");
                fragment.updateSortParameters(fragment.binding.FPMCHColumn2);
                fragment.log(m + "Completed.");
                break;
            }
            case 7: {
                final String m = "`column3ClickListener.onClick()`: ";
                fragment.log(m + "Executing. Requesting column 3 sort`.");
                fragment.updateSortParameters(fragment.binding.FPMCHColumn3);
                fragment.log(m + "Completed.");
                break;
            }
            case 8: {
                final String m = "`column4ClickListener.onClick()`: ";
                fragment.log(m + "Executing. Requesting column 4 sort`.");
                fragment.updateSortParameters(fragment.binding.FPMCHColumn4);
                fragment.log(m + "Completed.");
                break;
            }
            // Any index outside 0 to 8 falls through to this branch (the emulator's result button).
            // It launches toolIdentExtraction with this fragment.
            default: {
                fragment.log("`toolIdentExtraction():` Launching faked scan coroutine.");
                // The coroutine runs in the ViewModel's scope, so it is cancelled when that
                // ViewModel is cleared rather than when the fragment's view is destroyed. The
                // lambda passes its continuation to the Kotlin suspend function
                // toolIdentExtraction.
                BuildersKt.launch(ViewModelKt.getViewModelScope(fragment._peakMeasureVM), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> ToolIdentExtractionKt.toolIdentExtraction(fragment, continuation));
                break;
            }
        }
    }
}
