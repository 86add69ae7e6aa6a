/*
 * Sends events to Firebase Analytics, turning every parameter into a string with toString inside a
 * Bundle that is logged under getName().
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseAnalyticsTracker(private val analytics: FirebaseAnalytics) :
    AnalyticsManager {

    override fun logEvent(event: AnalyticsEvent, vararg args: Pair<String, Any>) {
        val bundle = Bundle()
        args.forEach {
            // If a key appears twice, the later value overwrites the earlier one.
            bundle.putString(it.first, it.second.toString())
        }
        analytics.logEvent(event.getName(), bundle)
    }
}
