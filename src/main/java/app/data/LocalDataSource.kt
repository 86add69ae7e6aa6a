/*
 * Loads app data from a bundled JSON asset and maps it into the app's model types for the
 * DataSource contract. Each loader calls loadJsonObject, which reopens and reparses the whole
 * file, so nothing is cached between calls. The top-level keys components, filters, configs and
 * reviews each feed one loader. Array elements are first parsed into classes with positional
 * fields such as _0 and _1, then copied into named properties. A missing file or key gives an
 * empty result or the default config rather than an error.
 */
package app.data

import android.content.res.AssetManager
import app.component.Component
import app.filter.Config
import app.filter.ProductFeature
import app.filter.ProductFeatures
import app.filter.Review
import app.profile.ObfComponent
import app.profile.SkinProfile
import app.profile.SurveyCategory
import app.profile.TextPair
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class LocalDataSource(private val assets: AssetManager) : DataSource {

    private val fileName = "local_data_o.json"
    val gson = Gson()

    /**
     * Returns null if the asset cannot be opened, which is also reported to Crashlytics. It also
     * returns null if the text does not parse as a JSON object, which is only logged.
     */
    private fun loadJsonObject(): JsonObject? {
        val stream: InputStream? = try {
            assets.open(fileName)
        } catch (e: IOException) {
            Timber.d("can not open local json. error: $e")
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log("can not open local json")
            crashlytics.recordException(e)
            return null
        }
        if (stream == null) return null
        val sb = StringBuilder()
        // use closes the reader and the asset stream, and forEachLine drops line breaks, which
        // JSON allows between tokens.
        InputStreamReader(stream).use { reader ->
            reader.forEachLine {
                sb.append(it)
            }
        }
        var jsonObject: JsonObject? = null
        try {
            jsonObject = gson.fromJson(sb.toString(), JsonObject::class.java)
        } catch (e: Exception) {
            Timber.d("can not create jsonObject: $e")
        }
        return jsonObject
    }

    override suspend fun getComponents(): List<Component> {
        val jsonObject = loadJsonObject()
        // A missing key yields null and an empty list, while a value that is not an array makes
        // the cast throw.
        val items: JsonArray? = jsonObject?.getAsJsonArray("components")
        if (items == null) return emptyList()
        val result: MutableList<ObfComponent> = mutableListOf()
        for (item: JsonElement in items) {
            val component = gson.fromJson(item.toString(), ObfComponent::class.java)
            result.add(component)
        }
        // An array that is present but empty throws, unlike a missing key.
        if (result.isEmpty()) throw IllegalStateException("data does not contain any components")
        // Positional fields _0 to _3 become uid, alias, name and purpose, and the id is always 0L.
        return result.map { component ->
            Component(
                0L,
                uid = component._0,
                alias = component._1,
                name = component._2,
                purpose = component._3
            )
        }
    }

    override suspend fun getFilters(): ProductFeatures {
        val jsonObject = loadJsonObject()
        // The as-cast throws if filters is present but is not an object. A missing filters key or
        // unreadable file gives an empty ProductFeatures.
        val items: JsonObject? = jsonObject?.get("filters")?.let { it as JsonObject }
        if (items == null) return ProductFeatures()
        val prodFeats = ProductFeatures()
        // Each category reads the key named by its SurveyCategory value, and a missing key leaves
        // that list empty.
        prodFeats.ages = parseFilterItems(items, SurveyCategory.AGES.value, gson)
        prodFeats.needs = parseFilterItems(items, SurveyCategory.NEEDS.value, gson)
        prodFeats.purpose = parseFilterItems(items, SurveyCategory.PURPOSE.value, gson)
        prodFeats.skin_types = parseFilterItems(items, SurveyCategory.SKIN_TYPES.value, gson)
        prodFeats.skin_conditions =
            parseFilterItems(items, SurveyCategory.SKIN_CONDITIONS.value, gson)
        prodFeats.active_ingredients =
            parseFilterItems(items, SurveyCategory.ACTIVE_INGREDIENTS.value, gson)
        prodFeats.localization = parseFilterItems(items, SurveyCategory.LOCALIZATION.value, gson)
        return prodFeats
    }

    override suspend fun getConfig(): Config {
        val jsonObject = loadJsonObject()
        // Without a configs object, the default config is serialized to a tree, so both paths go
        // through the same Gson parse below. A configs value that is not an object makes the cast
        // throw.
        val configJson: Any = jsonObject?.get("configs")?.let { it as JsonObject } ?: gson.toJsonTree(Config.defaultConfig())
        return gson.fromJson(configJson.toString(), Config::class.java)
    }

    override suspend fun getReviews(): List<Review> {
        val jsonObject = loadJsonObject()
        val items: JsonArray? = jsonObject?.getAsJsonArray("reviews")
        // A missing reviews key gives an empty list, and an empty array also returns empty, since
        // there is no emptiness check as in getComponents.
        if (items == null) return emptyList()
        val result: MutableList<SkinProfile> = mutableListOf()
        for (item: JsonElement in items) {
            val review = gson.fromJson(item.toString(), SkinProfile::class.java)
            result.add(review)
        }
        // Fields _0 to _16 map to the named properties, _17 maps to free and _18 to date.
        // isFavorite is false for every review read here.
        return result.map { review ->
            Review(
                0L,
                uid = review._0,
                alias = review._1,
                name = review._2,
                brand = review._3,
                rating = review._4,
                recommendation = review._5,
                country = review._6,
                images = review._7,
                composition = review._8,
                by_composition = review._9,
                age = review._10,
                skin_types = review._11,
                skin_conditions = review._12,
                needs = review._13,
                localization = review._14,
                purpose = review._15,
                active_ingredients = review._16,
                isFavorite = false,
                free = review._17,
                date = review._18
            )
        }
    }

    /**
     * When the key is absent, this prints a note to stdout and returns a new empty list. Otherwise
     * each array element is parsed as a TextPair whose _0 and _1 become the ProductFeature
     * arguments, so a two-element array yields two features in the same order.
     */
    private fun parseFilterItems(jsonObject: JsonObject, name: String, gson: Gson): MutableList<ProductFeature> {
        if (!jsonObject.has(name)) {
            println("jsonObject does not has item with name $name")
            return ArrayList<ProductFeature>()
        }
        // Throws a ClassCastException if the key holds something other than an array.
        val items: JsonArray = jsonObject.getAsJsonArray(name)
        val productFeatures: MutableList<ProductFeature> = mutableListOf()
        var i = 0
        while (i < items.size()) {
            val productFeature = gson.fromJson(items.get(i).toString(), TextPair::class.java)
            productFeatures.add(ProductFeature(productFeature._0, productFeature._1))
            i++
        }
        return productFeatures
    }
}
