// Stand-in for MPAndroidChart (customised 2.0.x), charts.PieChart: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie (or ring, with a hole) of one PieDataSet: each entry is a slice sized by its share of the
 * total, coloured by the set's colours, starting at the rotation angle and going clockwise.
 */
public class PieChart extends Chart<PieData> {

	private String mCenterText = "";
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	private boolean mHoleTransparent = false;
	/** Percent of the radius. */
	private float mHoleRadius = 50f;
	private int mTransparentCircleColor = Color.WHITE;
	/** Percent of the radius. */
	private float mTransparentCircleRadius = 55f;
	/** Degrees, clockwise from 3 o'clock. */
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;
	private boolean mUsePercentValues = false;

	private RectF mCircleBox = new RectF();

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCenterText(String text) {
		mCenterText = text != null ? text : "";
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public void setHoleColorTransparent(boolean enabled) {
		mHoleTransparent = enabled;
	}

	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		// Stored only: onDrag is not overridden here, so the pie never turns under the finger,
		// unlike the library, which rotates it by drag when rotation is enabled.
		mRotationEnabled = enabled;
	}

	/** Writes each slice's share of the total in percent instead of its value. */
	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	/** Turns the pie from fromAngle to toAngle; the stand-in shows the end position at once. */
	public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
		mRotationAngle = toAngle;
		invalidate();
	}

	private float mRadius() {
		return mCircleBox.width() / 2f;
	}

	/** The slice names that are not empty (the legend's labels). */
	private List<String> legendLabels() {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; mData != null && i < mData.getXValCount(); i++) {
			String label = mData.getXVals().get(i);
			if (label != null && label.length() > 0)
				labels.add(label);
		}
		return labels;
	}

	private void computeCircleBox() {
		float legend = mLegend.isEnabled() && !legendLabels().isEmpty() ? dp(mLegend.getTextSize()) + dp(8f) : 0f;
		float shift = mData != null && mData.getDataSet() != null ? dp(mData.getDataSet().getSelectionShift()) : 0f;
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom() - legend;
		float d = Math.max(1f, Math.min(w, h) - 2f * shift);
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		mCircleBox.set(cx - d / 2f, cy - d / 2f, cx + d / 2f, cy + d / 2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		PieDataSet set = mData != null ? mData.getDataSet() : null;
		if (set == null) {
			mTextPaint.setTextSize(dp(12f));
			mTextPaint.setColor(Color.rgb(247, 189, 51));
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
			return;
		}
		computeCircleBox();
		float radius = mRadius();
		float hole = mDrawHole ? radius * mHoleRadius / 100f : 0f;
		float total = set.getYValueSum();
		List<Entry> entries = set.getYVals();

		float angle = mRotationAngle;
		for (int k = 0; k < entries.size(); k++) {
			Entry e = entries.get(k);
			float sweep = total > 0f ? Math.abs(e.getVal()) / total * 360f : 0f;
			if (sweep > 0f) {
				float gap = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
				RectF box = new RectF(mCircleBox);
				if (isHighlighted(e.getXIndex(), 0)) {
					double mid = Math.toRadians(angle + sweep / 2f);
					float shift = dp(set.getSelectionShift());
					box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
				}
				mRenderPaint.setColor(set.getColor(k));
				if (hole > 0f) {
					// A ring: a thick stroke along the middle circle leaves the hole empty.
					mRenderPaint.setStyle(Paint.Style.STROKE);
					mRenderPaint.setStrokeWidth(radius - hole);
					float inset = (radius - hole) / 2f;
					box.inset(inset, inset);
					canvas.drawArc(box, angle + gap / 2f, sweep - gap, false, mRenderPaint);
				} else {
					mRenderPaint.setStyle(Paint.Style.FILL);
					canvas.drawArc(box, angle + gap / 2f, sweep - gap, true, mRenderPaint);
				}
			}
			angle += sweep;
		}

		float cx = mCircleBox.centerX();
		float cy = mCircleBox.centerY();
		if (hole > 0f) {
			float transparent = radius * mTransparentCircleRadius / 100f;
			if (transparent > hole) {
				mRenderPaint.setStyle(Paint.Style.STROKE);
				mRenderPaint.setStrokeWidth(transparent - hole);
				mRenderPaint.setColor(mTransparentCircleColor);
				mRenderPaint.setAlpha(100);
				canvas.drawCircle(cx, cy, (hole + transparent) / 2f, mRenderPaint);
			}
			if (!mHoleTransparent) {
				mRenderPaint.setStyle(Paint.Style.FILL);
				mRenderPaint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, hole, mRenderPaint);
			}
		}

		// Values (and the slice names from xVals) in the middle of each slice.
		angle = mRotationAngle;
		for (int k = 0; k < entries.size(); k++) {
			Entry e = entries.get(k);
			float sweep = total > 0f ? Math.abs(e.getVal()) / total * 360f : 0f;
			double mid = Math.toRadians(angle + sweep / 2f);
			float r = (radius + hole) / 2f;
			float x = cx + (float) Math.cos(mid) * r;
			float y = cy + (float) Math.sin(mid) * r;
			if (sweep > 0f && set.isDrawValuesEnabled() && set.getValueTextSize() > 0f) {
				float value = mUsePercentValues ? Math.abs(e.getVal()) / total * 100f : e.getVal();
				mTextPaint.setTextSize(dp(set.getValueTextSize()));
				mTextPaint.setColor(set.getValueTextColor());
				mTextPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(formatValue(set, value), x, y, mTextPaint);
				String label = e.getXIndex() < mData.getXValCount() ? mData.getXVals().get(e.getXIndex()) : null;
				if (label != null && label.length() > 0)
					canvas.drawText(label, x, y + mTextPaint.getTextSize(), mTextPaint);
			}
			angle += sweep;
		}

		if (mDrawCenterText && mCenterText.length() > 0) {
			mTextPaint.setTextSize(dp(12f));
			mTextPaint.setColor(Color.BLACK);
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			// The centre text is drawn as one line, whereas the library splits it at line breaks
			// into several lines.
			canvas.drawText(mCenterText, cx, cy + mTextPaint.getTextSize() / 3f, mTextPaint);
		}

		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < mData.getXValCount(); i++) {
			String label = mData.getXVals().get(i);
			if (label != null && label.length() > 0)
				colors.add(set.getColor(i));
		}
		drawLegend(canvas, legendLabels(), colors);
		drawDescription(canvas);
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		PieDataSet set = mData.getDataSet();
		if (set == null)
			return null;
		computeCircleBox();
		float dx = x - mCircleBox.centerX();
		float dy = y - mCircleBox.centerY();
		double distance = Math.sqrt(dx * dx + dy * dy);
		float radius = mRadius();
		if (distance > radius || (mDrawHole && distance < radius * mHoleRadius / 100f))
			return null;
		float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
		float fromStart = ((touchAngle - mRotationAngle) % 360f + 360f) % 360f;
		float total = set.getYValueSum();
		float angle = 0f;
		for (Entry e : set.getYVals()) {
			float sweep = total > 0f ? Math.abs(e.getVal()) / total * 360f : 0f;
			if (sweep > 0f && fromStart < angle + sweep)
				return new Highlight(e.getXIndex(), 0);
			angle += sweep;
		}
		return null;
	}
}
