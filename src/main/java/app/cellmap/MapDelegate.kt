package app.cellmap

import com.google.android.gms.maps.model.Polyline

/**
 * What a map fragment hands out through BaseMapFragment.getMapOverlay: the outdoor map's serving-cell line.
 */
typealias MapDelegate = Polyline
