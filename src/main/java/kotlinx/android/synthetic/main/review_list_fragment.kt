package kotlinx.android.synthetic.main.review_list_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.calmedor.valtalia.android.R

// The views of layout review_list_fragment, as kotlin-android-extensions generates them for a fragment.

val Fragment.reviewListView: RecyclerView get() = requireView().findViewById(R.id.reviewListView)
