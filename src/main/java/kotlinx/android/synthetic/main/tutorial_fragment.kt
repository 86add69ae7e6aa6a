/*
 * Typed getters for the tutorial layout: two buttons, a RecyclerView and a pager indicator, each
 * resolved by id through requireView() on every access.
 */
package kotlinx.android.synthetic.main.tutorial_fragment

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

// The views of layout tutorial_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.enterView: Button get() = requireView().findViewById(R.id.enterView)
val Fragment.registrationView: Button get() = requireView().findViewById(R.id.registrationView)
/**
 * This listView is a separate property from those of the same name in other layout packages,
 * though all of them read R.id.listView.
 */
val Fragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
val Fragment.indicatorView: ScrollingPagerIndicator get() = requireView().findViewById(R.id.indicatorView)
