// Stand-in for Google Maps (play-services-maps): the map of a SupportMapFragment; keeps camera, shapes and listeners, draws them on its view and answers drags and taps.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * No tiles are fetched: the ground is a plain colour per map type with the tile grid drawn on it,
 * under the polygons, polylines, markers, the my-location dot and the open info window. Camera
 * moves, map-loaded and snapshot results reach their listeners in a later main-looper turn.
 */
public final class GoogleMap {

    /**
     * Google Maps also has map types none (0), terrain (3) and hybrid (4). This stub defines only
     * these two, and it draws every type other than satellite with the normal ground.
     */
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** Side in pixels of a snapshot taken before the view has a size. */
    private static final int SNAPSHOT_SIZE = 512;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final class MarkerShape {
        final Marker marker = new Marker();
        final LatLng position;
        final String title;
        final String snippet;
        final BitmapDescriptor icon;

        MarkerShape(MarkerOptions options) {
            position = options.getPosition();
            title = options.getTitle();
            snippet = options.getSnippet();
            icon = options.getIcon();
        }
    }

    private static final class PolygonShape {
        final Polygon polygon = new Polygon();
        final List<LatLng> points;
        final float strokeWidth;
        final int strokeColor;
        final int fillColor;

        PolygonShape(PolygonOptions options) {
            points = new ArrayList<>(options.getPoints());
            strokeWidth = options.getStrokeWidth();
            strokeColor = options.getStrokeColor();
            fillColor = options.getFillColor();
        }
    }

    private static final class PolylineShape {
        final Polyline polyline = new Polyline();
        final List<LatLng> points;
        final float width;
        final int color;

        PolylineShape(PolylineOptions options) {
            points = new ArrayList<>(options.getPoints());
            width = options.getWidth();
            color = options.getColor();
        }
    }

    private final Context context;
    private final float density;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerShape> markers = new ArrayList<>();
    private final List<PolygonShape> polygons = new ArrayList<>();
    private final List<PolylineShape> polylines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private LatLng myLocation;
    private MarkerShape infoWindow;
    private Surface surface;
    private boolean loaded;
    private OnMapLoadedCallback pendingLoaded;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnPolygonClickListener polygonClickListener;
    private OnPolylineClickListener polylineClickListener;

