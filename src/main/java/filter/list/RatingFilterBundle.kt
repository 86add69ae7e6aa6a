/*
 * Builds a Bundle holding the action's filter under "rating_filter_key", the key
 * RatingFilterResultListener reads back.
 */
package filter.list

import android.os.Bundle
import androidx.core.os.bundleOf

internal class RatingFilterBundle(private val owner: RatingFilterAction) : () -> Bundle {
    override fun invoke(): Bundle {
        return bundleOf("rating_filter_key" to owner.filter)
    }
}
