package com.lordatec.torqapp

import androidx.core.content.FileProvider
import base.BaseApplication
import com.lordatec.torqapp.db.JobDatabase
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The app's Application for the tests (TorqApp adds nothing to BaseApplication), set in
 * robolectric.properties. A device starts the app's process once; here one JVM runs every test,
 * each with new app folders, so after each test the process-wide singletons that hold a folder
 * (the open database, FileProvider's paths) are let go.
 */
class TestTorqApp : BaseApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        // The old database is left open, not closed: a closed Room database reopens itself for the
        // next query, and a query from this test's screens would then open the next test's file.
        JobDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
