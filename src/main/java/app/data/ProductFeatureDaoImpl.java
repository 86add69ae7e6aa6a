/*
 * Gives the product features table the same three operations as the other tables. insertAll writes
 * a whole list in one transaction, getAll reads every row into ProductFeatureEntity objects, and
 * deleteAll empties the table. Every column holds a plain value, so no converter is needed.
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
import app.filter.ProductFeatureEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of ProductFeatureDao, written as its annotation processor would.
 */
public final class ProductFeatureDaoImpl implements ProductFeatureDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ProductFeatureEntity> __insertionAdapterOfProductFeatureEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ProductFeatureDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProductFeatureEntity = new EntityInsertionAdapter<ProductFeatureEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL so the database picks the key; OR REPLACE lets
                // a row that conflicts on a key overwrite the stored one, so such a conflict does
                // not abort the batch.
                return "INSERT OR REPLACE INTO `product_features` (`id`,`category`,`uid`,`name`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ProductFeatureEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getCategory());
                stmt.bindString(3, value.getUid());
                stmt.bindString(4, value.getName());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM product_features";
            }
        };
    }

    @Override
    public List<ProductFeatureEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM product_features", 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is closed and the statement released in the finally, even if mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized to the row count; an empty table gives an empty list.
            final List<ProductFeatureEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProductFeatureEntity _item = new ProductFeatureEntity();
                // Indexes are looked up on every row; a column missing from the table makes
                // getColumnIndexOrThrow throw IllegalArgumentException.
                _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
                _item.setCategory(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "category")));
                _item.setUid(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")));
                _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<ProductFeatureEntity> productFeatures) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the whole list, so a failure on any row rolls back the rows
            // written before it.
            __insertionAdapterOfProductFeatureEntity.insert(productFeatures);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared delete statement is taken before the transaction and released in the finally,
        // whether or not the delete succeeds.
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
