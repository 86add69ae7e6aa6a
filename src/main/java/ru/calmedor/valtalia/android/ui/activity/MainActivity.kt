/*
 * Main screen that wires bottom navigation and the action bar to one nav controller with three
 * top-level destinations. While it exists, it registers itself as the ActivityProvider in the
 * activity component and clears this in onDestroy. It builds MainViewModel through
 * SubscriptionViewModelFactory and sends the auth result and the data loader's state and data to
 * ActivityObservers, one kind number each. Between onResume and onPause it registers the network
 * monitor's callback or receiver and subscribes to connectivity, so regaining a connection reloads
 * data only while the activity is resumed.
 */
package ru.calmedor.valtalia.android.ui.activity

import android.app.Activity
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import ui2.getAppFromActivity
import app.subscription.SubscriptionViewModelFactory
import app.data.loader.ActivityProvider
import ru.calmedor.valtalia.android.App
import ru.calmedor.valtalia.android.R
import ui.ActivityObserver
import ui.NavigateUpListener
import app.valtalia.viewmodel.MainViewModel

/**
 * Вид, имеет жизненный цикл активити.
 * Отображает доступные действия.
 * Имеет модель представления.
 */
class MainActivity : AppCompatActivity(), ActivityProvider {

    private lateinit var viewModel: MainViewModel

    private var disposable: Disposable? = null

    /**
     * Always answers false; it is given to NavigateUpListener as the fallback when the nav
     * controller cannot go up.
     */
    private object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }

    companion object {
        /**
         * Kind passed with the auth result observer; the loader state and data observers use the
         * literal kinds 1 and 2.
         */
        const val LOGOUT_KIND = 0
    }

    fun getViewModel(): MainViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Set here and cleared in onDestroy, so the component does not keep a destroyed activity.
        getAppFromActivity().mainComponent.activityComponent.setActivityProvider(this)

        val navController = findNavController(R.id.main_nav_host_fragment)
        // These three destinations are treated as top level and show no Up arrow; a null openable
        // layout means no drawer is tied to the bar.
        val appBarConfiguration =
            AppBarConfiguration.Builder(
                R.id.navigation_home,
                R.id.componentListFragment,
                R.id.infoFragment
            )
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener(NavigateUpListener(FalseSupplier))
                .build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        val navView = findViewById<BottomNavigationView>(R.id.navView)
        navView.setupWithNavController(navController)

        val mainComponent = (application as App).mainComponent
        val factory = SubscriptionViewModelFactory(mainComponent, 3)
        viewModel = ViewModelProvider(this, factory)[MainViewModel::class.java]

        viewModel.authResult.observe(
            this,
            ActivityObserver(this, LOGOUT_KIND)
        )

        viewModel.dataLoader.stateLiveData.observe(
            this,
            ActivityObserver(this, 1)
        )
        viewModel.dataLoader.dataLiveData.observe(
            this,
            ActivityObserver(this, 2)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        getAppFromActivity().mainComponent.activityComponent.setActivityProvider(null)
    }

    /**
     * Undoes the registration made in onResume for this API level, then disposes the connectivity
     * subscription so that no reload starts while the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        getAppFromActivity().mainComponent.networkMonitor.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
            } else {
                unregisterReceiver(receiver)
            }
        }
		disposable?.dispose()
    }

    /**
     * Chooses the registration by API level: from 24 the default network callback; from 21 to 23 a
     * request for cellular or Wi-Fi transports; below 21 a CONNECTIVITY_ACTION broadcast receiver.
     * The last condition is always true when it is reached.
     */
    override fun onResume() {
        super.onResume()
        getAppFromActivity().mainComponent.networkMonitor.run {
            startMonitoring()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val builder: NetworkRequest.Builder = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                registerReceiver(receiver, intentFilter)
            }
        }
		// Makes a fresh subscription on each resume. Every true value starts a data load, errors
		// are dropped, and completion does nothing.
		disposable = getAppFromActivity().mainComponent.networkMonitor.connectivityStream.subscribe(
			{ isConnected ->
				if (isConnected) getViewModel().dataLoader.loadData()
			},
			{ throwable ->
			},
			Functions.EMPTY_ACTION
		)
    }

    /**
     * Falls back to the default handling when the nav controller has nowhere to go up.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.main_nav_host_fragment)
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Satisfies ActivityProvider by handing out this activity.
     */
    override fun getActivity(): Activity {
        return this
    }

}
