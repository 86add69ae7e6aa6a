package ru.calmedor.valtalia.android.ui.rating_filter

import androidx.lifecycle.Observer

/**
 * Наблюдатель за состоянием представления фрагмента или активити.
 * @param function функция обратного вызова
 * */
class ViewStateObserver<T>(private val function: (data: T) -> Unit) :
    Observer<T> {

    /**
     * Срабатывает при изменении состояния связанного объекта,
     * а также при подписке на него.
     *
     * @param data новое состояние.
     */
    override fun onChanged(data: T) {
        // Null states are dropped, so function only ever receives non-null values.
        data?.let {
            function(it)
        }
    }
}
