/*
 * Resolves string resource ids through the held Android Context.
 */
package app.resources

import android.content.Context

class AndroidResourceProvider(val context: Context) : ResourceProvider {

    override fun getString(id: Int): String {
        return context.getString(id)
    }
}
