/*
 * Wraps a SharedPreferences instance and exposes it unchanged as preferences.
 */
package preferences

import android.content.SharedPreferences

class PreferencesProvider(val preferences: SharedPreferences)
