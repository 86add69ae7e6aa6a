package app.data.loader

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError

/**
 * Result of loading purchases: nothing yet, a package list, or a service error.
 */
sealed class PurchaseState2 {
    /**
     * Нет результата
     */
    object Idle : PurchaseState2()

    /**
     * Получен список пакетов
     */
    class Success(val packages: List<Package>) : PurchaseState2()

    /**
     * Ошибка сервиса покупок
     */
    class Failure(val exception: PurchasesError) : PurchaseState2()
}
