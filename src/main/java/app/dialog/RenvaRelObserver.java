/*
 * Observer that updates a job-selection dialog whenever an observed value changes, choosing its
 * work by a fixed kind number. Each instance holds its owning dialog and a kind, and onChanged
 * reads the emitted value according to that kind. Kind 1 takes a Boolean for the empty-list state
 * and kind 3 an Integer entity type for the transmit label. Kind 2 takes a JobTargetOTM relation
 * that switches between the Job list and a Job's Targets, kind 0 ignores the value and reads the
 * adapter, and any other kind treats the value as a column header ID to sort by. Every branch
 * works through the owner's binding, adapter, column headers and view model, and none keeps state
 * of its own.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.relationships.JobTargetOTM;
import com.lordatec.torqapp.views.ColumnHeader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import model.Entity;

import kotlin.collections.CollectionsKt;

// Entity types handled by the adapter: 1 identifies Jobs, 2 identifies Targets.
public final class RenvaRelObserver implements Observer {

    /**
     * Dialog whose views, adapter, column headers and view model every branch reads and changes.
     */
    public final JobSelectionDialog owner;
    /**
     * Selects the branch of onChanged: 0, 1, 2 and 3 each have their own case, and any other value
     * falls to the sort branch.
     */
    public final int kind;

    public RenvaRelObserver( JobSelectionDialog owner, int kind ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged( Object o ) {
        // Stays true unless Targets are displayed, so with any other display state the transmit
        // button is made active.
        boolean isEnabled = true;
        switch( kind ) {

            // displayAdapterItems()
            case 1: {
                // Unboxing cast, so for this kind the observed value must be a non-null Boolean.
                boolean isAdapterPopulated = ( boolean ) o;
                owner.log( "`displayAdapterItems.onChanged():` Commenced." );
                // An empty adapter swaps the table for the empty-state text, and a populated one
                // does the reverse, so one of the two views is visible at a time.
                if( !isAdapterPopulated ) {
                    owner.log( "`displayAdapterItems.onChanged():` No items found, hiding `binding.FJSRVJobTableBody`." );
                    owner.binding.FJSTVNoEntities.setVisibility( View.VISIBLE );
                    owner.binding.FJSRVJobTableBody.setVisibility( View.GONE );
                } else {
                    owner.log( "`displayAdapterItems.onChanged():` One (or more) items found, hiding `binding.FJSTVNoEntities`." );
                    owner.binding.FJSTVNoEntities.setVisibility( View.GONE );
                    owner.binding.FJSRVJobTableBody.setVisibility( View.VISIBLE );
                }
                return;
            }

            // enableActionButton()
            case 0: {
                // The observed value is ignored here; the display state is read from the adapter
                // instead.
                owner.log( "`getItemSelected().onChanged():` Executing." );
                Integer displayState = owner.jobAdapter.entityLevel.getValue();
                if( displayState != null && displayState == 2 ) {
                    owner.log( "`getItemSelected().onChanged():` `Targets` displayed. Updating transmit button based on `jobAdapter.selectedIndices`." );
                    // Transmitting needs exactly one selected Target: zero, two or more selected
                    // positions disable the button.
                    isEnabled = owner.jobAdapter.selectedPositions.size() == 1;
                } else {
                    owner.log( "`getItemSelected().onChanged():` Unhandled display state." );
                }
                owner.log( "``getItemSelected().onChanged():` Modifying display state of transmit button to " + isEnabled + "." );
                owner.binding.FJSABTransmit.setActive( isEnabled );
                owner.log( "``getItemSelected().onChanged():` Completed." );
                return;
            }

            // updateButtonLabel()
            case 3: {
                Integer entityType = ( Integer ) o;
                owner.log( "`getEntityType().onChanged():` Executing." );
                // Entity type 1 picks the Job label; 2, any other number and null pick the Target
                // label.
                owner.binding.FJSABTransmit.setLabel( entityType != null && entityType == 1 ? owner.getString( R.string.transmitJob ) : owner.getString( R.string.transmitTarget ) );
                owner.log( "`getEntityType().onChanged():` Completed." );
                return;
            }

            // updateBreadcrumbs()
            case 2: {
                JobTargetOTM jobRelation = ( JobTargetOTM ) o;
                owner.log( "`displayedJobRelation.onChanged():` Commenced." );
                // A null relation means no Job is open, so the dialog goes back to listing Jobs;
                // otherwise it opens that Job's Targets.
                if( jobRelation == null ) {
                    owner.log( "`displayedJobRelation.onChanged():` No selected Job Entity. Hiding breadcrumbs." );
                    owner.updateBreadcrumbs( 0, "" );
                    owner.log( "`displayedJobRelation.onChanged():` Displaying all database `Jobs`." );
                    // The Jobs sent to the measure screen, sorted and stored by extractArguments().
                    owner.jobAdapter.setItems( owner.jobSelectionVM.getJobTargets(), 1 );
                    owner.log( "`getDoubleTappedItemPosition().onChanged():` Calling `showThirdColumn()`." );
                    String jobNameTitle = owner.getString( R.string.FJB_JobNameTitle );
                    String dueDateTitle = owner.getString( R.string.dueDateTitle );
                    owner.log( "`showThirdColumn():` Executing." );
                    owner.log( "`showThirdColumn():` Populating column headers with received String arguments." );
                    // At the Job level the first header is left blank and the second and third
                    // carry the job name and due date titles.
                    owner.columnHeaders.get( 0 ).setTitle( "" );
                    owner.columnHeaders.get( 1 ).setTitle( jobNameTitle );
                    owner.columnHeaders.get( 2 ).setTitle( dueDateTitle );
                    owner.log( "`showThirdColumn():` Modifying Guideline percentages (changing column widths)." );
                    // These column splits and guideline percentages resize the columns for the Job
                    // layout; a guideline percent of 1.0 puts the third column's arrow guideline
                    // at the parent's right edge.
                    owner.columnHeaders.get( 1 ).setColumnSplit( 0.78f );
                    owner.columnHeaders.get( 2 ).setColumnSplit( 0.76f );
                    owner.columnHeaders.get( 3 ).setColumnSplit( 0.78f );
                    owner.binding.FJSGLResultsTableC2ArrowEnd.setGuidelinePercent( 0.575f );
                    owner.binding.FJSGLResultsTableC3ArrowEnd.setGuidelinePercent( 1.0f );
                    owner.log( "`showThirdColumn():` Removing click event handlers from the hidden fourth column." );
                    // PRIMARY's onClick returns without acting, so it replaces whatever listener
                    // the fourth header had and taps on it do nothing.
                    owner.columnHeaders.get( 3 ).setOnClickListener( RenvaRelTapListener.PRIMARY );
                    owner.log( "`showThirdColumn():` Clearing `jobAdapter` item selection status." );
                    // Selected positions from the previous list would point at the wrong Job rows,
                    // so they are cleared.
                    owner.jobAdapter.clearSelection();
                    owner.log( "`showThirdColumn():` Completed." );
                    owner.log( "`displayedJobRelation.onChanged():` Re-initializing `isSortAscending`." );
                    // The direction is reset to descending before updateSortParameters, so each
                    // change of level starts from the same sort direction.
                    owner.jobSelectionVM.getSortAscending().setValue( Boolean.FALSE );
                    owner.log( "`displayedJobRelation.onChanged():` Calling `updateSortParameters(binding.FJSTVResultsTableC2Title)`." );
                    owner.updateSortParameters( owner.binding.FJSCHColumn2 );
                } else {
                    owner.log( "`displayedJobRelation.onChanged():` Detected a selected Job Entity. Updating breadcrumbs." );
                    owner.updateBreadcrumbs( 1, jobRelation.getJob().getName() );
                    try {
                        // If the first transmitted Target result belongs to the opened Job, those
                        // transmitted results are shown instead of the Job's own Targets;
                        // Objects.equals accepts a null UUID on either side.
                        if( Objects.equals( jobRelation.getJob().getUuid(), owner.jobSelectionVM.getTargetResults().get( 0 ).getTarget().getJobUUID() ) ) {
                            owner.log( "`displayedJobRelation.onChanged():` Displaying all transmitted `Targets`." );
                            owner.jobAdapter.setItems( owner.jobSelectionVM.getTargetResults(), 2 );
                        } else {
                            owner.log( "`displayedJobRelation.onChanged():` Displaying all child `Targets`." );
                            owner.jobAdapter.setItems( jobRelation.getTargets(), 2 );
                        }
                    } catch( IndexOutOfBoundsException exception ) {
                        // Reached when getTargetResults() is empty, so get(0) has no element; the
                        // Job's own Targets are shown, as in the non-matching case.
                        owner.log( "`displayedJobRelation.onChanged():` IndexOutOfBoundsException. Displaying all child `Targets`." );
                        owner.jobAdapter.setItems( jobRelation.getTargets(), 2 );
                    }
                    owner.log( "`displayedJobRelation().onChanged():` Calling `showFourthColumn()`." );
                    // The Target level uses four columns titled by name and target, and its sort
                    // starts on the fourth column.
                    owner.showFourthColumn( owner.getString( R.string.nameTitle ), owner.getString( R.string.targetTitle ) );
                    owner.log( "`displayedJobRelation.onChanged():` Re-initializing `isSortAscending`." );
                    owner.jobSelectionVM.getSortAscending().setValue( Boolean.FALSE );
                    owner.log( "`displayedJobRelation.onChanged():` Calling `updateSortParameters(binding.FJSTVResultsTableC4Title)`." );
                    owner.updateSortParameters( owner.binding.FJSCHColumn4 );
                }
                owner.log( "`getSelectedJobRelation().onChanged():` Completed." );
                return;
            }

            // sortEntities()
            default: {
                // In this branch the value is the view ID of a column header, compared below
                // against the IDs of the four headers.
                Integer sortBy = ( Integer ) o;
                owner.log( "`sortColumnID.onChanged():` Executing. Sorting by column " + sortBy + "." );
                // The direction comes from the view model, not from the observed value, so it must
                // hold a Boolean by the time a column ID is emitted.
                boolean isAscending = ( boolean ) owner.jobSelectionVM.getSortAscending().getValue();
                int sortColumnId = sortBy;
                owner.log( "`sortEntities():` Executing." );
                // Labelled block: an unknown column ID breaks out of it, skipping the sort but
                // still running the arrow update after it.
                sortEntities:
                {
                    // Only Target lists are sorted; at the Job level the items keep their order.
                    if( owner.jobAdapter.entityLevel.getValue() == 2 ) {
                        owner.log( "`sortEntities():` Preparing to sort `Target` Entities." );
                        // The sort works on a copy, and sortedWith returns a new list, so the
                        // adapter keeps its current list until setItems replaces it.
                        final List<Entity> items = new ArrayList<>( owner.jobAdapter.items );
                        Comparator comparator;
                        // Each header ID maps to an ascending or descending comparator from the
                        // adapter; for example, column 2 with isAscending false picks
                        // targetByNameDesc.
                        if( sortColumnId == owner.binding.FJSCHColumn1.getId() ) {
                            owner.log( "`sortEntities():` Forming `Batch Lock` Comparator." );
                            comparator = isAscending ? owner.jobAdapter.targetByLock : owner.jobAdapter.targetByLockDesc;
                        } else if( sortColumnId == owner.binding.FJSCHColumn2.getId() ) {
                            owner.log( "`sortEntities():` Forming `Preset Name` Comparator." );
                            comparator = isAscending ? owner.jobAdapter.targetByName : owner.jobAdapter.targetByNameDesc;
                        } else if( sortColumnId == owner.binding.FJSCHColumn3.getId() ) {
                            owner.log( "`sortEntities():` Forming 'Torque Magnitude' Comparator." );
                            comparator = isAscending ? owner.jobAdapter.targetByDate : owner.jobAdapter.targetByDateDesc;
                        } else if( sortColumnId == owner.binding.FJSCHColumn4.getId() ) {
                            owner.log( "`sortEntities():` Forming 'Preset ID' Comparator." );
                            comparator = isAscending ? owner.jobAdapter.targetByIndex : owner.jobAdapter.targetByIndexDesc;
                        } else {
                            owner.log( "`sortEntities():` Premature termination condition due to unknown `sort` column ID." );
                            break sortEntities;
                        }
                        owner.log( "`sortEntities():` Sorting `Target` Entities." );
                        List<Entity> sortedItems = CollectionsKt.sortedWith( items, comparator );
                        owner.log( "`sortEntities():` Clearing `jobAdapter` selection status." );
                        // Reordering changes every row's position, so the old selected positions
                        // are cleared before the sorted list is installed.
                        owner.jobAdapter.clearSelection();
                        owner.log( "`sortEntities():` Populating `jobAdapter` with the newly-sorted List." );
                        owner.jobAdapter.setItems( sortedItems, 2 );
                    } else {
                        owner.log( "`sortEntities():` Unsupported Entity type received." );
                    }
                    owner.log( "`sortEntities():` Completed." );
                }
                // Only the header whose ID matches the sort column shows its arrow; for example,
                // column 4 ascending gives header 4 an opaque up arrow and alpha 0 on the rest. If
                // no header matches, all arrows are hidden.
                for( ColumnHeader columnHeader : owner.columnHeaders ) {
                    // The position from indexOf is used only in the log messages.
                    final int columnHeaderPosition = owner.columnHeaders.indexOf( columnHeader );
                    if( sortColumnId == columnHeader.getId() ) {
                        owner.log( "`sortColumnID.onChanged():` Displaying sort arrow " + columnHeaderPosition + "." );
                        columnHeader.setArrowAlpha( 1.0f );
                        boolean ascending = ( boolean ) owner.jobSelectionVM.getSortAscending().getValue();
                        if( ascending ) {
                            owner.log( "`sortColumnID.onChanged():` Applying `up arrow` image to sort arrow " + columnHeaderPosition + "." );
                            columnHeader.setArrowIcon( AppCompatResources.getDrawable( owner.requireContext(), R.drawable.ic_arrow_drop_up_white_24dp ) );
                        } else {
                            owner.log( "`sortColumnID.onChanged():` Applying `down arrow` image to sort arrow " + columnHeaderPosition + "." );
                            columnHeader.setArrowIcon( AppCompatResources.getDrawable( owner.requireContext(), R.drawable.ic_arrow_drop_down_white_24dp ) );
                        }
                    } else {
                        owner.log( "`sortColumnID.onChanged():` Hiding sort arrow " + columnHeaderPosition + "." );
                        columnHeader.setArrowAlpha( 0.0f );
                    }
                }
                owner.log( "`sortColumnID.onChanged():` Executing." );
            }
        }
    }
}
