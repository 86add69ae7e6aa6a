package kotlinx.android.synthetic.main.service_info_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R

// The views of layout service_info_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
