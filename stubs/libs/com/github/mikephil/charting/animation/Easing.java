// Stand-in for MPAndroidChart (customised 2.0.x), animation.Easing: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.animation;

/**
 * Names of the easing curves the charts are asked to animate with. The stand-in charts draw their
 * final state at once, so the option is only passed along.
 */
public class Easing {

	public enum EasingOption {
		EaseInOutQuad, EaseInOutQuart
	}
}
