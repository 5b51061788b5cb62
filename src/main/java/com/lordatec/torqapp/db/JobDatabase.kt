/*
 * Keeps one Room database for the app and hands out its four DAOs through the instance that
 * getDatabase builds on first call and returns afterwards.
 */
package com.lordatec.torqapp.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.ComponentDao
import app.dao.JobDao
import app.dao.ReadingDao
import app.dao.TargetDao

abstract class JobDatabase: RoomDatabase() {
    abstract fun jobDao(): JobDao
    abstract fun componentDao(): ComponentDao
    abstract fun readingDao(): ReadingDao
    abstract fun targetDao(): TargetDao

    companion object {
        /**
         * Volatile so that a database stored by one thread is seen by others reading INSTANCE
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: JobDatabase? = null

        /**
         * The one database of the app, in the file "job_database", opened on first use.
         */
        fun getDatabase(context: Context): JobDatabase =
            INSTANCE ?: synchronized(this) {
                // Checking again inside the lock stops two threads that both saw null from each
                // building a database.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, JobDatabase::class.java, "job_database")
                    .build().also { INSTANCE = it }
            }
    }
}
