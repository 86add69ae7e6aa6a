/*
 * Views of the subscription layout, a list plus three text links, each fetched by id from
 * requireView() whenever the property is read, so they are only valid while the fragment's view
 * exists.
 */
package kotlinx.android.synthetic.main.subscription_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R

// The views of layout subscription_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
val Fragment.termsOfUseView: TextView get() = requireView().findViewById(R.id.termsOfUseView)
val Fragment.privacyPolicyView: TextView get() = requireView().findViewById(R.id.privacyPolicyView)
val Fragment.restoreView: TextView get() = requireView().findViewById(R.id.restoreView)
