/*
 * Names PNG files by timestamp, shows and hides one shared loading dialog, previews a file
 * full-screen as an image or a video, and finds or adds an image's entry in the MediaStore. The
 * progress dialog sits in one static field, so showProgressDialog replaces any dialog still
 * showing, and dismissProgressDialog closes only the most recent one. The preview decides between
 * image and video by the same ".png" ending that getDefaultFileName appends.
 */
package com.solsavo.scm_camrosa.imageedit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solsavo.scm_camrosa.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageEditorUtils {

	/**
	 * The last dialog opened by showProgressDialog, shared by both progress methods; null until
	 * the first show.
	 */
	private static ProgressDialog dialog;
	public static String IMG_PATH = "/mnt/sdcard/SCM_BASE/";
	private static final String DEFAULT_FILENAME_TIME_FORMAT = "yyyy_MM_dd_HHmmss";
	private static final String ENDING = ".png";

	public static String getDefaultFileName() {
		SimpleDateFormat df = new SimpleDateFormat(DEFAULT_FILENAME_TIME_FORMAT);
		// The pattern has one-second resolution, so two calls within the same second return the
		// same name; the text is formatted in the device's default time zone.
		return df.format(new Date()) + ENDING;
	}

	public static void showProgressDialog(final Context ctx) {
		// Closing a dialog that is still showing before replacing the reference keeps it from
		// staying on screen with nothing left to dismiss it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Indeterminate and cancelable, so the user can close it with Back before
		// dismissProgressDialog runs.
		dialog = ProgressDialog.show(ctx, "", "Loading. Please wait...", true, true);
	}

	public static void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void showVideoOrImageWithFullScreenDialog(Context ctx, int layout, String url) {
		int width = 0;
		int height = 0;
		@SuppressWarnings("deprecation")
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		// Display.getSize needs API 13; older devices fall back to the deprecated getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point p = new Point();
			wm.getDefaultDisplay().getSize(p);
			width = p.x;
			height = p.y;
		} else {
			width = wm.getDefaultDisplay().getWidth();
			height = wm.getDefaultDisplay().getHeight();
		}

		// Create custom dialog object
		final Dialog previewdialog = new Dialog(ctx);
		previewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previewdialog.setContentView(R.layout.connectme_attachment_previewlayout);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the dialog's current window attributes first keeps its other settings, so only
		// width and height change to the screen size.
		lp.copyFrom(previewdialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = height;
		previewdialog.getWindow().setAttributes(lp);
		previewdialog.getWindow().setFlags(1024, 1024);

		// set values for custom dialog components - text, image and button
		Button btn_Close = (Button) previewdialog.findViewById(R.id.buttonclose);

		ImageView iv_image = (ImageView) previewdialog.findViewById(R.id.iv_image);
		VideoView video_view = (VideoView) previewdialog.findViewById(R.id.videoview);

		MediaController mediaControll = null;
		// The test is case-sensitive and only urls ending exactly in ".png" are decoded as images;
		// every other url goes to the VideoView as a URI.
		if (url.endsWith(ENDING)) {
			video_view.setVisibility(View.GONE);
			iv_image.setVisibility(View.VISIBLE);
			try {
				File file = new File(url);

				// BitmapFactory.decodeFile returns null for a missing or unreadable file, which
				// leaves the ImageView empty instead of throwing.
				Bitmap bitmapimagetosend = BitmapFactory.decodeFile(file.getAbsolutePath());
				iv_image.setImageBitmap(bitmapimagetosend);

			} catch (Exception e) {

			}
		} else {
			video_view.setVisibility(View.VISIBLE);
			iv_image.setVisibility(View.GONE);
			if (mediaControll == null) {
				mediaControll = new MediaController(ctx);
				// Anchoring to the video view places the play/pause controls over it, and
				// setMediaPlayer lets the controls drive that view's playback.
				mediaControll.setAnchorView(video_view);
				mediaControll.setMediaPlayer(video_view);
			}
			try {
				video_view.setMediaController(mediaControll);
				video_view.setVideoURI(Uri.parse(url));
				video_view.requestFocus();
				video_view.start();
			} catch (Exception e) {

			}
		}

		// if button is clicked, close the custom dialog
		btn_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previewdialog.dismiss();
			}
		});

		// Cancelable, so Back closes the preview as well as the close button.
		previewdialog.setCancelable(true);
		previewdialog.show();

	}

	/**
	 * The media store's content URI for an image file, adding the file to the media store when it
	 * is not there yet; null when the file does not exist.
	 */
	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		// Matches the file's absolute path against the DATA column; the first matching row's _ID
		// is used.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		}
		if (cursor != null) {
			cursor.close();
		}
		// Inserting only the DATA column registers an existing file; the URI from insert is
		// returned as is.
		if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}
}
