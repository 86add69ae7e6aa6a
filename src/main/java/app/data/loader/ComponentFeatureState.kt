/*
 * Pairs one component list with product features so both travel together as a single value.
 */
package app.data.loader

import app.component.Component
import app.filter.ProductFeatures

class ComponentFeatureState(val components: List<Component>,
                                 val features: ProductFeatures)
