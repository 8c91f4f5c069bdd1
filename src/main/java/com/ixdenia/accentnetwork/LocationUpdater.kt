/*
 * Handles a location result: a non-null one is stored in MainActivity's shared latitude and
 * longitude, and the map camera moves there if the map fragment exists.
 */
package com.ixdenia.accentnetwork

import android.location.Location

internal class LocationUpdater(
    private val activity: MainActivity
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            MainActivity.latitude = location.latitude
            MainActivity.longitude = location.longitude
            activity.getMapFragment()?.moveCamera(MainActivity.latitude, MainActivity.longitude)
        }
    }
}
