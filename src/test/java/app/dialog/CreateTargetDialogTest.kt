package app.dialog

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.evrevex.RenvaRelState
import app.tool.CommsManager
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.comms.ToolLink
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.stub.StandInTool
import com.lordatec.torqapp.ui.activity.LandingPageA
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Creating and editing a target in CreateTargetDialog, for a Pro-type and an Evo-type tool. */
@RunWith(RobolectricTestRunner::class)
class CreateTargetDialogTest {

    /**
     * A single ToolLink per test instance; its app, service and looper idling are shared by open,
     * accept and the assertions.
     */
    private val link = ToolLink()
    private lateinit var activity: LandingPageA
    private lateinit var dialog: CreateTargetDialog
    /**
     * Stays null until the dialog posts a fragment result, which is how the refusal tests tell
     * that nothing was submitted.
     */
    private var result: Bundle? = null

    /** Connects a stand-in tool, hosts the dialog in LandingPageA and shows it for [target]. */
    private fun open(evo: Boolean, target: Target, editing: Boolean = false) {
        val tool = if (evo) StandInTool.evo(link.app) else StandInTool.pro(link.app)
        val chars = link.connect(tool)
        // The second argument is 2 for the Evo-type tool and 1 for the Pro-type, matching the tool
        // built above; after this exchange the service holds the CommsManager taken below.
        link.service.responseTest(chars, if (evo) 2 else 1)
        link.idle()
        val manager: CommsManager = link.service.commsManager!!
        // LandingPageA binds BLEConnService when it starts, so Robolectric is told to hand it this
        // link's binder.
        shadowOf(link.app).setComponentNameAndServiceForBindService(
            ComponentName(link.app, BLEConnService::class.java), link.service.LocalBinder())
        val intent = Intent(link.app, LandingPageA::class.java)
            .putExtra(link.app.getString(R.string.ATS_intentDeviceName), tool.name)
            .putExtra(link.app.getString(R.string.ATS_intentDeviceAddress), tool.address)
        activity = Robolectric.buildActivity(LandingPageA::class.java, intent).setup().get()
        // The dialog reads the tool's limits from the activity-scoped RenvaRelState, so they are
        // set before it is shown; proTarget's 50 to 70 lies inside the 20 to 240 range.
        ViewModelProvider(activity)[RenvaRelState::class.java].apply {
            commsManager = manager
            minValue.value = 20f     // the tool's minimum capacity (as RenvaRelObserver stores it)
            maxValue.value = 240f    // the tool's maximum capacity
            nativeUnitID.value = manager.getUnitIndex("nm")
        }
        manager.unitSupport = Array(manager.unitSupport.size) { 2 }
        // Registered before the dialog exists so that no result is missed; only the latest bundle
        // is kept.
        activity.supportFragmentManager.setFragmentResultListener("2131361797", activity) { _, b -> result = b }
        dialog = CreateTargetDialog().apply {
            // "Editing?" chooses between a new target and an edit, and the Target travels as the
            // same JSON that sentTarget later decodes.
            arguments = bundleOf("Target" to Json.encodeToString(target), "Editing?" to editing, "Count" to 2)
        }
        dialog.show(activity.supportFragmentManager, "df_create_target")
        link.idle()
    }

    private fun proTarget() = Target("job-1").apply {
        gaugeUnits = "nm"; gaugeMinTarget = 50.0; gaugeTarget = 60.0; gaugeMaxTarget = 70.0
    }

    /**
     * Generic so that callers choose the view type; a wrong type fails with a ClassCastException
     * at the call site.
     */
    private fun <V : View> view(id: Int): V = dialog.requireView().findViewById(id)

    /** Types [text] into [id] and moves the focus away, as the user does before pressing Accept. */
    private fun type(id: Int, text: String) {
        // Unlike the type helper in CreateJobDialogTest, this does not press Accept, so several
        // fields can be filled before one accept call.
        view<EditText>(id).apply { requestFocus(); setText(text) }
    }

    private fun accept() {
        view<View>(R.id.FCT_AB_accept).performClick()
        // Idling lets the dialog finish its checks and post the fragment result before the test
        // reads result.
        link.idle()
    }

    /**
     * Throws if no result was posted or the bundle lacks "target", so tests call it only after a
     * successful Accept.
     */
    private fun sentTarget(): Target = Json.decodeFromString(result!!.getString("target")!!)

    @Test
    fun proTargetIsCreatedWithTheTypedName() {
        open(evo = false, target = proTarget())
        type(R.id.FCT_ET_nameValue, "Flange A")
        // Replaces proTarget's 60 with 65, which the assertion below reads back as gaugeTarget.
        type(R.id.VPTT_ET_targetTorqueValue, "65")
        accept()

        assertEquals(Activity.RESULT_OK, result!!.getInt("resultCode"))
        val target = sentTarget()
        assertEquals("Flange A", target.name)
        assertEquals(65.0, target.gaugeTarget, 0.001)
        assertEquals("nm", target.gaugeUnits)
    }

