/*
 * Contract for loggable events: getName supplies the name under which the event is logged.
 */
package analytics

interface AnalyticsEvent {
    fun getName(): String
}
