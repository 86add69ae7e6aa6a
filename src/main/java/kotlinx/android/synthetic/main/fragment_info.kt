package kotlinx.android.synthetic.main.fragment_info

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R

// The views of layout fragment_info, as kotlin-android-extensions generates them for a fragment.

val Fragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
