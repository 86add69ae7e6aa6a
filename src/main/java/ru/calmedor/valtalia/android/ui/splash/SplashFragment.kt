/*
 * A fragment that only inflates the splash layout and adds no behaviour.
 */
package ru.calmedor.valtalia.android.ui.splash

import androidx.fragment.app.Fragment
import ru.calmedor.valtalia.android.R

class SplashFragment : Fragment(R.layout.splash_fragment) {

}
