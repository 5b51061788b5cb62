/*
 * Routes LiveData updates for a job, target and result browser to one of eleven code paths, chosen
 * by the branch value fixed at construction: 0 to 9 each select one path, and every other value
 * selects the default path. Path 0 takes the comms manager from a BLE service or waits for one.
 * Path 1 parses tool replies into the comms view model, with separate field layouts for each
 * product type. Path 2 switches between the empty-list text and the table, and paths 3 to 9 hand
 * the payload to private handlers for double-taps, selection, reloaded relations, entity type,
 * sort column, selected job and selected target. The default path applies a breadcrumb lookup. No
 * state is kept here apart from the two final fields, so all effects go through the fragment, its
 * adapter, its two view models and the LiveData they hold.
 */
package app.renvarel;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lordatec.torqapp.R;
import com.lordatec.torqapp.comms.BLEConnService;
import com.lordatec.torqapp.entity.Target;
import com.lordatec.torqapp.relationships.JobTargetOTM;
import com.lordatec.torqapp.relationships.ResultComponentOTM;
import com.lordatec.torqapp.relationships.TargetResultOTM;
import com.lordatec.torqapp.ui.activity.LandingPageA;
import com.lordatec.torqapp.ui.fragment.RenvaRelF;
import com.lordatec.torqapp.views.ActionButton;
import com.lordatec.torqapp.views.ColumnHeader;
import app.conversion.WatchdogController;
import app.dialog.ScreenUpdateObserver;
import app.dialog.ViewResultDialogFragment;
import app.tool.EmuProtronicCM;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

