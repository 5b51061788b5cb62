/*
 * Routes LiveData changes from the peak-measure screen to handlers on one fragment: each instance
 * holds the fragment and an integer observerType, and onChanged switches on that integer to pick
 * one handler. The handlers read and write the fragment's _commsVM, _peakMeasureVM and
 * _renvaRelVM, its jobAdapter and its view binding, so one handler's setValue can set off another
 * instance's handler when that instance observes the value written. A job index selects a job and
 * sorts its targets, and a target index picks one of those sorted targets and may transmit it. A
 * selected target fills the target display and requests its readings, and reading lists fill and
 * sort the adapter. Fragment fields are re-read and checked for null before each use; an unset one
 * throws UninitializedPropertyAccessException, which only the handlers for observerType 14 and 15
 * catch.
 */
package app.renvarel;

import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.conversion.TargetTransmitter;
import app.dialog.ScreenUpdateObserver;
import app.evrevex.RenvaRelState;
import app.evrevex.RenvaRelVM;
import app.evrevex.ResultComponentsState;
import app.ui.listeners.MixedEntityAdapter;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.comms.BLEConnService;
import com.lordatec.torqapp.databinding.FragmentPeakMeasureBinding;
import com.lordatec.torqapp.entity.Target;
import com.lordatec.torqapp.relationships.JobTargetOTM;
import com.lordatec.torqapp.relationships.TargetResultOTM;
import com.lordatec.torqapp.ui.fragment.PeakMeasureF;
import com.lordatec.torqapp.views.ActionButton;
import com.lordatec.torqapp.views.ColumnHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/* One observer class serves every LiveData of PeakMeasureF; observerType selects the handler. */
public final class PeakMeasureObserver implements Observer {

    /**
     * Selects the handler in onChanged. Values 0 through 19 each have their own case, and any
     * other value falls to the default case, which behaves like 18 and 19 with a different second
     * argument.
     */
    public final int observerType;
    /**
     * The one fragment whose view models, adapter and binding every handler works on. All
     * instances built for the same fragment therefore share that state, and a value one handler
     * writes is what another handler later reads.
     */
    public final PeakMeasureF fragment;

    /**
     * Nothing is validated here. A null fragment only comes to light when a handler runs: most
     * handlers fail their checkNotNullParameter call, and the observerType 6 path dereferences the
     * field directly.
     */
    public PeakMeasureObserver(PeakMeasureF fragment, int observerType) {
        this.observerType = observerType;
        this.fragment = fragment;
    }

