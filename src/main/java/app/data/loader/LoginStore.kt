package app.data.loader

import androidx.lifecycle.LiveData

/**
 * Login state is observed through LiveData, and setters supply the form input.
 */
interface LoginStore {

    val user: LiveData<DetailState>

    val isLoading: LiveData<Boolean>

    fun setCredentials(email: String, password: String)

    fun setEmail(email: String)

    fun setName(name: String)

    fun clear()
}
