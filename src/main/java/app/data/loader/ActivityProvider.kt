/*
 * Supplies the current Activity, or null when none is available.
 */
package app.data.loader

import android.app.Activity

interface ActivityProvider {
    fun getActivity(): Activity?
}
