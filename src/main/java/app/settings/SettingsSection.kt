/*
 * Groups settings rows into one section, in the given list order.
 */
package app.settings

class SettingsSection(
    val items: List<SettingsItem>,
)
