// Stand-in for MPAndroidChart (customised 2.0.x), components.ComponentBase: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every part of a chart (axes, legend, axis name) shares: shown or not, text colour and size.
 */
public abstract class ComponentBase {

	protected boolean mEnabled = true;
	protected int mTextColor = Color.BLACK;
	/** In dp. */
	protected float mTextSize = 10f;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getTextSize() {
		return mTextSize;
	}
}
