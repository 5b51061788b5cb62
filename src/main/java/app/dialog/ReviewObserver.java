/*
 * Observes three kinds of LiveData for a ReviewResultDialog, with the selector from the
 * constructor deciding how the untyped value is cast. A selected target relation fills in the
 * target's name and formatted magnitude. A selection flag shows or hides the retry button. A sort
 * column id re-sorts the adapter's results with a comparator chosen by column and direction, then
 * redraws the sort arrows on the column headers.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Observer;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.entity.Target;
import com.lordatec.torqapp.relationships.TargetResultOTM;
import com.lordatec.torqapp.views.ColumnHeader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.evrevex.TargetResultsState;

public final class ReviewObserver implements Observer<Object> {

    public final int selector;
    public final ReviewResultDialog owner;

    public ReviewObserver(ReviewResultDialog _owner, int selector) {
        this.selector = selector;
        this.owner = _owner;
    }

    @Override
    public final void onChanged(Object value) {
        // 0: selected target relation, 1: item selection state, otherwise: sort column id
        switch (this.selector) {
            case 0:
                onSelectedTargetRelationChanged(this.owner, (TargetResultOTM) value);
                break;
            case 1:
                onItemSelectedChanged(this.owner, (Boolean) value);
                break;
            default:
                onSortColumnChanged(this.owner, (Integer) value);
                break;
        }
    }

    private static void onSelectedTargetRelationChanged(
            final ReviewResultDialog dialog, TargetResultOTM relation) {
        dialog.log("`selectedTargetRelation.onChanged():` Commenced.");
        // A null relation leaves the name and magnitude text as they were; only the log lines run.
        if (relation != null) {
            dialog.log("`selectedTargetRelation.onChanged():` Non-null `Target` selected by the user.");
            dialog.log(
                    "`selectedTargetRelation.onChanged():` Populating "
                        + "binding.FRSTVTargetNameValue.text` with "
                            + relation.getTarget().getName()
                                    + ".");
            ((TextView)
                            dialog
                                    .binding
                                    .FRSTVTargetNameValue)
                    .setText(relation.getTarget().getName());
            dialog.log(
                    "`selectedTargetRelation.onChanged():` Populating "
                        + "binding.FRSTVTargetMagnitudeValue.text` "
                            + "with a formed magnitude String.");
            Target.Companion torqueCompanion = Target.Companion;
            // formatTargetText builds the magnitude text from the target and the dialog's context;
            // requireContext throws IllegalStateException if the fragment is not attached.
            dialog.binding
                    .FRSTVTargetMagnitudeValue
                            .setText(
                                    torqueCompanion.formatTargetText(
                                            relation.getTarget(), dialog.requireContext()));
        }
        dialog.log("`selectedTargetRelation.onChanged():` Completed.");
    }

    /**
     * Takes a primitive boolean, so a null value from the observed LiveData throws
     * NullPointerException when onChanged unboxes it.
     */
    private static void onItemSelectedChanged(ReviewResultDialog dialog, boolean isSelected) {
        dialog.log("`isItemSelected.onChanged():` Executing.");
        if (isSelected) {
            dialog.log("`isItemSelected.onChanged():` Displaying the `Retry Button`.");
            dialog.binding.retryButton.setVisibility(View.VISIBLE);
        } else {
            dialog.log("`isItemSelected.onChanged():` Hiding the `Retry Button`.");
            // GONE rather than INVISIBLE, so the hidden button takes up no layout space.
            dialog.binding.retryButton.setVisibility(View.GONE);
        }
        dialog.log("`isItemSelected.onChanged():` Completed.");
    }

    private static void onSortColumnChanged(ReviewResultDialog dialog, Integer sortBy) {
        Comparator sortComparator;
        dialog.log("`sortColumnID.onChanged():` Executing. Column id = "
                + sortBy + ".");
        dialog.log("`sortColumnID.onChanged():` Calling `sortEntities()`.");
        TargetResultsState targetResultsState =
                dialog._reviewResultVM;
        // Unboxing requires sortAscending to hold a non-null value.
        boolean ascending = (Boolean) targetResultsState.getSortAscending().getValue();
        int sortColumnId = sortBy.intValue();
        dialog.log("`sortEntities():` Executing.");
        dialog.log("`sortEntities():` Extracting the contents of `resultAdapter`.");
        // The adapter's current list is copied and the copy is sorted, so the adapter keeps its
        // own list until setResults replaces it.
        List resultRelations = new ArrayList<>(dialog.resultAdapter.results);
        // Each of the four column ids picks an ascending and descending comparator pair from the
        // adapter. For example, with sortBy equal to column2's id and ascending false,
        // resultByGaugeDesc is chosen.
        if (sortColumnId == dialog.binding
                .column1.getId()) {
            dialog.log("`sortEntities():` binding.FRSTVResultsTableC1Title branch condition. Forming 'Success Status' Comparator.");
            sortComparator = ascending ? dialog.resultAdapter.resultByState : dialog.resultAdapter.resultByStateDesc;
        } else if (sortColumnId == dialog.binding
                .column2.getId()) {
            dialog.log("`sortEntities():` binding.FRSTVResultsTableC2Title branch condition. Forming `Torque Magnitude' Comparator.");
            sortComparator = ascending ? dialog.resultAdapter.resultByGauge : dialog.resultAdapter.resultByGaugeDesc;
        } else if (sortColumnId == dialog.binding
                .column3.getId()) {
            dialog.log("`sortEntities():` binding.FRSTVResultsTableC3Title branch condition. Forming 'Time/Date' Comparator.");
            sortComparator = ascending ? dialog.resultAdapter.resultByTime : dialog.resultAdapter.resultByTimeDesc;
        } else if (sortColumnId == dialog.binding
                .column4.getId()) {
            dialog.log("`sortEntities():` Forming 'Cycle Index' Comparator.");
            sortComparator = ascending ? dialog.resultAdapter.resultByCycle : dialog.resultAdapter.resultByCycleDesc;
        } else {
            // An id that matches none of the four columns leaves the list and the selection
            // untouched.
            dialog.log("`sortEntities():` Unknown branch condition. Returning due to unknown `sort` column ID.");
            sortComparator = null;
        }
        // An unknown column skips sorting, but the arrows are still updated
        if (sortComparator != null) {
            dialog.log("`sortEntities():` Sorting `Result` Entities.");
            // sortedWith returns a new sorted list and leaves resultRelations as it is.
            List sortedResultRelations = CollectionsKt.sortedWith(resultRelations, sortComparator);
            dialog.log("`sortEntities():` Clearing `ResultAdapter` selection status.");
            // Any selection is dropped whenever a known column triggers a re-sort, before the new
            // order is set.
            dialog.resultAdapter.clearSelection();
            dialog.log("`sortEntities():` Populating `ResultAdapter` with "
                        + "the newly-sorted `resultRelations`.");
            dialog.resultAdapter.setResults(sortedResultRelations);
            dialog.log("`sortEntities():` Completed.");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("`sortColumnID.onChanged():` Updating visual state ");
        sb.append("of each `sort arrow`.");
        dialog.log(sb.toString());
        // Only a header whose id equals sortBy gets a visible arrow, pointing up when ascending
        // and down otherwise; every other arrow gets alpha 0. In the column2 example with
        // ascending false, that header shows the down arrow and the rest are hidden.
        for (ColumnHeader index : dialog.columnHeaders) {
            // indexOf gives the header's position only for the log messages.
            int indexOf = dialog.columnHeaders.indexOf(index);
            int viewId = index.getId();
            if (sortBy.intValue() == viewId) {
                index.setArrowAlpha(1.0f);
                // The direction is read again here, so the arrow agrees with the chosen comparator
                // as long as sortAscending does not change in between.
                if ((Boolean) dialog._reviewResultVM.getSortAscending().getValue()) {
                    dialog.log("`sortColumnID.onChanged():` Applying `up arrow` image to sort arrow " + indexOf + '.');
                    index.setArrowIcon(AppCompatResources.getDrawable(dialog.requireContext(), R.drawable.ic_arrow_drop_up_white_24dp));
                } else {
                    dialog.log("`sortColumnID.onChanged():` Applying `down arrow` image to sort arrow " + indexOf + '.');
                    index.setArrowIcon(AppCompatResources.getDrawable(dialog.requireContext(), R.drawable.ic_arrow_drop_down_white_24dp));
                }
            } else {
                dialog.log("`sortColumnID.onChanged():` Hiding sort arrow " + indexOf + '.');
                index.setArrowAlpha(0.0f);
            }
        }
        dialog.log("`sortColumnID.onChanged():` Completed.");
    }
}
