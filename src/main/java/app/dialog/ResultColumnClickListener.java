/*
 * Routes clicks from a ReviewResultDialog to one of three actions chosen by a kind fixed at
 * construction. Kinds 0 to 3 hand the matching column header from the owner's view binding to
 * updateSortParameters, and kind 4 sends RESULT_CANCELED with no data. Any other kind collects the
 * rows selected in the owner's result adapter and sends them. The sorting and Retry branches read
 * the owner's binding or resultAdapter at click time rather than capturing them, and each throws
 * if that property is still null.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.ui.listeners.ResultComponentAdapter;
import com.lordatec.torqapp.views.ColumnHeader;
import com.lordatec.torqapp.databinding.DfResultSelectorBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/** [View.OnClickListener] of a [ReviewResultDialog], either requesting the `Result` dataset be sorted by one of its four columns, or
 * sending the dialog's result via the `Cancel` and `Retry` buttons.
 *
 * @param [owner] The [ReviewResultDialog] from which the listener was spawned.
 * @param [kind] `0` to `3` for the column headers, `4` for `Cancel`, any other value for `Retry`.
 */
public final class ResultColumnClickListener implements View.OnClickListener{
    /**
     * Final, so a listener's action is fixed for its lifetime; values 0 to 3 map to column1 to
     * column4 in order, and 4 maps to Cancel.
     */
    public final int kind;
    public final ReviewResultDialog owner;

