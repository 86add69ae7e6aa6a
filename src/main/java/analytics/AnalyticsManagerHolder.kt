/*
 * Holds one AnalyticsManager in a read-only property so it can be passed around as one object.
 */
package analytics

class AnalyticsManagerHolder(val analyticsManager: AnalyticsManager)
