/*
 * Carries the two root bindings the sorting dialogs need, the context and the preferences store.
 * The review and brand sorting components each hold one of these.
 */
package app.di

/** What the sorting dialog reads: the app context and the preferences a choice is saved in. */
class SortingDependencies(private val mainComponent: MainComponent) {
    fun context() = mainComponent.context()

    fun preferencesRepository() = mainComponent.preferencesStore()
}

/** The review sorting dialog's component. */
class ReviewSortingComponentImpl(val dependencies: SortingDependencies)

/** The brand sorting dialog's component. */
class BrandSortingComponentImpl(val dependencies: SortingDependencies)
