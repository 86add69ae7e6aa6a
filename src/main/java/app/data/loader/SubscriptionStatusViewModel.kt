/*
 * Turns the app configuration and the purchase service's customer info into two text streams. The
 * title carries the config version, and the subtitle describes the subscription. Each getSubtitles
 * call fetches customer info once. The service answers through callbacks, which push either the
 * formatted entitlement status or the error message into a subject returned to the caller.
 */
package app.data.loader

import app.filter.Config
import app.resources.ResourceProvider
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getPurchaserInfoWith
import java.text.SimpleDateFormat
import java.util.Locale
import ru.calmedor.valtalia.android.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Формирует поток с состоянием покупки подписки из сервиса Purchases.
 */
class SubscriptionStatusViewModel(
    configObs: Observable<Config>, private val purchases: Purchases,
    private val resources: ResourceProvider
) : TextSource {

    private val configStream: Observable<Config>

    init {
        this.configStream = configObs
    }

    override fun getTitles(): Observable<String> = configStream.map { it.version.toString() }

    override fun getSubtitles(): Observable<String> {
            val result: BehaviorSubject<String> = BehaviorSubject.create()

            // A BehaviorSubject keeps its last value, so a subscriber arriving after the callback
            // fired still receives it. The subject is never completed.
            purchases.getPurchaserInfoWith(
                { error ->
                    result.onNext(subscriptionStatus(error))
                }
            ) { purchaserInfo ->
                result.onNext(subscriptionStatus(purchaserInfo))
            }

            return result
        }

    private fun subscriptionStatus(info: PurchaserInfo): String {
        // If there is no entitlement under this key, the result is the no-subscription text.
        val subscription = info.entitlements["content_subscription"]

        return subscription?.let {
            // A missing expiration date shows as three question marks.
            val untilTitle = subscription.expirationDate?.let {
                val sf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
                sf.format(subscription.expirationDate)
            } ?: "???"

            val activeTitle =
                if (subscription.isActive) resources.getString(R.string.purchases_has_sub_until)
                else resources.getString(R.string.purchases_sub_expired)

            val sandboxTitle = if (subscription.isSandbox) "Sandbox" else ""

            "$activeTitle $untilTitle $sandboxTitle"
        } ?: resources.getString(R.string.purchases_has_no_sub)
    }

    private fun subscriptionStatus(error: PurchasesError): String {
        return error.message
    }
}
