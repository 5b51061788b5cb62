package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lordatec.torqapp.R
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.ActionButton
import app.conversion.BugReporter
import app.conversion.UnitConverter
import app.databinding.CreateTargetBinding
import app.evrevex.AppSettingsState
import app.evrevex.RenvaRelState
import app.ui.listeners.ViewClickListener
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.slf4j.LoggerFactory

/**
 * Dialog used to create or edit a [Target] for the connected tool. */
@Suppress("DEPRECATION")
class CreateTargetDialog : DialogFragment() {

    companion object {}

    /** Reference to the [ViewModel] mapped to this [DialogFragment]. */
    lateinit var createTargetVM: AppSettingsState

    /** Reference to the [ViewModel] mapped to the parent [LandingPageA] activity. */
    lateinit var commsVM: RenvaRelState

    /** Binding reference to the Views described in "R.layout.df_create_target". */
    lateinit var binding: CreateTargetBinding

    /** Array adapter holding the list of target types available for the different tool models. */
    private lateinit var presetTypeArray: ArrayAdapter<CharSequence>

    /** [Spinner] used to select the target type. */
    lateinit var targetType: Spinner

    /** Reference to the title [TextView] of the torque ribbon. */
    private lateinit var torqueRibbonTitle: TextView

    /** Array holding references to all the Target torque unit selection buttons. */
    var torqueUnitButtons = mutableListOf<TextView>()

    /** Reference to the primary [ConstraintLayout] wrapper that encloses all Views available to adjust Target torque parameters. */
    private lateinit var torqueWrapper: ConstraintLayout

    /** Reference to the Evotorque-specific [ConstraintLayout], available when using a `Gauge` collection method. */
    private var torqueOnlyWrapper: ConstraintLayout? = null

    /** Reference to the Evotorque-specific [ConstraintLayout] holding the snug torque Views. */
    private var snugWrapper: ConstraintLayout? = null

    /** Reference to the Evotorque-specific [ConstraintLayout] holding the final torque Views. */
    private var finalWrapper: ConstraintLayout? = null

    /** Reference to the title [TextView] of the angle ribbon. */
    private lateinit var angleRibbonTitle: TextView

    /** Reference to the [ConstraintLayout] wrapper that contains the form fields pertinent to angle torque measurement. */
    private lateinit var angleWrapper: ConstraintLayout

    /** Reference to the [ConstraintLayout] wrapper that contains the torque unit Views. */
    private lateinit var torqueUnitsWrapper: ConstraintLayout

    /**
     * Binds a key listener to the newly-created [Dialog].
     *
     * @param savedInstanceState [Bundle] instance that stores the [CreateTargetDialog]'s previous state.
     *
     * @return [Dialog] instance created by the superclass. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("`onCreateDialog():` Executing.")
        // The default Dialog built by DialogFragment is kept as is; only a key listener is added
        // to it.
        val dialog = super.onCreateDialog(savedInstanceState)

        // A Dialog-level OnKeyListener is offered key events dispatched to the dialog before the
        // Views in its window, and it is constructed with this fragment rather than with any
        // single View.
        dialog.setOnKeyListener(DialogKeyListener(this@CreateTargetDialog))

        return dialog
    }

    /**
     * Obtains the ViewModels and binds the Views of "df_create_target.xml".
     *
     * @param inflater The [LayoutInflater] instance used to inflate the layout.
     * @param container The outer [ViewGroup] container the layout is placed into.
     * @param savedInstanceState [Bundle] instance that stores the previous state.
     *
     * @return [View] reference to the root-most [ConstraintLayout] in "df_create_target.xml". */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        log("`onCreateView():` Executing.")

        log("`onCreateView():` Extracting `CreateTargetVM` instance (instantiating one if necessary).")
        // ViewModelProvider keyed on this fragment returns the same AppSettingsState for as long
        // as the fragment is retained, including across configuration changes that recreate the
        // view; that reuse is what lets fragmentInitialized stay true and stops onViewCreated from
        // overwriting edits with the original Target.
        createTargetVM = ViewModelProvider(this@CreateTargetDialog)[AppSettingsState::class.java]

        log("`onCreateView():` Extracting `CommsVM` instance (instantiating one if necessary).")
        // Keyed on the hosting activity, so RenvaRelState is shared with anything else that asks
        // the same LandingPageA for it; the cast throws ClassCastException if the dialog is hosted
        // by any other activity. commsManager, read throughout this class with !!, comes from this
        // shared instance.
        commsVM = ViewModelProvider(requireActivity() as LandingPageA)[RenvaRelState::class.java]

