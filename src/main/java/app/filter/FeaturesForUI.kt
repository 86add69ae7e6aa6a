/*
 * Holds review feature groups as display strings, each defaulting to empty.
 */
package app.filter

data class FeaturesForUI(
    val ages: String = "",
    val skinTypes: String = "",
    val skinConditions: String = "",
    val localization: String = "",
    val needs: String = "",
    val purpose: String = ""
)
