/*
 * Identifies filter kinds; DiscreteFilter maps six of them to review feature lists.
 */
package app.filter

enum class FilterUid {
    SKIN_TYPE,
    SKIN_CONDITION,
    LOCALIZATION,
    ACTIVE_INGREDIENTS,
    NEEDS,
    PURPOSE,
    RATING,
    BRAND
}
