package app.data.loader

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError

/**
 * Result of loading purchases: nothing yet, a package list, or a service error.
 */
sealed class PurchaseState {
    /**
     * Нет результата
     */
    object Idle : PurchaseState()

    /**
     * Получен список пакетов
     */
    class Success(val packages: List<Package>) : PurchaseState()

    /**
     * Ошибка сервиса покупок
     */
    class Failure(exception: PurchasesError) : PurchaseState()
}
