package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    @JvmField
    val MIGRATION_1_2 = object : Migration(1, 2) {
        // Clears cached tables but not favorites, which survive the upgrade; no schema change
        // here.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Delete all rows of these tables as part of the migration
            database.execSQL("DELETE FROM components")
            database.execSQL("DELETE FROM reviews")
            database.execSQL("DELETE FROM config")
            database.execSQL("DELETE FROM product_features")
        }
    }
}
