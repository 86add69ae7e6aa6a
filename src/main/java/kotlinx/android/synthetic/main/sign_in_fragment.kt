/*
 * Extension getters for the sign-in layout's toolbar, title, login and password fields, main
 * button and two text links, each resolving its id through requireView() when read.
 */
package kotlinx.android.synthetic.main.sign_in_fragment

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ru.calmedor.valtalia.android.R

// The views of layout sign_in_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.toolbarView: Toolbar get() = requireView().findViewById(R.id.toolbarView)
/**
 * The snake_case property name matches the view id screen_name_view exactly.
 */
val Fragment.screen_name_view: TextView get() = requireView().findViewById(R.id.screen_name_view)
val Fragment.signInLoginView: EditText get() = requireView().findViewById(R.id.signInLoginView)
/**
 * The sign-up package declares several of the same property names, so importing both packages into
 * one file would make them ambiguous.
 */
val Fragment.signInPasswordView: EditText get() = requireView().findViewById(R.id.signInPasswordView)
val Fragment.mainActionView: Button get() = requireView().findViewById(R.id.mainActionView)
val Fragment.forgetPasswordView: TextView get() = requireView().findViewById(R.id.forgetPasswordView)
val Fragment.conventionView: TextView get() = requireView().findViewById(R.id.conventionView)
