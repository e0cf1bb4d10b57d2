// Stand-in for Google Play services maps (GoogleMap): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a SupportMapFragment: keeps the markers and circles the app adds, the camera and the
 * map type, and calls the app's listeners when the user taps a marker or its info window.
 */
public class GoogleMap {

	public static final int MAP_TYPE_NONE = 0;
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnMarkerClickListener {
		/** @return true when the app handled the tap; false lets the map centre on the marker and open its info window */
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		/** The whole window, or null to use getInfoContents. */
		View getInfoWindow(Marker marker);

		/** The window's contents, or null for no window. */
		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final List<Circle> mCircles = new ArrayList<Circle>();
	private final UiSettings mUiSettings = new UiSettings();
	private int mMapType = MAP_TYPE_NORMAL;
	private boolean mMyLocationEnabled = false;
	private int mNextMarkerId = 0;

	private LatLng mTarget = new LatLng(0d, 0d);
	private float mZoom = 2f;
	/** A box to show once the map knows its size. */
	private LatLngBounds mPendingBounds;
	private int mPendingPadding;

	private OnMarkerClickListener mMarkerClickListener;
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnInfoWindowClickListener mInfoWindowClickListener;
	private Marker mInfoWindowMarker;

	private MapSurface mSurface;

	GoogleMap() {
	}

	void attach(MapSurface surface) {
		mSurface = surface;
	}

	private void redraw() {
		if (mSurface != null)
			mSurface.invalidate();
	}

	/** Removes every marker and circle (and an open info window). */
	public void clear() {
		mMarkers.clear();
		mCircles.clear();
		hideInfoWindow();
		redraw();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + (mNextMarkerId++), options);
		mMarkers.add(marker);
		redraw();
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		mCircles.add(circle);
		redraw();
		return circle;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.mBounds != null) {
			mPendingBounds = update.mBounds;
			mPendingPadding = update.mPadding;
		} else {
			mPendingBounds = null;
			mTarget = update.mTarget;
			mZoom = update.mZoom;
		}
		redraw();
	}

	public void setMapType(int type) {
		mMapType = type;
		redraw();
	}

	public int getMapType() {
		return mMapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mInfoWindowClickListener = listener;
	}

	/** The markers now on the map, oldest first (for tests; the real map has no such list). */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(mMarkers);
	}

	/**
	 * What a tap on the marker does: the app's OnMarkerClickListener first; unless it returns true,
	 * the camera centres on the marker and its info window opens.
	 */
	public void performMarkerClick(Marker marker) {
		boolean handled = mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
		if (handled)
			return;
		mPendingBounds = null;
		mTarget = marker.getPosition();
		showInfoWindow(marker);
		redraw();
	}

	private void showInfoWindow(Marker marker) {
		View window = null;
		if (mInfoWindowAdapter != null) {
			window = mInfoWindowAdapter.getInfoWindow(marker);
			if (window == null)
				window = mInfoWindowAdapter.getInfoContents(marker);
		}
		mInfoWindowMarker = window != null ? marker : null;
		if (mSurface != null)
			mSurface.showInfoWindow(window);
	}

	void hideInfoWindow() {
		mInfoWindowMarker = null;
		if (mSurface != null)
			mSurface.showInfoWindow(null);
	}

	Marker getInfoWindowMarker() {
		return mInfoWindowMarker;
	}

	void performInfoWindowClick() {
		if (mInfoWindowMarker != null && mInfoWindowClickListener != null)
			mInfoWindowClickListener.onInfoWindowClick(mInfoWindowMarker);
	}

	List<Circle> getCircles() {
		return mCircles;
	}

	/** Turns a pending "show this box" into a centre and zoom for a map of the given size in dp. */
	void resolveCamera(float widthDp, float heightDp, float paddingDp) {
		if (mPendingBounds == null || widthDp <= 0f || heightDp <= 0f)
			return;
		LatLngBounds b = mPendingBounds;
		double spanX = MapSurface.worldX(b.northeast.longitude) - MapSurface.worldX(b.southwest.longitude);
		double spanY = MapSurface.worldY(b.southwest.latitude) - MapSurface.worldY(b.northeast.latitude);
		double roomX = Math.max(1d, widthDp - 2d * paddingDp);
		double roomY = Math.max(1d, heightDp - 2d * paddingDp);
		double zoom = 21d;
		if (spanX > 0d)
			zoom = Math.min(zoom, log2(roomX / (MapSurface.TILE * spanX)));
		if (spanY > 0d)
			zoom = Math.min(zoom, log2(roomY / (MapSurface.TILE * spanY)));
		mZoom = (float) Math.max(0d, zoom);
		double centerY = (MapSurface.worldY(b.southwest.latitude) + MapSurface.worldY(b.northeast.latitude)) / 2d;
		double centerLat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * centerY))));
		mTarget = new LatLng(centerLat, (b.southwest.longitude + b.northeast.longitude) / 2d);
		mPendingBounds = null;
	}

	boolean hasPendingBounds() {
		return mPendingBounds != null;
	}

	int getPendingPadding() {
		return mPendingPadding;
	}

	LatLng getTarget() {
		return mTarget;
	}

	float getZoom() {
		return mZoom;
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2d);
	}
}
