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

import j1.i_2;
import j1.p_2;
import j1.s_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Four tables form one chain: job_table is the parent of targets_table, which is the parent of
 * readings_table, which is the parent of components_table. Each child points to its parent through
 * its parentUUID column.
 */
public final class JobDatabase_Impl extends JobDatabase {
  /**
   * Each DAO field is volatile so the unlocked read in its getter sees a fully built instance.
   * Without it, another thread could see a half-built one.
   */
  public volatile JobDao jobDao;

  public volatile TargetDao targetDao;

  public volatile ReadingDao readingDao;

  public volatile ComponentDao componentDao;

  /**
   * Lists the four tables by name with empty shadow-table and view maps. The schema below creates
   * no views, so both maps stay empty. If a table is added here, it must also be created in the
   * DDL and checked in the validation step.
   */
  @Override
  public p_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new p_2(this, _shadowTablesMap, _viewTables, "job_table","targets_table","readings_table","components_table");
  }

  /**
   * Builds the open callback from the DDL and the expected schema, then wraps it with the
   * configured context and name. The same string must be written to room_master_table and passed
   * as the first hash argument, or the stored and expected values will differ.
   */
  @Override
  public n1.c_2 d(i_2 configuration) {
    final s_2 _openCallback = new s_2(configuration, new s_2.a_2(1) {
      @Override
      public void a(n1.a_2 _db) {
        // Every column is NOT NULL, so callers must supply a value for each field, such as an
        // empty string or 0, rather than null. The `Is Linked?` column name contains a space and a
        // question mark, so it only works quoted in backticks.
        _db.o("CREATE TABLE IF NOT EXISTS `job_table` (`UUID` TEXT NOT NULL, `Name` TEXT NOT NULL, `description` TEXT NOT NULL, `location` TEXT NOT NULL, `dueDate` TEXT NOT NULL, `completionDate` TEXT NOT NULL, `inspectionDate` TEXT NOT NULL, `Is Linked?` INTEGER NOT NULL, PRIMARY KEY(`UUID`))");
        // ON DELETE CASCADE means that, when SQLite foreign key enforcement is on, deleting a job
        // removes its targets. Through the next two tables, that also removes their readings and
        // components. ON UPDATE NO ACTION means a changed parent UUID is not copied to its
        // children.
        _db.o("CREATE TABLE IF NOT EXISTS `targets_table` (`UUID` TEXT NOT NULL, `parentUUID` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `collectionMethod` TEXT NOT NULL, `gaugeDirectionVector` TEXT NOT NULL, `gaugeMinTarget` REAL NOT NULL, `gaugeTarget` REAL NOT NULL, `gaugeMaxTarget` REAL NOT NULL, `gaugeMinPTolerance` REAL NOT NULL, `gaugeMaxPTolerance` REAL NOT NULL, `gaugeFinalTarget` REAL NOT NULL, `gaugeUnits` TEXT NOT NULL, `angleDirectionVector` TEXT NOT NULL, `angleMinTarget` REAL NOT NULL, `angleTarget` REAL NOT NULL, `angleMaxTarget` REAL NOT NULL, `angleMinTolerance` REAL NOT NULL, `angleMaxTolerance` REAL NOT NULL, `angleTriggerType` TEXT NOT NULL, `angleTriggerThreshold` REAL NOT NULL, `angleUnits` TEXT NOT NULL, `repetitions` INTEGER NOT NULL, `rateControlRequired` INTEGER NOT NULL, `rateMinTimeTolerance` REAL NOT NULL, `rateMaxTimeTolerance` REAL NOT NULL, `rateMeasureThreshold` REAL NOT NULL, `executionID` INTEGER NOT NULL, `isAudit` INTEGER NOT NULL, `usesCustomHead` INTEGER NOT NULL, `customHeadLength` REAL NOT NULL, `batchLock` INTEGER NOT NULL, PRIMARY KEY(`UUID`), FOREIGN KEY(`parentUUID`) REFERENCES `job_table`(`UUID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes parentUUID so cascading deletes and child lookups by parent do not scan the
        // whole table.
        _db.o("CREATE INDEX IF NOT EXISTS `index_targets_table_parentUUID` ON `targets_table` (`parentUUID`)");
        // Readings repeat many target columns, such as the gauge and angle limits, rather than
        // joining to targets_table. A reading therefore keeps the values it was taken against even
        // if the target changes later.
        _db.o("CREATE TABLE IF NOT EXISTS `readings_table` (`UUID` TEXT NOT NULL, `parentUUID` TEXT NOT NULL, `targetName` TEXT NOT NULL, `targetDesc` TEXT NOT NULL, `gaugeType` TEXT NOT NULL, `collectionMethod` TEXT NOT NULL, `targetGaugeDirection` TEXT NOT NULL, `gaugeMinTarget` REAL NOT NULL, `gaugeTarget` REAL NOT NULL, `gaugeMaxTarget` REAL NOT NULL, `gaugeFinalTarget` REAL NOT NULL, `gaugeMinPTolerance` REAL NOT NULL, `gaugeMaxPTolerance` REAL NOT NULL, `targetUnits` TEXT NOT NULL, `targetAngleDirection` TEXT NOT NULL, `angleMinTarget` REAL NOT NULL, `angleTarget` REAL NOT NULL, `angleMaxTarget` REAL NOT NULL, `angleMinTolerance` REAL NOT NULL, `angleMaxTolerance` REAL NOT NULL, `angleTriggerType` TEXT NOT NULL, `angleTriggerThreshold` REAL NOT NULL, `angleUnits` TEXT NOT NULL, `targetRepetitions` INTEGER NOT NULL, `rateControlRequired` INTEGER NOT NULL, `rateMinTimeTolerance` REAL NOT NULL, `rateMaxTimeTolerance` REAL NOT NULL, `rateMeasureThreshold` REAL NOT NULL, `executionID` INTEGER NOT NULL, `isAudit` INTEGER NOT NULL, `usesCustomHead` INTEGER NOT NULL, `customHeadLength` REAL NOT NULL, `batchLock` INTEGER NOT NULL, `peakGauge` REAL NOT NULL, `gaugeUnits` TEXT NOT NULL, `peakAngle` REAL NOT NULL, `time` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `cycleCount` INTEGER NOT NULL, `rateTiming` INTEGER NOT NULL, `vector` TEXT NOT NULL, `gaugeLimit` TEXT NOT NULL, `angleLimit` TEXT NOT NULL, `rateLimit` TEXT NOT NULL, `cycleLimit` TEXT NOT NULL, `successState` INTEGER NOT NULL, `isToolCalibrated` INTEGER NOT NULL, `toolCalibrationType` TEXT NOT NULL, `deviceType` TEXT NOT NULL, PRIMARY KEY(`UUID`), FOREIGN KEY(`parentUUID`) REFERENCES `targets_table`(`UUID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.o("CREATE INDEX IF NOT EXISTS `index_readings_table_parentUUID` ON `readings_table` (`parentUUID`)");
        // Components hang off readings, not jobs. Deleting one reading removes only the components
        // under that reading.
        _db.o("CREATE TABLE IF NOT EXISTS `components_table` (`UUID` TEXT NOT NULL, `parentUUID` TEXT NOT NULL, `type` TEXT NOT NULL, `ident` TEXT NOT NULL, `calSupported` INTEGER NOT NULL, `serial` TEXT NOT NULL, `model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `softwareVersion` TEXT NOT NULL, `calVector` TEXT NOT NULL, `calDateCW` TEXT NOT NULL, `calDateCCW` TEXT NOT NULL, `calDatePOS` TEXT NOT NULL, `calDateNEG` TEXT NOT NULL, PRIMARY KEY(`UUID`), FOREIGN KEY(`parentUUID`) REFERENCES `readings_table`(`UUID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.o("CREATE INDEX IF NOT EXISTS `index_components_table_parentUUID` ON `components_table` (`parentUUID`)");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps a single row, so running this again
        // overwrites the stored hash instead of adding a row.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '251164678f340b33f381430d87857c2f')");
      }

      // Compares each table's actual structure with the expected columns, foreign keys and
      // indices, in the order job, targets, readings, components. It returns at the first
      // mismatch, so the message names only that table. The message includes both the expected and
      // the found description.
      @Override
      public s_2.b_2 b(n1.a_2 _db) {
        final HashMap<String, l1.e_2.a_2> _columnsJob = new HashMap<String, l1.e_2.a_2>(8);
        // The fourth argument is 1 only for UUID, the PRIMARY KEY column, and 0 for every other
        // column. The third argument, true, matches NOT NULL.
        _columnsJob.put("UUID", new l1.e_2.a_2("UUID", "TEXT", true, 1, null, 1));
        _columnsJob.put("Name", new l1.e_2.a_2("Name", "TEXT", true, 0, null, 1));
        _columnsJob.put("description", new l1.e_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsJob.put("location", new l1.e_2.a_2("location", "TEXT", true, 0, null, 1));
        _columnsJob.put("dueDate", new l1.e_2.a_2("dueDate", "TEXT", true, 0, null, 1));
        _columnsJob.put("completionDate", new l1.e_2.a_2("completionDate", "TEXT", true, 0, null, 1));
        _columnsJob.put("inspectionDate", new l1.e_2.a_2("inspectionDate", "TEXT", true, 0, null, 1));
        // The map key must be the exact quoted column name, including the space and question mark,
        // or the comparison fails.
        _columnsJob.put("Is Linked?", new l1.e_2.a_2("Is Linked?", "INTEGER", true, 0, null, 1));
        final HashSet<l1.e_2.b_2> _foreignKeysJob = new HashSet<l1.e_2.b_2>(0);
        final HashSet<l1.e_2.d_2> _indicesJob = new HashSet<l1.e_2.d_2>(0);
        final l1.e_2 _infoJob = new l1.e_2("job_table", _columnsJob, _foreignKeysJob, _indicesJob);
        final l1.e_2 _existingJob = l1.e_2.a(_db, "job_table");
        // Any change to a CREATE statement above must be mirrored in these expected entries.
        // Otherwise this check returns false even on a freshly created database.
        if (!_infoJob.equals(_existingJob)) {
          return new s_2.b_2(false, "job_table(com.lordatec.torqapp.entity.Job).\n"
                  + " Expected:\n" + _infoJob + "\n"
                  + " Found:\n" + _existingJob);
        }
        // The capacity 33 equals the number of columns put below. Likewise 8, 50 and 14 match the
        // column counts of the other tables.
        final HashMap<String, l1.e_2.a_2> _columnsTargetsTable = new HashMap<String, l1.e_2.a_2>(33);
        _columnsTargetsTable.put("UUID", new l1.e_2.a_2("UUID", "TEXT", true, 1, null, 1));
        _columnsTargetsTable.put("parentUUID", new l1.e_2.a_2("parentUUID", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("name", new l1.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("description", new l1.e_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("type", new l1.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("collectionMethod", new l1.e_2.a_2("collectionMethod", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeDirectionVector", new l1.e_2.a_2("gaugeDirectionVector", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMinTarget", new l1.e_2.a_2("gaugeMinTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeTarget", new l1.e_2.a_2("gaugeTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMaxTarget", new l1.e_2.a_2("gaugeMaxTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMinPTolerance", new l1.e_2.a_2("gaugeMinPTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeMaxPTolerance", new l1.e_2.a_2("gaugeMaxPTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeFinalTarget", new l1.e_2.a_2("gaugeFinalTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("gaugeUnits", new l1.e_2.a_2("gaugeUnits", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("angleDirectionVector", new l1.e_2.a_2("angleDirectionVector", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("angleMinTarget", new l1.e_2.a_2("angleMinTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleTarget", new l1.e_2.a_2("angleTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleMaxTarget", new l1.e_2.a_2("angleMaxTarget", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleMinTolerance", new l1.e_2.a_2("angleMinTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleMaxTolerance", new l1.e_2.a_2("angleMaxTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleTriggerType", new l1.e_2.a_2("angleTriggerType", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("angleTriggerThreshold", new l1.e_2.a_2("angleTriggerThreshold", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("angleUnits", new l1.e_2.a_2("angleUnits", "TEXT", true, 0, null, 1));
        _columnsTargetsTable.put("repetitions", new l1.e_2.a_2("repetitions", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("rateControlRequired", new l1.e_2.a_2("rateControlRequired", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("rateMinTimeTolerance", new l1.e_2.a_2("rateMinTimeTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("rateMaxTimeTolerance", new l1.e_2.a_2("rateMaxTimeTolerance", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("rateMeasureThreshold", new l1.e_2.a_2("rateMeasureThreshold", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("executionID", new l1.e_2.a_2("executionID", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("isAudit", new l1.e_2.a_2("isAudit", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("usesCustomHead", new l1.e_2.a_2("usesCustomHead", "INTEGER", true, 0, null, 1));
        _columnsTargetsTable.put("customHeadLength", new l1.e_2.a_2("customHeadLength", "REAL", true, 0, null, 1));
        _columnsTargetsTable.put("batchLock", new l1.e_2.a_2("batchLock", "INTEGER", true, 0, null, 1));
        final HashSet<l1.e_2.b_2> _foreignKeysTargetsTable = new HashSet<l1.e_2.b_2>(1);
        // The argument order is referenced table, on-delete action, on-update action, child
        // columns and parent columns. This matches ON DELETE CASCADE and ON UPDATE NO ACTION in
        // the DDL.
        _foreignKeysTargetsTable.add(new l1.e_2.b_2("job_table", "CASCADE", "NO ACTION",Arrays.asList("parentUUID"), Arrays.asList("UUID")));
        final HashSet<l1.e_2.d_2> _indicesTargetsTable = new HashSet<l1.e_2.d_2>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX. Many targets may
        // share one parentUUID.
        _indicesTargetsTable.add(new l1.e_2.d_2("index_targets_table_parentUUID", false, Arrays.asList("parentUUID")));
        final l1.e_2 _infoTargetsTable = new l1.e_2("targets_table", _columnsTargetsTable, _foreignKeysTargetsTable, _indicesTargetsTable);
        final l1.e_2 _existingTargetsTable = l1.e_2.a(_db, "targets_table");
        if (!_infoTargetsTable.equals(_existingTargetsTable)) {
          return new s_2.b_2(false, "targets_table(com.lordatec.torqapp.entity.Target).\n"
                  + " Expected:\n" + _infoTargetsTable + "\n"
                  + " Found:\n" + _existingTargetsTable);
        }
        // Readings use targetRepetitions and targetUnits where targets use repetitions and
        // gaugeUnits. Readings also have their own gaugeUnits column, so the names are not
        // interchangeable between the two maps.
        final HashMap<String, l1.e_2.a_2> _columnsReadingsTable = new HashMap<String, l1.e_2.a_2>(50);
        _columnsReadingsTable.put("UUID", new l1.e_2.a_2("UUID", "TEXT", true, 1, null, 1));
        _columnsReadingsTable.put("parentUUID", new l1.e_2.a_2("parentUUID", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetName", new l1.e_2.a_2("targetName", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetDesc", new l1.e_2.a_2("targetDesc", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeType", new l1.e_2.a_2("gaugeType", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("collectionMethod", new l1.e_2.a_2("collectionMethod", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetGaugeDirection", new l1.e_2.a_2("targetGaugeDirection", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMinTarget", new l1.e_2.a_2("gaugeMinTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeTarget", new l1.e_2.a_2("gaugeTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMaxTarget", new l1.e_2.a_2("gaugeMaxTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeFinalTarget", new l1.e_2.a_2("gaugeFinalTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMinPTolerance", new l1.e_2.a_2("gaugeMinPTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeMaxPTolerance", new l1.e_2.a_2("gaugeMaxPTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("targetUnits", new l1.e_2.a_2("targetUnits", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetAngleDirection", new l1.e_2.a_2("targetAngleDirection", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("angleMinTarget", new l1.e_2.a_2("angleMinTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleTarget", new l1.e_2.a_2("angleTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleMaxTarget", new l1.e_2.a_2("angleMaxTarget", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleMinTolerance", new l1.e_2.a_2("angleMinTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleMaxTolerance", new l1.e_2.a_2("angleMaxTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleTriggerType", new l1.e_2.a_2("angleTriggerType", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("angleTriggerThreshold", new l1.e_2.a_2("angleTriggerThreshold", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("angleUnits", new l1.e_2.a_2("angleUnits", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("targetRepetitions", new l1.e_2.a_2("targetRepetitions", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("rateControlRequired", new l1.e_2.a_2("rateControlRequired", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("rateMinTimeTolerance", new l1.e_2.a_2("rateMinTimeTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("rateMaxTimeTolerance", new l1.e_2.a_2("rateMaxTimeTolerance", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("rateMeasureThreshold", new l1.e_2.a_2("rateMeasureThreshold", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("executionID", new l1.e_2.a_2("executionID", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("isAudit", new l1.e_2.a_2("isAudit", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("usesCustomHead", new l1.e_2.a_2("usesCustomHead", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("customHeadLength", new l1.e_2.a_2("customHeadLength", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("batchLock", new l1.e_2.a_2("batchLock", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("peakGauge", new l1.e_2.a_2("peakGauge", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeUnits", new l1.e_2.a_2("gaugeUnits", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("peakAngle", new l1.e_2.a_2("peakAngle", "REAL", true, 0, null, 1));
        _columnsReadingsTable.put("time", new l1.e_2.a_2("time", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("latitude", new l1.e_2.a_2("latitude", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("longitude", new l1.e_2.a_2("longitude", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("cycleCount", new l1.e_2.a_2("cycleCount", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("rateTiming", new l1.e_2.a_2("rateTiming", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("vector", new l1.e_2.a_2("vector", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("gaugeLimit", new l1.e_2.a_2("gaugeLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("angleLimit", new l1.e_2.a_2("angleLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("rateLimit", new l1.e_2.a_2("rateLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("cycleLimit", new l1.e_2.a_2("cycleLimit", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("successState", new l1.e_2.a_2("successState", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("isToolCalibrated", new l1.e_2.a_2("isToolCalibrated", "INTEGER", true, 0, null, 1));
        _columnsReadingsTable.put("toolCalibrationType", new l1.e_2.a_2("toolCalibrationType", "TEXT", true, 0, null, 1));
        _columnsReadingsTable.put("deviceType", new l1.e_2.a_2("deviceType", "TEXT", true, 0, null, 1));
        final HashSet<l1.e_2.b_2> _foreignKeysReadingsTable = new HashSet<l1.e_2.b_2>(1);
        // The parent here is targets_table, not job_table. A reading reaches its job only through
        // its target.
        _foreignKeysReadingsTable.add(new l1.e_2.b_2("targets_table", "CASCADE", "NO ACTION",Arrays.asList("parentUUID"), Arrays.asList("UUID")));
        final HashSet<l1.e_2.d_2> _indicesReadingsTable = new HashSet<l1.e_2.d_2>(1);
        _indicesReadingsTable.add(new l1.e_2.d_2("index_readings_table_parentUUID", false, Arrays.asList("parentUUID")));
        final l1.e_2 _infoReadingsTable = new l1.e_2("readings_table", _columnsReadingsTable, _foreignKeysReadingsTable, _indicesReadingsTable);
        final l1.e_2 _existingReadingsTable = l1.e_2.a(_db, "readings_table");
        if (!_infoReadingsTable.equals(_existingReadingsTable)) {
          return new s_2.b_2(false, "readings_table(com.lordatec.torqapp.entity.Result).\n"
                  + " Expected:\n" + _infoReadingsTable + "\n"
                  + " Found:\n" + _existingReadingsTable);
        }
        final HashMap<String, l1.e_2.a_2> _columnsComponentsTable = new HashMap<String, l1.e_2.a_2>(14);
        _columnsComponentsTable.put("UUID", new l1.e_2.a_2("UUID", "TEXT", true, 1, null, 1));
        _columnsComponentsTable.put("parentUUID", new l1.e_2.a_2("parentUUID", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("type", new l1.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("ident", new l1.e_2.a_2("ident", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calSupported", new l1.e_2.a_2("calSupported", "INTEGER", true, 0, null, 1));
        _columnsComponentsTable.put("serial", new l1.e_2.a_2("serial", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("model", new l1.e_2.a_2("model", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("manufacturer", new l1.e_2.a_2("manufacturer", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("softwareVersion", new l1.e_2.a_2("softwareVersion", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calVector", new l1.e_2.a_2("calVector", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDateCW", new l1.e_2.a_2("calDateCW", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDateCCW", new l1.e_2.a_2("calDateCCW", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDatePOS", new l1.e_2.a_2("calDatePOS", "TEXT", true, 0, null, 1));
        _columnsComponentsTable.put("calDateNEG", new l1.e_2.a_2("calDateNEG", "TEXT", true, 0, null, 1));
        final HashSet<l1.e_2.b_2> _foreignKeysComponentsTable = new HashSet<l1.e_2.b_2>(1);
        // Components reference readings_table, the last link of the cascade chain.
        _foreignKeysComponentsTable.add(new l1.e_2.b_2("readings_table", "CASCADE", "NO ACTION",Arrays.asList("parentUUID"), Arrays.asList("UUID")));
        final HashSet<l1.e_2.d_2> _indicesComponentsTable = new HashSet<l1.e_2.d_2>(1);
        _indicesComponentsTable.add(new l1.e_2.d_2("index_components_table_parentUUID", false, Arrays.asList("parentUUID")));
        final l1.e_2 _infoComponentsTable = new l1.e_2("components_table", _columnsComponentsTable, _foreignKeysComponentsTable, _indicesComponentsTable);
        final l1.e_2 _existingComponentsTable = l1.e_2.a(_db, "components_table");
        if (!_infoComponentsTable.equals(_existingComponentsTable)) {
          return new s_2.b_2(false, "components_table(com.lordatec.torqapp.entity.Component).\n"
                  + " Expected:\n" + _infoComponentsTable + "\n"
                  + " Found:\n" + _existingComponentsTable);
        }
        // Reached only when all four tables match exactly.
        return new s_2.b_2(true, null);
      }
    }, "251164678f340b33f381430d87857c2f", "6687f2d7f0caf891eef186c8f7385b0e");
    // The context is required and checked before anything is built. A null context throws
    // IllegalArgumentException and no helper is created. The name is passed on as given.
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // the cast fails fast when the configured factory is not the framework one
    final o1.c_2 _factory = (o1.c_2) configuration.a;
    // Each call returns a new helper built on the callback above.
    return new o1.b_2(_context, _name, _openCallback, false);
  }

  /**
   * Maps each DAO interface to an empty list. No DAO here declares extra types that need
   * registering.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JobDao.class, Collections.emptyList());
    _typeConvertersMap.put(TargetDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReadingDao.class, Collections.emptyList());
    _typeConvertersMap.put(ComponentDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Lazily creates the DAO with double-checked locking. The first check avoids taking the lock
   * once the instance exists. The second check, inside the lock, ensures only one instance is ever
   * created per database object even when threads race. The same pattern applies to the three
   * getters below.
   */
  @Override
  public ComponentDao componentDao() {
    if (componentDao != null) {
      return componentDao;
    } else {
      synchronized(this) {
        // A second thread may have set the field while this one waited for the lock, so the field
        // is tested again before construction.
        if(componentDao == null) {
          componentDao = new ComponentDaoImpl(this);
        }
        return componentDao;
      }
    }
  }

  @Override
  public JobDao jobDao() {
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
