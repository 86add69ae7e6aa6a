/*
 * Room entity holding one configuration row keyed by name, plus URL constants that all build on
 * one base address.
 */
package app.filter

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "config")
data class Config (
    @PrimaryKey(autoGenerate = false)
    var name: String = "",
    var image_url: String = "",
    var version: Int = 0,
    var source: String = ""
) {

    companion object {
        fun defaultConfig(): Config {
            return Config(
                name = "def",
                image_url = IMAGE_URL,
                version = 0,
                source = "mm"
            )
        }
        const val BASE_URL = "https://reviews-app.example"
        const val TERMS_OF_USE_URL = "${BASE_URL}/terms_of_use.html"
        const val PRIVACY_POLICY = "${BASE_URL}/privacy_policy.html"
        const val IMAGE_URL = "${BASE_URL}/images"
    }

    fun isValid() = !isNotValid()
    /**
     * A row is valid only when every string is non-empty and version is positive, so
     * defaultConfig() with version 0 always reports isNotValid() true.
     */
    fun isNotValid() =
        this.name.isEmpty() || this.image_url.isEmpty() || this.version <= 0 || this.source.isEmpty()
}
