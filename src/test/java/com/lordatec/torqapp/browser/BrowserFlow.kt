package com.lordatec.torqapp.browser

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.lordatec.torqapp.R
import com.lordatec.torqapp.comms.BLEConnService
import com.lordatec.torqapp.entity.Component
import com.lordatec.torqapp.entity.Job
import com.lordatec.torqapp.entity.Result
import com.lordatec.torqapp.entity.Target
import com.lordatec.torqapp.ui.activity.LandingPageA
import com.lordatec.torqapp.ui.fragment.RenvaRelF
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * The user's way into the job browser: tapping the emulated tool in the scan list starts
 * LandingPageA with its name and address (as ToolClickListener does), the emulated Protronic is
 * interrogated, and the browser is the first screen.
 */
object BrowserFlow {
    fun open(acceptWarning: Boolean = true): Pair<ActivityController<LandingPageA>, RenvaRelF> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // LandingPageA binds the app's BLE service; Robolectric hands it this instance's binder.
        val service = Robolectric.buildService(BLEConnService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BLEConnService::class.java), service.onBind(Intent(app, BLEConnService::class.java)))
        val intent = Intent(app, LandingPageA::class.java)
            .putExtra(app.getString(R.string.ATS_intentDeviceName), app.getString(R.string.EMU_proName))
            .putExtra(app.getString(R.string.ATS_intentDeviceAddress), app.getString(R.string.EMU_proMac))
        val controller = Robolectric.buildActivity(LandingPageA::class.java, intent).setup()
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val browser = host.childFragmentManager.fragments.first { it is RenvaRelF } as RenvaRelF
        // The emulated wrench reports an old protocol; the user accepts the warning.
        waitFor { browser.parentFragmentManager.findFragmentByTag("df_comms_warning") != null }
        if (acceptWarning) {
            tap(browser.parentFragmentManager.findFragmentByTag("df_comms_warning")!!.requireView().findViewById(R.id.FCW_AB_accept))
            waitFor { controller.get().dialogStack.isEmpty() }
        }
        return controller to browser
    }

    /**
     * Runs the main looper until [done] holds. Room works on its own threads, and the emulated
     * tool answers after a short delay on the main looper, so both real and looper time pass.
     */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Stores one Job holding the given Targets (name to executionID), each with [results] Results. */
    fun seed(browser: RenvaRelF, jobName: String, targets: List<Pair<String, Int>>, results: Int = 0, adjust: (Target) -> Unit = {}): Job {
        val job = Job(jobName)
        browser._renvaRelVM.insertJob(job)
        waitFor { browser._renvaRelVM.getJobRelations().value?.any { it.job.uuid == job.uuid } == true }
        for ((name, index) in targets) {
            // Limits inside the emulated wrench's range (20 to 240 N·m), so the Target is valid.
            val target = Target(job.uuid, index).apply { this.name = name; gaugeMinTarget = 40.0; gaugeTarget = 50.0; gaugeMaxTarget = 60.0 }
            adjust(target)
            browser._renvaRelVM.insertTarget(target)
            waitFor { browser._renvaRelVM.getJobRelations().value!!.first { it.job.uuid == job.uuid }.targets.any { it.target.targetUUID == target.targetUUID } }
            repeat(results) { n ->
                val result = Result().apply { targetUUID = target.targetUUID; peakGauge = 10.0 + n; cycleCount = n }
                runBlocking {
                    browser._renvaRelVM.insertReading(result)
                    browser._renvaRelVM.insertComponents(listOf(Component(result.resultUUID)))
                }
            }
        }
        waitFor { browser._renvaRelVM.getJobRelations().value!!.first { it.job.uuid == job.uuid }.targets.sumOf { it.results.size } == targets.size * results }
        return job
    }

    /** The row view shown at [position] of the browser's table. */
    fun row(browser: RenvaRelF, position: Int): View = row(browser.binding.FJBRVJobTableBody, position)

    /** The row view shown at [position] of [list]. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Two quick taps on a row, as the row's GestureDetector sees them. */
    fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        fun send(down: Long, at: Long, action: Int) =
            view.dispatchTouchEvent(MotionEvent.obtain(t + down, t + at, action, 10f, 10f, 0))
        send(0, 0, MotionEvent.ACTION_DOWN)
        send(0, 50, MotionEvent.ACTION_UP)
        send(150, 150, MotionEvent.ACTION_DOWN)
        send(150, 200, MotionEvent.ACTION_UP)
        idle()
    }

    fun tap(view: View) {
        view.performClick()
        idle()
    }
}

/** NumberPicker offers no public way to report a scroll; a user's scroll ends in this listener call. */
fun NumberPicker.onValueChangeListenerForTest(old: Int, new: Int) {
    ReflectionHelpers.getField<NumberPicker.OnValueChangeListener>(this, "mOnValueChangeListener").onValueChange(this, old, new)
}
