/*
 * Stores and reads the components table. insertAll writes a whole batch in one transaction, getAll
 * reads every row back into Component objects, and deleteAll empties the table. The alias and name
 * lists pass through ListConverters in both directions, so each list is stored as one string
 * column and rebuilt on read. The insertion adapter and the delete statement are built once in the
 * constructor and reused by every call.
 */
package app.data;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.component.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of ComponentDao, written as its annotation processor would.
 */
public final class ComponentDaoImpl implements ComponentDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Component> __insertionAdapterOfComponent;
    private final ListConverters __listConverters = new ListConverters();
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ComponentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfComponent = new EntityInsertionAdapter<Component>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a component that was never saved gets its
                // key from the database. With OR ABORT, a constraint conflict throws instead of
                // replacing the stored row.
                return "INSERT OR ABORT INTO `components` (`id`,`uid`,`alias`,`name`,`purpose`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Component value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getUid());
                // Each list is flattened to one string here and parsed back with deserializeList
                // in getAll; both directions use the same converter instance.
                stmt.bindString(3, __listConverters.serializeList(value.getAlias()));
                stmt.bindString(4, __listConverters.serializeList(value.getName()));
                stmt.bindString(5, value.getPurpose());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM components";
            }
        };
    }

    @Override
    public void insertAll(List<Component> components) {
        __db.assertNotSuspendingTransaction();
        // If any row fails, the exception skips setTransactionSuccessful, and endTransaction then
        // rolls back the rows already inserted, so the table never holds part of a batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfComponent.insert(components);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Component> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM components", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop; a column missing from the table
            // throws here rather than letting wrong data be read.
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _uid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _alias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _purpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
            // The list is sized to the row count; an empty table gives an empty list, not null.
            final List<Component> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Component _item = new Component();
                _item.setId(_cursor.getLong(_id));
                _item.setUid(_cursor.getString(_uid));
                // The parsed list is copied into a new ArrayList, so each component owns its own
                // list whatever list type the converter returns.
                _item.setAlias(new ArrayList<>(__listConverters.deserializeList(_cursor.getString(_alias))));
                _item.setName(new ArrayList<>(__listConverters.deserializeList(_cursor.getString(_name))));
                _item.setPurpose(_cursor.getString(_purpose));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing hands the query object back to Room's shared pool, so it must not be
            // touched after this.
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and reused; it stays taken until the release in
        // the finally, whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
