/*
 * Turns GridView touch input into cell reordering. A long press hands the pressed cell and the
 * last touch-down point to the shared DragController. While that controller reports dragging,
 * onTouchEvent passes it each move and the release. dispatchDraw paints its floating image over
 * the children, and on release drop finds the cell under the finger and swaps the two adapter
 * items. Outside a drag, touches go to GridView and, when swipes are on, also to a
 * GestureDetector.
 */
package com.solsavo.dynamicgridview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView whose cells can be reordered: a long press picks a cell up, and dropping it on
 * another cell swaps the two in the DynGridViewAdapter's list and reports the two grid positions
 * through onItemsChanged. A tap reports onItemClick; with swipes enabled a fling reports its
 * direction.
 */
public class DynGridView extends GridView {

	public interface DynGridViewListener {
		void onItemClick(View v, int position, int id);

		void onItemFavClick(View v, int position, int id);

		void onDragStart();

		void onDragStop();

		void onItemsChanged(int positionOne, int positionTwo);

		void onItemDeleted(int position, int id);

		void onSwipeLeft();

		void onSwipeRight();

		void onSwipeUp();

		void onSwipeDown();
	}

	/**
	 * Optional; every callback site checks it for null, so the grid works without a listener.
	 */
	private DynGridViewListener dynGridViewListener;
	/**
	 * Until setDragController is called, long presses return false and the grid behaves as a plain
	 * GridView.
	 */
	private DragController dragController;
	private boolean swipeEnabled = false;
	/**
	 * Point of the latest ACTION_DOWN in grid coordinates. The long-click callback receives no
	 * coordinates, so startDrag takes these to place the floating image under the finger.
	 */
	private float lastTouchX, lastTouchY;
	private final GestureDetector gestureDetector;

	public DynGridView(Context context) {
		super(context);

		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dynGridViewListener != null) {
					dynGridViewListener.onItemClick(view, position, (int) id);
				}
			}
		});

		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unhandled by this listener.
				if (dragController == null || !dragController.isDragEnabled()) {
					return false;
				}
				dragController.startDrag(view, position, lastTouchX, lastTouchY);
				// Keeps a scrolling parent from taking the finger while a cell is carried.
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// Redraws so dispatchDraw paints the floating copy at once.
				invalidate();
				if (dynGridViewListener != null) {
					dynGridViewListener.onDragStart();
				}
				return true;
			}
		});

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (dynGridViewListener == null) {
					return false;
				}
				// The larger absolute velocity picks the axis: velocityX -900 with velocityY 300
				// gives onSwipeLeft. A tie goes to the vertical branch, where positive Y points
				// down the screen.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX > 0) {
						dynGridViewListener.onSwipeRight();
					} else {
						dynGridViewListener.onSwipeLeft();
					}
				} else {
					if (velocityY > 0) {
						dynGridViewListener.onSwipeDown();
					} else {
						dynGridViewListener.onSwipeUp();
					}
				}
				// Returning false leaves the fling unconsumed; onTouchEvent ignores the detector's
				// result anyway and still calls GridView.
				return false;
			}
		});
	}

	public void setDynGridViewListener(DynGridViewListener listener) {
		dynGridViewListener = listener;
	}

	public void setDragController(DragController controller) {
		dragController = controller;
	}

	public DragController getDragController() {
		return dragController;
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// During a drag every event is consumed here and none reaches GridView, so the grid
		// neither scrolls nor reports clicks until the finger lifts or the gesture is cancelled.
		if (dragController != null && dragController.isDragging()) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					dragController.moveDrag(ev.getX(), ev.getY());
					invalidate();
					break;
				case MotionEvent.ACTION_UP:
					// pointToPosition yields INVALID_POSITION when the finger is over no cell,
					// which drop treats as a drop without a swap.
					drop(pointToPosition((int) ev.getX(), (int) ev.getY()));
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture ends the drag and leaves the order unchanged.
					drop(INVALID_POSITION);
					break;
			}
			return true;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
		}
		if (swipeEnabled) {
			// The detector sees the stream only while swipes are on; GridView still gets every
			// event below.
			gestureDetector.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Ends the drag; a drop on another cell swaps the two cells and reports their positions.
	 */
	private void drop(int targetPosition) {
		// endDrag restores the cell's alpha, frees the image and returns the start position, so it
		// must run before comparing positions.
		int sourcePosition = dragController.endDrag();
		invalidate();
		if (targetPosition != INVALID_POSITION && targetPosition != sourcePosition) {
			((DynGridViewAdapter) getAdapter()).swapItems(sourcePosition, targetPosition);
			if (dynGridViewListener != null) {
				dynGridViewListener.onItemsChanged(sourcePosition, targetPosition);
			}
		}
		if (dynGridViewListener != null) {
			// Reported on every drop, with or without a swap.
			dynGridViewListener.onDragStop();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the dragged image lies on top of them.
		super.dispatchDraw(canvas);
		if (dragController != null) {
			dragController.drawDragView(canvas);
		}
	}
}
