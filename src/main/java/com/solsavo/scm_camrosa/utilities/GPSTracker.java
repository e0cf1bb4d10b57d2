package com.solsavo.scm_camrosa.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The device's position from the network or GPS provider, taken when the tracker is made. Each
 * enabled provider is also asked once for a fresh fix, which replaces the stored one when it comes.
 */
public class GPSTracker implements LocationListener {

	private final Context mContext;
	private boolean canGetLocation = false;
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		mContext = context;
		getLocation();
	}

	private void getLocation() {
		try {
			LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (isNetworkEnabled || isGPSEnabled) {
				canGetLocation = true;
				if (isNetworkEnabled) {
					locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
					setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
				}
				// GPS is the more precise one, so its fix wins when there is one.
				if (isGPSEnabled) {
					locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
					setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
				}
			}
		} catch (SecurityException e) {
			// Location permission not granted: no position.
			e.printStackTrace();
		}
	}

	private void setLocation(Location newLocation) {
		if (newLocation != null) {
			latitude = newLocation.getLatitude();
			longitude = newLocation.getLongitude();
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Asks the user to switch location on, offering the system's location settings.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				mContext.startActivity(intent);
			}
		});
		alertDialog.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		setLocation(newLocation);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