    @Test
    fun editedTargetKeepsItsIdentity() {
        // executionID is set to 1 so the test can tell that the edit keeps it as well as the
        // targetUUID.
        val old = proTarget().apply { name = "Old name"; executionID = 1 }
        open(evo = false, target = old, editing = true)
        type(R.id.FCT_ET_nameValue, "New name")
        accept()

        assertTrue(result!!.getBoolean("editing"))
        val target = sentTarget()
        assertEquals(old.targetUUID, target.targetUUID)
        assertEquals("New name", target.name)
        assertEquals(1, target.executionID)
    }

    @Test
    fun evoThenTargetIsCreated() {
        open(evo = true, target = Target("job-1").apply {
            gaugeUnits = "nm"; collectionMethod = "then"; gaugeTarget = 40.0; gaugeFinalTarget = 80.0; angleTarget = 90f
        })
        type(R.id.FCT_ET_nameValue, "Bolt 7")
        accept()

        val target = sentTarget()
        assertEquals("then", target.collectionMethod)
        assertEquals(80.0, target.gaugeFinalTarget, 0.001)
        assertEquals(90f, target.angleTarget, 0.001f)
    }

    @Test
    fun blankNameIsRefusedAndTheDialogStaysOpen() {
        open(evo = false, target = proTarget())
        // Only the torque field gets input and proTarget sets no name, so Accept shows
        // FCT_blankName and posts no result.
        type(R.id.VPTT_ET_targetTorqueValue, ".")
        accept()

        assertEquals(link.app.getString(R.string.FCT_blankName), ShadowToast.getTextOfLatestToast())
        assertNull(result)
    }

    @Test
    fun toolValidationMessageIsShown() {
        // Limits of 300 to 320 lie above the 240 maximum put into RenvaRelState, so the tool's
        // check refuses the target even though it has a name.
        open(evo = false, target = proTarget().apply { gaugeMinTarget = 300.0; gaugeTarget = 310.0; gaugeMaxTarget = 320.0 })
        type(R.id.FCT_ET_nameValue, "Too big")
        accept()

        // startsWith is used because the toast may carry more text after the warning string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(link.app.getString(R.string.PCM_minTorqueMaxWarning)))
        assertNull(result)
    }

    @Test
    fun unitSwitchConvertsTheShownValues() {
        open(evo = false, target = proTarget())
        view<TextView>(R.id.VPTU_TV_ftlbUnitButton).performClick()
        link.idle()

        // 60 N·m = 44.25 ft·lb
        assertEquals("44.25", view<EditText>(R.id.VPTT_ET_targetTorqueValue).text.toString())
        // The active unit button is drawn at full alpha and the inactive one at 0.3.
        assertEquals(1.0f, view<TextView>(R.id.VPTU_TV_ftlbUnitButton).alpha)
        assertEquals(0.3f, view<TextView>(R.id.VPTU_TV_nmUnitButton).alpha)
    }

    @Test
    fun unitSwitchAlsoConvertsTheEvoFinalTorque() {
        open(evo = true, target = Target("job-1").apply {
            gaugeUnits = "nm"; collectionMethod = "then"; gaugeTarget = 40.0; gaugeFinalTarget = 80.0
        })
        view<TextView>(R.id.VETU_TV_ftlbUnitButton).performClick()
        link.idle()

        // 80 N·m = 59.005 ft·lb, shown at 3 places
        assertEquals("59.005", view<EditText>(R.id.VEFT_ET_finalTorqueValue).text.toString())
    }

    @Test
    fun identityRibbonButtonClosesItsSection() {
        open(evo = false, target = proTarget())
        view<View>(R.id.FCT_IV_identityRibbonButton).performClick()
        link.idle()

        assertEquals(View.GONE, view<View>(R.id.FCT_CL_targetIdentity).visibility)
    }

    @Test
    fun angleDirectionLeavesTheTorqueDirectionAlone() {
        open(evo = false, target = proTarget())
        // Selecting index 1 of the angle direction spinner; the assertions check that the view
        // model's angleDirectionID follows it while the torque direction spinner stays at 0.
        view<Spinner>(R.id.VPAT_SP_angleDirectionValue).setSelection(1)
        link.idle()

        assertEquals(0, view<Spinner>(R.id.VPTT_SP_torqueDirectionValue).selectedItemPosition)
        assertEquals(1, dialog.createTargetVM.angleDirectionID.value)
    }
}
