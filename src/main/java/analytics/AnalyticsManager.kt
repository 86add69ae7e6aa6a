/*
 * Logging contract taking an event plus optional key-value parameters, which default to an empty
 * array.
 */
package analytics

interface AnalyticsManager {

    fun logEvent(event: AnalyticsEvent, vararg args: Pair<String, Any> = emptyArray())
}
