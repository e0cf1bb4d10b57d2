// Stand-in for MPAndroidChart (customised 2.0.x), charts.Chart: the library is not served by any registry here.
// Written from the app's own calls; only the members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Base of the chart views: holds the data, the legend, the description and the selection, and
 * turns a tap into a call of the OnChartValueSelectedListener. Subclasses draw the data and say
 * which value lies under a touch point.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

	protected T mData;
	protected String mDescription = "";
	protected Legend mLegend = new Legend();
	protected OnChartValueSelectedListener mSelectionListener;
	protected boolean mHighlightEnabled = true;
	protected Highlight[] mIndicesToHighlight;

	protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.##");

	private float mDownX;
	private float mDownY;
	private boolean mMoved;
	protected int mTouchSlop;

	public Chart(Context context) {
		super(context);
		init();
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setData(T data) {
		mData = data;
		mIndicesToHighlight = null;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public void setDescription(String desc) {
		mDescription = desc != null ? desc : "";
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	/** Selects the given values; null clears the selection. */
	public void highlightValues(Highlight[] highs) {
		mIndicesToHighlight = highs;
		invalidate();
	}

	protected boolean isHighlighted(int xIndex, int dataSetIndex) {
		if (!mHighlightEnabled || mIndicesToHighlight == null)
			return false;
		for (Highlight h : mIndicesToHighlight) {
			if (h != null && h.getXIndex() == xIndex && h.getDataSetIndex() == dataSetIndex)
				return true;
		}
		return false;
	}

	// The stand-in draws the final state at once, so animating only redraws.

	public void animateX(int durationMillis) {
		invalidate();
	}

	public void animateX(int durationMillis, Easing.EasingOption easing) {
		invalidate();
	}

	public void animateY(int durationMillis) {
		invalidate();
	}

	public void animateY(int durationMillis, Easing.EasingOption easing) {
		invalidate();
	}

	/** The value under the touch point, or null when there is none. */
	protected abstract Highlight getHighlightByTouchPoint(float x, float y);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData == null)
			return super.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				mMoved = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getX() - mDownX;
				if (mMoved || Math.abs(dx) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
					mMoved = true;
					onDrag(dx);
					mDownX = event.getX();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!mMoved) {
					performClick();
					selectAt(event.getX(), event.getY());
				}
				return true;
			default:
				return true;
		}
	}

	/** Called while the finger moves sideways by dx pixels; charts that scroll override it. */
	protected void onDrag(float dx) {
	}

	/** Selects the value under the point and tells the listener, as a tap does. */
	protected void selectAt(float x, float y) {
		Highlight h = getHighlightByTouchPoint(x, y);
		Entry e = null;
		if (h != null) {
			DataSet<?> set = mData.getDataSetByIndex(h.getDataSetIndex());
			if (set != null)
				e = set.getEntryForXIndex(h.getXIndex());
		}
		if (e == null) {
			mIndicesToHighlight = null;
			invalidate();
			if (mSelectionListener != null)
				mSelectionListener.onNothingSelected();
			return;
		}
		if (mHighlightEnabled)
			mIndicesToHighlight = new Highlight[] { h };
		invalidate();
		if (mSelectionListener != null)
			mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	protected float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	protected String formatValue(DataSet<?> set, float value) {
		ValueFormatter f = set.getValueFormatter();
		return f != null ? f.getFormattedValue(value) : mDefaultFormat.format(value);
	}

	/** Draws the legend boxes and labels along the bottom; returns the height it takes. */
	protected float drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
		if (!mLegend.isEnabled() || labels.isEmpty())
			return 0f;
		mTextPaint.setTextSize(dp(mLegend.getTextSize()));
		mTextPaint.setColor(mLegend.getTextColor());
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		float box = dp(8f);
		float height = mTextPaint.getTextSize() + dp(6f);
		float x = getPaddingLeft() + dp(4f);
		float y = getHeight() - getPaddingBottom() - dp(3f);
		for (int i = 0; i < labels.size(); i++) {
			mRenderPaint.setStyle(Paint.Style.FILL);
			mRenderPaint.setColor(colors.get(i));
			canvas.drawRect(x, y - box, x + box, y, mRenderPaint);
			x += box + dp(4f);
			canvas.drawText(labels.get(i), x, y, mTextPaint);
			x += mTextPaint.measureText(labels.get(i)) + dp(10f);
		}
		return height;
	}

	/** Draws the description at the bottom right, if there is one. */
	protected void drawDescription(Canvas canvas) {
		if (mDescription.length() == 0)
			return;
		mTextPaint.setTextSize(dp(9f));
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4f), getHeight() - getPaddingBottom() - dp(4f), mTextPaint);
	}
}
