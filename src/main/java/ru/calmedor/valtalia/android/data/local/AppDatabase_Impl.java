/*
 * Defines the SQLite schema behind the app database through Room: five tables (components,
 * reviews, config, favorites, product_features) plus Room's master table. createOpenHelper hands
 * RoomOpenHelper a delegate that creates, drops, opens and validates those tables, while
 * createInvalidationTracker registers the same five names for change tracking and clearAllTables
 * empties them. The DAO getters lazily build one DAO per database object, each bound to this
 * instance. Table names and columns must agree across createAllTables, dropAllTables, the tracker,
 * clearAllTables and onValidateSchema; changing one without the others makes validation fail on
 * open or leaves a table untracked or uncleared.
 */
package ru.calmedor.valtalia.android.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.data.ComponentDao;
import app.data.ComponentDaoImpl;
import app.data.ConfigDao;
import app.data.ConfigDaoImpl;
import app.data.FavoriteDao;
import app.data.FavoriteDaoImpl;
import app.data.ProductFeatureDao;
import app.data.ProductFeatureDaoImpl;
import app.data.ReviewDao;
import app.data.ReviewDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is set once by its getter; volatile lets the unlocked null
     * check in a getter see an instance published by another thread.
     */
    public volatile ReviewDao reviewDao;
    public volatile ConfigDao configDao;
    public volatile ComponentDao componentDao;

    public volatile FavoriteDao favoriteDao;
    public volatile ProductFeatureDao productFeatureDao;

    /**
     * Empties all five tables in one transaction, then compacts the file.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was configured to allow
        // main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes share one transaction, so either all five tables are cleared or, if one
            // fails, none are; no foreign keys are declared, so their order does not matter.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `components`");
            writableDatabase.execSQL("DELETE FROM `reviews`");
            writableDatabase.execSQL("DELETE FROM `config`");
            writableDatabase.execSQL("DELETE FROM `favorites`");
            writableDatabase.execSQL("DELETE FROM `product_features`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction even when a delete threw; if
            // setTransactionSuccessful was not reached, endTransaction rolls the deletes back.
            super.endTransaction();
            // A full WAL checkpoint writes the changes into the main database file before VACUUM;
            // the cursor is closed at once since only the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so when clearAllTables runs within an
            // outer transaction the tables are emptied but the file is not compacted.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; observers are told of changes to
        // exactly the five named tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "components", "reviews", "config", "favorites", "product_features");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate is built for schema version 2; RoomOpenHelper checks the two strings after
        // it against the value stored in room_master_table, so they must stay in step with the
        // INSERT in createAllTables.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) { // from class: ru.calmedor.valtalia.android.data.local.AppDatabase_Impl.1
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF NOT EXISTS lets these statements run over existing tables without error;
                // every column is NOT NULL, and each table except config is keyed by an
                // autoincrementing id.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `components` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `alias` TEXT NOT NULL, `name` TEXT NOT NULL, `purpose` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `reviews` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `alias` TEXT NOT NULL, `name` TEXT NOT NULL, `brand` TEXT NOT NULL, `rating` TEXT NOT NULL, `recommendation` TEXT NOT NULL, `country` TEXT NOT NULL, `images` TEXT NOT NULL, `composition` TEXT NOT NULL, `by_composition` TEXT NOT NULL, `age` TEXT NOT NULL, `skin_types` TEXT NOT NULL, `skin_conditions` TEXT NOT NULL, `needs` TEXT NOT NULL, `localization` TEXT NOT NULL, `purpose` TEXT NOT NULL, `active_ingredients` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `free` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
                // config is keyed by name instead of an id, so it holds at most one row per name.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `config` (`name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `version` INTEGER NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`name`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `product_features` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `uid` TEXT NOT NULL, `name` TEXT NOT NULL)");
                // Room's master table holds a single row with id 42; INSERT OR REPLACE overwrites
                // any earlier row with the identity string that later opens are checked against.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acaa9f850243915e6c1247eb1976a61d')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Used for destructive migration: drops the five tables, then notifies each
                // registered callback; room_master_table is left in place here.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `components`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `reviews`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `config`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `favorites`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `product_features`");
                // mCallbacks is null when no callbacks were registered; the size is read once
                // before the loop.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs after createAllTables on a new database and only forwards to the registered
                // callbacks.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database reference and invalidation tracker are set before callbacks run, so
                // a callback's onOpen can already query and observe tables through this instance.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes FTS sync triggers before a migration; onPostMigrate has nothing to
                // restore, as none of these tables is an FTS table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each table is checked by building the expected TableInfo and comparing it with
                // what TableInfo.read finds in the file; the first mismatch returns false with
                // both descriptions, and RoomOpenHelper then refuses to open the database.
                HashMap hashMap = new HashMap(5);
                // In each Column the true marks NOT NULL and the fourth argument is the position
                // in the primary key: 1 for the key column, 0 for the others.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
                hashMap.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("purpose", new TableInfo.Column("purpose", "TEXT", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected for this
                // table.
                TableInfo tableInfo = new TableInfo("components", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "components");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "components(ru.calmedor.valtalia.android.model.component.Component).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // The reviews check expects the same 21 columns as its CREATE statement; id,
                // isFavorite, free and date are INTEGER, the rest TEXT.
                HashMap hashMap2 = new HashMap(21);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
                hashMap2.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, 1));
                hashMap2.put("rating", new TableInfo.Column("rating", "TEXT", true, 0, null, 1));
                hashMap2.put("recommendation", new TableInfo.Column("recommendation", "TEXT", true, 0, null, 1));
                hashMap2.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                hashMap2.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                hashMap2.put("composition", new TableInfo.Column("composition", "TEXT", true, 0, null, 1));
                hashMap2.put("by_composition", new TableInfo.Column("by_composition", "TEXT", true, 0, null, 1));
                hashMap2.put("age", new TableInfo.Column("age", "TEXT", true, 0, null, 1));
                hashMap2.put("skin_types", new TableInfo.Column("skin_types", "TEXT", true, 0, null, 1));
                hashMap2.put("skin_conditions", new TableInfo.Column("skin_conditions", "TEXT", true, 0, null, 1));
                hashMap2.put("needs", new TableInfo.Column("needs", "TEXT", true, 0, null, 1));
                hashMap2.put("localization", new TableInfo.Column("localization", "TEXT", true, 0, null, 1));
                hashMap2.put("purpose", new TableInfo.Column("purpose", "TEXT", true, 0, null, 1));
                hashMap2.put("active_ingredients", new TableInfo.Column("active_ingredients", "TEXT", true, 0, null, 1));
                hashMap2.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                hashMap2.put("free", new TableInfo.Column("free", "INTEGER", true, 0, null, 1));
                hashMap2.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("reviews", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "reviews");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "reviews(ru.calmedor.valtalia.android.model.review.Review).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(4);
                // name is config's only primary key column, so it carries position 1 where other
                // tables use id.
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                hashMap3.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
                hashMap3.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                hashMap3.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("config", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "config");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "config(ru.calmedor.valtalia.android.model.review.Config).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
                hashMap4.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("favorites", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "favorites");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorites(ru.calmedor.valtalia.android.model.review.Favorite).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(4);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                hashMap5.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
                hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                TableInfo tableInfo5 = new TableInfo("product_features", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "product_features");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "product_features(ru.calmedor.valtalia.android.model.review.ProductFeatureForDb).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // Reached only when all five tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "acaa9f850243915e6c1247eb1976a61d", "bf2249f11e9f827084caecd2036ce8d7");
        // The open helper gets the configuration's context, file name and the RoomOpenHelper
        // callback; the configured factory decides which SQLite helper is actually built.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(callback);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, declaring that none of them requires a type converter to
        // be provided to the database.
        HashMap hashMap = new HashMap();
        hashMap.put(ComponentDao.class, Collections.emptyList());
        hashMap.put(ReviewDao.class, Collections.emptyList());
        hashMap.put(ConfigDao.class, Collections.emptyList());
        hashMap.put(FavoriteDao.class, Collections.emptyList());
        hashMap.put(ProductFeatureDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // ru.calmedor.valtalia.android.data.local.AppDatabase
    public ComponentDao getComponentDao() {
        // Double-checked locking: the unlocked read serves the common case, the second check under
        // the lock stops two threads from each building a DAO, and the value is copied to a local
        // before leaving the lock.
        ComponentDao componentDao;
        if (this.componentDao != null) {
            return this.componentDao;
        }
        synchronized (this) {
            if (this.componentDao == null) {
                this.componentDao = new ComponentDaoImpl(this);
            }
            componentDao = this.componentDao;
        }
        return componentDao;
    }

    @Override // ru.calmedor.valtalia.android.data.local.AppDatabase
    public ReviewDao getReviewDao() {
        // Same lazy pattern as getComponentDao, creating at most one ReviewDaoImpl for this
        // database.
        ReviewDao reviewDao;
        if (this.reviewDao != null) {
            return this.reviewDao;
        }
        synchronized (this) {
            if (this.reviewDao == null) {
                this.reviewDao = new ReviewDaoImpl(this);
            }
            reviewDao = this.reviewDao;
        }
        return reviewDao;
    }

    @Override // ru.calmedor.valtalia.android.data.local.AppDatabase
    public ConfigDao getConfigDao() {
        // Same lazy pattern, creating at most one ConfigDaoImpl for this database.
        ConfigDao configDao;
        if (this.configDao != null) {
            return this.configDao;
        }
        synchronized (this) {
            if (this.configDao == null) {
                this.configDao = new ConfigDaoImpl(this);
            }
            configDao = this.configDao;
        }
        return configDao;
    }

    @Override // ru.calmedor.valtalia.android.data.local.AppDatabase
    public FavoriteDao getFavoriteDao() {
        // Same lazy pattern, creating at most one FavoriteDaoImpl for this database.
        FavoriteDao favoriteDao;
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        }
        synchronized (this) {
            if (this.favoriteDao == null) {
                this.favoriteDao = new FavoriteDaoImpl(this);
            }
            favoriteDao = this.favoriteDao;
        }
        return favoriteDao;
    }
    @Override // ru.calmedor.valtalia.android.data.local.AppDatabase
    public ProductFeatureDao getProductFeatureDao() {
        // Same lazy pattern, creating at most one ProductFeatureDaoImpl for this database.
        ProductFeatureDao productFeatureDao;
        if (this.productFeatureDao != null) {
            return this.productFeatureDao;
        }
        synchronized (this) {
            if (this.productFeatureDao == null) {
                this.productFeatureDao = new ProductFeatureDaoImpl(this);
            }
            productFeatureDao = this.productFeatureDao;
        }
        return productFeatureDao;
    }
}
