/*
 * Stores and reads the reviews table, the entity with the most columns. insertAll writes a batch
 * in one transaction, getAll reads every row back, and deleteAll empties the table. Ten list
 * fields pass through ListConverters as single string columns, and two flags are stored as 0 or 1.
 * The bind order in the insertion adapter must match the column list in its SQL, while getAll
 * reads the same columns by name.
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
import app.filter.Review;
import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of ReviewDao, written as its annotation processor would.
 */
public final class ReviewDaoImpl implements ReviewDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Review> __insertionAdapterOfReview;
    private final ListConverters __listConverters = new ListConverters();
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ReviewDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReview = new EntityInsertionAdapter<Review>(__db) {
            @Override
            protected String createQuery() {
                // The 21 placeholders match the 21 columns in order. nullif turns an id of 0 into
                // NULL so the database assigns the key, and OR ABORT makes a conflicting row
                // throw, which rolls back the whole batch in insertAll.
                return "INSERT OR ABORT INTO `reviews` (`id`,`uid`,`alias`,`name`,`brand`,`rating`,`recommendation`,`country`,`images`,`composition`,`by_composition`,`age`,`skin_types`,`skin_conditions`,`needs`,`localization`,`purpose`,`active_ingredients`,`isFavorite`,`free`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Review value) {
                // Bind indexes are 1-based placeholder positions, so adding a column means
                // renumbering every bind after it.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getUid());
                stmt.bindString(3, value.getAlias());
                stmt.bindString(4, value.getName());
                stmt.bindString(5, value.getBrand());
                stmt.bindString(6, value.getRating());
                stmt.bindString(7, value.getRecommendation());
                stmt.bindString(8, value.getCountry());
                // Each list is flattened to one string by the converter whose reverse step list()
                // runs in getAll.
                stmt.bindString(9, __listConverters.serializeList(value.getImages()));
                stmt.bindString(10, __listConverters.serializeList(value.getComposition()));
                stmt.bindString(11, __listConverters.serializeList(value.getBy_composition()));
                stmt.bindString(12, __listConverters.serializeList(value.getAge()));
                stmt.bindString(13, __listConverters.serializeList(value.getSkin_types()));
                stmt.bindString(14, __listConverters.serializeList(value.getSkin_conditions()));
                stmt.bindString(15, __listConverters.serializeList(value.getNeeds()));
                stmt.bindString(16, __listConverters.serializeList(value.getLocalization()));
                stmt.bindString(17, __listConverters.serializeList(value.getPurpose()));
                stmt.bindString(18, __listConverters.serializeList(value.getActive_ingredients()));
                // SQLite has no boolean type, so true is bound as 1 and false as 0.
                stmt.bindLong(19, value.isFavorite() ? 1 : 0);
                stmt.bindLong(20, value.getFree() ? 1 : 0);
                stmt.bindLong(21, value.getDate());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM reviews";
            }
        };
    }

    @Override
    public void insertAll(List<Review> reviews) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failure on any review skips setTransactionSuccessful, so endTransaction discards
            // every review in this call.
            __insertionAdapterOfReview.insert(reviews);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Review> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reviews", 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is closed and the statement released in the finally, even if a row fails to
        // map.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Review> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Review _item = new Review();
                // Columns are found by name on each row, so the read does not depend on column
                // order; a missing column throws.
                _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
                _item.setUid(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")));
                _item.setAlias(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "alias")));
                _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
                _item.setBrand(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "brand")));
                _item.setRating(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "rating")));
                _item.setRecommendation(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "recommendation")));
                _item.setCountry(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")));
                _item.setImages(list(_cursor, "images"));
                _item.setComposition(list(_cursor, "composition"));
                _item.setBy_composition(list(_cursor, "by_composition"));
                _item.setAge(list(_cursor, "age"));
                _item.setSkin_types(list(_cursor, "skin_types"));
                _item.setSkin_conditions(list(_cursor, "skin_conditions"));
                _item.setNeeds(list(_cursor, "needs"));
                _item.setLocalization(list(_cursor, "localization"));
                _item.setPurpose(list(_cursor, "purpose"));
                _item.setActive_ingredients(list(_cursor, "active_ingredients"));
                // Any non-zero stored value reads as true, which matches the 1 written in bind.
                _item.setFavorite(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite")) != 0);
                _item.setFree(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "free")) != 0);
                _item.setDate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "date")));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads one list column of the current row and copies the parsed result into a new ArrayList,
     * so each review owns its own mutable list.
     */
    private List<String> list(Cursor cursor, String column) {
        return new ArrayList<>(__listConverters.deserializeList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, column))));
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared delete statement is taken before the transaction and released in the finally,
        // so it stays reusable whether or not the delete succeeds.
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
