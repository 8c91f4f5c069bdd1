package com.ixdenia.accentnetwork

import android.location.Location

internal class LocationUpdater(
    private val activity: MainActivity
) : (Location?) -> Unit {
    override fun invoke(it: Location?) {
        // A null location is ignored, so the last stored coordinates stay in place.
        if (it != null) {
            MainActivity.latitude = it.latitude
            MainActivity.longitude = it.longitude
            activity.getMapFragment()?.moveCamera(MainActivity.latitude, MainActivity.longitude)
        }
    }
}
