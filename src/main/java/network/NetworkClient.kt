/*
 * Wraps RxJava's shared io scheduler and the Android main-thread scheduler behind one injectable
 * class.
 */
package network

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The Rx schedulers of the app: io() for loading, ui() for delivering to the screen.
 */
class NetworkClient {
    fun io(): Scheduler = Schedulers.io()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
