/*
 * Parses a store period by taking each number-letter pair. "P1Y6M" gives 1 year and 6 months, and
 * "P2W3D" gives 17 days, since weeks count as 7.
 */
package billing

/**
 * A subscription period as the store writes it in ISO 8601, such as P1M, P6M or P1Y.
 */
class SubscriptionPeriod(val years: Int, val months: Int, val days: Int) {
    companion object {
        fun parse(period: String): SubscriptionPeriod {
            val parts = Regex("(\\d+)([YMWD])").findAll(period).associate { it.groupValues[2] to it.groupValues[1].toInt() }
            return SubscriptionPeriod(parts["Y"] ?: 0, parts["M"] ?: 0, (parts["W"] ?: 0) * 7 + (parts["D"] ?: 0))
        }
    }
}