    /**
     * Handles a new target index (observerType 15). It takes the TargetResultOTM at that index in
     * _commsVM's target results and publishes it as the selected target result. Then, only while
     * the batch count equals the blank count and no result components exist, it either opens the
     * custom head dialog or transmits the target. A null index skips everything but the log lines.
     * Null values, unset fields and out-of-range indices are caught and logged instead of thrown.
     */
    private final void onActiveTargetIdChanged(Object t) {
        PeakMeasureF peakMeasureF = this.fragment;
        Integer index = (Integer) t;
        // The fragment comes from the final field, so this check can only fail when the instance
        // was constructed with a null fragment. The same check opens every handler below.
        Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
        peakMeasureF.log("`activeTargetID.onChanged()`: Executing.");
        if (index != null) {
            try {
                peakMeasureF.log("`activeTargetID.onChanged()`: Attempting target extraction at index " + index + ".");
                RenvaRelState commsVM = peakMeasureF._commsVM;
                if (commsVM == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached and only ends the branch for Java's flow analysis.
                    // The same pattern guards every fragment field read in this class.
                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                    throw null;
                }
                // When the observerType 14 handler filled this list, it is sorted by the adapter's
                // targetByIndex comparator, so the index counts positions in that sorted order. An
                // index past the end throws IndexOutOfBoundsException, which is caught below, and
                // the selection stays as it was.
                TargetResultOTM targetRelation = commsVM.getTargetResults().get(index);
                peakMeasureF.log("`activeTargetID.onChanged()`: Populating `CommsVM.selectedTargetRelation` with the retrieved `targetRelation` object.");
                commsVM = peakMeasureF._commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                    throw null;
                }
                MutableLiveData<TargetResultOTM> selectedTargetResult = commsVM.getSelectedTargetResult();
                // A null element at the index is handled like an unset field. It throws
                // UninitializedPropertyAccessException, the catch below logs it, and nothing is
                // published.
                if (targetRelation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("targetRelation");
                    throw null;
                }
                // setValue notifies active observers before it returns. Any attached observer of
                // the selected target result therefore runs before the batch checks below, and the
                // observerType 16 handler is one such observer.
                selectedTargetResult.setValue(targetRelation);
                ResultComponentsState peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                // batchSizeValue must already hold a value. A null fails checkNotNull and surfaces
                // as the NullPointerException caught at the end of the method.
                Integer batchSize = peakMeasureVM.batchSizeValue.getValue();
                Intrinsics.checkNotNull(batchSize);
                String blankCountText = peakMeasureF.getString(R.string.FPM_repeatsBlankCount);
                Intrinsics.checkNotNullExpressionValue(blankCountText, "getString(R.string.FPM_repeatsBlankCount)");
                // The blank count comes from a string resource and must parse as an int. If it
                // does not, Integer.parseInt throws NumberFormatException, and that type is not
                // among the three caught here.
                int blankCount = Integer.parseInt(blankCountText);
                // The head check and the transmission run only when both conditions hold: the
                // batch count equals the parsed blank count, and the component list is empty. If
                // either differs, a new target index only changes the selected target result and
                // the method ends after the log line.
                if (batchSize.intValue() == blankCount) {
                    peakMeasureVM = peakMeasureF._peakMeasureVM;
                    if (peakMeasureVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                        throw null;
                    }
                    if (peakMeasureVM.getResultComponents().size() == 0) {
                        // The head-length check applies only when the comms manager reports
                        // product type 1 or -1; the second call reads the type again. For any
                        // other product type the code goes straight to transmission.
                        int deviceType = peakMeasureF.getBleService().getCommsManager().getProductType();
                        if (deviceType == 1 || peakMeasureF.getBleService().getCommsManager().getProductType() == -1) {
                            peakMeasureF.log("`activeTargetID.onChanged()`: Protronic detected.");
                            // For a target with a custom head, a length that differs from
                            // _commsVM's current head length opens the custom head dialog with the
                            // target's length. The method then returns without transmitting. The
                            // comparison is exact double inequality. Example: custom length 2.5
                            // against current 2.0 opens the dialog; 2.5 against 2.5 falls through
                            // to transmitTarget.
                            if (targetRelation.getTarget().getUsesCustomHead()) {
                                double customHeadLength = targetRelation.getTarget().getCustomHeadLength();
                                commsVM = peakMeasureF._commsVM;
                                if (commsVM == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                                    throw null;
                                }
                                if (customHeadLength != commsVM.getCurrentHeadLength()) {
                                    peakMeasureF.log("`activeTargetID.onChanged()`: Inflating `CustomHeadDF` as new length = "
                                            + targetRelation.getTarget().getCustomHeadLength() + ".");
                                    peakMeasureF.inflateCustomHeadDialog(targetRelation.getTarget().getCustomHeadLength());
                                    return;
                                }
                            } else {
                                // A target without a custom head needs the default head length. If
                                // the current length differs from the default, the dialog opens
                                // with the default length and the method returns before
                                // transmitting. Example: current 3.0 with default 2.0 opens the
                                // dialog with 2.0.
                                commsVM = peakMeasureF._commsVM;
                                if (commsVM == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                                    throw null;
                                }
                                if (commsVM.getCurrentHeadLength() != commsVM.getDefaultHeadLength()) {
                                    commsVM = peakMeasureF._commsVM;
                                    if (commsVM == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                                        throw null;
                                    }
                                    peakMeasureF.log("`activeTargetID.onChanged()`: Inflating `CustomHeadDF` as new length = "
                                            + commsVM.getDefaultHeadLength() + '.');
                                    commsVM = peakMeasureF._commsVM;
                                    if (commsVM == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                                        throw null;
                                    }
                                    peakMeasureF.inflateCustomHeadDialog(commsVM.getDefaultHeadLength());
                                    return;
                                }
                            }
                        }
                        // Reached only when no dialog was opened. Either the product type skipped
                        // the head check, or the current head length already equals the length the
                        // target needs.
                        peakMeasureF.log("`activeTargetID.onChanged()`: Calling `transmitTarget()`.");
                        TargetTransmitter.Companion companion = TargetTransmitter.Companion;
                        commsVM = peakMeasureF._commsVM;
                        if (commsVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                            throw null;
                        }
                        // Reads the target back from selectedTargetResult, set from targetRelation
                        // above. Unless an observer changed that value in between, the transmitted
                        // target is the one selected at the start of this method. A null value
                        // fails checkNotNull and lands in the NullPointerException catch.
                        TargetResultOTM selected = commsVM.getSelectedTargetResult().getValue();
                        Intrinsics.checkNotNull(selected);
                        // The target goes to the fragment's comms manager through
                        // TargetTransmitter's companion. Exceptions from this call are handled
                        // only if they are one of the three types caught below.
                        companion.transmitTarget(selected.getTarget(), peakMeasureF.getCommsManager());
                    }
                }
            } catch (NullPointerException e) {
                // Each catch only logs, so every step after the failing one is skipped. Steps
                // already done, such as publishing the selected target result, stay in effect.
                peakMeasureF.log("`activeTargetID.onChanged()`: Caught NullPointerException " + e + ".");
            } catch (UninitializedPropertyAccessException e) {
                peakMeasureF.log("`activeTargetID.onChanged()`: Caught UninitializedPropertyAccessExceptions " + e + ".");
            } catch (IndexOutOfBoundsException e) {
                peakMeasureF.log("`activeTargetID.onChanged()`: Caught IndexOutOfBoundsException " + e + ".");
            }
        }
        // Logged on every path except the two early returns after a dialog opens and any exception
        // not caught above.
        peakMeasureF.log("`activeTargetID.onChanged()`: Completed.");
    }

    /**
     * Handles a newly selected target result (observerType 16). For a non-null relation it writes
     * the target's name, magnitude text and repetition count and shows the fixture bolts, but only
     * while the batch count is at its blank value and no components exist. It then always asks
     * _renvaRelVM for readings under that target's UUID. A null relation resets the result and
     * batch state to blank and clears the target display.
     */
    private final void onSelectedTargetRelationChanged(Object t) {
        PeakMeasureF peakMeasureF = this.fragment;
        TargetResultOTM targetRelation = (TargetResultOTM) t;
        Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
        peakMeasureF.log("`selectedTargetRelation.onChanged()`: Executing.");
        try {
            if (targetRelation != null) {
                peakMeasureF.log("`selectedTargetRelation.onChanged()`: Non-null `Target Relation` received.");
                ResultComponentsState peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                // Same gate as the target-index handler. batchSizeValue must be non-null and equal
                // the blank count parsed from the string resource, and the component list must be
                // empty, before the target display is rewritten.
                Integer batchSize = peakMeasureVM.batchSizeValue.getValue();
                Intrinsics.checkNotNull(batchSize);
                String blankCountText = peakMeasureF.getString(R.string.FPM_repeatsBlankCount);
                Intrinsics.checkNotNullExpressionValue(blankCountText, "getString(R.string.FPM_repeatsBlankCount)");
                int blankCount = Integer.parseInt(blankCountText);
                if (batchSize.intValue() == blankCount) {
                    peakMeasureVM = peakMeasureF._peakMeasureVM;
                    if (peakMeasureVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                        throw null;
                    }
                    if (peakMeasureVM.getResultComponents().size() == 0) {
                        peakMeasureF.log("`selectedTargetRelation.onChanged()`: New `Target Relation` has been received.");
                        peakMeasureF.log("`selectedTargetRelation.onChanged()`: Populating `targetName` with `"
                                + targetRelation.getTarget().getName() + "`.");
                        peakMeasureVM = peakMeasureF._peakMeasureVM;
                        if (peakMeasureVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                            throw null;
                        }
                        // These writes go only to _peakMeasureVM's LiveData values; no text view
                        // in the binding is touched directly in this branch.
                        peakMeasureVM.targetName.setValue(targetRelation.getTarget().getName());
                        peakMeasureF.log("`selectedTargetRelation.onChanged()`: Populating `targetMagnitude` with a target `magnitude String` returned by `formMagnitudeString()`.");
                        peakMeasureVM = peakMeasureF._peakMeasureVM;
                        if (peakMeasureVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                            throw null;
                        }
                        // The magnitude text comes from Target.Companion.formatTargetText with the
                        // target and the fragment's context. requireContext throws
                        // IllegalStateException when the fragment is detached, and only
                        // NullPointerException is caught in this handler.
                        peakMeasureVM.targetMagnitude.setValue(Target.Companion.formatTargetText(targetRelation.getTarget(), peakMeasureF.requireContext()));
                        peakMeasureF.log("`selectedTargetRelation.onChanged()`: Populating `batchSizeTarget` with `"
                                + targetRelation.getTarget().getRepetitions() + "`.");
                        peakMeasureVM = peakMeasureF._peakMeasureVM;
                        if (peakMeasureVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                            throw null;
                        }
                        // batchSizeTarget receives the same repetition count passed to
                        // displayFixtureBolts below. Example: a target with 8 repetitions stores 8
                        // here and asks for 8 fixture bolts.
                        peakMeasureVM.batchSizeTarget.setValue(targetRelation.getTarget().getRepetitions());
                        peakMeasureF.log("`selectedTargetRelation.onChanged()`: Calling `displayFixtureBolts("
                                + targetRelation.getTarget().getRepetitions() + ")`.");
                        peakMeasureF.displayFixtureBolts(targetRelation.getTarget().getRepetitions());
                    }
                }
                peakMeasureF.log("`selectedTargetRelation.onChanged()`: Calling `getReadingRelationsWithParentID()`.");
                RenvaRelVM renvaRelVM = peakMeasureF._renvaRelVM;
                if (renvaRelVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_renvaRelVM");
                    throw null;
                }
                // Runs for every non-null relation, even when the gate above skipped the display
                // update. Selecting a target while a batch is in progress therefore still requests
                // that target's readings.
                renvaRelVM.getReadingRelationsWithParentID(targetRelation.getTarget().getTargetUUID());
            } else {
                // The reset order is: active result, selected result, current reading, batch count
                // back to the blank count, then an empty component list. Afterwards both gate
                // conditions hold, so the next non-null target passes the gate and fills the
                // display again.
                peakMeasureF.log("`selectedTargetRelation.onChanged()`: Null `Target Relation` received.");
                ResultComponentsState peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                peakMeasureVM.activeResultID.setValue(null);
                peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                peakMeasureVM.selectedResult.setValue(null);
                peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                peakMeasureVM.currentReading.setValue(null);
                peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                MutableLiveData<Integer> batchSizeValue = peakMeasureVM.batchSizeValue;
                String blankCountText = peakMeasureF.getString(R.string.FPM_repeatsBlankCount);
                Intrinsics.checkNotNullExpressionValue(blankCountText, "getString(R.string.FPM_repeatsBlankCount)");
                // parseInt throws NumberFormatException for a resource that is not an int. That
                // exception is not caught by this handler's NullPointerException catch.
                batchSizeValue.setValue(Integer.parseInt(blankCountText));
                peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                peakMeasureVM.setResultComponents(new ArrayList<>());
                peakMeasureF.log("`selectedTargetRelation.onChanged()`: Assigning `false` to `displayAdapterItems`.");
                MixedEntityAdapter jobAdapter = peakMeasureF.jobAdapter;
                if (jobAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                    throw null;
                }
                // Sets the adapter's hasItems flag to false; the results handler (observerType 17)
                // sets the same flag to true when a non-empty list arrives. clearTargetDisplay
                // runs last, after every view model value has been reset.
                jobAdapter.hasItems.setValue(Boolean.FALSE);
                peakMeasureF.clearTargetDisplay();
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught, for example from checkNotNull on a null
            // batchSizeValue. An UninitializedPropertyAccessException from an unset fragment field
            // propagates to the caller.
            peakMeasureF.log("`selectedTargetRelation.onChanged()`: `NullPointerException` caught (" + e + ").");
        }
        peakMeasureF.log("`selectedTargetRelation.onChanged()`: Completed.");
    }

    /**
     * Handles the list of readings for the selected target (observerType 17). A non-empty list
     * replaces the adapter's items, is sorted descending by the third column header, and sets
     * hasItems true. A null or empty list only sets hasItems false; setItems is not called, so the
     * adapter keeps whatever items it held before.
     */
    private final void onResultRelationsChanged(Object t) {
        PeakMeasureF peakMeasureF = this.fragment;
        List resultRelations = (List) t;
        Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
        peakMeasureF.log("`resultRelations.onChanged()`: Executing.");
        if (resultRelations != null && !resultRelations.isEmpty()) {
            peakMeasureF.log("`resultRelations.onChanged()`: Non-null `List<ResultComponentOTM>` received.");
            peakMeasureF.log("`resultRelations.onChanged()`: Populating `jobAdapter` with the retrieved results of the active `TargetResultOTM`.");
            MixedEntityAdapter jobAdapter = peakMeasureF.jobAdapter;
            if (jobAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                throw null;
            }
            // The items are set before updateSortParameters is called, so any sort that call
            // starts works on the new list rather than the previous one. Example: three readings
            // arrive, the adapter holds those three, then they are ordered by the third column.
            jobAdapter.setItems(resultRelations, 3);
            peakMeasureF.log("`resultRelations.onChanged()`: Attempting descending sort by column 3.");
            FragmentPeakMeasureBinding binding = peakMeasureF.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ColumnHeader column3 = binding.FPMCHColumn3;
            Intrinsics.checkNotNullExpressionValue(column3, "binding.FPMCHColumn3");
            // The third header is always chosen with false here, no matter which column or
            // direction was in use before the new list arrived.
            peakMeasureF.updateSortParameters(column3, false);
            peakMeasureF.log("`resultRelations.onChanged()`: Assigning `true` to `displayAdapterItems`.");
            jobAdapter = peakMeasureF.jobAdapter;
            if (jobAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                throw null;
            }
            // hasItems is set last, after the items and the sort are in place.
            jobAdapter.hasItems.setValue(Boolean.TRUE);
        } else {
            peakMeasureF.log("`resultRelations.onChanged()`: Assigning `false` to `displayAdapterItems`.");
            MixedEntityAdapter jobAdapter = peakMeasureF.jobAdapter;
            if (jobAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                throw null;
            }
            jobAdapter.hasItems.setValue(Boolean.FALSE);
        }
        peakMeasureF.log("`resultRelations.onChanged()`: Completed.");
    }

    @Override
    public final void onChanged(Object t) {
        // Dispatches on the observerType fixed at construction. Every case returns, so exactly one
        // handler runs per change. Cases 15, 16 and 17 delegate to the private handlers above; the
        // rest are written inline.
        switch (this.observerType) {
            default: {
                // The default case covers any observerType outside 0 to 19. It passes the service
                // to transmitReceivedEntity with 0 as the second argument. Cases 18 and 19 make
                // the same call with 1 and 2, so only that integer tells the three apart.
                PeakMeasureF peakMeasureF = this.fragment;
                BLEConnService service = (BLEConnService) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`bleConnService.onChanged():` Calling `transmitReceivedEntity()` to inflate an error dialog on screen.");
                peakMeasureF.transmitReceivedEntity(service, 0);
                return;
            }

            case 15:
                onActiveTargetIdChanged(t);
                return;

            case 17:
                onResultRelationsChanged(t);
                return;

            case 16:
                onSelectedTargetRelationChanged(t);
                return;

            case 5: {
                PeakMeasureF peakMeasureF = this.fragment;
                Integer target = (Integer) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`batchSizeTarget.onChanged()`: Executing.");
                peakMeasureF.log("`batchSizeTarget.onChanged()`: Extracting number of unpopulated characters in `target`.");
                // Pads the batch-size target with R.string.zeroDigit to four digits before showing
                // it. Example: a target of 12 gives 4 - 2 = 2, and two zero digits go before "12".
                // A target of 4 or more digits gets no padding.
                int length = 4 - String.valueOf(target).length();
                String str = "";
                peakMeasureF.log("`batchSizeTarget.onChanged()`: Appending a `0` in place of each blank digit of `targetText`.");
                // The loop appends the zero-digit string exactly length times: digit counts up
                // from 0 and the loop breaks once nextDigit reaches length. Example: target 7
                // gives length 3, so the zero string is appended three times before "7".
                if (length > 0) {
                    int digit = 0;
                    while (true) {
                        int nextDigit = digit + 1;
                        str = Intrinsics.stringPlus(str, peakMeasureF.getString(R.string.zeroDigit));
                        if (nextDigit == length) {
                            break;
                        }
                        digit = nextDigit;
                    }
                }
                peakMeasureF.log("`batchSizeTarget.onChanged()`: Appending `target` to `targetText`.");
                // stringPlus appends target's string form. A null target has the four-character
                // form "null", so the computed length is 0, no padding is added, and "null" is
                // what gets shown.
                String comprisedString = Intrinsics.stringPlus(str, target);
                peakMeasureF.log(Intrinsics.stringPlus("`batchSizeTarget.onChanged()`: Populating `binding.FPMTVBatchSizeTarget.text` with ", comprisedString) + '.');
                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The padded text goes straight to the binding. No LiveData is written, so this
                // handler sets off no other observer.
                binding.batchSizeTarget.setText(comprisedString);
                peakMeasureF.log("`batchSizeTarget.onChanged()`: Completed.");
                return;
            }

            case 0: {
                PeakMeasureF peakMeasureF = this.fragment;
                Boolean isSelected = (Boolean) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`getItemSelected().onChanged()`: Executing.");
                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ActionButton deleteButton = binding.deleteButton;
                // A null selection value fails this check and throws before the label changes.
                Intrinsics.checkNotNullExpressionValue(isSelected, "isSelected");
                // true labels the delete button for deleting the selected results; false labels it
                // for deleting all results. The label is chosen from two string resources each
                // time the value changes.
                deleteButton.setLabel(isSelected ? peakMeasureF.getString(R.string.FAC_deleteSelectedResTitle) : peakMeasureF.getString(R.string.FAC_deleteAllResTitle));
                peakMeasureF.log("`getItemSelected().onChanged()`: Completed.");
                return;
            }

            case 10: {
                PeakMeasureF peakMeasureF = this.fragment;
                String jobName = (String) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`jobName.onChanged()`: Executing. Populating `binding.FPMTVJobNameValue` with " + jobName + '.');
                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The name is shown as received. A null name is passed to setText, which a
                // TextView shows as empty text.
                binding.jobNameValue.setText(jobName);
                peakMeasureF.log("`jobName.onChanged()`: Completed.");
                return;
            }

            case 18: {
                PeakMeasureF peakMeasureF = this.fragment;
                BLEConnService service = (BLEConnService) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`bleConnService.onChanged():` Attempting to transmit the received `Job` to the tool.");
                    // Same call as the default case, with 1 as the second argument; the log text
                    // describes sending the received job to the tool.
                    peakMeasureF.transmitReceivedEntity(service, 1);
                return;
            }

            case 4: {
                PeakMeasureF peakMeasureF = this.fragment;
                Integer batchSize = (Integer) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log(Intrinsics.stringPlus("`batchSizeValue.onChanged()`: Executing. Populating `binding.FPMTVBatchSizeValue` with ", batchSize) + '.');
                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // String.valueOf turns a null count into the text "null"; any other count is shown
                // as its decimal digits.
                binding.batchSizeValue.setText(String.valueOf(batchSize));
                // Controls are enabled when the count is null or non-zero. Example: a count of 0
                // fades the cancel button to alpha 0.3, stops it taking clicks and focus, and
                // makes the delete button active. A count of 5 does the reverse: cancel fully
                // visible and clickable, delete inactive.
                boolean enabled = batchSize == null || batchSize.intValue() != 0;
                peakMeasureF.log("`batchSizeValue.onChanged()`: Modifying `Cancel Button` display state.");
                binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageButton cancelButton = binding.cancelButton;
                Intrinsics.checkNotNullExpressionValue(cancelButton, "binding.FPMIBCancelBTN");
                cancelButton.setAlpha(enabled ? 1.0f : 0.3f);
                cancelButton.setClickable(enabled);
                cancelButton.setFocusable(enabled);
                peakMeasureF.log("`batchSizeValue.onChanged()`: Modifying `Delete Button` display state.");
                binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The delete button's active state is always the opposite of the cancel button's
                // enabled state.
                binding.deleteButton.setActive(!enabled);
                peakMeasureF.log("`batchSizeValue.onChanged()`: Completed.");
                return;
            }

            case 13: {
                PeakMeasureF peakMeasureF = this.fragment;
                // Handles a refreshed list of job relations (observerType 13). It replaces the
                // selected job and target with the matching objects from the new data, matching by
                // UUID, so the selections point at current objects.
                List<JobTargetOTM> jobRelations = (List) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`jobRelations.onChanged()`: Executing. Retrieving `selected relations` from `CommsVM`.");
                RenvaRelState commsVM = peakMeasureF._commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                    throw null;
                }
                // Both selections are read before either is replaced. The target lookup below
                // therefore uses the UUID of the target that was selected before this change.
                JobTargetOTM selectedJob = commsVM.getSelectedJobTarget().getValue();
                commsVM = peakMeasureF._commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                    throw null;
                }
                TargetResultOTM selectedTarget = commsVM.getSelectedTargetResult().getValue();
                // Without a selected job nothing is republished, and the early return also skips
                // the final log line.
                if (selectedJob != null) {
                    peakMeasureF.log("`jobRelations.onChanged()`: Extracting UUID of the selected Job Entity.");
                    String uuid = selectedJob.getJob().getUuid();
                    peakMeasureF.log("`jobRelations.onChanged()`: Extracting reference to selected Job in `jobRelations`.");
                    // Replaces the old selected job with the entry in the new list that has the
                    // same UUID. If no entry matches, the previous object is kept and republished
                    // unchanged. A null list makes the for-each loop throw NullPointerException,
                    // which this handler does not catch.
                    for (JobTargetOTM jobTargetOTM : jobRelations) {
                        if (Intrinsics.areEqual(jobTargetOTM.getJob().getUuid(), uuid)) {
                            selectedJob = jobTargetOTM;
                            break;
                        }
                    }
                    // With no selected target, only the job selection is republished.
                    if (selectedTarget == null) {
                        peakMeasureF.log("`jobRelations.onChanged()`: No selected Target Entity. Returning.");
                        commsVM = peakMeasureF._commsVM;
                        if (commsVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                            throw null;
                        }
                        commsVM.getSelectedJobTarget().setValue(selectedJob);
                    } else {
                        peakMeasureF.log("`jobRelations.onChanged()`: Extracting UUID of the selected Target Entity.");
                        String targetUUID = selectedTarget.getTarget().getTargetUUID();
                        peakMeasureF.log("`jobRelations.onChanged()`: Extracting reference to selected Target in `jobRelations`.");
                        // Searches the targets of the job found above for the old target's UUID.
                        // If there is no match, the previous target object stays selected.
                        Iterator<TargetResultOTM> it = selectedJob.getTargets().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            TargetResultOTM next = it.next();
                            if (Intrinsics.areEqual(next.getTarget().getTargetUUID(), targetUUID)) {
                                selectedTarget = next;
                                break;
                            }
                        }
                        peakMeasureF.log("`jobRelations.onChanged()`: Populating `CommsVM.selectedTargetRelation` with `selectedTargetRelation`.");
                        commsVM = peakMeasureF._commsVM;
                        if (commsVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                            throw null;
                        }
                        // The job is published before the target. Observers of the selected job
                        // therefore run while the target LiveData still holds the earlier object,
                        // and the target's observers run after.
                        commsVM.getSelectedJobTarget().setValue(selectedJob);
                        commsVM.getSelectedTargetResult().setValue(selectedTarget);
                    }
                } else {
                    peakMeasureF.log("`jobRelations.onChanged()`: No selected Job Entity. Returning.");
                    return;
                }
                peakMeasureF.log("`jobRelations.onChanged()`: Completed.");
                return;
            }

            case 1: {
                PeakMeasureF peakMeasureF = this.fragment;
                JobTargetOTM jobRelation = (JobTargetOTM) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`selectedJobRelation.onChanged()`: Executing.");
                // A null job relation leaves the job name and the select button as they were.
                if (jobRelation != null) {
                    peakMeasureF.log("`selectedJobRelation.onChanged()`: Non-null `Job Relation` received.");
                    ResultComponentsState resultComponentsState = peakMeasureF._peakMeasureVM;
                    if (resultComponentsState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                        throw null;
                    }
                    // Only the view model's jobName is written here; no text view is set in this
                    // case.
                    resultComponentsState.jobName.setValue(jobRelation.getJob().getName());
                    // A linked job deactivates the select button and an unlinked job activates it.
                    // The button changes only when a non-null relation arrives.
                    if (jobRelation.getJob().isLinked()) {
                        peakMeasureF.log("`selectedJobRelation.onChanged()`: Received Job is `Linked`. Hiding the `Select` Button.");
                        FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.selectButton.setActive(false);
                    } else {
                        peakMeasureF.log("`selectedJobRelation.onChanged()`: Received Job is `Unlinked`. Displaying the `Select` Button.");
                        FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.selectButton.setActive(true);
                    }
                }
                peakMeasureF.log("`selectedJobRelation.onChanged()`: Completed.");
                return;
            }

            case 9: {
                PeakMeasureF peakMeasureF = this.fragment;
                Boolean displayItems = (Boolean) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`displayAdapterItems.onChanged()`: Executing.");
                // Unboxing a null value throws NullPointerException, which this handler does not
                // catch.
                if (!displayItems) {
                    peakMeasureF.log("`displayAdapterItems.onChanged()`: No items in `jobAdapter`; displaying `binding.FPMTVNoEntities`.");
                    FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // With no items, the list gives up its layout space to the empty-state text.
                    binding.noEntities.setVisibility(View.VISIBLE);
                    binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.entitiesList.setVisibility(View.GONE);
                } else {
                    peakMeasureF.log("`displayAdapterItems.onChanged()`: Items found in `jobAdapter`; hiding `binding.FPMTVNoEntities`.");
                    FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The empty-state text keeps its space but can no longer be clicked or focused
                    // while the list is visible.
                    binding.noEntities.setVisibility(View.INVISIBLE);
                    binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Clickable and focusable are turned off only on this path. The no-items path
                    // never sets them, so it does not restore them either.
                    binding.noEntities.setClickable(false);
                    binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.noEntities.setFocusable(false);
                    binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.entitiesList.setVisibility(View.VISIBLE);
                }
                peakMeasureF.log("`displayAdapterItems.onChanged()`: Completed.");
                return;
            }

            case 2: {
                PeakMeasureF peakMeasureF = this.fragment;
                BLEConnService service = (BLEConnService) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`bleConnService.onChanged():` Executing.");
                RenvaRelState commsVM = peakMeasureF._commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                    throw null;
                }
                // isCommsManagerCreated must already hold a value; a null fails the check and
                // throws. The early return needs all three of these: isCommsManagerCreated true, a
                // service, and a comms manager on that service.
                Boolean managerCreated = commsVM.isCommsManagerCreated().getValue();
                Intrinsics.checkNotNull(managerCreated);
                // This check unboxes a value that checkNotNull has already confirmed is non-null.
                if (managerCreated && service != null) {
                    peakMeasureF.log("`bleConnService.onChanged():` `BLEConnService` previously instantiated.");
                    if (service.getCommsManager() != null) {
                        peakMeasureF.log("`bleConnService.onChanged():` Calling `extractArguments()`, before returning.");
                        // On this path the observer is not re-attached and isCommsManagerCreated
                        // is not reset.
                        peakMeasureF.extractArguments();
                        return;
                    }
                }
                // Reached when the manager flag is false, the service is null, or the service has
                // no comms manager yet. The ScreenUpdateObserver attached below is given the same
                // service value, which may be null.
                peakMeasureF.log("`bleConnService.onChanged():` Awaiting `ProtronicCM` instantiation.");
                peakMeasureF.log("`bleConnService.onChanged():` Re-initializing `CommsVM.isCommsManagerCreated`.");
                commsVM = peakMeasureF._commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                    throw null;
                }
                // isCommsManagerCreated is reset to false before the observer is attached. The new
                // observer is then first handed false rather than a stale true. LiveData delivers
                // the current value to an observer as soon as it becomes active.
                commsVM.isCommsManagerCreated().setValue(Boolean.FALSE);
                peakMeasureF.log("`bleConnService.onChanged():` Binding observer to `CommsVM.isCommsManagerCreated`.");
                commsVM = peakMeasureF._commsVM;
                if (commsVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                    throw null;
                }
                // Each pass through this path adds another ScreenUpdateObserver to
                // isCommsManagerCreated, bound to the view lifecycle owner. Earlier ones stay
                // registered until that owner is destroyed.
                commsVM.isCommsManagerCreated().observe(peakMeasureF.getViewLifecycleOwner(), new ScreenUpdateObserver(peakMeasureF, service));
                peakMeasureF.log("`bleConnService.onChanged():` Completed.");
                return;
            }

            case 11: {
                PeakMeasureF peakMeasureF = this.fragment;
                String targetName = (String) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`targetName.onChanged()`: Executing. Populating `binding.FPMTVTargetNameValue` with " + targetName + '.');
                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The target name is shown as received; a null name displays as empty text.
                binding.targetNameValue.setText(targetName);
                peakMeasureF.log("`targetName.onChanged()`: Completed.");
                return;
            }

            case 12: {
                PeakMeasureF peakMeasureF = this.fragment;
                String targetMagnitude = (String) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`targetMagnitude.onChanged()`: Executing. Populating `binding.FPMTVTargetMagnitudeValue` with " + targetMagnitude + '.');
                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The magnitude string is shown as received. The target-selection handler builds
                // it with formatTargetText, but this case does no formatting of its own.
                binding.targetMagnitudeValue.setText(targetMagnitude);
                peakMeasureF.log("`targetMagnitude.onChanged()`: Completed.");
                return;
            }

            case 6:
                // Delegates to the Observer returned by the fragment's getCommandPayload(). The
                // cast to List<String> is unchecked, so a wrong element type only fails where the
                // elements are used.
                this.fragment.getCommandPayload().onChanged((List<String>) t);
                return;

            case 14: {
                PeakMeasureF peakMeasureF = this.fragment;
                Integer index = (Integer) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`activeJobID.onChanged()`: Executing.");
                // Starts as an empty list so the variable is assigned even if the lookup below
                // throws. It is not read after the try block.
                List<TargetResultOTM> targets = new ArrayList<>();
                try {
                    peakMeasureF.log(Intrinsics.stringPlus("`activeJobID.onChanged()`: Attempting Job extraction at index ", index) + '.');
                    RenvaRelState commsVM = peakMeasureF._commsVM;
                    if (commsVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                        throw null;
                    }
                    List<JobTargetOTM> jobTargets = commsVM.getJobTargets();
                    Intrinsics.checkNotNullExpressionValue(index, "i");
                    // An index past the end of getJobTargets throws IndexOutOfBoundsException,
                    // which is caught below. A null element at the index throws
                    // UninitializedPropertyAccessException, which is also caught.
                    JobTargetOTM jobRelation = jobTargets.get(index.intValue());
                    if (jobRelation == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("jobRelation");
                        throw null;
                    }
                    // Casts the job's targets to a mutable list, sorts it with the adapter's
                    // targetByIndex comparator, and stores the result back on the relation with
                    // setTargets.
                    targets = TypeIntrinsics.asMutableList(jobRelation.getTargets());
                    // Both branches sort with the same comparator: API 24 and above call Kotlin's
                    // sortWith, and lower levels call Collections.sort.
                    if (Build.VERSION.SDK_INT >= 24) {
                        peakMeasureF.log("`assessArguments():` API Level 24+. Calling `List.sortWith(Comparator)`.");
                        MixedEntityAdapter jobAdapter = peakMeasureF.jobAdapter;
                        if (jobAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                            throw null;
                        }
                        CollectionsKt.sortWith(targets, jobAdapter.targetByIndex);
                    } else {
                        peakMeasureF.log("`assessArguments():` API Level 23-. Calling `Collections.sort(List, Comparator)`.");
                        MixedEntityAdapter jobAdapter = peakMeasureF.jobAdapter;
                        if (jobAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                            throw null;
                        }
                        Collections.sort(targets, jobAdapter.targetByIndex);
                    }
                    // The sorted list goes onto the relation before the relation is published.
                    // Observers of the selected job and the later setTargetResults both see the
                    // sorted order, so target indices handled by observerType 15 refer to
                    // positions in that order.
                    jobRelation.setTargets(targets);
                    peakMeasureF.log("`activeJobID.onChanged()`: Populating `CommsVM.selectedJobRelation` with the retrieved `jobRelation` object.");
                    commsVM = peakMeasureF._commsVM;
                    if (commsVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                        throw null;
                    }
                    commsVM.getSelectedJobTarget().setValue(jobRelation);
                    peakMeasureF.log("`activeJobID.onChanged()`: Populating `_commsVM.transmittedTargets` with the retrieved `jobRelation.targets` object.");
                    commsVM = peakMeasureF._commsVM;
                    if (commsVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_commsVM");
                        throw null;
                    }
                    commsVM.setTargetResults(TypeIntrinsics.asMutableList(jobRelation.getTargets()));
                } catch (NullPointerException e) {
                    // Each catch only logs. A failure leaves the later steps undone; an
                    // out-of-range index, for example, publishes nothing and keeps the previous
                    // job selection and target results.
                    peakMeasureF.log("`activeJobID.onChanged()`: Caught NullPointerException " + e + '.');
                } catch (UninitializedPropertyAccessException e) {
                    peakMeasureF.log("`activeJobID.onChanged()`: Caught UninitializedPropertyAccessExceptions " + e + '.');
                } catch (IndexOutOfBoundsException e) {
                    peakMeasureF.log("`activeJobID.onChanged()`: Caught IndexOutOfBoundsException " + e + '.');
                }
                peakMeasureF.log("`activeJobID.onChanged()`: Completed.");
                return;
            }

            case 19: {
                PeakMeasureF peakMeasureF = this.fragment;
                BLEConnService service = (BLEConnService) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`bleConnService.onChanged():` Attempting to transmit the received `Target` to the tool.");
                    // Same call as the default case, with 2 as the second argument; the log text
                    // describes sending the received target to the tool.
                    peakMeasureF.transmitReceivedEntity(service, 2);
                return;
            }

            case 3: {
                PeakMeasureF peakMeasureF = this.fragment;
                Integer resultIndex = (Integer) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`activeResultID.onChanged()`: Executing.");
                // A null index does nothing beyond the log lines.
                if (resultIndex != null) {
                    // Index 0 first redraws the fixture bolts using the current component count,
                    // then opens the retry dialog. Any other index goes straight to the dialog.
                    // Example: with four components and index 0, displayFixtureBolts(4) runs
                    // before the dialog opens.
                    if (resultIndex.intValue() == 0) {
                        peakMeasureF.log("`activeResultID.onChanged()`: Re-attempting first recorded `Result`.");
                        ResultComponentsState peakMeasureVM = peakMeasureF._peakMeasureVM;
                        if (peakMeasureVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                            throw null;
                        }
                        peakMeasureF.log("`activeResultID.onChanged()`: Calling `displayFixtureBolts(" + peakMeasureVM.getResultComponents().size() + ").");
                        peakMeasureVM = peakMeasureF._peakMeasureVM;
                        if (peakMeasureVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                            throw null;
                        }
                        peakMeasureF.displayFixtureBolts(peakMeasureVM.getResultComponents().size());
                    }
                    peakMeasureF.log("`activeResultID.onChanged()`: Extracting `cycleCount` of the indexed `Result`.");
                    ResultComponentsState peakMeasureVM = peakMeasureF._peakMeasureVM;
                    if (peakMeasureVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                        throw null;
                    }
                    // The index must fall inside getResultComponents. An out-of-range value throws
                    // IndexOutOfBoundsException, which this handler does not catch.
                    int cycleCount = peakMeasureVM.getResultComponents().get(resultIndex.intValue()).getResult().getCycleCount();
                    peakMeasureF.log(Intrinsics.stringPlus("`activeResultID.onChanged()`: Calling `inflateRetryCycleDialog(", Integer.valueOf(cycleCount)) + ")`.");
                    // The chosen result's cycle count goes to inflateRetryCycleDialog together
                    // with true.
                    peakMeasureF.inflateRetryCycleDialog(cycleCount, true);
                }
                peakMeasureF.log("`activeResultID.onChanged()`: Completed.");
                return;
            }

            case 7: {
                PeakMeasureF peakMeasureF = this.fragment;
                Integer columnId = (Integer) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                ResultComponentsState peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                // sortAscending must already hold a value. It is read here only for the log line
                // and read again below for the sort itself.
                Boolean ascendingValue = peakMeasureVM.sortAscending.getValue();
                Intrinsics.checkNotNull(ascendingValue);
                peakMeasureF.log("`sortColumnID.onChanged()`: Executing. Calling `sortEntities(" + ascendingValue.booleanValue() + ", " + columnId + ")`.");
                peakMeasureVM = peakMeasureF._peakMeasureVM;
                if (peakMeasureVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                    throw null;
                }
                Boolean sortValue = peakMeasureVM.sortAscending.getValue();
                Intrinsics.checkNotNull(sortValue);
                boolean booleanValue = sortValue.booleanValue();
                Intrinsics.checkNotNullExpressionValue(columnId, "id");
                int id = columnId.intValue();
                peakMeasureF.log("`sortEntities()`: Executing.");
                peakMeasureF.log("`sortEntities()`: Extracting displayed `Results` in `JobAdapter`.");
                MixedEntityAdapter jobAdapter = peakMeasureF.jobAdapter;
                if (jobAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                    throw null;
                }
                List items = jobAdapter.items;
                Intrinsics.checkNotNull(items);
                // The adapter's items are copied into a new ArrayList, and sortedWith returns yet
                // another list. The adapter's own list is not reordered in place; setItems
                // replaces it instead. A null items list fails checkNotNull first.
                ArrayList displayedResults = new ArrayList(items);
                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Stays null when the column ID matches no header, which skips the sort.
                Comparator comparator = null;
                // The column ID is compared with the IDs of the four header views to pick a
                // comparator pair. A true ascending flag picks the plain comparator and false
                // picks the Desc one. Example: the ID of FPMCHColumn2 with sortAscending false
                // selects resultByGaugeDesc.
                if (id == binding.FPMCHColumn1.getId()) {
                    peakMeasureF.log("`sortEntities()`: Forming 'Success Status' Comparator.");
                    jobAdapter = peakMeasureF.jobAdapter;
                    if (jobAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                        throw null;
                    }
                    comparator = booleanValue ? jobAdapter.resultByState : jobAdapter.resultByStateDesc;
                } else {
                    binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (id == binding.FPMCHColumn2.getId()) {
                        peakMeasureF.log("`sortEntities()`: Forming `Torque Magnitude' Comparator.");
                        jobAdapter = peakMeasureF.jobAdapter;
                        if (jobAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                            throw null;
                        }
                        comparator = booleanValue ? jobAdapter.resultByGauge : jobAdapter.resultByGaugeDesc;
                    } else {
                        binding = peakMeasureF.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (id == binding.FPMCHColumn3.getId()) {
                            peakMeasureF.log("`sortEntities()`: Forming 'Time/Date' Comparator.");
                            jobAdapter = peakMeasureF.jobAdapter;
                            if (jobAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                                throw null;
                            }
                            comparator = booleanValue ? jobAdapter.resultByTime : jobAdapter.resultByTimeDesc;
                        } else {
                            binding = peakMeasureF.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (id == binding.FPMCHColumn4.getId()) {
                                peakMeasureF.log("`sortEntities():` Forming 'Cycle Index' Comparator.");
                                jobAdapter = peakMeasureF.jobAdapter;
                                if (jobAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                                    throw null;
                                }
                                comparator = booleanValue ? jobAdapter.resultByCycle : jobAdapter.resultByCycleDesc;
                            } else {
                                peakMeasureF.log("`sortEntities()`: Unknown branch condition. Returning due to unknown `sort` column ID.");
                            }
                        }
                    }
                }
                // With no matching column, the sort, the selection clearing and setItems are all
                // skipped, but the arrow loop below still runs.
                if (comparator != null) {
                    peakMeasureF.log("`sortEntities()`: Sorting `Result` Entities.");
                    List sortedWith = CollectionsKt.sortedWith(displayedResults, comparator);
                    peakMeasureF.log("`sortEntities()`: Clearing `JobAdapter` selection state.");
                    jobAdapter = peakMeasureF.jobAdapter;
                    if (jobAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                        throw null;
                    }
                    // The selection is cleared before the reordered list is handed to the adapter.
                    jobAdapter.clearSelection();
                    peakMeasureF.log("`sortEntities()`: Populating `JobAdapter` with the newly-sorted `List`.");
                    jobAdapter = peakMeasureF.jobAdapter;
                    if (jobAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("jobAdapter");
                        throw null;
                    }
                            // setItems receives the sorted copy with the same second argument, 3,
                            // that the results handler passes.
                            jobAdapter.setItems(sortedWith, 3);
                    peakMeasureF.log("`sortEntities()`: Completed.");
                }
                peakMeasureF.log("`sortColumnID.onChanged()`: Updating states of each `sort arrow`.");
                // Each header's position comes from indexOf, which returns the first equal
                // element, so with distinct headers it matches the loop position. The header whose
                // ID equals columnId shows its arrow at full alpha. Every other header's arrow is
                // set to alpha 0.
                Iterator<ColumnHeader> headers = peakMeasureF.columnHeaders.iterator();
                while (headers.hasNext()) {
                    ColumnHeader header = headers.next();
                    int indexOf = peakMeasureF.columnHeaders.indexOf(header);
                    if (columnId.intValue() == peakMeasureF.columnHeaders.get(indexOf).getId()) {
                        peakMeasureF.log("`sortColumnID.onChanged():` Displaying sort arrow " + indexOf + '.');
                        header.setArrowAlpha(1.0f);
                        peakMeasureVM = peakMeasureF._peakMeasureVM;
                        if (peakMeasureVM == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_peakMeasureVM");
                            throw null;
                        }
                        // sortAscending is read a third time here and must still be non-null. true
                        // shows the up-arrow drawable and false the down-arrow drawable.
                        Boolean arrowUp = peakMeasureVM.sortAscending.getValue();
                        Intrinsics.checkNotNull(arrowUp);
                        if (arrowUp) {
                            StringBuilder sb = new StringBuilder("`sortColumnID.onChanged():` Applying `up arrow` image to sort arrow ");
                            sb.append(indexOf);
                            sb.append('.');
                            peakMeasureF.log(sb.toString());
                            header.setArrowIcon(AppCompatResources.getDrawable(peakMeasureF.requireContext(), R.drawable.ic_arrow_drop_up_white_24dp));
                        } else {
                            StringBuilder sb = new StringBuilder("`sortColumnID.onChanged():` Applying `down arrow` image to sort arrow ");
                            sb.append(indexOf);
                            sb.append('.');
                            peakMeasureF.log(sb.toString());
                            header.setArrowIcon(AppCompatResources.getDrawable(peakMeasureF.requireContext(), R.drawable.ic_arrow_drop_down_white_24dp));
                        }
                    } else {
                        peakMeasureF.log("`sortColumnID.onChanged():` Hiding sort arrow " + indexOf + '.');
                        header.setArrowAlpha(0.0f);
                    }
                }
                peakMeasureF.log("`sortColumnID.onChanged()`: Completed.");
                return;
            }

            case 8: {
                PeakMeasureF peakMeasureF = this.fragment;
                List<Integer> boltStates = (List) t;
                Intrinsics.checkNotNullParameter(peakMeasureF, "this$0");
                peakMeasureF.log("`flangeGraphicBolts.observe()`: Executing.");
                try {
                    // Walks the states from index 0 to lastIndex. An empty list skips the loop
                    // entirely but still invalidates the graphic. A null list throws
                    // NullPointerException on size(), which is not caught here.
                    int lastIndex = boltStates.size() - 1;
                    if (lastIndex >= 0) {
                        int boltIndex = 0;
                        while (true) {
                            int nextIndex = boltIndex + 1;
                            int stateID = boltStates.get(boltIndex).intValue();
                            // For states -1, 0 and 1, the bolt image's activated flag and the
                            // displayed flag are set directly: -1 gives not activated with flag 0,
                            // 0 gives not activated with flag 1, and 1 gives activated with flag
                            // 1. States 2 and 3 go to setBoltFailure and setBoltSuccess. Any other
                            // value leaves that bolt unchanged.
                            if (stateID == -1) {
                                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The bolt array must be at least as long as the state list. A
                                // shorter array throws ArrayIndexOutOfBoundsException, a subclass
                                // of IndexOutOfBoundsException, which the catch below logs. A null
                                // entry fails checkNotNull, which is not caught.
                                ImageView bolt = binding.flangeGraphic.getBolts()[boltIndex];
                                Intrinsics.checkNotNull(bolt);
                                bolt.setActivated(false);
                                binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                binding.flangeGraphic.getBoltDisplayedFlags()[boltIndex] = 0;
                            } else if (stateID == 0) {
                                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ImageView bolt = binding.flangeGraphic.getBolts()[boltIndex];
                                Intrinsics.checkNotNull(bolt);
                                bolt.setActivated(false);
                                binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                binding.flangeGraphic.getBoltDisplayedFlags()[boltIndex] = 1;
                            } else if (stateID == 1) {
                                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ImageView bolt = binding.flangeGraphic.getBolts()[boltIndex];
                                Intrinsics.checkNotNull(bolt);
                                bolt.setActivated(true);
                                binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                binding.flangeGraphic.getBoltDisplayedFlags()[boltIndex] = 1;
                            } else if (stateID == 2) {
                                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                binding.flangeGraphic.setBoltFailure(boltIndex);
                            } else if (stateID == 3) {
                                FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                binding.flangeGraphic.setBoltSuccess(boltIndex);
                            }
                            // The loop ends after handling lastIndex. Example: three states handle
                            // bolts 0, 1 and 2, then stop when nextIndex becomes 3.
                            if (nextIndex > lastIndex) {
                                break;
                            } else {
                                boltIndex = nextIndex;
                            }
                        }
                    }
                    peakMeasureF.log("`flangeGraphicBolts.observe()`: Invalidating `FlangeGraphic`, redrawing it on screen.");
                    FragmentPeakMeasureBinding binding = peakMeasureF.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // invalidate runs once, after all bolts are updated, so the graphic is redrawn
                    // once for the whole list. An index failure skips this call, leaving the
                    // earlier changes undrawn until something else triggers a redraw.
                    binding.flangeGraphic.invalidate();
                } catch (IndexOutOfBoundsException e) {
                    peakMeasureF.log("`flangeGraphicBolts.observe()`: IndexOutOfBoundsException: " + e + '.');
                }
                peakMeasureF.log("`flangeGraphicBolts.observe()`: Completed.");
                return;
            }
        }
    }
}
