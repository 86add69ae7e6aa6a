/*
 * Groups service rows into one section, in the given list order.
 */
package app.settings

class ServiceSection(
    val items: List<ServiceItem>
)
