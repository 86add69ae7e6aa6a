// Stand-in for redmadrobot's viewbinding-ktx (not served): a fragment property that binds the
// fragment's view with the binding class's static bind(View), found once by reflection and kept in
// the app's viewbinding.BindingMethodCache.
package com.redmadrobot.extensions.viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import viewbinding.BindingMethodCache
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    FragmentViewBinding(T::class.java)

class FragmentViewBinding<T : ViewBinding>(private val type: Class<T>) : ReadOnlyProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val bind = BindingMethodCache.viewBindingMethods.getOrPut(type) { type.getMethod("bind", android.view.View::class.java) }
        return type.cast(bind.invoke(null, thisRef.requireView()))!!
    }
}
