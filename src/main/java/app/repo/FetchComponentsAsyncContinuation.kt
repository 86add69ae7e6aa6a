package app.repo

class FetchComponentsAsyncContinuation(
    private val repo: ComponentRepo,
    private val source: DataSource
) {
    /**
     * The source is fixed at construction, so every call takes the same fetch path.
     */
    suspend operator fun invoke() = repo.fetchComponents(source)
}
