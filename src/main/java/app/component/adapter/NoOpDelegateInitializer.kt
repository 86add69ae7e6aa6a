package app.component.adapter

import delegates.AdapterViewHolder

/**
 * Binds nothing, for view types needing no per-item setup.
 */
val NoOpDelegateInitializer = { holder: AdapterViewHolder<*> ->
}
