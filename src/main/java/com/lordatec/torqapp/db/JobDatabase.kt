package com.lordatec.torqapp.db

import app.dao.ComponentDao
import app.dao.JobDao
import app.dao.ReadingDao
import app.dao.TargetDao
import j1.r_2

abstract class JobDatabase: r_2() {
    abstract fun jobDao(): ComponentDao
    abstract fun componentDao(): JobDao
    abstract fun resultDao(): ReadingDao
    abstract fun calibrationDao(): TargetDao

    companion object {
        /**
         * Volatile, so a value written to the shared instance is seen by every thread.
         */
        @Volatile
        private var INSTANCE: JobDatabase? = null
    }
}
