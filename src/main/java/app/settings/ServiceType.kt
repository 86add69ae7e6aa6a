/*
 * Kinds of row a ServiceItem can stand for in a service section.
 */
package app.settings

enum class ServiceType {
    APP_VERSION,
    CONFIG_VERSION,
    LOGIN,
    SUBSCRIPTION_STATUS,
    EMAIL_SUPPORT,
    OS_VERSION,
    PHONE_MODEL,
}
