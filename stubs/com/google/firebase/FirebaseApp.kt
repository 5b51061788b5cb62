/*
 * Stand-in for FirebaseApp (firebase-common, not on the class path here): only the default
 * data-collection flag that AppInfoF shows when no crash-report choice is stored.
 */
package com.google.firebase

class FirebaseApp private constructor() {
    val isDataCollectionDefaultEnabled: Boolean = true

    companion object {
        private val instance = FirebaseApp()

        @JvmStatic
        fun getInstance(): FirebaseApp = instance
    }
}
