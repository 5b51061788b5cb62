/*
 * Stores Component rows in components_table through Room, either one at a time or as a list. The
 * constructor builds a single insertion adapter whose SQL and bind step map a Component onto the
 * table's fourteen columns. Both insert methods run that adapter inside a database transaction
 * through CoroutinesRoom.execute, so the suspend callers declared in ComponentDao resume once the
 * write has finished or failed.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lordatec.torqapp.entity.Component;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for components_table. A component points to its reading through parentUUID.
 */
public final class ComponentDaoImpl implements ComponentDao {
  /**
   * Database shared by both insert methods; its beginTransaction and endTransaction calls bracket
   * every adapter write.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Component> __insertionAdapterOfComponent;

  public ComponentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused by both inserts, so every row goes through the same SQL and the same
    // parameter order.
    this.__insertionAdapterOfComponent = new EntityInsertionAdapter<Component>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a component whose UUID is already stored instead of failing.
        return "INSERT OR IGNORE INTO `components_table` (`UUID`,`parentUUID`,`type`,`ident`,`calSupported`,`serial`,`model`,`manufacturer`,`softwareVersion`,`calVector`,`calDateCW`,`calDateCCW`,`calDatePOS`,`calDateNEG`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Component entity) {
        // Parameters 1 to 14 follow the column list in createQuery, so a change to the column
        // order has to be made in both places. An absent string is bound as SQL NULL, not as text.
        if (entity.getComponentUUID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getComponentUUID());
        }
        if (entity.getResultUUID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getResultUUID());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getIdent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdent());
        }
        // calSupported is a non-null boolean stored as an integer: true is bound as 1 and false as
        // 0.
        final int _tmp;
        _tmp = entity.getCalSupported() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getSerial() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSerial());
        }
        if (entity.getModel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getModel());
        }
        if (entity.getManufacturer() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getManufacturer());
        }
        if (entity.getSoftwareVersion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSoftwareVersion());
        }
        if (entity.getCalVector() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCalVector());
        }
        if (entity.getCalDateCW() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCalDateCW());
        }
        if (entity.getCalDateCCW() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCalDateCCW());
        }
        if (entity.getCalDatePOS() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCalDatePOS());
        }
        if (entity.getCalDateNEG() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCalDateNEG());
        }
      }
    };
  }

  /**
   * Inserts the whole list in one transaction.
   */
  @Override
  public Object insert(final List<Component> components, final Continuation<? super Unit> continuation) {
    // The true argument marks the block as a transaction for Room. From Java the suspend call
    // returns either the result or the coroutine-suspended marker, which the Kotlin caller
    // handles.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If any row throws, setTransactionSuccessful is skipped and the endTransaction in finally
        // rolls back the whole list. Rows skipped by OR IGNORE do not throw: in a list of three
        // whose second UUID is already stored, the first and third are still committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfComponent.insert(components);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final Component component, final Continuation<? super Unit> continuation) {
    // Uses the same transaction pattern for one component, so a failing insert writes nothing and
    // the exception reaches the suspend caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfComponent.insert(component);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
