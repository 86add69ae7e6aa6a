/*
 * Configures the shared Firebase Remote Config instance once, on construction. It sets an hourly
 * minimum fetch interval, loads bundled XML defaults, then starts a fetch and activate.
 */
package app.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import ru.calmedor.valtalia.android.R

/**
 * Remote config manager for Firebase
 */
class RemoteConfigManager {

    val remoteConfig: FirebaseRemoteConfig

    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600 // 1 hour
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Not awaited, so values read right after construction may still be the defaults.
        remoteConfig.fetchAndActivate()
    }

}
