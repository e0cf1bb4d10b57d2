/*
 * Opens an image from a camera or gallery URI, lets the user draw on it in a SignImgView, and
 * returns a URI for the saved result to the calling activity. onCreate reads the launch extras,
 * works out the file path and base name of the source image, then starts a background task that
 * decodes the bitmap and sets it as the view's background. The buttons call undo, redo and reset
 * on the view; Save passes the path, name and flags to the view's saveBitmap, then builds the
 * result intent. The extras image_storage_location, imageuri, image_namefromgallery and picture_by
 * must all be present, since they are read without null checks.
 */
package com.solsavo.scm_camrosa.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageEditingActivity extends Activity implements View.OnClickListener {

    protected static final int REQUEST_CODE_LOAD_PICTURE = 2;

    private boolean isImagestorageLocation;
    private Uri mUriImageVideo;
    private String strImageEditPath, strImageEditName;
    GlobalAccess globalvariables;
    private String strExt = "";

    String galleryeditname = "";
    Boolean isEdit = false;

    protected static final int REQUEST_CODE_TAKE_PICTURE = 4;

    private SignImgView mSignImgView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutImage);

        mSignImgView = new SignImgView(this);
        layout.addView(mSignImgView);

        globalvariables = (GlobalAccess) getApplicationContext();

        Button btnUndo = (Button) findViewById(R.id.btnUndo);
        Button btnRedo = (Button) findViewById(R.id.btnRedo);
        Button btnReset = (Button) findViewById(R.id.btnReset);
        Button btnSave = (Button) findViewById(R.id.btnSave);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);

        btnUndo.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // These reads assume the launching intent carries extras; imageuri and picture_by must
        // also be non-null or parsing and comparing fail.
        isImagestorageLocation = this.getIntent().getExtras().getBoolean("image_storage_location");
        mUriImageVideo = Uri.parse(this.getIntent().getExtras().getString("imageuri"));
        galleryeditname = this.getIntent().getExtras().getString("image_namefromgallery");


        View rootView = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) rootView);

        System.out.println("Location Status : " + isImagestorageLocation);
        System.out.println("Data ======== " + mUriImageVideo.getPath());

        if (this.getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera")) {
            isEdit = false;
            strImageEditPath = mUriImageVideo.getPath();
            System.out.println("Image Path : " + strImageEditPath);
            File file = new File(strImageEditPath);
            System.out.println("File name =" + file.getName());
            // Keeps the text before the first dot as the base name, so "IMG_12.jpg" gives "IMG_12"
            // and "a.b.png" gives "a".
            strImageEditName = file.getName().split("\\.", 2)[0];
        } else {
            isEdit = true;
            try {
                String[] projection = {MediaStore.Images.Media.DATA};

                // For gallery images the real file path is looked up in the MediaStore DATA column
                // of the content URI.
                Cursor cursor = ImageEditingActivity.this.getContentResolver().query(mUriImageVideo, projection, null, null, null);
                String picturePath;
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }


                strImageEditPath = picturePath;
                File file = new File(strImageEditPath);
                System.out.println("File name tryyy=" + file.getName());
                strImageEditName = file.getName().split("\\.", 2)[0];
            } catch (Exception e) {
                // Any failure, such as a null cursor or a missing column, falls back to the URI's
                // own path as the file path.
                strImageEditPath = mUriImageVideo.getPath().toString();
                File file = new File(strImageEditPath);
                System.out.println("File name catchhh=" + file.getName());
                strImageEditName = file.getName().split("\\.", 2)[0];
            }
        }

        loadBitmapFromUri(mUriImageVideo);

    }

    protected void loadBitmapFromUri(Uri uri) {
        // A null or empty URI starts no task and no progress dialog, so the editor stays blank.
        if (uri != null && uri.toString().length() >= 1) {
            ImageEditorUtils.showProgressDialog(ImageEditingActivity.this);
            ImageLoaderTask task = new ImageLoaderTask();
            task.execute(uri);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnUndo) {
            mSignImgView.undo();
        } else if (v.getId() == R.id.btnRedo) {
            mSignImgView.redo();
        } else if (v.getId() == R.id.btnReset) {
            mSignImgView.reset();
        } else if (v.getId() == R.id.btnSave) {
            ImageEditorUtils.showProgressDialog(ImageEditingActivity.this);

            // Editing a gallery image outside the chosen storage location gets a time-based name
            // when the source file exists, so the saved copy does not reuse the original's name.
            if (isEdit) {//Edit from external/gallery case..
                if (!isImagestorageLocation) {

                    File myFile = new File(strImageEditPath);
                    boolean isExist = myFile.exists();
                    if (isExist) {
                        strImageEditName = "" + System.currentTimeMillis();
                    }
                }
            }

            // The save runs on the UI thread between showing and dismissing the progress dialog.
            boolean isSaved = mSignImgView.saveBitmap(ImageEditingActivity.this, isImagestorageLocation, strImageEditPath, strImageEditName, galleryeditname, isEdit);
            ImageEditorUtils.dismissProgressDialog();
            if (isSaved) {
                Intent intent = new Intent();

                // Camera pictures are returned under the same URI they came in with.
                if (this.getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera")) {
                    intent.putExtra("imageuri", this.getIntent().getExtras().getString("imageuri"));
                } else {
                    // Any ".png" in the path selects .png, otherwise .jpg is assumed;
                    // "/sdcard/DCIM/a.png" gives ".png", "/sdcard/DCIM/b.jpeg" gives ".jpg".
                    if (strImageEditPath.contains(".png")) {
                        strExt = ".png";
                    } else
                        strExt = ".jpg";

                    try {

                        FileCache objFileCache = new FileCache(ImageEditingActivity.this);
                        objFileCache.getFile(ImageEditingActivity.this, strImageEditName);
                        System.out.println("Test : " + strImageEditPath);

                        if (isImagestorageLocation) {
                            System.out.println("check for saved path trueeeeeee");
                            // Points at a file in the source image's folder with the current name
                            // and extension: path "/sdcard/DCIM/a.png" with name "a" yields
                            // "/sdcard/DCIM/a.png" again.
                            intent.putExtra("imageuri", ImageEditorUtils.getImageContentUri(ImageEditingActivity.this, new File(strImageEditPath.substring(0, strImageEditPath.lastIndexOf("/")) + "/" + strImageEditName + strExt)).toString());
                        } else {
                            System.out.println("check for saved path falseeeeeeeeee == " + strImageEditName);
                            // Otherwise the result is looked up as name plus ".png" under
                            // ImageEditorUtils.IMG_PATH.
                            intent.putExtra("imageuri", ImageEditorUtils.getImageContentUri(ImageEditingActivity.this, new File(ImageEditorUtils.IMG_PATH + strImageEditName + ".png")).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Error  = === " + e.getMessage());
                    }
                }
                intent.putExtra("image_storage_location", isImagestorageLocation);
                intent.putExtra("picture_by", this.getIntent().getExtras().getString("picture_by"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, intent);
                finish();

            } else {
                Toast.makeText(ImageEditingActivity.this, "Some error occured!", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.btnCancel) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            if (mUriImageVideo != null) {
                mUriImageVideo = null;
            }
        } catch (Exception e) {

        }
    }

    //	Load The image from Uri
    class ImageLoaderTask extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view's old bitmap is recycled before a new one is decoded.
            mSignImgView.recycleBitmap();
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            InputStream is;
            try {

                is = getApplicationContext().getContentResolver().openInputStream(params[0]);
                // Decodes the whole image at full size; an unreadable stream gives null.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when the URI cannot be opened or read, so onPostExecute gets null.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // A null result leaves the background unset, but the view is still reset and the
            // dialog from loadBitmapFromUri is still dismissed.
            if (result != null) {
                mSignImgView.setBgImage(result);
                mSignImgView.invalidate();
            }
            mSignImgView.reset();
            mSignImgView.invalidate();
            ImageEditorUtils.dismissProgressDialog();
        }

    }

}
