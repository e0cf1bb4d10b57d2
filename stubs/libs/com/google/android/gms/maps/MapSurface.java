// Stand-in for Google Play services maps (the map view): play-services-maps is not served by any registry here.
// Written from the app's own calls; it draws no map tiles, only what the app adds to the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * The view of a SupportMapFragment: a plain background (its colour follows the map type) with the
 * map's circles and its markers as dots, placed by the Web Mercator projection around the camera.
 * A tap on a dot clicks that marker; an open info window sits above its marker and can be tapped.
 */
class MapSurface extends FrameLayout {

	/** Size of the whole world at zoom 0, in dp. */
	static final double TILE = 256d;

	private final GoogleMap mMap;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;
	private View mInfoWindow;

	MapSurface(Context context, GoogleMap map) {
		super(context);
		mMap = map;
		mDensity = getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
		setClickable(true);
	}

	/** Longitude as a share (0..1) of the world's width. */
	static double worldX(double longitude) {
		return (longitude + 180d) / 360d;
	}

	/** Latitude as a share (0..1) of the world's height, north at 0. */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		sin = Math.max(-0.9999d, Math.min(0.9999d, sin));
		return 0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI);
	}

	private double worldSizePx() {
		return TILE * mDensity * Math.pow(2d, mMap.getZoom());
	}

	float screenX(LatLng p) {
		return (float) (getWidth() / 2d + (worldX(p.longitude) - worldX(mMap.getTarget().longitude)) * worldSizePx());
	}

	float screenY(LatLng p) {
		return (float) (getHeight() / 2d + (worldY(p.latitude) - worldY(mMap.getTarget().latitude)) * worldSizePx());
	}

	private void resolveCamera() {
		if (mMap.hasPendingBounds() && getWidth() > 0 && getHeight() > 0)
			mMap.resolveCamera(getWidth() / mDensity, getHeight() / mDensity, mMap.getPendingPadding() / mDensity);
	}

	private int backgroundColor() {
		switch (mMap.getMapType()) {
			case GoogleMap.MAP_TYPE_SATELLITE:
				return Color.rgb(60, 80, 50);
			case GoogleMap.MAP_TYPE_HYBRID:
				return Color.rgb(80, 95, 70);
			case GoogleMap.MAP_TYPE_TERRAIN:
				return Color.rgb(220, 225, 200);
			case GoogleMap.MAP_TYPE_NONE:
				return Color.WHITE;
			default:
				return Color.rgb(236, 232, 222);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		resolveCamera();
		canvas.drawColor(backgroundColor());

		for (Circle c : mMap.getCircles()) {
			if (c.getCenter() == null)
				continue;
			double metresPerPx = 40075016.686d * Math.cos(Math.toRadians(c.getCenter().latitude)) / worldSizePx();
			float r = (float) (c.getRadius() / metresPerPx);
			float x = screenX(c.getCenter());
			float y = screenY(c.getCenter());
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(c.getFillColor());
			canvas.drawCircle(x, y, r, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(c.getStrokeWidth());
			mPaint.setColor(c.getStrokeColor());
			canvas.drawCircle(x, y, r, mPaint);
		}

		for (Marker m : mMap.getMarkers()) {
			if (m.getPosition() == null)
				continue;
			float x = screenX(m.getPosition());
			float y = screenY(m.getPosition());
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.rgb(219, 68, 55));
			canvas.drawCircle(x, y, 6f * mDensity, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(1.5f * mDensity);
			mPaint.setColor(Color.WHITE);
			canvas.drawCircle(x, y, 6f * mDensity, mPaint);
		}
	}

	/** Shows the given info window above the map's info window marker, or removes it (null). */
	void showInfoWindow(View window) {
		if (mInfoWindow != null)
			removeView(mInfoWindow);
		mInfoWindow = window;
		if (window != null) {
			if (window.getParent() instanceof android.view.ViewGroup)
				((android.view.ViewGroup) window.getParent()).removeView(window);
			window.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMap.performInfoWindowClick();
				}
			});
			addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		resolveCamera();
		Marker marker = mMap.getInfoWindowMarker();
		if (mInfoWindow != null && marker != null && marker.getPosition() != null) {
			int w = mInfoWindow.getMeasuredWidth();
			int h = mInfoWindow.getMeasuredHeight();
			int x = (int) (screenX(marker.getPosition()) - w / 2f);
			int y = (int) (screenY(marker.getPosition()) - 8f * mDensity - h);
			mInfoWindow.layout(x, y, x + w, y + h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			return true;
		if (event.getAction() != MotionEvent.ACTION_UP)
			return super.onTouchEvent(event);
		resolveCamera();
		Marker hit = null;
		float best = 16f * mDensity;
		for (Marker m : mMap.getMarkers()) {
			if (m.getPosition() == null)
				continue;
			float d = (float) Math.hypot(event.getX() - screenX(m.getPosition()), event.getY() - screenY(m.getPosition()));
			if (d <= best) {
				best = d;
				hit = m;
			}
		}
		if (hit != null) {
			mMap.performMarkerClick(hit);
		} else {
			mMap.hideInfoWindow();
		}
		requestLayout();
		return true;
	}
}
