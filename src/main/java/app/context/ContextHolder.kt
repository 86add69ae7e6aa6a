package app.context

import android.content.Context

/**
 * Gives the application context to code that is built outside a screen.
 */
class ContextHolder(val context: Context)
