package app.filter

enum class ReviewFilter3 {
    All,
    Favorites,
    Filtered,
    Brand
}
