/*
 * Builds child components from the root MainComponent through one generic builder.
 * setParentComponent must be called before build, which passes the parent to the creating lambda.
 * Each Dagger object returns a builder whose lambda ignores the parent and yields an empty
 * anonymous instance of its interface.
 */
package di

import app.di.MainComponent

/** Components that hang under the root component; nothing reads a binding of theirs yet. */
interface DataComponent
interface DomainComponent
interface InteractorComponent
interface PurchaseComponent
interface RouterComponent

/** The review-list screen's component (app.di.ProvidersComponent). */
interface FeatureSet

/** Builds a child component from its parent, as the generated Dagger builders do. */
class ChildComponentBuilder<T>(private val create: (MainComponent) -> T) {
    private var parent: MainComponent? = null

    fun setParentComponent(parent: MainComponent) = apply { this.parent = parent }

    /**
     * Throws IllegalStateException with "MainComponent must be set" when no parent was given. Each
     * build makes a new instance.
     */
    fun build(): T = create(checkNotNull(parent) { "MainComponent must be set" })
}

object DaggerDataComponent {
    fun builder() = ChildComponentBuilder<DataComponent> { object : DataComponent {} }
}

object DaggerDomainComponent {
    fun builder() = ChildComponentBuilder<DomainComponent> { object : DomainComponent {} }
}

object DaggerInteractorComponent {
    fun builder() = ChildComponentBuilder<InteractorComponent> { object : InteractorComponent {} }
}

object DaggerPurchaseComponent {
    fun builder() = ChildComponentBuilder<PurchaseComponent> { object : PurchaseComponent {} }
}

object DaggerRouterComponent {
    fun builder() = ChildComponentBuilder<RouterComponent> { object : RouterComponent {} }
}
