/*
 * Stores Target rows in targets_table and reads them back as a tree: each target, its readings
 * from readings_table, and each reading's components from components_table. Writes go through one
 * prepared insert, one prepared update and two prepared deletes, each run inside a database
 * transaction through CoroutinesRoom, so the caller suspends until the write has committed or
 * rolled back. getTargetResults returns LiveData whose query runs inside one transaction. That
 * query reads the targets, then calls loadResults for readings whose parentUUID is a target UUID.
 * loadResults then calls loadComponents for components whose parentUUID is a reading UUID. Each
 * stage fills, in place, the lists that the stage above created and keyed.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import com.lordatec.torqapp.entity.Component;
import com.lordatec.torqapp.entity.Result;
import com.lordatec.torqapp.entity.Target;
import com.lordatec.torqapp.relationships.ResultComponentOTM;
import com.lordatec.torqapp.relationships.TargetResultOTM;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Implements the TargetDao contract with hand-written SQL and column mapping, so the SQL text, the
 * bind positions and the cursor reads must all change together when the Target, Result or
 * Component schema changes.
 */
public final class TargetDao_Impl implements TargetDao {
    /**
     * The one database that every adapter and statement below is tied to. Its transactions wrap
     * each DAO call, and its invalidation tracker drives the LiveData returned by
     * getTargetResults.
     */
    public final RoomDatabase database;
    /**
     * Prepared insert for a single Target. It is created once in the constructor and reused by
     * every insert() call, which supplies the surrounding transaction.
     */
    public final EntityInsertionAdapter<Target> targetInsertionAdapter;
    /**
     * Prepared update that matches a row by UUID. update() calls handle() on it, which binds the
     * Target and executes the statement; the affected-row count that handle() returns is not used
     * by this class.
     */
    public final EntityDeletionOrUpdateAdapter<Target> targetUpdateAdapter;
    /**
     * Reusable compiled delete keyed on parentUUID. Each call must pair acquire() with release()
     * so later calls can reuse the compiled statement instead of compiling a fresh one.
     */
    public final SharedSQLiteStatement deleteByParentStatement;
    /**
     * Reusable compiled delete keyed on the row's own UUID, used by deleteByUuid under the same
     * acquire and release pairing as the parent delete.
     */
    public final SharedSQLiteStatement deleteByUuidStatement;

