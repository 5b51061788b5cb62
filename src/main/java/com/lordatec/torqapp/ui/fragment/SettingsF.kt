package com.lordatec.torqapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.LandingPageA

import java.lang.ref.WeakReference

import app.tool.CommsManager
import app.tool.EvotorqueCM
import app.tool.ProtronicCM

import com.lordatec.torqapp.databinding.SettingsEvoBinding
import com.lordatec.torqapp.databinding.SettingsProBinding

import app.dialog.UnknownProductDialog

import app.renvarel.EvoDateFormatSpinnerListener
import app.renvarel.EvoDirectionSpinnerListener
import app.renvarel.InflateListener
import app.renvarel.ProDecimalMarkSpinnerListener
import app.renvarel.ProDisconnectLockSpinnerListener
import app.renvarel.ProLanguageSpinnerListener
import app.renvarel.ProMeasureModeSpinnerListener
import app.renvarel.ProSleepTimeSpinnerListener
import app.renvarel.SettingsCheckListener
import app.renvarel.SettingsClickListener
import app.renvarel.SettingsFocusListener
import app.renvarel.SettingsObserver
import app.renvarel.SettingsObserver2
import app.renvarel.SettingsObservers
import app.renvarel.SettingsStatusObservers
import app.renvarel.SettingsSwitchBinder
import app.renvarel.ValueChangedListener

import app.conversion.BugReporter

import app.evrevex.RenvaRelState
import app.evrevex.RenvaRelState2

import org.slf4j.LoggerFactory

class SettingsF: Fragment() {

    companion object {
        const val INITIAL_VALUE = 0x0000
    }

    // <editor-fold desc="// INTER-COMPONENT COMMUNICATION">
    lateinit var toolSettingsVM: RenvaRelState2
    /**
     * Assigned in onCreateView(), so no member that reads it may run earlier.
     */
    lateinit var commsVM: RenvaRelState
    /**
     * requestInitialConfiguration() reads this property, so it must be assigned first; otherwise
     * the access throws UninitializedPropertyAccessException.
     */
    lateinit var commsManager: CommsManager
    // </editor-fold>

