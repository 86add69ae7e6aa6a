package app.repo

import app.filter.Favorite

/**
 * Components are keyed by string id; getComponents yields Favorite entries.
 */
interface ComponentRepository {
    fun addComponent(id: String): Boolean
    fun getComponents(): List<Favorite>
    fun removeComponent(id: String): Boolean
    fun hasComponent(id: String): Boolean
}
