/*
 * Stores and reads job rows in job_table and assembles each job with its nested targets, readings
 * and components for observers. Writes go through four suspending entry points (insert, update,
 * delete one, delete all), each run by CoroutinesRoom.execute inside a database transaction with
 * the insertion adapter, the update adapter or a shared delete statement built once in the
 * constructor. Reads return LiveData that reruns a job query whenever any of four tables changes.
 * Each run walks the job rows and then calls the targets fetcher, which calls the readings
 * fetcher, which calls the components fetcher; each level queries its child table by parentUUID
 * for the keys collected by the level above. The three fetchers open no transaction of their own
 * and rely on the one opened by the observe callable, so every level reads the same state of the
 * database.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lordatec.torqapp.entity.Component;
import com.lordatec.torqapp.entity.Job;
import com.lordatec.torqapp.entity.Result;
import com.lordatec.torqapp.entity.Target;
import com.lordatec.torqapp.relationships.JobTargetOTM;
import com.lordatec.torqapp.relationships.ResultComponentOTM;
import com.lordatec.torqapp.relationships.TargetResultOTM;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements JobDao over one RoomDatabase. Every field is final and set in the constructor, so the
 * adapters and shared statements are built once per instance and reused by every call. Per-call
 * state lives only in local variables and in the anonymous callables.
 */
public final class JobDaoImpl implements JobDao {
  /**
   * Every query, adapter and statement here runs against this database. It also supplies the
   * transaction calls and the invalidation tracker that drives the LiveData reads.
   */
  public final RoomDatabase __db;

  /**
   * Binds a Job to the INSERT OR IGNORE statement. Only insert uses it.
   */
  public final EntityInsertionAdapter<Job> __insertionAdapterOfJob;

  /**
   * Binds a Job to the UPDATE OR REPLACE statement keyed on UUID. Only updateJob uses it, through
   * handle.
   */
  public final EntityDeletionOrUpdateAdapter<Job> __updateAdapterOfJob;

