/*
 * Holds a repository and a source so that invoking the object runs FeatureRepo.loadFeatures with
 * them.
 */
package app.repo

import ru.calmedor.valtalia.android.data.repos.DataSource

private class FetchFeaturesContinuation2(
    private val repo: FeatureRepo,
    private val source: DataSource
) {
    suspend operator fun invoke(): ConfigResult {
        return FeatureRepo.loadFeatures(repo, source)
    }
}
