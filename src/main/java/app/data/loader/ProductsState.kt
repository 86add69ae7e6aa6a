/*
 * Bundles the product amounts to show with the configuration that came with them.
 */
package app.data.loader

import app.filter.Amount
import app.filter.Config

class ProductsState(val products: List<Amount>, val config: Config)
