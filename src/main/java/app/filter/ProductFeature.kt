/*
 * Mutable pair of a feature uid and display name, both defaulting empty.
 */
package app.filter

data class ProductFeature(
        var uid: String = "",
        var name: String = ""
)
