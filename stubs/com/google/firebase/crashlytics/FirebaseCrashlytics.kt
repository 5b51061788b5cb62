/*
 * Stand-in for Firebase Crashlytics (a crash-report service, not rebuilt here): it keeps the
 * collection switch and the log lines in memory, and sends nothing anywhere.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var collectionEnabled: Boolean? = null
        private set
    val loggedLines = mutableListOf<String>()

    fun log(message: String) {
        loggedLines.add(message)
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
