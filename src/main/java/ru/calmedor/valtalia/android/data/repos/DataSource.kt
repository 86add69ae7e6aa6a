package ru.calmedor.valtalia.android.data.repos

/**
 * Represents the possible data source types.
 */
enum class DataSource {
    /**
     * Constant names are lower case, so valueOf and name-based storage must use this exact
     * spelling.
     */
    file,

    remote,

    cache,

    update
}