    /**
     * Only builds holders that keep a reference to the database. Each holder supplies its SQL
     * through createQuery when a statement is needed, so nothing touches the database until the
     * first DAO call.
     */
    public TargetDao_Impl(RoomDatabase database){
        super();
        this.database = database;
        // This adapter's SQL has 33 placeholders, one per column in the listed order. bind() below
        // fills positions 1 to 33 in exactly that order. Adding a column means extending the SQL
        // list, the VALUES list and the binds together.
        this.targetInsertionAdapter = new EntityInsertionAdapter<Target>(database) {
            // Column list and placeholder count here must stay identical to the bind() positions
            // below. A mismatch either fails at bind time or silently writes values into the wrong
            // columns.
            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row that would break a uniqueness or key
                // constraint instead of raising an error. Inserting a Target whose key already
                // exists therefore leaves the stored row untouched, and insert() still completes
                // normally; changing such a row needs update().
                return "INSERT OR IGNORE INTO `targets_table` (`UUID`,`parentUUID`,`name`,`description`,`type`,`collectionMethod`,`gaugeDirectionVector`,`gaugeMinTarget`,`gaugeTarget`,`gaugeMaxTarget`,`gaugeMinPTolerance`,`gaugeMaxPTolerance`,`gaugeFinalTarget`,`gaugeUnits`,`angleDirectionVector`,`angleMinTarget`,`angleTarget`,`angleMaxTarget`,`angleMinTolerance`,`angleMaxTolerance`,`angleTriggerType`,`angleTriggerThreshold`,`angleUnits`,`repetitions`,`rateControlRequired`,`rateMinTimeTolerance`,`rateMaxTimeTolerance`,`rateMeasureThreshold`,`executionID`,`isAudit`,`usesCustomHead`,`customHeadLength`,`batchLock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Text getters are checked for null first so that a missing string is written as SQL
            // NULL. Numeric and boolean getters are bound directly with no null path.
            @Override
            public void bind(SupportSQLiteStatement statement, Target value) {
                if (value.getTargetUUID() == null) {
                    statement.bindNull(1);
                } else statement.bindString(1, value.getTargetUUID());
                // Position 2 fills the parentUUID column from getJobUUID(). The read path maps
                // parentUUID back through setJobUUID, so the entity's job UUID and the column
                // parentUUID are the same value.
                if (value.getJobUUID() == null) {
                    statement.bindNull(2);
                } else statement.bindString(2, value.getJobUUID());
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else statement.bindString(3, value.getName());
                if (value.getDescription() == null) {
                    statement.bindNull(4);
                } else statement.bindString(4, value.getDescription());
                if (value.getType() == null) {
                    statement.bindNull(5);
                } else statement.bindString(5, value.getType());
                if (value.getCollectionMethod() == null) {
                    statement.bindNull(6);
                } else statement.bindString(6, value.getCollectionMethod());
                if (value.getGaugeDirectionVector() == null) {
                    statement.bindNull(7);
                } else statement.bindString(7, value.getGaugeDirectionVector());
                // Gauge values at positions 8 to 13 are bound as doubles in the same order as the
                // column list: min, target, max, min tolerance, max tolerance, final target.
                statement.bindDouble(8, value.getGaugeMinTarget());
                statement.bindDouble(9, value.getGaugeTarget());
                statement.bindDouble(10, value.getGaugeMaxTarget());
                statement.bindDouble(11, value.getGaugeMinPTolerance());
                statement.bindDouble(12, value.getGaugeMaxPTolerance());
                statement.bindDouble(13, value.getGaugeFinalTarget());
                if (value.getGaugeUnits() == null) {
                    statement.bindNull(14);
                } else statement.bindString(14, value.getGaugeUnits());
                if (value.getAngleDirectionVector() == null) {
                    statement.bindNull(15);
                } else statement.bindString(15, value.getAngleDirectionVector());
                // Angle values at positions 16 to 20 are bound with bindDouble but read back with
                // getFloat in the query below, so a stored angle comes back at float precision.
                statement.bindDouble(16, value.getAngleMinTarget());
                statement.bindDouble(17, value.getAngleTarget());
                statement.bindDouble(18, value.getAngleMaxTarget());
                statement.bindDouble(19, value.getAngleMinTolerance());
                statement.bindDouble(20, value.getAngleMaxTolerance());
                if (value.getAngleTriggerType() == null) {
                    statement.bindNull(21);
                } else statement.bindString(21, value.getAngleTriggerType());
                statement.bindDouble(22, value.getAngleTriggerThreshold());
                if (value.getAngleUnits() == null) {
                    statement.bindNull(23);
                } else statement.bindString(23, value.getAngleUnits());
                // Repetitions is bound as a long. A Java int widens without loss, so a value such
                // as 3 is stored as 3.
                statement.bindLong(24, value.getRepetitions());
                final int _tmp;
                // Booleans are stored as integers, true as 1 and false as 0. The read path decodes
                // with != 0, so any nonzero stored value, for example 5, reads back as true.
                _tmp = value.getRateControlRequired() ? 1 : 0;
                statement.bindLong(25, _tmp);
                statement.bindDouble(26, value.getRateMinTimeTolerance());
                statement.bindDouble(27, value.getRateMaxTimeTolerance());
                statement.bindDouble(28, value.getRateMeasureThreshold());
                // executionID at position 29 is written as a long and read back with getInt in the
                // query, so only values within int range round-trip unchanged.
                statement.bindLong(29, value.getExecutionID());
                final int _tmp_1;
                _tmp_1 = value.isAudit() ? 1 : 0;
                statement.bindLong(30, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getUsesCustomHead() ? 1 : 0;
                statement.bindLong(31, _tmp_2);
                // customHeadLength is bound as a double and read back with getDouble, so unlike
                // the angle fields it keeps double precision.
                statement.bindDouble(32, value.getCustomHeadLength());
                final int _tmp_3;
                _tmp_3 = value.getBatchLock() ? 1 : 0;
                statement.bindLong(33, _tmp_3);
            }
        };
        this.targetUpdateAdapter = new EntityDeletionOrUpdateAdapter<Target>(database) {
            @Override
            public String createQuery() {
                // Sets the same 33 columns in the same order as the insert, followed by a 34th
                // placeholder for the WHERE key. With OR REPLACE, if the new values clash with a
                // uniqueness constraint held by another row, SQLite deletes that other row and
                // then applies the update rather than failing.
                return "UPDATE OR REPLACE `targets_table` SET `UUID` = ?,`parentUUID` = ?,`name` = ?,`description` = ?,`type` = ?,`collectionMethod` = ?,`gaugeDirectionVector` = ?,`gaugeMinTarget` = ?,`gaugeTarget` = ?,`gaugeMaxTarget` = ?,`gaugeMinPTolerance` = ?,`gaugeMaxPTolerance` = ?,`gaugeFinalTarget` = ?,`gaugeUnits` = ?,`angleDirectionVector` = ?,`angleMinTarget` = ?,`angleTarget` = ?,`angleMaxTarget` = ?,`angleMinTolerance` = ?,`angleMaxTolerance` = ?,`angleTriggerType` = ?,`angleTriggerThreshold` = ?,`angleUnits` = ?,`repetitions` = ?,`rateControlRequired` = ?,`rateMinTimeTolerance` = ?,`rateMaxTimeTolerance` = ?,`rateMeasureThreshold` = ?,`executionID` = ?,`isAudit` = ?,`usesCustomHead` = ?,`customHeadLength` = ?,`batchLock` = ? WHERE `UUID` = ?";
            }

            // Positions 1 to 33 mirror the insert adapter's bind() exactly, so a column added to
            // one adapter has to be added to both, plus the SQL of each.
            @Override
            public void bind(SupportSQLiteStatement statement, Target value) {
                if (value.getTargetUUID() == null) {
                    statement.bindNull(1);
                } else statement.bindString(1, value.getTargetUUID());
                if (value.getJobUUID() == null) {
                    statement.bindNull(2);
                } else statement.bindString(2, value.getJobUUID());
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else statement.bindString(3, value.getName());
                if (value.getDescription() == null) {
                    statement.bindNull(4);
                } else statement.bindString(4, value.getDescription());
                if (value.getType() == null) {
                    statement.bindNull(5);
                } else statement.bindString(5, value.getType());
                if (value.getCollectionMethod() == null) {
                    statement.bindNull(6);
                } else statement.bindString(6, value.getCollectionMethod());
                if (value.getGaugeDirectionVector() == null) {
                    statement.bindNull(7);
                } else statement.bindString(7, value.getGaugeDirectionVector());
                statement.bindDouble(8, value.getGaugeMinTarget());
                statement.bindDouble(9, value.getGaugeTarget());
                statement.bindDouble(10, value.getGaugeMaxTarget());
                statement.bindDouble(11, value.getGaugeMinPTolerance());
                statement.bindDouble(12, value.getGaugeMaxPTolerance());
                statement.bindDouble(13, value.getGaugeFinalTarget());
                if (value.getGaugeUnits() == null) {
                    statement.bindNull(14);
                } else statement.bindString(14, value.getGaugeUnits());
                if (value.getAngleDirectionVector() == null) {
                    statement.bindNull(15);
                } else statement.bindString(15, value.getAngleDirectionVector());
                statement.bindDouble(16, value.getAngleMinTarget());
                statement.bindDouble(17, value.getAngleTarget());
                statement.bindDouble(18, value.getAngleMaxTarget());
                statement.bindDouble(19, value.getAngleMinTolerance());
                statement.bindDouble(20, value.getAngleMaxTolerance());
                if (value.getAngleTriggerType() == null) {
                    statement.bindNull(21);
                } else statement.bindString(21, value.getAngleTriggerType());
                statement.bindDouble(22, value.getAngleTriggerThreshold());
                if (value.getAngleUnits() == null) {
                    statement.bindNull(23);
                } else statement.bindString(23, value.getAngleUnits());
                statement.bindLong(24, value.getRepetitions());
                final int _tmp;
                _tmp = value.getRateControlRequired() ? 1 : 0;
                statement.bindLong(25, _tmp);
                statement.bindDouble(26, value.getRateMinTimeTolerance());
                statement.bindDouble(27, value.getRateMaxTimeTolerance());
                statement.bindDouble(28, value.getRateMeasureThreshold());
                statement.bindLong(29, value.getExecutionID());
                final int _tmp_1;
                _tmp_1 = value.isAudit() ? 1 : 0;
                statement.bindLong(30, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getUsesCustomHead() ? 1 : 0;
                statement.bindLong(31, _tmp_2);
                statement.bindDouble(32, value.getCustomHeadLength());
                final int _tmp_3;
                _tmp_3 = value.getBatchLock() ? 1 : 0;
                statement.bindLong(33, _tmp_3);
                // Position 34 is the WHERE key and comes from the same getter as position 1. The
                // row is found by its current UUID and its UUID is rewritten to the same value. A
                // Target with a null UUID matches nothing, because UUID = NULL is never true in
                // SQL.
                if (value.getTargetUUID() == null) {
                    statement.bindNull(34);
                } else statement.bindString(34, value.getTargetUUID());
            }
        };
        new AtomicBoolean(false);
        // Shared statement for removing every target that has a given parent. The SQL holds one
        // placeholder, filled on each call in deleteByParentUuid.
        this.deleteByParentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes by equality on parentUUID. A null argument therefore deletes nothing,
                // because comparing with NULL is never true.
                final String _query = "DELETE FROM targets_table WHERE parentUUID = ?";
                return _query;
            }
        };
        // Shared statement for removing targets by their own UUID. It is filled and released per
        // call in deleteByUuid.
        this.deleteByUuidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Equality on UUID. Every row carrying that UUID is removed, and a null argument
                // matches no row.
                final String _query = "DELETE FROM targets_table WHERE UUID = ?";
                return _query;
            }
        };
    }

    /**
     * Suspends the caller while the insert runs. CoroutinesRoom.execute with true runs the
     * Callable in Room's transaction context, and the returned Object follows the Kotlin suspend
     * convention of either the result or a suspension marker.
     */
    @Override
    public Object insert(final Target target, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database, true, new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        // endTransaction in the finally block commits only if
                        // setTransactionSuccessful was reached. If the insert throws, the
                        // transaction rolls back and the exception reaches the suspended caller.
                        database.beginTransaction();
                        try {
                            // A conflicting row is skipped here because of OR IGNORE, so this line
                            // completes without error even when nothing was inserted.
                            targetInsertionAdapter.insert(target);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, $completion
        );
    }

    /**
     * Suspends the caller while the UUID-matched update runs inside its own transaction, using the
     * same commit-or-rollback pattern as insert().
     */
    @Override
    public Object update(final Target target, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database, true, new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        database.beginTransaction();
                        try {
                            // A Target whose UUID is not stored updates zero rows. That case is
                            // not reported back to the caller, and the call still returns Unit.
                            targetUpdateAdapter.handle(target);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, $completion
        );
    }

    /**
     * Removes all targets whose parentUUID equals the argument in one statement, inside a
     * transaction, suspending the caller until it commits.
     */
    @Override
    public Object deleteByParentUuid(final String uuid, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database, true, new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        // Takes the shared compiled statement for this SQL. acquire() and the
                        // release() in the finally block must stay paired on every path.
                        final SupportSQLiteStatement _stmt = deleteByParentStatement.acquire();
                        // A null uuid is bound as SQL NULL rather than rejected. Since parentUUID
                        // = NULL is never true, such a call deletes nothing, including rows whose
                        // parent is null.
                        if (uuid  == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindString(1, uuid );
                        }
                        // Binding is done before the transaction begins. Only the execution is
                        // inside the transaction, and the number of deleted rows returned by
                        // executeUpdateDelete is discarded.
                        database.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                            // The statement goes back to the object it came from only after endTransaction()
                            // has run.
                            deleteByParentStatement.release(_stmt);
                        }
                    }
                }, $completion
        );
    }

    /**
     * Removes the targets whose UUID equals the argument, using the same transaction and
     * statement-reuse pattern as deleteByParentUuid.
     */
    @Override
    public Object deleteByUuid(final String uuid, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database, true, new Callable<Unit>() {
                    @Override
                    public Unit call() {
                        // Acquired before binding and released only in the finally block, so an
                        // exception during execution still returns the statement for reuse.
                        final SupportSQLiteStatement _stmt = deleteByUuidStatement.acquire();
                        // Null is bound as SQL NULL, which matches no row, so deleteByUuid(null)
                        // completes as a no-op.
                        if (uuid  == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindString(1, uuid );
                        }
                        database.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                            // Released after endTransaction, in the same order as the parent
                            // delete, so the statement is not handed back while its transaction is
                            // still open.
                            deleteByUuidStatement.release(_stmt);
                        }
                    }
                }, $completion
        );
    }

    /**
     * Returns LiveData holding the targets whose UUID equals the argument, each with its readings
     * and each reading's components. The query runs on first observation and again whenever
     * targets_table, readings_table or components_table changes.
     */
    @Override
    public LiveData<List<TargetResultOTM>> getTargetResults(final String uuid) {
        // ORDER BY name DESC sets the order of the outer list only. The readings query below has
        // no ORDER BY, so the order within each nested list is whatever the database returns.
        final String _sql = "SELECT * FROM targets_table WHERE UUID = ? ORDER BY name DESC";
        // Takes a pooled query object sized for one argument. It is bound once here and reused by
        // every recomputation of the LiveData, then returned to the pool in finalize().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Unlike the delete methods, the argument is bound with bindString and has no null branch.
        _statement.bindString(1, uuid );
        // All three tables are watched because the result is assembled from all of them. A change
        // to a component alone still triggers a recompute, and true asks for the Callable to run
        // in a transaction.
        return database.getInvalidationTracker().createLiveData(
                new String[] {"components_table","readings_table","targets_table"}, true, new Callable<List<TargetResultOTM>>() {
                    @Override
                    public List<TargetResultOTM> call() {
                        // The target, reading and component queries all run inside this one
                        // transaction, so a write cannot land between them and leave, for example,
                        // readings that point at a target the first query did not see.
                        database.beginTransaction();
                        try {
                            // The null cancellation signal means this query cannot be cancelled
                            // partway through.
                            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                            try {
                                // Column positions are resolved by name once per run rather than
                                // assumed from SELECT *. Each OrThrow lookup throws if a column is
                                // missing, which stops the read before any object is built.
                                final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
                                final int _cursorIndexOfParentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUUID");
                                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                                final int _cursorIndexOfCollectionMethod = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "collectionMethod"
                                );
                                final int _cursorIndexOfGaugeDirectionVector = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "gaugeDirectionVector"
                                );
                                final int _cursorIndexOfGaugeMinTarget = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "gaugeMinTarget"
                                );
                                final int _cursorIndexOfGaugeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeTarget");
                                final int _cursorIndexOfGaugeMaxTarget = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "gaugeMaxTarget"
                                );
                                final int _cursorIndexOfGaugeMinPTolerance = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "gaugeMinPTolerance"
                                );
                                final int _cursorIndexOfGaugeMaxPTolerance = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "gaugeMaxPTolerance"
                                );
                                final int _cursorIndexOfGaugeFinalTarget = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "gaugeFinalTarget"
                                );
                                final int _cursorIndexOfGaugeUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "gaugeUnits");
                                final int _cursorIndexOfAngleDirectionVector = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "angleDirectionVector"
                                );
                                final int _cursorIndexOfAngleMinTarget = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "angleMinTarget"
                                );
                                final int _cursorIndexOfAngleTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "angleTarget");
                                final int _cursorIndexOfAngleMaxTarget = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "angleMaxTarget"
                                );
                                final int _cursorIndexOfAngleMinTolerance = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "angleMinTolerance"
                                );
                                final int _cursorIndexOfAngleMaxTolerance = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "angleMaxTolerance"
                                );
                                final int _cursorIndexOfAngleTriggerType = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "angleTriggerType"
                                );
                                final int _cursorIndexOfAngleTriggerThreshold = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "angleTriggerThreshold"
                                );
                                final int _cursorIndexOfAngleUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "angleUnits");
                                final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
                                final int _cursorIndexOfRateControlRequired = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "rateControlRequired"
                                );
                                final int _cursorIndexOfRateMinTimeTolerance = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "rateMinTimeTolerance"
                                );
                                final int _cursorIndexOfRateMaxTimeTolerance = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "rateMaxTimeTolerance"
                                );
                                final int _cursorIndexOfRateMeasureThreshold = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "rateMeasureThreshold"
                                );
                                final int _cursorIndexOfExecutionID = CursorUtil.getColumnIndexOrThrow(_cursor, "executionID");
                                final int _cursorIndexOfAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudit");
                                final int _cursorIndexOfUsesCustomHead = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "usesCustomHead"
                                );
                                final int _cursorIndexOfCustomHeadLength = CursorUtil.getColumnIndexOrThrow(
                                        _cursor, "customHeadLength"
                                );
                                final int _cursorIndexOfBatchLock = CursorUtil.getColumnIndexOrThrow(_cursor, "batchLock");
                                // Maps each target UUID to the list that will hold its readings.
                                // The same list objects are later stored in the TargetResultOTM
                                // items, so what loadResults adds to them appears in the result
                                // without any copying.
                                final ArrayMap<String, ArrayList<ResultComponentOTM>> _collectionResult = new ArrayMap<String, ArrayList<ResultComponentOTM>>();
                                while (_cursor.moveToNext()) {
                                    // First pass over the cursor only collects keys. Rows that
                                    // share a UUID share one list; for example, two rows with UUID
                                    // "a" produce one map entry, and both items end up holding
                                    // that same list.
                                    final String _tmpKey = _cursor.getString(_cursorIndexOfUUID);
                                    ArrayList<ResultComponentOTM> _tmpRelation = _collectionResult.get(
                                            _tmpKey
                                    );
                                    if (_tmpRelation == null) {
                                        _tmpRelation = new ArrayList<ResultComponentOTM>();
                                        _collectionResult.put(_tmpKey, _tmpRelation);
                                    }
                                }
                                // Rewinds to before the first row, because the key pass consumed
                                // the cursor. Without this, the building loop below would see no
                                // rows and return an empty list.
                                _cursor.moveToPosition(-1);
                                // Fills every list in the map in place, using one readings query
                                // per batch of keys. The cursor stays open and parked while those
                                // nested queries run.
                                loadResults(_collectionResult);
                                // Presized to the row count, since the loop below adds exactly one
                                // item per row.
                                final List<TargetResultOTM> _result = new ArrayList<TargetResultOTM>(
                                        _cursor.getCount()
                                );
                                while (_cursor.moveToNext()) {
                                    final Target _tmpTarget;
                                    // The Target is left null only when every one of its 33
                                    // columns is NULL. A row with even one non-null column
                                    // produces a Target object, and its other null text columns
                                    // become null fields.
                                    if (_cursor.isNull(_cursorIndexOfUUID) && _cursor.isNull(
                                            _cursorIndexOfParentUUID
                                    ) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(
                                            _cursorIndexOfDescription
                                    ) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(
                                            _cursorIndexOfCollectionMethod
                                    ) && _cursor.isNull(_cursorIndexOfGaugeDirectionVector) && _cursor.isNull(
                                            _cursorIndexOfGaugeMinTarget
                                    ) && _cursor.isNull(_cursorIndexOfGaugeTarget) && _cursor.isNull(
                                            _cursorIndexOfGaugeMaxTarget
                                    ) && _cursor.isNull(_cursorIndexOfGaugeMinPTolerance) && _cursor.isNull(
                                            _cursorIndexOfGaugeMaxPTolerance
                                    ) && _cursor.isNull(_cursorIndexOfGaugeFinalTarget) && _cursor.isNull(
                                            _cursorIndexOfGaugeUnits
                                    ) && _cursor.isNull(_cursorIndexOfAngleDirectionVector) && _cursor.isNull(
                                            _cursorIndexOfAngleMinTarget
                                    ) && _cursor.isNull(_cursorIndexOfAngleTarget) && _cursor.isNull(
                                            _cursorIndexOfAngleMaxTarget
                                    ) && _cursor.isNull(_cursorIndexOfAngleMinTolerance) && _cursor.isNull(
                                            _cursorIndexOfAngleMaxTolerance
                                    ) && _cursor.isNull(_cursorIndexOfAngleTriggerType) && _cursor.isNull(
                                            _cursorIndexOfAngleTriggerThreshold
                                    ) && _cursor.isNull(_cursorIndexOfAngleUnits) && _cursor.isNull(
                                            _cursorIndexOfRepetitions
                                    ) && _cursor.isNull(_cursorIndexOfRateControlRequired) && _cursor.isNull(
                                            _cursorIndexOfRateMinTimeTolerance
                                    ) && _cursor.isNull(_cursorIndexOfRateMaxTimeTolerance) && _cursor.isNull(
                                            _cursorIndexOfRateMeasureThreshold
                                    ) && _cursor.isNull(_cursorIndexOfExecutionID) && _cursor.isNull(
                                            _cursorIndexOfAudit
                                    ) && _cursor.isNull(_cursorIndexOfUsesCustomHead) && _cursor.isNull(
                                            _cursorIndexOfCustomHeadLength
                                    ) && _cursor.isNull(_cursorIndexOfBatchLock)) {
                                        _tmpTarget = null;
                                    } else {
                                        // Fields are set through setters one by one. Text columns
                                        // get an explicit null check, while numeric columns are
                                        // read directly.
                                        _tmpTarget = new Target();
                                        final String _tmpTargetUUID;
                                        if (_cursor.isNull(_cursorIndexOfUUID)) {
                                            _tmpTargetUUID = null;
                                        } else {
                                            _tmpTargetUUID = _cursor.getString(_cursorIndexOfUUID);
                                        }
                                        _tmpTarget.setTargetUUID(_tmpTargetUUID );
                                        final String _tmpJobUUID;
                                        // The parentUUID column goes into setJobUUID, mirroring
                                        // position 2 of the insert and update binds.
                                        if (_cursor.isNull(_cursorIndexOfParentUUID)) {
                                            _tmpJobUUID = null;
                                        } else {
                                            _tmpJobUUID = _cursor.getString(_cursorIndexOfParentUUID);
                                        }
                                        _tmpTarget.setJobUUID(_tmpJobUUID );
                                        final String _tmpName;
                                        if (_cursor.isNull(_cursorIndexOfName)) {
                                            _tmpName = null;
                                        } else {
                                            _tmpName = _cursor.getString(_cursorIndexOfName);
                                        }
                                        _tmpTarget.setName(_tmpName );
                                        final String _tmpDescription;
                                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                                            _tmpDescription = null;
                                        } else {
                                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                        }
                                        _tmpTarget.setDescription(_tmpDescription );
                                        final String _tmpType;
                                        if (_cursor.isNull(_cursorIndexOfType)) {
                                            _tmpType = null;
                                        } else {
                                            _tmpType = _cursor.getString(_cursorIndexOfType);
                                        }
                                        _tmpTarget.setType(_tmpType );
                                        final String _tmpCollectionMethod;
                                        if (_cursor.isNull(_cursorIndexOfCollectionMethod)) {
                                            _tmpCollectionMethod = null;
                                        } else {
                                            _tmpCollectionMethod = _cursor.getString(_cursorIndexOfCollectionMethod);
                                        }
                                        _tmpTarget.setCollectionMethod(_tmpCollectionMethod );
                                        final String _tmpGaugeDirectionVector;
                                        if (_cursor.isNull(_cursorIndexOfGaugeDirectionVector)) {
                                            _tmpGaugeDirectionVector = null;
                                        } else {
                                            _tmpGaugeDirectionVector = _cursor.getString(_cursorIndexOfGaugeDirectionVector);
                                        }
                                        _tmpTarget.setGaugeDirectionVector(
                                                _tmpGaugeDirectionVector
                                        );
                                        // Numeric columns are read without an isNull check and
                                        // passed straight to primitive setters, so they never
                                        // produce a null value in the Target.
                                        final double _tmpGaugeMinTarget;
                                        _tmpGaugeMinTarget = _cursor.getDouble(_cursorIndexOfGaugeMinTarget);
                                        _tmpTarget.setGaugeMinTarget(_tmpGaugeMinTarget);
                                        final double _tmpGaugeTarget;
                                        _tmpGaugeTarget = _cursor.getDouble(_cursorIndexOfGaugeTarget);
                                        _tmpTarget.setGaugeTarget(_tmpGaugeTarget);
                                        final double _tmpGaugeMaxTarget;
                                        _tmpGaugeMaxTarget = _cursor.getDouble(_cursorIndexOfGaugeMaxTarget);
                                        _tmpTarget.setGaugeMaxTarget(_tmpGaugeMaxTarget);
                                        final double _tmpGaugeMinPTolerance;
                                        _tmpGaugeMinPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMinPTolerance);
                                        _tmpTarget.setGaugeMinPTolerance(_tmpGaugeMinPTolerance);
                                        final double _tmpGaugeMaxPTolerance;
                                        _tmpGaugeMaxPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMaxPTolerance);
                                        _tmpTarget.setGaugeMaxPTolerance(_tmpGaugeMaxPTolerance);
                                        final double _tmpGaugeFinalTarget;
                                        _tmpGaugeFinalTarget = _cursor.getDouble(_cursorIndexOfGaugeFinalTarget);
                                        _tmpTarget.setGaugeFinalTarget(_tmpGaugeFinalTarget);
                                        final String _tmpGaugeUnits;
                                        if (_cursor.isNull(_cursorIndexOfGaugeUnits)) {
                                            _tmpGaugeUnits = null;
                                        } else {
                                            _tmpGaugeUnits = _cursor.getString(_cursorIndexOfGaugeUnits);
                                        }
                                        _tmpTarget.setGaugeUnits(_tmpGaugeUnits );
                                        final String _tmpAngleDirectionVector;
                                        if (_cursor.isNull(_cursorIndexOfAngleDirectionVector)) {
                                            _tmpAngleDirectionVector = null;
                                        } else {
                                            _tmpAngleDirectionVector = _cursor.getString(_cursorIndexOfAngleDirectionVector);
                                        }
                                        _tmpTarget.setAngleDirectionVector(
                                                _tmpAngleDirectionVector
                                        );
                                        // Angle and rate columns are read with getFloat, so a
                                        // value stored as a double is narrowed to float precision
                                        // on the way back.
                                        final float _tmpAngleMinTarget;
                                        _tmpAngleMinTarget = _cursor.getFloat(_cursorIndexOfAngleMinTarget);
                                        _tmpTarget.setAngleMinTarget(_tmpAngleMinTarget);
                                        final float _tmpAngleTarget;
                                        _tmpAngleTarget = _cursor.getFloat(_cursorIndexOfAngleTarget);
                                        _tmpTarget.setAngleTarget(_tmpAngleTarget);
                                        final float _tmpAngleMaxTarget;
                                        _tmpAngleMaxTarget = _cursor.getFloat(_cursorIndexOfAngleMaxTarget);
                                        _tmpTarget.setAngleMaxTarget(_tmpAngleMaxTarget);
                                        final float _tmpAngleMinTolerance;
                                        _tmpAngleMinTolerance = _cursor.getFloat(_cursorIndexOfAngleMinTolerance);
                                        _tmpTarget.setAngleMinTolerance(_tmpAngleMinTolerance);
                                        final float _tmpAngleMaxTolerance;
                                        _tmpAngleMaxTolerance = _cursor.getFloat(_cursorIndexOfAngleMaxTolerance);
                                        _tmpTarget.setAngleMaxTolerance(_tmpAngleMaxTolerance);
                                        final String _tmpAngleTriggerType;
                                        if (_cursor.isNull(_cursorIndexOfAngleTriggerType)) {
                                            _tmpAngleTriggerType = null;
                                        } else {
                                            _tmpAngleTriggerType = _cursor.getString(_cursorIndexOfAngleTriggerType);
                                        }
                                        _tmpTarget.setAngleTriggerType(_tmpAngleTriggerType );
                                        final float _tmpAngleTriggerThreshold;
                                        _tmpAngleTriggerThreshold = _cursor.getFloat(_cursorIndexOfAngleTriggerThreshold);
                                        _tmpTarget.setAngleTriggerThreshold(_tmpAngleTriggerThreshold);
                                        final String _tmpAngleUnits;
                                        if (_cursor.isNull(_cursorIndexOfAngleUnits)) {
                                            _tmpAngleUnits = null;
                                        } else {
                                            _tmpAngleUnits = _cursor.getString(_cursorIndexOfAngleUnits);
                                        }
                                        _tmpTarget.setAngleUnits(_tmpAngleUnits );
                                        final int _tmpRepetitions;
                                        // Repetitions and executionID are read with getInt, the
                                        // reverse of the bindLong used on write.
                                        _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                                        _tmpTarget.setRepetitions(_tmpRepetitions);
                                        final boolean _tmpRateControlRequired;
                                        final int _tmp;
                                        // Decodes the 0/1 integer back into a boolean. Any nonzero
                                        // value is true, so stored 1 and stored 7 both give true.
                                        _tmp = _cursor.getInt(_cursorIndexOfRateControlRequired);
                                        _tmpRateControlRequired = _tmp != 0;
                                        _tmpTarget.setRateControlRequired(_tmpRateControlRequired);
                                        final float _tmpRateMinTimeTolerance;
                                        _tmpRateMinTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMinTimeTolerance);
                                        _tmpTarget.setRateMinTimeTolerance(_tmpRateMinTimeTolerance);
                                        final float _tmpRateMaxTimeTolerance;
                                        _tmpRateMaxTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMaxTimeTolerance);
                                        _tmpTarget.setRateMaxTimeTolerance(_tmpRateMaxTimeTolerance);
                                        final float _tmpRateMeasureThreshold;
                                        _tmpRateMeasureThreshold = _cursor.getFloat(_cursorIndexOfRateMeasureThreshold);
                                        _tmpTarget.setRateMeasureThreshold(_tmpRateMeasureThreshold);
                                        final int _tmpExecutionID;
                                        _tmpExecutionID = _cursor.getInt(_cursorIndexOfExecutionID);
                                        _tmpTarget.setExecutionID(_tmpExecutionID);
                                        final boolean _tmpIsAudit;
                                        final int _tmp_1;
                                        _tmp_1 = _cursor.getInt(_cursorIndexOfAudit);
                                        _tmpIsAudit = _tmp_1 != 0;
                                        _tmpTarget.setAudit(_tmpIsAudit);
                                        final boolean _tmpUsesCustomHead;
                                        final int _tmp_2;
                                        _tmp_2 = _cursor.getInt(_cursorIndexOfUsesCustomHead);
                                        _tmpUsesCustomHead = _tmp_2 != 0;
                                        _tmpTarget.setUsesCustomHead(_tmpUsesCustomHead);
                                        final double _tmpCustomHeadLength;
                                        _tmpCustomHeadLength = _cursor.getDouble(_cursorIndexOfCustomHeadLength);
                                        _tmpTarget.setCustomHeadLength(_tmpCustomHeadLength);
                                        final boolean _tmpBatchLock;
                                        final int _tmp_3;
                                        _tmp_3 = _cursor.getInt(_cursorIndexOfBatchLock);
                                        _tmpBatchLock = _tmp_3 != 0;
                                        _tmpTarget.setBatchLock(_tmpBatchLock);
                                    }
                                    // Looks up the readings list by the same UUID used as the key
                                    // in the first pass. The empty-list fallback guarantees that
                                    // every item gets a non-null list.
                                    ArrayList<ResultComponentOTM> _tmpResultsList = _collectionResult.get(
                                            _cursor.getString(_cursorIndexOfUUID)
                                    );
                                    if (_tmpResultsList == null) {
                                        _tmpResultsList = new ArrayList<ResultComponentOTM>();
                                    }
                                    // Each item pairs the Target, which may be null per the
                                    // all-null rule, with its readings list. The item holds the
                                    // list by reference, and that list is the one loadResults
                                    // filled.
                                    final TargetResultOTM _item = new TargetResultOTM(
                                            _tmpTarget, _tmpResultsList
                                    );
                                    _result.add(_item);
                                }
                                // setTransactionSuccessful() is placed after all three tables have been read and every
                                // item has been built. An exception thrown during any of the loads
                                // skips it, while endTransaction() still runs.
                                database.setTransactionSuccessful();
                                // Returned only after setTransactionSuccessful. The inner finally
                                // then closes the cursor, and the outer finally commits the read
                                // transaction.
                                return _result;
                            } finally {
                                // The cursor is closed before endTransaction() runs, through the inner finally,
                                // whether the loop finishes or throws.
                                _cursor.close();
                            }
                        } finally {
                            // Ends the transaction on every path, whether the result was returned
                            // or an exception was thrown while reading.
                            database.endTransaction();
                        }
                    }

                    // Returns the pooled query object once this Callable is collected. Until then
                    // the bound statement stays with this LiveData for all its recomputations.
                    @Override
                    public void finalize() {
                        _statement.release();
                    }
                }
        );
    }

    /**
     * Loads readings whose parentUUID is a key of the map and appends each one, paired with its
     * components, to that key's list. The lists must already exist in the map; this method never
     * adds keys, it only fills the caller's lists in place.
     */
    public final void loadResults(final ArrayMap<String, ArrayList<ResultComponentOTM>> map) {
        final Set<String> __mapKeys = map.keySet();
        // An empty map runs no query and leaves the map unchanged, which is the normal case when
        // the target query returned no rows.
        if (__mapKeys.isEmpty()) {
            return;
        }
        // Process oversized key sets in batches of 999
        if (map.size() > 999) {
            // Splits the keys into chunks so that no single IN list binds more than 999
            // parameters, the long-standing default SQLite limit on host parameters. For example,
            // 2500 keys run as batches of 999, 999 and 502.
            ArrayMap<String, ArrayList<ResultComponentOTM>> _tmpInnerMap = new ArrayMap<String, ArrayList<ResultComponentOTM>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.size();
            while (_mapIndex < _limit) {
                // The chunk holds the same list objects as the outer map, so readings loaded for a
                // chunk land directly in the caller's lists.
                _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk of exactly 999 keys is not above the limit, so the recursive call
                // goes straight to the query path. A new map is then started for the next chunk.
                if (_tmpIndex == 999) {
                    loadResults(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<ResultComponentOTM>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial chunk, for example the final 502 of 2500 keys. When the
            // count is an exact multiple of 999, nothing is left over and this call is skipped.
            if (_tmpIndex > 0) {
                loadResults(_tmpInnerMap);
            }
            return;
        }
        // Builds the SQL with an explicit column list, so the readings table's column names, not
        // the Target field names, are what the cursor lookups below must match.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `UUID`,`parentUUID`,`targetName`,`targetDesc`,`gaugeType`,");
        _stringBuilder.append("`collectionMethod`,`targetGaugeDirection`,`gaugeMinTarget`,`gaugeTarget`,`gaugeMaxTarget`,");
        _stringBuilder.append("`gaugeFinalTarget`,`gaugeMinPTolerance`,`gaugeMaxPTolerance`,`targetUnits`,`targetAngleDirection`,");
        _stringBuilder.append("`angleMinTarget`,`angleTarget`,`angleMaxTarget`,`angleMinTolerance`,`angleMaxTolerance`,");
        _stringBuilder.append("`angleTriggerType`,`angleTriggerThreshold`,`angleUnits`,`targetRepetitions`,`rateControlRequired`,");
        _stringBuilder.append("`rateMinTimeTolerance`,`rateMaxTimeTolerance`,`rateMeasureThreshold`,`executionID`,`isAudit`,");
        _stringBuilder.append("`usesCustomHead`,`customHeadLength`,`batchLock`,`peakGauge`,`gaugeUnits`,");
        _stringBuilder.append("`peakAngle`,`time`,`latitude`,`longitude`,`cycleCount`,");
        _stringBuilder.append("`rateTiming`,`vector`,`gaugeLimit`,`angleLimit`,`rateLimit`,");
        _stringBuilder.append("`cycleLimit`,`successState`,`isToolCalibrated`,`toolCalibrationType`,`deviceType`");
        // Readings are matched to targets through their parentUUID, the same value used as the key
        // in the caller's map.
        _stringBuilder.append(" FROM `readings_table` WHERE `parentUUID` IN (");
        final int _inputSize = __mapKeys.size();
        // Appends one comma-separated placeholder per key; for 3 keys the clause becomes IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the key count because the statement has no other parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Placeholders are filled in keySet iteration order. Any order works because IN does not
        // care about position.
        for (final Object _key : __mapKeys) {
            final String _item = (String) _key;
            // A null key is bound as SQL NULL, which IN never matches, so any list stored under a
            // null key stays empty.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The null cancellation signal means this read cannot be interrupted; the cursor is closed
        // in the finally block below.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // Uses the non-throwing lookup. If parentUUID is absent, the method returns with the
            // lists unfilled, and the finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentUUID");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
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
            final int _cursorIndexOfAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudit");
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
            final int _cursorIndexOfToolCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "isToolCalibrated");
            final int _cursorIndexOfToolCalibrationType = CursorUtil.getColumnIndexOrThrow(_cursor, "toolCalibrationType");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            // Maps each reading UUID to a list for its components, the same keying pattern used
            // one level up for targets.
            final ArrayMap<String, ArrayList<Component>> _collectionComponents = new ArrayMap<String, ArrayList<Component>>();
            while (_cursor.moveToNext()) {
                // First pass only gathers reading UUIDs; readings that share a UUID share one
                // components list.
                final String _tmpKey = _cursor.getString(_cursorIndexOfUUID);
                ArrayList<Component> _tmpRelation_1 = _collectionComponents.get(_tmpKey);
                if (_tmpRelation_1 == null) {
                    _tmpRelation_1 = new ArrayList<Component>();
                    _collectionComponents.put(_tmpKey, _tmpRelation_1);
                }
            }
            // Rewinds after the key pass so the building loop below starts again from the first
            // reading row.
            _cursor.moveToPosition(-1);
            // Fills the component lists before the readings are wrapped, in batches of at most 999
            // keys.
            loadComponents(_collectionComponents);
            // Declared outside the loop and reassigned on every row. Each item still gets its own
            // Result, because a new object is created on each iteration.
            ArrayList<ResultComponentOTM> _tmpRelation_2;
            Result _tmpResults;
            while (_cursor.moveToNext()) {
                // The parent key is read through the column index found without throwing, and it
                // selects which target's list this reading joins.
                final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
                _tmpRelation_2 = map.get(_tmpKey_1);
                // A reading whose parentUUID has no list in the map is skipped. Only keys the
                // caller supplied receive results.
                if (_tmpRelation_2 != null) {
                    // As with targets, the Result is null only when every one of its 50 columns is
                    // NULL. Any non-null column produces an object.
                    if (_cursor.isNull(_cursorIndexOfUUID) && _cursor.isNull(
                            _cursorIndexOfParentUUID
                    ) && _cursor.isNull(_cursorIndexOfTargetName) && _cursor.isNull(
                            _cursorIndexOfTargetDesc
                    ) && _cursor.isNull(_cursorIndexOfGaugeType) && _cursor.isNull(
                            _cursorIndexOfCollectionMethod
                    ) && _cursor.isNull(_cursorIndexOfTargetGaugeDirection) && _cursor.isNull(
                            _cursorIndexOfGaugeMinTarget
                    ) && _cursor.isNull(_cursorIndexOfGaugeTarget) && _cursor.isNull(
                            _cursorIndexOfGaugeMaxTarget
                    ) && _cursor.isNull(_cursorIndexOfGaugeFinalTarget) && _cursor.isNull(
                            _cursorIndexOfGaugeMinPTolerance
                    ) && _cursor.isNull(_cursorIndexOfGaugeMaxPTolerance) && _cursor.isNull(
                            _cursorIndexOfTargetUnits
                    ) && _cursor.isNull(_cursorIndexOfTargetAngleDirection) && _cursor.isNull(
                            _cursorIndexOfAngleMinTarget
                    ) && _cursor.isNull(_cursorIndexOfAngleTarget) && _cursor.isNull(
                            _cursorIndexOfAngleMaxTarget
                    ) && _cursor.isNull(_cursorIndexOfAngleMinTolerance) && _cursor.isNull(
                            _cursorIndexOfAngleMaxTolerance
                    ) && _cursor.isNull(_cursorIndexOfAngleTriggerType) && _cursor.isNull(
                            _cursorIndexOfAngleTriggerThreshold
                    ) && _cursor.isNull(_cursorIndexOfAngleUnits) && _cursor.isNull(
                            _cursorIndexOfTargetRepetitions
                    ) && _cursor.isNull(_cursorIndexOfRateControlRequired) && _cursor.isNull(
                            _cursorIndexOfRateMinTimeTolerance
                    ) && _cursor.isNull(_cursorIndexOfRateMaxTimeTolerance) && _cursor.isNull(
                            _cursorIndexOfRateMeasureThreshold
                    ) && _cursor.isNull(_cursorIndexOfExecutionID) && _cursor.isNull(
                            _cursorIndexOfAudit
                    ) && _cursor.isNull(_cursorIndexOfUsesCustomHead) && _cursor.isNull(
                            _cursorIndexOfCustomHeadLength
                    ) && _cursor.isNull(_cursorIndexOfBatchLock) && _cursor.isNull(
                            _cursorIndexOfPeakGauge
                    ) && _cursor.isNull(_cursorIndexOfGaugeUnits) && _cursor.isNull(
                            _cursorIndexOfPeakAngle
                    ) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(
                            _cursorIndexOfLatitude
                    ) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(
                            _cursorIndexOfCycleCount
                    ) && _cursor.isNull(_cursorIndexOfRateTiming) && _cursor.isNull(
                            _cursorIndexOfVector
                    ) && _cursor.isNull(_cursorIndexOfGaugeLimit) && _cursor.isNull(
                            _cursorIndexOfAngleLimit
                    ) && _cursor.isNull(_cursorIndexOfRateLimit) && _cursor.isNull(
                            _cursorIndexOfCycleLimit
                    ) && _cursor.isNull(_cursorIndexOfSuccessState) && _cursor.isNull(
                            _cursorIndexOfToolCalibrated
                    ) && _cursor.isNull(_cursorIndexOfToolCalibrationType) && _cursor.isNull(
                            _cursorIndexOfDeviceType
                    )) {
                        _tmpResults = null;
                    } else {
                        // A reading row repeats many of the target's settings under its own column
                        // names, for example targetName, gaugeType and targetUnits, and adds
                        // measured values such as peakGauge and cycleCount.
                        _tmpResults = new Result();
                        final String _tmpResultUUID;
                        if (_cursor.isNull(_cursorIndexOfUUID)) {
                            _tmpResultUUID = null;
                        } else {
                            _tmpResultUUID = _cursor.getString(_cursorIndexOfUUID);
                        }
                        _tmpResults.setResultUUID(_tmpResultUUID );
                        // The reading's parentUUID is stored through setTargetUUID, linking the
                        // Result back to the Target it was loaded under.
                        final String _tmpTargetUUID;
                        if (_cursor.isNull(_cursorIndexOfParentUUID)) {
                            _tmpTargetUUID = null;
                        } else {
                            _tmpTargetUUID = _cursor.getString(_cursorIndexOfParentUUID);
                        }
                        _tmpResults.setTargetUUID(_tmpTargetUUID );
                        final String _tmpTargetName;
                        if (_cursor.isNull(_cursorIndexOfTargetName)) {
                            _tmpTargetName = null;
                        } else {
                            _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
                        }
                        _tmpResults.setTargetName(_tmpTargetName );
                        final String _tmpTargetDesc;
                        if (_cursor.isNull(_cursorIndexOfTargetDesc)) {
                            _tmpTargetDesc = null;
                        } else {
                            _tmpTargetDesc = _cursor.getString(_cursorIndexOfTargetDesc);
                        }
                        _tmpResults.setTargetDesc(_tmpTargetDesc );
                        final String _tmpGaugeType;
                        if (_cursor.isNull(_cursorIndexOfGaugeType)) {
                            _tmpGaugeType = null;
                        } else {
                            _tmpGaugeType = _cursor.getString(_cursorIndexOfGaugeType);
                        }
                        _tmpResults.setGaugeType(_tmpGaugeType );
                        final String _tmpCollectionMethod;
                        if (_cursor.isNull(_cursorIndexOfCollectionMethod)) {
                            _tmpCollectionMethod = null;
                        } else {
                            _tmpCollectionMethod = _cursor.getString(_cursorIndexOfCollectionMethod);
                        }
                        _tmpResults.setCollectionMethod(_tmpCollectionMethod );
                        final String _tmpTargetGaugeDirection;
                        if (_cursor.isNull(_cursorIndexOfTargetGaugeDirection)) {
                            _tmpTargetGaugeDirection = null;
                        } else {
                            _tmpTargetGaugeDirection = _cursor.getString(_cursorIndexOfTargetGaugeDirection);
                        }
                        _tmpResults.setTargetGaugeDirection(_tmpTargetGaugeDirection );
                        // Gauge doubles are read in the order of this SELECT list, which puts
                        // gaugeFinalTarget before the tolerances. Lookups are by name, so the
                        // order does not affect the values.
                        final double _tmpGaugeMinTarget;
                        _tmpGaugeMinTarget = _cursor.getDouble(_cursorIndexOfGaugeMinTarget);
                        _tmpResults.setGaugeMinTarget(_tmpGaugeMinTarget);
                        final double _tmpGaugeTarget;
                        _tmpGaugeTarget = _cursor.getDouble(_cursorIndexOfGaugeTarget);
                        _tmpResults.setGaugeTarget(_tmpGaugeTarget);
                        final double _tmpGaugeMaxTarget;
                        _tmpGaugeMaxTarget = _cursor.getDouble(_cursorIndexOfGaugeMaxTarget);
                        _tmpResults.setGaugeMaxTarget(_tmpGaugeMaxTarget);
                        final double _tmpGaugeFinalTarget;
                        _tmpGaugeFinalTarget = _cursor.getDouble(_cursorIndexOfGaugeFinalTarget);
                        _tmpResults.setGaugeFinalTarget(_tmpGaugeFinalTarget);
                        final double _tmpGaugeMinPTolerance;
                        _tmpGaugeMinPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMinPTolerance);
                        _tmpResults.setGaugeMinPTolerance(_tmpGaugeMinPTolerance);
                        final double _tmpGaugeMaxPTolerance;
                        _tmpGaugeMaxPTolerance = _cursor.getDouble(_cursorIndexOfGaugeMaxPTolerance);
                        _tmpResults.setGaugeMaxPTolerance(_tmpGaugeMaxPTolerance);
                        final String _tmpTargetUnits;
                        if (_cursor.isNull(_cursorIndexOfTargetUnits)) {
                            _tmpTargetUnits = null;
                        } else {
                            _tmpTargetUnits = _cursor.getString(_cursorIndexOfTargetUnits);
                        }
                        _tmpResults.setTargetUnits(_tmpTargetUnits );
                        final String _tmpTargetAngleDirection;
                        if (_cursor.isNull(_cursorIndexOfTargetAngleDirection)) {
                            _tmpTargetAngleDirection = null;
                        } else {
                            _tmpTargetAngleDirection = _cursor.getString(_cursorIndexOfTargetAngleDirection);
                        }
                        _tmpResults.setTargetAngleDirection(_tmpTargetAngleDirection );
                        // Angle, trigger-threshold and rate tolerance values are read as floats,
                        // as in the target mapping.
                        final float _tmpAngleMinTarget;
                        _tmpAngleMinTarget = _cursor.getFloat(_cursorIndexOfAngleMinTarget);
                        _tmpResults.setAngleMinTarget(_tmpAngleMinTarget);
                        final float _tmpAngleTarget;
                        _tmpAngleTarget = _cursor.getFloat(_cursorIndexOfAngleTarget);
                        _tmpResults.setAngleTarget(_tmpAngleTarget);
                        final float _tmpAngleMaxTarget;
                        _tmpAngleMaxTarget = _cursor.getFloat(_cursorIndexOfAngleMaxTarget);
                        _tmpResults.setAngleMaxTarget(_tmpAngleMaxTarget);
                        final float _tmpAngleMinTolerance;
                        _tmpAngleMinTolerance = _cursor.getFloat(_cursorIndexOfAngleMinTolerance);
                        _tmpResults.setAngleMinTolerance(_tmpAngleMinTolerance);
                        final float _tmpAngleMaxTolerance;
                        _tmpAngleMaxTolerance = _cursor.getFloat(_cursorIndexOfAngleMaxTolerance);
                        _tmpResults.setAngleMaxTolerance(_tmpAngleMaxTolerance);
                        final String _tmpAngleTriggerType;
                        if (_cursor.isNull(_cursorIndexOfAngleTriggerType)) {
                            _tmpAngleTriggerType = null;
                        } else {
                            _tmpAngleTriggerType = _cursor.getString(_cursorIndexOfAngleTriggerType);
                        }
                        _tmpResults.setAngleTriggerType(_tmpAngleTriggerType );
                        final float _tmpAngleTriggerThreshold;
                        _tmpAngleTriggerThreshold = _cursor.getFloat(_cursorIndexOfAngleTriggerThreshold);
                        _tmpResults.setAngleTriggerThreshold(_tmpAngleTriggerThreshold);
                        final String _tmpAngleUnits;
                        if (_cursor.isNull(_cursorIndexOfAngleUnits)) {
                            _tmpAngleUnits = null;
                        } else {
                            _tmpAngleUnits = _cursor.getString(_cursorIndexOfAngleUnits);
                        }
                        _tmpResults.setAngleUnits(_tmpAngleUnits );
                        final int _tmpTargetRepetitions;
                        _tmpTargetRepetitions = _cursor.getInt(_cursorIndexOfTargetRepetitions);
                        _tmpResults.setTargetRepetitions(_tmpTargetRepetitions);
                        final boolean _tmpRateControlRequired;
                        // Each boolean column is decoded with != 0, matching the 0/1 encoding used
                        // by the target writes.
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfRateControlRequired);
                        _tmpRateControlRequired = _tmp_1 != 0;
                        _tmpResults.setRateControlRequired(_tmpRateControlRequired);
                        final float _tmpRateMinTimeTolerance;
                        _tmpRateMinTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMinTimeTolerance);
                        _tmpResults.setRateMinTimeTolerance(_tmpRateMinTimeTolerance);
                        final float _tmpRateMaxTimeTolerance;
                        _tmpRateMaxTimeTolerance = _cursor.getFloat(_cursorIndexOfRateMaxTimeTolerance);
                        _tmpResults.setRateMaxTimeTolerance(_tmpRateMaxTimeTolerance);
                        final float _tmpRateMeasureThreshold;
                        _tmpRateMeasureThreshold = _cursor.getFloat(_cursorIndexOfRateMeasureThreshold);
                        _tmpResults.setRateMeasureThreshold(_tmpRateMeasureThreshold);
                        final int _tmpExecutionID;
                        _tmpExecutionID = _cursor.getInt(_cursorIndexOfExecutionID);
                        _tmpResults.setExecutionID(_tmpExecutionID);
                        final boolean _tmpIsAudit;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfAudit);
                        _tmpIsAudit = _tmp_2 != 0;
                        _tmpResults.setAudit(_tmpIsAudit);
                        final boolean _tmpUsesCustomHead;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfUsesCustomHead);
                        _tmpUsesCustomHead = _tmp_3 != 0;
                        _tmpResults.setUsesCustomHead(_tmpUsesCustomHead);
                        final double _tmpCustomHeadLength;
                        _tmpCustomHeadLength = _cursor.getDouble(_cursorIndexOfCustomHeadLength);
                        _tmpResults.setCustomHeadLength(_tmpCustomHeadLength);
                        final boolean _tmpBatchLock;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfBatchLock);
                        _tmpBatchLock = _tmp_4 != 0;
                        _tmpResults.setBatchLock(_tmpBatchLock);
                        // peakGauge is read as a double and peakAngle as a float, so the two
                        // measured peaks keep different precision.
                        final double _tmpPeakGauge;
                        _tmpPeakGauge = _cursor.getDouble(_cursorIndexOfPeakGauge);
                        _tmpResults.setPeakGauge(_tmpPeakGauge);
                        final String _tmpGaugeUnits;
                        if (_cursor.isNull(_cursorIndexOfGaugeUnits)) {
                            _tmpGaugeUnits = null;
                        } else {
                            _tmpGaugeUnits = _cursor.getString(_cursorIndexOfGaugeUnits);
                        }
                        _tmpResults.setGaugeUnits(_tmpGaugeUnits );
                        final float _tmpPeakAngle;
                        _tmpPeakAngle = _cursor.getFloat(_cursorIndexOfPeakAngle);
                        _tmpResults.setPeakAngle(_tmpPeakAngle);
                        // Time, latitude and longitude are read as text, each with an explicit
                        // null check, so a missing value becomes a null field rather than a
                        // number.
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        _tmpResults.setTime(_tmpTime );
                        final String _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                        }
                        _tmpResults.setLatitude(_tmpLatitude );
                        final String _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                        }
                        _tmpResults.setLongitude(_tmpLongitude );
                        // cycleCount and rateTiming are read with getInt, with no null check.
                        final int _tmpCycleCount;
                        _tmpCycleCount = _cursor.getInt(_cursorIndexOfCycleCount);
                        _tmpResults.setCycleCount(_tmpCycleCount);
                        final int _tmpRateTiming;
                        _tmpRateTiming = _cursor.getInt(_cursorIndexOfRateTiming);
                        _tmpResults.setRateTiming(_tmpRateTiming);
                        final String _tmpVector;
                        if (_cursor.isNull(_cursorIndexOfVector)) {
                            _tmpVector = null;
                        } else {
                            _tmpVector = _cursor.getString(_cursorIndexOfVector);
                        }
                        _tmpResults.setVector(_tmpVector );
                        // The four limit columns are text, not numbers, so each one gets the same
                        // null check as the other strings.
                        final String _tmpGaugeLimit;
                        if (_cursor.isNull(_cursorIndexOfGaugeLimit)) {
                            _tmpGaugeLimit = null;
                        } else {
                            _tmpGaugeLimit = _cursor.getString(_cursorIndexOfGaugeLimit);
                        }
                        _tmpResults.setGaugeLimit(_tmpGaugeLimit );
                        final String _tmpAngleLimit;
                        if (_cursor.isNull(_cursorIndexOfAngleLimit)) {
                            _tmpAngleLimit = null;
                        } else {
                            _tmpAngleLimit = _cursor.getString(_cursorIndexOfAngleLimit);
                        }
                        _tmpResults.setAngleLimit(_tmpAngleLimit );
                        final String _tmpRateLimit;
                        if (_cursor.isNull(_cursorIndexOfRateLimit)) {
                            _tmpRateLimit = null;
                        } else {
                            _tmpRateLimit = _cursor.getString(_cursorIndexOfRateLimit);
                        }
                        _tmpResults.setRateLimit(_tmpRateLimit );
                        final String _tmpCycleLimit;
                        if (_cursor.isNull(_cursorIndexOfCycleLimit)) {
                            _tmpCycleLimit = null;
                        } else {
                            _tmpCycleLimit = _cursor.getString(_cursorIndexOfCycleLimit);
                        }
                        _tmpResults.setCycleLimit(_tmpCycleLimit );
                        // successState and isToolCalibrated are decoded with the same
                        // nonzero-is-true rule.
                        final boolean _tmpSuccessState;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfSuccessState);
                        _tmpSuccessState = _tmp_5 != 0;
                        _tmpResults.setSuccessState(_tmpSuccessState);
                        final boolean _tmpToolCalibrated;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfToolCalibrated);
                        _tmpToolCalibrated = _tmp_6 != 0;
                        _tmpResults.setToolCalibrated(_tmpToolCalibrated);
                        final String _tmpToolCalibrationType;
                        if (_cursor.isNull(_cursorIndexOfToolCalibrationType)) {
                            _tmpToolCalibrationType = null;
                        } else {
                            _tmpToolCalibrationType = _cursor.getString(_cursorIndexOfToolCalibrationType);
                        }
                        _tmpResults.setToolCalibrationType(_tmpToolCalibrationType );
                        final String _tmpDeviceType;
                        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                            _tmpDeviceType = null;
                        } else {
                            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                        }
                        _tmpResults.setDeviceType(_tmpDeviceType );
                    }
                    // Fetches the components list by the reading's UUID. The empty-list fallback
                    // keeps every item's list non-null.
                    ArrayList<Component> _tmpComponentsList = _collectionComponents.get(_cursor.getString(_cursorIndexOfUUID));
                    if (_tmpComponentsList == null) {
                        _tmpComponentsList = new ArrayList<Component>();
                    }
                    // Appends to the target's list in readings cursor order. A target with three
                    // readings gets three items, each carrying its own components list.
                    final ResultComponentOTM _item_1 = new ResultComponentOTM(_tmpResults, _tmpComponentsList);
                    _tmpRelation_2.add(_item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the parentUUID
            // column is missing.
            _cursor.close();
        }
    }

    /**
     * Loads components whose parentUUID is a key of the map and appends each one to that key's
     * list. It is the last level of the tree, so it reads the cursor in one pass with no nested
     * query.
     */
    public final void loadComponents(
            final ArrayMap<String, ArrayList<Component>> map) {
        // Empty map means no query and no change, for example when the readings query returned no
        // rows.
        final Set<String> __mapKeys = map.keySet();
        if (__mapKeys.isEmpty()) {
            return;
        }
        // Process oversized key sets in batches of 999
        if (map.size() > 999) {
            // Same batching as loadResults. For example, 1000 reading UUIDs run as one query of
            // 999 and one of 1, and both fill the caller's lists, because the chunk shares those
            // list objects.
            ArrayMap<String, ArrayList<Component>> _tmpInnerMap = new ArrayMap<String, ArrayList<Component>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadComponents(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<Component>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadComponents(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The column list here must match the names looked up below. A renamed column makes its
        // OrThrow lookup throw.
        _stringBuilder.append("SELECT `UUID`,`parentUUID`,`type`,`ident`,`calSupported`,");
        _stringBuilder.append("`serial`,`model`,`manufacturer`,`softwareVersion`,`calVector`,");
        _stringBuilder.append("`calDateCW`,`calDateCCW`,`calDatePOS`,`calDateNEG`");
        // Components attach to readings through parentUUID, which holds the reading's UUID used as
        // the map key.
        _stringBuilder.append(" FROM `components_table` WHERE `parentUUID` IN (");
        final int _inputSize = __mapKeys.size();
        // One placeholder per reading UUID; two keys give IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null key is bound as SQL NULL and so never matches a component row.
        for (final Object _key : __mapKeys) {
            final String _item = (String) _key;
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Unlike the other two reads, this one passes false for maybeCopy. It is read in a single
        // forward pass with no rewind.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // A missing parentUUID column ends the load early with the lists left empty; the
            // finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentUUID");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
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
            // Each row is mapped and appended straight away. No key pass is needed because
            // components have no children to load.
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // The row's parentUUID selects the list, and rows whose parent is not in this
                // batch are skipped.
                final ArrayList<Component> _tmpRelation = map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final Component _item_1;
                    // Unlike Target and Result, a Component is always built, even if every column
                    // in the row is NULL.
                    _item_1 = new Component();
                    final String _tmpComponentUUID;
                    if (_cursor.isNull(_cursorIndexOfUUID)) {
                        _tmpComponentUUID = null;
                    } else {
                        _tmpComponentUUID = _cursor.getString(_cursorIndexOfUUID);
                    }
                    _item_1.setComponentUUID(_tmpComponentUUID);
                    final String _tmpResultUUID;
                    if (_cursor.isNull(_cursorIndexOfParentUUID)) {
                        _tmpResultUUID = null;
                    } else {
                        _tmpResultUUID = _cursor.getString(_cursorIndexOfParentUUID);
                    }
                    // The component's parentUUID is stored through setResultUUID, linking it to
                    // the reading it hangs under.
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
                    final boolean _tmpCalSupported;
                    final int _tmp;
                    // calSupported is decoded from its integer form, with zero false and any other
                    // value true.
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
                    // The four calibration date columns are kept as text, each null-checked, so an
                    // unset date arrives as null.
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
                    // Appends in cursor order to the list shared with the reading's item, so the
                    // component appears in the final result without further copying.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closed on every path, including when a mapping step throws partway through the loop.
            _cursor.close();
        }
    }
}
