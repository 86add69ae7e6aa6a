/*
 * Builds a Bundle holding the action's filter under "filter_key", the key FilterResultListener
 * reads back.
 */
package filter.list

import android.os.Bundle
import androidx.core.os.bundleOf

internal class FilterKeyBundle(private val owner: FilterAction) : () -> Bundle {
    override fun invoke(): Bundle {
        return bundleOf("filter_key" to owner.filter)
    }
}
