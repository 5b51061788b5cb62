/*
 * Stores rows of readings_table and reads them back with their child rows from components_table.
 * On insert, each Result field is bound to a positional SQL parameter, and on read each column is
 * copied back through a setter. insert, deleteByUuid and deleteByParent are suspend calls that
 * each run one statement inside its own transaction. getByParent returns LiveData whose query
 * re-runs whenever either table changes: it reads the matching readings, collects their UUIDs in
 * an ArrayMap, and has fillComponents fill every key's list with one IN query (split at 999 keys)
 * before pairing each Result with its list. count returns the total row number as a suspend call.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import com.lordatec.torqapp.entity.Component;
import com.lordatec.torqapp.entity.Result;
import com.lordatec.torqapp.relationships.ResultComponentOTM;

import androidx.room.CoroutinesRoom;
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
import kotlin.coroutines.Continuation;

/**
 * Implements ReadingDao. Every member works through the one RoomDatabase given to the constructor,
 * and every statement object created here is tied to that database.
 */
@SuppressWarnings("unchecked")
public final class ReadingDaoImpl implements ReadingDao {
    /**
     * The database that owns every transaction, query and shared statement below. fillComponents
     * queries it without opening a transaction of its own, so it relies on the caller's.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by each insert call. It holds the INSERT text and
     * the bind() mapping from a Result to the 50 parameters.
     */
    public final EntityInsertionAdapter<Result> __insertionAdapterOfResult;

