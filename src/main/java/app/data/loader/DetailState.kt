/*
 * Holds one screen state: a UI review with its configuration, exposed as plain Java fields.
 */
package app.data.loader

import app.filter.Config
import app.filter.ReviewUI

class DetailState(@JvmField val review: ReviewUI, @JvmField val config: Config)
