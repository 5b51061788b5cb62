/*
 * Defines and opens the SQLite store behind JobDatabase: four tables chained by parentUUID foreign
 * keys, job to targets to readings to components, each child deleted with its parent.
 * createOpenHelper wraps a schema delegate, which creates, drops and checks the tables, in a
 * framework open helper. Each time a connection opens, onOpen stores it, turns on foreign keys and
 * starts the invalidation tracker, which watches the same four tables. The four DAO getters each
 * lazily build one instance that shares this database object. clearAllTables checks it is off the
 * main thread, then empties every table in one transaction.
 */
package com.lordatec.torqapp.db;

import android.content.Context;

import app.dao.ComponentDao;
import app.dao.ComponentDaoImpl;
import app.dao.JobDao;
import app.dao.JobDaoImpl;
import app.dao.ReadingDao;
import app.dao.ReadingDaoImpl;
import app.dao.TargetDao;
import app.dao.TargetDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database whose schema, validation and DAO wiring all hang off the four table names used
 * throughout; renaming a table or column means changing the CREATE statement, the validation map
 * and the tracker list together.
 */
public final class JobDatabase_Impl extends JobDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter; volatile makes a thread that
   * reads it outside the lock see a fully built instance rather than a half-constructed one.
   */
  public volatile JobDao jobDao;

  public volatile TargetDao targetDao;

  public volatile ReadingDao readingDao;

  public volatile ComponentDao componentDao;

  /**
   * Empties the four tables in one transaction, with the foreign key checks deferred to its end.
   */
  @Override
  public void clearAllTables() {
    // RoomDatabase throws here when called on the main thread, unless main-thread queries were
    // allowed in the configuration, so the deletes below never block the UI thread.
    super.assertNotMainThread();
    // Getting the writable connection opens the database first if needed, so onOpen has already
    // switched foreign keys on before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // With checks deferred to commit, a parent table can be emptied before its children without
      // failing midway. Because foreign keys are on, deleting job_table rows also cascades into
      // targets, readings and components, so the later DELETEs may find nothing left to remove.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `job_table`");
      _db.execSQL("DELETE FROM `targets_table`");
      _db.execSQL("DELETE FROM `readings_table`");
      _db.execSQL("DELETE FROM `components_table`");
      // Marked successful only after all four deletes have run; if any one throws, this line is
      // skipped and endTransaction rolls every table back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a delete threw, so the transaction is always closed and the connection
      // is never left inside an open transaction.
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views. The tracker
    // therefore follows just the four tables named below, and a table added to the schema must
    // also be added to that list or its observers are never told of changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "job_table","targets_table","readings_table","components_table");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. Of the two strings passed after the delegate, the
    // first is the same identity hash that createAllTables writes into room_master_table, and
    // RoomOpenHelper compares the stored value against it when an existing database is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Tables are created parent first. Each child declares a NOT NULL parentUUID that
        // references its parent's UUID with ON DELETE CASCADE, so deleting one job removes its
        // targets, then their readings, then those readings' components.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_table` (`UUID` TEXT NOT NULL, `Name` TEXT NOT NULL, `description` TEXT NOT NULL, `location` TEXT NOT NULL, `dueDate` TEXT NOT NULL, `completionDate` TEXT NOT NULL, `inspectionDate` TEXT NOT NULL, `Is Linked?` INTEGER NOT NULL, PRIMARY KEY(`UUID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `targets_table` (`UUID` TEXT NOT NULL, `parentUUID` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `collectionMethod` TEXT NOT NULL, `gaugeDirectionVector` TEXT NOT NULL, `gaugeMinTarget` REAL NOT NULL, `gaugeTarget` REAL NOT NULL, `gaugeMaxTarget` REAL NOT NULL, `gaugeMinPTolerance` REAL NOT NULL, `gaugeMaxPTolerance` REAL NOT NULL, `gaugeFinalTarget` REAL NOT NULL, `gaugeUnits` TEXT NOT NULL, `angleDirectionVector` TEXT NOT NULL, `angleMinTarget` REAL NOT NULL, `angleTarget` REAL NOT NULL, `angleMaxTarget` REAL NOT NULL, `angleMinTolerance` REAL NOT NULL, `angleMaxTolerance` REAL NOT NULL, `angleTriggerType` TEXT NOT NULL, `angleTriggerThreshold` REAL NOT NULL, `angleUnits` TEXT NOT NULL, `repetitions` INTEGER NOT NULL, `rateControlRequired` INTEGER NOT NULL, `rateMinTimeTolerance` REAL NOT NULL, `rateMaxTimeTolerance` REAL NOT NULL, `rateMeasureThreshold` REAL NOT NULL, `executionID` INTEGER NOT NULL, `isAudit` INTEGER NOT NULL, `usesCustomHead` INTEGER NOT NULL, `customHeadLength` REAL NOT NULL, `batchLock` INTEGER NOT NULL, PRIMARY KEY(`UUID`), FOREIGN KEY(`parentUUID`) REFERENCES `job_table`(`UUID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing the foreign-key column lets the lookup of children by parent, and the search
        // the cascade makes for children, avoid scanning the whole child table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_targets_table_parentUUID` ON `targets_table` (`parentUUID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `readings_table` (`UUID` TEXT NOT NULL, `parentUUID` TEXT NOT NULL, `targetName` TEXT NOT NULL, `targetDesc` TEXT NOT NULL, `gaugeType` TEXT NOT NULL, `collectionMethod` TEXT NOT NULL, `targetGaugeDirection` TEXT NOT NULL, `gaugeMinTarget` REAL NOT NULL, `gaugeTarget` REAL NOT NULL, `gaugeMaxTarget` REAL NOT NULL, `gaugeFinalTarget` REAL NOT NULL, `gaugeMinPTolerance` REAL NOT NULL, `gaugeMaxPTolerance` REAL NOT NULL, `targetUnits` TEXT NOT NULL, `targetAngleDirection` TEXT NOT NULL, `angleMinTarget` REAL NOT NULL, `angleTarget` REAL NOT NULL, `angleMaxTarget` REAL NOT NULL, `angleMinTolerance` REAL NOT NULL, `angleMaxTolerance` REAL NOT NULL, `angleTriggerType` TEXT NOT NULL, `angleTriggerThreshold` REAL NOT NULL, `angleUnits` TEXT NOT NULL, `targetRepetitions` INTEGER NOT NULL, `rateControlRequired` INTEGER NOT NULL, `rateMinTimeTolerance` REAL NOT NULL, `rateMaxTimeTolerance` REAL NOT NULL, `rateMeasureThreshold` REAL NOT NULL, `executionID` INTEGER NOT NULL, `isAudit` INTEGER NOT NULL, `usesCustomHead` INTEGER NOT NULL, `customHeadLength` REAL NOT NULL, `batchLock` INTEGER NOT NULL, `peakGauge` REAL NOT NULL, `gaugeUnits` TEXT NOT NULL, `peakAngle` REAL NOT NULL, `time` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `cycleCount` INTEGER NOT NULL, `rateTiming` INTEGER NOT NULL, `vector` TEXT NOT NULL, `gaugeLimit` TEXT NOT NULL, `angleLimit` TEXT NOT NULL, `rateLimit` TEXT NOT NULL, `cycleLimit` TEXT NOT NULL, `successState` INTEGER NOT NULL, `isToolCalibrated` INTEGER NOT NULL, `toolCalibrationType` TEXT NOT NULL, `deviceType` TEXT NOT NULL, PRIMARY KEY(`UUID`), FOREIGN KEY(`parentUUID`) REFERENCES `targets_table`(`UUID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_readings_table_parentUUID` ON `readings_table` (`parentUUID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `components_table` (`UUID` TEXT NOT NULL, `parentUUID` TEXT NOT NULL, `type` TEXT NOT NULL, `ident` TEXT NOT NULL, `calSupported` INTEGER NOT NULL, `serial` TEXT NOT NULL, `model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `softwareVersion` TEXT NOT NULL, `calVector` TEXT NOT NULL, `calDateCW` TEXT NOT NULL, `calDateCCW` TEXT NOT NULL, `calDatePOS` TEXT NOT NULL, `calDateNEG` TEXT NOT NULL, PRIMARY KEY(`UUID`), FOREIGN KEY(`parentUUID`) REFERENCES `readings_table`(`UUID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_components_table_parentUUID` ON `components_table` (`parentUUID`)");
        // Bookkeeping table kept beside the entity tables. INSERT OR REPLACE keeps a single row
        // holding the identity hash even if creation runs against a file where the row already
        // exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '251164678f340b33f381430d87857c2f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four entity tables, parent first; their indices go with them in SQLite,
        // while room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `job_table`");
        _db.execSQL("DROP TABLE IF EXISTS `targets_table`");
        _db.execSQL("DROP TABLE IF EXISTS `readings_table`");
        _db.execSQL("DROP TABLE IF EXISTS `components_table`");
      }

      // Nothing extra runs after the tables are first created; all setup happens in
      // createAllTables and onOpen.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      // Foreign keys are off by default in SQLite; the ON DELETE CASCADE clauses above and the
      // import rely on them, so they are turned on for every connection before the tracker starts.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on RoomDatabase before anything else, so the tracker setup and
        // later queries on this object use this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column entry gives name, SQLite type, NOT NULL, position in the primary key (1 for
        // UUID, 0 for every column outside the key), default value (none) and a final flag that is
        // 1 for every column here. The map capacity, 8, equals the column count.
        final HashMap<String, TableInfo.Column> _columnsJob = new HashMap<String, TableInfo.Column>(8);
        _columnsJob.put("UUID", new TableInfo.Column("UUID", "TEXT", true, 1, null, 1));
        _columnsJob.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
        _columnsJob.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsJob.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
        _columnsJob.put("dueDate", new TableInfo.Column("dueDate", "TEXT", true, 0, null, 1));
        _columnsJob.put("completionDate", new TableInfo.Column("completionDate", "TEXT", true, 0, null, 1));
        _columnsJob.put("inspectionDate", new TableInfo.Column("inspectionDate", "TEXT", true, 0, null, 1));
        _columnsJob.put("Is Linked?", new TableInfo.Column("Is Linked?", "INTEGER", true, 0, null, 1));
        // job_table is the root of the chain, so its expected foreign-key and index sets are
        // empty; an index or key added in SQL without being added here would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJob = new TableInfo("job_table", _columnsJob, _foreignKeysJob, _indicesJob);
        // TableInfo.read pulls the columns, foreign keys and indices that actually exist in the
        // open database, and equals compares that against the expected description built above.
        final TableInfo _existingJob = TableInfo.read(_db, "job_table");
        if (!_infoJob.equals(_existingJob)) {
          // The first mismatching table ends the check and returns a failed result whose message
          // names the table, the mapped class, and the expected and found shapes; RoomOpenHelper
          // then throws with this message instead of opening the database.
          return new RoomOpenHelper.ValidationResult(false, "job_table(com.lordatec.torqapp.entity.Job).\n"
                  + " Expected:\n" + _infoJob + "\n"
                  + " Found:\n" + _existingJob);
        }
        // The capacity of 33 equals the number of columns in the targets_table CREATE statement; a
        // column must be changed in both places at once or the next open fails validation.
        final HashMap<String, TableInfo.Column> _columnsTargetsTable = new HashMap<String, TableInfo.Column>(33);
        _columnsTargetsTable.put("UUID", new TableInfo.Column("UUID", "TEXT", true, 1, null, 1));
        _columnsTargetsTable.put("parentUUID", new TableInfo.Column("parentUUID", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("collectionMethod", new TableInfo.Column("collectionMethod", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeDirectionVector", new TableInfo.Column("gaugeDirectionVector", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMinTarget", new TableInfo.Column("gaugeMinTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeTarget", new TableInfo.Column("gaugeTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMaxTarget", new TableInfo.Column("gaugeMaxTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMinPTolerance", new TableInfo.Column("gaugeMinPTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMaxPTolerance", new TableInfo.Column("gaugeMaxPTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeFinalTarget", new TableInfo.Column("gaugeFinalTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeUnits", new TableInfo.Column("gaugeUnits", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("angleDirectionVector", new TableInfo.Column("angleDirectionVector", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("angleMinTarget", new TableInfo.Column("angleMinTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleTarget", new TableInfo.Column("angleTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleMaxTarget", new TableInfo.Column("angleMaxTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleMinTolerance", new TableInfo.Column("angleMinTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleMaxTolerance", new TableInfo.Column("angleMaxTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleTriggerType", new TableInfo.Column("angleTriggerType", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("angleTriggerThreshold", new TableInfo.Column("angleTriggerThreshold", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleUnits", new TableInfo.Column("angleUnits", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("repetitions", new TableInfo.Column("repetitions", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("rateControlRequired", new TableInfo.Column("rateControlRequired", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("rateMinTimeTolerance", new TableInfo.Column("rateMinTimeTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("rateMaxTimeTolerance", new TableInfo.Column("rateMaxTimeTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("rateMeasureThreshold", new TableInfo.Column("rateMeasureThreshold", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("executionID", new TableInfo.Column("executionID", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("isAudit", new TableInfo.Column("isAudit", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("usesCustomHead", new TableInfo.Column("usesCustomHead", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("customHeadLength", new TableInfo.Column("customHeadLength", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("batchLock", new TableInfo.Column("batchLock", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTargetsTable = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are parent table, ON DELETE action, ON UPDATE action, child columns and parent
        // columns, mirroring the REFERENCES clause of the CREATE statement word for word.
        _foreignKeysTargetsTable.add(new TableInfo.ForeignKey("job_table", "CASCADE", "NO ACTION",Arrays.asList("parentUUID"), Arrays.asList("UUID")));
        final HashSet<TableInfo.Index> _indicesTargetsTable = new HashSet<TableInfo.Index>(1);
        // Non-unique, so many targets may share one parentUUID; the name must equal the one in the
        // CREATE INDEX statement or the comparison fails.
        _indicesTargetsTable.add(new TableInfo.Index("index_targets_table_parentUUID", false, Arrays.asList("parentUUID")));
        final TableInfo _infoTargetsTable = new TableInfo("targets_table", _columnsTargetsTable, _foreignKeysTargetsTable, _indicesTargetsTable);
        final TableInfo _existingTargetsTable = TableInfo.read(_db, "targets_table");
        if (!_infoTargetsTable.equals(_existingTargetsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "targets_table(com.lordatec.torqapp.entity.Target).\n"
                  + " Expected:\n" + _infoTargetsTable + "\n"
                  + " Found:\n" + _existingTargetsTable);
        }
        // 50 columns. Many repeat targets_table names, while a few are renamed, such as
        // targetRepetitions where targets_table has repetitions, so columns cannot be matched
        // between the two tables by name alone.
        final HashMap<String, TableInfo.Column> _columnsReadingsTable = new HashMap<String, TableInfo.Column>(50);
        _columnsReadingsTable.put("UUID", new TableInfo.Column("UUID", "TEXT", true, 1, null, 1));
        _columnsReadingsTable.put("parentUUID", new TableInfo.Column("parentUUID", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetName", new TableInfo.Column("targetName", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetDesc", new TableInfo.Column("targetDesc", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeType", new TableInfo.Column("gaugeType", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("collectionMethod", new TableInfo.Column("collectionMethod", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetGaugeDirection", new TableInfo.Column("targetGaugeDirection", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMinTarget", new TableInfo.Column("gaugeMinTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeTarget", new TableInfo.Column("gaugeTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMaxTarget", new TableInfo.Column("gaugeMaxTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeFinalTarget", new TableInfo.Column("gaugeFinalTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMinPTolerance", new TableInfo.Column("gaugeMinPTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMaxPTolerance", new TableInfo.Column("gaugeMaxPTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("targetUnits", new TableInfo.Column("targetUnits", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetAngleDirection", new TableInfo.Column("targetAngleDirection", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("angleMinTarget", new TableInfo.Column("angleMinTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleTarget", new TableInfo.Column("angleTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleMaxTarget", new TableInfo.Column("angleMaxTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleMinTolerance", new TableInfo.Column("angleMinTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleMaxTolerance", new TableInfo.Column("angleMaxTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleTriggerType", new TableInfo.Column("angleTriggerType", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("angleTriggerThreshold", new TableInfo.Column("angleTriggerThreshold", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleUnits", new TableInfo.Column("angleUnits", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetRepetitions", new TableInfo.Column("targetRepetitions", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("rateControlRequired", new TableInfo.Column("rateControlRequired", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("rateMinTimeTolerance", new TableInfo.Column("rateMinTimeTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("rateMaxTimeTolerance", new TableInfo.Column("rateMaxTimeTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("rateMeasureThreshold", new TableInfo.Column("rateMeasureThreshold", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("executionID", new TableInfo.Column("executionID", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("isAudit", new TableInfo.Column("isAudit", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("usesCustomHead", new TableInfo.Column("usesCustomHead", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("customHeadLength", new TableInfo.Column("customHeadLength", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("batchLock", new TableInfo.Column("batchLock", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("peakGauge", new TableInfo.Column("peakGauge", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeUnits", new TableInfo.Column("gaugeUnits", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("peakAngle", new TableInfo.Column("peakAngle", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("cycleCount", new TableInfo.Column("cycleCount", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("rateTiming", new TableInfo.Column("rateTiming", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("vector", new TableInfo.Column("vector", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeLimit", new TableInfo.Column("gaugeLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("angleLimit", new TableInfo.Column("angleLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("rateLimit", new TableInfo.Column("rateLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("cycleLimit", new TableInfo.Column("cycleLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("successState", new TableInfo.Column("successState", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("isToolCalibrated", new TableInfo.Column("isToolCalibrated", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("toolCalibrationType", new TableInfo.Column("toolCalibrationType", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingsTable = new HashSet<TableInfo.ForeignKey>(1);
        // Readings hang off targets_table rather than job_table, so a reading reaches its job only
        // through its target.
        _foreignKeysReadingsTable.add(new TableInfo.ForeignKey("targets_table", "CASCADE", "NO ACTION",Arrays.asList("parentUUID"), Arrays.asList("UUID")));
        final HashSet<TableInfo.Index> _indicesReadingsTable = new HashSet<TableInfo.Index>(1);
        _indicesReadingsTable.add(new TableInfo.Index("index_readings_table_parentUUID", false, Arrays.asList("parentUUID")));
        final TableInfo _infoReadingsTable = new TableInfo("readings_table", _columnsReadingsTable, _foreignKeysReadingsTable, _indicesReadingsTable);
        // Read from the same connection as the earlier tables, so all four comparisons see one
        // consistent schema.
        final TableInfo _existingReadingsTable = TableInfo.read(_db, "readings_table");
        if (!_infoReadingsTable.equals(_existingReadingsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "readings_table(com.lordatec.torqapp.entity.Result).\n"
                  + " Expected:\n" + _infoReadingsTable + "\n"
                  + " Found:\n" + _existingReadingsTable);
        }
        // 14 columns; each component row belongs to exactly one reading through its NOT NULL
        // parentUUID, and goes when that reading is deleted.
        final HashMap<String, TableInfo.Column> _columnsComponentsTable = new HashMap<String, TableInfo.Column>(14);
        _columnsComponentsTable.put("UUID", new TableInfo.Column("UUID", "TEXT", true, 1, null, 1));
        _columnsComponentsTable.put("parentUUID", new TableInfo.Column("parentUUID", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("ident", new TableInfo.Column("ident", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calSupported", new TableInfo.Column("calSupported", "INTEGER", true, 0, null, 1));
        _columnsComponentsTable.put("serial", new TableInfo.Column("serial", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("softwareVersion", new TableInfo.Column("softwareVersion", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calVector", new TableInfo.Column("calVector", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDateCW", new TableInfo.Column("calDateCW", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDateCCW", new TableInfo.Column("calDateCCW", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDatePOS", new TableInfo.Column("calDatePOS", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDateNEG", new TableInfo.Column("calDateNEG", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComponentsTable = new HashSet<TableInfo.ForeignKey>(1);
        // The last link of the cascade chain: deleting a job reaches components only through its
        // targets and then their readings.
        _foreignKeysComponentsTable.add(new TableInfo.ForeignKey("readings_table", "CASCADE", "NO ACTION",Arrays.asList("parentUUID"), Arrays.asList("UUID")));
        final HashSet<TableInfo.Index> _indicesComponentsTable = new HashSet<TableInfo.Index>(1);
        _indicesComponentsTable.add(new TableInfo.Index("index_components_table_parentUUID", false, Arrays.asList("parentUUID")));
        final TableInfo _infoComponentsTable = new TableInfo("components_table", _columnsComponentsTable, _foreignKeysComponentsTable, _indicesComponentsTable);
        final TableInfo _existingComponentsTable = TableInfo.read(_db, "components_table");
        if (!_infoComponentsTable.equals(_existingComponentsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "components_table(com.lordatec.torqapp.entity.Component).\n"
                  + " Expected:\n" + _infoComponentsTable + "\n"
                  + " Found:\n" + _existingComponentsTable);
        }
        // Reached only when all four tables matched; the null message is used only on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "251164678f340b33f381430d87857c2f", "6687f2d7f0caf891eef186c8f7385b0e");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before the open helper is built, since the helper needs it to
    // locate the database file.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // the cast fails fast when the configured factory is not the framework one
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
    // The configured name is the database file name, and under SQLiteOpenHelper's rules a null
    // name gives an in-memory database. The RoomOpenHelper built above is the callback through
    // which the framework helper creates, validates and opens the schema.
    return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback, false);
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning none of them needs a type converter, so no converter
    // instance has to be supplied in the database configuration.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JobDao.class, Collections.emptyList());
    _typeConvertersMap.put(TargetDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReadingDao.class, Collections.emptyList());
    _typeConvertersMap.put(ComponentDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ComponentDao componentDao() {
    // Fast path with no locking once the DAO exists; the volatile read is enough to see the
    // finished instance.
    if (componentDao != null) {
      return componentDao;
    } else {
      // Locks on the database object, so two threads that both found the field null create only
      // one DAO.
      synchronized(this) {
        // Checked again inside the lock because another thread may have set the field while this
        // one waited; without it a second instance could replace the first.
        if(componentDao == null) {
          componentDao = new ComponentDaoImpl(this);
        }
        return componentDao;
      }
    }
  }

  @Override
  public JobDao jobDao() {
    // Same lazy, double-checked pattern as componentDao, building one JobDaoImpl bound to this
    // database.
    if (jobDao != null) {
      return jobDao;
    } else {
      synchronized(this) {
        if(jobDao == null) {
          jobDao = new JobDaoImpl(this);
        }
        return jobDao;
      }
    }
  }

  @Override
  public ReadingDao readingDao() {
    // Same lazy, double-checked pattern, building one ReadingDaoImpl bound to this database.
    if (readingDao != null) {
      return readingDao;
    } else {
      synchronized(this) {
        if(readingDao == null) {
          readingDao = new ReadingDaoImpl(this);
        }
        return readingDao;
      }
    }
  }

  @Override
  public TargetDao targetDao() {
    // Same lazy, double-checked pattern, building one TargetDao_Impl bound to this database.
    if (targetDao != null) {
      return targetDao;
    } else {
      synchronized(this) {
        if(targetDao == null) {
          targetDao = new TargetDao_Impl(this);
        }
        return targetDao;
      }
    }
  }
}
