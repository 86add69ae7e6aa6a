/*
 * Captures a repo and a DataSource, so that invoking the object later runs fetchComponents.
 */
package app.repo

import ru.calmedor.valtalia.android.data.repos.DataSource

class FetchComponentsAsyncContinuation(
    private val repo: ComponentRepo,
    private val source: DataSource
) {
    suspend operator fun invoke() = repo.fetchComponents(source)
}
