/*
 * Lists subscription packages as rows whose title gives the month count and the price. When a
 * month count is known, a subtitle gives the price per month. Taps are reported by adapter
 * position through onPositionClick, and assigning packages does not refresh any rows.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.common.priceAmount
import java.util.Currency
import billing.SubscriptionPeriod
import ru.calmedor.valtalia.android.R

internal class SubscriptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var packages: List<com.revenuecat.purchases.Package> = emptyList()

    var onPositionClick: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int = packages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SubscriptionViewHolder

        val subscriptionPackage = packages[position]
        val resources = holder.itemView.resources

        // Converts the product's period to whole months, so one year gives 12 and one year six
        // months gives 18. If parsing throws, months falls back to 0, which yields the zero-months
        // title and no subtitle.
        val months = try {
            val period = SubscriptionPeriod.parse(subscriptionPackage.product.subscriptionPeriod)
            period.years * 12 + period.months
        } catch (e: Exception) {
            null
        } ?: 0

        holder.titleView.text = resources
            .getQuantityString(R.plurals.amount_of_months, months, months) +
                " - " +
                subscriptionPackage.product.price
        // The division runs only when months is above zero, which rules out dividing by zero, and
        // the empty string also clears text left by a recycled row. For example, a 12-month
        // package priced 60 gives 5 per month, shown with the currency's symbol.
        holder.subtitleView.text = if (months > 0) {
            val currencySymbol =
                Currency.getInstance(subscriptionPackage.product.priceCurrencyCode).symbol

            resources.getString(
                R.string.subscription_item_subtitle,
                (subscriptionPackage.product.priceAmount / months).toFloat(),
                currencySymbol
            )
        } else {
            ""
        }

        holder.itemView.setOnClickListener {
            onPositionClick?.invoke(holder.adapterPosition)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.subscription_item, parent, false)
        return SubscriptionViewHolder(rootView)
    }

    internal inner class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.subscriptionTitleView)
        val subtitleView: TextView = view.findViewById(R.id.subscriptionSubtitleView)
    }

}