/// Holds the `Observer<T>` logic for the [LiveData] instances observed by [RenvaRelF]. The
/// [branch] passed in on construction selects which callback [onChanged] runs.
///
/// @property [browser] The parent [RenvaRelF].
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RenvaRelObserver implements Observer<Object>
{
    /// The [RenvaRelF] instance holding this [RenvaRelObserver].
    public final RenvaRelF browser;

    /// The branch of execution [onChanged] is to run.
    public final int branch;

    /* Constructors */

    /// Initializes a [RenvaRelObserver] instance.
    ///
    /// @param [renvaRel] The [RenvaRelF] containing this [RenvaRelObserver] delegate.
    /// @param [branchId] This property determines the logic path executed in this [onChanged] callback.
    public RenvaRelObserver(RenvaRelF renvaRel, int branchId)
    {
        // The value is stored unchecked. Any number outside 0 to 9 selects the default case, which
        // casts the payload to a list of JobTargetOTM, so the branch must match the type the
        // observed LiveData carries.
        this.branch = branchId;
        // Every path reads and writes through this reference, including its view models, adapter,
        // binding and action buttons, so it must be non-null before the first onChanged call.
        this.browser = renvaRel;
    }

    /* Functions */

    /// The `Observer` callback. Runs the logic selected by [branch].
    ///
    /// @param [data] The payload supplied by the [LiveData] instance to which this
    /// [RenvaRelObserver] has been attached.
    @Override
    public void onChanged(Object data)
    {
        // Each case casts data to its own expected type. A payload of another type throws
        // ClassCastException from that cast before any state is touched.
        switch (this.branch)
        {
            // Path 0 runs when the BLE service value changes and either stores a ready manager and
            // interrogates the tool, or clears the manager and registers a wait.
            case 0:
            {
                // A null service stays null after the cast, which is why it is checked below
                // before its manager is read.
                BLEConnService service = (BLEConnService) data;

                this.browser.logMessage("`bleConnService.onChanged():` Executing.");

                // Both the view model's current manager and the service must be non-null before
                // the service's manager is even tried. When the view model holds no manager yet,
                // control goes straight to the waiting path below, even if the service already has
                // a manager.
                if (this.browser.getCommsVM().getCommsManager() != null && service != null)
                {
                    this.browser.logMessage(
                        "`bleConnService.onChanged():` Attempting to extract pre-extant `ProtronicCM` instance."
                    );

                    // A connected service with no CommsManager yet falls through to the waiting
                    // path below, as does a null service or a null commsManager.
                    if (service.getCommsManager() != null)
                    {
                        this.browser.logMessage(
                            "`bleConnService.onChanged():` `CommsManager` instantiated, storing reference to this."
                        );

                        /// Extracting a reference to the connected tool from the [BLEConnService]:
                        this.browser.getCommsVM().setCommsManager(service.getCommsManager());

                        // The fragment's own commsManager field is read back from the view model
                        // after the set, so the field and the view model refer to the same
                        // manager.
                        this.browser.commsManager = this.browser.getCommsVM().getCommsManager();

                        /// Now that we hold the [CommsManager], we can interrogate the tool:
                        this.browser.interrogateTool();

                        // Returning here keeps the waiting path below from running and clearing
                        // the manager that was just stored.
                        return;
                    }
                }

                // Reached when the view model's manager is null, the service is null, or the
                // service has no manager yet.
                this.browser.logMessage(
                    "`bleConnService.onChanged():` Awaiting `Communications Manager` instantiation."
                );

                // The order matters. isCommsManagerCreated is set to false before the observer is
                // attached, and LiveData delivers its current value to a new observer once the
                // lifecycle is active, so the ScreenUpdateObserver receives this false straight
                // away.
                this.browser.getCommsVM().isCommsManagerCreated().setValue(false);

                // Clearing commsManager makes later command payloads exit early until a
                // CommsManager is stored again.
                this.browser.getCommsVM().setCommsManager(null);

                /// Registering an [Observer] to continue once the connection has been re-established:
                this.browser.getCommsVM().isCommsManagerCreated().observe(
                    this.browser.getViewLifecycleOwner(),
                    new ScreenUpdateObserver(this.browser, service)
                );

                // Each pass through this path registers another ScreenUpdateObserver on
                // isCommsManagerCreated. Earlier ones are not removed here.
                this.browser.logMessage("`bleConnService.onChanged():` Completed.");

                // Path 0 returns without touching the action buttons or the list.
                return;
            }

            // Path 1 handles one tool reply that has already been split into string fields. For
            // product types -1 and 1 the command id is at index 1 and the values start at index 2.
            // For type 2 the id is at index 0 and the values start at index 1.
            case 1:
            {
                // The cast is unchecked, so only the list itself is checked here. Each element is
                // treated as a String when it is read.
                List<String> message = (List<String>) data;

                this.browser.logMessage("`commandPayload.onChanged():` Commenced.");

                // With no stored manager the reply is dropped before the product type is read.
                // That is the state right after path 0 has taken its waiting path.
                if (this.browser.getCommsVM().getCommsManager() == null)
                {
                    this.browser.logMessage(
                        "`commandPayload.onChanged():` `CommsManager` not instantiated, exiting."
                    );

                    return;
                }

                // The product type picks the parser. -1 or 1 selects the first block, 2 the
                // second, and any other value shows the unknown-product dialog on every reply.
                int responseCount = this.browser.getCommsManager().getProductType();

                /// PROTRONIC -> Output of `proID` command:
                if (responseCount == -1 || responseCount == 1)
                {
                    this.browser.logMessage("`commandPayload.onChanged():` proID branch condition triggered.");

                    // Only IndexOutOfBoundsException is caught. A reply with too few fields is
                    // logged and dropped, but a non-numeric field makes Integer.parseInt or
                    // Float.parseFloat throw NumberFormatException, which is not caught here and
                    // leaves onChanged.
                    try
                    {
                        // The id is compared with each of the manager's id getters in turn, using
                        // Objects.equals, and the first match decides the branch. The comparisons
                        // are exact and case-sensitive.
                        String commandId = message.get(1);

                        /// Is the incoming command the Torque Tool model ID?
                        if (Objects.equals(commandId, this.browser.protronicManager.getWrenchModelId()))
                        {
                            this.browser.logMessage("`commandPayload.onChanged():` Attempting to extract wrench model ID.");

                            // The result is read as maximum value at index 0 and unit index at
                            // index 1. If it holds only one element, max and min are already set
                            // when get(1) throws, and the catch below leaves those two updates in
                            // place.
                            List<Float> resolution = this.browser.protronicManager.processModelId(message.get(2));

                            if (!resolution.isEmpty())
                            {
                                this.browser.logMessage(
                                    "`commandPayload.onChanged():` Wrench model extracted successfully."
                                );

                                // Each setValue notifies active observers of that LiveData before
                                // the next line runs, so observers of maxValue briefly see the new
                                // maximum alongside the previous minimum.
                                this.browser.getCommsVM().getMaxValue().setValue(resolution.get(0));
                                // maxValue takes the first resolved value and minValue one fifth
                                // of it. For example, 500.0 stores 500.0 and 100.0.
                                this.browser.getCommsVM().getMinValue().setValue(resolution.get(0) / 5.0F);

                                // The float unit index is truncated toward zero by the int cast,
                                // so 2.0 gives 2 and 2.9 would also give 2.
                                this.browser.getCommsVM().getUnitIndex().setValue((int) resolution.get(1).floatValue());
                            }
                            else
                            {
                                this.browser.logMessage(
                                    "`commandPayload.onChanged():` Wrench model extracted unsuccessfully."
                                );
                            }
                        }

                        /// Is the incoming command the Torque Tool's capacity data?
                        else if (Objects.equals(commandId, this.browser.protronicManager.getWrenchRange()))
                        {
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract operational range."
                            );

                            // Fields 2, 3 and 4 carry the minimum, the maximum and the native unit
                            // id. They are set in that order, so a reply missing field 4 still
                            // updates the minimum and the maximum before the catch.
                            this.browser.getCommsVM().getMinValue().setValue(Float.parseFloat(message.get(2)));

                            this.browser.getCommsVM().getMaxValue().setValue(Float.parseFloat(message.get(3)));

                            this.browser.getCommsVM().getNativeUnitID().setValue(Integer.parseInt(message.get(4)));
                        }

                        /// Is the incoming command the wrench head length?
                        else if (Objects.equals(commandId, this.browser.protronicManager.getWrenchOffset()))
                        {
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract wrench head length in mm."
                            );

                            // The raw field is read in thousandths, then converted at 25.4 per
                            // unit and truncated to three decimals. For example, "1234" gives
                            // 1.234, then 31343.6, which truncates to 31343 and gives a head length
                            // of 31.343.
                            double headLength = Integer.parseInt(message.get(2)) / 1000.0;

                            /// Scaling and truncating towards zero to three decimal places:
                            double scaled = headLength * 25.4 * 1000.0;

                            // Truncation is applied only to finite values. Math.floor on a
                            // positive value and Math.ceil on a negative one both move toward
                            // zero, so -31343.6 becomes -31343 just as 31343.6 becomes 31343.
                            if (!Double.isNaN(scaled) && !Double.isInfinite(scaled))
                            {
                                scaled = scaled > 0 ? Math.floor(scaled) : Math.ceil(scaled);
                            }

                            // Dividing the truncated value by 1000 puts the three kept decimals
                            // back, so 31343 becomes 31.343.
                            this.browser.getCommsVM().setCurrentHeadLength(scaled / 1000.0);

                            // The default head length is seeded from the current one only while it
                            // is still exactly 0.0, so later offset readings do not overwrite a
                            // default that is already set.
                            if (this.browser.getCommsVM().getDefaultHeadLength() == 0.0)
                                this.browser.getCommsVM().setDefaultHeadLength(this.browser.getCommsVM().getCurrentHeadLength());
                        }

                        /// PROTRONIC -> Output of `mode measure` command:
                        else if (Objects.equals(commandId, this.browser.protronicManager.getMeasureMode()))
                        {
                            // The log text reads field 2 before it is parsed, so a reply without
                            // that field throws from this line and is caught below with
                            // measureModeState unchanged.
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` " +
                                "Populating `measureMode` dependent upon " + message.get(2) + "."
                            );

                            int mode = Integer.parseInt(message.get(2));

                            int modeState;

                            // Worked mapping: mode 1 or 2 gives state 1, mode 3 gives 2, mode 5
                            // gives 3, and every other value, including 0 and 4, gives 0.
                            if (mode == 1 || mode == 2)
                                modeState = 1;
                            else if (mode == 3)
                                modeState = 2;
                            else if (mode == 5)
                                modeState = 3;
                            else
                                modeState = 0;

                            this.browser.protronicManager.setMeasureModeState(modeState);
                        }

                        /// PROTRONIC -> Output of the torque precision command:
                        else if (Objects.equals(commandId, this.browser.protronicManager.getTorquePrecision()))
                        {
                            // All eight slots are overwritten below. The zeros only give the array
                            // its length.
                            Integer[] precisionLocal = {0, 0, 0, 0, 0, 0, 0, 0};

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract operational precision."
                            );

                            // The reply fields are not copied in order. Fields 2, 3, 5, 6, 7, 4, 9
                            // and 8 fill slots 0 to 7, so for example slot 5 takes field 4. The
                            // reply needs at least ten fields, and a shorter one throws before
                            // setUnitSupport is called, which leaves the previous support array in
                            // place.
                            precisionLocal[0] = Integer.parseInt(message.get(2));
                            precisionLocal[1] = Integer.parseInt(message.get(3));
                            precisionLocal[2] = Integer.parseInt(message.get(5));
                            precisionLocal[3] = Integer.parseInt(message.get(6));
                            precisionLocal[4] = Integer.parseInt(message.get(7));
                            precisionLocal[5] = Integer.parseInt(message.get(4));
                            precisionLocal[6] = Integer.parseInt(message.get(9));
                            precisionLocal[7] = Integer.parseInt(message.get(8));

                            this.browser.logMessage("`commandPayload.onChanged():` Updating `protronicCM.gaugeUnitsPrecision`.");

                            this.browser.protronicManager.setUnitSupport(precisionLocal);
                        }

                        /// PROTRONIC -> Response indicating the tool's comms protocol version:
                        else if (Objects.equals(commandId, this.browser.protronicManager.getProtocolVersion()))
                        {
                            /// Receipt of outdated comms protocol:
                            if (!Objects.equals(message.get(2), this.browser.protronicManager.getFirmwareVersion()))
                            {
                                // Any string that is not exactly equal to the expected firmware
                                // version counts as outdated, including a differently formatted
                                // version of the same number.
                                this.browser.logMessage(
                                    "`commandPayload.onChanged():` Outdated comms protocol detected."
                                );

                                /// Pop-up notification displayed:
                                this.browser.inflateOutdatedCommsDialog();
                            }

                            /// Receipt of valid comms protocol:
                            else
                            {
                                this.browser.logMessage(
                                    "`commandPayload.onChanged():` Valid comms protocol detected."
                                );
                            }
                        }

                        /// `message[1]` contains something unrecognizable:
                        else
                        {
                            // An unmatched id is only logged, and no view model value changes.
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Unknown `commandID: " + message.get(1) + "` received."
                            );
                        }
                    }
                    catch (IndexOutOfBoundsException ex)
                    {
                        // The exception is only logged. Values set by earlier lines of the same
                        // reply stay set.
                        this.browser.logMessage(
                            "`commandPayload.onChanged():` IndexOutOfBoundsException " + ex + "."
                        );
                    }

                    /// The emulator does not pop any "transmission complete" notifications itself:
                    if (this.browser.getCommsManager() instanceof EmuProtronicCM)
                    {
                        // This block runs after the try and catch whatever their outcome,
                        // including a caught exception, so every reply received through the
                        // emulator manager pops the stack once.
                        this.browser.logMessage("`onReceive()`: Popping transmission stack.");

                        // The pop happens before the emptiness check below, so that check sees the
                        // stack as it is after this reply.
                        this.browser.protronicManager.clearTransmission(true);

                        /// [LoadingScreen] reference extracted for convenience:
                        WatchdogController looper = ((LandingPageA) this.browser.requireActivity()).getLoadingScreen();

                        // The loading screen is stopped only when it is visible and the stack is
                        // empty, and restarted only when it is visible and the stack still holds
                        // entries. A hidden screen is left alone either way.
                        if (this.browser.protronicManager.isStackEmpty() && looper.getVisible())
                        {
                            this.browser.logMessage("`onReceive()`: Stack empty, hiding `LoadingScreen`.");

                            looper.stop();
                        }
                        else if (looper.getVisible())
                        {
                            this.browser.logMessage("`onReceive()`: Stack not empty, resetting `LoadingScreen` watchdog.");

                            looper.restart();
                        }
                    }
                }

                /// EVOTORQUE -> Output of `ebtID` command:
                else if (responseCount == 2)
                {
                    // In this product's replies the command id is the first field, unlike the
                    // branch above.
                    this.browser.logMessage("`commandPayload.onChanged():` ebtID branch condition triggered.");

                    try
                    {
                        // As above, the first id getter that matches decides the branch, and an
                        // unmatched id only reaches the log below.
                        String commandId = message.get(0);

                        /// Is the incoming command the `getTorqueUnits` command?
                        if (Objects.equals(commandId, this.browser.evotorqueManager.getIdTorqueUnits()))
                        {
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` getTorqueUnits branch condition triggered."
                            );

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract torque units."
                            );

                            int torqueUnits;

                            // The unit string must match exactly, case included. Worked mapping:
                            // "ft.lb" gives 1, "lbf.ft" gives 2, "kgf.m" gives 3, and any other
                            // text gives 0.
                            switch (message.get(1))
                            {
                                case "ft.lb":
                                    torqueUnits = 1;
                                    break;

                                case "lbf.ft":
                                    torqueUnits = 2;
                                    break;

                                case "kgf.m":
                                    torqueUnits = 3;
                                    break;

                                default:
                                    torqueUnits = 0;
                                    break;
                            }

                            // unitIndex is set first because the next line copies its current
                            // value, which setValue has already updated.
                            this.browser.getCommsVM().getUnitIndex().setValue(torqueUnits);

                            this.browser.logMessage("`commandPayload.onChanged():` Updating `_commsVM.nativeUnitID`.");

                            // nativeUnitID is copied from unitIndex straight after it is
                            // set, so both hold the same unit index.
                            this.browser.getCommsVM().getNativeUnitID().setValue(this.browser.getCommsVM().getUnitIndex().getValue());
                        }

                        /// Is the incoming command the toolSerial command?
                        else if (Objects.equals(commandId, this.browser.evotorqueManager.getIdToolSerial()))
                        {
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` getToolSerial branch condition triggered."
                            );

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract Serial Number."
                            );

                            // Field 1 is the serial number and field 4 the capacity. Fields 2 and
                            // 3 are not read. The serial number is stored before the capacity is
                            // parsed, so a reply with only two or three fields still updates the
                            // serial number.
                            this.browser.getCommsVM().getSerialNumber().setValue(message.get(1));

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract Gearbox Capacity."
                            );

                            // The capacity is parsed as a float and later compared exactly with
                            // 2700.0 and 4000.0, so a reply such as "2700.5" matches neither.
                            this.browser.getCommsVM().getMaxValue().setValue(Float.parseFloat(message.get(4)));
                        }

                        /// Is the incoming command the getConfig command?
                        else if (Objects.equals(commandId, this.browser.evotorqueManager.getIdConfig()))
                        {
                            // The log text reads field 1 first, so a reply without it throws here
                            // and updates none of the three values.
                            this.browser.logMessage(
                                "`commandPayload.onChanged()`: " +
                                "getConfig branch condition reached. " +
                                "Storing " + message.get(1) + " in `_commsVM.toolIdentifier`."
                            );

                            /// Extracting tool's `toolIdentifier`:
                            this.browser.getCommsVM().getToolIdentifier().setValue(message.get(1));

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract Torque Tolerance."
                            );

                            // gaugeTolerance and angleTolerance are plain fields, not LiveData, so
                            // assigning them notifies no observer.
                            this.browser.getCommsVM().setGaugeTolerance(Float.parseFloat(message.get(8)));

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract Angle Tolerance."
                            );

                            this.browser.getCommsVM().setAngleTolerance(Float.parseFloat(message.get(9)));
                        }

                        /// Is the incoming command the getGearboxVariant command?
                        else if (Objects.equals(commandId, this.browser.evotorqueManager.getIdGearboxQuery()))
                        {
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` getGearboxVariant branch condition triggered."
                            );

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Attempting to extract Gearbox Variant."
                            );

                            /// The table row is the gearbox variant ("1" -> 1, else 0) offset by the capacity:
                            int localColId = Objects.equals(message.get(1), "1") ? 1 : 0;

                            // The gearbox capacity is the one the serial reply stored in maxValue.
                            // It must be read before maxValue is overwritten below. Reordering
                            // these steps would index the tables with the previous lookup's result.
                            Float capacity = this.browser.getCommsVM().getMaxValue().getValue();

                            // Worked rows: variant "1" with capacity 2700.0 gives row 3, and
                            // variant "0" with capacity 4000.0 gives row 4. A null or any other
                            // capacity leaves row 0 or 1, so the tables are read with rows 0 to 5.
                            if (capacity != null && capacity == 2700.0F)
                                localColId += 2;
                            else if (capacity != null && capacity == 4000.0F)
                                localColId += 4;

                            this.browser.logMessage(
                                "`commandPayload.onChanged():` " +
                                "Attempting to extract Minimum Capacity."
                            );

                            // The column is the unit index stored in unitIndex, which must
                            // be non-null. An out-of-range row or column throws
                            // ArrayIndexOutOfBoundsException, a subclass of
                            // IndexOutOfBoundsException, so the catch below absorbs it with
                            // neither value updated.
                            this.browser.getCommsVM().getMinValue().setValue(
                                this.browser.evotorqueManager.getAngleTable()[localColId][
                                    this.browser.getCommsVM().getUnitIndex().getValue()
                                ]
                            );

                            // If the minimum lookup above threw, this line is never reached, so
                            // the two limits are updated together or, when the row or column is
                            // out of range, neither is.
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` " +
                                "Attempting to extract Maximum Capacity."
                            );

                            // minValue is filled from angleTable and maxValue from torqueTable,
                            // with the same row and column for both.
                            this.browser.getCommsVM().getMaxValue().setValue(
                                this.browser.evotorqueManager.getTorqueTable()[localColId][
                                    this.browser.getCommsVM().getUnitIndex().getValue()
                                ]
                            );
                        }

                        /// `message[0]` contains something unrecognizable:
                        else
                        {
                            // As in the branch above, an unmatched id only reaches the log.
                            this.browser.logMessage(
                                "`commandPayload.onChanged():` Unknown `commandID: " + message.get(0) + "` received."
                            );
                        }
                    }
                    catch (IndexOutOfBoundsException ex)
                    {
                        // As above, values already set from this reply stay set.
                        this.browser.logMessage(
                            "`commandPayload.onChanged():` IndexOutOfBoundsException " + ex + "."
                        );
                    }
                }

                /// UNKNOWN PRODUCT:
                else
                {
                    // Reached for any product type other than -1, 1 and 2, including while the
                    // manager reports a type that is not yet known.
                    this.browser.logMessage(
                        "`commandPayload.onChanged():` Unknown branch condition triggered."
                    );

                    // No fields are parsed in this case, and the dialog is requested again for
                    // each reply that arrives while the type stays unknown.
                    this.browser.inflateUnknownProductDialog();
                }

                this.browser.logMessage("`commandPayload.onChanged():` Completed.");

                return;
            }

            case 2:
            {
                // Path 2 switches between the empty-list message and the table. The payload must
                // be a non-null Boolean, because the unboxing below throws NullPointerException on
                // null.
                this.browser.logMessage("`displayAdapterItems.onChanged():` Executing.");

                /// Showing the "no entities" text when the adapter is empty, and the table otherwise:
                if (!(Boolean) data)
                {
                    this.browser.logMessage("`displayAdapterItems.onChanged():` Displaying `binding.FJBTVNoEntities`.");

                    // Both views are set on each call, so exactly one of the message and the table
                    // is visible afterwards.
                    this.browser.binding.FJBTVNoEntities.setVisibility(View.VISIBLE);

                    this.browser.logMessage(
                        "`displayAdapterItems.onChanged():` Hiding `binding.FJBRVJobTableBody`."
                    );

                    this.browser.binding.FJBRVJobTableBody.setVisibility(View.GONE);
                }
                else
                {
                    this.browser.logMessage(
                        "`displayAdapterItems.onChanged():` Hiding `binding.FJBTVNoEntities`."
                    );

                    // True shows the table, and false shows the message.
                    this.browser.binding.FJBTVNoEntities.setVisibility(View.GONE);

                    this.browser.logMessage(
                        "`displayAdapterItems.onChanged():` Displaying `binding.FJBRVJobTableBody`."
                    );

                    this.browser.binding.FJBRVJobTableBody.setVisibility(View.VISIBLE);
                }

                this.browser.logMessage("`displayAdapterItems.onChanged():` Completed.");

                return;
            }

            // Paths 3 to 9 each hand the raw payload to one private handler, which does its own
            // cast.
            case 3:
                this.onDoubleTapped(data);
                return;

            case 4:
                this.onItemSelected(data);
                return;

            case 5:
                this.onJobRelations(data);
                return;

            case 6:
                this.onEntityType(data);
                return;

            case 7:
                this.onSortColumn(data);
                return;

            case 8:
                this.onSelectedJob(data);
                return;

            case 9:
                this.onSelectedTarget(data);
                return;

            default:
            {
                // The default path handles the lookup of a breadcrumb's job. An empty list means
                // the job was not found, and element 0 is taken as the selected job otherwise.
                List<JobTargetOTM> breadcrumb = (List<JobTargetOTM>) data;

                /// Bailing if the selected breadcrumb's [Job] cannot be identified:
                if (breadcrumb.isEmpty())
                {
                    /// No reason to keep this observer anymore; clearing it:
                    this.browser.logMessage("`breadcrumb.onClickListener():` Removing observer from `retrievedJobRelation`.");

                    // removeObservers with a lifecycle owner removes every observer registered on
                    // jobFetchState with that owner, not only this one.
                    this.browser._renvaRelVM.jobFetchState.removeObservers(
                        this.browser.getViewLifecycleOwner()
                    );

                    this.browser.logMessage("`breadcrumb.onClickListener():` Selected `Job` not found. Returning.");
                }
                else
                {
                    // In this branch the selection is published first and the observers are
                    // removed afterwards.
                    this.browser.logMessage("`breadcrumb.onClickListener():` Selected `Job` found. Extracting this.");

                    /// Extracting the zeroth element, which is the selected [JobTargetOTM]:
                    this.browser.getCommsVM().getSelectedJobTarget().setValue(breadcrumb.get(0));

                    /// No reason to keep this observer anymore; clearing it:
                    this.browser.logMessage("`breadcrumb.onClickListener():` Removing observer from `retrievedJobRelation`.");

                    // setValue has already delivered the new selection to active observers by now,
                    // since LiveData dispatches synchronously on the main thread, so removing the
                    // observers here does not undo that update.
                    this.browser._renvaRelVM.jobFetchState.removeObservers(
                        this.browser.getViewLifecycleOwner()
                    );
                }

                // Neither branch touches the adapter directly. Any redraw comes from observers of
                // selectedJobTarget.
                return;
            }
        }
    }

    /// Handles a double-tap on an item in the [RenvaRelF]'s list.
    ///
    /// @param [data] The adapter position of the double-tapped item.
    private void onDoubleTapped(Object data)
    {
        // The payload is an adapter position, and -1 means no item is pending.
        Integer position = (Integer) data;

        this.browser.logMessage("`getDoubleTappedItemPosition.onChanged():` Executing.");

        /// -1 indicates that there is no double-tapped item to process:
        if (position == null || position != -1)
        {
            this.browser.logMessage(
                "`getDoubleTappedItemPosition.onChanged():` Processing item that was double-tapped."
            );

            // Item view type 1 is a job, 2 a target and 3 a result, and -1 means no item was found
            // at the position.
            int viewType = this.browser.jobAdapter.getItemViewType(position);

            if (viewType == -1)
            {
                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` " +
                    "No item found at `position`. Returning."
                );

                // selectionActive is cleared on each early return as well as at the end, so every
                // exit from a processed double-tap leaves it false.
                this.browser.jobAdapter.selectionActive = false;

                return;
            }

            /// More than one item selected:
            if (this.browser.jobAdapter.selectedPositions.size() > 1)
            {
                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` " +
                    "Multiple items selected. Returning."
                );

                Toast
                    .makeText(
                        this.browser.getContext(),
                        this.browser.getString(R.string.FJB_multipleSelectionError),
                        Toast.LENGTH_SHORT
                    )
                    .show();

                // As on the other exits, the selection flag is cleared before returning.
                this.browser.jobAdapter.selectionActive = false;

                return;
            }

            /// Result level:
            if (viewType == 3)
            {
                // At result level a double-tap opens the detail dialog for that result.
                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` readingID branch condition."
                );

                /// If a dialog is already on screen, we bail here:
                if (this.browser.alertDialog.isShowing())
                {
                    this.browser.logMessage(
                        "`getDoubleTappedItemPosition.onChanged():` " +
                        "Dialog already on screen. Returning."
                    );

                    this.browser.jobAdapter.selectionActive = false;

                    return;
                }

                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` " +
                    "Extracting double-tapped `ResultComponentOTM`."
                );

                // At view type 3 the adapter item is cast to ResultComponentOTM, so the adapter
                // must hold results at that level.
                ResultComponentOTM localCurveChunk =
                    (ResultComponentOTM) this.browser.jobAdapter.getItem(position);

                // The selected target must be non-null here, because getTarget is called on the
                // value directly.
                Target localPreset =
                    this.browser.getCommsVM().getSelectedTargetResult().getValue().getTarget();

                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` Calling `inflateViewResultDialog()`."
                );

                this.browser.logMessage("`inflateViewResultDialog():` Commenced. Instantiating `ViewResultDF`.");

                // A new dialog instance is built for every double-tap, even when the stack check
                // below later discards it.
                ViewResultDialogFragment resultDialog = new ViewResultDialogFragment();

                /// Passing the serialized relation and target to the dialog as arguments:
                Bundle arguments = new Bundle();

                // Both objects are encoded with the default Json configuration. serializer() looks
                // the type up from its runtime type and throws if the class has no serializer.
                Json json = Json.Default;

                // The strings "Result Relation" and "Target" are the keys under which the two
                // encoded objects are stored in the arguments.
                arguments.putString(
                    "Result Relation",
                    json.encodeToString(
                        SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(ResultComponentOTM.class)),
                        localCurveChunk
                    )
                );

                arguments.putString(
                    "Target",
                    json.encodeToString(
                        SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(Target.class)),
                        localPreset
                    )
                );

                // The arguments are attached before the dialog is shown, because a fragment's
                // arguments can no longer be replaced once it is added and its state saved.
                resultDialog.setArguments(arguments);

                // Only one dialog of this type is pushed at a time. If one is already on the
                // activity's stack, the new instance is dropped and nothing is shown.
                if (!((LandingPageA) this.browser.requireActivity()).containsDialogOfType(
                    Reflection.getOrCreateKotlinClass(ViewResultDialogFragment.class)))
                {
                    this.browser.logMessage(
                        "`inflateViewResultDialog():` No `ViewResultDF` on dialog stack. Pushing new instance."
                    );

                    ((LandingPageA) this.browser.requireActivity()).dialogStack.add(resultDialog);

                    // The dialog is shown only when it is the sole entry on the stack. Otherwise
                    // it stays on the stack and is not shown here.
                    if (((LandingPageA) this.browser.requireActivity()).dialogStack.size() == 1)
                    {
                        this.browser.logMessage(
                            "`inflateViewResultDialog():` No `DialogFragment` displayed. Displaying new instance."
                        );

                        resultDialog.show(this.browser.getParentFragmentManager(), "df_view_result");
                    }
                    else
                    {
                        this.browser.logMessage(
                            "`inflateViewResultDialog():` `DialogFragment` displayed on screen. Returning."
                        );
                    }
                }

                // The end of the result-level path, which leaves the selected job and target
                // unchanged.
                this.browser.logMessage("`inflateViewResultDialog():` Completed.");
            }

            /// Target level:
            else if (viewType == 2)
            {
                // At target level the double-tapped target becomes the selected target.
                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` targetID branch condition."
                );

                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` Extracting double-tapped `TargetResultOTM`."
                );

                // At view type 2 the adapter item is cast to TargetResultOTM, so the adapter must
                // hold targets at that level.
                TargetResultOTM selectedTargetLocal =
                    (TargetResultOTM) this.browser.jobAdapter.getItem(position);

                this.browser.logMessage(
                    "`commandPayload.onChanged():` " +
                    "Updating `_commsVM.selectedTargetRelation`."
                );

                // setValue notifies observers of the selected target right away, which is the step
                // that moves the view down to that target's results.
                this.browser.getCommsVM().getSelectedTargetResult().setValue(selectedTargetLocal);
            }

            /// Job level:
            else if (viewType == 1)
            {
                // At job level the double-tapped job becomes the selected job.
                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` jobID branch condition."
                );

                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` Extracting double-tapped `JobTargetOTM`."
                );

                // At view type 1 the adapter item is cast to JobTargetOTM, so the adapter must
                // hold jobs at that level.
                JobTargetOTM selectedJobLocal =
                    (JobTargetOTM) this.browser.jobAdapter.getItem(position);

                this.browser.logMessage(
                    "`commandPayload.onChanged():` Updating `_commsVM.selectedJobRelation`."
                );

                // Publishing the selected job notifies its observers, which moves the view down to
                // that job's targets.
                this.browser.getCommsVM().getSelectedJobTarget().setValue(selectedJobLocal);
            }

            else
            {
                // Any view type other than -1, 1, 2 and 3 changes no selection.
                this.browser.logMessage(
                    "`getDoubleTappedItemPosition.onChanged():` Unknown branch condition."
                );
            }
        }

        // Reached both after a processed tap and when the position was -1, so the selection flag
        // always ends false on this path.
        this.browser.jobAdapter.selectionActive = false;

        this.browser.logMessage("`getDoubleTappedItemPosition.onChanged():` Completed.");
    }

    /// Updates the action buttons when the selection state of the list changes.
    ///
    /// @param [data] Whether one (or more) items are selected.
    private void onItemSelected(Object data)
    {
        // The payload is unboxed in the boolean expressions and the if below, so it must be
        // non-null.
        Boolean isSelected = (Boolean) data;

        this.browser.logMessage("`getItemSelected.onChanged():` Executing.");

        /// Extracting the `ItemViewType` returned by the selected View:
        this.browser.logMessage("`getItemSelected.onChanged():` Extracting the `ItemViewType` of the selected View.");

        /// This will determine which button Strings need to be accessed:
        Integer depthLevel = this.browser.jobAdapter.entityLevel.getValue();

        /// UUIDs (potentially) previously copied:
        this.browser.logMessage("`getItemSelected.onChanged():` Extracting the UUIDs potentially copied.");

        // The copied UUIDs and the level they were copied from decide, together with the
        // selection, whether Copy is enabled.
        List<String> uuids = this.browser._renvaRelVM.selectedIds;

        /// The Entity type we copied:
        this.browser.logMessage(
            "`getItemSelected.onChanged():` Extracting the Entity ID of the UUIDs potentially copied."
        );

        // pendingCount is compared with the displayed entity level, so it must hold the level the
        // UUIDs were copied from.
        int copiedEntity = this.browser._renvaRelVM.pendingCount;

        List<String> buttonText;

        boolean enableCreate;

        boolean enableTransmit;

        boolean enableCopy;

        /// Result level:
        if (depthLevel != null && depthLevel == 3)
        {
            this.browser.logMessage(
                "`getItemSelected.onChanged():` readingID branch condition. Extracting Result labels."
            );

            // Each label list is read at indices 0 to 5, three labels for the unselected state and
            // three for the selected state, so it must hold at least six entries.
            buttonText = this.browser.resultButtonLabels;

            enableCreate = true;

            enableTransmit = false;

            enableCopy = false;
        }

        /// Target level:
        else if (depthLevel != null && depthLevel == 2)
        {
            this.browser.logMessage(
                "`getItemSelected.onChanged():` targetID branch condition. Extracting Target labels."
            );

            buttonText = this.browser.targetButtonLabels;

            this.browser.logMessage("`getItemSelected.onChanged():` Modifying `Copy Button` display state.");

            // The && binds tighter than ||. Worked example: at level 2 with nothing selected and
            // two UUIDs copied at level 2, Copy is enabled, but if the UUIDs were copied at level
            // 1 it is disabled.
            enableCopy = isSelected || uuids.size() != 0 && copiedEntity == depthLevel;

            this.browser.logMessage("`getItemSelected.onChanged():` Modifying `Transmit Button` display state.");

            // At target level Transmit simply follows the selection state.
            enableTransmit = isSelected;

            this.browser.logMessage("`getItemSelected.onChanged():` Modifying `Create/Edit Button` display state.");

            // Create, which is labelled Edit while something is selected, is enabled for zero or
            // one selected position only.
            enableCreate = this.browser.jobAdapter.selectedPositions.size() < 2;
        }

        /// Job level:
        else if (depthLevel != null && depthLevel == 1)
        {
            this.browser.logMessage(
                "`getItemSelected.onChanged():` jobID branch condition. Extracting Job labels."
            );

            buttonText = this.browser.jobButtonLabels;

            this.browser.logMessage("`getItemSelected.onChanged():` Modifying `Copy Button` display state.");

            // The same rule as at target level: a selection, or UUIDs copied at this same level.
            enableCopy = isSelected || uuids.size() != 0 && copiedEntity == depthLevel;

            this.browser.logMessage("`getItemSelected.onChanged():` Modifying `Transmit Button` display state.");

            /// Transmitting requires a single selected Job with at least one Target:
            enableTransmit =
                isSelected
                &&
                this.browser.jobAdapter.selectedPositions.size() < 2
                &&
                !((JobTargetOTM) this.browser.jobAdapter.getItem(this.browser.jobAdapter.pendingIndex))
                    .getTargets()
                    .isEmpty();

            this.browser.logMessage("`getItemSelected.onChanged():` Modifying `Create/Edit Button` display state.");

            // As at target level, Create is enabled with fewer than two selected positions.
            enableCreate = this.browser.jobAdapter.selectedPositions.size() < 2;
        }

        else
        {
            this.browser.logMessage(
                "`getItemSelected.onChanged():` Unknown branch condition. Extracting default labels."
            );

            // An unknown or null level falls back to the job labels with every button enabled.
            buttonText = this.browser.jobButtonLabels;

            enableCreate = true;

            enableTransmit = true;

            enableCopy = true;
        }

        this.browser.logMessage("`getItemSelected.onChanged():` Updating View contents to indicate selection status.");

        // Labels 3 to 5 are used while something is selected and labels 0 to 2 otherwise, and
        // buttons 0 to 2 take them in order.
        if (isSelected)
        {
            this.browser.logMessage(
                "`getItemSelected.onChanged():` One (or more) items selected. Updating button texts."
            );

            /// Replacing UI text with the labels matching selected Views:
            this.browser.actionButtons.get(0).setLabel(buttonText.get(3));

            // Button 1 takes the Copy label, and its enabled state is set from enableCopy after
            // the labels and icons.
            this.browser.actionButtons.get(1).setLabel(buttonText.get(4));

            this.browser.actionButtons.get(2).setLabel(buttonText.get(5));

            this.browser.logMessage("`getItemSelected.onChanged():` Updating `Create Button` Drawable.");

            this.browser.actionButtons.get(0).setIcon(
                ContextCompat.getDrawable(
                    this.browser.requireContext(),
                    R.drawable.ic_baseline_edit_white_24
                )
            );

            this.browser.logMessage("`getItemSelected.onChanged():` Updating `Copy Button` Drawable.");

            this.browser.actionButtons.get(1).setIcon(
                ContextCompat.getDrawable(
                    this.browser.requireContext(),
                    R.drawable.ic_content_copy_white_24dp
                )
            );
        }
        else
        {
            this.browser.logMessage(
                "`getItemSelected.onChanged():`No items selected. Updating button texts."
            );

            this.browser.actionButtons.get(0).setLabel(buttonText.get(0));

            this.browser.actionButtons.get(1).setLabel(buttonText.get(1));

            this.browser.actionButtons.get(2).setLabel(buttonText.get(2));

            /// Replacing the `Create` icon with the default:
            this.browser.logMessage("`getItemSelected.onChanged():` Updating `Create Button` Drawable.");

            // Deselecting restores the default Create and Copy icons, so the two icon changes
            // mirror the selected branch above.
            this.browser.actionButtons.get(0).setIcon(
                ContextCompat.getDrawable(
                    this.browser.requireContext(),
                    R.drawable.ic_create_new_folder_white_24dp
                )
            );

            /// Replacing the `Copy` icon with the default:
            this.browser.logMessage("`getItemSelected.onChanged():` Updating `Copy Button` Drawable.");

            this.browser.actionButtons.get(1).setIcon(
                ContextCompat.getDrawable(
                    this.browser.requireContext(),
                    R.drawable.ic_baseline_insert_drive_file_white_24
                )
            );
        }

        this.browser.logMessage("`getItemSelected.onChanged():` Modifying `copy button` display state.");

        // The enabled states are applied after the labels and icons. Button 2 is relabelled above
        // but never enabled or disabled here.
        this.browser.actionButtons.get(1).setActive(enableCopy);

        this.browser.logMessage("`getItemSelected.onChanged():` Modifying `transmit button` display state.");

        // Button 3 is the Transmit button, whose enabled state comes from the level rules above.
        this.browser.actionButtons.get(3).setActive(enableTransmit);

        this.browser.logMessage("`getItemSelected.onChanged():` Modifying `Create/Edit button` display state.");

        this.browser.actionButtons.get(0).setActive(enableCreate);

        this.browser.logMessage("`getItemSelected.onChanged():` Completed.");
    }

    /// Restores the displayed level of the hierarchy when the Job relations are (re)loaded.
    ///
    /// @param [data] The retrieved [JobTargetOTM]s.
    private void onJobRelations(Object data)
    {
        // The payload is the freshly loaded list of jobs, each with its targets.
        List<JobTargetOTM> localRelation = (List<JobTargetOTM>) data;

        this.browser.logMessage("`getJobRelations().onChanged():` Commenced.");

        // Both selections are read before anything is written, so the rest of this method works on
        // the values held before the reload.
        JobTargetOTM currentJob = this.browser.getCommsVM().getSelectedJobTarget().getValue();

        TargetResultOTM currentTarget = this.browser.getCommsVM().getSelectedTargetResult().getValue();

        // The UUID stays empty when neither a selected job nor a newly created job applies.
        String targetUUID = "";

        /// Nothing selected and nothing newly created: displaying the Jobs:
        if (currentJob == null && Objects.equals(this.browser._renvaRelVM.currentUuid, ""))
        {
            this.browser.logMessage("`getJobRelations().onChanged():` No selected Job Entity.");

            // With no selected job and no newly created job, the view resets to the top level with
            // an empty breadcrumb name.
            this.browser.updateBreadcrumbs(0, "");

            this.browser.logMessage("`getJobRelations().onChanged():` Extracting Jobs and displaying them in `JobAdapter`.");

            // The new list goes straight into the adapter at job level, and no selection is
            // published in this path.
            this.browser.jobAdapter.setItems(localRelation, 1);

            this.browser.logMessage("`getJobRelations().onChanged():` Calling `showThirdColumn()`.");

            this.browser.showThirdColumn(
                this.browser.getString(R.string.FJB_JobNameTitle),
                this.browser.getString(R.string.dueDateTitle)
            );

            this.browser.logMessage("`getJobRelations().onChanged():` Re-initializing `isSortAscending`.");

            // onSortColumn reads loadingState as its ascending flag, so false here selects the
            // descending comparators and the down arrow.
            this.browser._renvaRelVM.loadingState.setValue(false);

            this.browser.logMessage("`getJobRelations().onChanged():` Calling `updateSortParameters()`.");

            /// Re-initializing [binding.FJBCHColumn2] to be the column sorted by default:
            this.browser.updateSortParameters(this.browser.binding.FJBCHColumn2);

            return;
        }

        // A selected job takes precedence over a newly created one. currentUuid is cleared only
        // when it is used, so it survives a reload that happens while a job is selected.
        if (currentJob != null)
        {
            this.browser.logMessage("`getJobRelations().onChanged():` Extracting previously-selected Job Entity.");

            // The match is by UUID because the reloaded list holds new objects, and the old
            // selected job may not be one of them.
            targetUUID = currentJob.getJob().getUuid();
        }
        else if (!Objects.equals(this.browser._renvaRelVM.currentUuid, ""))
        {
            this.browser.logMessage("`getJobRelations().onChanged():` Extracting previously-created Job Entity.");

            targetUUID = this.browser._renvaRelVM.currentUuid;

            this.browser.logMessage("`getJobRelations().onChanged():` Re-initializing `createdJobUUID`.");

            // Clearing the UUID makes the created job's lookup happen once only.
            this.browser._renvaRelVM.currentUuid = "";
        }

        this.browser.logMessage(
            "`getJobRelations().onChanged():` " +
            "Attempting to extract index of `selectedUUID` in `jobRelations`."
        );

        /// Re-extracting the selected Job from the freshly loaded relations:
        for (JobTargetOTM element : localRelation)
        {
            // The first job with the same UUID replaces the old one. If none matches, currentJob
            // keeps the old selected object, or stays null when the UUID came from currentUuid.
            if (Objects.equals(element.getJob().getUuid(), targetUUID))
            {
                currentJob = element;

                break;
            }
        }

        // currentJob must be non-null in this branch, since its targets are iterated directly.
        if (currentTarget != null)
        {
            this.browser.logMessage("`getJobRelations().onChanged():` Extracting previously-selected Target Entity.");

            String selectedTargetUUID = currentTarget.getTarget().getTargetUUID();

            this.browser.logMessage(
                "`getJobRelations().onChanged():` " +
                "Attempting to extract index of `selectedUUID` in `selectedJobRelation!!.targets`."
            );

            // A target that is not found in the refreshed job keeps the old target object.
            for (TargetResultOTM element2 : currentJob.getTargets())
            {
                if (Objects.equals(element2.getTarget().getTargetUUID(), selectedTargetUUID))
                {
                    currentTarget = element2;

                    break;
                }
            }

            this.browser.logMessage(
                "`getJobRelations().onChanged():` No selected Target Entity. " +
                "Triggering `selectedTargetRelation` Observer."
            );

            // Only the selected target is written in this path, and selectedJobTarget keeps the
            // value it held before the reload.
            this.browser.getCommsVM().getSelectedTargetResult().setValue(currentTarget);
        }
        else
        {
            this.browser.logMessage("`getJobRelations().onChanged():` No selected Target Entity. Triggering `selectedJobRelation` Observer.");

            // requireNonNull throws NullPointerException when a newly created job's UUID matched
            // nothing in the reloaded list.
            this.browser.getCommsVM().getSelectedJobTarget().setValue(Objects.requireNonNull(currentJob));
        }

        this.browser.logMessage("`getJobRelations().onChanged():` Completed.");
    }

    /// Populates the action buttons and the "no entities" text for the displayed Entity type.
    ///
    /// @param [data] The Entity type displayed.
    private void onEntityType(Object data)
    {
        // The payload is the entity type. Unboxing it on the next assignment throws
        // NullPointerException if it is null.
        Integer entityType = (Integer) data;

        this.browser.logMessage("`getEntityType().onChanged():` Executing. Calling `populateControlButtons(" + entityType + ")`.");

        int entity = entityType;

        this.browser.logMessage("`populateControlButtons():` Commenced.");

        /// List of user-facing Strings to populate the [ActionButton]s with:
        List<String> buttonText = new ArrayList<>();

        this.browser.logMessage("`populateControlButtons():` Extracting UUIDs (potentially) previously copied by the user.");

        /// UUIDs (potentially) previously copied:
        List<String> uuids = this.browser._renvaRelVM.selectedIds;

        /// The Entity type we copied:
        this.browser.logMessage("`populateControlButtons():` Extracting the Entity ID of the UUIDs potentially copied.");

        // Compared below with the adapter's displayed level, so Copy is offered for copied UUIDs
        // only at the level they came from.
        int copiedEntity = this.browser._renvaRelVM.pendingCount;

        // Transmit starts disabled and stays that way for results and for any unknown type.
        boolean enableTransmit = false;

        boolean enableCopy;

        // Type 2 is targets, type 1 is jobs, and every other value is handled as results.
        if (entity == 2)
        {
            this.browser.logMessage("`populateControlButtons():` Using `Target` Strings.");

            // The empty list created above is replaced in every branch, so the label lists must
            // come from the fragment.
            buttonText = this.browser.targetButtonLabels;

            this.browser.logMessage("`populateControlButtons():` " +
                "Modifying `copyButtonEnabled` based on selection state & uuids.");

            /// Copying is possible with a selection, or when Entities of the displayed type were copied:
            if (!(Boolean) this.browser.jobAdapter.selectionMode.getValue())
            {
                if (uuids.size() != 0)
                {
                    Integer displayedEntity = this.browser.jobAdapter.entityLevel.getValue();

                    // The displayed level is read from the adapter rather than from the payload,
                    // so the two must agree for Copy to reflect the screen.
                    enableCopy = displayedEntity != null && copiedEntity == displayedEntity;
                }
                else
                {
                    enableCopy = false;
                }
            }
            else
            {
                // In selection mode Copy is always enabled.
                enableCopy = true;
            }

            // selectionMode is unboxed here and in the checks above, so it must hold a non-null
            // Boolean.
            enableTransmit = (Boolean) this.browser.jobAdapter.selectionMode.getValue();
        }
        else if (entity == 1)
        {
            this.browser.logMessage("`populateControlButtons():` Using `Job` Strings.");

            // Job labels follow the same index layout as the target labels.
            buttonText = this.browser.jobButtonLabels;

            this.browser.logMessage("`populateControlButtons():` " +
                "Modifying `copyButtonEnabled` based on selection state & uuids.");

            if (!(Boolean) this.browser.jobAdapter.selectionMode.getValue())
            {
                if (uuids.size() != 0)
                {
                    Integer displayedEntity = this.browser.jobAdapter.entityLevel.getValue();

                    enableCopy = displayedEntity != null && copiedEntity == displayedEntity;
                }
                else
                {
                    enableCopy = false;
                }
            }
            else
            {
                // As at target level, selection mode alone enables Copy.
                enableCopy = true;
            }

            /// If the user selects a Job without Targets, transmitting stays disabled:
            if ((Boolean) this.browser.jobAdapter.selectionMode.getValue())
            {
                this.browser.logMessage("`populateControlButtons():` " +
                    "Job selected, extracting number of child Targets.");

                // The pending index must point at a job, since the adapter item is cast to
                // JobTargetOTM. A job with no targets keeps Transmit disabled.
                enableTransmit =
                    !((JobTargetOTM) this.browser.jobAdapter.getItem(this.browser.jobAdapter.pendingIndex))
                        .getTargets()
                        .isEmpty();
            }
        }
        else
        {
            this.browser.logMessage("`populateControlButtons():` Unhandled `entity` ID. Using `Result` Strings.");

            // This covers results and any unknown type, with Copy disabled and Transmit left at
            // its initial false.
            buttonText = this.browser.resultButtonLabels;

            enableCopy = false;
        }

        this.browser.logMessage("`populateControlButtons():` Modifiying the `Transmit Button`'s display state.");

        // The enabled states are set before the labels, and buttons 0 and 2 keep whatever enabled
        // state they had.
        this.browser.actionButtons.get(3).setActive(enableTransmit);

        this.browser.logMessage("`populateControlButtons():` Modifiying the `Copy Button`'s display state.");

        this.browser.actionButtons.get(1).setActive(enableCopy);

        // Worked labels: button 3 always takes label 6. The others take label index + 3 in
        // selection mode and label index otherwise, so button 1 shows label 4 when selecting and
        // label 1 when not. Each label list therefore needs at least seven entries.
        for (ActionButton button : this.browser.actionButtons)
        {
            /// Matching this button to its index in the `actionButtons` list:
            this.browser.logMessage("`populateControlButtons():` Attempting to extract index of `actionButton`.");

            // indexOf returns the first button equal to this one, which is its own position as
            // long as the buttons are distinct.
            int elementID = this.browser.actionButtons.indexOf(button);

            this.browser.logMessage("`populateControlButtons():` Updating contents of `Button` View " + elementID + ".");

            if (elementID == 3)
            {
                this.browser.logMessage(
                    "`populateControlButtons():` " +
                    "`Select Button` indexed. Populating with `buttonText`."
                );

                // Button 3's label ignores the selection state.
                button.setLabel(buttonText.get(elementID + 3));

                continue;
            }

            this.browser.logMessage("`populateControlButtons():` Button other than `Select Button` indexed.");

            if ((Boolean) this.browser.jobAdapter.selectionMode.getValue())
            {
                this.browser.logMessage(
                    "`populateControlButtons():` " +
                    "Item selected, updating indexed button to reflect this."
                );

                button.setLabel(buttonText.get(elementID + 3));

                continue;
            }

            this.browser.logMessage(
                "`populateControlButtons():` " +
                "Item not selected, updating indexed button to reflect this."
            );

            // Outside selection mode, buttons 0 to 2 take the first three labels.
            button.setLabel(buttonText.get(elementID));
        }

        this.browser.logMessage("`populateControlButtons():` Completed.");

        this.browser.logMessage("`getEntityType().onChanged():` Populating `binding.FJBTVNoEntities.text` dependent on `i`.");

        /// Updating the text describing that there are no Entities to display:
        this.browser.binding.FJBTVNoEntities.setText(
            entity == 1 ? this.browser.getString(R.string.noJobs)
                : entity == 2 ? this.browser.getString(R.string.noTargets)
                : entity == 3 ? this.browser.getString(R.string.noResults)
                : this.browser.getString(R.string.noWorkEntities)
        );

        this.browser.logMessage("`getEntityType().onChanged():` Completed.");
    }

    /// Sorts the displayed Entities by the selected column and updates the sort arrows.
    ///
    /// @param [data] The View ID of the [ColumnHeader] to sort by.
    private void onSortColumn(Object data)
    {
        // The payload is the view id of the column header to sort by.
        Integer columnId = (Integer) data;

        this.browser.logMessage("`sortColumnID.onChanged():` Executing. Calling `sortEntities(" + columnId + ")`.");

        // loadingState is used as the sort direction: true selects the ascending comparators. Its
        // value must be non-null because it is unboxed.
        boolean sortAscending = this.browser._renvaRelVM.loadingState.getValue();

        int id = columnId;

        this.browser.logMessage("`sortEntities():` Executing.");

        /// Entity type displayed in the RecyclerView:
        Integer entityType = this.browser.jobAdapter.entityLevel.getValue();

        // A break from this labelled block skips the sort and its closing log line, but the arrow
        // loop after the block still runs for the same column id.
        sortEntities:
        {
            /// Sorting Results:
            if (entityType != null && entityType == 3)
            {
                this.browser.logMessage("`sortEntities():` Preparing to sort `Result` Entities.");

                this.browser.logMessage("`sortEntities():` Extracting `ResultComponentOTMs` from `JobAdapter`.");

                // Result columns 1 to 4 map to the state, gauge, time and cycle comparators in
                // that order.
                List sortResults = this.browser.jobAdapter.items;

                // The comparators are raw types, so a mismatch between comparator and item type
                // only shows up when the sort compares items.
                Comparator sortResolution;

                if (id == this.browser.binding.FJBCHColumn1.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming 'Success Status' Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.resultByState
                        : this.browser.jobAdapter.resultByStateDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn2.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming `Torque Magnitude' Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.resultByGauge
                        : this.browser.jobAdapter.resultByGaugeDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn3.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming 'Time/Date' Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.resultByTime
                        : this.browser.jobAdapter.resultByTimeDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn4.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming 'Cycle Index' Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.resultByCycle
                        : this.browser.jobAdapter.resultByCycleDesc;
                }
                else
                {
                    this.browser.logMessage("`sortEntities():` Termination condition due to unknown `sort` column ID.");

                    break sortEntities;
                }

                this.browser.logMessage("`sortEntities():` Sorting `Result` Entities.");

                // sortedWith returns a new list rather than sorting in place, so the adapter's
                // current items are untouched until setItems.
                List sortedList = CollectionsKt.sortedWith(sortResults, sortResolution);

                this.browser.logMessage("`sortEntities():` Clearing `jobAdapter` selection status.");

                // The selection is cleared before the reordered list goes in, so positions
                // selected in the old order do not carry over to other items.
                this.browser.jobAdapter.clearSelection();

                /// Passing the sorted List to the adapter to get rendered:
                this.browser.logMessage("`sortEntities():` Populating `jobAdapter` with the sorted List.");

                // The level passed with the list stays at 3, so sorting never changes the
                // displayed level.
                this.browser.jobAdapter.setItems(sortedList, 3);
            }

            /// Sorting Targets:
            else if (entityType != null && entityType == 2)
            {
                this.browser.logMessage("`sortEntities():` Preparing to sort `Target` Entities.");

                this.browser.logMessage("`sortEntities():` Extracting `TargetResultOTM` from `JobAdapter`.");

                // Targets have four sortable columns, each with an ascending and a descending
                // comparator.
                List sortResults = this.browser.jobAdapter.items;

                Comparator sortResolution;

                if (id == this.browser.binding.FJBCHColumn1.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming `Batch Lock` Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.targetByLock
                        : this.browser.jobAdapter.targetByLockDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn2.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming `Preset Name` Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.targetByName
                        : this.browser.jobAdapter.targetByNameDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn3.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming 'Torque Magnitude' Comparator.");

                    // Column 3 at target level sorts with the targetByDate pair.
                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.targetByDate
                        : this.browser.jobAdapter.targetByDateDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn4.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming 'Preset ID' Comparator.");

                    // Column 4 at target level sorts with the targetByIndex pair.
                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.targetByIndex
                        : this.browser.jobAdapter.targetByIndexDesc;
                }
                else
                {
                    this.browser.logMessage("`sortEntities():` Termination condition due to unknown `sort` column ID.");

                    break sortEntities;
                }

                this.browser.logMessage("`sortEntities():` Sorting `Target` Entities.");

                List sortedList = CollectionsKt.sortedWith(sortResults, sortResolution);

                this.browser.logMessage("`sortEntities():` Clearing `jobAdapter` selection status.");

                this.browser.jobAdapter.clearSelection();

                this.browser.logMessage("`sortEntities():` Populating `jobAdapter` with the sorted List.");

                // The level stays at 2 so the adapter keeps showing targets.
                this.browser.jobAdapter.setItems(sortedList, 2);
            }

            /// Sorting Jobs:
            else if (entityType != null && entityType == 1)
            {
                this.browser.logMessage("`sortEntities():` Preparing to sort `Job` Entities.");

                // Jobs have only three sortable columns, so a column 4 id at job level takes the
                // break below and sorts nothing.
                List sortJobs = this.browser.jobAdapter.items;

                Comparator sortResolution;

                if (id == this.browser.binding.FJBCHColumn1.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming 'Link Status' Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.jobByStatus
                        : this.browser.jobAdapter.jobByStatusDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn2.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming `Job Name' Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.jobByName
                        : this.browser.jobAdapter.jobByNameDesc;
                }
                else if (id == this.browser.binding.FJBCHColumn3.getId())
                {
                    this.browser.logMessage("`sortEntities():` Forming `Job Due Date' Comparator.");

                    sortResolution = sortAscending
                        ? this.browser.jobAdapter.jobByDate
                        : this.browser.jobAdapter.jobByDateDesc;
                }
                else
                {
                    this.browser.logMessage("`sortEntities():` Termination condition due to unknown `sort` column ID.");

                    break sortEntities;
                }

                this.browser.logMessage("`sortEntities():` Sorting `Job` Entities.");

                List sortedList = CollectionsKt.sortedWith(sortJobs, sortResolution);

                this.browser.logMessage("`sortEntities():` Clearing `jobAdapter` selection status.");

                this.browser.jobAdapter.clearSelection();

                this.browser.logMessage("`sortEntities():` Populating `jobAdapter` with the sorted List.");

                // The level stays at 1 so the adapter keeps showing jobs.
                this.browser.jobAdapter.setItems(sortedList, 1);
            }

            // Also reached with nothing sorted when the displayed level is null or not 1 to 3.
            this.browser.logMessage("`sortEntities():` Completed.");
        }

        /// Showing the sort arrow on the sorted column only:
        for (ColumnHeader element : this.browser.columnHeaders)
        {
            // The index is used only in the log text.
            int localColId = this.browser.columnHeaders.indexOf(element);

            int headerId = element.getId();

            // The Integer payload is unboxed for this comparison, so a header matches only when
            // its view id equals the payload.
            if (columnId == headerId)
            {
                this.browser.logMessage("`sortColumnID.onChanged():` Displaying sort arrow " + localColId + ".");

                element.setArrowAlpha(1.0F);

                // loadingState is read again here, so the arrow direction always agrees with the
                // comparator chosen above: up for true, down for false.
                if (this.browser._renvaRelVM.loadingState.getValue())
                {
                    this.browser.logMessage("`sortColumnID.onChanged():` Applying `up arrow` image to sort arrow " + localColId + ".");

                    element.setArrowIcon(
                        ContextCompat.getDrawable(
                            this.browser.requireContext(),
                            R.drawable.ic_arrow_drop_up_white_24dp
                        )
                    );

                    continue;
                }

                this.browser.logMessage("`sortColumnID.onChanged():` Applying `down arrow` image to sort arrow " + localColId + ".");

                element.setArrowIcon(
                    ContextCompat.getDrawable(
                        this.browser.requireContext(),
                        R.drawable.ic_arrow_drop_down_white_24dp
                    )
                );

                // Only the matched header is made visible. The rest of the loop hides every other
                // header's arrow.
                continue;
            }

            /// All other [ColumnHeader]s have their arrow hidden:
            this.browser.logMessage("`sortColumnID.onChanged():` Hiding sort arrow " + localColId + ".");

            // Alpha 0 hides the arrow without removing it from the header layout.
            element.setArrowAlpha(0.0F);
        }

        this.browser.logMessage("`sortColumnID.onChanged():` Completed.");
    }

    /// Displays the Jobs, or the Targets of the selected Job.
    ///
    /// @param [data] The selected [JobTargetOTM], or `null`.
    private void onSelectedJob(Object data)
    {
        // The payload is the selected job, where null means the top level.
        JobTargetOTM targetJobORMLocal = (JobTargetOTM) data;

        this.browser.logMessage("`selectedJobRelation.onChanged():` Executing.");

        /// No selected Job: displaying the Jobs, if there are any relations loaded:
        if (targetJobORMLocal == null && this.browser._renvaRelVM.getJobRelations().getValue() != null)
        {
            this.browser.logMessage(
                "`selectedJobRelation.onChanged():` " +
                "No selected Job Entity. Updating breadcrumbs."
            );

            this.browser.updateBreadcrumbs(0, "");

            this.browser.logMessage("`selectedJobRelation.onChanged():` Displaying Jobs on screen.");

            // The relations are passed as a raw List together with level 1.
            this.browser.jobAdapter.setItems(
                (List) this.browser._renvaRelVM.getJobRelations().getValue(),
                1
            );

            /// Updating column headers to have text which accurately describes their contents:
            this.browser.logMessage("`selectedJobRelation.onChanged():` Calling `showThirdColumn()`.");

            this.browser.showThirdColumn(
                this.browser.getString(R.string.FJB_JobNameTitle),
                this.browser.getString(R.string.dueDateTitle)
            );

            this.browser.logMessage("`selectedJobRelation.onChanged():` Re-initializing `isSortAscending`.");

            // As in onJobRelations, false makes the next sort descending.
            this.browser._renvaRelVM.loadingState.setValue(false);

            this.browser.logMessage("`selectedJobRelation.onChanged():` Calling `updateSortParameters(column2Title)`.");

            // At job level the default sort column is column 2.
            this.browser.updateSortParameters(this.browser.binding.FJBCHColumn2);

            /// At the top level, back presses are not intercepted:
            this.browser.onBackPressedCallback.setEnabled(false);
        }
        else if (targetJobORMLocal != null)
        {
            this.browser.logMessage(
                "`selectedJobRelation.onChanged():` " +
                "Detected a selected Job Entity. Updating breadcrumbs."
            );

            // Level 1 takes the job's name as its breadcrumb text.
            this.browser.updateBreadcrumbs(1, targetJobORMLocal.getJob().getName());

            this.browser.logMessage("`selectedJobRelation.onChanged():` Displaying Targets on screen.");

            /// Rendering the child Targets of this Job:
            this.browser.jobAdapter.setItems(targetJobORMLocal.getTargets(), 2);

            this.browser.logMessage("`selectedJobRelation.onChanged():` Calling `showFourthColumn()`.");

            // Targets use four columns, while the job list uses three.
            this.browser.showFourthColumn(
                this.browser.getString(R.string.nameTitle),
                this.browser.getString(R.string.targetTitle)
            );

            this.browser.logMessage("`selectedJobRelation.onChanged():` Re-initializing `isSortAscending`.");

            this.browser._renvaRelVM.loadingState.setValue(false);

            this.browser.logMessage("`selectedJobRelation.onChanged():` Calling `updateSortParameters(column4Title)`.");

            // At target level the default sort column is column 4.
            this.browser.updateSortParameters(this.browser.binding.FJBCHColumn4);

            /// Below the top level, back presses navigate up the hierarchy:
            this.browser.onBackPressedCallback.setEnabled(true);
        }

        this.browser.logMessage("`selectedJobRelation.onChanged():` Displaying `Entity Action Buttons`.");

        /// Re-enabling the action buttons:
        this.browser.actionButtons.get(0).setContentVisible(true);

        // Buttons 0 and 1 are made visible in every path through this method, which brings them
        // back after the result level hid them.
        this.browser.actionButtons.get(1).setContentVisible(true);

        this.browser.logMessage("`selectedJobRelation.onChanged():` Completed.");
    }

    /// Displays the Jobs, the Targets of the selected Job, or the Results of the selected Target.
    ///
    /// @param [data] The selected [TargetResultOTM], or `null`.
    private void onSelectedTarget(Object data)
    {
        // The payload is the selected target, where null means no target is selected.
        TargetResultOTM selectedTargetLocal = (TargetResultOTM) data;

        this.browser.logMessage("`selectedTargetRelation.onChanged():` Executing. Extracting the selected Job.");

        /// No selected Job: displaying the Jobs:
        if (
            this.browser.getCommsVM().getSelectedJobTarget().getValue() == null
            &&
            this.browser._renvaRelVM.getJobRelations().getValue() != null
        )
        {
            this.browser.logMessage(
                "`selectedTargetRelation.onChanged():` No selected Job Entity. Updating breadcrumbs."
            );

            // The top level uses level 0 with an empty breadcrumb name.
            this.browser.updateBreadcrumbs(0, "");

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Displaying `Entity Action Buttons`.");

            // Create and Copy are shown again, since the result level below hides them.
            this.browser.actionButtons.get(0).setContentVisible(true);

            this.browser.actionButtons.get(1).setContentVisible(true);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Displaying Jobs on screen.");

            this.browser.jobAdapter.setItems(
                (List) this.browser._renvaRelVM.getJobRelations().getValue(),
                1
            );

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Calling `showThirdColumn()`.");

            this.browser.showThirdColumn(
                this.browser.getString(R.string.FJB_JobNameTitle),
                this.browser.getString(R.string.dueDateTitle)
            );

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Re-initializing `isSortAscending`.");

            this.browser._renvaRelVM.loadingState.setValue(false);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Calling `updateSortParameters(column2Title)`.");

            // At job level the default sort column is column 2.
            this.browser.updateSortParameters(this.browser.binding.FJBCHColumn2);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Completed.");

            return;
        }

        /// No selected Target: displaying the Targets of the selected Job:
        if (selectedTargetLocal == null && this.browser._renvaRelVM.getJobRelations().getValue() != null)
        {
            this.browser.logMessage(
                "`selectedTargetRelation.onChanged():` No selected Target Entity. Updating breadcrumbs."
            );

            // The breadcrumb level is 1 and the name passed is empty.
            this.browser.updateBreadcrumbs(1, "");

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Displaying `Entity Action Buttons`.");

            this.browser.actionButtons.get(0).setContentVisible(true);

            this.browser.actionButtons.get(1).setContentVisible(true);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Displaying Targets on screen.");

            // Targets are re-read from the selected job, so the list shows that job's current
            // targets.
            this.browser.jobAdapter.setItems(
                this.browser.getCommsVM().getSelectedJobTarget().getValue().getTargets(),
                2
            );

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Re-initializing `isSortAscending`.");

            this.browser._renvaRelVM.loadingState.setValue(false);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Calling `updateSortParameters(column4Title)`.");

            // At target level the default sort column is column 4.
            this.browser.updateSortParameters(this.browser.binding.FJBCHColumn4);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Completed.");

            return;
        }

        /// A Target is selected: displaying its Results:
        if (selectedTargetLocal != null)
        {
            this.browser.logMessage(
                "`selectedTargetRelation.onChanged():` Detected a selected Target Entity."
            );

            // Level 2 takes the target's name as its breadcrumb text.
            this.browser.updateBreadcrumbs(2, selectedTargetLocal.getTarget().getName());

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Hiding `Entity Action Buttons`.");

            // Create and Copy are hidden at result level, and onSelectedJob and the branches above
            // show them again.
            this.browser.actionButtons.get(0).setContentVisible(false);

            this.browser.actionButtons.get(1).setContentVisible(false);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Displaying Results on screen.");

            // Level 3 tells the adapter it now holds results.
            this.browser.jobAdapter.setItems(selectedTargetLocal.getResults(), 3);

            this.browser.logMessage("`selectedJobRelation.onChanged():` Calling `showFourthColumn()`.");

            this.browser.showFourthColumn(
                this.browser.getString(R.string.resultTitle),
                this.browser.getString(R.string.dateTimeTitle)
            );

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Re-initializing `isSortAscending`.");

            this.browser._renvaRelVM.loadingState.setValue(false);

            this.browser.logMessage("`selectedTargetRelation.onChanged():` Calling `updateSortParameters(column3Title)`.");

            // At result level the default sort column is column 3.
            this.browser.updateSortParameters(this.browser.binding.FJBCHColumn3);
        }

        // Also reached when the target is null and no relations are loaded, in which case nothing
        // on screen changes.
        this.browser.logMessage("`selectedTargetRelation.onChanged():` Completed.");
    }
}
