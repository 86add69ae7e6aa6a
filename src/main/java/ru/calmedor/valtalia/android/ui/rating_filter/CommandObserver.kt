/*
 * Forwards each non-null LiveData value to the given function and silently drops null values.
 */
package ru.calmedor.valtalia.android.ui.rating_filter

import androidx.lifecycle.Observer

class CommandObserver<T>(private val function: (data: T) -> Unit) : Observer<T> {
    override fun onChanged(command: T) {
        command?.let {
            function(it)
        }
    }
}
