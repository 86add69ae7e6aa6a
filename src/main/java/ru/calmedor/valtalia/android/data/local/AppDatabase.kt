/*
 * Room database over five entity tables at schema version 2; Room's generated code implements each
 * abstract getter and returns the DAO for one table group.
 */
package ru.calmedor.valtalia.android.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.component.Component
import app.data.ComponentDao
import app.data.ConfigDao
import app.data.FavoriteDao
import app.data.ListConverters
import app.data.ProductFeatureDao
import app.data.ReviewDao
import app.filter.Config
import app.filter.Favorite
import app.filter.ProductFeatureEntity
import app.filter.Review

@Database(
    entities = [
        Component::class, Review::class, Config::class, Favorite::class, ProductFeatureEntity::class
    ], version = 2
)
/**
 * Lets Room store entity field types that it cannot map itself, using the converters in
 * ListConverters.
 */
@TypeConverters(
    ListConverters::class
)
/**
 * Changing any listed entity requires raising the version and providing a migration, as Room
 * requires.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getProductFeatureDao(): ProductFeatureDao
    abstract fun getComponentDao(): ComponentDao
    abstract fun getReviewDao(): ReviewDao
    abstract fun getFavoriteDao(): FavoriteDao
    abstract fun getConfigDao(): ConfigDao
}
