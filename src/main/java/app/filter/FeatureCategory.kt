/*
 * Fixed set of feature categories, each paired with its lowercase string key.
 */
package app.filter

enum class FeatureCategory(val value: String) {
    AGES("ages"),
    LOCALIZATION("localization"),
    NEEDS("needs"),
    PURPOSE("purpose"),
    SKIN_CONDITIONS("skin_conditions"),
    SKIN_TYPES("skin_types"),
    ACTIVE_INGREDIENTS("active_ingredients")
}
