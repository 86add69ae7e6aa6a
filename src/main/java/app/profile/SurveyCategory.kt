/*
 * Seven categories, each carrying a short string key from _0 to _6 in declaration order.
 */
package app.profile

enum class SurveyCategory(val value: String) {
    AGES("_0"),
    LOCALIZATION("_1"),
    NEEDS("_2"),
    PURPOSE("_3"),
    SKIN_CONDITIONS("_4"),
    SKIN_TYPES("_5"),
    ACTIVE_INGREDIENTS("_6")
}
