package com.solsavo.scm_camrosa.imageedit;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo or a video for an attachment. The extra "action" picks the source: "camera" and
 * "video" use the camera app, "gallery_photo" and "gallery_video" the gallery. The file is copied
 * into the app's own storage (FileCache), a photo is first handed to ImageEditingActivity for
 * drawing on, and the result carries filePath, filename, lattitude and longitude; for a video also
 * video_thumb_bm and video_thumb_path.
 */
public class CameraOperationActivity extends Activity {

	private static final int REQUEST_TAKE_PHOTO = 1;
	private static final int REQUEST_TAKE_VIDEO = 2;
	private static final int REQUEST_PICK_PHOTO = 3;
	private static final int REQUEST_PICK_VIDEO = 4;
	private static final int REQUEST_EDIT_PHOTO = 5;

	/** Where the camera app writes the photo. */
	private Uri captureUri;
	/** The name, without extension, of the app's copy. */
	private String fileName;
	private String lattitude = "", longitude = "";
	private FileCache fileCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fileCache = new FileCache(this);

		if (savedInstanceState != null) {
			// Back after the system recreated this screen: the camera or gallery is already open.
			captureUri = savedInstanceState.getParcelable("captureUri");
			fileName = savedInstanceState.getString("fileName");
			lattitude = savedInstanceState.getString("lattitude");
			longitude = savedInstanceState.getString("longitude");
			return;
		}

		Bundle extras = getIntent().getExtras();
		String action = extras.getString("action");
		boolean isVideo = "video".equals(action) || "gallery_video".equals(action);
		fileName = extras.getString(isVideo ? "videoname" : "imagename");
		if (fileName == null || fileName.equals("")) {
			fileName = "" + System.currentTimeMillis();
		}

		if ("camera".equals(action)) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, fileName);
			captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		} else if ("video".equals(action)) {
			startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_TAKE_VIDEO);
		} else if ("gallery_photo".equals(action)) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_PICK_PHOTO);
		} else if ("gallery_video".equals(action)) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
					REQUEST_PICK_VIDEO);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("captureUri", captureUri);
		outState.putString("fileName", fileName);
		outState.putString("lattitude", lattitude);
		outState.putString("longitude", longitude);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		try {
			switch (requestCode) {
				case REQUEST_TAKE_PHOTO:
					editPhoto(captureUri);
					break;
				case REQUEST_PICK_PHOTO:
					editPhoto(data.getData());
					break;
				case REQUEST_EDIT_PHOTO:
					returnPhoto();
					break;
				case REQUEST_TAKE_VIDEO:
				case REQUEST_PICK_VIDEO:
					returnVideo(data.getData());
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Copies the photo into the app's storage, keeps the place it was taken (from its EXIF data)
	 * and opens the copy in ImageEditingActivity, which saves the drawing into that same file.
	 */
	private void editPhoto(Uri source) throws IOException {
		File photoFile = fileCache.getFile(this, fileName);
		copy(source, photoFile);
		float[] latLong = new float[2];
		if (new ExifInterface(photoFile.getAbsolutePath()).getLatLong(latLong)) {
			lattitude = String.valueOf(latLong[0]);
			longitude = String.valueOf(latLong[1]);
		}
		Intent intent = new Intent(this, ImageEditingActivity.class);
		intent.putExtra("imageuri", Uri.fromFile(photoFile).toString());
		// The editor's "camera" mode edits the given file in place and hands its URI back.
		intent.putExtra("picture_by", "camera");
		intent.putExtra("image_storage_location", true);
		intent.putExtra("image_namefromgallery", fileName);
		startActivityForResult(intent, REQUEST_EDIT_PHOTO);
	}

	private void returnPhoto() {
		File photoFile = fileCache.getFile(this, fileName);
		Intent result = new Intent();
		result.putExtra("filePath", photoFile.getAbsolutePath());
		result.putExtra("filename", photoFile.getName());
		result.putExtra("lattitude", lattitude);
		result.putExtra("longitude", longitude);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Copies the video into the app's storage and makes a small thumbnail of it, given both as a
	 * bitmap and as a PNG file.
	 */
	private void returnVideo(Uri source) throws IOException {
		File videoFile = fileCache.getVideoFile(this, fileName);
		copy(source, videoFile);
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
				MediaStore.Images.Thumbnails.MICRO_KIND);
		File thumbFile = fileCache.getFile(this, fileName + "_thumb");
		if (thumb != null) {
			FileOutputStream out = new FileOutputStream(thumbFile);
			thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		Intent result = new Intent();
		result.putExtra("filePath", videoFile.getAbsolutePath());
		result.putExtra("filename", videoFile.getName());
		result.putExtra("lattitude", lattitude);
		result.putExtra("longitude", longitude);
		result.putExtra("video_thumb_bm", thumb);
		result.putExtra("video_thumb_path", thumbFile.getAbsolutePath());
		setResult(RESULT_OK, result);
		finish();
	}

	private void copy(Uri source, File target) throws IOException {
		InputStream in = getContentResolver().openInputStream(source);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buf = new byte[24576];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
