package app.data.loader

import app.component.ComponentUi
import app.component.Component
import app.schedulers.Schedulers
import f7.x1_2
import s5.d_2

class ComponentSearchViewModel(componentsObs: d_2<List<Component>>,
                                        private val schedulers: Schedulers) : HistoryRepository {

    private val componentsStream: d_2<List<Component>> = componentsObs

    /**
     * Holds the current search text. It starts empty and only ever receives trimmed input.
     */
    private val queryInput = h6.a_2<String>("")

    override fun setUserId(userId: String) {
        // Surrounding whitespace is dropped, so " abc " and "abc" give the same query.
        queryInput.c(userId.trim())
    }

    /**
     * Each read of this property builds a new stream from the components and the current query.
     */
    override val servers: d_2<List<ComponentUi>>
        get() = x1_2.a(
            componentsStream.f(androidx.constraintlayout.core.state.e_2.w),
            queryInput, i0.b_2(this)
        ).k(schedulers.io()).g(schedulers.ui())
}