  /**
   * Reusable DELETE FROM job_table statement with no parameters. deleteAll acquires it and
   * releases it after each use so that later calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllJobs;

  /**
   * Reusable delete-by-UUID statement with one parameter. deleteJobByUuid binds the UUID after
   * each acquire and releases the statement in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteJobByUuid;

  /**
   * Builds the four statement helpers against the given database. No SQL runs here; each helper
   * only supplies its text through createQuery.
   */
  public JobDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJob = new EntityInsertionAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a unique or other constraint instead
        // of failing. A job that clashes with an existing row therefore leaves that row unchanged
        // and raises no error. The eight placeholders are filled in column order by bind below.
        return "INSERT OR IGNORE INTO `job_table` (`UUID`,`Name`,`description`,`location`,`dueDate`,`completionDate`,`inspectionDate`,`Is Linked?`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Job entity) {
        // Text fields are bound at positions 1 to 7, matching the column list in createQuery. A
        // null getter value is bound with bindNull rather than bindString, so the column stores
        // SQL NULL.
        if (entity.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocation());
        }
        if (entity.getDueDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDueDate());
        }
        if (entity.getCompletionDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCompletionDate());
        }
        if (entity.getInspectionDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getInspectionDate());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false, in the `Is Linked?`
        // column. Both read paths turn it back into a boolean with a nonzero test.
        _tmp = entity.isLinked() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__updateAdapterOfJob = new EntityDeletionOrUpdateAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause at position 9 finds the row to change, and positions 1 to 8 set its new
        // values. With OR REPLACE, if the new values clash with another row on a unique
        // constraint, SQLite deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `job_table` SET `UUID` = ?,`Name` = ?,`description` = ?,`location` = ?,`dueDate` = ?,`completionDate` = ?,`inspectionDate` = ?,`Is Linked?` = ? WHERE `UUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Job entity) {
        // Positions 1 to 8 use the same null handling and column order as the insert adapter, so
        // the two bind methods must stay in step with their query texts.
        if (entity.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocation());
        }
        if (entity.getDueDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDueDate());
        }
        if (entity.getCompletionDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCompletionDate());
        }
        if (entity.getInspectionDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getInspectionDate());
        }
        final int _tmp;
        _tmp = entity.isLinked() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // Position 9 is bound from the same getUuid as position 1, so this update cannot change a
        // job's UUID; it only rewrites the other columns of the row that already has it. A job
        // with a null UUID binds NULL here, and `UUID = NULL` matches no row, so nothing is
        // updated.
        if (entity.getUuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUuid());
        }
      }
    };
    // Shared statement for deleteAll. It has no parameters, so nothing is bound between acquire
    // and execute.
    this.__preparedStmtOfDeleteAllJobs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_table";
        return _query;
      }
    };
    // Shared statement for deleteJobByUuid. Its single placeholder is rebound after each acquire,
    // so one compiled statement serves every UUID.
    this.__preparedStmtOfDeleteJobByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_table WHERE UUID = ?";
        return _query;
      }
    };
  }

  /**
   * Removes every row of job_table as a suspending call. CoroutinesRoom.execute with true runs the
   * callable as a transaction on the database's context and resumes the continuation with Unit
   * when it finishes. The returned Object is the suspend result.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released only after it ends, so one statement
        // object is held for the whole write.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllJobs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Reached only if the delete did not throw. endTransaction in the finally then commits;
          // if an exception skips this line, endTransaction rolls the delete back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction on both the success and the failure paths, which returns
          // the statement for reuse by the next deleteAll.
          __preparedStmtOfDeleteAllJobs.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Inserts one job as a suspending call inside a transaction. Because of OR IGNORE, a clash
   * leaves the table as it was and still completes with Unit, so a caller cannot tell from the
   * result whether a row was added.
   */
  @Override
  public Object insert(final Job job, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction makes the insert all-or-nothing; without setTransactionSuccessful below,
        // endTransaction would discard it.
        __db.beginTransaction();
        try {
          // The adapter binds the job through bind and executes the statement. The surrounding
          // transaction commits the row at endTransaction only if this call returns normally.
          __insertionAdapterOfJob.insert(job);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites the stored columns of the job whose UUID equals job.getUuid(), as a suspending call
   * in a transaction. If no row has that UUID, the UPDATE matches nothing and the call still
   * completes with Unit.
   */
  @Override
  public Object updateJob(final Job job, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the job through the update adapter's bind and executes the UPDATE. Its
          // row count is not used here.
          __updateAdapterOfJob.handle(job);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns LiveData holding the job with this UUID, paired with its targets, their readings and
   * the readings' components. The list is rebuilt whenever components_table, readings_table,
   * targets_table or job_table changes, so an edit at any child level also refreshes observers.
   */
  @Override
  public LiveData<List<JobTargetOTM>> observeJobTargets(final String uuid) {
    // Sorting by Name DESC only matters if several rows share the UUID. For one match the list has
    // one element; for no match it is empty.
    final String _sql = "SELECT * FROM job_table WHERE UUID = ? ORDER BY Name DESC";
    // The query object has one argument slot. It is acquired once here and kept for the LiveData's
    // whole life, so every rerun reuses the same bound UUID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, before the LiveData exists. Observing a different UUID needs a new call to
    // observeJobTargets, which gives a new LiveData.
    _statement.bindString(_argIndex, uuid);
    // The table array tells the invalidation tracker which tables trigger a rerun, and true marks
    // the computation as transactional, matching the beginTransaction inside call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"components_table",
      "readings_table","targets_table","job_table"}, true, new Callable<List<JobTargetOTM>>() {
      @Override
      public List<JobTargetOTM> call() throws Exception {
        // One transaction spans the job query and all three nested fetch queries, so the jobs,
        // targets, readings and components in one result come from a single state of the database
        // even if writes happen between the queries.
        __db.beginTransaction();
        try {
          // The cursor is read in two passes with a rewind in between, and both loops below depend
          // on that.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column indexes are looked up once by name, so the loops read by index.
            // getColumnIndexOrThrow fails at once if job_table lacks one of the mapped columns.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
            final int _cursorIndexOfCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completionDate");
            final int _cursorIndexOfInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDate");
            final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "Is Linked?");
            // Maps each job UUID to the list that will receive that job's targets. The first pass
            // fills the keys, the fetcher fills the lists, and the second pass hands the same list
            // objects to JobTargetOTM, so the fetcher never has to return anything.
            final ArrayMap<String, ArrayList<TargetResultOTM>> _collectionTargets = new ArrayMap<String, ArrayList<TargetResultOTM>>();
            // First pass: collect distinct job UUIDs. A UUID seen twice keeps its first list, so
            // rows sharing a UUID would share one target list.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfUuid);
              ArrayList<TargetResultOTM> _tmpTargetsCollection = _collectionTargets.get(_tmpKey);
              if (_tmpTargetsCollection == null) {
                _tmpTargetsCollection = new ArrayList<TargetResultOTM>();
                _collectionTargets.put(_tmpKey, _tmpTargetsCollection);
              }
            }
            // Rewinds to before the first row so the second moveToNext loop starts at row one.
            // Without this, the second loop would find the cursor past the end and return an empty
            // list.
            _cursor.moveToPosition(-1);
            // One query for all collected jobs fills every list in _collectionTargets, instead of
            // one targets query per job. It returns at once if the first pass found no rows.
            __fetchRelationshiptargetsTableAsTarget(_collectionTargets);
            // Sized to the row count, since the second pass adds exactly one JobTargetOTM per job
            // row.
            final List<JobTargetOTM> _result = new ArrayList<JobTargetOTM>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Job _item;
              // The Job is left null only when all eight columns are NULL. Any non-null column
              // produces a Job, and its other NULL text columns are set to null.
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfDueDate) && _cursor.isNull(_cursorIndexOfCompletionDate) && _cursor.isNull(_cursorIndexOfInspectionDate) && _cursor.isNull(_cursorIndexOfIsLinked);
              if (_tmpIsNull) {
                _item = null;
              } else {
                _item = new Job();
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                _item.setUuid(_tmpUuid);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                  _tmpLocation = null;
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                }
                _item.setLocation(_tmpLocation);
                final String _tmpDueDate;
                if (_cursor.isNull(_cursorIndexOfDueDate)) {
                  _tmpDueDate = null;
                } else {
                  _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
                }
                _item.setDueDate(_tmpDueDate);
                final String _tmpCompletionDate;
                if (_cursor.isNull(_cursorIndexOfCompletionDate)) {
                  _tmpCompletionDate = null;
                } else {
                  _tmpCompletionDate = _cursor.getString(_cursorIndexOfCompletionDate);
                }
                _item.setCompletionDate(_tmpCompletionDate);
                final String _tmpInspectionDate;
                if (_cursor.isNull(_cursorIndexOfInspectionDate)) {
                  _tmpInspectionDate = null;
                } else {
                  _tmpInspectionDate = _cursor.getString(_cursorIndexOfInspectionDate);
                }
                _item.setInspectionDate(_tmpInspectionDate);
                final boolean _tmpIsLinked;
                final int _tmp;
                // Read as an integer with no null check. Any nonzero value gives true, so the 1
                // written by bind comes back true and the 0 comes back false.
                _tmp = _cursor.getInt(_cursorIndexOfIsLinked);
                _tmpIsLinked = _tmp != 0;
                _item.setLinked(_tmpIsLinked);
              }
              final ArrayList<TargetResultOTM> _tmpTargetsCollection_1;
              final String _tmpKey_1;
              // The key is read again from the UUID column to find this job's list; for the same
              // row it equals the key stored in the first pass.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
              _tmpTargetsCollection_1 = _collectionTargets.get(_tmpKey_1);
              final ArrayList<TargetResultOTM> _tmpTargets;
              // Falls back to a fresh empty list when the key has no entry, so every JobTargetOTM
              // gets a non-null target list. A job with no targets already gets the empty list
              // created in the first pass.
              if (_tmpTargetsCollection_1 == null) {
                _tmpTargets = new ArrayList<TargetResultOTM>();
              } else {
                _tmpTargets = _tmpTargetsCollection_1;
              }
              // The list passed here is the same object the fetcher filled, so the pair holds all
              // targets found for this UUID.
              final JobTargetOTM _item_1 = new JobTargetOTM(_item,_tmpTargets);
              _result.add(_item_1);
            }
            // Success is marked only after the whole list is built. Any exception before this ends
            // the transaction without it and propagates out of call, and the cursor is still
            // closed by the inner finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to its pool only when this callable is garbage-collected, because
        // the LiveData may rerun call many times and each run needs the bound query.
        _statement.release();
      }
    });
  }

  /**
   * Works like observeJobTargets but for every job in job_table, with no bound arguments. Each
   * rerun loads the whole tree under every job, so its cost grows with the total number of
   * targets, readings and components.
   */
  @Override
  public LiveData<List<JobTargetOTM>> observeAllJobTargets() {
    final String _sql = "SELECT * FROM job_table ORDER BY Name DESC";
    // Zero argument slots because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same four tables, so a change to any reading or component anywhere reloads every
    // job.
    return __db.getInvalidationTracker().createLiveData(new String[]{"components_table",
      "readings_table","targets_table","job_table"}, true, new Callable<List<JobTargetOTM>>() {
      @Override
      public List<JobTargetOTM> call() throws Exception {
        // As in observeJobTargets, this transaction covers the job query and all nested fetches,
        // so the whole tree reflects one state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
            final int _cursorIndexOfCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completionDate");
            final int _cursorIndexOfInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDate");
            final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "Is Linked?");
            final ArrayMap<String, ArrayList<TargetResultOTM>> _collectionTargets = new ArrayMap<String, ArrayList<TargetResultOTM>>();
            // First pass over all jobs builds the key map. If there are more job UUIDs than the
            // bind limit, the targets fetcher splits them into batches.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfUuid);
              ArrayList<TargetResultOTM> _tmpTargetsCollection = _collectionTargets.get(_tmpKey);
              if (_tmpTargetsCollection == null) {
                _tmpTargetsCollection = new ArrayList<TargetResultOTM>();
                _collectionTargets.put(_tmpKey, _tmpTargetsCollection);
              }
            }
            // Rewinds for the second pass, as in observeJobTargets; the fetch below does not move
            // this cursor.
            _cursor.moveToPosition(-1);
            // Loads the targets of all jobs at once, and through them their readings and
            // components, before the second pass reads any job.
            __fetchRelationshiptargetsTableAsTarget(_collectionTargets);
            final List<JobTargetOTM> _result = new ArrayList<JobTargetOTM>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Job _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfDueDate) && _cursor.isNull(_cursorIndexOfCompletionDate) && _cursor.isNull(_cursorIndexOfInspectionDate) && _cursor.isNull(_cursorIndexOfIsLinked);
              if (_tmpIsNull) {
                _item = null;
              } else {
                _item = new Job();
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                _item.setUuid(_tmpUuid);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                  _tmpLocation = null;
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                }
                _item.setLocation(_tmpLocation);
                final String _tmpDueDate;
                if (_cursor.isNull(_cursorIndexOfDueDate)) {
                  _tmpDueDate = null;
                } else {
                  _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
                }
                _item.setDueDate(_tmpDueDate);
                final String _tmpCompletionDate;
                if (_cursor.isNull(_cursorIndexOfCompletionDate)) {
                  _tmpCompletionDate = null;
                } else {
                  _tmpCompletionDate = _cursor.getString(_cursorIndexOfCompletionDate);
                }
                _item.setCompletionDate(_tmpCompletionDate);
                final String _tmpInspectionDate;
                if (_cursor.isNull(_cursorIndexOfInspectionDate)) {
                  _tmpInspectionDate = null;
                } else {
                  _tmpInspectionDate = _cursor.getString(_cursorIndexOfInspectionDate);
                }
                _item.setInspectionDate(_tmpInspectionDate);
                final boolean _tmpIsLinked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsLinked);
                _tmpIsLinked = _tmp != 0;
                _item.setLinked(_tmpIsLinked);
              }
              final ArrayList<TargetResultOTM> _tmpTargetsCollection_1;
              final String _tmpKey_1;
              // Each pair's list is taken from the map by this row's UUID, so targets are matched
              // to jobs by key, not by cursor position.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
              _tmpTargetsCollection_1 = _collectionTargets.get(_tmpKey_1);
              final ArrayList<TargetResultOTM> _tmpTargets;
              if (_tmpTargetsCollection_1 == null) {
                _tmpTargets = new ArrayList<TargetResultOTM>();
              } else {
                _tmpTargets = _tmpTargetsCollection_1;
              }
              final JobTargetOTM _item_1 = new JobTargetOTM(_item,_tmpTargets);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes the job row with this UUID. With foreign keys on, ON DELETE CASCADE removes its
   * targets, their readings and their components too.
   */
  @Override
  public Object deleteJobByUuid(final String uuid, final Continuation<? super Unit> continuation) {
    // The suspending call completes with Unit whether or not a row matched.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before beginTransaction, so the transaction covers only the execute.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJobByUuid.acquire();
        int _argIndex = 1;
        // A null uuid binds SQL NULL, and `UUID = NULL` is never true in SQL, so no row is deleted
        // for null.
        if (uuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uuid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction on both the success and the failure paths, so the next
          // call can acquire the shared statement again.
          __preparedStmtOfDeleteJobByUuid.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Fills each list in _map with the targets whose parentUUID equals that list's key, each paired
   * with its readings. The keys are job UUIDs, the lists are changed in place and nothing is
   * returned. It opens no transaction of its own; the observe callables call it inside theirs.
   */
  public final void __fetchRelationshiptargetsTableAsTarget(
      final ArrayMap<String, ArrayList<TargetResultOTM>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set would produce `IN ()` with no placeholders, so the method returns before
    // building any SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters, so large key sets are fetched in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With L = MAX_BIND_PARAMETER_CNT and N keys, keys are copied in map order into inner maps
      // of up to L entries. Each full inner map is fetched recursively, and a final partial one is
      // fetched after the loop. For N = 2L + 5 this makes three calls, with L, L and 5 keys.
      ArrayMap<String, ArrayList<TargetResultOTM>> _tmpInnerMap = new ArrayMap<String, ArrayList<TargetResultOTM>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The inner map holds the caller's own list objects, so targets found for a batch land
        // directly in the lists the caller reads and no merge step is needed.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch has exactly L keys, which is not more than L, so the recursive call takes
        // the direct query path and does not split again.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptargetsTableAsTarget(_tmpInnerMap);
          // A new map for each batch, because the previous one has just been passed to the
          // recursive call.
          _tmpInnerMap = new ArrayMap<String, ArrayList<TargetResultOTM>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover keys. When N is an exact multiple of L, _tmpIndex is 0 here and no
      // empty batch is sent.
      if(_tmpIndex > 0) {
        __fetchRelationshiptargetsTableAsTarget(_tmpInnerMap);
      }
      // The batches have already filled every list, so the single-query path below must not also
      // run.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly and each is looked up again by name with getColumnIndexOrThrow
    // below, so renaming a column in targets_table needs matching changes in both places.
    _stringBuilder.append("SELECT `UUID`,`parentUUID`,`name`,`description`,`type`,`collectionMethod`,`gaugeDirectionVector`,`gaugeMinTarget`,`gaugeTarget`,`gaugeMaxTarget`,`gaugeMinPTolerance`,`gaugeMaxPTolerance`,`gaugeFinalTarget`,`gaugeUnits`,`angleDirectionVector`,`angleMinTarget`,`angleTarget`,`angleMaxTarget`,`angleMinTolerance`,`angleMaxTolerance`,`angleTriggerType`,`angleTriggerThreshold`,`angleUnits`,`repetitions`,`rateControlRequired`,`rateMinTimeTolerance`,`rateMaxTimeTolerance`,`rateMeasureThreshold`,`executionID`,`isAudit`,`usesCustomHead`,`customHeadLength`,`batchLock` FROM `targets_table` WHERE `parentUUID` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, separated by commas. For 3 job UUIDs the statement ends in
    // `IN (?,?,?)` and _argCount is 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound at positions 1 to N in the key set's iteration order, one per placeholder;
    // the order does not affect an IN match.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is begun here; this query sees the same state as the job query because it
    // runs inside the observe callable's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is missing. The method then
      // returns with every list still empty, and the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentUUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
      final int _cursorIndexOfParentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUUID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCollectionMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMethod");
      final int _cursorIndexOfGaugeDirectionVector = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeDirectionVector");
      final int _cursorIndexOfGaugeMinTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMinTarget");
      final int _cursorIndexOfGaugeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeTarget");
      final int _cursorIndexOfGaugeMaxTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMaxTarget");
      final int _cursorIndexOfGaugeMinPTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMinPTolerance");
      final int _cursorIndexOfGaugeMaxPTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMaxPTolerance");
      final int _cursorIndexOfGaugeFinalTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeFinalTarget");
      final int _cursorIndexOfGaugeUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeUnits");
      final int _cursorIndexOfAngleDirectionVector = CursorUtil.getColumnIndexOrThrow(_cursor, "angleDirectionVector");
      final int _cursorIndexOfAngleMinTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMinTarget");
      final int _cursorIndexOfAngleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "angleTarget");
      final int _cursorIndexOfAngleMaxTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMaxTarget");
      final int _cursorIndexOfAngleMinTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMinTolerance");
      final int _cursorIndexOfAngleMaxTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMaxTolerance");
      final int _cursorIndexOfAngleTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "angleTriggerType");
      final int _cursorIndexOfAngleTriggerThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "angleTriggerThreshold");
      final int _cursorIndexOfAngleUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "angleUnits");
      final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
      final int _cursorIndexOfRateControlRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "rateControlRequired");
      final int _cursorIndexOfRateMinTimeTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "rateMinTimeTolerance");
      final int _cursorIndexOfRateMaxTimeTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "rateMaxTimeTolerance");
      final int _cursorIndexOfRateMeasureThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rateMeasureThreshold");
      final int _cursorIndexOfExecutionID = CursorUtil.getColumnIndexOrThrow(_cursor, "executionID");
      final int _cursorIndexOfIsAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudit");
      final int _cursorIndexOfUsesCustomHead = CursorUtil.getColumnIndexOrThrow(_cursor, "usesCustomHead");
      final int _cursorIndexOfCustomHeadLength = CursorUtil.getColumnIndexOrThrow(_cursor, "customHeadLength");
      final int _cursorIndexOfBatchLock = CursorUtil.getColumnIndexOrThrow(_cursor, "batchLock");
      // Maps each target UUID to the list that will receive that target's readings. It is built
      // the same two-pass way as the job level: collect keys, fetch the children once, then attach
      // them.
      final ArrayMap<String, ArrayList<ResultComponentOTM>> _collectionResultComponents = new ArrayMap<String, ArrayList<ResultComponentOTM>>();
      // First pass collects distinct target UUIDs; the parent link is not used until the second
      // pass.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfUuid);
        ArrayList<ResultComponentOTM> _tmpResultComponentsCollection = _collectionResultComponents.get(_tmpKey);
        if (_tmpResultComponentsCollection == null) {
          _tmpResultComponentsCollection = new ArrayList<ResultComponentOTM>();
          _collectionResultComponents.put(_tmpKey, _tmpResultComponentsCollection);
        }
      }
      // Rewinds so the second pass starts at the first target row.
      _cursor.moveToPosition(-1);
      // Loads readings for every target in this batch before any Target is built, so loading goes
      // depth-first: readings, and under them components, all finish before the second pass here.
      __fetchRelationshipreadingsTableAsResult(_collectionResultComponents);
      while(_cursor.moveToNext()) {
        // The parent list is chosen by the row's parentUUID, so a target goes into the list of the
        // job it belongs to. A row whose parentUUID is not a key of this map is skipped.
        final ArrayList<TargetResultOTM> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Target _item_1;
          // The Target is null only when every one of its columns is NULL. A pair is still added
          // in that case, holding a null target and its readings list.
          final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfParentUUID) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCollectionMethod) && _cursor.isNull(_cursorIndexOfGaugeDirectionVector) && _cursor.isNull(_cursorIndexOfGaugeMinTarget) && _cursor.isNull(_cursorIndexOfGaugeTarget) && _cursor.isNull(_cursorIndexOfGaugeMaxTarget) && _cursor.isNull(_cursorIndexOfGaugeMinPTolerance) && _cursor.isNull(_cursorIndexOfGaugeMaxPTolerance) && _cursor.isNull(_cursorIndexOfGaugeFinalTarget) && _cursor.isNull(_cursorIndexOfGaugeUnits) && _cursor.isNull(_cursorIndexOfAngleDirectionVector) && _cursor.isNull(_cursorIndexOfAngleMinTarget) && _cursor.isNull(_cursorIndexOfAngleTarget) && _cursor.isNull(_cursorIndexOfAngleMaxTarget) && _cursor.isNull(_cursorIndexOfAngleMinTolerance) && _cursor.isNull(_cursorIndexOfAngleMaxTolerance) && _cursor.isNull(_cursorIndexOfAngleTriggerType) && _cursor.isNull(_cursorIndexOfAngleTriggerThreshold) && _cursor.isNull(_cursorIndexOfAngleUnits) && _cursor.isNull(_cursorIndexOfRepetitions) && _cursor.isNull(_cursorIndexOfRateControlRequired) && _cursor.isNull(_cursorIndexOfRateMinTimeTolerance) && _cursor.isNull(_cursorIndexOfRateMaxTimeTolerance) && _cursor.isNull(_cursorIndexOfRateMeasureThreshold) && _cursor.isNull(_cursorIndexOfExecutionID) && _cursor.isNull(_cursorIndexOfIsAudit) && _cursor.isNull(_cursorIndexOfUsesCustomHead) && _cursor.isNull(_cursorIndexOfCustomHeadLength) && _cursor.isNull(_cursorIndexOfBatchLock);
          if (_tmpIsNull) {
            _item_1 = null;
          } else {
            _item_1 = new Target();
            final String _tmpTargetUUID;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpTargetUUID = null;
            } else {
              _tmpTargetUUID = _cursor.getString(_cursorIndexOfUuid);
            }
            // The UUID column fills the target's own id and parentUUID fills its job id, so the
            // stored parent link comes back on the Target.
            _item_1.setTargetUUID(_tmpTargetUUID);
            final String _tmpJobUUID;
            if (_cursor.isNull(_cursorIndexOfParentUUID)) {
              _tmpJobUUID = null;
            } else {
              _tmpJobUUID = _cursor.getString(_cursorIndexOfParentUUID);
            }
            _item_1.setJobUUID(_tmpJobUUID);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item_1.setDescription(_tmpDescription);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item_1.setType(_tmpType);
            final String _tmpCollectionMethod;
            if (_cursor.isNull(_cursorIndexOfCollectionMethod)) {
              _tmpCollectionMethod = null;
            } else {
              _tmpCollectionMethod = _cursor.getString(_cursorIndexOfCollectionMethod);
            }
            _item_1.setCollectionMethod(_tmpCollectionMethod);
            final String _tmpGaugeDirectionVector;
            if (_cursor.isNull(_cursorIndexOfGaugeDirectionVector)) {
              _tmpGaugeDirectionVector = null;
            } else {
              _tmpGaugeDirectionVector = _cursor.getString(_cursorIndexOfGaugeDirectionVector);
            }
            _item_1.setGaugeDirectionVector(_tmpGaugeDirectionVector);
            // Numeric columns are read with getDouble, getFloat or getInt and set directly, with
            // no null check; only the text columns turn NULL into null.
            final double _tmpGaugeMinTarget;
            _tmpGaugeMinTarget = _cursor.getDouble(_cursorIndexOfGaugeMinTarget);
            _item_1.setGaugeMinTarget(_tmpGaugeMinTarget);
            final double _tmpGaugeTarget;
            _tmpGaugeTarget = _cursor.getDouble(_cursorIndexOfGaugeTarget);
            _item_1.setGaugeTarget(_tmpGaugeTarget);
            final double _tmpGaugeMaxTarget;
            _tmpGaugeMaxTarget = _cursor.getDouble(_cursorIndexOfGaugeMaxTarget);
            _item_1.setGaugeMaxTarget(_tmpGaugeMaxTarget);
            final double _tmpGaugeMinPTolerance;
            _tmpGaugeMinPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMinPTolerance);
            _item_1.setGaugeMinPTolerance(_tmpGaugeMinPTolerance);
            final double _tmpGaugeMaxPTolerance;
            _tmpGaugeMaxPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMaxPTolerance);
            _item_1.setGaugeMaxPTolerance(_tmpGaugeMaxPTolerance);
            final double _tmpGaugeFinalTarget;
            _tmpGaugeFinalTarget = _cursor.getDouble(_cursorIndexOfGaugeFinalTarget);
            _item_1.setGaugeFinalTarget(_tmpGaugeFinalTarget);
            final String _tmpGaugeUnits;
            if (_cursor.isNull(_cursorIndexOfGaugeUnits)) {
              _tmpGaugeUnits = null;
            } else {
              _tmpGaugeUnits = _cursor.getString(_cursorIndexOfGaugeUnits);
            }
            _item_1.setGaugeUnits(_tmpGaugeUnits);
            final String _tmpAngleDirectionVector;
            if (_cursor.isNull(_cursorIndexOfAngleDirectionVector)) {
              _tmpAngleDirectionVector = null;
            } else {
              _tmpAngleDirectionVector = _cursor.getString(_cursorIndexOfAngleDirectionVector);
            }
            _item_1.setAngleDirectionVector(_tmpAngleDirectionVector);
            final float _tmpAngleMinTarget;
            _tmpAngleMinTarget = _cursor.getFloat(_cursorIndexOfAngleMinTarget);
            _item_1.setAngleMinTarget(_tmpAngleMinTarget);
            final float _tmpAngleTarget;
            _tmpAngleTarget = _cursor.getFloat(_cursorIndexOfAngleTarget);
            _item_1.setAngleTarget(_tmpAngleTarget);
            final float _tmpAngleMaxTarget;
            _tmpAngleMaxTarget = _cursor.getFloat(_cursorIndexOfAngleMaxTarget);
            _item_1.setAngleMaxTarget(_tmpAngleMaxTarget);
            final float _tmpAngleMinTolerance;
            _tmpAngleMinTolerance = _cursor.getFloat(_cursorIndexOfAngleMinTolerance);
            _item_1.setAngleMinTolerance(_tmpAngleMinTolerance);
            final float _tmpAngleMaxTolerance;
            _tmpAngleMaxTolerance = _cursor.getFloat(_cursorIndexOfAngleMaxTolerance);
            _item_1.setAngleMaxTolerance(_tmpAngleMaxTolerance);
            final String _tmpAngleTriggerType;
            if (_cursor.isNull(_cursorIndexOfAngleTriggerType)) {
              _tmpAngleTriggerType = null;
            } else {
              _tmpAngleTriggerType = _cursor.getString(_cursorIndexOfAngleTriggerType);
            }
            _item_1.setAngleTriggerType(_tmpAngleTriggerType);
            final float _tmpAngleTriggerThreshold;
            _tmpAngleTriggerThreshold = _cursor.getFloat(_cursorIndexOfAngleTriggerThreshold);
            _item_1.setAngleTriggerThreshold(_tmpAngleTriggerThreshold);
            final String _tmpAngleUnits;
            if (_cursor.isNull(_cursorIndexOfAngleUnits)) {
              _tmpAngleUnits = null;
            } else {
              _tmpAngleUnits = _cursor.getString(_cursorIndexOfAngleUnits);
            }
            _item_1.setAngleUnits(_tmpAngleUnits);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            _item_1.setRepetitions(_tmpRepetitions);
            // rateControlRequired, isAudit, usesCustomHead and batchLock are stored as integers,
            // and any nonzero value reads as true.
            final boolean _tmpRateControlRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRateControlRequired);
            _tmpRateControlRequired = _tmp != 0;
            _item_1.setRateControlRequired(_tmpRateControlRequired);
            final float _tmpRateMinTimeTolerance;
            _tmpRateMinTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMinTimeTolerance);
            _item_1.setRateMinTimeTolerance(_tmpRateMinTimeTolerance);
            final float _tmpRateMaxTimeTolerance;
            _tmpRateMaxTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMaxTimeTolerance);
            _item_1.setRateMaxTimeTolerance(_tmpRateMaxTimeTolerance);
            final float _tmpRateMeasureThreshold;
            _tmpRateMeasureThreshold = _cursor.getFloat(_cursorIndexOfRateMeasureThreshold);
            _item_1.setRateMeasureThreshold(_tmpRateMeasureThreshold);
            final int _tmpExecutionID;
            _tmpExecutionID = _cursor.getInt(_cursorIndexOfExecutionID);
            _item_1.setExecutionID(_tmpExecutionID);
            final boolean _tmpIsAudit;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAudit);
            _tmpIsAudit = _tmp_1 != 0;
            _item_1.setAudit(_tmpIsAudit);
            final boolean _tmpUsesCustomHead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUsesCustomHead);
            _tmpUsesCustomHead = _tmp_2 != 0;
            _item_1.setUsesCustomHead(_tmpUsesCustomHead);
            final double _tmpCustomHeadLength;
            _tmpCustomHeadLength = _cursor.getDouble(_cursorIndexOfCustomHeadLength);
            _item_1.setCustomHeadLength(_tmpCustomHeadLength);
            final boolean _tmpBatchLock;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBatchLock);
            _tmpBatchLock = _tmp_3 != 0;
            _item_1.setBatchLock(_tmpBatchLock);
          }
          final ArrayList<ResultComponentOTM> _tmpResultComponentsCollection_1;
          final String _tmpKey_1;
          // The target's readings are looked up by its own UUID, the key stored in the first pass,
          // not by parentUUID.
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
          _tmpResultComponentsCollection_1 = _collectionResultComponents.get(_tmpKey_1);
          final ArrayList<ResultComponentOTM> _tmpResultComponents;
          // The empty-list fallback keeps the readings list non-null for a target whose key has no
          // entry.
          if (_tmpResultComponentsCollection_1 == null) {
            _tmpResultComponents = new ArrayList<ResultComponentOTM>();
          } else {
            _tmpResultComponents = _tmpResultComponentsCollection_1;
          }
          // Added to the job's list in cursor order. The query has no ORDER BY, so the order of
          // targets within a job is whatever SQLite returns.
          final TargetResultOTM _item = new TargetResultOTM(_item_1,_tmpResultComponents);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with readings_table rows whose parentUUID equals the list's key, each
   * mapped onto a Result and paired with its components. The keys are target UUIDs from the
   * targets fetcher. It follows the same batching, two-pass and in-place rules as the targets
   * fetcher and opens no transaction of its own.
   */
  public final void __fetchRelationshipreadingsTableAsResult(
      final ArrayMap<String, ArrayList<ResultComponentOTM>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters, so large key sets are fetched in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same batching as the targets fetcher: for N target UUIDs and limit L it makes ceil(N / L)
      // direct queries, each adding to the caller's lists. For example, N = L + 1 gives one query
      // of L keys and one of a single key.
      ArrayMap<String, ArrayList<ResultComponentOTM>> _tmpInnerMap = new ArrayMap<String, ArrayList<ResultComponentOTM>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipreadingsTableAsResult(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ResultComponentOTM>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipreadingsTableAsResult(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns include target-style fields such as targetName, gaugeTarget and the tolerance
    // columns alongside fields such as peakGauge, time and the limit columns. Each is mapped by
    // name below, so this list and the getColumnIndexOrThrow calls must stay in step.
    _stringBuilder.append("SELECT `UUID`,`parentUUID`,`targetName`,`targetDesc`,`gaugeType`,`collectionMethod`,`targetGaugeDirection`,`gaugeMinTarget`,`gaugeTarget`,`gaugeMaxTarget`,`gaugeFinalTarget`,`gaugeMinPTolerance`,`gaugeMaxPTolerance`,`targetUnits`,`targetAngleDirection`,`angleMinTarget`,`angleTarget`,`angleMaxTarget`,`angleMinTolerance`,`angleMaxTolerance`,`angleTriggerType`,`angleTriggerThreshold`,`angleUnits`,`targetRepetitions`,`rateControlRequired`,`rateMinTimeTolerance`,`rateMaxTimeTolerance`,`rateMeasureThreshold`,`executionID`,`isAudit`,`usesCustomHead`,`customHeadLength`,`batchLock`,`peakGauge`,`gaugeUnits`,`peakAngle`,`time`,`latitude`,`longitude`,`cycleCount`,`rateTiming`,`vector`,`gaugeLimit`,`angleLimit`,`rateLimit`,`cycleLimit`,`successState`,`isToolCalibrated`,`toolCalibrationType`,`deviceType` FROM `readings_table` WHERE `parentUUID` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per target UUID, so the bound argument count equals the key count; for 4
    // targets the clause is `IN (?,?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // A missing parentUUID column ends the method with every reading list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentUUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
      final int _cursorIndexOfParentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUUID");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetName");
      final int _cursorIndexOfTargetDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDesc");
      final int _cursorIndexOfGaugeType = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeType");
      final int _cursorIndexOfCollectionMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMethod");
      final int _cursorIndexOfTargetGaugeDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "targetGaugeDirection");
      final int _cursorIndexOfGaugeMinTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMinTarget");
      final int _cursorIndexOfGaugeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeTarget");
      final int _cursorIndexOfGaugeMaxTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMaxTarget");
      final int _cursorIndexOfGaugeFinalTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeFinalTarget");
      final int _cursorIndexOfGaugeMinPTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMinPTolerance");
      final int _cursorIndexOfGaugeMaxPTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeMaxPTolerance");
      final int _cursorIndexOfTargetUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUnits");
      final int _cursorIndexOfTargetAngleDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "targetAngleDirection");
      final int _cursorIndexOfAngleMinTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMinTarget");
      final int _cursorIndexOfAngleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "angleTarget");
      final int _cursorIndexOfAngleMaxTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMaxTarget");
      final int _cursorIndexOfAngleMinTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMinTolerance");
      final int _cursorIndexOfAngleMaxTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "angleMaxTolerance");
      final int _cursorIndexOfAngleTriggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "angleTriggerType");
      final int _cursorIndexOfAngleTriggerThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "angleTriggerThreshold");
      final int _cursorIndexOfAngleUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "angleUnits");
      final int _cursorIndexOfTargetRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "targetRepetitions");
      final int _cursorIndexOfRateControlRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "rateControlRequired");
      final int _cursorIndexOfRateMinTimeTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "rateMinTimeTolerance");
      final int _cursorIndexOfRateMaxTimeTolerance = CursorUtil.getColumnIndexOrThrow(_cursor, "rateMaxTimeTolerance");
      final int _cursorIndexOfRateMeasureThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rateMeasureThreshold");
      final int _cursorIndexOfExecutionID = CursorUtil.getColumnIndexOrThrow(_cursor, "executionID");
      final int _cursorIndexOfIsAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudit");
      final int _cursorIndexOfUsesCustomHead = CursorUtil.getColumnIndexOrThrow(_cursor, "usesCustomHead");
      final int _cursorIndexOfCustomHeadLength = CursorUtil.getColumnIndexOrThrow(_cursor, "customHeadLength");
      final int _cursorIndexOfBatchLock = CursorUtil.getColumnIndexOrThrow(_cursor, "batchLock");
      final int _cursorIndexOfPeakGauge = CursorUtil.getColumnIndexOrThrow(_cursor, "peakGauge");
      final int _cursorIndexOfGaugeUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeUnits");
      final int _cursorIndexOfPeakAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "peakAngle");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleCount");
      final int _cursorIndexOfRateTiming = CursorUtil.getColumnIndexOrThrow(_cursor, "rateTiming");
      final int _cursorIndexOfVector = CursorUtil.getColumnIndexOrThrow(_cursor, "vector");
      final int _cursorIndexOfGaugeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeLimit");
      final int _cursorIndexOfAngleLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "angleLimit");
      final int _cursorIndexOfRateLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "rateLimit");
      final int _cursorIndexOfCycleLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleLimit");
      final int _cursorIndexOfSuccessState = CursorUtil.getColumnIndexOrThrow(_cursor, "successState");
      final int _cursorIndexOfIsToolCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "isToolCalibrated");
      final int _cursorIndexOfToolCalibrationType = CursorUtil.getColumnIndexOrThrow(_cursor, "toolCalibrationType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      // Maps each reading UUID to its components list; the components fetcher fills these lists in
      // place.
      final ArrayMap<String, ArrayList<Component>> _collectionComponents = new ArrayMap<String, ArrayList<Component>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfUuid);
        ArrayList<Component> _tmpComponentsCollection = _collectionComponents.get(_tmpKey);
        if (_tmpComponentsCollection == null) {
          _tmpComponentsCollection = new ArrayList<Component>();
          _collectionComponents.put(_tmpKey, _tmpComponentsCollection);
        }
      }
      // Rewinds so the second pass starts at the first reading row.
      _cursor.moveToPosition(-1);
      // Component loading finishes for every reading in this batch before any Result is built
      // below.
      __fetchRelationshipcomponentsTableAsComponent(_collectionComponents);
      while(_cursor.moveToNext()) {
        // Readings attach to the target list named by their parentUUID, so each target receives
        // only its own readings.
        final ArrayList<ResultComponentOTM> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Result _item_1;
          // The Result is null only when every one of its columns is NULL; otherwise each field is
          // read as below.
          final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfParentUUID) && _cursor.isNull(_cursorIndexOfTargetName) && _cursor.isNull(_cursorIndexOfTargetDesc) && _cursor.isNull(_cursorIndexOfGaugeType) && _cursor.isNull(_cursorIndexOfCollectionMethod) && _cursor.isNull(_cursorIndexOfTargetGaugeDirection) && _cursor.isNull(_cursorIndexOfGaugeMinTarget) && _cursor.isNull(_cursorIndexOfGaugeTarget) && _cursor.isNull(_cursorIndexOfGaugeMaxTarget) && _cursor.isNull(_cursorIndexOfGaugeFinalTarget) && _cursor.isNull(_cursorIndexOfGaugeMinPTolerance) && _cursor.isNull(_cursorIndexOfGaugeMaxPTolerance) && _cursor.isNull(_cursorIndexOfTargetUnits) && _cursor.isNull(_cursorIndexOfTargetAngleDirection) && _cursor.isNull(_cursorIndexOfAngleMinTarget) && _cursor.isNull(_cursorIndexOfAngleTarget) && _cursor.isNull(_cursorIndexOfAngleMaxTarget) && _cursor.isNull(_cursorIndexOfAngleMinTolerance) && _cursor.isNull(_cursorIndexOfAngleMaxTolerance) && _cursor.isNull(_cursorIndexOfAngleTriggerType) && _cursor.isNull(_cursorIndexOfAngleTriggerThreshold) && _cursor.isNull(_cursorIndexOfAngleUnits) && _cursor.isNull(_cursorIndexOfTargetRepetitions) && _cursor.isNull(_cursorIndexOfRateControlRequired) && _cursor.isNull(_cursorIndexOfRateMinTimeTolerance) && _cursor.isNull(_cursorIndexOfRateMaxTimeTolerance) && _cursor.isNull(_cursorIndexOfRateMeasureThreshold) && _cursor.isNull(_cursorIndexOfExecutionID) && _cursor.isNull(_cursorIndexOfIsAudit) && _cursor.isNull(_cursorIndexOfUsesCustomHead) && _cursor.isNull(_cursorIndexOfCustomHeadLength) && _cursor.isNull(_cursorIndexOfBatchLock) && _cursor.isNull(_cursorIndexOfPeakGauge) && _cursor.isNull(_cursorIndexOfGaugeUnits) && _cursor.isNull(_cursorIndexOfPeakAngle) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCycleCount) && _cursor.isNull(_cursorIndexOfRateTiming) && _cursor.isNull(_cursorIndexOfVector) && _cursor.isNull(_cursorIndexOfGaugeLimit) && _cursor.isNull(_cursorIndexOfAngleLimit) && _cursor.isNull(_cursorIndexOfRateLimit) && _cursor.isNull(_cursorIndexOfCycleLimit) && _cursor.isNull(_cursorIndexOfSuccessState) && _cursor.isNull(_cursorIndexOfIsToolCalibrated) && _cursor.isNull(_cursorIndexOfToolCalibrationType) && _cursor.isNull(_cursorIndexOfDeviceType);
          if (_tmpIsNull) {
            _item_1 = null;
          } else {
            _item_1 = new Result();
            final String _tmpResultUUID;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpResultUUID = null;
            } else {
              _tmpResultUUID = _cursor.getString(_cursorIndexOfUuid);
            }
            // UUID becomes the result's own id, and the next step sets parentUUID as its target
            // id, the same value used to pick the parent list above.
            _item_1.setResultUUID(_tmpResultUUID);
            final String _tmpTargetUUID;
            if (_cursor.isNull(_cursorIndexOfParentUUID)) {
              _tmpTargetUUID = null;
            } else {
              _tmpTargetUUID = _cursor.getString(_cursorIndexOfParentUUID);
            }
            _item_1.setTargetUUID(_tmpTargetUUID);
            final String _tmpTargetName;
            if (_cursor.isNull(_cursorIndexOfTargetName)) {
              _tmpTargetName = null;
            } else {
              _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
            }
            _item_1.setTargetName(_tmpTargetName);
            final String _tmpTargetDesc;
            if (_cursor.isNull(_cursorIndexOfTargetDesc)) {
              _tmpTargetDesc = null;
            } else {
              _tmpTargetDesc = _cursor.getString(_cursorIndexOfTargetDesc);
            }
            _item_1.setTargetDesc(_tmpTargetDesc);
            final String _tmpGaugeType;
            if (_cursor.isNull(_cursorIndexOfGaugeType)) {
              _tmpGaugeType = null;
            } else {
              _tmpGaugeType = _cursor.getString(_cursorIndexOfGaugeType);
            }
            _item_1.setGaugeType(_tmpGaugeType);
            final String _tmpCollectionMethod;
            if (_cursor.isNull(_cursorIndexOfCollectionMethod)) {
              _tmpCollectionMethod = null;
            } else {
              _tmpCollectionMethod = _cursor.getString(_cursorIndexOfCollectionMethod);
            }
            _item_1.setCollectionMethod(_tmpCollectionMethod);
            final String _tmpTargetGaugeDirection;
            if (_cursor.isNull(_cursorIndexOfTargetGaugeDirection)) {
              _tmpTargetGaugeDirection = null;
            } else {
              _tmpTargetGaugeDirection = _cursor.getString(_cursorIndexOfTargetGaugeDirection);
            }
            _item_1.setTargetGaugeDirection(_tmpTargetGaugeDirection);
            final double _tmpGaugeMinTarget;
            _tmpGaugeMinTarget = _cursor.getDouble(_cursorIndexOfGaugeMinTarget);
            _item_1.setGaugeMinTarget(_tmpGaugeMinTarget);
            final double _tmpGaugeTarget;
            _tmpGaugeTarget = _cursor.getDouble(_cursorIndexOfGaugeTarget);
            _item_1.setGaugeTarget(_tmpGaugeTarget);
            final double _tmpGaugeMaxTarget;
            _tmpGaugeMaxTarget = _cursor.getDouble(_cursorIndexOfGaugeMaxTarget);
            _item_1.setGaugeMaxTarget(_tmpGaugeMaxTarget);
            final double _tmpGaugeFinalTarget;
            _tmpGaugeFinalTarget = _cursor.getDouble(_cursorIndexOfGaugeFinalTarget);
            _item_1.setGaugeFinalTarget(_tmpGaugeFinalTarget);
            final double _tmpGaugeMinPTolerance;
            _tmpGaugeMinPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMinPTolerance);
            _item_1.setGaugeMinPTolerance(_tmpGaugeMinPTolerance);
            final double _tmpGaugeMaxPTolerance;
            _tmpGaugeMaxPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMaxPTolerance);
            _item_1.setGaugeMaxPTolerance(_tmpGaugeMaxPTolerance);
            final String _tmpTargetUnits;
            if (_cursor.isNull(_cursorIndexOfTargetUnits)) {
              _tmpTargetUnits = null;
            } else {
              _tmpTargetUnits = _cursor.getString(_cursorIndexOfTargetUnits);
            }
            _item_1.setTargetUnits(_tmpTargetUnits);
            final String _tmpTargetAngleDirection;
            if (_cursor.isNull(_cursorIndexOfTargetAngleDirection)) {
              _tmpTargetAngleDirection = null;
            } else {
              _tmpTargetAngleDirection = _cursor.getString(_cursorIndexOfTargetAngleDirection);
            }
            _item_1.setTargetAngleDirection(_tmpTargetAngleDirection);
            final float _tmpAngleMinTarget;
            _tmpAngleMinTarget = _cursor.getFloat(_cursorIndexOfAngleMinTarget);
            _item_1.setAngleMinTarget(_tmpAngleMinTarget);
            final float _tmpAngleTarget;
            _tmpAngleTarget = _cursor.getFloat(_cursorIndexOfAngleTarget);
            _item_1.setAngleTarget(_tmpAngleTarget);
            final float _tmpAngleMaxTarget;
            _tmpAngleMaxTarget = _cursor.getFloat(_cursorIndexOfAngleMaxTarget);
            _item_1.setAngleMaxTarget(_tmpAngleMaxTarget);
            final float _tmpAngleMinTolerance;
            _tmpAngleMinTolerance = _cursor.getFloat(_cursorIndexOfAngleMinTolerance);
            _item_1.setAngleMinTolerance(_tmpAngleMinTolerance);
            final float _tmpAngleMaxTolerance;
            _tmpAngleMaxTolerance = _cursor.getFloat(_cursorIndexOfAngleMaxTolerance);
            _item_1.setAngleMaxTolerance(_tmpAngleMaxTolerance);
            final String _tmpAngleTriggerType;
            if (_cursor.isNull(_cursorIndexOfAngleTriggerType)) {
              _tmpAngleTriggerType = null;
            } else {
              _tmpAngleTriggerType = _cursor.getString(_cursorIndexOfAngleTriggerType);
            }
            _item_1.setAngleTriggerType(_tmpAngleTriggerType);
            final float _tmpAngleTriggerThreshold;
            _tmpAngleTriggerThreshold = _cursor.getFloat(_cursorIndexOfAngleTriggerThreshold);
            _item_1.setAngleTriggerThreshold(_tmpAngleTriggerThreshold);
            final String _tmpAngleUnits;
            if (_cursor.isNull(_cursorIndexOfAngleUnits)) {
              _tmpAngleUnits = null;
            } else {
              _tmpAngleUnits = _cursor.getString(_cursorIndexOfAngleUnits);
            }
            _item_1.setAngleUnits(_tmpAngleUnits);
            final int _tmpTargetRepetitions;
            _tmpTargetRepetitions = _cursor.getInt(_cursorIndexOfTargetRepetitions);
            _item_1.setTargetRepetitions(_tmpTargetRepetitions);
            final boolean _tmpRateControlRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRateControlRequired);
            _tmpRateControlRequired = _tmp != 0;
            _item_1.setRateControlRequired(_tmpRateControlRequired);
            final float _tmpRateMinTimeTolerance;
            _tmpRateMinTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMinTimeTolerance);
            _item_1.setRateMinTimeTolerance(_tmpRateMinTimeTolerance);
            final float _tmpRateMaxTimeTolerance;
            _tmpRateMaxTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMaxTimeTolerance);
            _item_1.setRateMaxTimeTolerance(_tmpRateMaxTimeTolerance);
            final float _tmpRateMeasureThreshold;
            _tmpRateMeasureThreshold = _cursor.getFloat(_cursorIndexOfRateMeasureThreshold);
            _item_1.setRateMeasureThreshold(_tmpRateMeasureThreshold);
            final int _tmpExecutionID;
            _tmpExecutionID = _cursor.getInt(_cursorIndexOfExecutionID);
            _item_1.setExecutionID(_tmpExecutionID);
            final boolean _tmpIsAudit;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAudit);
            _tmpIsAudit = _tmp_1 != 0;
            _item_1.setAudit(_tmpIsAudit);
            final boolean _tmpUsesCustomHead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUsesCustomHead);
            _tmpUsesCustomHead = _tmp_2 != 0;
            _item_1.setUsesCustomHead(_tmpUsesCustomHead);
            final double _tmpCustomHeadLength;
            _tmpCustomHeadLength = _cursor.getDouble(_cursorIndexOfCustomHeadLength);
            _item_1.setCustomHeadLength(_tmpCustomHeadLength);
            final boolean _tmpBatchLock;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBatchLock);
            _tmpBatchLock = _tmp_3 != 0;
            _item_1.setBatchLock(_tmpBatchLock);
            final double _tmpPeakGauge;
            _tmpPeakGauge = _cursor.getDouble(_cursorIndexOfPeakGauge);
            _item_1.setPeakGauge(_tmpPeakGauge);
            final String _tmpGaugeUnits;
            if (_cursor.isNull(_cursorIndexOfGaugeUnits)) {
              _tmpGaugeUnits = null;
            } else {
              _tmpGaugeUnits = _cursor.getString(_cursorIndexOfGaugeUnits);
            }
            _item_1.setGaugeUnits(_tmpGaugeUnits);
            final float _tmpPeakAngle;
            _tmpPeakAngle = _cursor.getFloat(_cursorIndexOfPeakAngle);
            _item_1.setPeakAngle(_tmpPeakAngle);
            // time, latitude and longitude are kept as text; they are read with getString and not
            // parsed.
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item_1.setTime(_tmpTime);
            final String _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            }
            _item_1.setLatitude(_tmpLatitude);
            final String _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            }
            _item_1.setLongitude(_tmpLongitude);
            final int _tmpCycleCount;
            _tmpCycleCount = _cursor.getInt(_cursorIndexOfCycleCount);
            _item_1.setCycleCount(_tmpCycleCount);
            final int _tmpRateTiming;
            _tmpRateTiming = _cursor.getInt(_cursorIndexOfRateTiming);
            _item_1.setRateTiming(_tmpRateTiming);
            final String _tmpVector;
            if (_cursor.isNull(_cursorIndexOfVector)) {
              _tmpVector = null;
            } else {
              _tmpVector = _cursor.getString(_cursorIndexOfVector);
            }
            _item_1.setVector(_tmpVector);
            final String _tmpGaugeLimit;
            if (_cursor.isNull(_cursorIndexOfGaugeLimit)) {
              _tmpGaugeLimit = null;
            } else {
              _tmpGaugeLimit = _cursor.getString(_cursorIndexOfGaugeLimit);
            }
            _item_1.setGaugeLimit(_tmpGaugeLimit);
            final String _tmpAngleLimit;
            if (_cursor.isNull(_cursorIndexOfAngleLimit)) {
              _tmpAngleLimit = null;
            } else {
              _tmpAngleLimit = _cursor.getString(_cursorIndexOfAngleLimit);
            }
            _item_1.setAngleLimit(_tmpAngleLimit);
            final String _tmpRateLimit;
            if (_cursor.isNull(_cursorIndexOfRateLimit)) {
              _tmpRateLimit = null;
            } else {
              _tmpRateLimit = _cursor.getString(_cursorIndexOfRateLimit);
            }
            _item_1.setRateLimit(_tmpRateLimit);
            final String _tmpCycleLimit;
            if (_cursor.isNull(_cursorIndexOfCycleLimit)) {
              _tmpCycleLimit = null;
            } else {
              _tmpCycleLimit = _cursor.getString(_cursorIndexOfCycleLimit);
            }
            _item_1.setCycleLimit(_tmpCycleLimit);
            // successState and isToolCalibrated are integers in the table, and any nonzero value
            // reads as true.
            final boolean _tmpSuccessState;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSuccessState);
            _tmpSuccessState = _tmp_4 != 0;
            _item_1.setSuccessState(_tmpSuccessState);
            final boolean _tmpIsToolCalibrated;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsToolCalibrated);
            _tmpIsToolCalibrated = _tmp_5 != 0;
            _item_1.setToolCalibrated(_tmpIsToolCalibrated);
            final String _tmpToolCalibrationType;
            if (_cursor.isNull(_cursorIndexOfToolCalibrationType)) {
              _tmpToolCalibrationType = null;
            } else {
              _tmpToolCalibrationType = _cursor.getString(_cursorIndexOfToolCalibrationType);
            }
            _item_1.setToolCalibrationType(_tmpToolCalibrationType);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item_1.setDeviceType(_tmpDeviceType);
          }
          final ArrayList<Component> _tmpComponentsCollection_1;
          final String _tmpKey_1;
          // Components are found by the reading's own UUID, the same key stored for this row in
          // the first pass.
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
          _tmpComponentsCollection_1 = _collectionComponents.get(_tmpKey_1);
          final ArrayList<Component> _tmpComponents;
          if (_tmpComponentsCollection_1 == null) {
            _tmpComponents = new ArrayList<Component>();
          } else {
            _tmpComponents = _tmpComponentsCollection_1;
          }
          // Pairs the Result, which may be null, with its components list and adds it to the
          // target's list.
          final ResultComponentOTM _item = new ResultComponentOTM(_item_1,_tmpComponents);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with components whose parentUUID equals the list's key; the keys are
   * reading UUIDs. It is the deepest level, so there is no nested fetch and one pass over the
   * cursor is enough. Like the other fetchers, it changes the lists in place and opens no
   * transaction.
   */
  public final void __fetchRelationshipcomponentsTableAsComponent(
      final ArrayMap<String, ArrayList<Component>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters, so large key sets are fetched in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same batching as the other fetchers; each inner map shares the caller's lists, so batched
      // results need no merging.
      ArrayMap<String, ArrayList<Component>> _tmpInnerMap = new ArrayMap<String, ArrayList<Component>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcomponentsTableAsComponent(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Component>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipcomponentsTableAsComponent(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fourteen named columns, each looked up again by name below, so the SQL text and the index
    // lookups must change together.
    _stringBuilder.append("SELECT `UUID`,`parentUUID`,`type`,`ident`,`calSupported`,`serial`,`model`,`manufacturer`,`softwareVersion`,`calVector`,`calDateCW`,`calDateCCW`,`calDatePOS`,`calDateNEG` FROM `components_table` WHERE `parentUUID` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes false where the two upper levels pass true. This cursor is read in a single forward
    // pass with no rewind.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the parentUUID column is missing, the method returns with every component list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentUUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
      final int _cursorIndexOfParentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUUID");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIdent = CursorUtil.getColumnIndexOrThrow(_cursor, "ident");
      final int _cursorIndexOfCalSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "calSupported");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfCalVector = CursorUtil.getColumnIndexOrThrow(_cursor, "calVector");
      final int _cursorIndexOfCalDateCW = CursorUtil.getColumnIndexOrThrow(_cursor, "calDateCW");
      final int _cursorIndexOfCalDateCCW = CursorUtil.getColumnIndexOrThrow(_cursor, "calDateCCW");
      final int _cursorIndexOfCalDatePOS = CursorUtil.getColumnIndexOrThrow(_cursor, "calDatePOS");
      final int _cursorIndexOfCalDateNEG = CursorUtil.getColumnIndexOrThrow(_cursor, "calDateNEG");
      // Single pass: each row becomes a Component and is added to its reading's list right away.
      while(_cursor.moveToNext()) {
        // A row whose parentUUID is not a key of this map is skipped.
        final ArrayList<Component> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Component _item_1;
          // Unlike Target and Result, a Component is created even if every column is NULL, so the
          // lists filled here never contain null.
          _item_1 = new Component();
          final String _tmpComponentUUID;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpComponentUUID = null;
          } else {
            _tmpComponentUUID = _cursor.getString(_cursorIndexOfUuid);
          }
          _item_1.setComponentUUID(_tmpComponentUUID);
          final String _tmpResultUUID;
          if (_cursor.isNull(_cursorIndexOfParentUUID)) {
            _tmpResultUUID = null;
          } else {
            _tmpResultUUID = _cursor.getString(_cursorIndexOfParentUUID);
          }
          // parentUUID fills the component's result id, linking it to the reading whose UUID keyed
          // this list.
          _item_1.setResultUUID(_tmpResultUUID);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item_1.setType(_tmpType);
          final String _tmpIdent;
          if (_cursor.isNull(_cursorIndexOfIdent)) {
            _tmpIdent = null;
          } else {
            _tmpIdent = _cursor.getString(_cursorIndexOfIdent);
          }
          _item_1.setIdent(_tmpIdent);
          // calSupported is the only integer column here, and nonzero reads as true; every other
          // column is text, with NULL turned into null.
          final boolean _tmpCalSupported;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCalSupported);
          _tmpCalSupported = _tmp != 0;
          _item_1.setCalSupported(_tmpCalSupported);
          final String _tmpSerial;
          if (_cursor.isNull(_cursorIndexOfSerial)) {
            _tmpSerial = null;
          } else {
            _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
          }
          _item_1.setSerial(_tmpSerial);
          final String _tmpModel;
          if (_cursor.isNull(_cursorIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
          }
          _item_1.setModel(_tmpModel);
          final String _tmpManufacturer;
          if (_cursor.isNull(_cursorIndexOfManufacturer)) {
            _tmpManufacturer = null;
          } else {
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
          }
          _item_1.setManufacturer(_tmpManufacturer);
          final String _tmpSoftwareVersion;
          if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
            _tmpSoftwareVersion = null;
          } else {
            _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
          }
          _item_1.setSoftwareVersion(_tmpSoftwareVersion);
          final String _tmpCalVector;
          if (_cursor.isNull(_cursorIndexOfCalVector)) {
            _tmpCalVector = null;
          } else {
            _tmpCalVector = _cursor.getString(_cursorIndexOfCalVector);
          }
          _item_1.setCalVector(_tmpCalVector);
          final String _tmpCalDateCW;
          if (_cursor.isNull(_cursorIndexOfCalDateCW)) {
            _tmpCalDateCW = null;
          } else {
            _tmpCalDateCW = _cursor.getString(_cursorIndexOfCalDateCW);
          }
          _item_1.setCalDateCW(_tmpCalDateCW);
          final String _tmpCalDateCCW;
          if (_cursor.isNull(_cursorIndexOfCalDateCCW)) {
            _tmpCalDateCCW = null;
          } else {
            _tmpCalDateCCW = _cursor.getString(_cursorIndexOfCalDateCCW);
          }
          _item_1.setCalDateCCW(_tmpCalDateCCW);
          final String _tmpCalDatePOS;
          if (_cursor.isNull(_cursorIndexOfCalDatePOS)) {
            _tmpCalDatePOS = null;
          } else {
            _tmpCalDatePOS = _cursor.getString(_cursorIndexOfCalDatePOS);
          }
          _item_1.setCalDatePOS(_tmpCalDatePOS);
          final String _tmpCalDateNEG;
          if (_cursor.isNull(_cursorIndexOfCalDateNEG)) {
            _tmpCalDateNEG = null;
          } else {
            _tmpCalDateNEG = _cursor.getString(_cursorIndexOfCalDateNEG);
          }
          _item_1.setCalDateNEG(_tmpCalDateNEG);
          // Added in cursor order. The query has no ORDER BY, so the order of components within a
          // reading is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
