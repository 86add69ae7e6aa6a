package kotlinx.android.synthetic.main.main_menu_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R

// The views of layout main_menu_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