    // <editor-fold desc="// GET/SET MUTABLE VARIABLES">
    /** Assigned from `commsManager` in `requestInitialConfiguration()` for a Protronic tool. */
    var protronicCM: ProtronicCM? = null
    /** Assigned from `commsManager` in `requestInitialConfiguration()` for an EvoTorque tool. */
    var evotorqueCM: EvotorqueCM? = null
    /** The `binding` instantiations are late-initialized. */
    lateinit var bindingPro: SettingsProBinding
    /**
     * Only the binding for the connected tool type is used: createEvoLambdas() reads bindingEvo
     * and createProLambdas() reads bindingPro. Reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindingEvo: SettingsEvoBinding
    // </editor-fold>

    // <editor-fold desc="// OVERRIDDEN LIFECYCLE FUNCTIONS">
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        log("`onCreateView():` Executing.")

        // Scoped to this fragment, so each new SettingsF instance gets its own ToolSettingVM,
        // which is kept across configuration changes.
        log("`onCreateView():` Instantiating/Extracting `ToolSettingVM`.")
        // A `ToolSettingVM` is created or retrieved for this fragment.
        toolSettingsVM = ViewModelProvider(this).get(RenvaRelState2::class.java)

        // The activity scope makes this the same CommsVM instance that the activity and its other
        // fragments receive. The cast throws ClassCastException under any other activity.
        log("`onCreateView():` Instantiating/Extracting `CommsVM`.")
        // The `CommsVM` is shared between the parent activity and each tool settings fragment.
        commsVM = ViewModelProvider(requireActivity() as LandingPageA).get(RenvaRelState::class.java)

        // This call ensures that this fragment will be notified of menu-based click events.
        setHasOptionsMenu(true)

        log("`onCreateView():` Completed.")
        // attachToRoot stays false because the FragmentManager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.f_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing. Removing outstanding `DialogFragments` from `LandingPageA.dialogStack`.")

        // The `LandingPageA.dialogStack` is reset before the `when` branch condition is
        //  evaluated, so that no outstanding `DialogFragment` remains on it.
        (requireActivity() as LandingPageA).dialogStack = ArrayList()

        log("`onViewCreated():` Retrieving View references")
        val settingsStub: ViewStub = view.findViewById(R.id.FS_VS_toolSettings)

        // Runs before createProLambdas() or createEvoLambdas() registers its observers. A fresh
        // MutableLiveData holds no value, so the new observers are not handed a payload or unit ID
        // left from earlier traffic. isCommsManagerCreated must already hold a value, or the !!
        // throws NullPointerException.
        if (commsVM.isCommsManagerCreated.value!!) {
            log("`onViewCreated():` Re-initializing `CommsVM.commandPayload` and `CommsVM.nativeUnitID`.")
            commsVM.commandPayload = MutableLiveData()
            commsVM.nativeUnitID = MutableLiveData()
        }

        // 1: Protronic tool, 2: EvoTorque tool.
        when (commsVM.commsManager!!.getProductType()) {
            // The tool type also decides the command set in requestInitialConfiguration(), through
            // commsManager.toolType(). If the two disagree, the layout and the requested settings
            // belong to different tools. commsManager must be non-null here.
            1 -> {
                log("`onViewCreated():` proID branch condition triggered.")
                log("`onViewCreated():` Populating `settingsStub` with `vs_pro_settings`, before inflating it.")

                // This stub is populated with the contents of the 'vs_pro_settings', before
                //  inflation occurs. The `InflateListener` handles the inflated layout.
                settingsStub.layoutResource = R.layout.vs_pro_settings
                // The listener must be attached before inflate(), which triggers it. Its code is 1
                // here and 0 in the EvoTorque branch, so the code does not follow the tool type.
                settingsStub.setOnInflateListener(InflateListener(this, 1))
                // A stub can inflate only once. It is looked up afresh from each new view, so a
                // recreated view can inflate again.
                settingsStub.inflate()

                // createProLambdas() reads bindingPro straight away. If it is still unassigned
                // after inflation, the access throws UninitializedPropertyAccessException.
                log("`onViewCreated():` Calling `createProLambdas()`.")
                createProLambdas() }
            2 -> {
                log("`onViewCreated():` ebtID branch condition triggered.")
                log("`onViewCreated():` Populating `settingsStub` with `vs_evo_settings`, before inflating it.")

                // This stub is populated with the contents of the 'vs_evo_settings', before
                //  inflation occurs. The `InflateListener` handles the inflated layout.
                settingsStub.layoutResource = R.layout.vs_evo_settings
                settingsStub.setOnInflateListener(InflateListener(this, 0))
                settingsStub.inflate()

                log("`onViewCreated():` Calling `createEvoLambdas()`.")
                createEvoLambdas() }
            else -> {
                log("`onViewCreated():` Unknown product branch condition triggered.")
                log("`onViewCreated():` Calling `inflateUnknownProductDialog()`, before returning.")

                // The stack was emptied at the start of this method, so the push normally leaves
                // it at size 1 and the dialog is shown at once.
                inflateUnknownProductDialog()
                // Returning here skips the completion log, and no settings layout is inflated.
                return }
        }
        log("`onViewCreated():` Completed.")
    }
    // </editor-fold>

    // <editor-fold desc="// OVERRIDDEN EVENT FUNCTIONS">
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log("`onOptionsItemSelected():` Executing.")

        // Returning true marks the item as handled; false lets other handlers, such as the
        // activity's, receive it.
        var retValue = when (item.itemId == R.id.action_bug_report) {
            true -> {
                // The WeakReference lets the activity be garbage collected even if the reporter
                // outlives it.
                log("`onOptionsItemSelected()`: action_bug_report branch condition triggered.")
                // The `BugReporter` is given access to the current `Activity` before the report
                //  is triggered.
                BugReporter(WeakReference(requireActivity())).sendLogEmail()

                log("`onOptionsItemSelected()`: action_bug_report branch condition completed.")
                true
            }
            else -> { log("`onOptionsItemSelected():` Unknown click event detected.")
                false }
        }

        log("`onOptionsItemSelected():` Completed.")
        return retValue
    }
    // </editor-fold>

    // <editor-fold desc="// LISTENERS">
    /** Assigns the adapters, observers, listeners and value limits of the EvoTorque settings. */
    private fun createEvoLambdas() {
        log("`createEvoLambdas():` Instantiating Array Adapters.")
        val dateFormatAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.VES_dateFormats, R.layout.settings_spinner_item
        )
        val directionAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.directions, R.layout.settings_spinner_item
        )

        log("`createProLambdas():` Array Adapter view resource assignment`.")
        dateFormatAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        directionAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)

        log("`createEvoLambdas():` Spinner Array Adapter assignment`.")
        bindingEvo.VESSPDateFormatValue.adapter = dateFormatAdapter
        bindingEvo.VESSPDirectionValue.adapter = directionAdapter

        // Index 0 picks the first entry of each string array, and false turns off the selection
        // animation. The selection is set before the spinner listeners are attached further down.
        log("`createEvoLambdas():` Selecting default `Spinner` values.")
        bindingEvo.VESSPDateFormatValue.setSelection(0, false)
        bindingEvo.VESSPDirectionValue.setSelection(0, false)

        // The nested calls run innermost first, so observers are registered in the reverse of
        // reading order. Code 27 goes on toolInfoShown (Tool Information), then 8 on
        // secondSectionShown, then 11 on thirdSectionShown, and finally SettingsObserver 12 on
        // lastSectionShown: the four sections' states.
        log("`createEvoLambdas():` Binding ViewModel observers.")
        // Each `observe` helper registers an observer for the given `LiveData`; its result gives
        //  access to the next `ToolSettingsVM` property to observe.
        SettingsStatusObservers.observe(this, 11,
            SettingsStatusObservers.observe(this, 8,
                SettingsObservers.observe(this, 27, toolSettingsVM.toolInfoShown, viewLifecycleOwner).secondSectionShown,
                viewLifecycleOwner).thirdSectionShown,
            viewLifecycleOwner).lastSectionShown.observe(viewLifecycleOwner, SettingsObserver(this, 12))
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view registers a fresh set without duplicates.
        commsVM.commandPayload.observe(viewLifecycleOwner, SettingsObserver(this, 13))
        commsVM.toolIdentifier.observe(viewLifecycleOwner, SettingsObserver(this, 14))
        commsVM.serialNumber.observe(viewLifecycleOwner, SettingsObserver(this, 15))
        commsVM.versionNumber.observe(viewLifecycleOwner, SettingsObserver(this, 16))
        commsVM.minValue.observe(viewLifecycleOwner, SettingsObserver(this, 17))
        commsVM.maxValue.observe(viewLifecycleOwner, SettingsObserver(this, 18))
        // Read from the inside out, this chain registers 28 on nativeUnitID and 29 (the torque
        // tolerance picker) on tolerance. Codes 0 to 7 then go on direction, cycleCount, batchSize,
        // targetCount, dateFormat, autoResetEnabled, twoStageEnabled and invertedDisplay, and
        // SettingsObserver 9 goes on toolLocked. Adding a property means splicing one call into
        // the middle of the nest.
        SettingsStatusObservers.observe(this, 7,
            SettingsStatusObservers.observe(this, 6,
            SettingsStatusObservers.observe(this, 5,
            SettingsStatusObservers.observe(this, 4,
            SettingsStatusObservers.observe(this, 3,
            SettingsStatusObservers.observe(this, 2,
            SettingsStatusObservers.observe(this, 1,
            SettingsStatusObservers.observe(this, 0,
            SettingsObservers.observe(this, 29,
            SettingsObservers.observe(this, 28, commsVM.nativeUnitID, viewLifecycleOwner).tolerance,
            viewLifecycleOwner).direction, viewLifecycleOwner).cycleCount, viewLifecycleOwner).batchSize,
            viewLifecycleOwner).targetCount, viewLifecycleOwner).dateFormat, viewLifecycleOwner).autoResetEnabled,
            viewLifecycleOwner).twoStageEnabled, viewLifecycleOwner).invertedDisplay,
            viewLifecycleOwner).toolLocked.observe(viewLifecycleOwner, SettingsObserver(this, 9))
        commsVM.bleConnService.observe(viewLifecycleOwner, SettingsObserver(this, 10))

        log("`createEvoLambdas():` Binding touch event handlers.")
        // Click codes 5 to 8 here do not overlap codes 0 to 4 in createProLambdas(). Switch codes
        // likewise run 8 to 10 here and 0 to 7 there, and the focus codes are 1 here and 0 there.
        bindingEvo.VESIVToolInfoRibbonButton.setOnClickListener(SettingsClickListener(this, 5))
        bindingEvo.VESIVBatchRibbonButton.setOnClickListener(SettingsClickListener(this, 6))
        bindingEvo.VESIVTargetRibbonButton.setOnClickListener(SettingsClickListener(this, 7))
        bindingEvo.VESIVPreferencesRibbonButton.setOnClickListener(SettingsClickListener(this, 8))
        bindingEvo.VESETToolNameValue.setOnFocusChangeListener(SettingsFocusListener(this, 1))
        bindingEvo.VESNPTargetCountValue.setOnValueChangedListener(ValueChangedListener(this, 0))
        bindingEvo.VESNPCycleCountValue.setOnValueChangedListener(ValueChangedListener(this, 1))
        bindingEvo.VESNPTorqueToleranceValue.setOnValueChangedListener(ValueChangedListener(this, 2))
        SettingsSwitchBinder.bind(this, 8, bindingEvo.VESSWAutoResetValue)
        bindingEvo.VESNPBatchSizeValue.setOnValueChangedListener(ValueChangedListener(this, 3))
        bindingEvo.VESSPDirectionValue.onItemSelectedListener = EvoDirectionSpinnerListener(this)
        SettingsSwitchBinder.bind(this, 9, bindingEvo.VESSWTwoStageValue)
        bindingEvo.VESSPDateFormatValue.onItemSelectedListener = EvoDateFormatSpinnerListener(this)
        SettingsSwitchBinder.bind(this, 10, bindingEvo.VESSWInvertDisplayValue)
        bindingEvo.VESCBToolLockValue.setOnCheckedChangeListener(SettingsCheckListener(this, 11))

        log("`createEvoLambdas():` View value initialization.")
        // Ranges are inclusive: batch size 2 to 10, target count 3 to 20, cycle count 2 to 20 and
        // tolerance 0 to 99. The batch size picker therefore offers nine values.
        bindingEvo.VESNPBatchSizeValue.setMinValue(2)
        bindingEvo.VESNPBatchSizeValue.setMaxValue(10)
        bindingEvo.VESNPTargetCountValue.setMinValue(3)
        bindingEvo.VESNPTargetCountValue.setMaxValue(20)
        bindingEvo.VESNPCycleCountValue.setMinValue(2)
        bindingEvo.VESNPCycleCountValue.setMaxValue(20)
        bindingEvo.VESNPTorqueToleranceValue.setMinValue(0)
        bindingEvo.VESNPTorqueToleranceValue.setMaxValue(99)

        log("`createEvoLambdas():` Completed.")
    }

    /** Assigns the adapters, observers and listeners of the Protronic settings. */
    private fun createProLambdas() {
        log("`createProLambdas():` Instantiating Array Adapters.")
        val measureModeAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.VPS_measureModes, R.layout.settings_spinner_item
        )
        val languageAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.VPS_languages, R.layout.settings_spinner_item
        )
        val decimalMarkAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.VPS_decimalMarks, R.layout.settings_spinner_item
        )
        val sleepTimeAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.VPS_sleepTimes, R.layout.settings_spinner_item
        )
        val disconnectLockAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.VPS_diconnectLockStates, R.layout.settings_spinner_item
        )

        log("`createProLambdas():` Array Adapter view resource assignment`.")
        measureModeAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        languageAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        decimalMarkAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        sleepTimeAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        disconnectLockAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)

        log("`createProLambdas():` Spinner Array Adapter assignment`.")
        bindingPro.VPSSPMeasureModeValue.adapter = measureModeAdapter
        bindingPro.VPSSPLanguageValue.adapter = languageAdapter
        bindingPro.VPSSPDecimalMarkValue.adapter = decimalMarkAdapter
        bindingPro.VPSSPSleepTimeValue.adapter = sleepTimeAdapter
        bindingPro.VPSSPDisconnectLockValue.adapter = disconnectLockAdapter

        log("`createProLambdas():` Selecting default `Spinner` values.")
        bindingPro.VPSSPMeasureModeValue.setSelection(0, false)
        bindingPro.VPSSPLanguageValue.setSelection(0, false)
        bindingPro.VPSSPDecimalMarkValue.setSelection(0, false)
        bindingPro.VPSSPSleepTimeValue.setSelection(0, false)
        bindingPro.VPSSPDisconnectLockValue.setSelection(0, false)

        // Innermost first, code 0 goes on toolInfoShown (Tool Information), 11 on
        // secondSectionShown, 19 on thirdSectionShown and 20 on notificationsShown, then
        // SettingsObserver2 21 on lastSectionShown: the five sections' states.
        log("`createProLambdas():` Binding ViewModel observers.")
        // Each `observe` helper registers an observer for the given `LiveData`; its result gives
        //  access to the next `ToolSettingsVM` property to observe.
        SettingsObservers.observe(this, 20,
            SettingsObservers.observe(this, 19,
                SettingsObservers.observe(this, 11,
                    SettingsObservers.observe(this, 0, toolSettingsVM.toolInfoShown, viewLifecycleOwner).secondSectionShown,
                    viewLifecycleOwner).thirdSectionShown,
                viewLifecycleOwner).notificationsShown,
            viewLifecycleOwner).lastSectionShown.observe(viewLifecycleOwner, SettingsObserver2(this, 21))
        commsVM.commandPayload.observe(viewLifecycleOwner, SettingsObserver2(this, 22))
        commsVM.toolIdentifier.observe(viewLifecycleOwner, SettingsObserver2(this, 23))
        commsVM.serialNumber.observe(viewLifecycleOwner, SettingsObserver2(this, 24))
        SettingsObservers.observe(this, 25, commsVM.modelNumber, viewLifecycleOwner)
            .communicationsProtocol.observe(viewLifecycleOwner, SettingsObserver2(this, 26))
        commsVM.minValue.observe(viewLifecycleOwner, SettingsObserver2(this, 1))
        commsVM.maxValue.observe(viewLifecycleOwner, SettingsObserver2(this, 2))
        // From the inside out, code 3 goes on nativeUnitID. Codes 4 to 10 go on measureModeID,
        // isWrenchLocked, isMenuLocked, isPresetLocked, disconnectLockID, isVibrationEnabled and
        // keyBeepEnabled. Codes 12 to 16 go on targetBeepEnabled, languageID, isScreenBacklit,
        // decimalMarkID and toolLEDsEnabled, and SettingsObserver2 17 goes on sleepTimeID. Code 11
        // is already taken by the editing observer in the chain above.
        SettingsObservers.observe(this, 16,
            SettingsObservers.observe(this, 15,
            SettingsObservers.observe(this, 14,
            SettingsObservers.observe(this, 13,
            SettingsObservers.observe(this, 12,
            SettingsObservers.observe(this, 10,
            SettingsObservers.observe(this, 9,
            SettingsObservers.observe(this, 8,
            SettingsObservers.observe(this, 7,
            SettingsObservers.observe(this, 6,
            SettingsObservers.observe(this, 5,
            SettingsObservers.observe(this, 4,
            SettingsObservers.observe(this, 3, commsVM.nativeUnitID, viewLifecycleOwner).measureModeID,
            viewLifecycleOwner).isWrenchLocked, viewLifecycleOwner).isMenuLocked, viewLifecycleOwner).isPresetLocked,
            viewLifecycleOwner).disconnectLockID, viewLifecycleOwner).isVibrationEnabled, viewLifecycleOwner).keyBeepEnabled,
            viewLifecycleOwner).targetBeepEnabled, viewLifecycleOwner).languageID, viewLifecycleOwner).isScreenBacklit,
            viewLifecycleOwner).decimalMarkID, viewLifecycleOwner).toolLEDsEnabled,
            viewLifecycleOwner).sleepTimeID.observe(viewLifecycleOwner, SettingsObserver2(this, 17))
        commsVM.bleConnService.observe(viewLifecycleOwner, SettingsObserver2(this, 18))

        log("`createProLambdas():` Binding touch event handlers.")
        bindingPro.VPSIVToolInfoRibbonButton.setOnClickListener(SettingsClickListener(this, 0))
        bindingPro.VPSIVOpRangeRibbonButton.setOnClickListener(SettingsClickListener(this, 1))
        bindingPro.VPSIVMeasureRibbonButton.setOnClickListener(SettingsClickListener(this, 2))
        bindingPro.VPSIVNotificationsRibbonButton.setOnClickListener(SettingsClickListener(this, 3))
        bindingPro.VPSIVDisplayRibbonButton.setOnClickListener(SettingsClickListener(this, 4))
        bindingPro.VPSTVWrenchIdentValue.setOnFocusChangeListener(SettingsFocusListener(this, 0))
        bindingPro.VPSSPMeasureModeValue.onItemSelectedListener = ProMeasureModeSpinnerListener(this)
        SettingsSwitchBinder.bind(this, 0, bindingPro.VPSSWWrenchLockValue)
        SettingsSwitchBinder.bind(this, 1, bindingPro.VPSSWMenuLockValue)
        SettingsSwitchBinder.bind(this, 2, bindingPro.VPSSWPresetLockValue)
        bindingPro.VPSSPDisconnectLockValue.onItemSelectedListener = ProDisconnectLockSpinnerListener(this)
        SettingsSwitchBinder.bind(this, 3, bindingPro.VPSSWVibrationStateValue)
        SettingsSwitchBinder.bind(this, 4, bindingPro.VPSSWKeyBeepValue)
        SettingsSwitchBinder.bind(this, 5, bindingPro.VPSSWTargetBeepValue)
        bindingPro.VPSSPLanguageValue.onItemSelectedListener = ProLanguageSpinnerListener(this)
        SettingsSwitchBinder.bind(this, 6, bindingPro.VPSSWScreenBacklightValue)
        bindingPro.VPSSPDecimalMarkValue.onItemSelectedListener = ProDecimalMarkSpinnerListener(this)
        SettingsSwitchBinder.bind(this, 7, bindingPro.VPSSWToolLEDsValue)
        bindingPro.VPSSPSleepTimeValue.onItemSelectedListener = ProSleepTimeSpinnerListener(this)

        log("`createProLambdas():` Completed.")
    }
    // </editor-fold>

    // <editor-fold desc="// ERROR DIALOG">
    /** Creates the `UnknownProductDF` and pushes it to the `LandingPageA.dialogStack`,
     *  unless an `UnknownProductDF` is already on that stack. The new instance is only displayed
     *  when no other `DialogFragment` is displayed. */
    fun inflateUnknownProductDialog() {
        log("`inflateUnknownProductDialog():` Commenced.")

        // R.integer.unknownProduct is a resource ID, not the integer it holds. The request code
        // set on unknownDF and the lookup below both use that same ID.
        log("`inflateUnknownProductDialog():` Instantiating `UnknownProductDF`.")
        // `unknownDF` is instantiated as the error dialog.
        val unknownDF = UnknownProductDialog()
        // The `UnknownProductDF` is targeted to `SettingsF`, so that the `UnknownProductDF` instance
        //  has access to this fragment.
        unknownDF.setTargetFragment(this, R.integer.unknownProduct)

        // An `UnknownProductDF` on the stack is recognised by its target request code.
        val alreadyStacked = (requireActivity() as LandingPageA).dialogStack.any {
            it.targetRequestCode == R.integer.unknownProduct }

        // After the push, a size of 1 means the new dialog is alone on the stack and nothing else
        // is showing. Otherwise it waits on the stack.
        if (!alreadyStacked) {
            log("`inflateUnknownProductDialog():` No `UnknownProductDF` on dialog stack. Pushing new instance.")
            (requireActivity() as LandingPageA).dialogStack.add(unknownDF)

            // If a `DialogFragment` is already displayed, the dialog is only added to the
            //  `dialogFragmentStack`.
            if ((requireActivity() as LandingPageA).dialogStack.size == 1) {
                log("`inflateUnknownProductDialog():` No `DialogFragment` displayed. Displaying new instance.")
                unknownDF.show(parentFragmentManager, "df_unknown_product") }
            else {
                log("`inflateUnknownProductDialog():` `DialogFragment` displayed on screen. Returning.") }
        }

        log("`inflateUnknownProductDialog():` Completed.")
    }
    // </editor-fold>

    // <editor-fold desc="// COMMUNICATION PROTOCOL">
    /** Pushes the commands that request the connected tool's initial configuration to the
     *  command stack. An unknown tool inflates the `UnknownProductDF`. */
    fun requestInitialConfiguration() {
        log("`requestInitialConfiguration():` Executing.")

        // The watchdog is reset before the branch, so it is reset even when the tool is unknown.
        log("`requestInitialConfiguration():` Calling `restart()`.")
        (requireActivity() as LandingPageA).loadingScreen.restart()

        // 1: Protronic tool, 2: EvoTorque tool.
        when (commsManager.getProductType()) {
            // The as-cast throws ClassCastException when commsManager reports 2 but is not an
            // EvotorqueCM.
            2 -> {
                log("`requestInitialConfiguration():` ebtID Condition. Instantiating `evotorqueCM`.")
                // The active `commsManager` is cast to an `EvotorqueCM`, before the reference is assigned.
                this.evotorqueCM = commsManager as EvotorqueCM

                log("`interrogateTool():` Pushing 'RS' command to stack.")
                evotorqueCM!!.getToolSerial()

                log("`interrogateTool():` Pushing 'RC' command to stack.")
                evotorqueCM!!.getConfig()
            }

            // The as-cast throws ClassCastException when commsManager reports 1 but is not a
            // ProtronicCM.
            1 -> {
                log("`requestInitialConfiguration():` proID Condition. Instantiating `protronicCM`.")
                // The active `commsManager` is cast to a `ProtronicCM`, before the reference is assigned.
                this.protronicCM = commsManager as ProtronicCM

                // From wrenchIdent through sleepTime, these pushes follow the same order as the
                // observers in createProLambdas().
                log("`requestInitialConfiguration():` Pushing 'WRENCH_IDENT' command to stack.")
                protronicCM!!.setWrenchIdent(false, null)

                log("`requestInitialConfiguration():` Pushing 'WRENCH_SN' command to stack.")
                protronicCM!!.requestWrenchSerial()

                log("`requestInitialConfiguration():` Pushing 'MODEL_NUMBER' command to stack.")
                protronicCM!!.requestModelNumber()

                log("`requestInitialConfiguration():` Pushing 'PROTOCOL_VERSION' command to stack.")
                protronicCM!!.requestProtocolVersion()

                log("`requestInitialConfiguration():` Pushing 'WRENCH_RANGE' command to stack.")
                protronicCM!!.requestWrenchRange()

                log("`requestInitialConfiguration():` Pushing 'MEASURE_MODE' command to stack.")
                protronicCM!!.setMeasureMode(false, null)

                log("`requestInitialConfiguration():` Pushing 'MENU_LOCK' command to stack.")
                protronicCM!!.setMenuLock(false, null)

                log("`requestInitialConfiguration():` Pushing 'PRESET_LOCK' command to stack.")
                protronicCM!!.setPresetLock(false, null)

                log("`requestInitialConfiguration():` Pushing 'DISCONNECT_LOCK' command to stack.")
                protronicCM!!.setDisconnectLock(false, null)

                log("`requestInitialConfiguration():` Pushing  'VIBE_STATE' command to stack.")
                protronicCM!!.setVibeState(false, null)

                log("`requestInitialConfiguration():` Pushing 'KEY_BEEP' command to stack.")
                protronicCM!!.setKeyBeep(false, null)

                log("`requestInitialConfiguration():` Pushing 'TARGET_BEEP' command to stack.")
                protronicCM!!.setTargetBeep(false, null)

                log("`requestInitialConfiguration():` Pushing 'LANGUAGE' command to stack.")
                protronicCM!!.setLanguage(false, null)

                log("`requestInitialConfiguration():` Pushing 'TOGGLE_BACKLIGHT' command to stack.")
                protronicCM!!.setToggleBacklight(false, null)

                log("`requestInitialConfiguration():` Pushing 'DECIMAL_MARK' command to stack.")
                protronicCM!!.setDecimalMark(false, null)

                log("`requestInitialConfiguration():` Pushing 'SLEEP_TIME' command to stack.")
                protronicCM!!.setSleepTime(false, null)

                // The wrench lock (04) and tool LEDs (07) have no setter of their own; their reads
                // are framed as the setters frame theirs.
                log("`requestInitialConfiguration():` Pushing wrench lock and tool LED reads to stack.")
                for (param in listOf(protronicCM!!.configParam04, protronicCM!!.configParam07))
                    protronicCM!!.pushTransmissionStack((protronicCM!!.readPrefix + param).toByteArray(protronicCM!!.charset), param, 1)
            }
            else -> {
                log("`requestInitialConfiguration():` Unknown tool condition. Calling `inflateUnknownProductDialog()`.")
                inflateUnknownProductDialog()
            }
        }

        log("`requestInitialConfiguration():` Completed.")
    }
    // </editor-fold>

    // <editor-fold desc="// UTILITIES">
    /** Logs `message` on behalf of `SettingsF`. */
    fun log(message: String) {
        BugReporter.writeLog(message, SettingsF::class.simpleName, LoggerFactory.getLogger(SettingsF::class.java))
    }
    // </editor-fold>
}
