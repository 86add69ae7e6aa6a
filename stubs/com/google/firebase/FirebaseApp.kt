// Stand-in for Firebase's FirebaseApp (firebase-common): the app only initializes it at start.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            if (instance == null) instance = FirebaseApp(context.applicationContext ?: context)
            return instance
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = checkNotNull(instance) { "FirebaseApp is not initialized" }
    }
}

/** Stand-in for Firebase's base exception. */
open class FirebaseException(message: String) : Exception(message)

/** Stand-in for Firebase's network failure. */
class FirebaseNetworkException(message: String) : FirebaseException(message)
