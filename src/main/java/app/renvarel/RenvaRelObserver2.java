/*
 * Observes a one-shot query for a copied entity and pastes it. On its first emission it detaches,
 * shows a paste error dialog if the list is empty, and otherwise inserts a renamed copy with fresh
 * UUIDs through the fragment's view model. In the job case the copied job is inserted, and each of
 * its targets is re-parented to it and inserted. In the target case the copy joins the currently
 * selected job and is also appended to that job's in-memory target list. Both cases then use the
 * position of uuid in selectedIds to stop or restart the host activity's loading screen.
 */
package app.renvarel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.evrevex.RenvaRelVM;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.entity.Job;
import com.lordatec.torqapp.entity.Target;
import com.lordatec.torqapp.relationships.JobTargetOTM;
import com.lordatec.torqapp.relationships.TargetResultOTM;
import com.lordatec.torqapp.ui.activity.LandingPageA;
import com.lordatec.torqapp.ui.fragment.RenvaRelF;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

/**
 * action 0 pastes a copied job with all its targets; any other value pastes one copied target into
 * the selected job. uuid identifies the copied entity within selectedIds.
 */
public final class RenvaRelObserver2 implements Observer<Object> {
  public final int action;
  public final RenvaRelF fragment;
  /**
   * The LiveData this observer is registered on; onChanged detaches from it before doing any work.
   */
  public final LiveData observable;
  /**
   * Used only as the argument to inflatePasteErrorDialog when the copied entity is not found.
   */
  public final int position;
  public final String uuid;

  public RenvaRelObserver2(RenvaRelF fragment, LiveData observable, int position, String uuid, int action) {
    this.action = action;
    this.fragment = fragment;
    this.observable = observable;
    this.position = position;
    this.uuid = uuid;
  }

