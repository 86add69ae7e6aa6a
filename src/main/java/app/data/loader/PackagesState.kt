package app.data.loader

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError

/**
 * Result of loading purchases: nothing yet, a package list, or a service error.
 */
sealed class PackagesState {
    /**
     * Нет результата
     */
    object Idle : PackagesState()

    /**
     * Получен список пакетов
     */
    class Success(val packages: List<Package>) : PackagesState()

    /**
     * Ошибка сервиса покупок
     */
    class Failure(val exception: PurchasesError) : PackagesState()
}
