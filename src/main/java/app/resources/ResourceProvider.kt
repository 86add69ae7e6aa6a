/*
 * Looks up strings by integer resource id; BrandFilters uses it for titles.
 */
package app.resources

interface ResourceProvider {

    fun getString(id: Int): String
}
