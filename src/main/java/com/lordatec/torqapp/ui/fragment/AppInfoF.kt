/*
 * Shows the app information screen, with a data-collection consent switch, four link views and a
 * bug-report menu action. onCreateView inflates the layout and resolves each child view into an
 * AppInfoBinding, failing with an exception that names the first missing ID. onViewCreated then
 * reads that binding, so it must run after onCreateView has assigned it. It sets the consent
 * switch from the stored choice or the Firebase default, gives each link a numeric click code and
 * stops the host activity's loading screen. Every step is logged through BugReporter.
 */
package com.lordatec.torqapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.conversion.BugReporter
import app.dialog.CheckChangeListener
import app.renvarel.AppInfoClickListener
import binding.AppInfoBinding
import com.google.firebase.FirebaseApp
import com.lordatec.torqapp.R
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.views.LinkTextView
import consent.ConsentSettings
import androidx.viewbinding.ViewBindings
import org.slf4j.LoggerFactory
import java.lang.ref.WeakReference

class AppInfoF: Fragment() {
    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Assigned only when every lookup succeeds; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AppInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.log("`onCreateView():` Executing. Instantiating `FragmentAppInfoBinding`.")
        val rootView = inflater.inflate(R.layout.fragment_app_info, container, false)
        // The layout root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException; the same object fills the first two constructor arguments below.
        val root = rootView as ConstraintLayout

        // Looks up every required child view; `missingId` holds the one being looked up when a lookup fails.
        var missingId = R.id.FAI_LTV_license
        // Each `?: return@bind` leaves this labelled block early, skipping the return inside it
        // and falling through to the throw. For example, if the privacy view is absent, missingId
        // still holds FAI_LTV_privacy when the block exits, so the message names that resource. A
        // view of the wrong type fails differently: the `as T?` cast throws ClassCastException
        // instead of yielding null.
        run bind@{
            val license = ViewBindings.findChildViewById<View>(rootView, missingId) as LinkTextView? ?: return@bind
            missingId = R.id.FAI_LTV_materialIcons
            val materialIcons = ViewBindings.findChildViewById<View>(rootView, missingId) as LinkTextView? ?: return@bind
            missingId = R.id.FAI_LTV_privacy
            val privacy = ViewBindings.findChildViewById<View>(rootView, missingId) as LinkTextView? ?: return@bind
            missingId = R.id.FAI_LTV_thirdParty
            val thirdParty = ViewBindings.findChildViewById<View>(rootView, missingId) as LinkTextView? ?: return@bind
            missingId = R.id.FAI_SW_firebaseConsent
            val firebaseConsent = ViewBindings.findChildViewById<View>(rootView, missingId) as SwitchCompat? ?: return@bind
            missingId = R.id.FAI_scrollChild
            val scrollChild = ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout? ?: return@bind
            missingId = R.id.FAI_scrollView
            val scrollView = ViewBindings.findChildViewById<View>(rootView, missingId) as ScrollView? ?: return@bind
            missingId = R.id.FAI_TV_firebaseBodyMsg
            val firebaseBodyMsg = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.FAI_TV_firebaseConsentMsg
            val firebaseConsentMsg = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.FAI_TV_firebaseTitle
            val firebaseTitle = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.FAI_TV_versionTitle
            val versionTitle = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.FAI_TV_versionValue
            val versionValue = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bind

            // Arguments are positional, so their order must match the AppInfoBinding constructor's
            // parameter order.
            this.binding = AppInfoBinding(root, root, license, materialIcons, privacy, thirdParty,
                firebaseConsent, scrollChild, scrollView, firebaseBodyMsg, firebaseConsentMsg, firebaseTitle,
                versionTitle, versionValue)
            // Without this, the fragment's onOptionsItemSelected is not called for menu items.
            this.setHasOptionsMenu(true)

            this.log("`onCreateView():` Completed.")
            return this.binding.root
        }
        // Only reached when some lookup returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.log("`onViewCreated():` Executing. Binding checked change handler.")
        // The listener is attached before the initial state is assigned, so that assignment also
        // reaches CheckChangeListener whenever it actually changes the checked state.
        this.binding.firebaseConsent.setOnCheckedChangeListener(CheckChangeListener(this))

        this.log("`onViewCreated():` Populating checked state of `Firebase Consent` Switch.")
        // collectionEnabled is nullable: a recorded true or false wins, and null falls back to
        // Firebase's data-collection default.
        this.binding.firebaseConsent.isChecked =
            ConsentSettings.getInstance().collectionEnabled ?: FirebaseApp.getInstance().isDataCollectionDefaultEnabled

        this.log("`onViewCreated():` Binding onClick event handlers.")
        // The binary codes 0 to 3 tell the shared AppInfoClickListener type which link was tapped.
        this.binding.thirdParty.setOnClickListener(AppInfoClickListener(this, 0b000))
        this.binding.materialIcons.setOnClickListener(AppInfoClickListener(this, 0b001))
        this.binding.privacy.setOnClickListener(AppInfoClickListener(this, 0b010))
        this.binding.license.setOnClickListener(AppInfoClickListener(this, 0b011))

        this.log("`onViewCreated():` Hiding `LoadingScreen` instance.")
        (requireActivity() as LandingPageA).loadingScreen.stop()

        this.log("`onViewCreated():` Completed.")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.log("`onOptionsItemSelected():` Executing.")
        val returnValue: Boolean

        // Returning true marks the item as handled; false leaves it to other handlers.
        when(item.itemId) {
            R.id.action_bug_report -> {
                this.log("`onOptionsItemSelected()`: action_bug_report branch condition triggered.")
                // The activity is passed as a WeakReference, so the reporter does not keep it
                // strongly reachable.
                BugReporter(WeakReference(this.requireActivity())).sendLogEmail()
                returnValue = true
                this.log("`onOptionsItemSelected()`: action_bug_report branch condition completed.")
            }
            else -> {
                this.log("`onOptionsItemSelected():` Unknown click event detected.")
                returnValue = false
            }
        }

        this.log("`onOptionsItemSelected():` Completed.")
        return returnValue
    }

    /**
     * Tags every entry with this class's simple name and its own SLF4J logger.
     */
    fun log(text: String) = BugReporter.writeLog(text, AppInfoF::class.simpleName,
        LoggerFactory.getLogger(AppInfoF::class.java))
}