    /**
     * Prepared delete keyed on parentUUID, shared across deleteByParent calls. Each call must
     * acquire() it before binding and release() it afterwards so the next call can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByParent;

    /**
     * Prepared delete keyed on UUID, used only by deleteByUuid, with the same acquire-then-release
     * rule as the parent delete.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

    /**
     * Only builds the statement holders. No SQL runs here, and the queries are executed later by
     * the DAO methods on the same database.
     */
    public ReadingDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // createQuery() supplies the SQL text and bind() fills its placeholders for one entity.
        // insert() in this class passes one Result at a time to this adapter.
        this.__insertionAdapterOfResult = new EntityInsertionAdapter<Result>(__db) {
            @Override
            public String createQuery() {
                // Column order here must match the bind indexes 1 to 50 in bind(). Inserting or
                // removing a column means renumbering every later index and adding or dropping one
                // placeholder. INSERT OR IGNORE is SQLite's conflict clause: a row that would
                // break a uniqueness constraint is skipped without error, so an existing row is
                // never overwritten.
                return "INSERT OR IGNORE INTO `readings_table` (`UUID`,`parentUUID`,`targetName`,`targetDesc`,`gaugeType`,`collectionMethod`,`targetGaugeDirection`,`gaugeMinTarget`,`gaugeTarget`,`gaugeMaxTarget`,`gaugeFinalTarget`,`gaugeMinPTolerance`,`gaugeMaxPTolerance`,`targetUnits`,`targetAngleDirection`,`angleMinTarget`,`angleTarget`,`angleMaxTarget`,`angleMinTolerance`,`angleMaxTolerance`,`angleTriggerType`,`angleTriggerThreshold`,`angleUnits`,`targetRepetitions`,`rateControlRequired`,`rateMinTimeTolerance`,`rateMaxTimeTolerance`,`rateMeasureThreshold`,`executionID`,`isAudit`,`usesCustomHead`,`customHeadLength`,`batchLock`,`peakGauge`,`gaugeUnits`,`peakAngle`,`time`,`latitude`,`longitude`,`cycleCount`,`rateTiming`,`vector`,`gaugeLimit`,`angleLimit`,`rateLimit`,`cycleLimit`,`successState`,`isToolCalibrated`,`toolCalibrationType`,`deviceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Nullable text columns get SQL NULL when their getter returns null, so the string and
            // NULL cases stay distinct. Numeric and flag columns are bound on every call, so a
            // stored row never has NULL in them. For example, batchLock true is stored as 1 at
            // index 33.
            @Override
            public void bind(final SupportSQLiteStatement statement, final Result entity) {
                // UUID at index 1 is the key that deleteByUuid matches on. getByParent also uses
                // it to group a reading with its components.
                if (entity.getResultUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getResultUUID());
                }
                // getTargetUUID() is written into the parentUUID column. deleteByParent and
                // getByParent filter on that column, so the value set here decides which parent a
                // reading is listed under.
                if (entity.getTargetUUID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTargetUUID());
                }
                if (entity.getTargetName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTargetName());
                }
                if (entity.getTargetDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTargetDesc());
                }
                if (entity.getGaugeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGaugeType());
                }
                if (entity.getCollectionMethod() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCollectionMethod());
                }
                if (entity.getTargetGaugeDirection() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTargetGaugeDirection());
                }
                // The six gauge target and tolerance values fill indexes 8 to 13 in the same order
                // as the column list. Swapping two of these lines would silently store each value
                // in the other's column.
                statement.bindDouble(8, entity.getGaugeMinTarget());
                statement.bindDouble(9, entity.getGaugeTarget());
                statement.bindDouble(10, entity.getGaugeMaxTarget());
                statement.bindDouble(11, entity.getGaugeFinalTarget());
                statement.bindDouble(12, entity.getGaugeMinPTolerance());
                statement.bindDouble(13, entity.getGaugeMaxPTolerance());
                if (entity.getTargetUnits() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getTargetUnits());
                }
                if (entity.getTargetAngleDirection() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getTargetAngleDirection());
                }
                // The angle targets and tolerances are bound as doubles here, but getByParent
                // reads them back with getFloat. Any value written through this path comes back at
                // float precision.
                statement.bindDouble(16, entity.getAngleMinTarget());
                statement.bindDouble(17, entity.getAngleTarget());
                statement.bindDouble(18, entity.getAngleMaxTarget());
                statement.bindDouble(19, entity.getAngleMinTolerance());
                statement.bindDouble(20, entity.getAngleMaxTolerance());
                if (entity.getAngleTriggerType() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getAngleTriggerType());
                }
                statement.bindDouble(22, entity.getAngleTriggerThreshold());
                if (entity.getAngleUnits() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getAngleUnits());
                }
                // Integer values go through bindLong. getByParent reads targetRepetitions back
                // with getInt.
                statement.bindLong(24, entity.getTargetRepetitions());
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as the integer 1 or 0. The
                // reader treats any nonzero value as true.
                _tmp = entity.getRateControlRequired() ? 1 : 0;
                statement.bindLong(25, _tmp);
                statement.bindDouble(26, entity.getRateMinTimeTolerance());
                statement.bindDouble(27, entity.getRateMaxTimeTolerance());
                statement.bindDouble(28, entity.getRateMeasureThreshold());
                // executionID is stored through bindLong and read back with getInt in getByParent.
                statement.bindLong(29, entity.getExecutionID());
                final int _tmp_1;
                _tmp_1 = entity.isAudit() ? 1 : 0;
                statement.bindLong(30, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getUsesCustomHead() ? 1 : 0;
                statement.bindLong(31, _tmp_2);
                statement.bindDouble(32, entity.getCustomHeadLength());
                final int _tmp_3;
                _tmp_3 = entity.getBatchLock() ? 1 : 0;
                statement.bindLong(33, _tmp_3);
                statement.bindDouble(34, entity.getPeakGauge());
                if (entity.getGaugeUnits() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getGaugeUnits());
                }
                statement.bindDouble(36, entity.getPeakAngle());
                // time is stored as text, not as a number. getByParent's ORDER BY time therefore
                // compares strings, which makes the sort order depend on how the string is
                // formatted.
                if (entity.getTime() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getTime());
                }
                // Latitude and longitude are stored as strings, so NULL here means the getter
                // returned null, not a zero coordinate.
                if (entity.getLatitude() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getLongitude());
                }
                // cycleCount and rateTiming at indexes 40 and 41 are integer columns and are bound
                // on every call.
                statement.bindLong(40, entity.getCycleCount());
                statement.bindLong(41, entity.getRateTiming());
                if (entity.getVector() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.getVector());
                }
                // The four limit columns (43 to 46) are nullable text and use the same
                // null-or-string branch as the other strings.
                if (entity.getGaugeLimit() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, entity.getGaugeLimit());
                }
                if (entity.getAngleLimit() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.getAngleLimit());
                }
                if (entity.getRateLimit() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, entity.getRateLimit());
                }
                if (entity.getCycleLimit() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, entity.getCycleLimit());
                }
                // successState and isToolCalibrated at indexes 47 and 48 use the same 1/0 encoding
                // as the other flags.
                final int _tmp_4;
                _tmp_4 = entity.getSuccessState() ? 1 : 0;
                statement.bindLong(47, _tmp_4);
                final int _tmp_5;
                _tmp_5 = entity.isToolCalibrated() ? 1 : 0;
                statement.bindLong(48, _tmp_5);
                if (entity.getToolCalibrationType() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.getToolCalibrationType());
                }
                // Index 50 is the last one and must equal the number of placeholders in
                // createQuery(). A bind past 50, or a placeholder left unbound, would not match
                // the 50-column insert.
                if (entity.getDeviceType() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, entity.getDeviceType());
                }
            }
        };
        new AtomicBoolean(false);
        // Removes every reading whose parentUUID equals the bound value. deleteByParent supplies
        // that value on each call.
        this.__preparedStmtOfDeleteByParent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM readings_table WHERE parentUUID = ?";
                return _query;
            }
        };
        // Removes the reading whose UUID column equals the bound value. It is bound and executed
        // only from deleteByUuid.
        this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM readings_table WHERE UUID = ?";
                return _query;
            }
        };
    }

    /**
     * Suspend entry point, visible from Java through the Continuation parameter. It returns Unit
     * when done or Kotlin's suspension marker while suspended. A Result whose row would break a
     * uniqueness constraint is skipped without an error.
     */
    @Override
    public Object insert(final Result result, final Continuation<? super Unit> $completion) {
        // The true flag has Room run the block on its transaction dispatcher. The block also opens
        // its own transaction around the insert.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful() is reached only if the insert returns normally. endTransaction() in the finally runs on
                // every path, including when the insert throws.
                __db.beginTransaction();
                try {
                    // The adapter acquires its statement, fills it through bind() above, executes
                    // the insert and returns the statement. It is called once, for the one entity
                    // passed in.
                    __insertionAdapterOfResult.insert(result);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes by the reading's own key as a suspend call. The number of deleted rows is not
     * returned to the caller.
     */
    @Override
    public Object deleteByUuid(final String uuid, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire() hands out the shared compiled statement, so its parameter must be
                // bound fresh on each call before it runs.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
                // A null uuid is bound as SQL NULL. Because `UUID = NULL` is never true in SQL,
                // such a call deletes no rows, not even rows whose UUID is NULL.
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }
                // The parameter is bound before beginTransaction(), so a failure there never leaves the
                // statement holding a half-bound value inside the guarded block.
                __db.beginTransaction();
                try {
                    // executeUpdateDelete() returns how many rows were removed. The count is
                    // dropped here, so deleting a UUID that does not exist completes without a
                    // signal.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction() runs before the statement is handed back with release(_stmt). Both run in the
                    // finally, so the statement is returned even when executeUpdateDelete() throws.
                    __db.endTransaction();
                    __preparedStmtOfDeleteByUuid.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every reading under one parent in a single statement. Only readings_table is named
     * in its SQL, so components_table rows are untouched by this method.
     */
    @Override
    public Object deleteByParent(final String parentUUID, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the shared statement for the parent delete. The release() in the finally
                // below is what lets the next call acquire it again.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParent.acquire();
                // A null parentUUID is bound as NULL. `parentUUID = NULL` matches no row, so
                // nothing is deleted in that case.
                if (parentUUID == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, parentUUID);
                }
                // The parameter is already bound at this point. Only execution and commit sit
                // inside the guarded block.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction() comes first, then release(). Both are in the finally, so a
                    // throwing delete still closes the transaction and returns the statement.
                    __db.endTransaction();
                    __preparedStmtOfDeleteByParent.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Counts every stored reading.
     */
    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        final String _sql = "SELECT COUNT(*) FROM readings_table";
        // A pooled query with zero parameters, because the COUNT has nothing to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means this read is not wrapped in a transaction, unlike the three write methods.
        return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) yields exactly one row. The 0 fallback covers only a cursor with no
                    // first row, and an empty table still returns one row holding 0.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    // Closes the cursor before returning the pooled query. Both run in the
                    // finally, so a failed read still releases them.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns observable readings for one parent, newest time first, each paired with its
     * components. The query itself runs only when the LiveData is observed and again after every
     * change to either listed table.
     */
    @Override
    public LiveData<List<ResultComponentOTM>> getByParent(final String parentUUID) {
        // time is text, so DESC sorts by string comparison. For example, '9' is listed before '10'
        // because '9' > '1' as text.
        final String _sql = "SELECT * FROM readings_table WHERE parentUUID = ? ORDER BY time DESC";
        // The pooled query is created once per getByParent call and reused on every re-run of the
        // Callable below. That is why it is released in finalize() and not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Unlike the delete methods, this bind has no null branch. parentUUID goes straight to
        // bindString().
        _statement.bindString(_argIndex, parentUUID);
        // Naming both tables makes the LiveData re-query when a reading or a component changes.
        // The true flag runs each re-query inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"components_table","readings_table"}, true, new Callable<List<ResultComponentOTM>>() {
            @Override
            public List<ResultComponentOTM> call() throws Exception {
                // The readings query and the components query in fillComponents run between the
                // same beginTransaction() and endTransaction(). Both therefore read inside one guarded block.
                __db.beginTransaction();
                try {
                    // Runs the readings query. The cursor is read twice below, first to collect
                    // keys and then to build the results.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        // Column positions are looked up by name once, before any row is read. The
                        // SELECT * column order does not matter, but a missing column throws here.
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
                        // Maps each reading UUID to the list that fillComponents will fill.
                        // ArrayMap accepts a null key, so a NULL UUID gets an entry too.
                        final ArrayMap<String, ArrayList<Component>> _collectionComponents = new ArrayMap<String, ArrayList<Component>>();
                        // First pass: only collects keys, so all components can be fetched in one
                        // batched query instead of one query per reading.
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfUUID);
                            // Looking the key up first means duplicate UUIDs share one list. For
                            // example, two rows with UUID "a" produce a single entry, and both
                            // later receive that same list.
                            ArrayList<Component> _tmpComponentList = _collectionComponents.get(_tmpKey);
                            if (_tmpComponentList == null) {
                                _tmpComponentList = new ArrayList<Component>();
                                _collectionComponents.put(_tmpKey, _tmpComponentList);
                            }
                        }
                        // Rewinds to before the first row. Without this, the second moveToNext
                        // loop would start past the end and return an empty list.
                        _cursor.moveToPosition(-1);
                        // Fills the lists in place. The map's list objects are the ones attached
                        // to results below, so filling must happen before the second pass.
                        fillComponents(_collectionComponents);
                        // Pre-sizes the output to the row count, because every row adds exactly
                        // one item.
                        final List<ResultComponentOTM> _result = new ArrayList<ResultComponentOTM>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Result _tmpResult;
                            // A null Result is used only when all 50 columns are NULL. Rows
                            // written through bind() have non-NULL numeric and flag columns, so
                            // this branch is not taken for them.
                            if (_cursor.isNull(_cursorIndexOfUUID) && _cursor.isNull(_cursorIndexOfParentUUID) && _cursor.isNull(_cursorIndexOfTargetName) && _cursor.isNull(_cursorIndexOfTargetDesc) && _cursor.isNull(_cursorIndexOfGaugeType) && _cursor.isNull(_cursorIndexOfCollectionMethod) && _cursor.isNull(_cursorIndexOfTargetGaugeDirection) && _cursor.isNull(_cursorIndexOfGaugeMinTarget) && _cursor.isNull(_cursorIndexOfGaugeTarget) && _cursor.isNull(_cursorIndexOfGaugeMaxTarget) && _cursor.isNull(_cursorIndexOfGaugeFinalTarget) && _cursor.isNull(_cursorIndexOfGaugeMinPTolerance) && _cursor.isNull(_cursorIndexOfGaugeMaxPTolerance) && _cursor.isNull(_cursorIndexOfTargetUnits) && _cursor.isNull(_cursorIndexOfTargetAngleDirection) && _cursor.isNull(_cursorIndexOfAngleMinTarget) && _cursor.isNull(_cursorIndexOfAngleTarget) && _cursor.isNull(_cursorIndexOfAngleMaxTarget) && _cursor.isNull(_cursorIndexOfAngleMinTolerance) && _cursor.isNull(_cursorIndexOfAngleMaxTolerance) && _cursor.isNull(_cursorIndexOfAngleTriggerType) && _cursor.isNull(_cursorIndexOfAngleTriggerThreshold) && _cursor.isNull(_cursorIndexOfAngleUnits) && _cursor.isNull(_cursorIndexOfTargetRepetitions) && _cursor.isNull(_cursorIndexOfRateControlRequired) && _cursor.isNull(_cursorIndexOfRateMinTimeTolerance) && _cursor.isNull(_cursorIndexOfRateMaxTimeTolerance) && _cursor.isNull(_cursorIndexOfRateMeasureThreshold) && _cursor.isNull(_cursorIndexOfExecutionID) && _cursor.isNull(_cursorIndexOfIsAudit) && _cursor.isNull(_cursorIndexOfUsesCustomHead) && _cursor.isNull(_cursorIndexOfCustomHeadLength) && _cursor.isNull(_cursorIndexOfBatchLock) && _cursor.isNull(_cursorIndexOfPeakGauge) && _cursor.isNull(_cursorIndexOfGaugeUnits) && _cursor.isNull(_cursorIndexOfPeakAngle) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCycleCount) && _cursor.isNull(_cursorIndexOfRateTiming) && _cursor.isNull(_cursorIndexOfVector) && _cursor.isNull(_cursorIndexOfGaugeLimit) && _cursor.isNull(_cursorIndexOfAngleLimit) && _cursor.isNull(_cursorIndexOfRateLimit) && _cursor.isNull(_cursorIndexOfCycleLimit) && _cursor.isNull(_cursorIndexOfSuccessState) && _cursor.isNull(_cursorIndexOfIsToolCalibrated) && _cursor.isNull(_cursorIndexOfToolCalibrationType) && _cursor.isNull(_cursorIndexOfDeviceType)) {
                                _tmpResult = null;
                            } else {
                                // A new entity is filled field by field, so every column with a
                                // matching setter is copied from the current row.
                                _tmpResult = new Result();
                                final String _tmpResultUUID;
                                if (_cursor.isNull(_cursorIndexOfUUID)) {
                                    _tmpResultUUID = null;
                                } else {
                                    _tmpResultUUID = _cursor.getString(_cursorIndexOfUUID);
                                }
                                _tmpResult.setResultUUID(_tmpResultUUID);
                                final String _tmpTargetUUID;
                                if (_cursor.isNull(_cursorIndexOfParentUUID)) {
                                    _tmpTargetUUID = null;
                                } else {
                                    _tmpTargetUUID = _cursor.getString(_cursorIndexOfParentUUID);
                                }
                                _tmpResult.setTargetUUID(_tmpTargetUUID);
                                final String _tmpTargetName;
                                if (_cursor.isNull(_cursorIndexOfTargetName)) {
                                    _tmpTargetName = null;
                                } else {
                                    _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
                                }
                                _tmpResult.setTargetName(_tmpTargetName);
                                final String _tmpTargetDesc;
                                if (_cursor.isNull(_cursorIndexOfTargetDesc)) {
                                    _tmpTargetDesc = null;
                                } else {
                                    _tmpTargetDesc = _cursor.getString(_cursorIndexOfTargetDesc);
                                }
                                _tmpResult.setTargetDesc(_tmpTargetDesc);
                                final String _tmpGaugeType;
                                if (_cursor.isNull(_cursorIndexOfGaugeType)) {
                                    _tmpGaugeType = null;
                                } else {
                                    _tmpGaugeType = _cursor.getString(_cursorIndexOfGaugeType);
                                }
                                _tmpResult.setGaugeType(_tmpGaugeType);
                                final String _tmpCollectionMethod;
                                if (_cursor.isNull(_cursorIndexOfCollectionMethod)) {
                                    _tmpCollectionMethod = null;
                                } else {
                                    _tmpCollectionMethod = _cursor.getString(_cursorIndexOfCollectionMethod);
                                }
                                _tmpResult.setCollectionMethod(_tmpCollectionMethod);
                                final String _tmpTargetGaugeDirection;
                                if (_cursor.isNull(_cursorIndexOfTargetGaugeDirection)) {
                                    _tmpTargetGaugeDirection = null;
                                } else {
                                    _tmpTargetGaugeDirection = _cursor.getString(_cursorIndexOfTargetGaugeDirection);
                                }
                                _tmpResult.setTargetGaugeDirection(_tmpTargetGaugeDirection);
                                // Gauge values are read as doubles with no NULL check. These
                                // columns are bound as numbers on every insert.
                                _tmpResult.setGaugeMinTarget(_cursor.getDouble(_cursorIndexOfGaugeMinTarget));
                                _tmpResult.setGaugeTarget(_cursor.getDouble(_cursorIndexOfGaugeTarget));
                                _tmpResult.setGaugeMaxTarget(_cursor.getDouble(_cursorIndexOfGaugeMaxTarget));
                                _tmpResult.setGaugeFinalTarget(_cursor.getDouble(_cursorIndexOfGaugeFinalTarget));
                                _tmpResult.setGaugeMinPTolerance(_cursor.getDouble(_cursorIndexOfGaugeMinPTolerance));
                                _tmpResult.setGaugeMaxPTolerance(_cursor.getDouble(_cursorIndexOfGaugeMaxPTolerance));
                                final String _tmpTargetUnits;
                                if (_cursor.isNull(_cursorIndexOfTargetUnits)) {
                                    _tmpTargetUnits = null;
                                } else {
                                    _tmpTargetUnits = _cursor.getString(_cursorIndexOfTargetUnits);
                                }
                                _tmpResult.setTargetUnits(_tmpTargetUnits);
                                final String _tmpTargetAngleDirection;
                                if (_cursor.isNull(_cursorIndexOfTargetAngleDirection)) {
                                    _tmpTargetAngleDirection = null;
                                } else {
                                    _tmpTargetAngleDirection = _cursor.getString(_cursorIndexOfTargetAngleDirection);
                                }
                                _tmpResult.setTargetAngleDirection(_tmpTargetAngleDirection);
                                // The angle columns are read with getFloat, while the gauge
                                // columns use getDouble. The two groups come back at different
                                // precisions.
                                _tmpResult.setAngleMinTarget(_cursor.getFloat(_cursorIndexOfAngleMinTarget));
                                _tmpResult.setAngleTarget(_cursor.getFloat(_cursorIndexOfAngleTarget));
                                _tmpResult.setAngleMaxTarget(_cursor.getFloat(_cursorIndexOfAngleMaxTarget));
                                _tmpResult.setAngleMinTolerance(_cursor.getFloat(_cursorIndexOfAngleMinTolerance));
                                _tmpResult.setAngleMaxTolerance(_cursor.getFloat(_cursorIndexOfAngleMaxTolerance));
                                final String _tmpAngleTriggerType;
                                if (_cursor.isNull(_cursorIndexOfAngleTriggerType)) {
                                    _tmpAngleTriggerType = null;
                                } else {
                                    _tmpAngleTriggerType = _cursor.getString(_cursorIndexOfAngleTriggerType);
                                }
                                _tmpResult.setAngleTriggerType(_tmpAngleTriggerType);
                                _tmpResult.setAngleTriggerThreshold(_cursor.getFloat(_cursorIndexOfAngleTriggerThreshold));
                                final String _tmpAngleUnits;
                                if (_cursor.isNull(_cursorIndexOfAngleUnits)) {
                                    _tmpAngleUnits = null;
                                } else {
                                    _tmpAngleUnits = _cursor.getString(_cursorIndexOfAngleUnits);
                                }
                                _tmpResult.setAngleUnits(_tmpAngleUnits);
                                // targetRepetitions is read with getInt, matching the integer it
                                // was bound from.
                                _tmpResult.setTargetRepetitions(_cursor.getInt(_cursorIndexOfTargetRepetitions));
                                final boolean _tmpRateControlRequired;
                                final int _tmp;
                                // The integer is turned back into a flag: 0 means false and any
                                // other value means true, so a stored 2 reads as true.
                                _tmp = _cursor.getInt(_cursorIndexOfRateControlRequired);
                                _tmpRateControlRequired = _tmp != 0;
                                _tmpResult.setRateControlRequired(_tmpRateControlRequired);
                                _tmpResult.setRateMinTimeTolerance(_cursor.getFloat(_cursorIndexOfRateMinTimeTolerance));
                                _tmpResult.setRateMaxTimeTolerance(_cursor.getFloat(_cursorIndexOfRateMaxTimeTolerance));
                                _tmpResult.setRateMeasureThreshold(_cursor.getFloat(_cursorIndexOfRateMeasureThreshold));
                                // executionID was bound with bindLong and is read back with
                                // getInt.
                                _tmpResult.setExecutionID(_cursor.getInt(_cursorIndexOfExecutionID));
                                final boolean _tmpIsAudit;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAudit);
                                _tmpIsAudit = _tmp_1 != 0;
                                _tmpResult.setAudit(_tmpIsAudit);
                                final boolean _tmpUsesCustomHead;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfUsesCustomHead);
                                _tmpUsesCustomHead = _tmp_2 != 0;
                                _tmpResult.setUsesCustomHead(_tmpUsesCustomHead);
                                _tmpResult.setCustomHeadLength(_cursor.getDouble(_cursorIndexOfCustomHeadLength));
                                final boolean _tmpBatchLock;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfBatchLock);
                                _tmpBatchLock = _tmp_3 != 0;
                                _tmpResult.setBatchLock(_tmpBatchLock);
                                _tmpResult.setPeakGauge(_cursor.getDouble(_cursorIndexOfPeakGauge));
                                final String _tmpGaugeUnits;
                                if (_cursor.isNull(_cursorIndexOfGaugeUnits)) {
                                    _tmpGaugeUnits = null;
                                } else {
                                    _tmpGaugeUnits = _cursor.getString(_cursorIndexOfGaugeUnits);
                                }
                                _tmpResult.setGaugeUnits(_tmpGaugeUnits);
                                // peakAngle is stored as a double but read with getFloat, like the
                                // other angle columns.
                                _tmpResult.setPeakAngle(_cursor.getFloat(_cursorIndexOfPeakAngle));
                                final String _tmpTime;
                                if (_cursor.isNull(_cursorIndexOfTime)) {
                                    _tmpTime = null;
                                } else {
                                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                                }
                                // time is copied back as the same text that the ORDER BY sorted
                                // on.
                                _tmpResult.setTime(_tmpTime);
                                final String _tmpLatitude;
                                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                                    _tmpLatitude = null;
                                } else {
                                    _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
                                }
                                _tmpResult.setLatitude(_tmpLatitude);
                                final String _tmpLongitude;
                                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                                    _tmpLongitude = null;
                                } else {
                                    _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
                                }
                                _tmpResult.setLongitude(_tmpLongitude);
                                _tmpResult.setCycleCount(_cursor.getInt(_cursorIndexOfCycleCount));
                                _tmpResult.setRateTiming(_cursor.getInt(_cursorIndexOfRateTiming));
                                final String _tmpVector;
                                if (_cursor.isNull(_cursorIndexOfVector)) {
                                    _tmpVector = null;
                                } else {
                                    _tmpVector = _cursor.getString(_cursorIndexOfVector);
                                }
                                _tmpResult.setVector(_tmpVector);
                                final String _tmpGaugeLimit;
                                if (_cursor.isNull(_cursorIndexOfGaugeLimit)) {
                                    _tmpGaugeLimit = null;
                                } else {
                                    _tmpGaugeLimit = _cursor.getString(_cursorIndexOfGaugeLimit);
                                }
                                _tmpResult.setGaugeLimit(_tmpGaugeLimit);
                                final String _tmpAngleLimit;
                                if (_cursor.isNull(_cursorIndexOfAngleLimit)) {
                                    _tmpAngleLimit = null;
                                } else {
                                    _tmpAngleLimit = _cursor.getString(_cursorIndexOfAngleLimit);
                                }
                                _tmpResult.setAngleLimit(_tmpAngleLimit);
                                final String _tmpRateLimit;
                                if (_cursor.isNull(_cursorIndexOfRateLimit)) {
                                    _tmpRateLimit = null;
                                } else {
                                    _tmpRateLimit = _cursor.getString(_cursorIndexOfRateLimit);
                                }
                                _tmpResult.setRateLimit(_tmpRateLimit);
                                final String _tmpCycleLimit;
                                if (_cursor.isNull(_cursorIndexOfCycleLimit)) {
                                    _tmpCycleLimit = null;
                                } else {
                                    _tmpCycleLimit = _cursor.getString(_cursorIndexOfCycleLimit);
                                }
                                _tmpResult.setCycleLimit(_tmpCycleLimit);
                                final boolean _tmpSuccessState;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSuccessState);
                                _tmpSuccessState = _tmp_4 != 0;
                                // successState and isToolCalibrated are decoded the same way as
                                // the other flags: zero is false, anything else true.
                                _tmpResult.setSuccessState(_tmpSuccessState);
                                final boolean _tmpIsToolCalibrated;
                                final int _tmp_5;
                                _tmp_5 = _cursor.getInt(_cursorIndexOfIsToolCalibrated);
                                _tmpIsToolCalibrated = _tmp_5 != 0;
                                _tmpResult.setToolCalibrated(_tmpIsToolCalibrated);
                                final String _tmpToolCalibrationType;
                                if (_cursor.isNull(_cursorIndexOfToolCalibrationType)) {
                                    _tmpToolCalibrationType = null;
                                } else {
                                    _tmpToolCalibrationType = _cursor.getString(_cursorIndexOfToolCalibrationType);
                                }
                                _tmpResult.setToolCalibrationType(_tmpToolCalibrationType);
                                final String _tmpDeviceType;
                                if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                                    _tmpDeviceType = null;
                                } else {
                                    _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                                }
                                _tmpResult.setDeviceType(_tmpDeviceType);
                            }
                            // The map is keyed again by the row's UUID text, so rows sharing a
                            // UUID pick up the same list that fillComponents filled.
                            ArrayList<Component> _tmpComponentsCollection = _collectionComponents.get(_cursor.getString(_cursorIndexOfUUID));
                            // The fallback makes sure the relation always gets a list object
                            // rather than null.
                            if (_tmpComponentsCollection == null) {
                                _tmpComponentsCollection = new ArrayList<Component>();
                            }
                            // The pair is built even when _tmpResult is null, so an all-NULL row
                            // still adds an entry with a null Result.
                            final ResultComponentOTM _item = new ResultComponentOTM(_tmpResult,_tmpComponentsCollection);
                            _result.add(_item);
                        }
                        // Reached only after every row is mapped. An exception during mapping
                        // skips setTransactionSuccessful() but still closes the cursor and runs endTransaction().
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Closing the cursor here releases it before the transaction ends in the
                        // outer finally.
                        _cursor.close();
                    }
                } finally {
                    // Runs whether mapping succeeds or throws, so the transaction opened for this
                    // run always ends.
                    __db.endTransaction();
                }
            }

            // Runs when the Callable is garbage collected, which is the point after which the
            // shared query can no longer be re-run by the LiveData.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fills each list in the map with the components whose parentUUID equals that list's key. It
     * must receive non-null lists as values, changes them in place, returns nothing, and opens no
     * transaction of its own. getByParent calls it inside its transaction.
     */
    public final void fillComponents(final ArrayMap<String, ArrayList<Component>> map) {
        final Set<String> __mapKeySet = map.keySet();
        // An empty map returns before any SQL is built, so no query with an empty IN list is run.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Caps the bound arguments per query at 999, a well-known default limit on SQLite host
        // parameters, by splitting larger maps into batches.
        if (map.size() > 999) {
            // recursively fetch each batch
            final int __itemLimit = 999;
            final int __mapSize = map.size();
            int __tmpIndex = 0;
            int __mapKeyIndex = 0;
            // fetch and recurse for each page of __itemLimit keys
            ArrayMap<String, ArrayList<Component>> __batch = new ArrayMap<String, ArrayList<Component>>(__itemLimit);
            while (__tmpIndex < __mapSize) {
                // Copies by index position. keyAt and valueAt walk the caller's map in storage
                // order without changing it.
                __batch.put(map.keyAt(__tmpIndex), map.valueAt(__tmpIndex));
                __tmpIndex++;
                __mapKeyIndex++;
                // When 999 keys are collected, the batch is loaded and a fresh one started. For
                // 2500 keys this flushes at 999 and 1998, leaving 502.
                if (__mapKeyIndex == __itemLimit) {
                    fillComponents(__batch);
                    __batch = new ArrayMap<String, ArrayList<Component>>(__itemLimit);
                    __mapKeyIndex = 0;
                }
            }
            // Loads the leftover keys, such as the last 502 in the 2500-key case. No call is made
            // when the size is an exact multiple of 999.
            if (__mapKeyIndex > 0) {
                fillComponents(__batch);
            }
            // Returns here so the large map is not also queried whole below.
            return;
        }
        // Builds an IN query with one placeholder per key. For three keys the text ends with `IN
        // (?,?,?)`.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `UUID`,`parentUUID`,`type`,`ident`,`calSupported`,`serial`,`model`,`manufacturer`,`softwareVersion`,`calVector`,`calDateCW`,`calDateCCW`,`calDatePOS`,`calDateNEG` FROM `components_table` WHERE `parentUUID` IN (");
        final int __inputSize = __mapKeySet.size();
        // Appends __inputSize comma-separated question marks, which must equal the number of
        // values bound below.
        StringUtil.appendPlaceholders(_stringBuilder, __inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The query has no other parameters, so the argument count is just the key count.
        final int _argCount = 0 + __inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in keySet iteration order starting at index 1, one key per placeholder.
        for (String _item : __mapKeySet) {
            // A null key is bound as NULL. `parentUUID IN (NULL)` matches nothing in SQL, so a
            // null key's list stays empty.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Reads without copying the cursor, since the rows are consumed right away in this method.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // getColumnIndex returns -1 when the column is absent. No row could then be matched to
            // a key, so the method returns with the lists unchanged, and the finally still closes
            // the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentUUID");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each component column is resolved by name. A missing column throws instead of
            // returning -1.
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
            // One Component is created per matching row and appended to its parent's list in
            // cursor order. No ordering is requested in the SQL.
            while (_cursor.moveToNext()) {
                // Finds the target list by the row's parentUUID text. A key that is not in this
                // map yields null.
                final ArrayList<Component> _tmpRelation = map.get(_cursor.getString(_itemKeyIndex));
                // Rows whose parent has no list are skipped instead of being added to a new list.
                if (_tmpRelation != null) {
                    final Component _item_1;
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
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfCalSupported);
                    // calSupported uses the same integer-to-flag rule as the reading flags:
                    // nonzero reads as true.
                    _tmpCalSupported = _tmp_1 != 0;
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
                    // Appends to the caller's list. Two readings sharing a UUID share one list, so
                    // that list receives each component once.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // The only cleanup here, since this method opened the cursor but no transaction.
            _cursor.close();
        }
    }
}
