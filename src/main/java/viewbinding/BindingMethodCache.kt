/*
 * Process-wide singleton map storing a reflected Method for each ViewBinding class key.
 */
package viewbinding

import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

object BindingMethodCache {
    val viewBindingMethods = mutableMapOf<Class<out ViewBinding>, Method>()
}
