/*
 * Checks the launcher entry's first-run behaviour under Robolectric. On the first start the
 * onboarding pages show, and the start button stores APP_ON_BOARDING in the activity's preferences
 * before handing over to ToolScanA. On a later start in the same test that flag is already true,
 * so the activity forwards to ToolScanA at once without building the pages. launch() is shared by
 * both tests and idles the main looper so posted work has run before any assertion.
 */
package com.lordatec.torqapp.ui.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.lordatec.torqapp.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingATest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Fails at once if the manifest's launcher entry is not OnboardingA, so both tests go through
     * the app's real start path; setup() runs create, start and resume.
     */
    private fun launch(): OnboardingA {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(OnboardingA::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(OnboardingA::class.java, launcher).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun firstStartShowsThePagesAndTheButtonOpensToolScan() {
        val onboarding = launch()
        // The pager has three pages, and the first page's title is the first entry of
        // onboarding_titles; on that page job_root is visible and measure_root is gone.
        assertEquals(3, onboarding.findViewById<ViewPager2>(R.id.OB_VP_pages).adapter!!.itemCount)
        assertEquals(app.resources.getStringArray(R.array.onboarding_titles)[0], onboarding.findViewById<TextView>(R.id.title).text)
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.job_root).visibility)
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.measure_root).visibility)

        onboarding.findViewById<View>(R.id.OB_BT_start).performClick()

        // The default false makes this pass only if the click wrote true.
        assertTrue(onboarding.preferences.getBoolean("APP_ON_BOARDING", false))
        assertEquals(ToolScanA::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun laterStartGoesStraightToToolScan() {
        // This click stores the flag, and the preferences stay in place for the second launch
        // within the same test.
        launch().findViewById<View>(R.id.OB_BT_start).performClick()

        val again = launch()

        assertEquals(ToolScanA::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
        // No pager in the layout shows that the second start forwards without inflating the
        // onboarding content.
        assertNull(again.findViewById(R.id.OB_VP_pages))
    }
}
