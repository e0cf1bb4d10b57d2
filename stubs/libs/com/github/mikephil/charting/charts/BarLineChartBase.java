// Stand-in for MPAndroidChart (customised 2.0.x), charts.BarLineChartBase: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis of labelled slots (the data's xVals) and a left and a right y axis. Each
 * slot holds one bar per bar data set; line data sets are drawn through the slot centres. When the
 * app limits the visible x range, the chart scrolls sideways under the finger.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

	protected XAxis mXAxis = new XAxis();
	protected YAxis mAxisLeft = new YAxis(AxisDependency.LEFT);
	protected YAxis mAxisRight = new YAxis(AxisDependency.RIGHT);
	protected AxisName mAxisName = new AxisName();

	private boolean mDrawBarShadow = false;
	/** The one slot whose bars get a shadow, or -1 for all of them. */
	private int mBarShadowIndex = -1;
	private boolean mDrawValueAboveBar = true;
	private boolean mDrawValuesForWholeStack = true;
	private boolean mDrawGridBackground = true;
	/**
	 * Pinch zoom is only stored here; the library then zooms both axes together, but this stub's
	 * touch handling has no zoom, so this flag changes nothing.
	 */
	private boolean mPinchZoom = false;
	/**
	 * Double-tap zoom is likewise only stored; a double tap here is handled as two taps, each
	 * selecting or clearing a value, unlike the library, which zooms in.
	 */
	private boolean mDoubleTapToZoom = true;
	private boolean mDragEnabled = true;
	private float mVisibleXRange = 0f;

	/** How far the slots are scrolled to the left, in pixels. */
	private float mScrollOffset = 0f;
	private RectF mContent = new RectF();
	private float mSlotWidth;
	private int mXCount;
	private float mLeftMin, mLeftMax, mRightMin, mRightMax;
	private float mLegendHeight;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The bar data drawn by this chart, or null. */
	protected abstract BarData getBarData();

	/** The line data drawn by this chart, or null. */
	protected abstract LineData getLineData();

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public AxisName getAxisName() {
		return mAxisName;
	}

	/** Shadow behind the bars of every slot, or of none. */
	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
		mBarShadowIndex = -1;
	}

	/** Shadow behind the bars of the one slot at xIndex only. */
	public void setDrawBarShadow(boolean enabled, int xIndex) {
		mDrawBarShadow = enabled;
		mBarShadowIndex = xIndex;
	}

	public void setDrawValueAboveBar(boolean enabled) {
		mDrawValueAboveBar = enabled;
	}

	public void setDrawValuesForWholeStack(boolean enabled) {
		mDrawValuesForWholeStack = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		mDoubleTapToZoom = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	/** Lets the user scroll the slots sideways. */
	public void enableScroll() {
		mDragEnabled = true;
	}

	/** Shows at most this many slots at a time; the rest is reached by scrolling. */
	public void setVisibleXRange(float range) {
		mVisibleXRange = range;
		invalidate();
	}

	@Override
	protected void onDrag(float dx) {
		if (!mDragEnabled)
			return;
		mScrollOffset -= dx;
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
	}

	private List<DataSet<? extends Entry>> barSets() {
		List<DataSet<? extends Entry>> sets = new ArrayList<DataSet<? extends Entry>>();
		if (getBarData() != null)
			sets.addAll(getBarData().getDataSets());
		return sets;
	}

	private List<LineDataSet> lineSets() {
		List<LineDataSet> sets = new ArrayList<LineDataSet>();
		if (getLineData() != null)
			sets.addAll(getLineData().getDataSets());
		return sets;
	}

	private boolean showsXLabels() {
		return mXAxis.isEnabled() && mXAxis.getTextSize() > 0f;
	}

	/** Works out the content area, slot width, scroll limit and both y ranges. */
	private void computeGeometry() {
		mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
		float left = getPaddingLeft() + dp(4f);
		float right = getWidth() - getPaddingRight() - dp(4f);
		float top = getPaddingTop() + dp(14f);
		float bottom = getHeight() - getPaddingBottom() - dp(4f);

		mLeftMin = mAxisLeft.getAxisMinimum(mData.getYMin(AxisDependency.LEFT));
		mLeftMax = mAxisLeft.getAxisMaximum(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
		mRightMin = mAxisRight.getAxisMinimum(mData.getYMin(AxisDependency.RIGHT));
		mRightMax = mAxisRight.getAxisMaximum(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));

		if (mAxisLeft.isEnabled()) {
			mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
			left += widestLabel(mAxisLeft, mLeftMin, mLeftMax) + dp(4f);
		}
		if (mAxisRight.isEnabled()) {
			mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
			right -= widestLabel(mAxisRight, mRightMin, mRightMax) + dp(4f);
		}
		mLegendHeight = mLegend.isEnabled() && !legendLabels().isEmpty() ? dp(mLegend.getTextSize()) + dp(8f) : 0f;
		bottom -= mLegendHeight;
		if (showsXLabels()) {
			float labelHeight = dp(mXAxis.getTextSize()) + dp(6f);
			if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM)
				bottom -= labelHeight;
			else
				top += labelHeight;
		}
		mContent.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));

		mXCount = Math.max(1, mData.getXIndexCount());
		float visible = mVisibleXRange > 0f ? Math.min(mVisibleXRange, mXCount) : mXCount;
		mSlotWidth = mContent.width() / visible;
		float maxOffset = Math.max(0f, mSlotWidth * mXCount - mContent.width());
		mScrollOffset = Math.max(0f, Math.min(mScrollOffset, maxOffset));
	}

	private float widestLabel(YAxis axis, float min, float max) {
		float widest = 0f;
		for (int k = 0; k <= 5; k++)
			widest = Math.max(widest, mTextPaint.measureText(axisLabel(axis, min + k * (max - min) / 5f)));
		return widest;
	}

	private String axisLabel(YAxis axis, float value) {
		ValueFormatter f = axis.getValueFormatter();
		return f != null ? f.getFormattedValue(value) : mDefaultFormat.format(value);
	}

	private List<String> legendLabels() {
		List<String> labels = new ArrayList<String>();
		for (DataSet<?> set : mData.getDataSets()) {
			if (set.getLabel() != null && set.getLabel().length() > 0)
				labels.add(set.getLabel());
		}
		return labels;
	}

	private List<Integer> legendColors() {
		List<Integer> colors = new ArrayList<Integer>();
		for (DataSet<?> set : mData.getDataSets()) {
			if (set.getLabel() != null && set.getLabel().length() > 0)
				colors.add(set.getColor());
		}
		return colors;
	}

	private float slotLeft(int xIndex) {
		return mContent.left + xIndex * mSlotWidth - mScrollOffset;
	}

	private float toPixelY(float value, AxisDependency axis) {
		float min = axis == AxisDependency.LEFT ? mLeftMin : mRightMin;
		float max = axis == AxisDependency.LEFT ? mLeftMax : mRightMax;
		return mContent.bottom - (value - min) / (max - min) * mContent.height();
	}

	private boolean inRange(float value, AxisDependency axis) {
		float min = axis == AxisDependency.LEFT ? mLeftMin : mRightMin;
		float max = axis == AxisDependency.LEFT ? mLeftMax : mRightMax;
		return !Float.isNaN(value) && value >= min && value <= max;
	}

	/** Width of the part of a slot that holds its bars. */
	private float groupWidth(int barSetCount) {
		if (barSetCount > 1)
			return mSlotWidth * barSetCount / (barSetCount + getBarData().getGroupSpace());
		return mSlotWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null) {
			mTextPaint.setTextSize(dp(12f));
			mTextPaint.setColor(Color.rgb(247, 189, 51));
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
			return;
		}
		computeGeometry();

		if (mDrawGridBackground) {
			mRenderPaint.setStyle(Paint.Style.FILL);
			mRenderPaint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(mContent, mRenderPaint);
		}
		// Only the left axis gets grid lines, and the six values are spread evenly from min to max
		// without rounding, whereas the library also draws right-axis grid lines and rounds label
		// values to significant steps.
		drawYGrid(canvas);

		canvas.save();
		canvas.clipRect(mContent);
		drawXGrid(canvas);
		drawBars(canvas);
		drawLines(canvas);
		canvas.restore();

		mRenderPaint.setStyle(Paint.Style.STROKE);
		mRenderPaint.setStrokeWidth(dp(1f));
		mRenderPaint.setColor(mXAxis.getAxisLineColor());
		float axisY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
		// Only the x axis line is drawn; the library also draws the left and right y axis lines
		// when those axes are enabled.
		canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mRenderPaint);

		drawYLabels(canvas, mAxisLeft, mLeftMin, mLeftMax, mContent.left - dp(3f), Paint.Align.RIGHT);
		drawYLabels(canvas, mAxisRight, mRightMin, mRightMax, mContent.right + dp(3f), Paint.Align.LEFT);
		drawXLabels(canvas);
		drawLegend(canvas, legendLabels(), legendColors());
		drawDescription(canvas);
	}

	private void drawYGrid(Canvas canvas) {
		if (!mAxisLeft.isEnabled() || !mAxisLeft.isDrawGridLinesEnabled())
			return;
		mRenderPaint.setStyle(Paint.Style.STROKE);
		mRenderPaint.setStrokeWidth(dp(0.5f));
		mRenderPaint.setColor(mAxisLeft.getGridColor());
		for (int k = 0; k <= 5; k++) {
			float y = mContent.bottom - k * mContent.height() / 5f;
			canvas.drawLine(mContent.left, y, mContent.right, y, mRenderPaint);
		}
	}

	private void drawXGrid(Canvas canvas) {
		if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled())
			return;
		mRenderPaint.setStyle(Paint.Style.STROKE);
		mRenderPaint.setStrokeWidth(dp(0.5f));
		mRenderPaint.setColor(mXAxis.getGridColor());
		for (int i = 0; i < mXCount; i++) {
			float x = slotLeft(i) + mSlotWidth / 2f;
			canvas.drawLine(x, mContent.top, x, mContent.bottom, mRenderPaint);
		}
	}

	private void drawBars(Canvas canvas) {
		List<DataSet<? extends Entry>> sets = barSets();
		if (sets.isEmpty())
			return;
		int n = sets.size();
		float group = groupWidth(n);
		float sub = group / n;

		if (mDrawBarShadow) {
			mRenderPaint.setStyle(Paint.Style.FILL);
			mRenderPaint.setColor(Color.argb(60, 150, 150, 150));
			for (int i = 0; i < mXCount; i++) {
				if (mBarShadowIndex >= 0 && mBarShadowIndex != i)
					continue;
				float gl = slotLeft(i) + (mSlotWidth - group) / 2f;
				canvas.drawRect(gl, mContent.top, gl + group, mContent.bottom, mRenderPaint);
			}
		}

		for (int j = 0; j < n; j++) {
			BarDataSet set = (BarDataSet) sets.get(j);
			int dataSetIndex = mData.getDataSets().indexOf(set);
			AxisDependency axis = set.getAxisDependency();
			float min = axis == AxisDependency.LEFT ? mLeftMin : mRightMin;
			float base = toPixelY(Math.max(min, 0f), axis);
			float barWidth = sub * (1f - Math.min(0.95f, set.getBarSpace()));
			List<BarEntry> entries = set.getYVals();
			for (int k = 0; k < entries.size(); k++) {
				BarEntry e = entries.get(k);
				if (e == null || Float.isNaN(e.getVal()))
					continue;
				float subLeft = slotLeft(e.getXIndex()) + (mSlotWidth - group) / 2f + j * sub;
				float l = subLeft + (sub - barWidth) / 2f;
				// A stacked BarEntry is drawn here as one bar of its total value, unlike the
				// library, which draws each stack part in its own colour.
				float top = toPixelY(e.getVal(), axis);
				mRenderPaint.setStyle(Paint.Style.FILL);
				mRenderPaint.setColor(set.getColor(k));
				canvas.drawRect(l, Math.min(top, base), l + barWidth, Math.max(top, base), mRenderPaint);
				if (isHighlighted(e.getXIndex(), dataSetIndex)) {
					// Fixed translucent black overlay; the library uses the data set's highlight
					// colour and highlight alpha instead.
					mRenderPaint.setColor(Color.argb(90, 0, 0, 0));
					canvas.drawRect(l, Math.min(top, base), l + barWidth, Math.max(top, base), mRenderPaint);
				}
				if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0f && inRange(e.getVal(), axis)) {
					mTextPaint.setTextSize(dp(set.getValueTextSize()));
					mTextPaint.setColor(set.getValueTextColor());
					mTextPaint.setTextAlign(Paint.Align.CENTER);
					float y = mDrawValueAboveBar ? top - dp(3f) : top + mTextPaint.getTextSize() + dp(2f);
					canvas.drawText(formatValue(set, e.getVal()), l + barWidth / 2f, y, mTextPaint);
				}
			}
		}
	}

	private void drawLines(Canvas canvas) {
		for (LineDataSet set : lineSets()) {
			AxisDependency axis = set.getAxisDependency();
			Path path = new Path();
			boolean first = true;
			for (Entry e : set.getYVals()) {
				if (e == null || Float.isNaN(e.getVal()))
					continue;
				float x = slotLeft(e.getXIndex()) + mSlotWidth / 2f;
				float y = toPixelY(e.getVal(), axis);
				if (first)
					path.moveTo(x, y);
				else
					path.lineTo(x, y);
				first = false;
			}
			mRenderPaint.setStyle(Paint.Style.STROKE);
			mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
			mRenderPaint.setColor(set.getColor());
			canvas.drawPath(path, mRenderPaint);

			int dataSetIndex = mData.getDataSets().indexOf(set);
			for (Entry e : set.getYVals()) {
				if (e == null || Float.isNaN(e.getVal()))
					continue;
				float x = slotLeft(e.getXIndex()) + mSlotWidth / 2f;
				float y = toPixelY(e.getVal(), axis);
				mRenderPaint.setStyle(Paint.Style.FILL);
				mRenderPaint.setColor(set.getCircleColor());
				// A selected line point is shown only by a circle 1.5 times larger, and every
				// point gets a circle; the library draws highlight lines through the selected
				// point and draws circles only when the set's circle option is on.
				float radius = dp(set.getCircleSize()) * (isHighlighted(e.getXIndex(), dataSetIndex) ? 1.5f : 1f);
				canvas.drawCircle(x, y, radius, mRenderPaint);
				if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0f && inRange(e.getVal(), axis)) {
					mTextPaint.setTextSize(dp(set.getValueTextSize()));
					mTextPaint.setColor(set.getValueTextColor());
					mTextPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(formatValue(set, e.getVal()), x, y - radius - dp(2f), mTextPaint);
				}
			}
		}
	}

	private void drawYLabels(Canvas canvas, YAxis axis, float min, float max, float x, Paint.Align align) {
		if (!axis.isEnabled() || axis.getTextSize() <= 0f)
			return;
		mTextPaint.setTextSize(dp(axis.getTextSize()));
		mTextPaint.setColor(axis.getTextColor());
		mTextPaint.setTextAlign(align);
		for (int k = 0; k <= 5; k++) {
			float value = min + k * (max - min) / 5f;
			float y = mContent.bottom - k * mContent.height() / 5f + mTextPaint.getTextSize() / 3f;
			canvas.drawText(axisLabel(axis, value), x, y, mTextPaint);
		}
	}

	private void drawXLabels(Canvas canvas) {
		List<String> xVals = mData.getXVals();
		if (!showsXLabels() || xVals.isEmpty())
			return;
		mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
		mTextPaint.setColor(mXAxis.getTextColor());
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		float widest = 0f;
		for (String label : xVals)
			widest = Math.max(widest, mTextPaint.measureText(label != null ? label : ""));
		float room = widest + mXAxis.getSpaceBetweenLabels() * mTextPaint.measureText("h");
		int step = Math.max(1, (int) Math.ceil(room / mSlotWidth));
		float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
				? mContent.bottom + mTextPaint.getTextSize() + dp(3f)
				: mContent.top - dp(3f);
		canvas.save();
		canvas.clipRect(mContent.left - widest / 2f, 0f, mContent.right + widest / 2f, getHeight());
		for (int i = 0; i < xVals.size(); i += step) {
			if (xVals.get(i) != null)
				canvas.drawText(xVals.get(i), slotLeft(i) + mSlotWidth / 2f, y, mTextPaint);
		}
		canvas.restore();
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		computeGeometry();
		if (x < mContent.left || x > mContent.right || y < mContent.top || y > mContent.bottom)
			return null;
		int xIndex = (int) Math.floor((x - mContent.left + mScrollOffset) / mSlotWidth);
		if (xIndex < 0 || xIndex >= mXCount)
			return null;
		List<DataSet<? extends Entry>> bars = barSets();
		if (!bars.isEmpty()) {
			int n = bars.size();
			float group = groupWidth(n);
			float inGroup = x - (slotLeft(xIndex) + (mSlotWidth - group) / 2f);
			int j = Math.max(0, Math.min(n - 1, (int) Math.floor(inGroup / (group / n))));
			return new Highlight(xIndex, mData.getDataSets().indexOf(bars.get(j)));
		}
		for (LineDataSet set : lineSets()) {
			if (set.getEntryForXIndex(xIndex) != null)
				return new Highlight(xIndex, mData.getDataSets().indexOf(set));
		}
		return null;
	}
}
