package base

import android.app.Application

import java.io.File

/**
 * `class BaseApplication`: The app's Application base. It points the app's slf4j logging at
 * `filesDir/app.log`, the file that the bug report mails.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        System.setProperty("org.slf4j.simpleLogger.logFile", File(filesDir, "app.log").path)
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "debug")
        System.setProperty("org.slf4j.simpleLogger.showDateTime", "true")
    }
}
