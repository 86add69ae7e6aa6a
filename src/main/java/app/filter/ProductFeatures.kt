/*
 * Groups product features into one mutable list per FeatureCategory, with lookup by category and a
 * check that every list is empty.
 */
package app.filter

data class ProductFeatures(
        var ages: MutableList<ProductFeature> = mutableListOf(),
        var localization: MutableList<ProductFeature> = mutableListOf(),
        var needs: MutableList<ProductFeature> = mutableListOf(),
        var purpose: MutableList<ProductFeature> = mutableListOf(),
        var skin_conditions: MutableList<ProductFeature> = mutableListOf(),
        var skin_types: MutableList<ProductFeature> = mutableListOf(),
        var active_ingredients: MutableList<ProductFeature> = mutableListOf()
) {
    /**
     * Returns the stored list itself, not a copy, so it reflects later changes; the when has no
     * else, so a new category needs a branch here.
     */
    fun getFeatureByCategory(category: FeatureCategory): List<ProductFeature> = when (category) {
        FeatureCategory.AGES -> ages
        FeatureCategory.NEEDS -> needs
        FeatureCategory.LOCALIZATION -> localization
        FeatureCategory.SKIN_TYPES -> skin_types
        FeatureCategory.SKIN_CONDITIONS -> skin_conditions
        FeatureCategory.ACTIVE_INGREDIENTS -> active_ingredients
        FeatureCategory.PURPOSE -> purpose
    }

    /**
     * Non-short-circuit and evaluates all seven checks; true only when every list is empty.
     */
    fun isEmpty(): Boolean = ages.isEmpty() and localization.isEmpty() and needs.isEmpty() and purpose.isEmpty() and
            skin_conditions.isEmpty() and skin_types.isEmpty() and active_ingredients.isEmpty()
}
