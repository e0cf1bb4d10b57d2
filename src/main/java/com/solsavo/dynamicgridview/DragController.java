package com.solsavo.dynamicgridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Holds the state of one drag in a DynGridView: whether dragging is allowed, which cell is being
 * dragged, and an image of that cell that follows the finger.
 */
public class DragController {

	private static final float DRAGGED_CELL_ALPHA = 0.3f;

	private boolean dragEnabled = true;
	private boolean dragging = false;
	private int dragPosition = -1;
	private View dragView;
	private Bitmap dragBitmap;
	private float offsetX, offsetY;
	private float touchX, touchY;
	private final Paint paint = new Paint();

	public DragController(Context context) {
		paint.setAlpha(200);
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	public boolean isDragging() {
		return dragging;
	}

	/**
	 * Starts dragging the cell v at the given grid position; x and y are the touch point in the
	 * grid's coordinates.
	 */
	void startDrag(View v, int position, float x, float y) {
		dragBitmap = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(dragBitmap));
		dragView = v;
		dragPosition = position;
		offsetX = x - v.getLeft();
		offsetY = y - v.getTop();
		touchX = x;
		touchY = y;
		v.setAlpha(DRAGGED_CELL_ALPHA);
		dragging = true;
	}

	void moveDrag(float x, float y) {
		touchX = x;
		touchY = y;
	}

	void drawDragView(Canvas canvas) {
		if (dragging && dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, paint);
		}
	}

	/**
	 * Ends the drag and returns the grid position the drag started from.
	 */
	int endDrag() {
		dragging = false;
		if (dragView != null) {
			dragView.setAlpha(1f);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		return dragPosition;
	}
}
