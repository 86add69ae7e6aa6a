package app.di

import android.content.Context

/**
 * The root module: the application context that every binding is built from.
 */
class AppModule(@JvmField val context: Context)

/** Marker that the generated builder's constructor takes; always null. */
class AppComponentToken private constructor()
