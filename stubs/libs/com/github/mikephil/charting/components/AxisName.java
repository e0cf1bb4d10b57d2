// Stand-in for MPAndroidChart (customised 2.0.x), components.AxisName: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.components;

/**
 * Axis name settings of the customised library (where the name goes and its colour). The app sets
 * no name text, so the stand-in charts only keep these settings.
 */
public class AxisName extends ComponentBase {

	public enum AxisNamePosition {
		BELOW_CHART_CENTER
	}

	private AxisNamePosition mPosition = AxisNamePosition.BELOW_CHART_CENTER;

	public void setPosition(AxisNamePosition position) {
		mPosition = position;
	}

	public AxisNamePosition getPosition() {
		return mPosition;
	}
}