  @Override
  public final void onChanged(Object value) {
    switch (this.action) {
      case 0: {
        // pastes a copied job together with its targets
        List list = (List) value;
        fragment.logMessage("`jobObservable.observe():` Commenced.");
        fragment.logMessage("`jobObservable.observe():` Detaching an observer from `retrievedJobRelation`.");
        // removeObservers drops every observer tied to the view lifecycle owner on this LiveData,
        // so a later emission cannot paste a second copy.
        observable.removeObservers(fragment.getViewLifecycleOwner());
        if (list.isEmpty()) {
          fragment.logMessage("`jobObservable.observe():` Copied entity could not be located.");
          fragment.inflatePasteErrorDialog(position);
          fragment.logMessage("`jobObservable.observe():` Returning.");
        } else {
          fragment.logMessage("`jobObservable.observe():` Extracting Job to paste from `jobRelationList[0]`.");
          // Only the first relation in the list is used.
          JobTargetOTM jobRelation = (JobTargetOTM) list.get(0);
          Job job = jobRelation.getJob();
          fragment.logMessage("`jobObservable.observe():` Appending `(copy)` to the name of this `Job`.");
          // The source's name gets the FJB_copy string appended; for example, a job called Rig
          // becomes Rig followed by that string.
          job.setName(job.getName() + fragment.getString(R.string.FJB_copy));
          fragment.logMessage("`jobObservable.observe():` Generating a new UUID for this `Job`.");
          job.setUuid(UUID.randomUUID().toString());
          fragment.logMessage("`jobObservable.observe():` Inserting `job` to the Room database.");
          RenvaRelVM renvaRelVM = fragment._renvaRelVM;
          renvaRelVM.insertJob(job);
          // Sets the renamed job back on the relation so the loop below reads the new UUID through
          // jobRelation.getJob().
          jobRelation.setJob(job);
          fragment.logMessage("`jobObservable.observe():` Calling `pasteTargetRelations()`.");
          fragment.logMessage("`pasteTargetRelations():` Executing.");
          // Each target gets its own new UUID and the new job's UUID, but its name is left
          // unchanged, unlike in the single-target paste; a job with no targets inserts only the
          // job row.
          for (TargetResultOTM targetRelation : jobRelation.getTargets()) {
            Target target = targetRelation.getTarget();
            target.setTargetUUID(UUID.randomUUID().toString());
            target.setJobUUID(jobRelation.getJob().getUuid());
            fragment._renvaRelVM.insertTarget(target);
          }
          fragment.logMessage("`pasteTargetRelations():` Completed.");
          // Only the last entry in selectedIds hides the loading screen; earlier ones reset it. If
          // selectedIds is empty, indexOf gives -1, which equals size()-1, so it hides.
          int indexOf = fragment._renvaRelVM.selectedIds.indexOf(uuid);
          // For example, with selectedIds [a, b, c], uuid c gives 2 == 2 and stops the screen;
          // uuid a gives 0 != 2 and restarts it; a uuid absent from a non-empty list gives -1 and
          // also restarts it.
          if (indexOf == fragment._renvaRelVM.selectedIds.size() - 1) {
            // The host activity must be a LandingPageA, or the cast below throws
            // ClassCastException.
            fragment.logMessage("`jobObservable.observe():` No `Targets` remaining. Hiding `LoadingScreen`");
            ((LandingPageA) fragment.requireActivity()).getLoadingScreen().stop();
          } else {
            fragment.logMessage("`jobObservable.observe():` `Targets` remaining. Resetting `LoadingScreen`");
            ((LandingPageA) fragment.requireActivity()).getLoadingScreen().restart();
          }
          fragment.logMessage("`jobObservable.observe():` Completed.");
        }
        return;
      }
      default: {
        // pastes a copied target into the selected job
        List list = (List) value;
        fragment.logMessage("`targetObservable.observe():` Commenced.");
        fragment.logMessage("`targetObservable.observe():` Detaching an observer from `targetObservable`.");
        observable.removeObservers(fragment.getViewLifecycleOwner());
        if (list.isEmpty()) {
          fragment.logMessage("`targetObservable.observe():` Copied entity could not be located.");
          fragment.inflatePasteErrorDialog(position);
          fragment.logMessage("`targetObservable.observe():` Returning.");
        } else {
          fragment.logMessage("`targetObservable.observe():` Extracting Target to paste from `targetRelationList[0]`.");
          TargetResultOTM targetRelation = (TargetResultOTM) list.get(0);
          Target target = targetRelation.getTarget();
          fragment.logMessage("`targetObservable.observe():` Appending `(copy)` to the name of this `Target`.");
          target.setName(target.getName() + fragment.getString(R.string.FJB_copy));
          fragment.logMessage("`targetObservable.observe():` Generating a new UUID for this `Target`.");
          target.setTargetUUID(UUID.randomUUID().toString());
          fragment.logMessage("`targetObservable.observe():` Populating parent UUID of this `Target` from `selectedJobRelation`.");
          // selectedJobTarget must currently hold a JobTargetOTM, or these casts fail.
          target.setJobUUID(((JobTargetOTM) fragment.getCommsVM().getSelectedJobTarget().getValue()).getJob().getUuid());
          fragment.logMessage("`targetObservable.observe():` Populating `executionID` of this `Target` from `selectedJobRelation.targets.size`.");
          // executionID is the selected job's target count before the copy is added; for example,
          // 3 existing targets give 3.
          target.setExecutionID(((JobTargetOTM) fragment.getCommsVM().getSelectedJobTarget().getValue()).getTargets().size());
          fragment.logMessage("`targetObservable.observe():` Inserting `target` to the Room database.");
          fragment._renvaRelVM.insertTarget(target);
          // The target list is copied into a mutable list before adding, since getTargets may
          // return a read-only list; the new relation starts with an empty results list.
          List targets = CollectionsKt.toMutableList((java.util.Collection) ((JobTargetOTM) fragment.getCommsVM().getSelectedJobTarget().getValue()).getTargets());
          targets.add(new TargetResultOTM(target, new ArrayList()));
          // The selected relation object is changed in place rather than set again on the
          // LiveData, so this step alone does not notify that LiveData's observers.
          fragment.logMessage("`targetObservable.observe():` Updating `selectedJobRelation` to store `target`.");
          ((JobTargetOTM) fragment.getCommsVM().getSelectedJobTarget().getValue()).setTargets(targets);
          targetRelation.setTarget(target);
          int indexOf = fragment._renvaRelVM.selectedIds.indexOf(uuid);
          if (indexOf == fragment._renvaRelVM.selectedIds.size() - 1) {
            fragment.logMessage("`targetObservable.observe():` No `Targets` remaining. Hiding `LoadingScreen`");
            ((LandingPageA) fragment.requireActivity()).getLoadingScreen().stop();
          } else {
            fragment.logMessage("`targetObservable.observe():` `Targets` remaining. Resetting `LoadingScreen`");
            ((LandingPageA) fragment.requireActivity()).getLoadingScreen().restart();
          }
          fragment.logMessage("`targetObservable.observe():` Completed.");
        }
        return;
      }
    }
  }
}
