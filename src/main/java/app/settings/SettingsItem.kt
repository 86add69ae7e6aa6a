/*
 * Settings row with a changeable title and visibility; it starts visible with an empty title.
 */
package app.settings

class SettingsItem(
    val type: SettingsType,
    var title: String = "",
    var visible: Boolean = true,
)
