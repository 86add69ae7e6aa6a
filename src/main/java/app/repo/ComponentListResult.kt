/*
 * Outcome of loading components: either the list or the caught exception.
 */
package app.repo

import app.component.Component

sealed class ComponentListResult {
    class ComponentListSuccess(val data: List<Component>) : ComponentListResult()
    class ComponentListFailure(val error: Exception) : ComponentListResult()
}
