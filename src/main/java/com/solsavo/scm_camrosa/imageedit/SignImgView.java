package com.solsavo.scm_camrosa.imageedit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows a picture fitted into the view and lets the user draw on it with the finger. Strokes can
 * be undone and redone; saveBitmap writes the picture with the strokes at its own resolution.
 */
public class SignImgView extends View {

	private Bitmap bgBitmap;
	/** Maps the picture's pixels onto the view (fit centre). */
	private final Matrix imageMatrix = new Matrix();
	private final Paint paint = new Paint();
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Path> undonePaths = new ArrayList<Path>();
	private Path currentPath;

	public SignImgView(Activity activity) {
		super(activity);
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4 * activity.getResources().getDisplayMetrics().density);
	}

	public void setBgImage(Bitmap bitmap) {
		bgBitmap = bitmap;
		updateImageMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateImageMatrix();
	}

	private void updateImageMatrix() {
		imageMatrix.reset();
		if (bgBitmap != null && getWidth() > 0 && getHeight() > 0) {
			imageMatrix.setRectToRect(new RectF(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			canvas.drawBitmap(bgBitmap, imageMatrix, null);
		}
		for (Path path : paths) {
			canvas.drawPath(path, paint);
		}
		if (currentPath != null) {
			canvas.drawPath(currentPath, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				currentPath = new Path();
				currentPath.moveTo(x, y);
				// A new stroke ends what could be redone.
				undonePaths.clear();
				break;
			case MotionEvent.ACTION_MOVE:
				if (currentPath != null) {
					currentPath.lineTo(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (currentPath != null) {
					currentPath.lineTo(x, y);
					paths.add(currentPath);
					currentPath = null;
				}
				break;
			default:
				return false;
		}
		invalidate();
		return true;
	}

	public void undo() {
		if (!paths.isEmpty()) {
			undonePaths.add(paths.remove(paths.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		if (!undonePaths.isEmpty()) {
			paths.add(undonePaths.remove(undonePaths.size() - 1));
			invalidate();
		}
	}

	/**
	 * Removes every stroke, leaving the picture as loaded.
	 */
	public void reset() {
		paths.clear();
		undonePaths.clear();
		currentPath = null;
		invalidate();
	}

	public void recycleBitmap() {
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
		}
		bgBitmap = null;
	}

	/**
	 * Writes the picture with the strokes. A camera picture (isEdit false), or any picture when
	 * storeAtOriginalLocation is set, goes into the folder of path as name with path's extension
	 * (.png or .jpg), so a camera picture replaces its own file; a gallery picture otherwise goes
	 * to ImageEditorUtils.IMG_PATH as name.png. Returns false when there is no picture or the
	 * file cannot be written.
	 */
	public boolean saveBitmap(Activity activity, boolean storeAtOriginalLocation, String path, String name,
			String galleryName, boolean isEdit) {
		if (bgBitmap == null || bgBitmap.isRecycled()) {
			return false;
		}
		File file;
		boolean isPng;
		if (storeAtOriginalLocation || !isEdit) {
			isPng = path.contains(".png");
			file = new File(path.substring(0, path.lastIndexOf("/")) + "/" + name + (isPng ? ".png" : ".jpg"));
		} else {
			isPng = true;
			File dir = new File(ImageEditorUtils.IMG_PATH);
			dir.mkdirs();
			file = new File(dir, name + ".png");
		}

		Bitmap result = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// Strokes were drawn in view coordinates; map them back onto the picture's pixels.
		Matrix viewToImage = new Matrix();
		imageMatrix.invert(viewToImage);
		canvas.concat(viewToImage);
		for (Path p : paths) {
			canvas.drawPath(p, paint);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			result.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			result.recycle();
		}
	}
}
