/*
 * Keeps favorites keyed by review uid, each with a time. getAll and getByUid each build a query
 * and pass it to the private query helper, which maps the cursor, always closes it and releases
 * the statement. insert returns the row id it wrote, and deleteByUid returns how many rows it
 * removed.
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
import app.filter.Favorite;
import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of FavoriteDao, written as its annotation processor would.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

    public FavoriteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
            @Override
            protected String createQuery() {
                // nullif stores an id of 0 as NULL so the database assigns the key; OR REPLACE
                // makes a conflicting row replace the stored one instead of failing.
                return "INSERT OR REPLACE INTO `favorites` (`id`,`uid`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Favorite value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getUid());
                stmt.bindLong(3, value.getTime());
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM favorites WHERE uid = ?";
            }
        };
    }

    @Override
    public List<Favorite> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites", 0);
        // query releases the statement before it returns, so the statement is not used again here.
        return query(_statement);
    }

    @Override
    public Favorite getByUid(String uid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites WHERE uid = ?", 1);
        // The uid is bound to the single placeholder rather than written into the SQL, so the
        // query text never changes.
        _statement.bindString(1, uid);
        final List<Favorite> _result = query(_statement);
        // Only the first match is returned, and no match gives null rather than an exception.
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * Takes over the statement: the cursor is closed and the statement released in the finally,
     * even when mapping a row throws.
     */
    private List<Favorite> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Favorite> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Favorite _item = new Favorite();
                // Column indexes are looked up again on every row; a column missing from the table
                // throws.
                _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
                _item.setUid(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")));
                _item.setTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(Favorite favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the row id of the written row, which is the database's new
            // key when the favorite's id was 0.
            final long _result = __insertionAdapterOfFavorite.insertAndReturnId(favorite);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByUid(String uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
        // The uid is bound before the transaction starts, on the statement taken just above.
        _stmt.bindString(1, uid);
        __db.beginTransaction();
        try {
            // The count is 0 when no favorite had this uid, and that is not treated as an error.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUid.release(_stmt);
        }
    }
}