    public ResultColumnClickListener(final ReviewResultDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            // Each column branch follows the same steps and differs only in which binding field it
            // passes: kind 0 uses column1, and kind 3 uses column4.
            case 0: { ReviewResultDialog owner = this.owner;
                        Intrinsics.checkNotNullParameter(owner, "this$0");
                        owner.log("`column1ClickListener.onClick():` Executing. Sorting by column 1.");
                        DfResultSelectorBinding binding = owner.binding;      //  Get the binding for
                        // A click arriving while binding is null fails with
                        // UninitializedPropertyAccessException naming the property, not with a
                        // plain NullPointerException.
                        if (binding == null) {                                            //  the view.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ColumnHeader column = binding.column1;//  Get the first column.
                        Intrinsics.checkNotNullExpressionValue(column, "binding.FRSCHColumn1");          //  Update the sort
                        // What changes in the sort is decided inside updateSortParameters; this
                        // listener only identifies which header was clicked.
                        owner.updateSortParameters(column);                    //  parameters.
                        owner.log("`column1ClickListener.onClick():` Completed.");
                        return; }
            case 1: { ReviewResultDialog owner = this.owner;
                        Intrinsics.checkNotNullParameter(owner, "this$0");
                        owner.log("`column2ClickListener.onClick():` Executing. Sorting by column 2.");
                        DfResultSelectorBinding binding = owner.binding;      //  Get the binding for
                        if (binding == null) {                                            //  the view.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ColumnHeader column = binding.column2;//  Get the second column.
                        Intrinsics.checkNotNullExpressionValue(column, "binding.FRSCHColumn2");          //  Update the sort
                        owner.updateSortParameters(column);                    //  parameters.
                        owner.log("`column2ClickListener.onClick():` Completed.");
                        return; }
            case 2: { ReviewResultDialog owner = this.owner;
                        Intrinsics.checkNotNullParameter(owner, "this$0");
                        owner.log("`column3ClickListener.onClick():` Executing. Sorting by column 3.");
                        DfResultSelectorBinding binding = owner.binding;      //  Get the binding for
                        if (binding == null) {                                            //  the view.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ColumnHeader column = binding.column3;//  Get the third column.
                        Intrinsics.checkNotNullExpressionValue(column, "binding.FRSCHColumn3");          //  Update the sort
                        owner.updateSortParameters(column);                    //  parameters.
                        owner.log("`column3ClickListener.onClick():` Completed.");
                        return; }
            case 3: { ReviewResultDialog owner = this.owner;
                        Intrinsics.checkNotNullParameter(owner, "this$0");
                        owner.log("`column4ClickListener.onClick():` Executing. Sorting by column 4.");
                        DfResultSelectorBinding binding = owner.binding;      //  Get the binding for
                        if (binding == null) {                                            //  the view.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ColumnHeader column = binding.column4;//  Get the fourth column.
                        Intrinsics.checkNotNullExpressionValue(column, "binding.FRSCHColumn4");          //  Update the sort
                        owner.updateSortParameters(column);                    //  parameters.
                        owner.log("`column4ClickListener.onClick():` Completed.");
                        return; }
            // Cancel sends RESULT_CANCELED with a null payload, the same call the dialog's Back
            // key makes through DialogKeyListener kind 15, and that Retry makes when nothing is
            // selected.
            case 4: { ReviewResultDialog owner = this.owner;
                        Intrinsics.checkNotNullParameter(owner, "this$0");
                        owner.log("`cancelClickListener.onClick():` Executing. Calling "
                                +"`sendResult(CANCELED)`.");
                        owner.sendResult(Activity.RESULT_CANCELED, null);            //  Send a `CANCELED` result.
                        owner.log("`cancelClickListener.onClick():` Completed.");
                        return; }
            // Retry performs the selection extraction in place: selected rows go back with
            // RESULT_OK, and otherwise the dialog is cancelled exactly as with the Cancel button.
            default: { ReviewResultDialog owner = this.owner;
                        Intrinsics.checkNotNullParameter(owner, "this$0");
                        owner.log("`retryClickListener.onClick():` Executing. Calling "
                                +"`extractSelectedReadings()`.");
                        owner.log("`extractSelectedReadings():` Executing.");
                        ResultComponentAdapter adapter = owner.resultAdapter; //  Get the adapter.
                        // resultAdapter gets the same null guard as binding, and the guard is
                        // repeated at each read below because the property is read afresh every
                        // time.
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resultAdapter");
                            throw null;
                        }
                        // selectionMode is a LiveData whose current value must be set: a null
                        // value throws at the checkNotNull below, and a non-Boolean one throws at
                        // the cast.
                        Object obj = adapter.selectionMode.getValue(); //  Get the value of its
                        Intrinsics.checkNotNull(obj);                                //  `selectionMode`
                        // Only the mode flag is tested here; if it is true while selectedPositions
                        // is empty, the loop adds nothing and RESULT_OK is sent with an empty
                        // list.
                        if (((Boolean) obj).booleanValue()) {                             //  `LiveData`.
                            owner.log("`extractSelectedReadings():` 1+ item(s) selected "+
                                            "in `resultAdapter`.");
                            ArrayList selectedResults = new ArrayList<>();
                            owner.log("`extractSelectedReadings():` Populating "+
                                    "`selectedResults` from the list of selected `Result` "+
                                    "Entities in `resultAdapter`.");
                            ResultComponentAdapter adapter2 = owner.resultAdapter;
                            if (adapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resultAdapter");
                                throw null;
                            } // Populate the list of selected Database Entities.
                            // Each selected position indexes into the adapter's results in the
                            // order selectedPositions iterates; for positions 2 then 0, the list
                            // becomes results[2], results[0]. A position outside results makes get
                            // fail.
                            for (Number position : adapter2.selectedPositions) {
                                int index = position.intValue();
                                // resultAdapter is re-read and re-checked on every pass instead of
                                // reusing adapter2.
                                ResultComponentAdapter adapter3 = owner.resultAdapter;
                                if (adapter3 == null) { Intrinsics.throwUninitializedPropertyAccessException("resultAdapter"); throw null; }
                                selectedResults.add(adapter3.results
                                        .get(index));                                                                            // Add them to the dataset list.
                            }
                            owner.log("`extractSelectedReadings():` Calling `sendResult(OK)`.");
                            // The list is handed to sendResult as built, so its order matches the
                            // iteration over selectedPositions.
                            owner.sendResult(Activity.RESULT_OK, selectedResults); //      Send the selected `Result` items.
                        } else {
                            owner.log("`extractSelectedReadings():` 0 items selected "+
                                    "in `resultAdapter`.");
                            owner.log("`extractSelectedReadings():` Calling "+
                                    "`sendResult(CANCELED)`.");
                            // Nothing selected is treated as a cancel, giving the receiver the
                            // same RESULT_CANCELED and null as the Cancel button.
                            owner.sendResult(Activity.RESULT_CANCELED, null); //      No items are selected.
                        }
                        owner.log("`extractSelectedReadings():` Completed.");
                        owner.log("`retryClickListener.onClick():` Completed.");
                        return; }
        }
    }
}
