/*
 * Keeps the config table, read as a single row. insert writes a row in its own transaction,
 * getConfig reads the first row back or returns null, and deleteAll empties the table. Both
 * writers reuse objects built once in the constructor.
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
import app.filter.Config;

/**
 * Room's implementation of ConfigDao, written as its annotation processor would.
 */
public final class ConfigDaoImpl implements ConfigDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Config> __insertionAdapterOfConfig;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ConfigDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that conflicts on a key or unique column replaces the
                // stored one instead of failing.
                return "INSERT OR REPLACE INTO `config` (`name`,`image_url`,`version`,`source`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Config value) {
                stmt.bindString(1, value.getName());
                stmt.bindString(2, value.getImage_url());
                // version is bound as a number and read back with getInt in getConfig, so the
                // stored value must fit in an int.
                stmt.bindLong(3, value.getVersion());
                stmt.bindString(4, value.getSource());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM config";
            }
        };
    }

    @Override
    public Config getConfig() {
        // LIMIT 1 reads one row even if several were stored; with no ORDER BY, SQLite decides
        // which one comes back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM config LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty table gives null, so callers must handle a missing config.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final Config _result = new Config();
            // Indexes are looked up column by column here because only one row is ever read.
            _result.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
            _result.setImage_url(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")));
            _result.setVersion(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "version")));
            _result.setSource(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "source")));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared delete statement is taken before the transaction and released in the finally,
        // so it can be reused even after a failed delete.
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

    @Override
    public void insert(Config config) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failing insert throws past setTransactionSuccessful, so endTransaction rolls it
            // back.
            __insertionAdapterOfConfig.insert(config);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