        // Inflate the layout and bind its Views, reporting the first required View that is missing.
        val rootView = inflater.inflate(R.layout.df_create_target, container, false)
        // missingId is updated just before each lookup, so when a lookup returns null and the
        // block is left early it still holds the id that failed. For example, if FCT_AB_cancel is
        // absent, missingId was set to it one line earlier and the exception below names it.
        var missingId = R.id.FCT_AB_accept
        // run is inline, so return@bind leaves only the lambda and falls through to the throw
        // after it, while the plain return at the end of the block returns from onCreateView
        // itself.
        run bind@{
            val acceptButton = ViewBindings.findChildViewById<ActionButton>(rootView, R.id.FCT_AB_accept) ?: return@bind
            missingId = R.id.FCT_AB_cancel
            val cancelButton = ViewBindings.findChildViewById<ActionButton>(rootView, R.id.FCT_AB_cancel) ?: return@bind
            missingId = R.id.FCT_CL_sequenceRepeats
            val sequenceRepeatsLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.FCT_CL_sequenceRepeats) ?: return@bind
            missingId = R.id.FCT_CL_targetIdentity
            val targetIdentityLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.FCT_CL_targetIdentity) ?: return@bind
            missingId = R.id.FCT_CL_vert10
            val vert10 = ViewBindings.findChildViewById<Guideline>(rootView, R.id.FCT_CL_vert10) ?: return@bind
            missingId = R.id.FCT_CL_vert90
            val vert90 = ViewBindings.findChildViewById<Guideline>(rootView, R.id.FCT_CL_vert90) ?: return@bind
            missingId = R.id.FCT_ET_descValue
            val descValue = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.FCT_ET_descValue) ?: return@bind
            missingId = R.id.FCT_ET_nameValue
            val nameValue = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.FCT_ET_nameValue) ?: return@bind
            missingId = R.id.FCT_GL_buttonsHorz
            val buttonsHorz = ViewBindings.findChildViewById<Guideline>(rootView, R.id.FCT_GL_buttonsHorz) ?: return@bind
            missingId = R.id.FCT_GL_cancelTextEnd
            val cancelTextEnd = ViewBindings.findChildViewById<Guideline>(rootView, R.id.FCT_GL_cancelTextEnd) ?: return@bind
            missingId = R.id.FCT_IV_identityRibbonButton
            val identityRibbonButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.FCT_IV_identityRibbonButton) ?: return@bind
            missingId = R.id.FCT_IV_sequenceRepeatsButton
            val sequenceRepeatsButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.FCT_IV_sequenceRepeatsButton) ?: return@bind
            missingId = R.id.FCT_NP_presetIDValue
            val presetIDValue = ViewBindings.findChildViewById<NumberPicker>(rootView, R.id.FCT_NP_presetIDValue) ?: return@bind
            missingId = R.id.FCT_NP_repeatsValue
            val repeatsValue = ViewBindings.findChildViewById<NumberPicker>(rootView, R.id.FCT_NP_repeatsValue) ?: return@bind
            missingId = R.id.FCT_SP_targetType
            val targetTypeSpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.FCT_SP_targetType) ?: return@bind
            missingId = R.id.FCT_TIL_nameTitle
            val nameTitle = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.FCT_TIL_nameTitle) ?: return@bind
            missingId = R.id.FCT_TV_descTitle
            val descTitle = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.FCT_TV_descTitle) ?: return@bind
            missingId = R.id.FCT_TV_presetIDTitle
            val presetIDTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.FCT_TV_presetIDTitle) ?: return@bind
            missingId = R.id.FCT_TV_repeatsTitle
            val repeatsTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.FCT_TV_repeatsTitle) ?: return@bind
            missingId = R.id.FCT_TV_sequenceRepeats
            val sequenceRepeatsTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.FCT_TV_sequenceRepeats) ?: return@bind
            missingId = R.id.FCT_TV_targetIdentity
            val targetIdentityTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.FCT_TV_targetIdentity) ?: return@bind
            missingId = R.id.FCT_TV_targetTypeTitle
            val targetTypeTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.FCT_TV_targetTypeTitle) ?: return@bind
            missingId = R.id.FCT_VS_angleTarget
            val angleTargetStub = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.FCT_VS_angleTarget) ?: return@bind
            missingId = R.id.FCT_VS_customHead
            val customHeadStub = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.FCT_VS_customHead) ?: return@bind
            missingId = R.id.FCT_VS_targetTorqueMagnitude
            val torqueMagnitudeStub = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.FCT_VS_targetTorqueMagnitude) ?: return@bind
            missingId = R.id.FCT_VS_torqueUnits
            val torqueUnitsStub = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.FCT_VS_torqueUnits) ?: return@bind
            // The root is cast rather than looked up, so a layout whose root is not a
            // ConstraintLayout throws ClassCastException here instead of the NullPointerException
            // used for missing children.
            val rootLayout = rootView as ConstraintLayout
            missingId = R.id.scrollChild
            val scrollChild = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.scrollChild) ?: return@bind
            missingId = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<ScrollView>(rootView, R.id.scrollView) ?: return@bind

            // Arguments are positional and must follow the order of CreateTargetBinding's
            // constructor; rootLayout appears first as the binding root and again among the named
            // Views.
            binding = CreateTargetBinding(
                rootLayout, acceptButton, cancelButton, sequenceRepeatsLayout, targetIdentityLayout,
                vert10, vert90, descValue, nameValue, buttonsHorz, cancelTextEnd,
                identityRibbonButton, sequenceRepeatsButton, presetIDValue, repeatsValue, targetTypeSpinner,
                nameTitle, descTitle, presetIDTitle, repeatsTitle, sequenceRepeatsTitle,
                targetIdentityTitle, targetTypeTitle, angleTargetStub, customHeadStub, torqueMagnitudeStub, torqueUnitsStub,
                rootLayout, scrollChild, scrollView
            )

            log("`onCreateView():` Completed.")
            // Returning here exits onCreateView with the bound root, so the throw below is reached
            // only when some lookup returned null.
            return binding.root
        }
        // getResourceName turns the integer id into its full resource name, so the message
        // identifies the missing View by name rather than by number.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Resizes the displayed [Dialog] to the full screen width and the height of its contents. */
    override fun onResume() {
        super.onResume()

        log("`onResume():` Executing.")

        log("`onResume():` Extracting reference to displayed `Dialog`.")
        // The !! throws NullPointerException if the fragment has no Dialog at this point.
        val displayedDialog = dialog!!

        log("`onResume():` Configuring height and width of this dialog to ensure correct display.")
        // This runs after DialogFragment.onStart has shown the dialog and is repeated on every
        // resume, making the window span the screen width while its height follows the content.
        displayedDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

       log("`onResume():` Completed.")
    }

    /**
     * Inflates the tool-specific ViewStubs, binds listeners and observers, and populates the Views from the supplied [Target]. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("`onViewCreated():` Executing.")

        // Terminate the dialog if no arguments were supplied.
        if (arguments == null) {
            // Only a null Bundle is caught here; a Bundle without the "Target" key still fails at
            // the decode below.
            log("`onViewCreated():` Null arguments received. Terminating the Dialog.")
            // sendResult both publishes RESULT_CANCELED and dismisses, and the return keeps any
            // View wiring from running against a dialog that is being removed.
            sendResult(Activity.RESULT_CANCELED, null, null)
            return
        }

        log("`onViewCreated():` Extracting arguments.")
        // The "Target" argument must be a JSON string that kotlinx.serialization can decode into
        // Target: a missing key fails at !! with NullPointerException, and malformed JSON throws a
        // SerializationException.
        val target   = Json.decodeFromString<Target>(requireArguments().getString("Target")!!)
        // getInt returns 0 when "Count" is absent; the value is used only to set the preset ID
        // picker's upper bound further down, as presetID + 2.
        val presetID = requireArguments().getInt("Count")

        log("`onViewCreated():` ViewStub inflation.")
        // The stubs are looked up by id before inflation, because once inflated a ViewStub removes
        // itself from the hierarchy and can no longer be found this way.
        val torqueUnitStub = view.findViewById<ViewStub>(R.id.FCT_VS_torqueUnits)
        val torqueTargetStub = view.findViewById<ViewStub>(R.id.FCT_VS_targetTorqueMagnitude)
        val angleTargetStub = view.findViewById<ViewStub>(R.id.FCT_VS_angleTarget)

        log("`onViewCreated():` Retrieving View references.")
        val sequenceRepeatRibbonButton = view.findViewById<ImageView>(R.id.FCT_IV_sequenceRepeatsButton)
        val identityRibbonWrapper = view.findViewById<ConstraintLayout>(R.id.FCT_CL_targetIdentity)
        val sequenceRepeatsRibbonWrapper = view.findViewById<ConstraintLayout>(R.id.FCT_CL_sequenceRepeats)
        // targetType must be assigned before the product switch below, because createProLambdas
        // and createEvoLambdas each set its item-selected listener.
        targetType = view.findViewById<Spinner>(R.id.FCT_SP_targetType)!!
        val sequenceRepeatValue = view.findViewById<NumberPicker>(R.id.FCT_NP_repeatsValue)!!
        val presetIDValue = view.findViewById<NumberPicker>(R.id.FCT_NP_presetIDValue)!!
        val cancelButton = view.findViewById<ActionButton>(R.id.FCT_AB_cancel)
        val acceptButton = view.findViewById<ActionButton>(R.id.FCT_AB_accept)

        // The product type decides which layout each stub gets: -1 and 1 share one set, 2 uses
        // another, and any other value shows UnknownProductDialog and cancels before anything is
        // inflated.
        when (commsVM.commsManager!!.getProductType()) {
            -1, 1 -> {
                log("`onViewCreated():` proID branch condition.")
                log("`onViewCreated():` Populating ViewStubs with Protronic-specific View layout resources.")
                // layoutResource must be set before inflate(), since inflate() reads it to decide
                // what replaces the stub.
                torqueUnitStub.layoutResource       = R.layout.vs_pro_torque_units
                torqueTargetStub.layoutResource     = R.layout.vs_pro_torque_target
                angleTargetStub.layoutResource      = R.layout.vs_pro_angle_target
                // Only this branch looks up and inflates the custom head stub; for product type 2
                // it stays an uninflated ViewStub, and the custom head Views never exist.
                val customHeadStub = view.findViewById<ViewStub>(R.id.FCT_VS_customHead)

                log("`onViewCreated():` Inflating these ViewStubs.")
                // Inflation must happen before createProLambdas, which looks up Views that exist
                // only in these inflated layouts; called earlier, findViewById would return null
                // and the !! on the torque ribbon title would throw.
                torqueUnitStub.inflate()
                torqueTargetStub.inflate()
                angleTargetStub.inflate()
                customHeadStub.inflate()

                log("`onViewCreated():` Calling `createProLambdas().")
                createProLambdas(view)
            }

            2 -> {
                log("`onViewCreated():` ebtID branch condition.")
                log("`onViewCreated():` Populating ViewStubs with Evotorque-specific View layout resources.")
                torqueUnitStub.layoutResource       = R.layout.vs_evo_torque_units
                torqueTargetStub.layoutResource     = R.layout.vs_evo_torque_target
                angleTargetStub.layoutResource      = R.layout.vs_evo_angle_target

                log("`onViewCreated():` Inflating these ViewStubs.")
                torqueUnitStub.inflate()
                torqueTargetStub.inflate()
                angleTargetStub.inflate()

                log("`onViewCreated():` Calling `createEvoLambdas().")
                // createEvoLambdas goes on to inflate further stubs that live inside the layouts
                // just inflated, so it too must come after these calls.
                createEvoLambdas(view)
            }

            else -> {
                log("`onViewCreated():` Unknown branch condition.")
                log("`onViewCreated():` Instantiating & inflating `UnknownProductDF`.")
                // UnknownProductDialog is shown on the parent fragment manager, so it is not tied
                // to this dialog, which sendResult dismisses right after.
                UnknownProductDialog().show(parentFragmentManager, "df_unknown_product")
                log("`onViewCreated():` Calling `sendResult(RESULT_CANCELED)`.")
                sendResult(Activity.RESULT_CANCELED, null, null)
                return
            }
        }

        // The product type is read again from commsManager, this time to choose the torque unit
        // buttons and the preset type list.
        when (commsVM.commsManager!!.getProductType()) {
            -1, 1 -> {
                log("`onViewCreated():` proID branch condition.")
                log("`onViewCreated():` Populating `torqueUnitButtons` with PRO torque unit buttons.")
                // A new list replaces the old one each time the view is created, so buttons from a
                // destroyed view are not kept. A button's position in this list depends on the
                // product: for -1 or 1, VPTU_TV_ftlbUnitButton is at 0, while for 2,
                // VETU_TV_nmUnitButton is at 0 and VETU_TV_ftlbUnitButton at 1.
                torqueUnitButtons = ArrayList()
                torqueUnitButtons.add(view.findViewById(R.id.VPTU_TV_ftlbUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VPTU_TV_inlbUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VPTU_TV_nmUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VPTU_TV_kgcmUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VPTU_TV_kgmUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VPTU_TV_inozUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VPTU_TV_cnmUnitButton))

                log("`onViewCreated():` `targetType` Array Adapter creation`.")
                // createFromResource fills the adapter from the pro_preset_types string array,
                // shown with settings_spinner_item; the array order fixes the position each entry
                // has in the spinner.
                presetTypeArray = ArrayAdapter.createFromResource(requireContext(), R.array.pro_preset_types, R.layout.settings_spinner_item)
            }

            2 -> {
                log("`onViewCreated():` ebtID branch condition.")
                log("`onViewCreated():` Populating `torqueUnitButtons` with EVT torque unit buttons.")
                torqueUnitButtons = ArrayList()
                torqueUnitButtons.add(view.findViewById(R.id.VETU_TV_nmUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VETU_TV_ftlbUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VETU_TV_lbfftUnitButton))
                torqueUnitButtons.add(view.findViewById(R.id.VETU_TV_kgmUnitButton))

                log("`onViewCreated():` `targetType` Array Adapter creation`.")
                // The product 2 list comes from evo_preset_types and uses the same closed item
                // layout.
                presetTypeArray = ArrayAdapter.createFromResource(requireContext(), R.array.evo_preset_types, R.layout.settings_spinner_item)
            }

            else -> {
                log("`onViewCreated():` Unknown branch condition.")
                log("`onViewCreated():` Instantiating & inflating `UnknownProductDF`.")
                UnknownProductDialog().show(parentFragmentManager, "df_unknown_product")
                log("`onViewCreated():` Calling `sendResult(RESULT_CANCELED)`.")
                sendResult(Activity.RESULT_CANCELED, null, null)
                return
            }
        }

        log("`onViewCreated():` `NumberPicker` configuration.")
        // With wrapping off, scrolling past maxValue stops there instead of cycling to minValue,
        // so the repeats picker cannot jump from 99 to 0.
        sequenceRepeatValue.wrapSelectorWheel = false
        presetIDValue.wrapSelectorWheel = false
        // The open drop-down list uses its own item layout, separate from settings_spinner_item
        // used by the closed spinner.
        presetTypeArray.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)
        // The adapter is attached here, after the product-specific method has already set the
        // spinner's item-selected listener.
        targetType.adapter = presetTypeArray

        log("`onViewCreated():` Binding onClick event handlers.")
        // ToggleClickListener tells controls apart by its integer: 0 is the identity ribbon, 1 the
        // sequence/repeats ribbon and 2 cancel; 3 to 5 are used in createProLambdas and 6 to 7 in
        // createEvoLambdas.
        binding.identityRibbonButton.setOnClickListener( ToggleClickListener(this@CreateTargetDialog,0))
        sequenceRepeatRibbonButton.setOnClickListener( ToggleClickListener(this@CreateTargetDialog,1))
        cancelButton.setOnClickListener(            ToggleClickListener(this@CreateTargetDialog, 2))
        // The accept button and every torque unit button share ViewClickListener, which is given
        // the View itself instead of an index.
        acceptButton.setOnClickListener(            ViewClickListener(this@CreateTargetDialog, acceptButton))

        // InputFocusListener2 indexes 0–1 are used here, 2–8 in createProLambdas and 9–12 in
        // createEvoLambdas.
        binding.nameInput.setOnFocusChangeListener( InputFocusListener2(this@CreateTargetDialog,view, 0))
        binding.descInput.setOnFocusChangeListener( InputFocusListener2(this@CreateTargetDialog,view, 1))

        // TolerancePickerListener indexes 0 and 1 are the repeats and preset ID pickers;
        // createEvoLambdas uses 2 and 3 for its tolerance pickers.
        sequenceRepeatValue.setOnValueChangedListener( TolerancePickerListener(this@CreateTargetDialog, 0))
        presetIDValue.setOnValueChangedListener(  TolerancePickerListener(this@CreateTargetDialog, 1))

        // Each button gets its own listener instance holding that button, over whichever list the
        // product branch above built.
        for (button in torqueUnitButtons) { button.setOnClickListener( ViewClickListener(this@CreateTargetDialog,button)) }

        log("`onViewCreated():` Binding property Observers.")
        // Bind Observer lambdas to the Views that will display the title and summary of the "Target/Identity" ribbon.
        createTargetVM.identityWrapperShown.observe(viewLifecycleOwner, ScreenUpdateObserver(this@CreateTargetDialog, identityRibbonWrapper))

        // Bind Observer lambdas to the Views that will display the title and summary of the "Sequence/Repeats" ribbon.
        createTargetVM.sequenceWrapperShown.observe(viewLifecycleOwner, RibbonVisibilityObserver(this@CreateTargetDialog, sequenceRepeatRibbonButton, sequenceRepeatsRibbonWrapper, 0))

        // Bind Observer lambdas to the name, description, repeats, preset ID and gauge unit Views.
        createTargetVM.name.observe(viewLifecycleOwner,                 FormFieldObserver(this@CreateTargetDialog,0))
        // FormFieldObserver indexes 0 to 2 are bound here to name, description and gaugeUnits;
        // createProLambdas uses 3 and createEvoLambdas uses 4, both for collectionMethod.
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed,
        // and the next onViewCreated binds new ones.
        createTargetVM.description.observe(viewLifecycleOwner,          FormFieldObserver(this@CreateTargetDialog,1))
        // NumberPickerObserver indexes 0 and 1 feed the repeats and execution ID pickers; indexes
        // 2 to 5 are used for the tolerance pickers of product type 2.
        createTargetVM.repetitions.observe(viewLifecycleOwner,          NumberPickerObserver(this@CreateTargetDialog, sequenceRepeatValue,0))
        createTargetVM.executionID.observe(viewLifecycleOwner,          NumberPickerObserver(this@CreateTargetDialog, presetIDValue,1))
        createTargetVM.gaugeUnits.observe(viewLifecycleOwner,           FormFieldObserver(this@CreateTargetDialog, 2))

        // Iniitalize the `NumberPicker` objects so they're usable before using Observers.
        log("`onViewCreated():` Initializing View contents.")
        // LiveData delivers values only once the view lifecycle is STARTED, which comes after
        // onViewCreated, so these ranges are in place before any observer puts a value into a
        // picker. Repeats run from 0 to 99.
        sequenceRepeatValue.maxValue = 99
        sequenceRepeatValue.minValue = 0
        // A "Count" of 5 gives a preset ID range of 1 to 7; without the key, getInt gave 0 and the
        // range is 1 to 2.
        presetIDValue.maxValue = presetID + 2
        presetIDValue.minValue = 1

        // Populate the ViewModel from the supplied `Target` only once.
        if (!createTargetVM.fragmentInitialized.value!!) {
            // Products -1, 1 and 2 share one path here, unlike the layout choices above; any other
            // type cancels before the ViewModel is touched.
            when (commsVM.commsManager!!.getProductType()) {
                -1, 1, 2 -> {
                    log("`onViewCreated():` Supported tool! Extracting gauge unit button index.")
                    // getUnitIndex maps the Target's gaugeUnits to a unit index, and a negative
                    // result marks units it does not recognize.
                    val activeUnitIndex = commsVM.commsManager!!.getUnitIndex(target.gaugeUnits)

                    // A negative index leaves activeUnitID unchanged. convertDisplayedTorque later
                    // treats activeUnitID as the current unit.
                    if (activeUnitIndex < 0) {
                        log("`onViewCreated():` Unsupported torque units selected. Index = $activeUnitIndex.")
                    } else {
                        log("`onViewCreated():` Storing $activeUnitIndex in `activeUnitID`.")
                        // activeUnitID is assigned directly, not through a LiveData value, so no
                        // View is updated by it; convertDisplayedTorque reads it as the unit the
                        // current torque values are expressed in.
                        createTargetVM.activeUnitID = activeUnitIndex
                    }
                }

                else -> {
                    log("`onViewCreated():` Unknown branch condition.")
                    log("`onViewCreated():` Instantiating & inflating `UnknownProductDF`.")
                    UnknownProductDialog().show(parentFragmentManager, "df_unknown_product")
                    log("`onViewCreated():` Calling `sendResult(RESULT_CANCELED)`.")
                    sendResult(Activity.RESULT_CANCELED, null, null)
                    return
                }
            }

            // These setValue calls run before the view is STARTED, so each observer later receives
            // only the latest value of each field rather than every intermediate one.
            log("`onViewCreated():` Initializing View contents through Observers.")

            // "Common" tool profile identity.
            createTargetVM.name.value                 = target.name
            createTargetVM.description.value          = target.description
            createTargetVM.type.value                 = target.type
            createTargetVM.collectionMethod.value     = target.collectionMethod
            createTargetVM.isAudit.value              = target.isAudit

            // The direction string maps to 0, 1 or 2 by exact, case-sensitive match, checked in
            // order: "CW", the localized R.string.CW, "POS" or "pos" give 0; the CCW counterparts
            // give 1; anything else, such as "Pos", gives 2.
            createTargetVM.gaugeDirectionID.value     = when (target.gaugeDirectionVector) {
                "CW", getString(R.string.CW),  "POS", "pos" -> 0
                "CCW", getString(R.string.CCW), "NEG", "neg" -> 1
                else -> 2
            }
            // The raw string is stored next to its index, so a direction that maps to 2 still
            // keeps its original text.
            createTargetVM.gaugeDirectionVector.value = target.gaugeDirectionVector

            // Gauge torque parameters.
            createTargetVM.gaugeMinTarget.value        = target.gaugeMinTarget
            createTargetVM.gaugeTarget.value           = target.gaugeTarget
            createTargetVM.gaugeMaxTarget.value        = target.gaugeMaxTarget
            createTargetVM.gaugeFinalTarget.value      = target.gaugeFinalTarget
            createTargetVM.gaugeMinPTolerance.value    = target.gaugeMinPTolerance
            createTargetVM.gaugeMaxPTolerance.value    = target.gaugeMaxPTolerance
            // gaugeUnits is set from the same value that chose activeUnitID above, so the two
            // agree whenever the units were recognized.
            createTargetVM.gaugeUnits.value            = target.gaugeUnits

            // Angle torque parameters.
            createTargetVM.angleDirectionID.value      = when (target.angleDirectionVector) {
                "CW", getString(R.string.CW),  "POS", "pos" -> 0
                "CCW", getString(R.string.CCW), "NEG", "neg" -> 1
                else -> 2
            }
            // The angle direction uses the same mapping as the gauge direction, and its raw string
            // is stored in the same way.
            createTargetVM.angleDirectionVector.value  = target.angleDirectionVector
            createTargetVM.angleMinTarget.value        = target.angleMinTarget
            createTargetVM.angleTarget.value           = target.angleTarget
            createTargetVM.angleMaxTarget.value        = target.angleMaxTarget
            createTargetVM.angleMinTolerance.value     = target.angleMinTolerance
            createTargetVM.angleMaxTolerance.value     = target.angleMaxTolerance
            createTargetVM.angleTriggerType.value      = target.angleTriggerType
            createTargetVM.angleTriggerThreshold.value = target.angleTriggerThreshold
            createTargetVM.angleUnits.value            = target.angleUnits

            // Repetition and rate parameters.
            createTargetVM.repetitions.value           = target.repetitions
            createTargetVM.rateControlRequired.value   = target.rateControlRequired
            createTargetVM.rateMinTimeTolerance.value  = target.rateMinTimeTolerance
            createTargetVM.rateMaxTimeTolerance.value  = target.rateMaxTimeTolerance
            createTargetVM.rateMeasureThreshold.value  = target.rateMeasureThreshold

            // Custom head and batch lock parameters.
            createTargetVM.usesCustomHead.value        = target.usesCustomHead
            // When usesCustomHead is false, a non-zero commsVM.currentHeadLength (the head fitted
            // now) takes precedence over the stored length. For example, 12.5 gives 12.5, while
            // 0.0 falls back to customHeadLength.
            createTargetVM.customHeadLength.value      = if (target.usesCustomHead)    { target.customHeadLength }
                                                         else if (commsVM.currentHeadLength != 0.0) { commsVM.currentHeadLength }
                                                         else                           { target.customHeadLength }
            createTargetVM.batchLock.value             = target.batchLock

            // Configure remaining parameters.
            createTargetVM.executionID.value           = target.executionID + 1
            // executionID is stored one higher than in the Target, so a Target with executionID 0
            // shows 1, the preset ID picker's minimum. fragmentInitialized is set last, after
            // every field has been copied.
            createTargetVM.fragmentInitialized.value   = true
        }

        log("`onViewCreated():` Completed.")
    }

    /**
     * Inflates the remaining Evotorque-specific ViewStubs and binds listeners and observers to their Views.
     *
     * @param v The [View] reference for the [DialogFragment].
     */
    private fun createEvoLambdas(v: View) {
        log("`createEvoLambdas():` Instantiating Array Adapters.")
        // One adapter built from the directions array serves both the torque and angle direction
        // spinners.
        val directionSpinnerAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.directions, R.layout.settings_spinner_item)
        log("`createEvoLambdas():` Array Adapter view resource assignment`.")
        directionSpinnerAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)

        log("`createEvoLambdas():` ViewStub reference extraction.")
        // These stubs live inside vs_evo_torque_target, so they can be found only because
        // torqueTargetStub was inflated in onViewCreated before this method ran.
        val snugStub = v.findViewById<ViewStub>(R.id.VETT_VS_snugTarget)
        val torqueOnlyStub = v.findViewById<ViewStub>(R.id.VETT_VS_torqueOnlyTarget)

        log("`createEvoLambdas():` ViewStub inflation.")
        snugStub.inflate()
        torqueOnlyStub.inflate()

        log("`onViewCreated():` Extracting & inflating the 'Final Torque' `ViewStub`.")
        // The final torque stub is looked up only after the two stubs above are inflated, since
        // findViewById cannot see Views of a layout that is not yet inflated.
        v.findViewById<ViewStub>(R.id.VEST_VS_finalTorqueMagnitude).inflate()

        log("`createEvoLambdas():` Extracting View references.")
        val torqueDirectionSpinner = v.findViewById<Spinner>(R.id.VETT_SP_torqueDirectionValue)
        val gaugeEditText = v.findViewById<EditText>(R.id.VETOT_ET_targetTorqueValue)
        val gaugeTolerance = v.findViewById<NumberPicker>(R.id.VETT_NP_torqueTolerance)

        val snugTorqueEditText = v.findViewById<EditText>(R.id.VEST_ET_snugTorqueValue)
        val finalTorqueEditText = v.findViewById<EditText>(R.id.VEFT_ET_finalTorqueValue)

        val angleDirectionSpinner = v.findViewById<Spinner>(R.id.VEAT_SP_angleDirectionValue)
        val angleEditText = v.findViewById<EditText>(R.id.VEAT_ET_targetAngleValue)
        val angleTolerance = v.findViewById<NumberPicker>(R.id.VEAT_NP_angleTolerance)

        // Ribbon vars
        val torqueRibbonButton  = v.findViewById<ImageView>(R.id.VETT_IV_torqueRibbonButton)
        // torqueRibbonTitle, torqueWrapper, angleRibbonTitle, angleWrapper and torqueUnitsWrapper
        // are the fields processPresetTypeSelection shows and hides; for product 2 they point at
        // the Views found here.
        torqueRibbonTitle = v.findViewById<TextView>(R.id.VETT_TV_torqueMagnitude)
        torqueWrapper = v.findViewById<ConstraintLayout>(R.id.VETT_CL_torqueWrapper)

        val angleRibbonButton   = v.findViewById<ImageView>(R.id.VEAT_IV_angleRibbonButton)
        angleRibbonTitle  = v.findViewById<TextView>(R.id.VEAT_TV_angleTargetTitle)
        angleWrapper  = v.findViewById<ConstraintLayout>(R.id.VEAT_CL_angleWrapper)

        torqueUnitsWrapper = v.findViewById<ConstraintLayout>(R.id.VETU_CL_torqueUnitsWrapper)
        // The three nullable wrappers are assigned only in this method, so for products -1 and 1
        // they stay null; processPresetTypeSelection dereferences them only in its product 2
        // branches.
        torqueOnlyWrapper = v.findViewById<ConstraintLayout>(R.id.VETOT_CL_torqueWrapper)
        snugWrapper = v.findViewById<ConstraintLayout>(R.id.VEST_CL_snugWrapper)
        finalWrapper = v.findViewById<ConstraintLayout>(R.id.VEFT_CL_finalWrapper)

        log("`createEvoLambdas():` Spinner Array Adapter assignment`.")
        torqueDirectionSpinner.adapter = directionSpinnerAdapter
        angleDirectionSpinner.adapter = directionSpinnerAdapter

        log("`createEvoLambdas():` Selecting default `Spinner` values.")
        // Position 0 is selected without animation as a default; DirectionObserver replaces it
        // once gaugeDirectionID and angleDirectionID are delivered.
        torqueDirectionSpinner.setSelection(0, false)
        angleDirectionSpinner.setSelection(0, false)

        log("`createEvoLambdas():` Binding touch event handlers.")
        // Indexes 6 and 7 continue the ToggleClickListener numbering, for the angle and torque
        // ribbon buttons of product 2.
        angleRibbonButton.setOnClickListener(        ToggleClickListener(this@CreateTargetDialog,6))
        torqueRibbonButton.setOnClickListener(       ToggleClickListener(this@CreateTargetDialog,7))

        // Product 2 uses GaugeDirectionListener and AngleDirectionListener, while createProLambdas
        // binds GaugeDirectionValueListener and AngleDirectionValueListener to its spinners.
        torqueDirectionSpinner.onItemSelectedListener = GaugeDirectionListener(this@CreateTargetDialog)
        // gaugeEditText is VETOT_ET_targetTorqueValue, inside the torque-only layout inflated
        // above, and takes InputFocusListener2 index 9.
        gaugeEditText.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 9))
        // TolerancePickerListener index 2 is the torque tolerance picker; index 3, below, is the
        // angle tolerance picker.
        gaugeTolerance.setOnValueChangedListener( TolerancePickerListener(this@CreateTargetDialog, 2))

        // The snug and final torque fields take InputFocusListener2 indexes 10 and 11, and the
        // angle field below takes 12.
        snugTorqueEditText.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 10))
        finalTorqueEditText.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 11))

        angleDirectionSpinner.onItemSelectedListener = AngleDirectionListener(this@CreateTargetDialog)
        angleEditText.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 12))
        angleTolerance.setOnValueChangedListener( TolerancePickerListener(this@CreateTargetDialog, 3))

        // The item-selected listener for the target type depends on the product. This is the
        // non-Pro variant; createProLambdas binds TargetTypeListener.
        targetType.onItemSelectedListener = TargetTypeItemSelectedListener(this@CreateTargetDialog)

        log("`createEvoLambdas():` Binding ViewModel observers.")
        // torqueWrapperShown drives the torque ribbon button and angleWrapperShown the angle
        // ribbon button. processPresetTypeSelection sets both to false to minimize the ribbons.
        createTargetVM.torqueWrapperShown.observe(
            viewLifecycleOwner,
            RibbonVisibilityObserver(this@CreateTargetDialog, torqueRibbonButton, torqueWrapper, 2))

        // RibbonVisibilityObserver indexes 2 and 3 are used here for the torque and angle ribbons,
        // both of which processPresetTypeSelection collapses by setting their LiveData to false.
        createTargetVM.angleWrapperShown.observe(
            viewLifecycleOwner,
            RibbonVisibilityObserver(this@CreateTargetDialog, angleRibbonButton, angleWrapper, 3))

        // Bind Observer lambdas to the Views of the "Target Torque Magnitude" ribbon.
        createTargetVM.gaugeDirectionID.observe(viewLifecycleOwner,   DirectionObserver(this@CreateTargetDialog, torqueDirectionSpinner, 2))
        // gaugeTolerance is driven by both gaugeMinPTolerance (index 2) and gaugeMaxPTolerance
        // (index 3). angleTolerance is likewise driven by angleMinTolerance (4) and
        // angleMaxTolerance (5).
        createTargetVM.gaugeMinPTolerance.observe(viewLifecycleOwner, NumberPickerObserver(this@CreateTargetDialog, gaugeTolerance, 2))
        // gaugeTarget writes into both the target and the snug torque fields.
        createTargetVM.gaugeTarget.observe(viewLifecycleOwner,        GaugeTargetObserver(this@CreateTargetDialog, gaugeEditText, snugTorqueEditText))
        createTargetVM.gaugeMaxPTolerance.observe(viewLifecycleOwner, NumberPickerObserver(this@CreateTargetDialog, gaugeTolerance, 3))
        // GaugeTextObserver indexes 7 and 8 are the final torque and angle fields;
        // createProLambdas uses 0 to 6.
        createTargetVM.gaugeFinalTarget.observe(viewLifecycleOwner,   GaugeTextObserver(this@CreateTargetDialog, finalTorqueEditText, 7))

        // DirectionObserver indexes 2 and 3 select the torque and angle spinners here;
        // createProLambdas uses 0 and 1.
        createTargetVM.angleDirectionID.observe(viewLifecycleOwner,   DirectionObserver(this@CreateTargetDialog, angleDirectionSpinner, 3))
        createTargetVM.angleMinTolerance.observe(viewLifecycleOwner,  NumberPickerObserver(this@CreateTargetDialog, angleTolerance, 4))
        createTargetVM.angleTarget.observe(viewLifecycleOwner,        GaugeTextObserver(this@CreateTargetDialog, angleEditText, 8))
        createTargetVM.angleMaxTolerance.observe(viewLifecycleOwner,  NumberPickerObserver(this@CreateTargetDialog, angleTolerance, 5))
        // collectionMethod is observed with FormFieldObserver index 4 here and index 3 in
        // createProLambdas.
        createTargetVM.collectionMethod.observe(viewLifecycleOwner,   FormFieldObserver(this@CreateTargetDialog, 4))

        log("`createEvoLambdas():` View value initialization.")
        // As in onViewCreated, these ranges are set before the view is STARTED, so the first
        // tolerance values arrive with the bounds in place: torque tolerance runs from 3 to 20 and
        // angle tolerance from 2 to 20.
        gaugeTolerance.minValue = 3
        gaugeTolerance.maxValue = 20

        angleTolerance.minValue = 2
        angleTolerance.maxValue = 20

        log("`createEvoLambdas():` Completed.")
    }

    /**
     * Binds listeners and observers to the Protronic-specific Views inflated from the ViewStubs.
     *
     * @param v The [View] reference for the [DialogFragment].
     */
    private fun createProLambdas(v: View) {
        log("`createProLambdas():` Instantiating Array Adapters.")
        // One adapter from the directions array is shared by both direction spinners, as in
        // createEvoLambdas.
        val directionSpinnerAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.directions, R.layout.settings_spinner_item)
        log("`createProLambdas():` Array Adapter view resource assignment`.")
        directionSpinnerAdapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item)

        log("`createProLambdas():` Extracting View references.")
        // The VCHL custom head Views exist only because onViewCreated inflated customHeadStub in
        // the product -1/1 branch before calling this method.
        val torqueGhostRibbon = v.findViewById<ImageView>(R.id.VCHL_IV_customHeadRibbonButton)
        val torqueGhostWrapper = v.findViewById<ConstraintLayout>(R.id.VCHL_CL_customHead)

        // The !! makes a missing torque ribbon title fail here at once; the other lookups in this
        // method are used without a check.
        torqueRibbonTitle = v.findViewById<TextView>(R.id.VPTT_TV_torqueMagnitude)!!
        val torqueRibbonButton  = v.findViewById<ImageView>(R.id.VPTT_IV_torqueRibbonButton)
        torqueWrapper = v.findViewById<ConstraintLayout>(R.id.VPTT_CL_torqueWrapper)

        angleRibbonTitle  = v.findViewById<TextView>(R.id.VPAT_TV_angleMagnitude)
        val angleRibbonButton   = v.findViewById<ImageView>(R.id.VPAT_IV_angleRibbonButton)
        angleWrapper  = v.findViewById<ConstraintLayout>(R.id.VPAT_CL_angleWrapper)

        val gaugeDirectionSpinner = v.findViewById<Spinner>(R.id.VPTT_SP_torqueDirectionValue)
        // The local names differ from the layout ids: gaugeHighET is VPTT_ET_minTorqueValue,
        // gaugeLowET is VPTT_ET_targetTorqueValue and gaugeCritET is VPTT_ET_maxTorqueValue, and
        // the observers below feed them gaugeMinTarget, gaugeTarget and gaugeMaxTarget in that
        // order.
        val gaugeHighET = v.findViewById<EditText>(R.id.VPTT_ET_minTorqueValue)
        val gaugeLowET = v.findViewById<EditText>(R.id.VPTT_ET_targetTorqueValue)
        val gaugeCritET = v.findViewById<EditText>(R.id.VPTT_ET_maxTorqueValue)

        val useGaugeHead = v.findViewById<SwitchCompat>(R.id.VCHL_SW_customHead)
        val gaugeHeadVal = v.findViewById<TextView>(R.id.VCHL_TV_customHeadValue)
        val gaugeHeadTitle = v.findViewById<TextInputLayout>(R.id.VCHL_TIL_headLengthTitle)
        val gaugeHeadET = v.findViewById<EditText>(R.id.VCHL_ET_headLengthValue)
        val gaugeLockSwitch = v.findViewById<SwitchCompat>(R.id.VCHL_SW_batchLock)
        val gaugeLockVal = v.findViewById<TextView>(R.id.VCHL_TV_batchLockValue)

        val angleDirectionSpinner = v.findViewById<Spinner>(R.id.VPAT_SP_angleDirectionValue)
        val angleLowET = v.findViewById<EditText>(R.id.VPAT_ET_minAngleValue)
        val angleMidET = v.findViewById<EditText>(R.id.VPAT_ET_targetAngleValue)
        val angleHighET = v.findViewById<EditText>(R.id.VPAT_ET_maxAngleValue)

        torqueUnitsWrapper = v.findViewById<ConstraintLayout>(R.id.VPTU_CL_torqueUnitsWrapper)
        val tulMargins = torqueUnitsWrapper.measuredHeight

        log("`createProLambdas():` Spinner Array Adapter assignment`.")
        gaugeDirectionSpinner.adapter = directionSpinnerAdapter
        angleDirectionSpinner.adapter = directionSpinnerAdapter

        log("`createProLambdas():` Selecting default `Spinner` values.")
        gaugeDirectionSpinner.setSelection(0, false)
        angleDirectionSpinner.setSelection(0, false)

        log("`createProLambdas():` Binding touch event handlers.")
        // ToggleClickListener indexes 3, 4 and 5 are the angle, torque and custom head ribbon
        // buttons.
        angleRibbonButton.setOnClickListener(        ToggleClickListener(this@CreateTargetDialog,3))
        torqueRibbonButton.setOnClickListener(       ToggleClickListener(this@CreateTargetDialog,4))
        torqueGhostRibbon.setOnClickListener(        ToggleClickListener(this@CreateTargetDialog,5))

        gaugeDirectionSpinner.onItemSelectedListener = GaugeDirectionValueListener(this@CreateTargetDialog)
        // InputFocusListener2 indexes here are 4, 5 and 6 for the three torque fields, 7 for head
        // length, and 8, 2 and 3 for the low, target and high angle fields.
        gaugeHighET.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 4))
        gaugeLowET.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 5))
        gaugeCritET.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 6))

        // SwitchCheckedListener index 0 is the custom head switch, and index 1, below, is the
        // batch lock switch.
        useGaugeHead.setOnCheckedChangeListener( SwitchCheckedListener(this@CreateTargetDialog,0))
        gaugeHeadET.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 7))

        gaugeLockSwitch.setOnCheckedChangeListener( SwitchCheckedListener(this@CreateTargetDialog,1))

        angleDirectionSpinner.onItemSelectedListener = AngleDirectionValueListener(this@CreateTargetDialog)
        angleLowET.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 8))
        angleMidET.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 2))
        angleHighET.setOnFocusChangeListener(InputFocusListener2(this@CreateTargetDialog,v, 3))

        // For products -1 and 1 the target type spinner uses TargetTypeListener rather than the
        // listener bound in createEvoLambdas.
        targetType.onItemSelectedListener = TargetTypeListener(this@CreateTargetDialog)

        log("`createProLambdas():` Binding ViewModel observers.")
        // Here RibbonVisibilityObserver index 0 drives the torque ribbon and index 1 the angle
        // ribbon.
        createTargetVM.torqueWrapperShown.observe(
            viewLifecycleOwner,
            RibbonVisibilityObserver(this@CreateTargetDialog, torqueRibbonButton, torqueWrapper, 0))

        createTargetVM.angleWrapperShown.observe(
            viewLifecycleOwner,
            RibbonVisibilityObserver(this@CreateTargetDialog, angleRibbonButton, angleWrapper, 1))

        // customHeadWrapperShown controls the custom head ribbon. RibbonVisibilityObserver index 0
        // is used for the sequence/repeats ribbon in onViewCreated.
        createTargetVM.customHeadWrapperShown.observe(
            viewLifecycleOwner,
            RibbonVisibilityObserver(this@CreateTargetDialog, torqueGhostRibbon, torqueGhostWrapper, 1))

        // Bind Observer lambdas to the Views of the "Target Torque Magnitude" ribbon.
        createTargetVM.gaugeDirectionID.observe(viewLifecycleOwner, DirectionObserver(this@CreateTargetDialog, gaugeDirectionSpinner, 0))
        // GaugeTextObserver indexes 0 to 2 fill the three torque fields from the minimum, target
        // and maximum gauge values.
        createTargetVM.gaugeMinTarget.observe(viewLifecycleOwner,   GaugeTextObserver(this@CreateTargetDialog, gaugeHighET, 0))
        createTargetVM.gaugeTarget.observe(viewLifecycleOwner,      GaugeTextObserver(this@CreateTargetDialog, gaugeLowET, 1))
        createTargetVM.gaugeMaxTarget.observe(viewLifecycleOwner,   GaugeTextObserver(this@CreateTargetDialog, gaugeCritET, 2))

        // Bind Observer lambdas to the custom head and batch lock Views.
        createTargetVM.usesCustomHead.observe(viewLifecycleOwner,   CustomHeadObserver(this@CreateTargetDialog, useGaugeHead, gaugeHeadVal, gaugeHeadTitle, gaugeHeadET))
        // GaugeTextObserver index 3 writes customHeadLength into the head length field;
        // onViewCreated may have taken that length from commsVM.currentHeadLength.
        createTargetVM.customHeadLength.observe(viewLifecycleOwner, GaugeTextObserver(this@CreateTargetDialog, gaugeHeadET, 3))
        // batchLock is observed with GaugeTargetObserver, which is given the batch lock switch and
        // its value text.
        createTargetVM.batchLock.observe(viewLifecycleOwner,        GaugeTargetObserver(this@CreateTargetDialog, gaugeLockSwitch, gaugeLockVal))

        createTargetVM.angleDirectionID.observe(viewLifecycleOwner, DirectionObserver(this@CreateTargetDialog, angleDirectionSpinner, 1))
        // GaugeTextObserver indexes 4 to 6 fill the low, target and high angle fields from
        // angleMinTarget, angleTarget and angleMaxTarget.
        createTargetVM.angleMinTarget.observe(viewLifecycleOwner,   GaugeTextObserver(this@CreateTargetDialog, angleLowET, 4))
        createTargetVM.angleTarget.observe(viewLifecycleOwner,      GaugeTextObserver(this@CreateTargetDialog, angleMidET, 5))
        createTargetVM.angleMaxTarget.observe(viewLifecycleOwner,   GaugeTextObserver(this@CreateTargetDialog, angleHighET, 6))

        createTargetVM.collectionMethod.observe(viewLifecycleOwner, FormFieldObserver(this@CreateTargetDialog, 3))
        log("`createProLambdas():` Completed.")
    }

    /**
     * Shows or hides the torque and angle Views to match the selected preset type and the connected tool,
     * then minimizes the torque and angle ribbons.
     *
     * @param selectedFunction Index of the selected preset type.
     */
    fun processPresetTypeSelection(selectedFunction: Int) {
        // The result depends on both the preset type index and the product type. For example,
        // product 2 with index 1 hides the torque-only wrapper and shows snug, final, torque
        // title, units and angle title, while product -1 or 1 with index 1 hides the torque title
        // and units and shows only the angle title.
        log("`processPresetTypeSelection():` Executing.")
        // with(createTargetVM) lets torqueWrapperShown and angleWrapperShown at the end refer to
        // the ViewModel's LiveData.
        with (createTargetVM) {
            when (selectedFunction) {
                0 -> { // Gauge
                    log("`processPresetTypeSelection():` `Gauge` collection method extracted.")

                    when (commsVM.commsManager!!.getProductType()) {
                        -1, 1 -> {
                            log("`processPresetTypeSelection():` proID detected.")
                        }

                        2 -> {
                            log("`processPresetTypeSelection():` ebtID detected. Displaying EVO torque-only Views.")
                            // The !! relies on createEvoLambdas, which assigns these wrappers
                            // before it attaches the target type listener.
                            torqueOnlyWrapper!!.visibility = View.VISIBLE

                            log("`processPresetTypeSelection():` Hiding EVO snug torque Views.")
                            snugWrapper!!.visibility = View.GONE

                            log("`processPresetTypeSelection():` Hiding EVO final torque Views.")
                            finalWrapper!!.visibility = View.GONE
                        }

                        else -> {
                            log("`processPresetTypeSelection():` Unknown product detected.")
                            // inflateUnknownProductDialog cancels and dismisses this dialog, and
                            // the return skips the ribbon collapsing at the end.
                            inflateUnknownProductDialog()
                            return
                        }
                    }

                    log("`processPresetTypeSelection():` Displaying `Torque Ribbon` TextView.")
                    // For index 0, every known product shows the torque title and units and hides
                    // the angle title.
                    torqueRibbonTitle.visibility = View.VISIBLE

                    log("`processPresetTypeSelection():` Displaying torque unit selection Views.")
                    torqueUnitsWrapper.visibility = View.VISIBLE

                    log("`collectionMethod.onChanged():` Hiding `Angle Ribbon` TextView.")
                    angleRibbonTitle.visibility = View.GONE
                }

                1 -> { // Angle
                    log("`processPresetTypeSelection():` `Angle/THEN` collection method extracted.")
                    when (commsVM.commsManager!!.getProductType()) {
                        -1, 1 -> {
                            log("`processPresetTypeSelection():` proID detected.  Hiding `Torque Ribbon` TextView.")
                            torqueRibbonTitle.visibility = View.GONE

                            log("`processPresetTypeSelection():` Hiding torque unit selection Views.")
                            torqueUnitsWrapper.visibility = View.GONE

                            log("`collectionMethod.onChanged():` Displaying `Angle Ribbon` TextView.")
                            angleRibbonTitle.visibility = View.VISIBLE
                        }

                        2 -> {

                            log("`processPresetTypeSelection():` ebtID detected. Hiding EVO torque-only Views.")
                            torqueOnlyWrapper!!.visibility = View.GONE

                            log("`processPresetTypeSelection():` Displaying EVO snug torque Views.")
                            snugWrapper!!.visibility = View.VISIBLE

                            log("`processPresetTypeSelection():` Displaying EVO final torque Views.")
                            finalWrapper!!.visibility = View.VISIBLE

                            log("`processPresetTypeSelection():` Displaying `Torque Ribbon` TextView.")
                            torqueRibbonTitle.visibility = View.VISIBLE

                            log("`processPresetTypeSelection():` Displaying torque unit selection Views.")
                            torqueUnitsWrapper.visibility = View.VISIBLE

                            log("`collectionMethod.onChanged():` Displaying `Angle Ribbon` TextView.")
                            angleRibbonTitle.visibility = View.VISIBLE
                        }

                        else -> {
                            log("`processPresetTypeSelection():` Unknown product detected.")
                            inflateUnknownProductDialog()
                            return
                        }
                    }
                }

                2 -> { // Audit/AND
                    log("`processPresetTypeSelection():` `Audit/AND` collection method extracted.")
                    // This case uses an if, so only product 2 gets the wrapper changes; every
                    // other type, known or not, takes the else branch and is not cancelled.
                    if (commsVM.commsManager!!.getProductType() == 2) {
                        log("`processPresetTypeSelection():` ebtID detected. Hiding EVO torque-only Views.")
                        torqueOnlyWrapper!!.visibility = View.GONE

                        log("`processPresetTypeSelection():` Displaying EVO snug torque Views.")
                        snugWrapper!!.visibility = View.VISIBLE

                        log("`processPresetTypeSelection():` Hiding EVO final torque Views.")
                        finalWrapper!!.visibility = View.GONE

                        log("`processPresetTypeSelection():` Displaying `Torque Ribbon` TextView.")
                        torqueRibbonTitle.visibility = View.VISIBLE

                        log("`processPresetTypeSelection():` Displaying torque unit selection Views.")
                        torqueUnitsWrapper.visibility = View.VISIBLE

                        log("`collectionMethod.onChanged():` Displaying `Angle Ribbon` TextView.")
                        angleRibbonTitle.visibility = View.VISIBLE
                    } else {
                        log("`processPresetTypeSelection():` Displaying `Torque Ribbon` TextView.")
                        torqueRibbonTitle.visibility = View.VISIBLE

                        log("`processPresetTypeSelection():` Displaying torque unit selection Views.")
                        torqueUnitsWrapper.visibility = View.VISIBLE

                        log("`collectionMethod.onChanged():` Displaying `Angle Ribbon` TextView.")
                        angleRibbonTitle.visibility = View.VISIBLE
                    }
                }

                else -> {
                    // Any other index, negative or 3 and above, lands here: product 2 hides the
                    // torque-only wrapper and shows snug and final, and every known product shows
                    // both titles and the units.
                    log("`processPresetTypeSelection():` Unknown collection method extracted ($selectedFunction).")
                    when (commsVM.commsManager!!.getProductType()) {
                        -1, 1 -> {
                            log("`processPresetTypeSelection():` proID detected.")
                        }

                        2 -> {
                            log("`processPresetTypeSelection():` ebtID detected. Hiding EVO torque-only Views.")
                            torqueOnlyWrapper!!.visibility = View.GONE

                            log("`processPresetTypeSelection():` Displaying EVO snug torque Views.")
                            snugWrapper!!.visibility = View.VISIBLE

                            log("`processPresetTypeSelection():` Displaying EVO final torque Views.")
                            finalWrapper!!.visibility = View.VISIBLE
                        }

                        else -> {
                            log("`processPresetTypeSelection():` Unknown product detected.")
                            inflateUnknownProductDialog()
                            return
                        }
                    }

                    log("`processPresetTypeSelection():` Displaying `Torque Ribbon` TextView.")
                    torqueRibbonTitle.visibility = View.VISIBLE

                    log("`processPresetTypeSelection():` Displaying torque unit selection Views.")
                    torqueUnitsWrapper.visibility = View.VISIBLE

                    log("`collectionMethod.onChanged():` Displaying `Angle Ribbon` TextView.")
                    angleRibbonTitle.visibility = View.VISIBLE
                }
            }

            log("processPresetTypeSelection():` Minimizing torque views.")
            // Both ribbons are collapsed after every selection that reaches this point;
            // RibbonVisibilityObserver reacts to the false values.
            torqueWrapperShown.value = false

            log("processPresetTypeSelection():` Minimizing angle views.")
            angleWrapperShown.value = false
        }

        log("`processPresetTypeSelection():` Completed.")
    }

    /**
     * Publishes the result of this dialog as a fragment result, then dismisses the dialog.
     *
     * @param resultCode The result code we're sending back (`RESULT_OK` or `RESULT_CANCELED`).
     * @param target The [Target] instance we have created/modified via this [DialogFragment]; `null` if we're returning [Activity.RESULT_CANCELED].
     * @param editing `true/false` [Boolean] indicating if we were editing a profile or creating a new one. */
    fun sendResult(resultCode: Int, target: Target?, editing: Boolean?) {
        // The request key passed to setFragmentResult is a fixed string that the receiver must
        // register under the same value. The Bundle carries resultCode, the Target encoded with
        // kotlinx.serialization, and editing; for a null target, encoding the nullable type yields
        // the JSON text null, so "target" is always a String.
        log("`sendResult():` Executing, `resultCode` = $resultCode.")
        // Set the bundle with the requisite data for the `setFragmentResult()` call to add result data to.
        setFragmentResult(
            "2131361797",
            bundleOf("resultCode" to resultCode, "target" to Json.encodeToString(target), "editing" to editing)
        )

        log("`sendResult():` Completed.")
        // The dialog is dismissed only after the result is set; FragmentManager keeps the result
        // until a listener for that key is registered and started.
        dismiss()
    }

    /**
     * Function used to instantiate and inflate the [UnknownProductDialog] [DialogFragment], then terminate the
     * present [CreateTargetDialog] by sending a result of [Activity.RESULT_CANCELED]. */
    fun inflateUnknownProductDialog() {
        log("`inflateUnknownProductDialog():` Instantiating & inflating `UnknownProductDF`.")
        // This repeats the sequence written inline in onViewCreated and convertDisplayedTorque,
        // and callers return right after it because this dialog is then being dismissed.
        UnknownProductDialog().show(parentFragmentManager, "df_unknown_product")

        log("`inflateUnknownProductDialog():` Calling `sendResult(CANCELED)`, before returning.")
        sendResult(Activity.RESULT_CANCELED, null, null)
    }

    /**
     * Function used to calculate the new torque target values when changing units.
     *
     * @param newID The [Int] index of the newly selected torque unit.
     **/
    fun convertDisplayedTorque(newID: Int) {
        log("`convertDisplayedTorque():` Executing.")
        // As in onViewCreated, a null arguments Bundle cancels the dialog, here before
        // activeUnitID or any torque value changes.
        if (arguments == null) {
            log("`convertDisplayedTorque():` Null arguments  received. Terminating the Dialog.")
            sendResult(Activity.RESULT_CANCELED, null, null)
            return
        }

        log("`convertDisplayedTorque():` Attempting to extract class arguments.")
        val presetID = requireArguments().getInt("Model ID")

        log("`convertDisplayedTorque():` Extracting conversion factor(s) based on connected tool type.")
        // The factor from the current activeUnitID to newID comes from
        // UnitConverter.getConversionFactor with commsManager.torqueFactors; products -1 and 1
        // pass 2 as the third argument and product 2 passes 0.
        val conversionFactor = when (commsVM.commsManager!!.getProductType()) {
            -1, 1 -> {
                log("`convertDisplayedTorque():` proID branch condition. Retrieving conversion factor.")
                UnitConverter.getConversionFactor(
                    createTargetVM.activeUnitID,
                    newID,
                    2,
                    commsVM.commsManager!!.torqueFactors
                )
            }

            2 -> {
                log("`convertDisplayedTorque():` ebtID branch condition. Retrieving conversion factor.")
                UnitConverter.getConversionFactor(
                    createTargetVM.activeUnitID,
                    newID,
                    0,
                    commsVM.commsManager!!.torqueFactors
                )
            }

            else -> {
                log("`convertDisplayedTorque():` Unknown product branch condition.")
                log("`convertDisplayedTorque():` Instantiating & inflating `UnknownProductDF`.")
                // An unknown product cancels the dialog, and nothing is rescaled.
                UnknownProductDialog().show(parentFragmentManager, "df_unknown_product")

                log("`convertDisplayedTorque():` Calling `sendResult(CANCELED)`, before returning.")
                sendResult(Activity.RESULT_CANCELED, null, null)
                return
            }
        }

        log("`convertDisplayedTorque():` Storing new unit id code.")
        // The factor above was computed from the old activeUnitID. activeUnitID must only be
        // overwritten after that, or the factor would be taken from newID to newID.
        createTargetVM.activeUnitID = newID

        log("`convertDisplayedTorque():` Recalculating `Gauge Target` values.")
        // The torque values gaugeMinTarget, gaugeTarget, gaugeMaxTarget and gaugeFinalTarget are
        // rescaled; every other value is kept as is. For example, a factor of 2.0 turns a
        // gaugeMinTarget of 10.0 into 20.0. Each of the four must be non-null, or the !! throws.
        createTargetVM.gaugeMinTarget.value   = (createTargetVM.gaugeMinTarget.value!!   * conversionFactor)
        createTargetVM.gaugeTarget.value      = (createTargetVM.gaugeTarget.value!!      * conversionFactor)
        createTargetVM.gaugeMaxTarget.value   = (createTargetVM.gaugeMaxTarget.value!!   * conversionFactor)
        // Each setValue notifies the observers bound in createProLambdas or createEvoLambdas, so
        // the edited fields show the rescaled values; for product 2, gaugeMinTarget and
        // gaugeMaxTarget are rescaled too, though no field there observes them.
        createTargetVM.gaugeFinalTarget.value = (createTargetVM.gaugeFinalTarget.value!! * conversionFactor)

        log("`convertDisplayedTorque():` Completed.")
    }

    /**
     * Writes [message] to the application log on behalf of this class.
     *
     * @param message The text to log. */
    fun log(message: String) {
        // Every log call in this class goes through BugReporter.writeLog with the class's simple
        // name and an slf4j Logger for CreateTargetDialog, which is requested again on each call.
        BugReporter.writeLog(message, CreateTargetDialog::class.simpleName, LoggerFactory.getLogger(CreateTargetDialog::class.java))
    }

    /**
     * Sends a cancelled result when this [DialogFragment] is discarded without the user choosing an option.
     *
     * @param dialog This [Dialog] instance attached to the [DialogFragment]. */
    override fun onCancel(dialog: DialogInterface) {
        log("`onCancel():` Executing.")
        log("`onCancel():` Dismissing the inflated `CreateTargetDF` instance.")
        // onCancel runs when the dialog is cancelled, such as by a back press or a touch outside
        // it; sendResult then publishes RESULT_CANCELED with a null target and null editing, and
        // dismisses.
        sendResult(Activity.RESULT_CANCELED, null, null)

        log("`onCancel():` Completed.")
    }
}
