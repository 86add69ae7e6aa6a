/*
 * Assembles the fixed set of review filters from product feature lists, localized titles and a
 * brand list. newInstance is the only entry point. Each filter gets a FilterUid and a title looked
 * up through ResourceProvider, so the provider must resolve every string resource named here.
 */
package app.filter

import app.resources.ResourceProvider
import ru.calmedor.valtalia.android.R

class BrandFilters(val filters: List<ReviewFilter>) {

    companion object {

        fun newInstance(res: ResourceProvider, productFeatures: ProductFeatures, brands: List<Brand>): BrandFilters {
            // Each of the six feature filters maps one ProductFeatures list through
            // DiscreteFilterItem.from, and an empty list yields a filter with no items.
            val skinTypeFilter = DiscreteFilter(
                FilterUid.SKIN_TYPE, res.getString(R.string.filter_skin_type),
                productFeatures.skin_types.map { DiscreteFilterItem.from(it) })

            val skinConditionFilter = DiscreteFilter(
                FilterUid.SKIN_CONDITION, res.getString(R.string.filter_skin_condition),
                productFeatures.skin_conditions.map { DiscreteFilterItem.from(it) })

            val localizationFilter = DiscreteFilter(
                FilterUid.LOCALIZATION, res.getString(R.string.filter_localization),
                productFeatures.localization.map { DiscreteFilterItem.from(it) })

            val activeIngredientsFilter = DiscreteFilter(
                FilterUid.ACTIVE_INGREDIENTS, res.getString(R.string.filter_active_ingredients),
                productFeatures.active_ingredients.map { DiscreteFilterItem.from(it) })

            val needsFilter = DiscreteFilter(
                FilterUid.NEEDS, res.getString(R.string.filter_needs),
                productFeatures.needs.map { DiscreteFilterItem.from(it) })

            val purposeFilter = DiscreteFilter(
                FilterUid.PURPOSE, res.getString(R.string.filter_purpose),
                productFeatures.purpose.map { DiscreteFilterItem.from(it) })

            val ratingFilter = RatingFilter(
                FilterUid.RATING, res.getString(R.string.filter_rating),
                0f, 5f, 0f, 5f, 10f,
                res.getString(R.string.filter_rating_template))

            // Items use only the brand name, so review counts and update flags are dropped. A name
            // must equal Review.brand exactly to match, and duplicate names give duplicate items.
            val brandFilter = BrandFilter(
                FilterUid.BRAND, res.getString(R.string.filter_brand),
                brands.map { DiscreteFilterItem(it.name, it.name, false) })

            // The list keeps this order: the six feature filters, then rating, then brand.
            return BrandFilters(listOf(
                skinTypeFilter, skinConditionFilter, localizationFilter,
                activeIngredientsFilter, needsFilter, purposeFilter,
                ratingFilter, brandFilter))
        }
    }
}
