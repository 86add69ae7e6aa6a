/*
 * Kinds of row a SettingsItem can stand for in a settings section.
 */
package app.settings

enum class SettingsType {
    ABOUT_APP,
    INSTAGRAM,
    PARTNERS,
    SUBSCRIPTION,
    TERMS_OF_USE,
    PRIVACY_POLICY,
    FEEDBACK,
    SERVICE,
}
