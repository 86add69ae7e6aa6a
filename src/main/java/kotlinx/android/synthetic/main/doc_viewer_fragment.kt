/*
 * Extension properties that look up this layout's views on every access through requireView(),
 * which throws if the fragment has no view yet.
 */
package kotlinx.android.synthetic.main.doc_viewer_fragment

import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.calmedor.valtalia.android.R

// The views of layout doc_viewer_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.webView: WebView get() = requireView().findViewById(R.id.webView)
val Fragment.emptyView: TextView get() = requireView().findViewById(R.id.emptyView)
