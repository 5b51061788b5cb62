package consent

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The stored crash-report choice: the collection switch that ToolScanA's opt-in and AppInfoF's
 * switch set on Crashlytics, or null while no choice has been stored.
 */
class ConsentSettings private constructor() {
    val collectionEnabled: Boolean?
        get() = FirebaseCrashlytics.getInstance().collectionEnabled

    companion object {
        @JvmStatic
        fun getInstance(): ConsentSettings = ConsentSettings()
    }
}
