// Stand-in for the map renderer of Google Play services, which Robolectric lacks; see the class comment.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzau;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Stands in for the map renderer that Google Play services lends to play-services-maps at run time. Robolectric has
 * no Play services, so MapView.getMapAsync never calls back. install() puts a creator into the library's slot for
 * the Play services creator; from then on the real library classes (MapView, GoogleMap, CameraUpdateFactory,
 * BitmapDescriptorFactory, UiSettings, Circle, Marker, Polyline, TileOverlay) run against it, and each
 * MapView.getMapAsync hands its callback a real GoogleMap on the main thread. Each map keeps what was drawn on it
 * (circles, markers, polylines, tile overlays), its camera, map type and my-location switch; lastMap() reads them
 * back. Nothing is rendered.
 */
public final class MapsStandIn {

    private static final List<MapState> maps = new ArrayList<>();

    private MapsStandIn() {
    }

    /** Puts the stand-in creator into the library's Play services slot (once; later calls change nothing). */
    public static synchronized void install() {
        try {
            Field creatorSlot = zzcc.class.getDeclaredField("zzc");
            creatorSlot.setAccessible(true);
            if (creatorSlot.get(null) == null) {
                creatorSlot.set(null, answer(zzf.class, new Creator()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("play-services-maps has no creator slot", e);
        }
    }

    /** The map of the MapView created last, or null before any. */
    public static synchronized MapState lastMap() {
        return maps.isEmpty() ? null : maps.get(maps.size() - 1);
    }

    /** What one map shows. */
    public static final class MapState {
        public final List<CircleOptions> circles = new ArrayList<>();
        public final List<MarkerOptions> markers = new ArrayList<>();
        public final List<DrawnPolyline> polylines = new ArrayList<>();
        public final List<TileOverlayOptions> tileOverlays = new ArrayList<>();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        public int mapType = GoogleMap.MAP_TYPE_NORMAL;
        public boolean myLocationEnabled;
        public boolean zoomControlsEnabled = true;

        private void clear() {
            circles.clear();
            markers.clear();
            polylines.clear();
            tileOverlays.clear();
        }
    }

    /** A polyline on a map: the options it was added with and the vertices drawn now. */
    public static final class DrawnPolyline {
        public final PolylineOptions options;
        public List<LatLng> points;

        DrawnPolyline(PolylineOptions options) {
            this.options = options;
            this.points = new ArrayList<>(options.getPoints());
        }
    }

    /**
     * Makes an object of a library delegate interface. A call goes to the method of the answering object with the
     * same name and parameter types; a method it lacks returns zero, false or null.
     */
    private static <T> T answer(Class<T> type, Object answering) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return type.getSimpleName() + " stand-in";
                }
            }
            Method own;
            try {
                own = answering.getClass().getDeclaredMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                return nothing(method.getReturnType());
            }
            own.setAccessible(true);
            try {
                return own.invoke(answering, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    private static Object nothing(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }

    /** The Play services creator (zzf): camera updates, marker icons and map views. */
    private static final class Creator {
        /** newCameraUpdateFactoryDelegate */
        ICameraUpdateFactoryDelegate zze() {
            return answer(ICameraUpdateFactoryDelegate.class, new CameraUpdates());
        }

        /** newMapViewDelegate(context, options) */
        IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) {
            // The GoogleMapOptions passed with a new map view are ignored here, so an initial
            // camera, map type or UI setting given in them does not show in the MapState, while
            // Play services applies them to the new map.
            return answer(IMapViewDelegate.class, new MapViewDelegate(ObjectWrapper.unwrap(context)));
        }

        /** newBitmapDescriptorFactoryDelegate */
        zzi zzj() {
            return answer(zzi.class, new BitmapDescriptors());
        }
    }

    /** A camera update is a change of the camera position. */
    private static final class CameraUpdates {
        /**
         * Only these two kinds of camera update are made here; any other CameraUpdateFactory call
         * gets null back instead of an update.
         */
        IObjectWrapper newLatLng(LatLng target) {
            return ObjectWrapper.wrap((UnaryOperator<CameraPosition>) camera ->
                    new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
        }

        IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
            return ObjectWrapper.wrap((UnaryOperator<CameraPosition>) camera ->
                    new CameraPosition(target, zoom, camera.tilt, camera.bearing));
        }
    }

    /** A marker icon is kept as its hue. */
    private static final class BitmapDescriptors {
        /** defaultMarker(hue) */
        IObjectWrapper zze(float hue) {
            return ObjectWrapper.wrap(hue);
        }
    }

    private static final class MapViewDelegate {
        private final FrameLayout view;
        private final IGoogleMapDelegate map;

        MapViewDelegate(Context context) {
            // The view handed to MapView stays an empty FrameLayout, where Play services puts its
            // rendered map.
            view = new FrameLayout(context);
            MapState state = new MapState();
            synchronized (MapsStandIn.class) {
                maps.add(state);
            }
            map = answer(IGoogleMapDelegate.class, new GoogleMapDelegate(state));
        }

        IObjectWrapper getView() {
            return ObjectWrapper.wrap(view);
        }

        IGoogleMapDelegate getMap() {
            return map;
        }

        /** The map is handed over on the main thread after the caller returns, as Play services does. */
        void getMapAsync(zzat callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.zzb(map);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private static final class GoogleMapDelegate {
        private final MapState state;
        private final IUiSettingsDelegate uiSettings;

        GoogleMapDelegate(MapState state) {
            this.state = state;
            this.uiSettings = answer(IUiSettingsDelegate.class, new UiSettingsDelegate(state));
        }

        CameraPosition getCameraPosition() {
            return state.camera;
        }

        @SuppressWarnings("unchecked")
        void moveCamera(IObjectWrapper update) {
            // Only the stored camera changes; no camera move or idle listener is called, while
            // Play services reports camera changes to the listeners set on GoogleMap.
            state.camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update)).apply(state.camera);
        }

        /** The camera arrives at once. */
        void animateCamera(IObjectWrapper update) {
            moveCamera(update);
        }

        IUiSettingsDelegate getUiSettings() {
            return uiSettings;
        }

        int getMapType() {
            return state.mapType;
        }

        void setMapType(int mapType) {
            state.mapType = mapType;
        }

        boolean isMyLocationEnabled() {
            return state.myLocationEnabled;
        }

        void setMyLocationEnabled(boolean enabled) {
            // The switch is stored without any check of location permission, while Play services
            // throws a SecurityException when the app lacks it.
            state.myLocationEnabled = enabled;
        }

        void clear() {
            state.clear();
        }

        zzl addCircle(CircleOptions options) {
            state.circles.add(options);
            return answer(zzl.class, new Circle(state, options));
        }

        zzah addMarker(MarkerOptions options) {
            state.markers.add(options);
            return answer(zzah.class, new Marker(state, options));
        }

        zzap addPolyline(PolylineOptions options) {
            DrawnPolyline polyline = new DrawnPolyline(options);
            state.polylines.add(polyline);
            return answer(zzap.class, new Polyline(state, polyline));
        }

        zzau addTileOverlay(TileOverlayOptions options) {
            state.tileOverlays.add(options);
            return answer(zzau.class, new TileOverlay(state, options));
        }
    }

    private static final class UiSettingsDelegate {
        private final MapState state;

        UiSettingsDelegate(MapState state) {
            this.state = state;
        }

        void setZoomControlsEnabled(boolean enabled) {
            state.zoomControlsEnabled = enabled;
        }

        boolean isZoomControlsEnabled() {
            return state.zoomControlsEnabled;
        }
    }

    /** Circle delegate (zzl). */
    private static final class Circle {
        private final MapState state;
        private final CircleOptions options;

        Circle(MapState state, CircleOptions options) {
            this.state = state;
            this.options = options;
        }

        /** remove */
        void zzn() {
            state.circles.remove(options);
        }
    }

    /** Marker delegate (zzah). */
    private static final class Marker {
        /**
         * Only removal is handled for markers; setters such as setPosition or setTitle change
         * nothing and getters give zero, false or null, while Play services keeps those changes
         * and returns them.
         */
        private final MapState state;
        private final MarkerOptions options;

        Marker(MapState state, MarkerOptions options) {
            this.state = state;
            this.options = options;
        }

        /** remove */
        void zzo() {
            state.markers.remove(options);
        }
    }

    /** Polyline delegate (zzap). */
    private static final class Polyline {
        private final MapState state;
        private final DrawnPolyline polyline;

        Polyline(MapState state, DrawnPolyline polyline) {
            this.state = state;
            this.polyline = polyline;
        }

        /** getPoints: a copy, as from Play services */
        List<LatLng> zzn() {
            return new ArrayList<>(polyline.points);
        }

        /** remove */
        void zzp() {
            state.polylines.remove(polyline);
        }

        /** setPoints */
        void zzw(List<LatLng> points) {
            polyline.points = new ArrayList<>(points);
        }
    }

    /** Tile overlay delegate (zzau). */
    private static final class TileOverlay {
        private final MapState state;
        private final TileOverlayOptions options;

        TileOverlay(MapState state, TileOverlayOptions options) {
            this.state = state;
            this.options = options;
        }

        /** remove */
        void zzi() {
            state.tileOverlays.remove(options);
        }
    }
}
