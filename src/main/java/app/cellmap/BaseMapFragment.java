/*
 * Declares the map operations a concrete map fragment must supply. These are moving and panning
 * the camera, toggling recording, showing the serving site with its azimuth, plotting signal
 * points and markers, and clearing cells. It also must return a screen point and a polyline
 * overlay.
 */
package app.cellmap;

import android.graphics.PointF;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

public abstract class BaseMapFragment extends Fragment {

    public abstract void moveCamera(double latitude, double longitude);

    public abstract void setRecording(boolean recording);

    public abstract void setServingSite(double latitude, double longitude, int azimuth);

    public abstract void clearCells();

    public abstract void addSignalPoint(int sim, String system, LatLng point,
                                 int strength, int quality);

    /**
     * Speed modes 4 and 5 and the handover mode 6 each place a marker at point.
     */
    public abstract void addMarker(int speedMode, LatLng point, float speedMbps);

    public abstract PointF getScreenPoint();

    public abstract void panTo(double latitude, double longitude);

    public abstract void resetView();

    public abstract com.google.android.gms.maps.model.Polyline getMapOverlay();
}
