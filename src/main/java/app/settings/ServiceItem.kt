/*
 * Holds one service row: its ServiceType, an optional title and a subtitle.
 */
package app.settings

data class ServiceItem(
    val type: ServiceType,
    val title: String?,
    val subtitle: String,
) {
}