    GoogleMap(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    View attach(Context viewContext) {
        surface = new Surface(viewContext, this);
        loaded = false;
        return surface;
    }

    void detach() {
        surface = null;
        loaded = false;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position();
        invalidate();
        mainHandler.post(() -> {
            if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
            cameraSettled();
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The conversion for the current camera and view size, fixed at the time of the call. */
    public Projection getProjection() {
        return projection(surface == null ? 0 : surface.getWidth(), surface == null ? 0 : surface.getHeight());
    }

    /** Throws IllegalArgumentException for options without a position. */
    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in marker options");
        MarkerShape shape = new MarkerShape(options);
        markers.add(shape);
        invalidate();
        return shape.marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        PolygonShape shape = new PolygonShape(options);
        polygons.add(shape);
        invalidate();
        return shape.polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        PolylineShape shape = new PolylineShape(options);
        polylines.add(shape);
        invalidate();
        return shape.polyline;
    }

    /** Removes every marker, polygon and polyline (and the open info window). */
    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
        infoWindow = null;
        invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    /**
     * Shows a dot at the fused location. Turning it on without a location permission throws
     * SecurityException.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        myLocation = null;
        invalidate();
        if (enabled) {
            // The dot is placed once, from the last known position at the moment it is turned on.
            // Google Maps keeps moving the dot as the device moves and also shows a my-location
            // button, which this stub does not draw.
            LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(location -> {
                if (myLocationEnabled && location != null) {
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    invalidate();
                }
            });
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    /** Called once, after the view is laid out, or soon when it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        pendingLoaded = callback;
        if (loaded) mainHandler.post(this::firePendingLoaded);
    }

    /** Draws the map as it is now into a Bitmap of the view's size; the callback gets it later. */
    public void snapshot(SnapshotReadyCallback callback) {
        int width = surface != null && surface.getWidth() > 0 ? surface.getWidth() : SNAPSHOT_SIZE;
        int height = surface != null && surface.getHeight() > 0 ? surface.getHeight() : SNAPSHOT_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), width, height);
        mainHandler.post(() -> callback.onSnapshotReady(bitmap));
    }

    private Projection projection(int width, int height) {
        return new Projection(camera, width, height, density);
    }

    private void invalidate() {
        if (surface != null) surface.invalidate();
    }

    private void firePendingLoaded() {
        OnMapLoadedCallback callback = pendingLoaded;
        pendingLoaded = null;
        if (callback != null) callback.onMapLoaded();
    }

    private void cameraSettled() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    private void onLaidOut() {
        mainHandler.post(() -> {
            loaded = surface != null;
            if (loaded) firePendingLoaded();
            cameraSettled();
        });
    }

    /** Moves the camera with the finger: the view's centre goes by (dx, dy) pixels. */
    private void panBy(float dx, float dy) {
        Projection projection = getProjection();
        camera = CameraPosition.fromLatLngZoom(
                projection.fromScreen(projection.width / 2.0 + dx, projection.height / 2.0 + dy), camera.zoom);
        invalidate();
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    /**
     * A tap on the open info window clicks it; on a marker opens the marker's info window (when it
     * has a title); else it clicks the top clickable polyline near it or polygon under it, and
     * closes the info window.
     */
    private void tap(float x, float y) {
        Projection projection = getProjection();
        RectF window = infoWindowBounds(projection);
        if (window != null && window.contains(x, y)) {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoWindow.marker);
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            MarkerShape shape = markers.get(i);
            if (markerBounds(shape, projection.toScreenLocation(shape.position)).contains(x, y)) {
                // Google Maps by default also moves the camera to centre a tapped marker. This
                // stub only opens or closes the info window and leaves the camera where it is.
                infoWindow = shape.title != null ? shape : null;
                invalidate();
                return;
            }
        }
        infoWindow = null;
        invalidate();
        for (int i = polylines.size() - 1; i >= 0; i--) {
            PolylineShape shape = polylines.get(i);
            if (shape.polyline.isClickable() && nearLine(projection, shape.points, x, y, Math.max(shape.width / 2f, 12 * density))) {
                if (polylineClickListener != null) polylineClickListener.onPolylineClick(shape.polyline);
                return;
            }
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            PolygonShape shape = polygons.get(i);
            if (shape.polygon.isClickable() && inside(projection, shape.points, x, y)) {
                if (polygonClickListener != null) polygonClickListener.onPolygonClick(shape.polygon);
                return;
            }
        }
    }

    private static boolean nearLine(Projection projection, List<LatLng> points, float x, float y, float tolerance) {
        for (int i = 1; i < points.size(); i++) {
            Point a = projection.toScreenLocation(points.get(i - 1));
            Point b = projection.toScreenLocation(points.get(i));
            double lengthSquared = (double) (b.x - a.x) * (b.x - a.x) + (double) (b.y - a.y) * (b.y - a.y);
            double t = lengthSquared == 0 ? 0 : ((x - a.x) * (b.x - a.x) + (y - a.y) * (b.y - a.y)) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            if (Math.hypot(a.x + t * (b.x - a.x) - x, a.y + t * (b.y - a.y) - y) <= tolerance) return true;
        }
        return false;
    }

    /** Even-odd test of the point against the closed outline. */
    private static boolean inside(Projection projection, List<LatLng> points, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            Point a = projection.toScreenLocation(points.get(i));
            Point b = projection.toScreenLocation(points.get(j));
            if ((a.y > y) != (b.y > y) && x < (double) (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) inside = !inside;
        }
        return inside;
    }

    /** The icon's box, its bottom centre on the marker's position; 16 dp for the default marker. */
    private RectF markerBounds(MarkerShape shape, Point point) {
        Bitmap icon = shape.icon == null ? null : shape.icon.toBitmap(context);
        float width = icon != null ? icon.getWidth() : 16 * density;
        float height = icon != null ? icon.getHeight() : 16 * density;
        return new RectF(point.x - width / 2f, point.y - height, point.x + width / 2f, point.y);
    }

    private RectF infoWindowBounds(Projection projection) {
        if (infoWindow == null) return null;
        Point point = projection.toScreenLocation(infoWindow.position);
        float top = markerBounds(infoWindow, point).top;
        float padding = 8 * density;
        paint.setTextSize(14 * density);
        float width = paint.measureText(infoWindow.title);
        float height = 14 * density;
        if (infoWindow.snippet != null) {
            paint.setTextSize(12 * density);
            width = Math.max(width, paint.measureText(infoWindow.snippet));
            height += 16 * density;
        }
        width += 2 * padding;
        return new RectF(point.x - width / 2f, top - height - 2 * padding, point.x + width / 2f, top);
    }

    private void draw(Canvas canvas, int width, int height) {
        Projection projection = projection(width, height);
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF3A4A2E : 0xFFEDE8DF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(mapType == MAP_TYPE_SATELLITE ? 0xFF4A5C3C : 0xFFD9D3C7);
        double tile = 256.0 * density;
        double left = projection.centerX - width / 2.0;
        double top = projection.centerY - height / 2.0;
        for (double x = Math.ceil(left / tile) * tile - left; x < width; x += tile) {
            canvas.drawLine((float) x, 0, (float) x, height, paint);
        }
        for (double y = Math.ceil(top / tile) * tile - top; y < height; y += tile) {
            canvas.drawLine(0, (float) y, width, (float) y, paint);
        }
        for (PolygonShape shape : polygons) {
            Path path = path(projection, shape.points);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(shape.fillColor);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(shape.strokeWidth);
            paint.setColor(shape.strokeColor);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineShape shape : polylines) {
            paint.setStrokeWidth(shape.width);
            paint.setColor(shape.color);
            canvas.drawPath(path(projection, shape.points), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (myLocation != null) {
            Point point = projection.toScreenLocation(myLocation);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(point.x, point.y, 8 * density, paint);
            paint.setColor(0xFF1A73E8);
            canvas.drawCircle(point.x, point.y, 6 * density, paint);
        }
        for (MarkerShape shape : markers) {
            RectF bounds = markerBounds(shape, projection.toScreenLocation(shape.position));
            if (shape.icon != null) {
                canvas.drawBitmap(shape.icon.toBitmap(context), bounds.left, bounds.top, null);
            } else {
                paint.setColor(0xFFD93025);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, paint);
            }
        }
        RectF window = infoWindowBounds(projection);
        if (window != null) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawRoundRect(window, 4 * density, 4 * density, paint);
            paint.setColor(0xFF202124);
            paint.setTextSize(14 * density);
            canvas.drawText(infoWindow.title, window.left + 8 * density, window.top + 22 * density, paint);
            if (infoWindow.snippet != null) {
                paint.setColor(0xFF5F6368);
                paint.setTextSize(12 * density);
                canvas.drawText(infoWindow.snippet, window.left + 8 * density, window.top + 38 * density, paint);
            }
        }
    }

    private static Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(point.x, point.y);
            else path.lineTo(point.x, point.y);
        }
        return path;
    }

    /** The fragment's view: draws the map, pans it on a drag (when scroll gestures are on) and passes taps. */
    private static final class Surface extends View {

        private final GoogleMap map;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        Surface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            map.draw(canvas, getWidth(), getHeight());
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            if (width > 0 && height > 0) map.onLaidOut();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Only one-finger drags and taps are handled. Google Maps also zooms on a pinch or
            // double tap and can fling, rotate and tilt; none of these gestures does anything
            // here.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = lastY = y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && map.uiSettings.scrollGesturesEnabled && Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        map.panBy(lastX - x, lastY - y);
                        lastX = x;
                        lastY = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.cameraSettled();
                    } else {
                        performClick();
                        map.tap(x, y);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
