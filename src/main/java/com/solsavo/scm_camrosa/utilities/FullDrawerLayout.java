/*
 * Makes the drawers fill the layout's whole width. The base DrawerLayout measures every child
 * first. Then onMeasure measures each visible child with a horizontal gravity again, at the
 * layout's full width less its own margins, so content children keep their first size.
 */
package com.solsavo.scm_camrosa.utilities;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * A DrawerLayout whose drawers open over the full width of the screen instead of leaving the
 * usual margin.
 */
public class FullDrawerLayout extends DrawerLayout {

	public FullDrawerLayout(Context context) {
		super(context);
	}

	public FullDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This pass must run first, because it sets the measured width that the loop reads below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Resolves START and END against the child's layout direction, so a drawer set to
			// start is matched like one set to left or right.
			int gravity = GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(child));
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0) {
				// A drawer: measure it again across the whole width.
				child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
						getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
			}
		}
	}
}
