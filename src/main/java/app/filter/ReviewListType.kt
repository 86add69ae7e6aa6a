/*
 * Four review list kinds, All, Favorites, Filtered and Brand, in declaration order.
 */
package app.filter

enum class ReviewListType {
    All,
    Favorites,
    Filtered,
    Brand
}
