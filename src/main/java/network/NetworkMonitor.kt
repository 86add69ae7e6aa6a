/*
 * Keeps a BehaviorSubject of online state fed by a network callback, a broadcast receiver and a
 * direct check, so subscribers to connectivityStream get the latest value at once and then only
 * changes.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Reports whether the device is online. MainActivity registers networkCallback (or, before API 21,
 * receiver) while it is resumed; connectivityStream emits each change.
 */
class NetworkMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Empty until the first onNext, so subscribers receive nothing before startMonitoring or a
     * callback runs.
     */
    private val connectivity = BehaviorSubject.create<Boolean>()

    val connectivityStream: Observable<Boolean> = connectivity.distinctUntilChanged()

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = connectivity.onNext(true)

        override fun onLost(network: Network) = connectivity.onNext(false)
    }

    /** The callback that MainActivity unregisters: the one it registered. */
    val connectivityManagerCallback: ConnectivityManager.NetworkCallback get() = networkCallback

    val receiver = object : BroadcastReceiver() {
        // Each broadcast triggers a fresh check of the active network; the intent itself is not
        // read.
        override fun onReceive(context: Context, intent: Intent) = startMonitoring()
    }

    /** Publishes the current state, before the callbacks report changes. */
    @Suppress("DEPRECATION")
    fun startMonitoring() = connectivity.onNext(connectivityManager.activeNetworkInfo?.isConnected == true)
}
